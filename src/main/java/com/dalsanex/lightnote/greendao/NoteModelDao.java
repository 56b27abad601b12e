/*
 * Maps NoteModel objects to rows of the NOTE_MODEL SQLite table and back for the AbstractDao base
 * class, which drives inserts, updates, loads and key handling through the overrides here. Four
 * things describe the same eighteen columns in the same order: the Properties ordinals, the column
 * list in createTable, the 1-based bind positions in both bindValues methods, and the cursor
 * offsets in readKey and readEntity. A change to one must be made to all of them. Dates are stored
 * as epoch milliseconds and booleans as 1 or 0. The DAO keeps the session it was built with and
 * hands it to each entity passed to attachEntity.
 */
package com.dalsanex.lightnote.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dalsanex.lightnote.model.NoteModel;

/**
 * DAO for table "NOTE_MODEL", in the form greenDAO generates.
 */
public class NoteModelDao extends AbstractDao<NoteModel, Long> {

    /**
     * Name of the table; createTable and dropTable spell the same name out again in their SQL
     * instead of using this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "NOTE_MODEL";

    /**
     * Properties of entity NoteModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key, and its column is _id rather than
         * ID. Each property's ordinal is also its column index when a row is read from offset 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ObjectId = new Property(1, String.class, "objectId", false, "OBJECT_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        /**
         * Date properties map to nullable INTEGER columns that hold Date.getTime() milliseconds.
         */
        public final static Property NoteDate = new Property(4, java.util.Date.class, "noteDate", false, "NOTE_DATE");
        /**
         * Primitive booleans map to NOT NULL INTEGER columns holding 1 for true and 0 for false.
         */
        public final static Property IsRecycleBin = new Property(5, boolean.class, "isRecycleBin", false, "IS_RECYCLE_BIN");
        public final static Property IsCollected = new Property(6, boolean.class, "isCollected", false, "IS_COLLECTED");
        public final static Property Year = new Property(7, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(8, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(9, int.class, "day", false, "DAY");
        public final static Property Paper = new Property(10, String.class, "paper", false, "PAPER");
        public final static Property NoteType = new Property(11, int.class, "noteType", false, "NOTE_TYPE");
        /**
         * A Long rather than a long, so a note can be stored with no value here; bindValues then
         * leaves the column NULL.
         */
        public final static Property NoteBookId = new Property(12, Long.class, "noteBookId", false, "NOTE_BOOK_ID");
        public final static Property CreatedAt = new Property(13, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(14, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property SysStatus = new Property(15, int.class, "sysStatus", false, "SYS_STATUS");
        public final static Property SysTime = new Property(16, java.util.Date.class, "sysTime", false, "SYS_TIME");
        public final static Property UserId = new Property(17, String.class, "userId", false, "USER_ID");
    }

    private DaoSession daoSession;

    public NoteModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing NOTE_MODEL is left as it is, old columns included;
        // with false, execSQL fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns marked NOT NULL are exactly those backed by primitive fields, which bindValues
        // always binds; columns backed by object fields are left nullable because bindValues may
        // skip them.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OBJECT_ID\" TEXT," + // 1: objectId
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"NOTE_DATE\" INTEGER," + // 4: noteDate
                "\"IS_RECYCLE_BIN\" INTEGER NOT NULL ," + // 5: isRecycleBin
                "\"IS_COLLECTED\" INTEGER NOT NULL ," + // 6: isCollected
                "\"YEAR\" INTEGER NOT NULL ," + // 7: year
                "\"MONTH\" INTEGER NOT NULL ," + // 8: month
                "\"DAY\" INTEGER NOT NULL ," + // 9: day
                "\"PAPER\" TEXT," + // 10: paper
                "\"NOTE_TYPE\" INTEGER NOT NULL ," + // 11: noteType
                "\"NOTE_BOOK_ID\" INTEGER," + // 12: noteBookId
                "\"CREATED_AT\" INTEGER," + // 13: createdAt
                "\"UPDATED_AT\" INTEGER," + // 14: updatedAt
                "\"SYS_STATUS\" INTEGER NOT NULL ," + // 15: sysStatus
                "\"SYS_TIME\" INTEGER," + // 16: sysTime
                "\"USER_ID\" TEXT);"); // 17: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table with all its rows; without IF EXISTS, execSQL fails when the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity, with parameter n carrying the property
     * of ordinal n-1. Bindings are cleared first so that a skipped null field leaves its parameter
     * NULL, instead of keeping a value bound for an earlier entity on the same statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NoteModel entity) {
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL; because _id is INTEGER PRIMARY KEY, SQLite then
        // assigns the row id, which updateKeyAfterInsert writes back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(2, objectId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        // A Date is bound as its millisecond count; for example, new Date(1500) binds 1500 at
        // position 5.
        java.util.Date noteDate = entity.getNoteDate();
        if (noteDate != null) {
            stmt.bindLong(5, noteDate.getTime());
        }
        // Primitive fields have no null case and are always bound, which satisfies the NOT NULL
        // columns; true binds 1L and false binds 0L.
        stmt.bindLong(6, entity.getIsRecycleBin() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsCollected() ? 1L: 0L);
        stmt.bindLong(8, entity.getYear());
        stmt.bindLong(9, entity.getMonth());
        stmt.bindLong(10, entity.getDay());

        String paper = entity.getPaper();
        if (paper != null) {
            stmt.bindString(11, paper);
        }
        stmt.bindLong(12, entity.getNoteType());

        Long noteBookId = entity.getNoteBookId();
        if (noteBookId != null) {
            stmt.bindLong(13, noteBookId);
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(14, createdAt.getTime());
        }

        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(15, updatedAt.getTime());
        }
        stmt.bindLong(16, entity.getSysStatus());

        java.util.Date sysTime = entity.getSysTime();
        if (sysTime != null) {
            stmt.bindLong(17, sysTime.getTime());
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(18, userId);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for the platform's SQLiteStatement. The
     * two bodies must match position for position, or rows written through one path would differ
     * from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(2, objectId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        java.util.Date noteDate = entity.getNoteDate();
        if (noteDate != null) {
            stmt.bindLong(5, noteDate.getTime());
        }
        stmt.bindLong(6, entity.getIsRecycleBin() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsCollected() ? 1L: 0L);
        stmt.bindLong(8, entity.getYear());
        stmt.bindLong(9, entity.getMonth());
        stmt.bindLong(10, entity.getDay());

        String paper = entity.getPaper();
        if (paper != null) {
            stmt.bindString(11, paper);
        }
        stmt.bindLong(12, entity.getNoteType());

        Long noteBookId = entity.getNoteBookId();
        if (noteBookId != null) {
            stmt.bindLong(13, noteBookId);
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(14, createdAt.getTime());
        }

        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(15, updatedAt.getTime());
        }
        stmt.bindLong(16, entity.getSysStatus());

        java.util.Date sysTime = entity.getSysTime();
        if (sysTime != null) {
            stmt.bindLong(17, sysTime.getTime());
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(18, userId);
        }
    }

    /**
     * Runs the base-class attach first, then gives the entity this DAO's session, so every
     * NoteModel attached here carries the session.
     */
    @Override
    protected final void attachEntity(NoteModel entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key column at offset; a NULL there yields null rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new NoteModel from eighteen consecutive columns starting at offset, so a row may
     * carry other columns before this entity's. For example, with offset 3, userId comes from
     * cursor column 20. Nullable columns are checked with isNull first, while primitive ones are
     * read directly.
     */
    @Override
    public NoteModel readEntity(Cursor cursor, int offset) {
        NoteModel entity = new NoteModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // objectId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // noteDate
            cursor.getShort(offset + 5) != 0, // isRecycleBin
            cursor.getShort(offset + 6) != 0, // isCollected
            cursor.getInt(offset + 7), // year
            cursor.getInt(offset + 8), // month
            cursor.getInt(offset + 9), // day
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // paper
            cursor.getInt(offset + 11), // noteType
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // noteBookId
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // createdAt
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // updatedAt
            cursor.getInt(offset + 15), // sysStatus
            cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)), // sysTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // userId
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the same columns that the
     * constructor-based readEntity uses, with the same null handling; keep both readers in step.
     */
    @Override
    public void readEntity(Cursor cursor, NoteModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setObjectId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNoteDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        // Any nonzero stored value reads as true; only 0 reads as false.
        entity.setIsRecycleBin(cursor.getShort(offset + 5) != 0);
        entity.setIsCollected(cursor.getShort(offset + 6) != 0);
        entity.setYear(cursor.getInt(offset + 7));
        entity.setMonth(cursor.getInt(offset + 8));
        entity.setDay(cursor.getInt(offset + 9));
        entity.setPaper(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNoteType(cursor.getInt(offset + 11));
        entity.setNoteBookId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setCreatedAt(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setUpdatedAt(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setSysStatus(cursor.getInt(offset + 15));
        entity.setSysTime(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
        entity.setUserId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }

    /**
     * Receives the row id SQLite gave the inserted row and stores it as the entity's id; for
     * example, rowId 42 makes getId() return 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(NoteModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one that has no id yet.
     */
    @Override
    public Long getKey(NoteModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id, whether the caller set it or updateKeyAfterInsert did.
     */
    @Override
    public boolean hasKey(NoteModel entity) {
        return entity.getId() != null;
    }

    /**
     * Tells the base class that NoteModel objects may be changed in place, for example given their
     * key after an insert through updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
