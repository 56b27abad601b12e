/*
 * Maps NoteBookModel objects to rows of the NOTE_BOOK_MODEL SQLite table and back, for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, and bindValues copies entity fields
 * into insert and update statements. readKey and readEntity turn cursor rows into keys and
 * entities, and updateKeyAfterInsert gives a newly inserted entity its rowid. Unlike the other
 * models, the id here is the first column, so the key sits at position 0. The remaining columns
 * run objectId, noteBookName, noteBookDesc, noteBookCover, userId, updatedAt, createdAt,
 * sysStatus, sysTime, and every method must keep that order.
 */
package com.dalsanex.lightnote.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dalsanex.lightnote.model.NoteBookModel;

/**
 * DAO for table "NOTE_BOOK_MODEL", in the form greenDAO generates.
 */
public class NoteBookModelDao extends AbstractDao<NoteBookModel, Long> {

    /**
     * The CREATE TABLE and DROP TABLE strings below repeat this name rather than reading it, so
     * both must change with it.
     */
    public static final String TABLENAME = "NOTE_BOOK_MODEL";

    /**
     * Properties of entity NoteBookModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 and the only primary key, so it is bound as parameter 1 and read by readKey
         * at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ObjectId = new Property(1, String.class, "objectId", false, "OBJECT_ID");
        /**
         * Its position 2 means it is bound at parameter 3 and read at offset + 2, following the
         * rule used for every property here.
         */
        public final static Property NoteBookName = new Property(2, String.class, "noteBookName", false, "NOTE_BOOK_NAME");
        public final static Property NoteBookDesc = new Property(3, String.class, "noteBookDesc", false, "NOTE_BOOK_DESC");
        public final static Property NoteBookCover = new Property(4, String.class, "noteBookCover", false, "NOTE_BOOK_COVER");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property UpdatedAt = new Property(6, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property CreatedAt = new Property(7, java.util.Date.class, "createdAt", false, "CREATED_AT");
        /**
         * A primitive int mapped to a NOT NULL column. It is always bound, and read without an
         * isNull check, so an unset status is stored as 0.
         */
        public final static Property SysStatus = new Property(8, int.class, "sysStatus", false, "SYS_STATUS");
        public final static Property SysTime = new Property(9, java.util.Date.class, "sysTime", false, "SYS_TIME");
    }

    /**
     * Hands configuration and session to AbstractDao, which calls the overrides below for all
     * database work.
     */
    public NoteBookModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS, safe to run again. false makes SQLite report an
        // error when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is the SQLite rowid, filled in automatically when an insert
        // supplies no id. The two Date columns and SYS_TIME are INTEGER epoch milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE_BOOK_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OBJECT_ID\" TEXT," + // 1: objectId
                "\"NOTE_BOOK_NAME\" TEXT," + // 2: noteBookName
                "\"NOTE_BOOK_DESC\" TEXT," + // 3: noteBookDesc
                "\"NOTE_BOOK_COVER\" TEXT," + // 4: noteBookCover
                "\"USER_ID\" TEXT," + // 5: userId
                "\"UPDATED_AT\" INTEGER," + // 6: updatedAt
                "\"CREATED_AT\" INTEGER," + // 7: createdAt
                "\"SYS_STATUS\" INTEGER NOT NULL ," + // 8: sysStatus
                "\"SYS_TIME\" INTEGER);"); // 9: sysTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_BOOK_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity into a greenDAO DatabaseStatement in column order. Null fields are skipped,
     * and so remain NULL after clearBindings.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NoteBookModel entity) {
        // The statement is shared across entities, so this prevents a null field from inheriting
        // the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Leaving the id unbound when it is null lets SQLite choose the rowid, which
            // updateKeyAfterInsert then copies into the entity.
            stmt.bindLong(1, id);
        }

        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(2, objectId);
        }

        String noteBookName = entity.getNoteBookName();
        if (noteBookName != null) {
            stmt.bindString(3, noteBookName);
        }

        String noteBookDesc = entity.getNoteBookDesc();
        if (noteBookDesc != null) {
            stmt.bindString(4, noteBookDesc);
        }

        String noteBookCover = entity.getNoteBookCover();
        if (noteBookCover != null) {
            stmt.bindString(5, noteBookCover);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }

        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            // Stored as getTime() milliseconds; readEntity turns the number back into a Date.
            stmt.bindLong(7, updatedAt.getTime());
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(8, createdAt.getTime());
        }
        // Always bound, because sysStatus is a primitive int backing a NOT NULL column.
        stmt.bindLong(9, entity.getSysStatus());

        java.util.Date sysTime = entity.getSysTime();
        if (sysTime != null) {
            stmt.bindLong(10, sysTime.getTime());
        }
    }

    /**
     * Repeats the DatabaseStatement bindings on Android's SQLiteStatement. The two overloads must
     * bind identically, or rows would differ depending on the statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteBookModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(2, objectId);
        }

        String noteBookName = entity.getNoteBookName();
        if (noteBookName != null) {
            stmt.bindString(3, noteBookName);
        }

        String noteBookDesc = entity.getNoteBookDesc();
        if (noteBookDesc != null) {
            stmt.bindString(4, noteBookDesc);
        }

        String noteBookCover = entity.getNoteBookCover();
        if (noteBookCover != null) {
            stmt.bindString(5, noteBookCover);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }

        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(7, updatedAt.getTime());
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(8, createdAt.getTime());
        }
        stmt.bindLong(9, entity.getSysStatus());

        java.util.Date sysTime = entity.getSysTime();
        if (sysTime != null) {
            stmt.bindLong(10, sysTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Because the id is the first column, the key is at offset itself. For example, with
        // offset 4 it is cursor column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Constructs a NoteBookModel from the row with its all-fields constructor, whose arguments
     * follow column order. Null columns become null, except sysStatus, which is read directly as
     * an int.
     */
    @Override
    public NoteBookModel readEntity(Cursor cursor, int offset) {
        NoteBookModel entity = new NoteBookModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // objectId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // noteBookName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // noteBookDesc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // noteBookCover
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // updatedAt
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // createdAt
            cursor.getInt(offset + 8), // sysStatus
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // sysTime
        );
        return entity;
    }

    /**
     * Overwrites an existing entity's fields from the cursor row, with the same positions and null
     * handling as the constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, NoteBookModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setObjectId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNoteBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNoteBookDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNoteBookCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdatedAt(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setCreatedAt(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        // getInt without an isNull check is enough, because SYS_STATUS is NOT NULL.
        entity.setSysStatus(cursor.getInt(offset + 8));
        entity.setSysTime(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
     }

    /**
     * Given the rowid of the insert just performed, it sets the entity's id so later updates and
     * deletes can locate the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(NoteBookModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NoteBookModel entity) {
        // Returns null for a null entity, and also for an entity whose id is not yet set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoteBookModel entity) {
        // True once an id is present, whether assigned by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that existing NOTE_BOOK_MODEL rows may be updated in place.
        return true;
    }

}
