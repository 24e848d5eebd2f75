/*
 * Maps News objects to rows of the NEWS table for greenDAO's AbstractDao, which calls these
 * overrides on each insert, update and query. Each Property ordinal is also three other things:
 * the column's position in createTable, the parameter index minus one in bindValues, and the
 * cursor position after offset in readEntity. A column change must therefore be made in all of
 * them. The _id key stays null until insert, when updateKeyAfterInsert copies in the SQLite rowid.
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
 * DAO for table NEWS.
*/
public class NewsDao extends AbstractDao<com.ralnoto.greendao.entity.News, Long> {

    public static final String TABLENAME = "NEWS";

    /**
     * Properties of entity News.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. Id is a
         * boxed Long, so a new entity can have no key, while newsId is a primitive long and so
         * always has a value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property newsId = new Property(1, long.class, "newsId", false, "NEWS_ID");
        public final static Property ImageUrl = new Property(2, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        /**
         * Kept as epoch milliseconds in an INTEGER column: a Date whose getTime() is 1500 is
         * stored as 1500 and read back as new Date(1500).
         */
        public final static Property OrderKey = new Property(6, java.util.Date.class, "orderKey", false, "ORDER_KEY");
    };


    public NewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so a second call on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is SQLite's rowid, so a row inserted with _id left NULL gets a
        // key chosen by SQLite. NEWS_ID is NOT NULL because bindValues always binds it.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NEWS_ID\" INTEGER NOT NULL," + // 1: newsId
                "\"IMAGE_URL\" TEXT," + // 2: imageUrl
                "\"TITLE\" TEXT," + // 3: title
                "\"TIME\" TEXT," + // 4: time
                "\"URL\" TEXT," + // 5: url
                "\"ORDER_KEY\" INTEGER);"); // 6: orderKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, com.ralnoto.greendao.entity.News entity) {
        // Clearing first resets every parameter to NULL, so on a reused statement a null field is
        // written as NULL rather than the value bound for the previous entity.
        stmt.clearBindings();
 
        // A null id is left unbound so the insert lets SQLite assign it.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNewsId());
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        java.util.Date orderKey = entity.getOrderKey();
        if (orderKey != null) {
            stmt.bindLong(7, orderKey.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the two must
     * stay identical column for column.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, com.ralnoto.greendao.entity.News entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNewsId());
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        java.util.Date orderKey = entity.getOrderKey();
        if (orderKey != null) {
            stmt.bindLong(7, orderKey.getTime());
        }
    }

    @Override
    public Long getKey(com.ralnoto.greendao.entity.News entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, nonzero when other
        // columns come first; _id is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public com.ralnoto.greendao.entity.News readEntity(Cursor cursor, int offset) {
        // Arguments follow the News constructor, in column order; newsId alone skips the isNull
        // check since its column is NOT NULL.
        com.ralnoto.greendao.entity.News entity = new com.ralnoto.greendao.entity.News(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // newsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imageUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // orderKey
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, com.ralnoto.greendao.entity.News entity, int offset) {
        // Refills an existing instance in place, with the same null handling as the overload
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewsId(cursor.getLong(offset + 1));
        entity.setImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrderKey(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(com.ralnoto.greendao.entity.News entity, long rowId) {
        // rowId is the id SQLite gave the new row; storing it lets later updates and deletes of
        // this object find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public boolean hasKey(com.ralnoto.greendao.entity.News entity) {
        // A null id marks an entity never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
