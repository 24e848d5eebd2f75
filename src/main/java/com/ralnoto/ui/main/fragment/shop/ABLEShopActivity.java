/*
 * Abstract activity that lists stores in tabs. A StoreLocationModel built with this activity as
 * its callback loads the data, and onStoresLoaded turns the result into tab titles and a pager, or
 * into an empty page when there are no stores. The first tab holds every store; each further tab
 * is a region whose stores are picked by matching categoryName to the tab title. The loaded bean
 * is kept in a field that the pager adapter reads each time it builds a page. Subclasses decide
 * what a tapped store opens through onStoreClick.
 */
package com.ralnoto.ui.main.fragment.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.bean.StoresLocationBean;
import com.ralnoto.ui.main.fragment.storelocation.StoreLocationCallback;
import com.ralnoto.ui.main.fragment.storelocation.StoreLocationModel;
import com.bumptech.glide.Glide;
import com.fingerth.commonadapter.listadapter.CommonListAdapter;
import com.fingerth.commonadapter.listadapter.ListHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class ABLEShopActivity extends ABLENormalActivity implements StoreLocationCallback {

    private ViewGroup shopLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View emptyPageLayout;
    private ImageView emptyPageImage;
    private TextView emptyText;
    private StoresLocationBean storesLocation;

    private StoreLocationModel presenter;
    /**
     * Highest page index reached by scrolling. It doubles as the pager's offscreen limit, so pages
     * already visited stay built.
     */
    private int maxPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_shop);

        // The model is given this activity as its StoreLocationCallback. loadStores runs from
        // initViews, after the views that onStoresLoaded changes have been bound.
        presenter = new StoreLocationModel(this);

        initViews();
    }

    private void initViews() {
        shopLayout = (ViewGroup)findViewById(R.id.shop_layout);
        tabLayout = (TabLayout)findViewById(R.id.tab_layout);
        viewPager = (ViewPager)findViewById(R.id.vp);

        emptyPageLayout = findViewById(R.id.empty_page_layout);
        emptyPageImage = (ImageView)findViewById(R.id.empty_page);
        emptyText = (TextView)findViewById(R.id.empty_tv);

        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), getIntent().getStringExtra("title"));
        initEmptyText();
        presenter.loadStores(this);
    }

    private void initEmptyText() {
        emptyText.setText(LanguageDaoUtils.getStrByFlag(this, "NoStoreInformation"));
    }

    @Override
    public void onStoresLoaded(StoresLocationBean storesLocation) {
        this.storesLocation = storesLocation;
        // A null result or missing data returns early and changes no visibility, so the layout
        // stays as it was inflated.
        if (this.storesLocation == null || this.storesLocation.data == null) {
            return;
        }
        String[] pageTitles;
        // The title array is one longer than regionList: index 0 holds the localized Complete
        // string and index i+1 holds region i. For example, two regions give three tabs. With no
        // regions only the Complete tab exists.
        if (this.storesLocation.data.regionList != null && this.storesLocation.data.regionList.size() > 0) {
            pageTitles = new String[this.storesLocation.data.regionList.size() + 1];
            pageTitles[0] = LanguageDaoUtils.getStrByFlag(this, "Complete");
            for (int i = 0; i < this.storesLocation.data.regionList.size(); i++) {
                pageTitles[i + 1] = this.storesLocation.data.regionList.get(i);
            }
        } else {
            pageTitles = new String[]{LanguageDaoUtils.getStrByFlag(this, "Complete")};
        }
        // Stores present: the pager and tabs are shown. Otherwise the empty page is shown with the
        // shop image.
        if (this.storesLocation.data.storeList != null && this.storesLocation.data.storeList.size() > 0) {
            shopLayout.setVisibility(View.VISIBLE);
            emptyPageLayout.setVisibility(View.GONE);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            StorePagerAdapter adapter = new StorePagerAdapter(this, pageTitles);
            // ViewPager raises any limit below 1 to 1, so this starts by keeping only neighbouring
            // pages. The listener below grows the limit as the user moves right.
            viewPager.setOffscreenPageLimit(0);
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            viewPager.addOnPageChangeListener(new MyOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The limit only grows. For example, reaching page 3 sets maxPage and the
                    // limit to 3, which keeps up to three pages built on each side.
                    if (maxPage < position) {
                        maxPage = position;
                        viewPager.setOffscreenPageLimit(maxPage);
                    }
                }

            });
        } else {
            shopLayout.setVisibility(View.GONE);
            emptyPageLayout.setVisibility(View.VISIBLE);
            emptyPageImage.setImageResource(R.drawable.empty_page_shop);
        }
    }

    /**
     * Called with the tapped store from the list on any tab.
     */
    public abstract void onStoreClick(StoresLocationBean.Stores shop);

    /**
     * ViewPager适配类
     */
    private class StorePagerAdapter extends PagerAdapter {
        private Activity activity;
        private String[] pageTitles;

        public StorePagerAdapter(Activity activity, @NonNull String[] pageTitles) {
            this.activity = activity;
            this.pageTitles = pageTitles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            // Each page inflates its own list, and the stores are read from the storesLocation
            // field at the moment the page is built.
            View view = LayoutInflater.from(activity).inflate(R.layout.vp_stores_list_fragment_view, null, false);

            final List<StoresLocationBean.Stores> storeList;
            // Page 0 uses the loaded list itself. Other pages copy only the stores whose
            // categoryName equals the tab title, using TextUtils.equals, so two nulls count as
            // equal.
            if (position == 0) {
                storeList = storesLocation.data.storeList;
            } else {
                storeList = new ArrayList<>();
                for (int i = 0; i < storesLocation.data.storeList.size(); i++) {
                    if (TextUtils.equals(pageTitles[position], storesLocation.data.storeList.get(i).categoryName)) {
                        storeList.add(storesLocation.data.storeList.get(i));
                    }
                }
            }
            ListView listView = (ListView) view.findViewById(R.id.list_view);

            CommonListAdapter<StoresLocationBean.Stores> adapter = new CommonListAdapter<StoresLocationBean.Stores>(activity, storeList, R.layout.item_stores_list_view) {
                @Override
                public void convert(ListHolder holder, final int position, final StoresLocationBean.Stores stores) {
                    ImageView shopImage = holder.getView(R.id.shop_pic);
                    TextView name = holder.getView(R.id.name);
                    TextView address = holder.getView(R.id.address);
                    TextView workTime = holder.getView(R.id.time);
                    TextView phone = holder.getView(R.id.phone);
                    TextView distance = holder.getView(R.id.distance);

                    // With no images, the ImageView is cleared so a reused row does not keep what
                    // it last showed.
                    if (stores.storeImage != null && stores.storeImage.size() > 0) {
                            Glide.with(activity).load(stores.storeImage.get(0)).thumbnail(0.3f).into(shopImage);
                    } else {
                            Glide.with(activity).clear(shopImage);
                    }
                    name.setText(stores.storeName);
                    address.setText(stores.storeAddress);
                    workTime.setText(stores.businessHours);
                    phone.setText(stores.storePhone);
                    distance.setText(ABLEStaticUtils.getDistance(stores.distance));
                }
            };
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The size check keeps get() off an empty list. Here position is the tapped
                    // row, not the pager page, because it shadows the outer parameter.
                    if (storeList.size() > 0) {
                        onStoreClick(storeList.get(position));
                    }
                }
            });

            // The page has to be added to the container and returned as the key. isViewFromObject
            // then matches it by identity, and destroyItem removes that same view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
