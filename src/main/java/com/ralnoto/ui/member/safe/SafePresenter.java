/*
 * Connects a SafeDataCallback to SafeLoaderImpl. triggerLoad starts a load with this presenter as
 * the listener, and onSafeLoaded forwards the bean to the callback when one was given.
 */
package com.ralnoto.ui.member.safe;

import android.app.Activity;

import com.ralnoto.ui.member.bean.AccountSafeBean;

public class SafePresenter implements SafeDataListener, SafeTrigger {
    private SafeDataCallback listener;
    private SafeLoader loader;

    public SafePresenter(SafeDataCallback listener) {
        this.listener = listener;
        loader = new SafeLoaderImpl();
    }

    @Override
    public void triggerLoad(Activity activity) {
        loader.loadSafe(activity,this);
    }

    @Override
    public void onSafeLoaded(AccountSafeBean bean) {
        if(listener!=null)
            listener.onSafeResult(bean);
    }
}
