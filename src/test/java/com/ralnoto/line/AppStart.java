package com.ralnoto.line;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;

import com.ralnoto.line.ui.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): the stand-in server up, the launcher started through the manifest's
 * Application, the main looper run until the home screen shows, then the screen's visible texts
 * printed. On a first start the first region or language offered is picked.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppHost host = new AppHost();
        host.launch();
        host.runUntil("the home screen", () -> {
            Dialog dialog = AppHost.dialog();
            if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null) {
                ((AlertDialog) dialog).getListView().performItemClick(null, 0, 0);
            }
            return host.current(HomeActivity.class) != null;
        }, 60_000);
        for (int i = 0; i < 30; i++) {
            host.step();
        }
        HomeActivity home = host.current(HomeActivity.class);
        System.out.println("== Home screen ==");
        for (String text : AppHost.texts(home.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
