/*
 * Maps MoodModel objects to rows of the MOOD_MODEL SQLite table and back, for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, and the two bindValues overloads fill
 * insert and update statements. readKey and both readEntity methods decode cursor rows, and
 * updateKeyAfterInsert stores the row id SQLite assigns. All of them share one column order:
 * objectId, content, createdAt, id, moodPicIndex, mood, relativeId, updatedAt, moodBg, sysStatus,
 * sysTime, userId. That order is written out separately in each method, so any schema change has
 * to be repeated in every one.
 */
package com.dalsanex.lightnote.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dalsanex.lightnote.model.MoodModel;

/**
 * DAO for table "MOOD_MODEL", in the form greenDAO generates.
 */
public class MoodModelDao extends AbstractDao<MoodModel, Long> {

    /**
     * The SQL in createTable and dropTable writes MOOD_MODEL literally rather than using this
     * constant, so the two must be kept in step by hand.
     */
    public static final String TABLENAME = "MOOD_MODEL";

    /**
     * Properties of entity MoodModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, used as both the bind index minus one and the
         * cursor index minus offset. For example, MoodBg at 8 is bound at parameter 9 and read at
         * offset + 8.
         */
        public final static Property ObjectId = new Property(0, String.class, "objectId", false, "OBJECT_ID");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property CreatedAt = new Property(2, java.util.Date.class, "createdAt", false, "CREATED_AT");
        /**
         * The single primary-key property, stored in _id at position 3, which is why readKey reads
         * offset + 3.
         */
        public final static Property Id = new Property(3, Long.class, "id", true, "_id");
        /**
         * A primitive int, so its column is NOT NULL and an unset value is stored as 0 rather than
         * NULL.
         */
        public final static Property MoodPicIndex = new Property(4, int.class, "moodPicIndex", false, "MOOD_PIC_INDEX");
        public final static Property Mood = new Property(5, String.class, "mood", false, "MOOD");
        public final static Property RelativeId = new Property(6, Long.class, "relativeId", false, "RELATIVE_ID");
        public final static Property UpdatedAt = new Property(7, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property MoodBg = new Property(8, String.class, "moodBg", false, "MOOD_BG");
        /**
         * Also a primitive int with a NOT NULL column, handled like moodPicIndex in every bind and
         * read.
         */
        public final static Property SysStatus = new Property(9, int.class, "sysStatus", false, "SYS_STATUS");
        public final static Property SysTime = new Property(10, java.util.Date.class, "sysTime", false, "SYS_TIME");
        public final static Property UserId = new Property(11, String.class, "userId", false, "USER_ID");
    }

    /**
     * Passes configuration and session straight to AbstractDao, which then drives the overrides
     * below.
     */
    public MoodModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true produces CREATE TABLE IF NOT EXISTS, which is harmless to repeat. false makes
        // SQLite fail if MOOD_MODEL already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is the SQLite rowid, so an insert without an id gets the next
        // rowid. Dates live in INTEGER columns as epoch milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"MOOD_MODEL\" (" + //
                "\"OBJECT_ID\" TEXT," + // 0: objectId
                "\"CONTENT\" TEXT," + // 1: content
                "\"CREATED_AT\" INTEGER," + // 2: createdAt
                "\"_id\" INTEGER PRIMARY KEY ," + // 3: id
                "\"MOOD_PIC_INDEX\" INTEGER NOT NULL ," + // 4: moodPicIndex
                "\"MOOD\" TEXT," + // 5: mood
                "\"RELATIVE_ID\" INTEGER," + // 6: relativeId
                "\"UPDATED_AT\" INTEGER," + // 7: updatedAt
                "\"MOOD_BG\" TEXT," + // 8: moodBg
                "\"SYS_STATUS\" INTEGER NOT NULL ," + // 9: sysStatus
                "\"SYS_TIME\" INTEGER," + // 10: sysTime
                "\"USER_ID\" TEXT);"); // 11: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the drop succeeds even when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOOD_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity into a greenDAO DatabaseStatement. Each nullable field is bound only when
     * non-null, and the cleared slot otherwise stays NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MoodModel entity) {
        // The same statement serves many entities, so old values must be cleared or a now-null
        // field would repeat the last entity's value.
        stmt.clearBindings();

        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(1, objectId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // createdAt is written as getTime() milliseconds and read back with new Date(long).
            stmt.bindLong(3, createdAt.getTime());
        }

        Long id = entity.getId();
        // A null id leaves parameter 4 unbound, so SQLite assigns the rowid and
        // updateKeyAfterInsert puts it into the entity.
        if (id != null) {
            stmt.bindLong(4, id);
        }
        // Bound unconditionally because moodPicIndex is a primitive int and the column is NOT
        // NULL.
        stmt.bindLong(5, entity.getMoodPicIndex());

        String mood = entity.getMood();
        if (mood != null) {
            stmt.bindString(6, mood);
        }

        Long relativeId = entity.getRelativeId();
        if (relativeId != null) {
            stmt.bindLong(7, relativeId);
        }

        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(8, updatedAt.getTime());
        }

        String moodBg = entity.getMoodBg();
        if (moodBg != null) {
            stmt.bindString(9, moodBg);
        }
        // Bound unconditionally for the same reason; an unset status is written as 0.
        stmt.bindLong(10, entity.getSysStatus());

        java.util.Date sysTime = entity.getSysTime();
        if (sysTime != null) {
            stmt.bindLong(11, sysTime.getTime());
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload on Android's SQLiteStatement. Both must bind the same
     * positions, or inserts and updates would depend on which path AbstractDao takes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MoodModel entity) {
        stmt.clearBindings();

        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(1, objectId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(3, createdAt.getTime());
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(4, id);
        }
        stmt.bindLong(5, entity.getMoodPicIndex());

        String mood = entity.getMood();
        if (mood != null) {
            stmt.bindString(6, mood);
        }

        Long relativeId = entity.getRelativeId();
        if (relativeId != null) {
            stmt.bindLong(7, relativeId);
        }

        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(8, updatedAt.getTime());
        }

        String moodBg = entity.getMoodBg();
        if (moodBg != null) {
            stmt.bindString(9, moodBg);
        }
        stmt.bindLong(10, entity.getSysStatus());

        java.util.Date sysTime = entity.getSysTime();
        if (sysTime != null) {
            stmt.bindLong(11, sysTime.getTime());
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset + 3. For example, with offset 0 that is cursor column 3, and
        // with offset 12 it is column 15.
        return cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }

    /**
     * Creates a MoodModel through its all-fields constructor, in column order. Null columns become
     * null, except the two int columns, which are read directly.
     */
    @Override
    public MoodModel readEntity(Cursor cursor, int offset) {
        MoodModel entity = new MoodModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // createdAt
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // id
            cursor.getInt(offset + 4), // moodPicIndex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mood
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // relativeId
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // updatedAt
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // moodBg
            cursor.getInt(offset + 9), // sysStatus
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // sysTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // userId
        );
        return entity;
    }

    /**
     * Refreshes an existing entity in place from the cursor row, using the same positions and null
     * handling as the constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, MoodModel entity, int offset) {
        entity.setObjectId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatedAt(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        // No isNull check, because MOOD_PIC_INDEX is NOT NULL and maps to a primitive int.
        entity.setMoodPicIndex(cursor.getInt(offset + 4));
        entity.setMood(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRelativeId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUpdatedAt(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setMoodBg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSysStatus(cursor.getInt(offset + 9));
        entity.setSysTime(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    /**
     * Receives the rowid of a fresh insert and stores it as the entity's id, so the entity can
     * afterwards be found, updated or deleted by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(MoodModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MoodModel entity) {
        // Yields null for a null entity and for one that has not been given an id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MoodModel entity) {
        // True when an id is present, whether it came from the caller or from
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that existing MOOD_MODEL rows may be updated in place.
        return true;
    }

}
