/*
 * Shows the delivery notes of one order, one ViewPager page per note. onCreate sets the title bar
 * and asks a DeliveNotePresenter to load the notes for the "orderId" extra. The presenter answers
 * through onDeliveNoteLoaded.
 */
package com.ralnoto.ui.member.order;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.adapter.DeliveNoteVpAdapter;
import com.ralnoto.ui.member.bean.DeliveNoteBean;
import com.ralnoto.ui.member.delivenote.DeliveNotePresenter;
import com.ralnoto.ui.member.delivenote.DeliveNoteView;

/**
 * Delivery notes of the order given by the "orderId" extra, one page per note.
 */
public abstract class ABLEDeliveNoteActivity extends ABLENormalActivity implements DeliveNoteView {
    private ViewPager noteViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_delive_note);
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "Invoice"));
        noteViewPager = (ViewPager) findViewById(R.id.delive_note_vp);
        new DeliveNotePresenter(this).loadDeliveNotes(this, getIntent().getStringExtra("orderId"));
    }

    @Override
    public void onDeliveNoteLoaded(boolean hasCourierNo, DeliveNoteBean bean) {
        // The pager gets an adapter only when the response, its data and its list are all present;
        // otherwise the pager stays empty. hasCourierNo is not read here.
        if (bean != null && bean.data != null && bean.data.list != null) {
            noteViewPager.setAdapter(new DeliveNoteVpAdapter(this, bean.data.list));
        }
    }
}
