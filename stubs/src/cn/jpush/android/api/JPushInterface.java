// Stand-in for the JPush client SDK (cn.jpush.android.api.JPushInterface): registers with no push service,
// it only remembers that init ran; no registration id is ever handed out.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
