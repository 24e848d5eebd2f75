/*
 * Callback through which SafePresenter hands a loaded AccountSafeBean to its caller.
 */
package com.ralnoto.ui.member.safe;

import com.ralnoto.ui.member.bean.AccountSafeBean;

public interface SafeDataCallback {
    void onSafeResult(AccountSafeBean safeBean);
}
