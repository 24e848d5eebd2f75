/*
 * Base screen for the collection menu. It builds two tappable entries, one for the product
 * collection and one for liked categories, and passes each tap to an abstract hook that subclasses
 * implement. onCreate sets the layout before initView, because initView looks up its views in that
 * layout. setTexts and setImages then fill the views that initView has just found.
 */
package com.ralnoto.ui.member.collection;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;

/**
 * 我的收藏的基类
 */

public abstract class ABLECollectionActivity extends ABLENavigationActivity implements View.OnClickListener {

    private ImageView productCollectionImage;
    private ImageView classCollectionImage;
    private TextView productCollectionTitle;
    private TextView classCollectionTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.able_activity_collection);

        initView();
    }


    private void initView() {

        // title
        String title = getIntent().getStringExtra("title");
        // The title comes from the launching intent's "title" extra, which is null when the caller
        // does not pass one.
        setNavigationBar((TitlebarFrameLayout)findViewById(R.id.public_title_layout), title);


        // click
        findViewById(R.id.product_collection_layout).setOnClickListener(this);
        findViewById(R.id.class_collection_layout).setOnClickListener(this);

        // components
        productCollectionImage = (ImageView) findViewById(R.id.product_collection_image);
        classCollectionImage = (ImageView) findViewById(R.id.class_collection_image);
        productCollectionTitle = (TextView) findViewById(R.id.product_collection_title);
        classCollectionTitle = (TextView) findViewById(R.id.class_collection_title);

        setTexts();
        setImages();
    }


    private void setImages() {
        productCollectionImage.setImageResource(R.drawable.fine_menu_shoucang);
        classCollectionImage.setImageResource(R.drawable.fine_menu_love);
    }

    private void setTexts() {
        // The product title joins the localized "product" and "Collection" strings with no
        // separator between them.
        productCollectionTitle.setText(
                LanguageDaoUtils.getStrByFlag(ABLECollectionActivity.this, "product")
                        + LanguageDaoUtils.getStrByFlag(ABLECollectionActivity.this, "Collection"));
        classCollectionTitle.setText(LanguageDaoUtils.getStrByFlag(ABLECollectionActivity.this, "LikeCategory"));
    }


    @Override
    public void onClick(View v) {
        // A tap on any other view that gets this listener does nothing.
        if (v.getId() == R.id.product_collection_layout) {

            onProductCollectionClick();

        } else if (v.getId() == R.id.class_collection_layout) {

            onClassCollectionClick();
        }
    }

    protected abstract void onProductCollectionClick();

    protected abstract void onClassCollectionClick();
}
