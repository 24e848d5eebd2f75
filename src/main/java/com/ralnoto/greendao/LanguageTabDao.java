/*
 * Maps LanguageTab entities to rows of the LANGUAGE_TAB table for greenDAO. createTable and
 * dropTable manage the table, and the two bindValues overloads write an entity's fields into
 * statement parameters 1 to 4. The readEntity methods read the columns back from a cursor starting
 * at an offset. The id column is an SQLite INTEGER PRIMARY KEY, so an insert without an id
 * receives the row id, which updateKeyAfterInsert copies into the entity. Dates are stored as
 * milliseconds since the epoch.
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
 * DAO for table LANGUAGE_TAB.
*/
public class LanguageTabDao extends AbstractDao<com.ralnoto.greendao.entity.LanguageTab, Long> {

    /**
     * The table name, which matches the name used in the SQL below.
     */
    public static final String TABLENAME = "LANGUAGE_TAB";

    /**
     * Properties of entity LanguageTab.
    */
    public static class Properties {
        /**
         * The property ordinals 0 to 3 match the column order in createTable, the bind indexes
         * minus one and the cursor offsets used below. Reordering one means reordering all of
         * them.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property flag = new Property(1, String.class, "flag", false, "FLAG");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Date = new Property(3, java.util.Date.class, "date", false, "DATE");
    };


    public LanguageTabDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" declared as INTEGER PRIMARY KEY acts as SQLite's rowid, so leaving it NULL on
        // insert makes SQLite assign it.
        db.execSQL("CREATE TABLE " + constraint + "\"LANGUAGE_TAB\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FLAG\" TEXT," + // 1: flag
                "\"CONTENT\" TEXT," + // 2: content
                "\"DATE\" INTEGER);"); // 3: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LANGUAGE_TAB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, com.ralnoto.greendao.entity.LanguageTab entity) {
        // Needed because statements are reused. A null field is skipped rather than bound, so
        // without clearing it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes start at 1 and follow the column order. A null id leaves this
            // parameter NULL, so SQLite assigns a row id.
            stmt.bindLong(1, id);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(2, flag);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // The date is stored as milliseconds since the epoch and rebuilt with new Date(long)
            // when read.
            stmt.bindLong(4, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, com.ralnoto.greendao.entity.LanguageTab entity) {
        // Performs the same binding as the DatabaseStatement overload, but for the platform
        // SQLiteStatement, so the two overloads must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(2, flag);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(4, date.getTime());
        }
    }

    @Override
    public Long getKey(com.ralnoto.greendao.entity.LanguageTab entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity, so it sits at offset + 0. The offset lets an
        // entity's columns start in the middle of a cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public com.ralnoto.greendao.entity.LanguageTab readEntity(Cursor cursor, int offset) {
        // Null columns become null fields, and the column at offset + 3 is turned back into a Date
        // from its milliseconds.
        com.ralnoto.greendao.entity.LanguageTab entity = new com.ralnoto.greendao.entity.LanguageTab(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // flag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // date
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, com.ralnoto.greendao.entity.LanguageTab entity, int offset) {
        // Fills an existing entity in place instead of creating a new one, using the same offsets.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFlag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(com.ralnoto.greendao.entity.LanguageTab entity, long rowId) {
        // rowId equals the _id value because that column aliases the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public boolean hasKey(com.ralnoto.greendao.entity.LanguageTab entity) {
        // An entity with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity.
        return true;
    }
}
