/*
 * Supplies the navigation hooks of its base product screen: opening the editor, sending the user
 * to login, and starting a buy-now order confirmation. Each hook starts another activity. The
 * editor transition uses the base library's animation resources, while the login transition uses
 * this app's own.
 */
package com.ralnoto.line.ui.face;

import android.content.Intent;

import com.ralnoto.base.model.member.ConfirmOrderProductIdsModel;
import com.ralnoto.line.ui.member.login.LoginActivity;
import com.ralnoto.line.ui.product.ConfirmOrderActivity;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.faceq.ABLEProductFaceActivity;

import java.util.ArrayList;

public class ProductFaceActivity extends ABLEProductFaceActivity {

    @Override
    protected void openEditor() {
        Intent intent = new Intent(this, EditorFaceActivity.class);
        startActivity(intent);
        // The bottom push animations come from the imported library R, not from com.ralnoto.line.R
        // as in onLoginRequired.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    protected void onLoginRequired() {
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(com.ralnoto.line.R.anim.top_to_bottom_in, com.ralnoto.line.R.anim.top_to_bottom_out);
    }

    /**
     * Goes straight to order confirmation as a buy-now order.
     */
    @Override
    protected void buyNow(ArrayList<ConfirmOrderProductIdsModel> posChildProductsModels, String propertys, String path) {
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("posChildProducts", posChildProductsModels);
        // "isbuynow" is sent as the string "1" here, while CartFragment sends "0" for a cart
        // checkout; isFaceQ marks the order as coming from this screen, and the path argument
        // travels under the "fileName" key.
        intent.putExtra("isbuynow", "1");
        intent.putExtra("isFaceQ", true);
        intent.putExtra("propertys", propertys);
        intent.putExtra("fileName",path);
        startActivity(intent);
    }
}
