package com.dalsanex.lightnote.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dalsanex.lightnote.model.ToDoModel;

/**
 * DAO for table "TO_DO_MODEL", in the form greenDAO generates.
 */
public class ToDoModelDao extends AbstractDao<ToDoModel, Long> {

    /**
     * Table name; createTable and dropTable repeat it literally in their SQL.
     */
    public static final String TABLENAME = "TO_DO_MODEL";

    /**
     * Properties of entity ToDoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag is the primary key, stored in the _id column; each ordinal
         * equals the column's index when reading from offset 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreatedAt = new Property(1, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(2, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        /**
         * Primitive boolean, stored in a NOT NULL INTEGER column as 1 or 0.
         */
        public final static Property Isdone = new Property(3, boolean.class, "isdone", false, "ISDONE");
        public final static Property Itemname = new Property(4, String.class, "itemname", false, "ITEMNAME");
        /**
         * ORDER is an SQL keyword; it works as a column name here only because createTable
         * double-quotes every column, so hand-written SQL naming this column must quote it too.
         */
        public final static Property Order = new Property(5, int.class, "order", false, "ORDER");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property SysStatus = new Property(7, int.class, "sysStatus", false, "SYS_STATUS");
        public final static Property SysTime = new Property(8, java.util.Date.class, "sysTime", false, "SYS_TIME");
        public final static Property ObjectId = new Property(9, String.class, "objectId", false, "OBJECT_ID");
        /**
         * Nullable Long; when it is null, bindValues leaves the column NULL.
         */
        public final static Property RelativeId = new Property(10, Long.class, "relativeId", false, "RELATIVE_ID");
        public final static Property UserId = new Property(11, String.class, "userId", false, "USER_ID");
    }

    /**
     * Passes the session only to the base class; unlike NoteModelDao, no field keeps it and no
     * attachEntity override hands it to entities.
     */
    public ToDoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept unchanged; with false, execSQL fails if
        // TO_DO_MODEL already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns are those backed by primitive fields, which bindValues always
        // binds; the double quotes around each name let the ORDER column be created.
        db.execSQL("CREATE TABLE " + constraint + "\"TO_DO_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CREATED_AT\" INTEGER," + // 1: createdAt
                "\"UPDATED_AT\" INTEGER," + // 2: updatedAt
                "\"ISDONE\" INTEGER NOT NULL ," + // 3: isdone
                "\"ITEMNAME\" TEXT," + // 4: itemname
                "\"ORDER\" INTEGER NOT NULL ," + // 5: order
                "\"TITLE\" TEXT," + // 6: title
                "\"SYS_STATUS\" INTEGER NOT NULL ," + // 7: sysStatus
                "\"SYS_TIME\" INTEGER," + // 8: sysTime
                "\"OBJECT_ID\" TEXT," + // 9: objectId
                "\"RELATIVE_ID\" INTEGER," + // 10: relativeId
                "\"USER_ID\" TEXT);"); // 11: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes TO_DO_MODEL and all its rows; without IF EXISTS, a missing table makes execSQL
        // fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TO_DO_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Fills a statement so that parameter n holds the property of ordinal n-1. Bindings are
     * cleared first so a null field, which is skipped, ends up NULL rather than keeping a value
     * from an earlier entity. A null id lets SQLite pick the row id, because _id is INTEGER
     * PRIMARY KEY.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ToDoModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Stored as milliseconds; for example, new Date(2000) binds 2000 at position 2.
            stmt.bindLong(2, createdAt.getTime());
        }

        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(3, updatedAt.getTime());
        }
        // Always bound, since a primitive has no null case; true gives 1L and false gives 0L.
        stmt.bindLong(4, entity.getIsdone() ? 1L: 0L);

        String itemname = entity.getItemname();
        if (itemname != null) {
            stmt.bindString(5, itemname);
        }
        // Primitive int, always bound, so the NOT NULL ORDER column is always filled.
        stmt.bindLong(6, entity.getOrder());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
        stmt.bindLong(8, entity.getSysStatus());

        java.util.Date sysTime = entity.getSysTime();
        if (sysTime != null) {
            stmt.bindLong(9, sysTime.getTime());
        }

        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(10, objectId);
        }

        Long relativeId = entity.getRelativeId();
        if (relativeId != null) {
            stmt.bindLong(11, relativeId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
    }

    /**
     * Same bindings for the platform's SQLiteStatement; both bindValues bodies must stay identical
     * position for position.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ToDoModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(2, createdAt.getTime());
        }

        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(3, updatedAt.getTime());
        }
        stmt.bindLong(4, entity.getIsdone() ? 1L: 0L);

        String itemname = entity.getItemname();
        if (itemname != null) {
            stmt.bindString(5, itemname);
        }
        stmt.bindLong(6, entity.getOrder());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
        stmt.bindLong(8, entity.getSysStatus());

        java.util.Date sysTime = entity.getSysTime();
        if (sysTime != null) {
            stmt.bindLong(9, sysTime.getTime());
        }

        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(10, objectId);
        }

        Long relativeId = entity.getRelativeId();
        if (relativeId != null) {
            stmt.bindLong(11, relativeId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
    }

    /**
     * Reads the key from the column at offset, giving null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ToDoModel readEntity(Cursor cursor, int offset) {
        ToDoModel entity = new ToDoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // createdAt
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // updatedAt
            cursor.getShort(offset + 3) != 0, // isdone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // itemname
            cursor.getInt(offset + 5), // order
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.getInt(offset + 7), // sysStatus
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // sysTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // objectId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // relativeId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // userId
        );
        return entity;
    }

    /**
     * Refills an existing entity from the same columns and with the same null handling as the
     * constructor-based reader; change both together.
     */
    @Override
    public void readEntity(Cursor cursor, ToDoModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreatedAt(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setUpdatedAt(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        // Any nonzero stored value is read as done; only 0 reads as not done.
        entity.setIsdone(cursor.getShort(offset + 3) != 0);
        entity.setItemname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrder(cursor.getInt(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSysStatus(cursor.getInt(offset + 7));
        entity.setSysTime(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setObjectId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRelativeId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    /**
     * Stores the row id SQLite assigned on insert as the entity's id, so the object and its row
     * share one key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ToDoModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null for a null entity, and also for an entity that has no id yet.
     */
    @Override
    public Long getKey(ToDoModel entity) {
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
    public boolean hasKey(ToDoModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
