package com.ralnoto.base.ui;

import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.ralnoto.base.R;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

/**
 * Title bar screens whose bar also has a menu button on the right that leads to the home screen,
 * the cart or the news centre (startToMain(0), startToCart(), startToNews(), filled in by the
 * app's screens).
 */
public abstract class ABLENavigationActivity extends ABLENormalActivity {

    /**
     * Item ids of the popup; they only need to differ from each other within this menu.
     */
    private static final int MENU_HOME = 1;
    private static final int MENU_CART = 2;
    private static final int MENU_NEWS = 3;

    @Override
    protected void setNavigationBar(View titlebar, String title) {
        // super hides the menu button, so making it visible must come after this call.
        super.setNavigationBar(titlebar, title);
        // The base already gave the button the menu icon for the bar's colour.
        ImageView menuView = (ImageView) titlebar.findViewById(R.id.toobar_menu);
        menuView.setVisibility(View.VISIBLE);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNavigationMenu(v);
            }
        });
    }

    private void showNavigationMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        Menu menu = popupMenu.getMenu();
        // Labels come from the stored translations and are looked up each time the menu opens.
        menu.add(Menu.NONE, MENU_HOME, 0, LanguageDaoUtils.getStrByFlag(this, "home"));
        menu.add(Menu.NONE, MENU_CART, 1, LanguageDaoUtils.getStrByFlag(this, "cart"));
        menu.add(Menu.NONE, MENU_NEWS, 2, LanguageDaoUtils.getStrByFlag(this, "news"));
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case MENU_HOME:
                        startToMain(0);
                        return true;
                    case MENU_CART:
                        startToCart();
                        return true;
                    case MENU_NEWS:
                        startToNews();
                        return true;
                    default:
                        // False leaves the click unhandled.
                        return false;
                }
            }
        });
        popupMenu.show();
    }
}
