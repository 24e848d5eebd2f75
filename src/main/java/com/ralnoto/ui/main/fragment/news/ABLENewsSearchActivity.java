/*
 * Lets the user search news by a typed keyword or by tapping a label. onCreate builds the search
 * box, opens the soft keyboard on it, wires the cancel text and asks LabelPresenterImpl for the
 * labels. The labels arrive through showLabels and are kept for onItemClick. Both paths end in
 * searchLabel with three arguments. A typed keyword is passed as both name and key with an empty
 * label id. A label passes its name, an empty key and its id.
 */
package com.ralnoto.ui.main.fragment.news;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoto.base.ui.ABLESearchActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.adapter.LabelAdapter;
import com.ralnoto.ui.main.fragment.bean.NewsLabelBean;
import com.ralnoto.ui.main.fragment.newslabel.LabelPresenterImpl;
import com.ralnoto.ui.main.fragment.newslabel.LabelView;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;

import java.util.ArrayList;

/**
 * News search: a keyword typed in the box, or one of the news labels below it. The subclass opens
 * the results.
 */
public abstract class ABLENewsSearchActivity extends ABLESearchActivity implements LabelView, TextView.OnEditorActionListener, View.OnClickListener, OnItemClickListener {

    private EditText searchEditText;
    private CustomListView labelListView;
    /**
     * Kept from showLabels so a tapped position can be mapped back to its label. The adapter is
     * built from this same list, so positions line up.
     */
    private ArrayList<NewsLabelBean.LabelData> labels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_news_search);
        initTitlebar((TitlebarFrameLayout) findViewById(R.id.public_title_layout));

        searchEditText = (EditText) findViewById(R.id.search_et);
        searchEditText.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterKeyWords"));
        searchEditText.setOnEditorActionListener(this);
        ABLEStaticUtils.showSoftInputFromWindow(this, searchEditText);
        TextView cancelView = (TextView) findViewById(R.id.cancel_tv);
        cancelView.setText(LanguageDaoUtils.getStrByFlag(this, "cancel"));
        cancelView.setOnClickListener(this);

        labelListView = (CustomListView) findViewById(R.id.news_label_list_view);
        labelListView.setDividerHeight(ABLEStaticUtils.px2dip(this, 60));
        labelListView.setDividerWidth(ABLEStaticUtils.px2dip(this, 40));
        labelListView.setOnItemClickListener(this);

        new LabelPresenterImpl(this).requestLabels(this);
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard opened in onCreate before leaving. The cancel text calls this method
        // too, so both ways out close it.
        ABLEStaticUtils.closeSoftInput(this);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_tv) {
            onBackPressed();
        }
    }

    @Override
    public void showLabels(NewsLabelBean newsLabelBean) {
        labels = newsLabelBean.data;
        labelListView.setAdapter(new LabelAdapter(this, labels));
    }

    /**
     * A label searches by its id alone.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsLabelBean.LabelData label = labels.get(position);
        searchLabel(label.labelName, "", label.labelId);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String keyword = searchEditText.getText().toString();
        searchLabel(keyword, keyword, "");
        return false;
    }

    public abstract void searchLabel(String searchName, String searchKey, String lableIdList);
}
