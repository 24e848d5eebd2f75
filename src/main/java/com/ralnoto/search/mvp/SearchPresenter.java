/*
 * Entry points a view uses to request conditions and keyword suggestions.
 */
package com.ralnoto.search.mvp;

import android.app.Activity;

public interface SearchPresenter {
    void loadConditions(Activity context);

    void loadKeywordAssociation(Activity context, String keyword);
}
