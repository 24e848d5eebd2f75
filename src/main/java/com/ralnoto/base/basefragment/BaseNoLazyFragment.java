/*
 * Turns off preloading, so the base class builds the ImmersionBar directly in onViewCreated.
 */
package com.ralnoto.base.basefragment;

public abstract class BaseNoLazyFragment extends BaseLazyFragment {

    @Override
    protected boolean shouldPreload() {
        return false;
    }
}
