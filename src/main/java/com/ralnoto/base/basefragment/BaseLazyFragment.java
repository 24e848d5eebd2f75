/*
 * Base fragment that inflates the layout from getLayoutId and then, in onViewCreated, calls
 * initView and initData in that order. It keeps three flags shared with subclasses: dataLoaded and
 * viewReady are raised when shouldPreload returns true, and userVisible follows
 * setUserVisibleHint. The ImmersionBar is created directly in onViewCreated when preloading is
 * off. When preloading is on, tryLazyLoad creates it once the fragment is both visible and ready.
 * The bar is re-applied each time the fragment is un-hidden.
 */
package com.ralnoto.base.basefragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;

public abstract class BaseLazyFragment extends Fragment {

    protected Activity activity;
    protected View rootView;
    protected ImmersionBar immersionBar;
    protected boolean dataLoaded;
    protected boolean viewReady;
    protected boolean userVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException.
        this.activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.v("mActivity", "mActivity: " + activity.getLocalClassName());
        if (shouldPreload()) {
            dataLoaded = true;
            viewReady = true;
            // If setUserVisibleHint has already reported the fragment visible, the bar is created
            // here. Otherwise creation waits for onVisibleToUser.
            tryLazyLoad();
        } else if (isImmersionEnabled()) {
            initImmersionBar();
        }

        initView();
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisibleToUser();
        } else {
            userVisible = false;
            onInvisibleToUser();
        }
    }

    protected void onVisibleToUser() {
        tryLazyLoad();
    }

    protected void onInvisibleToUser() {

    }

    private void tryLazyLoad() {
        // dataLoaded is cleared on the first pass that finds the fragment visible.
        if(userVisible && dataLoaded){
            dataLoaded = false;
        }
        if(userVisible && viewReady && isImmersionEnabled()){
            initImmersionBar();
        }
    }

    protected void initImmersionBar(){
        immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarWithKitkatEnable(false).init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Null until initImmersionBar has run, for example for a preloading fragment that was
            // never made visible.
            if (immersionBar != null) {
                immersionBar.init();
            }
        }
    }

    protected boolean shouldPreload(){
        return true;
    }

    protected boolean isImmersionEnabled(){
        return true;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initData(){

    }

}
