/*
 * Maps CouponNews objects to the nine columns of the COUPON_NEWS table for the greenDAO base
 * class. It uses the same scheme as the beacon DAO: parameter indexes are the ordinal plus one,
 * cursor reads use the offset plus the ordinal, null fields are left unbound, and the id is
 * written back after insert. Every field except id and date is a string in a TEXT column, and date
 * is stored as epoch milliseconds.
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
 * DAO for table COUPON_NEWS.
*/
public class CouponNewsDao extends AbstractDao<com.ralnoto.greendao.entity.CouponNews, Long> {

    public static final String TABLENAME = "COUPON_NEWS";

    /**
     * Properties of entity CouponNews.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key on column _id; the ordinals must match the column order in
         * createTable, bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The Java property names here start with a capital, as in SiteId, while the columns use
         * upper case with underscores.
         */
        public final static Property SiteId = new Property(1, String.class, "SiteId", false, "SITE_ID");
        public final static Property MemberId = new Property(2, String.class, "MemberId", false, "MEMBER_ID");
        /**
         * IsAll is a String rather than a Boolean, so its text is stored exactly as given.
         */
        public final static Property IsAll = new Property(3, String.class, "IsAll", false, "IS_ALL");
        public final static Property Type = new Property(4, String.class, "Type", false, "TYPE");
        public final static Property PreferentialNo = new Property(5, String.class, "PreferentialNo", false, "PREFERENTIAL_NO");
        public final static Property Message = new Property(6, String.class, "Message", false, "MESSAGE");
        /**
         * CreateDate is stored as the text it holds, separately from the date property, which is
         * stored as epoch milliseconds.
         */
        public final static Property CreateDate = new Property(7, String.class, "CreateDate", false, "CREATE_DATE");
        public final static Property Date = new Property(8, java.util.Date.class, "date", false, "DATE");
    };


    public CouponNewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases the rowid, so an insert with no id gets one assigned
        // by the database.
        db.execSQL("CREATE TABLE " + constraint + "\"COUPON_NEWS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SITE_ID\" TEXT," + // 1: siteId
                "\"MEMBER_ID\" TEXT," + // 2: memberId
                "\"IS_ALL\" TEXT," + // 3: isAll
                "\"TYPE\" TEXT," + // 4: type
                "\"PREFERENTIAL_NO\" TEXT," + // 5: preferentialNo
                "\"MESSAGE\" TEXT," + // 6: message
                "\"CREATE_DATE\" TEXT," + // 7: createDate
                "\"DATE\" INTEGER);"); // 8: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes every stored coupon row with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUPON_NEWS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, com.ralnoto.greendao.entity.CouponNews entity) {
        // Clearing first matters because statements are reused, so an unset field is written as
        // NULL rather than keeping the prior entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Index is the ordinal plus one: id binds at 1, siteId at 2, and date at 9.
            stmt.bindLong(1, id);
        }
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(2, siteId);
        }
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(3, memberId);
        }
 
        String isAll = entity.getIsAll();
        if (isAll != null) {
            stmt.bindString(4, isAll);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String preferentialNo = entity.getPreferentialNo();
        if (preferentialNo != null) {
            stmt.bindString(6, preferentialNo);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(8, createDate);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // The date is bound as milliseconds since the epoch.
            stmt.bindLong(9, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, com.ralnoto.greendao.entity.CouponNews entity) {
        // Platform SQLiteStatement twin of the binding above; the two must keep the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(2, siteId);
        }
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(3, memberId);
        }
 
        String isAll = entity.getIsAll();
        if (isAll != null) {
            stmt.bindString(4, isAll);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String preferentialNo = entity.getPreferentialNo();
        if (preferentialNo != null) {
            stmt.bindString(6, preferentialNo);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(8, createDate);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(9, date.getTime());
        }
    }

    @Override
    public Long getKey(com.ralnoto.greendao.entity.CouponNews entity) {
        if (entity != null) {
            // Both a null entity and an unsaved entity give a null key.
            return entity.getId();
        }
        return null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    @Override
    public com.ralnoto.greendao.entity.CouponNews readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, and the values go
        // to the constructor in ordinal order.
        com.ralnoto.greendao.entity.CouponNews entity = new com.ralnoto.greendao.entity.CouponNews(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // siteId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // memberId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // isAll
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // preferentialNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // message
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createDate
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)) // date
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, com.ralnoto.greendao.entity.CouponNews entity, int offset) {
        // Overwrites every field of the given entity, null columns included, using the same
        // mapping as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSiteId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMemberId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsAll(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPreferentialNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMessage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(com.ralnoto.greendao.entity.CouponNews entity, long rowId) {
        // Stores the rowid the database assigned, so the entity can be updated or deleted later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public boolean hasKey(com.ralnoto.greendao.entity.CouponNews entity) {
        // An entity with a null id is treated as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that stored coupon entities can be changed and written back.
        return true;
    }
}
