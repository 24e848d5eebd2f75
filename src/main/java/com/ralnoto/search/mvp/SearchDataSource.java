/*
 * Loads search conditions and keyword suggestions asynchronously, reporting each through a
 * SearchConditionCallback.
 */
package com.ralnoto.search.mvp;

import android.app.Activity;

public interface SearchDataSource {
    void loadConditions(Activity context, SearchConditionCallback callback);
    void loadKeywordAssociation(Activity context, String keyword, SearchConditionCallback callback);
}
