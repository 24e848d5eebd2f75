/*
 * Shows the news categories as a plain text list and hands the tapped one to the subclass.
 * onCreate sets up the title bar and list, then asks a NewsCategoryPresenter for the categories.
 * The presenter answers through showCategories, which keeps the response and fills the list with
 * the category names. onItemClick maps the tapped row back to that kept response by position, so
 * the names and the response must stay in the same order.
 */
package com.ralnoto.ui.main.fragment.news;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.bean.NewsCategoryBean;
import com.ralnoto.ui.main.fragment.presenter.news.category.NewsCategoryPresenter;
import com.ralnoto.ui.main.fragment.presenter.news.category.NewsCategoryPresenterContract;
import com.ralnoto.ui.main.fragment.presenter.news.category.NewsCategoryView;

import java.util.ArrayList;

/**
 * List of the news categories; the subclass opens the news of the one picked.
 */
public abstract class ABLENewsCategoryActivity extends ABLENavigationActivity implements NewsCategoryView, AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * Set by showCategories and read by onItemClick. Rows appear only once that adapter is set, so
     * a tap always comes after it.
     */
    private NewsCategoryBean categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_news_category);
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "AbleNews"));
        listView = (ListView) findViewById(R.id.news_category_lv);
        listView.setOnItemClickListener(this);

        NewsCategoryPresenterContract presenter = new NewsCategoryPresenter(this);
        presenter.loadCategories(this);
    }

    @Override
    public void showCategories(NewsCategoryBean response) {
        categories = response;
        ArrayList<String> names = new ArrayList<>();
        // Names are added in response order, so list position i is response.data index i, which is
        // what onItemClick relies on.
        for (NewsCategoryBean.NewsCategoryData data : response.data) {
            names.add(data.categoryName);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsCategoryBean.NewsCategoryData data = categories.data.get(position);
        openCategory(data.categoryName, data.categoryId);
    }

    public abstract void openCategory(String categoryName, String categoryId);
}
