package com.ralnoto.line;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.line.ui.member.login.LoginActivity;
import com.ralnoto.line.ui.product.ProductDetailActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.ShopServer;

/**
 * The Android system's part under Robolectric, and no more: starts the launcher from the manifest,
 * runs the activities and services the app starts through their lifecycle (the one in front is
 * resumed, the ones below it stopped, finished ones destroyed), hands results back to the activity
 * that asked for them, and lets the main looper run.
 */
public final class AppHost implements TestRule {

    /**
     * The app's static caches of process state. Robolectric gives each test a fresh Application,
     * preferences and database but keeps one class loader, so a new host clears what a new process
     * would start without.
     */
    private static final String[][] PROCESS_STATE = {
        {"com.ralnoto.base.util.ABLEStaticUtils", "sLanguage", "currency", "currencySymbol", "OrderId", "OrderNo"},
        {"com.ralnoto.base.util.AppInfoUtils", "logoBeanV5", "btnColor", "btnAccentColor"},
        {"com.ralnoto.base.util.MemberInfoUtilsV5", "memberInfoBeanV6", "share", "memberId"},
        {"com.ralnoto.base.util.RegisterUtlis", "share"},
        {"com.ralnoto.base.util.HomeFragmentLayoutDataUtils", "homeLayoutDataBean"},
        {"com.ralnoto.base.util.dialog.DiaLogUtils", "progressHUD"},
        {"com.ralnoto.base.util.dialog.AlertDialogUtils", "dialogConfirm", "productDialog"},
        {"com.ralnoto.base.util.dialog.VersionUpdateDialogUtils", "dialogConfirm", "progressDialog"},
        {"com.ralnoto.ui.main.ABLEHomeActivity", "instance"},
        {"com.ralnoto.search.ABLESearchActivityV2", "searchCondition"},
        {"com.ralnoto.base.util.androidutils.SPUtils", "instance"},
        {"com.ralnoto.base.network.RequestManager", "instance"},
    };

    /** What the previous host started, ended when the next one begins. */
    private static final List<Runnable> LEFT_RUNNING = new ArrayList<>();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<Activity> activities = new ArrayList<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /** For an activity started for a result: the activity that asked, and its request code. */
    private final Map<Activity, Object[]> resultTo = new HashMap<>();
    private final Map<Activity, Runnable> ends = new HashMap<>();
    /** The resumed activity; every other running one is stopped. */
    private Activity foreground;
    private int startId;

    public AppHost() {
        for (Runnable end : LEFT_RUNNING) {
            try {
                end.run();
            } catch (RuntimeException e) {
                // the previous test's app is gone with its Application
            }
        }
        LEFT_RUNNING.clear();
        try {
            stopRequestQueue();
            for (String[] state : PROCESS_STATE) {
                Class<?> type = Class.forName(state[0]);
                for (int i = 1; i < state.length; i++) {
                    Field field = type.getDeclaredField(state[i]);
                    field.setAccessible(true);
                    field.set(null, field.getType() == String.class ? "" : null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShopServer.reset();
    }

    /**
     * As a test's rule: when the test ends, the app's requests still on their way are cancelled, so
     * that no answer reaches the next test's main looper while Robolectric sets it up.
     */
    @Override
    public Statement apply(Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    base.evaluate();
                } finally {
                    stopRequestQueue();
                }
            }
        };
    }

    /**
     * Stops the app's Volley queue with its requests cancelled: its network threads would deliver
     * answers into the next test's main looper, to screens that are gone.
     */
    private static void stopRequestQueue() throws ReflectiveOperationException {
        Field instance = RequestManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object manager = instance.get(null);
        if (manager != null) {
            Field queue = RequestManager.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            RequestQueue requests = (RequestQueue) queue.get(manager);
            requests.cancelAll(request -> true);
            requests.stop();
        }
    }

    /**
     * Makes sure the stand-in shop server is up, creates the manifest's content providers (as the
     * system does when the process starts) and starts the MAIN/LAUNCHER activity.
     */
    public Activity launch() {
        ShopServer.ensureStarted();
        if (!providersCreated) {
            providersCreated = true;
            try {
                PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
                for (ProviderInfo provider : info.providers) {
                    Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
                }
            } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private boolean providersCreated;

    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity running = current(type);
            if (running != null && app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                // singleTask: the activities above it close, and it gets the new intent
                for (int i = activities.size() - 1; activities.get(i) != running; i--) {
                    activities.get(i).finish();
                }
                controllers.get(running).newIntent(intent);
                return running;
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            Runnable end = controller::destroy;
            LEFT_RUNNING.add(end);
            Activity below = foreground;
            if (below != null) {
                controllers.get(below).pause();
            }
            Activity activity = controller.get();
            activities.add(activity);
            controllers.put(activity, controller);
            ends.put(activity, end);
            foreground = activity;
            controller.setup();
            if (below != null) {
                controllers.get(below).stop();
            }
            return activity;
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = services.get(name);
        try {
            if (controller == null) {
                controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, controller);
                LEFT_RUNNING.add(controller::destroy);
            }
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        controller.withIntent(intent).startCommand(0, ++startId);
    }

    /**
     * Finished activities are paused, stopped and destroyed; when the one in front finishes, the
     * one below it comes back (restarted, given the result it asked for, resumed).
     */
    private void closeFinished() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                continue;
            }
            activities.remove(i);
            ActivityController<? extends Activity> controller = controllers.remove(activity);
            Object[] asker = resultTo.remove(activity);
            ShadowActivity finished = shadowOf(activity);
            boolean wasFront = activity == foreground;
            if (wasFront) {
                controller.pause();
                foreground = null;
                for (int j = activities.size() - 1; j >= 0 && foreground == null; j--) {
                    if (!activities.get(j).isFinishing()) {
                        foreground = activities.get(j);
                    }
                }
                if (foreground != null) {
                    controllers.get(foreground).restart();
                }
            }
            if (asker != null && controllers.containsKey((Activity) asker[0])) {
                shadowOf((Activity) asker[0]).callOnActivityResult((Integer) asker[1], finished.getResultCode(), finished.getResultIntent());
            }
            if (wasFront) {
                if (foreground != null) {
                    controllers.get(foreground).resume();
                }
                controller.stop();
            }
            controller.destroy();
            LEFT_RUNNING.remove(ends.remove(activity));
        }
    }

    /** One turn: the main looper runs 100 ms of its clock, then started services and activities run. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        closeFinished();
        ShadowApplication shadow = shadowOf(app);
        for (Intent intent; (intent = shadow.getNextStartedService()) != null; ) {
            if (ours(intent)) {
                startService(intent);
            }
        }
        for (Intent intent; (intent = shadow.getNextStartedActivity()) != null; ) {
            ShadowActivity.IntentForResult started = ReflectionHelpers.callInstanceMethod(
                    shadowOf(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation()), "getNextStartedActivityForResult");
            int requestCode = started != null && started.intent == intent ? started.requestCode : -1;
            Activity from = foreground;
            if (ours(intent)) {
                Activity activity = start(intent);
                if (requestCode >= 0 && from != null && activity != from) {
                    resultTo.put(activity, new Object[] {from, requestCode});
                }
            } else {
                elsewhere.add(intent);
                if (billing(intent) && requestCode >= 0 && from != null) {
                    // the billing service's screen: its user cancels
                    controllers.get(from).pause();
                    shadowOf(from).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
                    controllers.get(from).resume();
                }
            }
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Intents for other apps (share sheet, browser, settings ...) and the billing SDK's screens that the app started. */
    public final List<Intent> elsewhere = new ArrayList<>();

    /** The app's own components; the billing SDK's, though in the manifest, are the billing service's part. */
    private boolean ours(Intent intent) {
        return intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName()) && !billing(intent);
    }

    private static boolean billing(Intent intent) {
        return intent.getComponent() != null && intent.getComponent().getClassName().startsWith("com.paypal.android.sdk.");
    }

    /** Steps until the condition holds; fails after the time limit (real time). */
    public void runUntil(String what, BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            step();
        }
    }

    /**
     * From the launcher to the home screen; on a first start the first region or language offered
     * is picked, as a user would.
     */
    public HomeActivity startToHome() {
        launch();
        runUntil("the home screen", () -> {
            Dialog dialog = dialog();
            if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null) {
                ((AlertDialog) dialog).getListView().performItemClick(null, 0, 0);
            }
            return current(HomeActivity.class) != null;
        }, 60_000);
        return current(HomeActivity.class);
    }

    /** The newest activity of the type that is not finishing, or null. */
    public <T extends Activity> T current(Class<T> type) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (type.isInstance(activity) && !activity.isFinishing()) {
                return type.cast(activity);
            }
        }
        return null;
    }

    /** The newest dialog if it is showing, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Steps until an activity of the type runs (30 s); returns it. */
    public <T extends Activity> T await(Class<T> type) {
        runUntil(type.getSimpleName(), () -> current(type) != null, 30_000);
        return current(type);
    }

    /** Starts a new activity of the type from the given one, with extras as name, value pairs; returns it (30 s). */
    public <T extends Activity> T open(Activity from, Class<T> type, String... extras) {
        Intent intent = new Intent(from, type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T before = current(type);
        from.startActivity(intent);
        runUntil(type.getSimpleName(), () -> current(type) != before, 30_000);
        return current(type);
    }

    /** Finishes the activity and closes it at once, before the main looper runs again. */
    public void close(Activity activity) {
        activity.finish();
        closeFinished();
    }

    /** Through the real login screen: the account and password typed, login tapped, until it closes with a member in. */
    public void logIn(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_edit_email)).setText(account);
        ((EditText) login.findViewById(R.id.login_edit_password)).setText(password);
        login.findViewById(R.id.login_button_login).performClick();
        runUntil("the login", () -> !MemberInfoUtilsV5.getMemberId(app).isEmpty() && login.isFinishing(), 30_000);
    }

    /** From the start, through the real login screen as demo/demo1234; returns the home screen. */
    public HomeActivity startAsMember() {
        HomeActivity home = startToHome();
        logIn(open(home, LoginActivity.class), "demo", "demo1234");
        assertEquals("10001", MemberInfoUtilsV5.getMemberId(home));
        return home;
    }

    /** The product's detail screen opened from the given one, once it shows the product's name. */
    public ProductDetailActivity productDetail(Activity from, String productId) {
        ProductDetailActivity detail = open(from, ProductDetailActivity.class, "ProductId", productId);
        TextView name = detail.findViewById(R.id.product_detail_name);
        runUntil("the product's detail", () -> name.getText().length() > 0, 30_000);
        return detail;
    }

    /** The activity's window's root view. */
    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The first visible text view under root with exactly the text, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The server's JSON under the top-level key, as it is now. */
    public static String serverData(String key) {
        return ShopServer.data(key);
    }

    /** Taps the text as a finger would: the row of its list, or the first view that listens for clicks. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text);
        }
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError(text + " is not clickable");
    }
}
