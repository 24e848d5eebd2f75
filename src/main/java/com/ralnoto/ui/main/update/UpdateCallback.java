/*
 * Marker type with no methods; UpdatePresenter implements it and passes itself to the checker.
 */
package com.ralnoto.ui.main.update;

public interface UpdateCallback {
}
