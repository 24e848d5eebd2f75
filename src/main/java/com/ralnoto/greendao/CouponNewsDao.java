package com.ralnoto.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.a.a.c_2;
import org.greenrobot.a.g;

/** 
 * DAO for table COUPON_NEWS.
*/
public class CouponNewsDao extends org.greenrobot.a.a_2<com.ralnoto.greendao.entity.CouponNews, Long> {

    /**
     * Column indices below follow the Properties ordinals. Keep Properties, createTable and the
     * bind and read methods in one order.
     */
    public static final String TABLENAME = "COUPON_NEWS";

    /**
     * Properties of entity CouponNews.
    */
    public static class Properties {
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g SiteId = new g(1, String.class, "SiteId", false, "SITE_ID");
        public final static g MemberId = new g(2, String.class, "MemberId", false, "MEMBER_ID");
        public final static g IsAll = new g(3, String.class, "IsAll", false, "IS_ALL");
        public final static g Type = new g(4, String.class, "Type", false, "TYPE");
        public final static g PreferentialNo = new g(5, String.class, "PreferentialNo", false, "PREFERENTIAL_NO");
        public final static g Message = new g(6, String.class, "Message", false, "MESSAGE");
        public final static g CreateDate = new g(7, String.class, "CreateDate", false, "CREATE_DATE");
        /**
         * Only this field is a Date and is stored as INTEGER milliseconds. CreateDate is kept as
         * TEXT as given.
         */
        public final static g Date = new g(8, java.util.Date.class, "date", false, "DATE");
    };


    public CouponNewsDao(org.greenrobot.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"COUPON_NEWS\" (" +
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
    public static void dropTable(org.greenrobot.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUPON_NEWS\"";
        db.a(sql);
    }

    @Override
    protected final void a(c_2 stmt, com.ralnoto.greendao.entity.CouponNews entity) {
        // Clearing first makes null fields bind as NULL, not the previous row's values.
        stmt.c();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indices are 1-based, so each is the ordinal + 1.
            stmt.a(1, id);
        }
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.a(2, siteId);
        }
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.a(3, memberId);
        }
 
        String isAll = entity.getIsAll();
        if (isAll != null) {
            stmt.a(4, isAll);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.a(5, type);
        }
 
        String preferentialNo = entity.getPreferentialNo();
        if (preferentialNo != null) {
            stmt.a(6, preferentialNo);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.a(7, message);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.a(8, createDate);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.a(9, date.getTime());
        }
    }

    @Override
    protected final void a(SQLiteStatement stmt, com.ralnoto.greendao.entity.CouponNews entity) {
        // Same rules as the method above: clear, then bind non-null fields at ordinal + 1.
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
    public Long a(com.ralnoto.greendao.entity.CouponNews entity) {
        return getKey(entity);
    }    

    public Long getKey(com.ralnoto.greendao.entity.CouponNews entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override
    public Long c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }    
    
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    @Override
    public com.ralnoto.greendao.entity.CouponNews d(Cursor cursor, int offset) {
        // Reads each column at offset + ordinal. NULL stays null, and date is rebuilt from epoch
        // milliseconds.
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
    protected final Long a(com.ralnoto.greendao.entity.CouponNews entity, long rowId) {
        // Writes the inserted rowid back as the entity's id.
        entity.setId(rowId);
        return rowId;
    }
}
