/*
 * Maps UrlModel objects to rows of the URL_MODEL SQLite table and back for the AbstractDao base
 * class, which calls these overrides on insert, update, load and key lookups. The Properties
 * ordinals, the column list in createTable, the bind positions in both bindValues methods and the
 * offsets in the readers share one ten-column order, and must be changed together. Dates are
 * stored as epoch milliseconds. The only column that cannot be NULL, apart from the key assigned
 * on insert, is SYS_STATUS, since it is backed by the only primitive field.
 */
package com.dalsanex.lightnote.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dalsanex.lightnote.model.UrlModel;

/**
 * DAO for table "URL_MODEL", in the form greenDAO generates.
 */
public class UrlModelDao extends AbstractDao<UrlModel, Long> {

    /**
     * Table name; createTable and dropTable repeat it literally.
     */
    public static final String TABLENAME = "URL_MODEL";

    /**
     * Properties of entity UrlModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key, stored in _id; each ordinal is the
         * column index when reading from offset 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ObjectId = new Property(1, String.class, "objectId", false, "OBJECT_ID");
        public final static Property RelativeId = new Property(2, Long.class, "relativeId", false, "RELATIVE_ID");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property CreatedAt = new Property(5, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(6, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        /**
         * Only primitive property, so its column is NOT NULL and bindValues always binds it.
         */
        public final static Property SysStatus = new Property(7, int.class, "sysStatus", false, "SYS_STATUS");
        public final static Property SysTime = new Property(8, java.util.Date.class, "sysTime", false, "SYS_TIME");
        public final static Property UserId = new Property(9, String.class, "userId", false, "USER_ID");
    }

    /**
     * Hands the session to the base class only; no field keeps it and no attachEntity override
     * passes it to entities.
     */
    public UrlModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is; with false, execSQL fails if
        // URL_MODEL already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"URL_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OBJECT_ID\" TEXT," + // 1: objectId
                "\"RELATIVE_ID\" INTEGER," + // 2: relativeId
                "\"URL\" TEXT," + // 3: url
                "\"TITLE\" TEXT," + // 4: title
                "\"CREATED_AT\" INTEGER," + // 5: createdAt
                "\"UPDATED_AT\" INTEGER," + // 6: updatedAt
                "\"SYS_STATUS\" INTEGER NOT NULL ," + // 7: sysStatus
                "\"SYS_TIME\" INTEGER," + // 8: sysTime
                "\"USER_ID\" TEXT);"); // 9: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes URL_MODEL and its rows; without IF EXISTS, execSQL fails if the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"URL_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Binds the property of ordinal n-1 to parameter n. Bindings are cleared first so a skipped
     * null field is NULL rather than a leftover from an earlier entity on the same statement. A
     * null id lets SQLite assign the row id for the INTEGER PRIMARY KEY.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UrlModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(2, objectId);
        }

        Long relativeId = entity.getRelativeId();
        if (relativeId != null) {
            stmt.bindLong(3, relativeId);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Bound as milliseconds; for example, new Date(3000) binds 3000 at position 6.
            stmt.bindLong(6, createdAt.getTime());
        }

        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(7, updatedAt.getTime());
        }
        stmt.bindLong(8, entity.getSysStatus());

        java.util.Date sysTime = entity.getSysTime();
        if (sysTime != null) {
            stmt.bindLong(9, sysTime.getTime());
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(10, userId);
        }
    }

    /**
     * Same bindings for the platform's SQLiteStatement; keep both bodies identical position for
     * position.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UrlModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(2, objectId);
        }

        Long relativeId = entity.getRelativeId();
        if (relativeId != null) {
            stmt.bindLong(3, relativeId);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(6, createdAt.getTime());
        }

        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(7, updatedAt.getTime());
        }
        stmt.bindLong(8, entity.getSysStatus());

        java.util.Date sysTime = entity.getSysTime();
        if (sysTime != null) {
            stmt.bindLong(9, sysTime.getTime());
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(10, userId);
        }
    }

    /**
     * Reads the key from the column at offset; a NULL column gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates a UrlModel from ten columns starting at offset, so earlier columns in the row may
     * belong to something else. For example, with offset 4, userId comes from column 13. Every
     * column except sysStatus is checked with isNull first.
     */
    @Override
    public UrlModel readEntity(Cursor cursor, int offset) {
        UrlModel entity = new UrlModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // objectId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // relativeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // createdAt
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // updatedAt
            cursor.getInt(offset + 7), // sysStatus
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // sysTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // userId
        );
        return entity;
    }

    /**
     * Refills an existing entity from the same columns and with the same null handling as the
     * constructor-based reader; change the two together.
     */
    @Override
    public void readEntity(Cursor cursor, UrlModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setObjectId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRelativeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatedAt(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setUpdatedAt(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setSysStatus(cursor.getInt(offset + 7));
        entity.setSysTime(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setUserId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    /**
     * Copies the row id assigned on insert into the entity's id; for example, rowId 7 makes
     * getId() return 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(UrlModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null for a null entity and also for one not yet given an id.
     */
    @Override
    public Long getKey(UrlModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once an id is present, set either by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(UrlModel entity) {
        return entity.getId() != null;
    }

    /**
     * Lets the base class change UrlModel objects in place, for example to store the id after an
     * insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
