/*
 * Converts SearchHistory objects, a keyword with a Date, to and from rows of SEARCH_HISTORY for
 * greenDAO's AbstractDao. Four things line up: column order in createTable, Property ordinals,
 * bind indexes (ordinal + 1) and cursor positions (offset + ordinal). The date travels as epoch
 * milliseconds. The key is null on new objects and gets the inserted rowid through
 * updateKeyAfterInsert.
 */
package com.ralnoto.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table SEARCH_HISTORY.
*/
public class SearchHistoryDao extends AbstractDao<com.ralnoto.greendao.entity.SearchHistory, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    /**
     * Properties of entity SearchHistory.
    */
    public static class Properties {
        /**
         * Only Id is the primary key. All three fields are object types, so every column may be
         * NULL and none is marked NOT NULL in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
        /**
         * The DATE column holds getTime() milliseconds; a stored 2000 reads back as new
         * Date(2000).
         */
        public final static Property Date = new Property(2, java.util.Date.class, "date", false, "DATE");
    };


    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS only when asked, so a repeated create does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEYWORD\" TEXT," + // 1: keyword
                "\"DATE\" INTEGER);"); // 2: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, com.ralnoto.greendao.entity.SearchHistory entity) {
        // Bindings on a reused statement persist until cleared. Without this, a null keyword or
        // date would keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Index 2 is Keyword's ordinal 1 plus one, as SQLite parameters count from 1.
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date.getTime());
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for SQLiteStatement; a change to one must be copied
     * to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, com.ralnoto.greendao.entity.SearchHistory entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date.getTime());
        }
    }

    @Override
    public Long getKey(com.ralnoto.greendao.entity.SearchHistory entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at offset; a NULL column gives null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public com.ralnoto.greendao.entity.SearchHistory readEntity(Cursor cursor, int offset) {
        // Constructor arguments come in column order: id, keyword, date.
        com.ralnoto.greendao.entity.SearchHistory entity = new com.ralnoto.greendao.entity.SearchHistory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyword
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)) // date
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, com.ralnoto.greendao.entity.SearchHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(com.ralnoto.greendao.entity.SearchHistory entity, long rowId) {
        // Stores the rowid of the new row as the key so later calls address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public boolean hasKey(com.ralnoto.greendao.entity.SearchHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
