/*
 * Lets the user pick favourite categories. It fetches the full category list, shows it as a
 * three-column grid, flips an item's like flag on each tap, and posts the liked ids when the title
 * bar's done action is pressed. loveClassBean is the shared state: loadClasses fills it, the
 * adapter reads it, onItemClick edits it in place, and saveFavoriteClasses builds the request from
 * it. Pressing done before a successful load does nothing, because the save returns early while
 * loveClassBean or its list is null.
 */
package com.ralnoto.ui.member.collection;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.product.LoveClassBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.bean.Favorite;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 喜欢的类别页面的基类
 */

public abstract class ABLELoveClassActivity extends ABLENormalActivity implements CommonRecyclerAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    /**
     * Holds the last category response. It is null until a response parses and is reset to null
     * before each parse.
     */
    private LoveClassBean loveClassBean;
    private CommonRecyclerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_love_class);

        initView();

        loadClasses();
    }


    private void initView() {
        // recycler view
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The title bar's done action is the only thing that calls saveFavoriteClasses.
        setEventTextBar((TitlebarFrameLayout)findViewById(R.id.public_title_layout),
                LanguageDaoUtils.getStrByFlag(ABLELoveClassActivity.this, "LikeCategory"),
                LanguageDaoUtils.getStrByFlag(ABLELoveClassActivity.this, "Done"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveFavoriteClasses();
                    }
                });

    }

    /**
     * 加载全部的收藏类别
     */
    private void loadClasses() {

        // Both the success callback and the failure callback dismiss this progress dialog.
        DiaLogUtils.showProgress(this, false);

        Map<String, String> params = CommonParams.getDeviceParams(this);
        RequestManager.getInstance(this).getRequest("https://api.shop.example/shop/api/Class/GetCategoryListV5",
                params, new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(final String response) {

                        DiaLogUtils.dismissProgress();

                        LogUtils.verbose("ABLELoveClassActivity", "收藏类别:" + response);

                        // It is cleared first so that a response that fails to parse leaves it
                        // null, which later makes saveFavoriteClasses return without posting.
                        loveClassBean = null;
                        try {
                            Gson gson = new Gson();
                            loveClassBean = gson.fromJson(response, LoveClassBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // An empty or missing list shows nothing. An empty but present list still
                        // lets saving go ahead, and the save then posts an empty array.
                        if (loveClassBean != null && loveClassBean.data != null
                                && loveClassBean.data.list != null && loveClassBean.data.list.size() > 0) {
                            showClasses();
                        }
                    }
                }, new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String failUrl) {
                        DiaLogUtils.dismissProgress();
                        ABLEToastUtils.showToast(ABLELoveClassActivity.this,
                                LanguageDaoUtils.getStrByFlag(ABLELoveClassActivity.this, "NetworkError"));
                    }
                });
    }

    /**
     * 显示全部的收藏标签
     */
    private void showClasses() {
        // A new three-column GridLayoutManager is set on every call, but the adapter is built only
        // once.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        if (adapter == null) {
            // The adapter is given the same list that onItemClick later edits.
            adapter = new CommonRecyclerAdapter<LoveClassBean.ClassData>(this, loveClassBean.data.list) {
                @Override
                public void onBind(Holder holder, int position, LoveClassBean.ClassData classData) {
                    bindItem(holder, position, classData);
                }

                @Override
                public int setLayoutId(int viewType) {
                    return R.layout.item_love_class_recycler_view;
                }

                public void bindItem(Holder holder, int position, LoveClassBean.ClassData classData) {
                    FrameLayout tvLayout = (FrameLayout) holder.getView(R.id.tv_layout);
                    TextView tv = (TextView) holder.getView(R.id.tv);
                    tv.setText(classData.name);

                    // A like value of 1 draws the item with the app button colour for both the
                    // background helper and the text. Any other value gives grey text on a #F4F5F7
                    // background.
                    if (classData.like == 1) {
                        tvLayout.setBackground(BgUtils.getMeLoginBgV6(ABLELoveClassActivity.this, Color.parseColor(AppInfoUtils.getButtonColor())));
                        tv.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
                    } else {
                        tv.setTextColor(Color.GRAY);
                        tvLayout.setBackground(BgUtils.getBgV5(ABLELoveClassActivity.this, Color.parseColor("#F4F5F7")));
                    }
                }
            };
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            // A later load passes the new list to the existing adapter instead of building another
            // one.
            adapter.addDatas(loveClassBean.data.list);
        }
    }

    /**
     * 点击item--标签 需要切换标签的选择状态
     */
    @Override
    public void onItemClick(int pos, Object o) {
        // The new flag is computed from the clicked item's like and written to the list entry at
        // pos: 1 becomes 0, while 0 or any other value becomes 1.
        LoveClassBean.ClassData clickClass = (LoveClassBean.ClassData) o;
        loveClassBean.data.list.get(pos).like = clickClass.like == 1 ? 0 : 1;
        if (adapter != null) {
            // The same edited list is handed back to the adapter after each toggle.
            adapter.addDatas(loveClassBean.data.list);
        }
    }


    /**
     * 保存收藏类别
     */
    private void saveFavoriteClasses() {

        // 类别尚未加载成功
        if (loveClassBean == null || loveClassBean.data == null || loveClassBean.data.list == null) {
            return;
        }

        ArrayList<Favorite> favorites = new ArrayList<>();
        // Only entries whose like equals 1 become Favorite objects, so with nothing liked the list
        // stays empty.
        for (int i = 0; i < loveClassBean.data.list.size(); i++) {
            if (loveClassBean.data.list.get(i).like == 1) {
                Favorite favorite = new Favorite(loveClassBean.data.list.get(i).classID);
                favorites.add(favorite);
            }
        }

        DiaLogUtils.showProgress(this, false);

        Map<String, String> params = CommonParams.getDeviceParams(ABLELoveClassActivity.this);

        Gson gson = new Gson();
        // Gson writes each Favorite as an object keyed by its field name, so liked classes with
        // ids 12 and 30 give [{"classId":"12"},{"classId":"30"}].
        String classIDs = gson.toJson(favorites);

        // The JSON text is sent as the classIds parameter together with the device parameters.
        params.put("classIds", classIDs);

        RequestManager.getInstance(this).postRequest("https://api.shop.example/shop/api/class/UpdateFavoriteCategoryV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String response) {
                DiaLogUtils.dismissProgress();

                LogUtils.verbose("ABLELoveClassActivity", "更新收藏类别 :" + response);

                // A response without an int code or a string message throws into the catch. The
                // dialog is already dismissed by then, so the screen stays open with no message.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    // Code 0 shows the server message as a toast and closes the screen. Any other
                    // code shows the message in an info dialog and keeps the current selections
                    // for another try.
                    if (code == 0) {
                        ABLEToastUtils.showToast(ABLELoveClassActivity.this, message);
                        finish();
                    } else {
                        DiaLogUtils.showInfo(ABLELoveClassActivity.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String failUrl) {
                // On failure the dialog is dismissed and a localized network-error toast is shown,
                // while the screen and its selections stay as they are.
                DiaLogUtils.dismissProgress();

                ABLEToastUtils.showToast(ABLELoveClassActivity.this,
                        LanguageDaoUtils.getStrByFlag(ABLELoveClassActivity.this, "NetworkError"));
            }
        });
    }

}
