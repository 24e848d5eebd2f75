package com.ralnoto.line;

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
        HomeActivity home = host.startToHome();
        // Thirty steps let work queued after the home screen first shows run, so the printed texts
        // include what arrives after it.
        for (int i = 0; i < 30; i++) {
            host.step();
        }
        System.out.println("== Home screen ==");
        // Texts are read from the whole window's decor view, so the printout covers every visible
        // text on the screen.
        for (String text : AppHost.texts(home.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
