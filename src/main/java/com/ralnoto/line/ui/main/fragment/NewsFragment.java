/*
 * Routes the news screen's menu, search and item taps to the category, search and details
 * activities, each followed by a smooth slide transition.
 */
package com.ralnoto.line.ui.main.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.ralnoto.line.R;
import com.ralnoto.line.ui.news.NewsCategoryActivity;
import com.ralnoto.line.ui.news.NewsDetailsActivity;
import com.ralnoto.line.ui.news.NewsSearchActivity;
import com.ralnoto.ui.main.fragment.bean.NewsResponseBean;
import com.ralnoto.ui.main.fragment.news.ABLENewsFragment;

public class NewsFragment extends ABLENewsFragment {

    @Override
    public void onMenuClick() {
        startActivity(new Intent(getActivity(), NewsCategoryActivity.class));
        // The category screen slides in from the right when the inherited action is "activity" and
        // from the left otherwise. The search and details launches always use the right-side
        // slide.
        if(TextUtils.equals("activity",action)){
            getActivity().overridePendingTransition(R.anim.smooth_right_to_left, R.anim.smooth_left_to_left);
        }else {
            getActivity().overridePendingTransition(R.anim.smooth_left_to_right, R.anim.smooth_right_to_right);
        }
    }

    @Override
    public void onSearchClick() {
        startActivity(new Intent(getActivity(), NewsSearchActivity.class));
        getActivity().overridePendingTransition(R.anim.smooth_right_to_left, R.anim.smooth_left_to_left);
    }

    @Override
    public void openNewsDetails(NewsResponseBean.NewsItemBean newsItemBean) {
        Intent intent = new Intent(getActivity(),NewsDetailsActivity.class);
        // The whole bean travels as an extra, so NewsItemBean must be Serializable or Parcelable
        // for putExtra to accept it.
        intent.putExtra("NewsItemBean",newsItemBean);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.smooth_right_to_left, R.anim.smooth_left_to_left);
    }
}
