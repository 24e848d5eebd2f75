/*
 * Runs the app's database helper classes under Robolectric against the storage they open, with
 * Gson building the beans from JSON as a server reply would. Each test writes through a helper,
 * reads back through its query methods and checks the counts or values.
 */
package com.ralnoto.base.util.green_dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.ralnoto.base.model.BeaconBean;
import com.ralnoto.base.model.setting.CouponNewsBean;
import com.ralnoto.base.model.setting.LanguageBean;
import com.ralnoto.base.model.setting.NewsBean;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.green_dao.news.CouponNewsUtil;
import com.ralnoto.base.util.green_dao.news.NewsListUtils;
import com.ralnoto.base.util.green_dao.news.TransactionNewsDaoUtils;
import com.ralnoto.greendao.entity.BeaconData;
import com.ralnoto.greendao.entity.SearchHistory;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database "note" that the Application opens, through the app's own *DaoUtils. */
@RunWith(RobolectricTestRunner.class)
public class DaoUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    @Test
    public void translationsAreStoredUpdatedAndLookedUpByFlag() {
        // An unknown flag yields an empty string, not null.
        assertEquals("", LanguageDaoUtils.getStrByFlag(context, "home"));
        LanguageDaoUtils.addOrUpdateLanguage(context, gson.fromJson("{\"Flag\":\"home\",\"Content\":\"Home\"}", LanguageBean.LangList.class));
        LanguageDaoUtils.addOrUpdateLanguage(context, gson.fromJson("{\"Flag\":\"home\",\"Content\":\"Start\"}", LanguageBean.LangList.class));
        // A second add with the same Flag replaces the content rather than leaving two rows for
        // it.
        assertEquals("Start", LanguageDaoUtils.getStrByFlag(context, "home"));
        // hasLanguage is false with only the home flag stored and true after PleaseEnterKeyWords
        // is added.
        assertFalse(LanguageDaoUtils.hasLanguage(context));
        LanguageDaoUtils.addOrUpdateLanguage(context, gson.fromJson("{\"Flag\":\"PleaseEnterKeyWords\",\"Content\":\"Search\"}", LanguageBean.LangList.class));
        assertTrue(LanguageDaoUtils.hasLanguage(context));
    }

    @Test
    public void searchHistoryKeepsOneRowPerKeyword() {
        // SearchHistoryDaoUtils is given an Activity here rather than the application context.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SearchHistoryDaoUtils.addSearchHistoryKeyword(activity, "shoes");
        SearchHistoryDaoUtils.addSearchHistoryKeyword(activity, "shoes");
        SearchHistoryDaoUtils.addSearchHistoryKeyword(activity, "");
        SearchHistoryDaoUtils.addSearchHistoryKeyword(activity, "bag");
        // The repeated shoes and the empty keyword add no row, so two rows remain: shoes and bag.
        assertEquals(1, SearchHistoryDaoUtils.querySqlByKeyword(activity, "shoes").size());
        List<SearchHistory> all = SearchHistoryDaoUtils.querySqlAll(activity);
        assertEquals(2, all.size());
        SearchHistoryDaoUtils.delectSearchHistoryKeyword(activity, SearchHistoryDaoUtils.querySqlByKeyword(activity, "shoes").get(0));
        assertEquals(0, SearchHistoryDaoUtils.querySqlByKeyword(activity, "shoes").size());
        // delectAll clears whatever rows are left, here the bag row.
        SearchHistoryDaoUtils.delectAll(activity);
        assertEquals(0, SearchHistoryDaoUtils.querySqlAll(activity).size());
    }

    @Test
    public void beaconsAreFoundByIdsAndSeenOnesListed() {
        // A response with code 1 stores nothing. Only the code 0 response below adds beacons.
        BeaconDataDaoUtils.addBeaconData(context, gson.fromJson("{\"code\":1,\"data\":{\"beaconList\":[{\"udid\":\"u\",\"major\":\"1\",\"minor\":\"2\"}]}}", BeaconBean.class));
        assertEquals(0, BeaconDataDaoUtils.querySqlAll(context).size());

        BeaconDataDaoUtils.addBeaconData(context, gson.fromJson("{\"code\":0,\"data\":{\"beaconList\":["
                + "{\"udid\":\"u\",\"major\":\"1\",\"minor\":\"2\",\"notification\":\"Sale\"},"
                + "{\"udid\":\"u\",\"major\":\"1\",\"minor\":\"3\"}]}}", BeaconBean.class));
        // The lookup matches udid, major and minor together, so the minor 3 beacon is left out.
        List<BeaconData> found = BeaconDataDaoUtils.querySqlByKeyword(context, "u", "1", "2");
        assertEquals(1, found.size());
        // querySqlSee lists only beacons marked detected, and none are until the update below.
        assertEquals(0, BeaconDataDaoUtils.querySqlSee(context).size());

        BeaconData beacon = found.get(0);
        beacon.setDetected(true);
        beacon.setDetectedDate(new Date());
        BeaconDataDaoUtils.updateBeaconData(context, beacon);
        assertEquals(1, BeaconDataDaoUtils.querySqlSee(context).size());

        BeaconDataDaoUtils.delectAll(context);
        assertEquals(0, BeaconDataDaoUtils.querySqlAll(context).size());
    }

    @Test
    public void newsInboxRowsAreStoredFoundAndDeleted() {
        // The stored row is then found by the message's Id, 7, and removed through the row object
        // itself.
        NewsListUtils.addNews(context, null, gson.fromJson("{\"Id\":7,\"Title\":\"Hello\",\"Createdate\":\"2020-01-02 10:00:00\"}", NewsBean.NewsItems.class));
        assertEquals(1, NewsListUtils.querySqlByMsgId(context, 7).size());
        NewsListUtils.deleteNews(context, NewsListUtils.querySqlByMsgId(context, 7).get(0));
        assertEquals(0, NewsListUtils.querySqlByMsgId(context, 7).size());

        CouponNewsUtil.addCouponNewsBean(context, null, gson.fromJson("{\"MemberId\":\"m1\",\"Message\":\"10% off\"}", CouponNewsBean.CouponNewsMessages.class));
        // One coupon row and one order row are each checked by cursor count. The
        // try-with-resources block closes both cursors.
        TransactionNewsDaoUtils.addNewsBean(context, 3L, "m1", "Shipped", "2020-01-02", null, new Date());
        try (Cursor coupons = CouponNewsUtil.getDaoCursor(context); Cursor orders = TransactionNewsDaoUtils.getDaoCursor(context)) {
            assertEquals(1, coupons.getCount());
            assertEquals(1, orders.getCount());
        }
    }
}
