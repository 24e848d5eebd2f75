/*
 * Loads account-safety data for an activity and reports it to a SafeDataListener.
 */
package com.ralnoto.ui.member.safe;

import android.app.Activity;

/**
 * 加载帳戶安全Model接口
 */
public interface SafeLoader {
    void loadSafe(Activity activity, SafeDataListener dataListener);
}
