/*
 * Builds one DAO per entity for a single session from the master's config map. It registers each
 * DAO under its entity class so the generic session methods can find the right DAO for an object.
 * Each DAO gets a cloned config with its own identity scope, so separate sessions do not share
 * entity caches.
 */
package com.ralnoto.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.ralnoto.greendao.entity.BeaconData;
import com.ralnoto.greendao.entity.CouponNews;
import com.ralnoto.greendao.entity.LanguageTab;
import com.ralnoto.greendao.entity.News;
import com.ralnoto.greendao.entity.SearchHistory;
import com.ralnoto.greendao.entity.TransactionNews;

/**
 * Holds one DAO per entity, each on its own copy of the master's DaoConfig with the session's
 * identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final BeaconDataDao beaconDataDao;
    private final CouponNewsDao couponNewsDao;
    private final LanguageTabDao languageTabDao;
    private final NewsDao newsDao;
    private final SearchHistoryDao searchHistoryDao;
    private final TransactionNewsDao transactionNewsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session has to hold the database before the DAOs are built and registered.
        super(db);

        // Each DAO is given this session along with a config prepared by config() for the
        // requested scope.
        beaconDataDao = new BeaconDataDao(config(daoConfigMap, BeaconDataDao.class, type), this);
        couponNewsDao = new CouponNewsDao(config(daoConfigMap, CouponNewsDao.class, type), this);
        languageTabDao = new LanguageTabDao(config(daoConfigMap, LanguageTabDao.class, type), this);
        newsDao = new NewsDao(config(daoConfigMap, NewsDao.class, type), this);
        searchHistoryDao = new SearchHistoryDao(config(daoConfigMap, SearchHistoryDao.class, type), this);
        transactionNewsDao = new TransactionNewsDao(config(daoConfigMap, TransactionNewsDao.class, type), this);

        // Maps entity classes to their DAOs; the session's generic insert, load and delete calls
        // look up the DAO by entity class.
        registerDao(BeaconData.class, beaconDataDao);
        registerDao(CouponNews.class, couponNewsDao);
        registerDao(LanguageTab.class, languageTabDao);
        registerDao(News.class, newsDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(TransactionNews.class, transactionNewsDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning leaves the master's shared config unchanged, so the identity scope set next
        // belongs to this session only. A DAO class missing from the map throws
        // NullPointerException here.
        DaoConfig daoConfig = daoConfigMap.get(daoClass).clone();
        // IdentityScopeType.Session gives the DAO an entity cache, while None gives it none.
        daoConfig.initIdentityScope(type);
        return daoConfig;
    }

    public BeaconDataDao getBeaconDataDao() {
        return beaconDataDao;
    }

    public CouponNewsDao getCouponNewsDao() {
        return couponNewsDao;
    }

    public LanguageTabDao getLanguageTabDao() {
        return languageTabDao;
    }

    public NewsDao getNewsDao() {
        return newsDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public TransactionNewsDao getTransactionNewsDao() {
        return transactionNewsDao;
    }
}
