/*
 * Maps DrawModel objects to rows of the DRAW_MODEL SQLite table for greenDAO's AbstractDao. Each
 * Properties ordinal is the column's position in createTable, its bind index minus one in both
 * bindValues overloads, and its cursor column minus offset when reading. The primary key is not
 * first but at ordinal 3, so readKey and the id reads use offset + 3 and binding uses index 4.
 * SQLite assigns the id when an entity is inserted with a null id, and updateKeyAfterInsert copies
 * it back. Dates are stored as INTEGER millisecond values.
 */
package com.dalsanex.lightnote.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dalsanex.lightnote.model.DrawModel;

/**
 * DAO for table "DRAW_MODEL", in the form greenDAO generates.
 */
public class DrawModelDao extends AbstractDao<DrawModel, Long> {

    public static final String TABLENAME = "DRAW_MODEL";

    /**
     * Properties of entity DrawModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the column order in createTable. Any change here must be made the same
         * way in createTable, both bindValues methods and both readEntity methods.
         */
        public final static Property ObjectId = new Property(0, String.class, "objectId", false, "OBJECT_ID");
        public final static Property Bg = new Property(1, String.class, "bg", false, "BG");
        public final static Property CreatedAt = new Property(2, java.util.Date.class, "createdAt", false, "CREATED_AT");
        /**
         * The key property is at ordinal 3, not 0, and readKey depends on that position.
         */
        public final static Property Id = new Property(3, Long.class, "id", true, "_id");
        public final static Property ImageUrl = new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property RelativeId = new Property(5, Long.class, "relativeId", false, "RELATIVE_ID");
        public final static Property SourceData = new Property(6, String.class, "sourceData", false, "SOURCE_DATA");
        public final static Property UpdatedAt = new Property(7, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property SysStatus = new Property(8, int.class, "sysStatus", false, "SYS_STATUS");
        public final static Property SysTime = new Property(9, java.util.Date.class, "sysTime", false, "SYS_TIME");
        public final static Property UserId = new Property(10, String.class, "userId", false, "USER_ID");
    }

    public DrawModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column "_id" is declared fourth. As an INTEGER PRIMARY KEY it is SQLite's row
        // id, which SQLite fills in when the bound value is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DRAW_MODEL\" (" + //
                "\"OBJECT_ID\" TEXT," + // 0: objectId
                "\"BG\" TEXT," + // 1: bg
                "\"CREATED_AT\" INTEGER," + // 2: createdAt
                "\"_id\" INTEGER PRIMARY KEY ," + // 3: id
                "\"IMAGE_URL\" TEXT," + // 4: imageUrl
                "\"RELATIVE_ID\" INTEGER," + // 5: relativeId
                "\"SOURCE_DATA\" TEXT," + // 6: sourceData
                "\"UPDATED_AT\" INTEGER," + // 7: updatedAt
                "\"SYS_STATUS\" INTEGER NOT NULL ," + // 8: sysStatus
                "\"SYS_TIME\" INTEGER," + // 9: sysTime
                "\"USER_ID\" TEXT);"); // 10: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAW_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrawModel entity) {
        // Clearing resets every parameter to NULL, so a null field skipped below does not carry
        // over a value bound for an earlier entity on a reused statement.
        stmt.clearBindings();

        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(1, objectId);
        }

        String bg = entity.getBg();
        if (bg != null) {
            stmt.bindString(2, bg);
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(3, createdAt.getTime());
        }

        // id has ordinal 3, so it binds at index 4; leaving it unbound on insert lets SQLite
        // choose the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(4, id);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }

        Long relativeId = entity.getRelativeId();
        if (relativeId != null) {
            stmt.bindLong(6, relativeId);
        }

        String sourceData = entity.getSourceData();
        if (sourceData != null) {
            stmt.bindString(7, sourceData);
        }

        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(8, updatedAt.getTime());
        }
        // The primitive sysStatus is always bound, at index 9 (ordinal 8 + 1), matching its NOT
        // NULL column.
        stmt.bindLong(9, entity.getSysStatus());

        java.util.Date sysTime = entity.getSysTime();
        if (sysTime != null) {
            stmt.bindLong(10, sysTime.getTime());
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(11, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DrawModel entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement. Both overloads
        // must use the same index for each field.
        stmt.clearBindings();

        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(1, objectId);
        }

        String bg = entity.getBg();
        if (bg != null) {
            stmt.bindString(2, bg);
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(3, createdAt.getTime());
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(4, id);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }

        Long relativeId = entity.getRelativeId();
        if (relativeId != null) {
            stmt.bindLong(6, relativeId);
        }

        String sourceData = entity.getSourceData();
        if (sourceData != null) {
            stmt.bindString(7, sourceData);
        }

        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(8, updatedAt.getTime());
        }
        stmt.bindLong(9, entity.getSysStatus());

        java.util.Date sysTime = entity.getSysTime();
        if (sysTime != null) {
            stmt.bindLong(10, sysTime.getTime());
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(11, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from its fourth column. For example, with offset 0 the id comes from
        // cursor column 3, and with offset 5 it comes from column 8.
        return cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }

    @Override
    public DrawModel readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinals 0 to 10, which is also the constructor's order. Dates are
        // rebuilt from milliseconds, so a stored 2000 becomes new Date(2000L). Nullable columns
        // are tested with isNull, because a NULL read as a number would become 0.
        DrawModel entity = new DrawModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bg
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // createdAt
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageUrl
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // relativeId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sourceData
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // updatedAt
            cursor.getInt(offset + 8), // sysStatus
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // sysTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DrawModel entity, int offset) {
        // Refreshes an existing entity by setting every field, including any now set to null, from
        // the same column positions as the constructor form.
        entity.setObjectId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatedAt(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRelativeId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSourceData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdatedAt(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        // No null check is needed because SYS_STATUS is declared NOT NULL.
        entity.setSysStatus(cursor.getInt(offset + 8));
        entity.setSysTime(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setUserId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(DrawModel entity, long rowId) {
        // Stores the row id returned by the insert on the entity, so hasKey becomes true and later
        // updates target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DrawModel entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrawModel entity) {
        // Dereferences entity, so it must not be null; true means the entity already has an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true enables updating rows and refreshing entities in place through
        // readEntity(cursor, entity, offset).
        return true;
    }

}
