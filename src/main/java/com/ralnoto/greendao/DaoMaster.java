/*
 * Ties the greenDAO schema together. Static methods create or drop all six entity tables. The
 * constructor wraps a SQLiteDatabase and registers each DAO class so that its config is stored in
 * daoConfigMap, and newSession builds a DaoSession from that map. DevOpenHelper creates the tables
 * on first open and replaces them when the schema version changes.
 */
package com.ralnoto.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point of the "note" database: registers every DAO and opens sessions on them.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and DevOpenHelper. Raising it triggers onUpgrade, which deletes
     * all stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables of all DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists set to true, tables that already exist are left as they are instead of
        // causing an error.
        BeaconDataDao.createTable(db, ifNotExists);
        CouponNewsDao.createTable(db, ifNotExists);
        LanguageTabDao.createTable(db, ifNotExists);
        NewsDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        TransactionNewsDao.createTable(db, ifNotExists);
    }

    /** Drops the tables of all DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BeaconDataDao.dropTable(db, ifExists);
        CouponNewsDao.dropTable(db, ifExists);
        LanguageTabDao.dropTable(db, ifExists);
        NewsDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        TransactionNewsDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        registerDaoClass(BeaconDataDao.class);
        registerDaoClass(CouponNewsDao.class);
        registerDaoClass(LanguageTabDao.class);
        registerDaoClass(NewsDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(TransactionNewsDao.class);
    }

    public DaoSession newSession() {
        // The default session uses the session identity scope, so it caches the entities it loads
        // and returns the same object for the same key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates every table on first open; a schema version change drops and recreates them all. */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // An upgrade keeps no data: every table is dropped, ignoring missing ones, and
            // recreated empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
