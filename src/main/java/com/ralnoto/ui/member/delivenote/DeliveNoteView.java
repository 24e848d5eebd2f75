/*
 * Receives delivery-note results; bean is null when loading or parsing failed.
 */
package com.ralnoto.ui.member.delivenote;

import com.ralnoto.ui.member.bean.DeliveNoteBean;

public interface DeliveNoteView {
    void onDeliveNoteLoaded(boolean hasCourierNo, DeliveNoteBean bean);
}
