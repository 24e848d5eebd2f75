/*
 * Opens a detail screen for a tapped message and sends users to login. showMessageDetail switches
 * on bean.action: NEWS passes actionvalue as newsId, PROMOTIONS passes messageId, and PORDER
 * passes actionvalue as orderId. Any other action opens nothing.
 */
package com.ralnoto.line.ui.main.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.ralnoto.base.model.MessageDetailBean;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.line.ui.member.login.LoginActivity;
import com.ralnoto.line.ui.member.order.OrderDetailActivity;
import com.ralnoto.line.ui.message.MessageDetailActivity;
import com.ralnoto.line.ui.message.MessagePromotionsDetailActivity;
import com.ralnoto.ui.main.fragment.message.ABLEMessageFragment;

public class MessageFragment extends ABLEMessageFragment {

    @Override
    public void showMessageDetail(String title, MessageDetailBean.MessageListBean bean) {
        // bean.action must be non-null, since a switch on a null String throws
        // NullPointerException.
        switch (bean.action) {
            case "NEWS":
                Intent intentNews = new Intent(getActivity(), MessageDetailActivity.class);
                intentNews.putExtra("title",title);
                intentNews.putExtra("newsId",bean.actionvalue);
                startActivity(intentNews);
                break;
            case "PROMOTIONS":
                Intent intentPromotions = new Intent(getActivity(), MessagePromotionsDetailActivity.class);
                intentPromotions.putExtra("title",title);
                intentPromotions.putExtra("messageId",bean.messageId);
                startActivity(intentPromotions);
                break;
            case "PORDER":
                Intent intentPorder = new Intent(getActivity(), OrderDetailActivity.class);
                // Only this case sends no title extra.
                intentPorder.putExtra("orderId",bean.actionvalue);
                startActivity(intentPorder);
                break;
        }

    }

    @Override
    public void promptLogin(boolean goMe) {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // When the inherited action is "activity", the login intent carries no extras. Otherwise
        // it carries isMain = goMe and position = the index NavigationHelper finds for the
        // "MESSAGE" module.
        if(!TextUtils.equals("activity",action)){
            int index = NavigationHelper.findModuleIndex(getActivity(),"MESSAGE");
            intent.putExtra("isMain", goMe);
            intent.putExtra("position", index);
        }
        startActivity(intent);
    }
}
