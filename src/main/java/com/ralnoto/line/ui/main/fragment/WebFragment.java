/*
 * Builds a WebFragment whose arguments hold the page address under "url". A null argument becomes
 * an empty string, so the bundle never stores null.
 */
package com.ralnoto.line.ui.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralnoto.ui.main.fragment.web.ABLEWebFragment;

public class WebFragment extends ABLEWebFragment {
    public static WebFragment newInstance(String url){
        if(TextUtils.isEmpty(url)){
            url = "";
        }
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }
}
