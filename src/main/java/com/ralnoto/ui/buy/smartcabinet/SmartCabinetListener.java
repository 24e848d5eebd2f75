/*
 * Receives smart-cabinet results: the cabinet types, the areas with a status, or an area-load
 * failure.
 */
package com.ralnoto.ui.buy.smartcabinet;

import com.ralnoto.base.model.buy.SmartCabinetAreaBean;
import com.ralnoto.base.model.buy.SmartCabinetTypeBean;

public interface SmartCabinetListener {
    void onLoadFailed();

    void onTypesLoaded(SmartCabinetTypeBean smartCabinetTypeBean);

    void onAreasLoaded(boolean statue, SmartCabinetAreaBean smartCabinetAreaBean);
}
