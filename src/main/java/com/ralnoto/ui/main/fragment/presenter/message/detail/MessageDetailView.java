/*
 * Receives message pages and load failures, each flagged true for page 1, and confirmed deletions.
 */
package com.ralnoto.ui.main.fragment.presenter.message.detail;

import com.ralnoto.base.model.MessageDetailBean;

public interface MessageDetailView {
	
	void showDetail(boolean isRefresh, MessageDetailBean response);
	
	void showLoadError(boolean isRefresh);
	
	void onDeleteSuccess();

}
