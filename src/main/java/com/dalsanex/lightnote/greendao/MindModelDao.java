/*
 * Maps MindModel objects to rows of the MIND_MODEL SQLite table and back, for greenDAO's
 * AbstractDao, which holds the statements and cursors and calls the overrides here. createTable
 * and dropTable manage the schema. The two bindValues overloads copy entity fields into insert and
 * update statements. readKey and both readEntity methods decode cursor rows, and
 * updateKeyAfterInsert writes the new row id back into the entity. Every one of these depends on
 * one column order (objectId, createdAt, id, mindData, mindShot, mindSearchKeyWord, relativeId,
 * updatedAt, sysStatus, sysTime, title, userId), so adding or moving a column means changing each
 * of them together.
 */
package com.dalsanex.lightnote.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dalsanex.lightnote.model.MindModel;

/**
 * DAO for table "MIND_MODEL", in the form greenDAO generates.
 */
public class MindModelDao extends AbstractDao<MindModel, Long> {

    /**
     * The CREATE TABLE and DROP TABLE statements below spell the table name out themselves, so
     * changing this constant alone would leave them pointing at the old table.
     */
    public static final String TABLENAME = "MIND_MODEL";

    /**
     * Properties of entity MindModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position. bindValues binds it at that
         * number plus one, because SQLite parameters start at 1, and readEntity reads it at offset
         * plus that number. For example, Title at 10 is bound at 11 and read at offset + 10.
         */
        public final static Property ObjectId = new Property(0, String.class, "objectId", false, "OBJECT_ID");
        public final static Property CreatedAt = new Property(1, java.util.Date.class, "createdAt", false, "CREATED_AT");
        /**
         * This is the only property flagged as primary key. It maps to the _id column, and its
         * position 2 is why readKey reads offset + 2.
         */
        public final static Property Id = new Property(2, Long.class, "id", true, "_id");
        public final static Property MindData = new Property(3, String.class, "mindData", false, "MIND_DATA");
        public final static Property MindShot = new Property(4, String.class, "mindShot", false, "MIND_SHOT");
        public final static Property MindSearchKeyWord = new Property(5, String.class, "mindSearchKeyWord", false, "MIND_SEARCH_KEY_WORD");
        public final static Property RelativeId = new Property(6, Long.class, "relativeId", false, "RELATIVE_ID");
        public final static Property UpdatedAt = new Property(7, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        /**
         * Declared as primitive int, unlike the nullable types around it. That matches the NOT
         * NULL column, and it is why this value is always bound and read without a null check.
         */
        public final static Property SysStatus = new Property(8, int.class, "sysStatus", false, "SYS_STATUS");
        public final static Property SysTime = new Property(9, java.util.Date.class, "sysTime", false, "SYS_TIME");
        public final static Property Title = new Property(10, String.class, "title", false, "TITLE");
        public final static Property UserId = new Property(11, String.class, "userId", false, "USER_ID");
    }

    /**
     * Only hands the configuration and session to AbstractDao; all statement and cursor work after
     * that runs through the overrides below.
     */
    public MindModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS and does nothing when
        // the table already exists. With false, SQLite raises an error for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it the SQLite rowid, so a row inserted
        // without an id gets one assigned. The Date columns are INTEGER because they hold epoch
        // milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"MIND_MODEL\" (" + //
                "\"OBJECT_ID\" TEXT," + // 0: objectId
                "\"CREATED_AT\" INTEGER," + // 1: createdAt
                "\"_id\" INTEGER PRIMARY KEY ," + // 2: id
                "\"MIND_DATA\" TEXT," + // 3: mindData
                "\"MIND_SHOT\" TEXT," + // 4: mindShot
                "\"MIND_SEARCH_KEY_WORD\" TEXT," + // 5: mindSearchKeyWord
                "\"RELATIVE_ID\" INTEGER," + // 6: relativeId
                "\"UPDATED_AT\" INTEGER," + // 7: updatedAt
                "\"SYS_STATUS\" INTEGER NOT NULL ," + // 8: sysStatus
                "\"SYS_TIME\" INTEGER," + // 9: sysTime
                "\"TITLE\" TEXT," + // 10: title
                "\"USER_ID\" TEXT);"); // 11: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MIND_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement with the entity's fields in column order. A null field is
     * simply left unbound, and after clearBindings an unbound parameter is written as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MindModel entity) {
        // The statement is reused from one entity to the next. Without clearing, a field that is
        // null now would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(1, objectId);
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Dates are stored as milliseconds since the epoch, the same number readEntity later
            // passes to new Date(long).
            stmt.bindLong(2, createdAt.getTime());
        }

        Long id = entity.getId();
        // When id is null nothing is bound here, so the insert leaves _id NULL and SQLite picks
        // the rowid. updateKeyAfterInsert then copies that rowid into the entity.
        if (id != null) {
            stmt.bindLong(3, id);
        }

        String mindData = entity.getMindData();
        if (mindData != null) {
            stmt.bindString(4, mindData);
        }

        String mindShot = entity.getMindShot();
        if (mindShot != null) {
            stmt.bindString(5, mindShot);
        }

        String mindSearchKeyWord = entity.getMindSearchKeyWord();
        if (mindSearchKeyWord != null) {
            stmt.bindString(6, mindSearchKeyWord);
        }

        Long relativeId = entity.getRelativeId();
        if (relativeId != null) {
            stmt.bindLong(7, relativeId);
        }

        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(8, updatedAt.getTime());
        }
        // There is no null check because sysStatus is a primitive int, so 0 is written if it was
        // never set.
        stmt.bindLong(9, entity.getSysStatus());

        java.util.Date sysTime = entity.getSysTime();
        if (sysTime != null) {
            stmt.bindLong(10, sysTime.getTime());
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
    }

    /**
     * Writes the same bindings as the DatabaseStatement overload, but on Android's own
     * SQLiteStatement. The two must stay identical, or rows written through one path would differ
     * from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MindModel entity) {
        stmt.clearBindings();

        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(1, objectId);
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(2, createdAt.getTime());
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }

        String mindData = entity.getMindData();
        if (mindData != null) {
            stmt.bindString(4, mindData);
        }

        String mindShot = entity.getMindShot();
        if (mindShot != null) {
            stmt.bindString(5, mindShot);
        }

        String mindSearchKeyWord = entity.getMindSearchKeyWord();
        if (mindSearchKeyWord != null) {
            stmt.bindString(6, mindSearchKeyWord);
        }

        Long relativeId = entity.getRelativeId();
        if (relativeId != null) {
            stmt.bindLong(7, relativeId);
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

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and it is not zero when
        // other columns come first. For example, with offset 12 the key is read from cursor column
        // 14.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    /**
     * Builds a new MindModel through its all-fields constructor, whose argument order must match
     * the column order. Nullable columns come back as null, and Date columns are rebuilt from
     * their stored milliseconds.
     */
    @Override
    public MindModel readEntity(Cursor cursor, int offset) {
        MindModel entity = new MindModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectId
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // createdAt
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mindData
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mindShot
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mindSearchKeyWord
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // relativeId
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // updatedAt
            cursor.getInt(offset + 8), // sysStatus
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // sysTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // title
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // userId
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the cursor row, with the same positions
     * and null handling as the readEntity that constructs a new entity.
     */
    @Override
    public void readEntity(Cursor cursor, MindModel entity, int offset) {
        entity.setObjectId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreatedAt(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMindData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMindShot(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMindSearchKeyWord(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRelativeId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUpdatedAt(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        // Read with getInt and no isNull check because SYS_STATUS is NOT NULL.
        entity.setSysStatus(cursor.getInt(offset + 8));
        entity.setSysTime(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    /**
     * Called after an insert with the row id SQLite assigned. Storing it in the entity lets later
     * updates and deletes find the row by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(MindModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MindModel entity) {
        // Returns null both for a null entity and for an entity that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MindModel entity) {
        // True once the entity has an id, whether the caller set it or updateKeyAfterInsert wrote
        // it back.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that rows of this table may be updated in place through the bindValues
        // statements.
        return true;
    }

}
