package com.ralnoto.ui.main.fragment.adapter.message;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.ui.main.fragment.presenter.message.detail.MessageDetailView;

// A message page receives both the refresh-layout callbacks and the presenter results.
public abstract class MessagePageBase implements BGARefreshLayout.BGARefreshLayoutDelegate, MessageDetailView {

}
