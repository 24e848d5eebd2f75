/*
 * Maps TransactionNews objects to rows of TRANSACTION_NEWS for greenDAO's AbstractDao.
 * createTable, Properties, both bindValues overloads and both readEntity overloads agree on one
 * column order. Parameters sit at ordinal + 1 and cursor columns at offset + ordinal. New objects
 * have a null id, which updateKeyAfterInsert replaces with the rowid after insert.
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
 * DAO for table TRANSACTION_NEWS.
*/
public class TransactionNewsDao extends AbstractDao<com.ralnoto.greendao.entity.TransactionNews, Long> {

    public static final String TABLENAME = "TRANSACTION_NEWS";

    /**
     * Properties of entity TransactionNews.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive long, so it is always bound and its column is NOT NULL; the other data columns
         * may be NULL.
         */
        public final static Property LastGetTime = new Property(1, long.class, "lastGetTime", false, "LAST_GET_TIME");
        public final static Property MemberId = new Property(2, String.class, "memberId", false, "MEMBER_ID");
        public final static Property Message = new Property(3, String.class, "message", false, "MESSAGE");
        /**
         * createDate is stored as TEXT as given, while Date below is stored as INTEGER
         * milliseconds.
         */
        public final static Property CreateDate = new Property(4, String.class, "createDate", false, "CREATE_DATE");
        /**
         * A Date with getTime() 3000 is bound as 3000 and rebuilt as new Date(3000) by readEntity.
         */
        public final static Property Date = new Property(5, java.util.Date.class, "date", false, "DATE");
    };


    public TransactionNewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, making a repeated create harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is the SQLite rowid alias, so leaving it NULL on insert lets SQLite choose it.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSACTION_NEWS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LAST_GET_TIME\" INTEGER NOT NULL," + // 1: lastGetTime
                "\"MEMBER_ID\" TEXT," + // 2: memberId
                "\"MESSAGE\" TEXT," + // 3: message
                "\"CREATE_DATE\" TEXT," + // 4: createDate
                "\"DATE\" INTEGER);"); // 5: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSACTION_NEWS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, com.ralnoto.greendao.entity.TransactionNews entity) {
        // Resets all parameters to NULL so nulls skipped below do not keep the previous entity's
        // values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound, even when 0, since the field is a primitive.
        stmt.bindLong(2, entity.getLastGetTime());
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(3, memberId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(5, createDate);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(6, date.getTime());
        }
    }

    /**
     * Must bind exactly as the DatabaseStatement overload above does.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, com.ralnoto.greendao.entity.TransactionNews entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLastGetTime());
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(3, memberId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(5, createDate);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(6, date.getTime());
        }
    }

    @Override
    public Long getKey(com.ralnoto.greendao.entity.TransactionNews entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives null, as for an unsaved entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public com.ralnoto.greendao.entity.TransactionNews readEntity(Cursor cursor, int offset) {
        // lastGetTime is read with no isNull check: its column is NOT NULL and the constructor
        // takes a primitive.
        com.ralnoto.greendao.entity.TransactionNews entity = new com.ralnoto.greendao.entity.TransactionNews(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // lastGetTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // memberId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // message
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createDate
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // date
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, com.ralnoto.greendao.entity.TransactionNews entity, int offset) {
        // Overwrites each field of the given instance, keeping the same column positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLastGetTime(cursor.getLong(offset + 1));
        entity.setMemberId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(com.ralnoto.greendao.entity.TransactionNews entity, long rowId) {
        // The key becomes the rowid SQLite assigned to the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public boolean hasKey(com.ralnoto.greendao.entity.TransactionNews entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
