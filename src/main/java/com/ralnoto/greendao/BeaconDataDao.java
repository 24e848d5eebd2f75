package com.ralnoto.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.a.a.c_2;
import org.greenrobot.a.g;

/** 
 * DAO for table BEACON_DATA.
*/
public class BeaconDataDao extends org.greenrobot.a.a_2<com.ralnoto.greendao.entity.BeaconData, Long> {

    /**
     * Column indices in the bind and read methods below follow the Properties ordinals. Keep
     * Properties, createTable and those methods in the same order.
     */
    public static final String TABLENAME = "BEACON_DATA";

    /**
     * Properties of entity BeaconData.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key and maps to SQLite's "_id" rowid alias.
         */
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g Udid = new g(1, String.class, "udid", false, "UDID");
        public final static g Major = new g(2, String.class, "major", false, "MAJOR");
        public final static g Minor = new g(3, String.class, "minor", false, "MINOR");
        public final static g Accuracy = new g(4, Integer.class, "accuracy", false, "ACCURACY");
        public final static g Notification = new g(5, String.class, "notification", false, "NOTIFICATION");
        public final static g IsNotification = new g(6, Boolean.class, "isNotification", false, "IS_NOTIFICATION");
        public final static g Type = new g(7, String.class, "type", false, "TYPE");
        public final static g Url = new g(8, String.class, "url", false, "URL");
        public final static g ClassId = new g(9, String.class, "classId", false, "CLASS_ID");
        public final static g EshopProductId = new g(10, String.class, "eshopProductId", false, "ESHOP_PRODUCT_ID");
        public final static g ImgPath = new g(11, String.class, "imgPath", false, "IMG_PATH");
        public final static g SeeDate = new g(12, java.util.Date.class, "seeDate", false, "SEE_DATE");
    };


    public BeaconDataDao(org.greenrobot.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans are stored as INTEGER 0/1, and Date as INTEGER epoch milliseconds.
        db.a("CREATE TABLE " + constraint + "\"BEACON_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UDID\" TEXT," + // 1: udid
                "\"MAJOR\" TEXT," + // 2: major
                "\"MINOR\" TEXT," + // 3: minor
                "\"ACCURACY\" INTEGER," + // 4: accuracy
                "\"NOTIFICATION\" TEXT," + // 5: notification
                "\"IS_NOTIFICATION\" INTEGER," + // 6: isNotification
                "\"TYPE\" TEXT," + // 7: type
                "\"URL\" TEXT," + // 8: url
                "\"CLASS_ID\" TEXT," + // 9: classId
                "\"ESHOP_PRODUCT_ID\" TEXT," + // 10: eshopProductId
                "\"IMG_PATH\" TEXT," + // 11: imgPath
                "\"SEE_DATE\" INTEGER);"); // 12: seeDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BEACON_DATA\"";
        db.a(sql);
    }

    @Override
    protected final void a(c_2 stmt, com.ralnoto.greendao.entity.BeaconData entity) {
        // Bindings are cleared first, so any null field is left unbound and stored as NULL, not
        // the previous row's value.
        stmt.c();
 
        Long id = entity.getId();
        if (id != null) {
            // SQL bind indices are 1-based, so each is the property ordinal + 1.
            stmt.a(1, id);
        }
 
        String udid = entity.getUdid();
        if (udid != null) {
            stmt.a(2, udid);
        }
 
        String major = entity.getMajor();
        if (major != null) {
            stmt.a(3, major);
        }
 
        String minor = entity.getMinor();
        if (minor != null) {
            stmt.a(4, minor);
        }
 
        Integer accuracy = entity.getAccuracy();
        if (accuracy != null) {
            stmt.a(5, accuracy);
        }
 
        String notification = entity.getNotification();
        if (notification != null) {
            stmt.a(6, notification);
        }
 
        Boolean isNotification = entity.getIsNotification();
        if (isNotification != null) {
            stmt.a(7, isNotification ? 1L: 0L);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.a(8, type);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.a(9, url);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.a(10, classId);
        }
 
        String eshopProductId = entity.getEshopProductId();
        if (eshopProductId != null) {
            stmt.a(11, eshopProductId);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.a(12, imgPath);
        }
 
        java.util.Date seeDate = entity.getSeeDate();
        if (seeDate != null) {
            // Stored as epoch milliseconds, read back with new Date(long).
            stmt.a(13, seeDate.getTime());
        }
    }

    @Override
    protected final void a(SQLiteStatement stmt, com.ralnoto.greendao.entity.BeaconData entity) {
        // Same binding as the method above, with 1-based indices and nulls left as NULL after
        // clearing.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String udid = entity.getUdid();
        if (udid != null) {
            stmt.bindString(2, udid);
        }
 
        String major = entity.getMajor();
        if (major != null) {
            stmt.bindString(3, major);
        }
 
        String minor = entity.getMinor();
        if (minor != null) {
            stmt.bindString(4, minor);
        }
 
        Integer accuracy = entity.getAccuracy();
        if (accuracy != null) {
            stmt.bindLong(5, accuracy);
        }
 
        String notification = entity.getNotification();
        if (notification != null) {
            stmt.bindString(6, notification);
        }
 
        Boolean isNotification = entity.getIsNotification();
        if (isNotification != null) {
            // true is stored as 1 and false as 0. The read path treats any nonzero value as true.
            stmt.bindLong(7, isNotification ? 1L: 0L);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(10, classId);
        }
 
        String eshopProductId = entity.getEshopProductId();
        if (eshopProductId != null) {
            stmt.bindString(11, eshopProductId);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(12, imgPath);
        }
 
        java.util.Date seeDate = entity.getSeeDate();
        if (seeDate != null) {
            stmt.bindLong(13, seeDate.getTime());
        }
    }

    @Override
    public Long a(com.ralnoto.greendao.entity.BeaconData entity) {
        return getKey(entity);
    }    

    public Long getKey(com.ralnoto.greendao.entity.BeaconData entity) {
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
        // The key is column offset + 0. A NULL key gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    @Override
    public com.ralnoto.greendao.entity.BeaconData d(Cursor cursor, int offset) {
        // Cursor columns are read at offset + ordinal. Every column is null-checked, so NULL stays
        // null and is never turned into 0 or false.
        com.ralnoto.greendao.entity.BeaconData entity = new com.ralnoto.greendao.entity.BeaconData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // udid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // major
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // minor
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // accuracy
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // notification
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isNotification
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // classId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // eshopProductId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // imgPath
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)) // seeDate
        );
        return entity;
    }
    
    @Override
    protected final Long a(com.ralnoto.greendao.entity.BeaconData entity, long rowId) {
        // After an insert, the generated rowid is written back into the entity as its id.
        entity.setId(rowId);
        return rowId;
    }
}
