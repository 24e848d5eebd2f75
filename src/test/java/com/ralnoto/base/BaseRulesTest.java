/*
 * Checks rules of the base layer under Robolectric. The request parameters carry the stored site,
 * language, currency and member. The stored region decides what the start screen's region check
 * reports. A new progress dialog takes the place of the one showing. The property picker works out
 * a price range and rebuilds its groups when bound again. The AppHost rule is built for each test
 * and clears the app's static caches first, so no test sees another's language, member or dialog.
 */
package com.ralnoto.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.gson.Gson;
import com.ralnoto.base.model.product.ProductChildBean;
import com.ralnoto.base.model.product.PropertyBean;
import com.ralnoto.base.model.setting.LanguageCurrencyBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppAreaUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.view.propertyselect.ProductPropertySelectView;
import com.ralnoto.base.view.propertyselect.PropertySelectListener;
import com.ralnoto.line.AppHost;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Rules of the base layer that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    /**
     * Built before the context field below and before each test body, so the static caches are
     * already cleared when the test runs. As a rule it also stops the request queue once the test
     * ends.
     */
    @Rule
    public final AppHost freshProcess = new AppHost();
    /**
     * Robolectric's Application for this test; the static helpers below store and read their
     * values through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * With nothing stored, the common parameters carry site 630 and member id 0. Once language,
     * currency and member id are stored, the device parameters carry those three values along with
     * the same site and platform 1.
     */
    @Test
    public void requestsCarryTheSiteTheChosenLanguageAndCurrencyAndTheMember() {
        Map<String, String> guest = CommonParams.getCommonParams(context);
        assertEquals("630", guest.get("siteId"));
        assertEquals("0", guest.get("memberId"));

        ABLEStaticUtils.setLanguage(context, "zh-Hans");
        ABLEStaticUtils.setCurrency(context, "CNY");
        MemberInfoUtilsV5.setMemberId(context, "10001");
        Map<String, String> member = CommonParams.getDeviceParams(context);
        assertEquals("zh-Hans", member.get("langflag"));
        assertEquals("CNY", member.get("currencyflag"));
        assertEquals("10001", member.get("memberId"));
        assertEquals("630", member.get("siteId"));
        assertEquals("1", member.get("platform"));
    }

    /**
     * With nothing stored, getInitAreaCode reports HAS_OTHER and currentAreaIsDelect answers true
     * for the offered list.
     */
    @Test
    public void theStoredRegionDecidesWhetherTheStartAsksAgain() {
        AppAreaUtils areas = new AppAreaUtils();
        assertEquals(AppAreaUtils.HAS_OTHER, areas.getInitAreaCode(context));
        // Gson fills LanguageCurrencyBean from two regions, each with a title, a language flag and
        // a currency flag.
        LanguageCurrencyBean offered = new Gson().fromJson("{\"code\":0,\"data\":{\"languageCurrencyList\":["
                + "{\"title\":\"Hong Kong\",\"languageFlag\":\"en\",\"currencyFlag\":\"HKD\"},"
                + "{\"title\":\"China\",\"languageFlag\":\"zh-Hans\",\"currencyFlag\":\"CNY\"}]}}", LanguageCurrencyBean.class);
        assertTrue(areas.currentAreaIsDelect(context, offered));

        // Storing index 1 (China, zh-Hans, CNY) stores area, language and currency together, so
        // the code becomes HAS_AREA_LANGUAGE_CURRENCY and the check answers false.
        areas.setSettingArea(context, offered.data.languageCurrencyList.get(1));
        assertEquals(AppAreaUtils.HAS_AREA_LANGUAGE_CURRENCY, areas.getInitAreaCode(context));
        assertFalse(areas.currentAreaIsDelect(context, offered));

        // Once the stored region is no longer in the offered list, the check answers true again.
        offered.data.languageCurrencyList.remove(1);
        assertTrue(areas.currentAreaIsDelect(context, offered));
        // Only the area is set to an empty string; language and currency stay stored, so the code
        // drops to HAS_LANGUAGE_CURRENCY.
        ABLEStaticUtils.setArea(context, "");
        assertEquals(AppAreaUtils.HAS_LANGUAGE_CURRENCY, areas.getInitAreaCode(context));
    }

    /**
     * The first dialog is no longer showing after the second showProgress call, which also passes
     * a message. After dismissProgress nothing is left showing.
     */
    @Test
    public void onlyOneProgressShowsAtATime() {
        // A bare Activity set up through resume serves as the window the progress dialogs attach
        // to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DiaLogUtils.showProgress(activity, false);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        DiaLogUtils.showProgress(activity, "Loading");
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        DiaLogUtils.dismissProgress();
        assertFalse(second.isShowing());
        // AppHost.dialog returns the newest dialog only while it shows, so null means the last one
        // is hidden.
        assertNull(AppHost.dialog());
    }

    /**
     * The three children, sizes S, M and L, have sales prices of empty, 0 and 99. The expected
     * range of 99 to 160 fits a low end taken from the 99 sales price, with the other two counted
     * at their regular 160 and 150, and a high end of 160.
     */
    @Test
    public void thePropertyPickersPriceRangeFallsBackToTheRegularPriceAndARebindReplacesItsGroups() {
        // the shop's theme colours the picker's values
        Activity activity = freshProcess.startToHome();
        PropertyBean property = new Gson().fromJson("{\"data\":[{\"Id\":\"1\",\"PropertyName\":\"Size\",\"ShowType\":\"0\","
                + "\"Childs\":[{\"Id\":\"101\",\"Value\":\"S\"},{\"Id\":\"102\",\"Value\":\"M\"},{\"Id\":\"103\",\"Value\":\"L\"}]}]}", PropertyBean.class);
        ProductChildBean children = new Gson().fromJson("{\"data\":["
                + "{\"POSChildProductId\":\"1\",\"Price\":\"160\",\"SalesPrice\":\"\",\"PriceStr\":\"$160\",\"SalesPropertys\":[{\"PropertyDetailId\":\"101\"}]},"
                + "{\"POSChildProductId\":\"2\",\"Price\":\"150\",\"SalesPrice\":\"0\",\"PriceStr\":\"$150\",\"SalesPropertys\":[{\"PropertyDetailId\":\"102\"}]},"
                + "{\"POSChildProductId\":\"3\",\"Price\":\"130\",\"SalesPrice\":\"99\",\"PriceStr\":\"$130\",\"SalesPropertys\":[{\"PropertyDetailId\":\"103\"}]}]}",
                ProductChildBean.class);
        String[] range = new String[1];
        PropertySelectListener listener = new PropertySelectListener() {
            @Override public void onShowPriceRange(String price) { range[0] = price; }
            @Override public void onShowIsSell(boolean isSell) { }
            @Override public void onShowSelectProperty(String selectedValue) { }
            @Override public void onShowInventory(String str) { }
            @Override public void onShowProductPic(String url) { }
        };
        // Bound twice with the same data; three children afterwards (one group's title, values and
        // separator) shows the second bind replaced the first one's views.
        ProductPropertySelectView picker = new ProductPropertySelectView(activity);
        picker.bind("", property, children, listener);
        picker.bind("", property, children, listener);
        // one group: its title, its values and a separator
        assertEquals(3, picker.getChildCount());
        // Each end of the expected text is the stored currency, a space and the number formatted
        // by formatDouble, and the two ends are joined by " - ".
        String currency = ABLEStaticUtils.getCurrency(activity) + " ";
        assertEquals(currency + ABLEStaticUtils.formatDouble(99.0) + " - " + currency + ABLEStaticUtils.formatDouble(160.0), range[0]);
    }
}
