/*
 * Called by a SafeLoader with the parsed bean after a successful account-safety request.
 */
package com.ralnoto.ui.member.safe;

import com.ralnoto.ui.member.bean.AccountSafeBean;

public interface SafeDataListener {
    void onSafeLoaded(AccountSafeBean bean);
}
