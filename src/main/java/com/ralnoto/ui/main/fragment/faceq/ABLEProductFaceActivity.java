/*
 * Shows a T-shirt product screen where the user overlays an edited face, chooses a style and a
 * size, and starts a purchase. About 350 ms after creation it calls openEditor, and only then sets
 * ready, which unlocks the title bar's edit button. onEvent takes the saved file name from the
 * editor's TextValueHolder event and shows that picture over the shirt area. The buy button checks
 * for a member id, snapshots the image frame to a new PNG, waits 1.5 s behind a progress dialog,
 * then hands a fixed product entry, a style-and-size title and the PNG name to buyNow.
 */
package com.ralnoto.ui.main.fragment.faceq;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.event.TextValueHolder;
import com.ralnoto.base.model.member.ConfirmOrderProductIdsModel;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.ThreadRipper;
import com.ralnoto.base.util.VersionUtil;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.main.fragment.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Product screen for the custom T-shirt. Subclasses supply the editor launch, the buy-now call and
 * the login flow. The edited face comes back as a TextValueHolder event.
 */
public abstract class ABLEProductFaceActivity extends ABLENormalActivity implements View.OnClickListener {

    /**
     * Entry i of each list is tab i of its row. topSelected and bottomSelected index these lists
     * as well as topTabNames and sizeNames.
     */
    private List<TextView> topTabViews, bottomTabViews;
    /**
     * Both start at 0, so the first style and the first size are highlighted when the screen
     * opens. onClick only ever sets them within 0..2 and 0..6, which match the list and array
     * sizes.
     */
    private int topSelected;
    private int bottomSelected;

    private FrameLayout imageLayout;
    private ImageView faceImageView;
    /**
     * Stays false until the automatic first openEditor call has run. The edit button ignores
     * clicks until then, so it cannot open the editor before that call does.
     */
    private boolean ready = false;

    /**
     * The indexes line up with the three top tabs (tv_att1..3) and are joined into the order title.
     */
    private String[] topTabNames = new String[]{"圓領Tee", "女裝Tee", "童裝Tee"};
    /**
     * The order matches tv2_att1..tv2_att7, in the same way bottomSelected indexes bottomTabViews.
     */
    private String[] sizeNames = new String[]{"XS", "S", "M", "L", "XL", "2XL", "3XL"};

    protected abstract void openEditor();

    protected abstract void buyNow(ArrayList<ConfirmOrderProductIdsModel> idsModels, String title, String image);

    protected abstract void onLoginRequired();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_product_face);
        initViews();
        // Registration lasts until onDestroy. While registered, each TextValueHolder posted by the
        // editor reaches onEvent on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Deletes the saved PNGs when the screen goes away. Any file name passed to buyNow is
        // only usable before then.
        VersionUtil.cleanTshritPic();
    }

    private void initViews() {
        setEventTextBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout),
                "",
                LanguageDaoUtils.getStrByFlag(ABLEProductFaceActivity.this, "edit"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ready) openEditor();
                    }
                });
        findViewById(R.id.backIv).setOnClickListener(this);

        imageLayout = (FrameLayout) findViewById(R.id.iv_layout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ABLEStaticUtils.getSysWidth(ABLEProductFaceActivity.this));
        imageLayout.setLayoutParams(layoutParams);
        faceImageView = (ImageView) findViewById(R.id.face_iv);

        // The delay runs on a worker and the editor opens on the UI thread. If the sleep is
        // interrupted, openEditor never runs and ready stays false, so the edit button does
        // nothing.
        ThreadRipper.getInstances().execute(new ThreadRipper.NewThreadRunnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(350);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openEditor();
                            ready = true;
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        // The overlay stays hidden until onEvent supplies a picture, so a snapshot taken before
        // any edit holds no face.
        faceImageView.setVisibility(View.INVISIBLE);
        findViewById(R.id.button).setOnClickListener(this);

        TextView att1 = (TextView) findViewById(R.id.tv_att1);
        att1.setOnClickListener(this);
        TextView att2 = (TextView) findViewById(R.id.tv_att2);
        att2.setOnClickListener(this);
        TextView att3 = (TextView) findViewById(R.id.tv_att3);
        att3.setOnClickListener(this);

        TextView tv2_att1 = (TextView) findViewById(R.id.tv2_att1);
        tv2_att1.setOnClickListener(this);
        TextView tv2_att2 = (TextView) findViewById(R.id.tv2_att2);
        tv2_att2.setOnClickListener(this);
        TextView tv2_att3 = (TextView) findViewById(R.id.tv2_att3);
        tv2_att3.setOnClickListener(this);
        TextView tv2_att4 = (TextView) findViewById(R.id.tv2_att4);
        tv2_att4.setOnClickListener(this);
        TextView tv2_att5 = (TextView) findViewById(R.id.tv2_att5);
        tv2_att5.setOnClickListener(this);
        TextView tv2_att6 = (TextView) findViewById(R.id.tv2_att6);
        tv2_att6.setOnClickListener(this);
        TextView tv2_att7 = (TextView) findViewById(R.id.tv2_att7);
        tv2_att7.setOnClickListener(this);

        topTabViews = new ArrayList<>();
        bottomTabViews = new ArrayList<>();

        topTabViews.add(att1);
        topTabViews.add(att2);
        topTabViews.add(att3);
        bottomTabViews.add(tv2_att1);
        bottomTabViews.add(tv2_att2);
        bottomTabViews.add(tv2_att3);
        bottomTabViews.add(tv2_att4);
        bottomTabViews.add(tv2_att5);
        bottomTabViews.add(tv2_att6);
        bottomTabViews.add(tv2_att7);

        updateTabs();
    }

    /**
     * Clears the selection and sets grey on every tab, then marks only the selected one in black,
     * so each row shows exactly one chosen tab. An index outside a list's size would throw.
     */
    private void updateTabs() {
        for (int i = 0; i < topTabViews.size(); i++) {
            topTabViews.get(i).setSelected(false);
            topTabViews.get(i).setTextColor(getResources().getColor(R.color.gray_99));
        }
        topTabViews.get(topSelected).setSelected(true);
        topTabViews.get(topSelected).setTextColor(getResources().getColor(R.color.black));

        for (int i = 0; i < bottomTabViews.size(); i++) {
            bottomTabViews.get(i).setSelected(false);
            bottomTabViews.get(i).setTextColor(getResources().getColor(R.color.gray_99));
        }
        bottomTabViews.get(bottomSelected).setSelected(true);
        bottomTabViews.get(bottomSelected).setTextColor(getResources().getColor(R.color.black));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backIv) {
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
        } else if (id == R.id.tv_att1) {
            topSelected = 0;
            updateTabs();
        } else if (id == R.id.tv_att2) {
            topSelected = 1;
            updateTabs();
        } else if (id == R.id.tv_att3) {
            topSelected = 2;
            updateTabs();
        } else if (id == R.id.tv2_att1) {
            bottomSelected = 0;
            updateTabs();
        } else if (id == R.id.tv2_att2) {
            bottomSelected = 1;
            updateTabs();
        } else if (id == R.id.tv2_att3) {
            bottomSelected = 2;
            updateTabs();
        } else if (id == R.id.tv2_att4) {
            bottomSelected = 3;
            updateTabs();
        } else if (id == R.id.tv2_att5) {
            bottomSelected = 4;
            updateTabs();
        } else if (id == R.id.tv2_att6) {
            bottomSelected = 5;
            updateTabs();
        } else if (id == R.id.tv2_att7) {
            bottomSelected = 6;
            updateTabs();
        } else if (id == R.id.button) {
            // A null or empty member id sends the user to onLoginRequired, and no file is written
            // and no order is started.
            if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(ABLEProductFaceActivity.this))) {
                onLoginRequired();
                return;
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            // The name has a one-second resolution. It is final because the Runnable below
            // captures it.
            final String pictureName = sdf.format(new Date()) + ".png";
            // The snapshot is taken on the UI thread before the dialog appears, and it includes
            // the face overlay when that is visible.
            saveViewAsPng(imageLayout, pictureName);

            DiaLogUtils.showProgress(ABLEProductFaceActivity.this, false);
            ThreadRipper.getInstances().execute(new ThreadRipper.NewThreadRunnable() {
                @Override
                public void run() {
                    try {
                        // If this sleep is interrupted, the dialog is never dismissed and buyNow
                        // is not called.
                        Thread.sleep(1500);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DiaLogUtils.dismissProgress();
                                ArrayList<ConfirmOrderProductIdsModel> idsModels = new ArrayList<>();
                                // Each buy-now call orders one item with quantity 1. The size and
                                // style chosen are passed only in the title text.
                                idsModels.add(new ConfirmOrderProductIdsModel("522973", 1, "288082"));
                                // The title joins style and size with " , "; for example,
                                // topSelected 1 and bottomSelected 2 give "女裝Tee , M".
                                buyNow(idsModels, topTabNames[topSelected] + " , " + sizeNames[bottomSelected], pictureName);
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void saveViewAsPng(View view, String fileName) {
        // The view must already be laid out, because createBitmap throws for a width or height of
        // 0. Write failures below are only logged and nothing is returned, so onClick goes on to
        // buyNow with the name either way.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        File file = new File(VersionUtil.getTshritFile(), fileName);
        // Any older file with the same name is removed first, so the new snapshot replaces it.
        if (file.exists()) file.delete();
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextValueHolder event) {
        faceImageView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) faceImageView.getLayoutParams();
        params.topMargin = ABLEStaticUtils.getSysWidth(ABLEProductFaceActivity.this) / 4;
        params.leftMargin = ABLEStaticUtils.getSysWidth(ABLEProductFaceActivity.this) * 11 / 20;
        faceImageView.setLayoutParams(params);
        String filePath = VersionUtil.getTshritPic(event.text).getPath();
        Glide.with(this).load(filePath).thumbnail(0.3f).into(faceImageView);
    }
}
