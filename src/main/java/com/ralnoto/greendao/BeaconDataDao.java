/*
 * Maps BeaconData objects to rows of the BEACON_DATA SQLite table for the greenDAO base class,
 * which calls these methods to create and drop the table, bind an entity to a statement and build
 * entities from query cursors. Each property's ordinal is its column position: binding uses
 * ordinal plus one because statement parameters count from 1, and reading uses the cursor offset
 * plus the ordinal. Null fields are left unbound and read back as null, booleans are stored as 1
 * or 0, and dates as epoch milliseconds. When id is null on insert, the database assigns it and
 * updateKeyAfterInsert writes it back.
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
 * DAO for table BEACON_DATA.
*/
public class BeaconDataDao extends AbstractDao<com.ralnoto.greendao.entity.BeaconData, Long> {

    public static final String TABLENAME = "BEACON_DATA";

    /**
     * Properties of entity BeaconData.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key on column _id; the ordinals must match the column order in
         * createTable, bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Udid = new Property(1, String.class, "udid", false, "UDID");
        public final static Property Major = new Property(2, String.class, "major", false, "MAJOR");
        public final static Property Minor = new Property(3, String.class, "minor", false, "MINOR");
        /**
         * A boxed Integer, so a missing accuracy can be stored as NULL.
         */
        public final static Property Accuracy = new Property(4, Integer.class, "accuracy", false, "ACCURACY");
        public final static Property Notification = new Property(5, String.class, "notification", false, "NOTIFICATION");
        /**
         * A Boolean kept in an INTEGER column as 1 or 0, or NULL when unset.
         */
        public final static Property IsNotification = new Property(6, Boolean.class, "isNotification", false, "IS_NOTIFICATION");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property Url = new Property(8, String.class, "url", false, "URL");
        public final static Property ClassId = new Property(9, String.class, "classId", false, "CLASS_ID");
        public final static Property EshopProductId = new Property(10, String.class, "eshopProductId", false, "ESHOP_PRODUCT_ID");
        public final static Property ImgPath = new Property(11, String.class, "imgPath", false, "IMG_PATH");
        /**
         * A Date kept in an INTEGER column as milliseconds since the epoch.
         */
        public final static Property SeeDate = new Property(12, java.util.Date.class, "seeDate", false, "SEE_DATE");
    };


    public BeaconDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column aliases the SQLite rowid, so inserting without an id lets
        // the database assign the next one.
        db.execSQL("CREATE TABLE " + constraint + "\"BEACON_DATA\" (" +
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
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes every stored row with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BEACON_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, com.ralnoto.greendao.entity.BeaconData entity) {
        // Statements are reused across entities, so old bindings are cleared first; a null field
        // then stays unbound and is written as NULL rather than keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // The parameter index is the property ordinal plus one: id is ordinal 0 and index 1,
            // udid is ordinal 1 and index 2, up to seeDate at index 13.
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
            // true is bound as 1 and false as 0; readEntity reads back any non-zero value as true.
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
            // Binds the date as epoch milliseconds, which readEntity turns back into a Date.
            stmt.bindLong(13, seeDate.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, com.ralnoto.greendao.entity.BeaconData entity) {
        // Same binding for the platform SQLiteStatement; it has to stay in step with the
        // DatabaseStatement version, or the two paths would write different columns.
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
    public Long getKey(com.ralnoto.greendao.entity.BeaconData entity) {
        if (entity != null) {
            // A null entity gives a null key rather than an exception, and so does an entity that
            // has not been saved yet.
            return entity.getId();
        }
        return null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, found at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    @Override
    public com.ralnoto.greendao.entity.BeaconData readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the same code can read the
        // table alone or next to other columns. Values go to the constructor in ordinal order,
        // with NULL columns becoming null fields.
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
    public void readEntity(Cursor cursor, com.ralnoto.greendao.entity.BeaconData entity, int offset) {
        // Fills an existing entity with the same column mapping as the constructor form; every
        // field is overwritten, null columns included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUdid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMajor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMinor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccuracy(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setNotification(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsNotification(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setClassId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEshopProductId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImgPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSeeDate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(com.ralnoto.greendao.entity.BeaconData entity, long rowId) {
        // Copies the rowid the database assigned into the entity, so later updates and deletes can
        // find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public boolean hasKey(com.ralnoto.greendao.entity.BeaconData entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that stored entities can be changed and written back.
        return true;
    }
}
