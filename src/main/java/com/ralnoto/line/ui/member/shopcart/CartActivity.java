/*
 * Hosts the shared cart fragment inside its own activity, putting it in the cart frame layout when
 * the base class calls initData.
 */
package com.ralnoto.line.ui.member.shopcart;

import android.os.Bundle;

import com.ralnoto.line.R;
import com.ralnoto.line.ui.main.fragment.CartFragment;
import com.ralnoto.ui.main.fragment.cart.ABLECartActivity;

public class CartActivity extends ABLECartActivity {

	@Override
	public void initData() {
		CartFragment fragment;
		Bundle bundle;

		fragment = new CartFragment();
		bundle = new Bundle();
		// The arguments must be set before the commit, because Android rejects setArguments once
		// the fragment is added and its state saved.
		bundle.putString("action", "activity");
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.cart_frame_layout, fragment).commit();

	}

}
