/*
 * Callback that receives the ValueTextModel of a tapped row.
 */
package com.ralnoto.ui.member.view.membermore;

import com.ralnoto.ui.member.bean.ValueTextModel;

public interface ModelClickListener {
    void onModelClick(ValueTextModel model);
}
