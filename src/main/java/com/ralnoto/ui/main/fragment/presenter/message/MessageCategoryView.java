/*
 * Receives the category result, which may be null, or a load failure.
 */
package com.ralnoto.ui.main.fragment.presenter.message;

import com.ralnoto.base.model.MessageCategoryBean;

public interface MessageCategoryView {
	
	void showCategories(MessageCategoryBean response);
	
	void showLoadError();
}
