/*
 * Maps BankCardModel objects to rows of the BANK_CARD_MODEL SQLite table so greenDAO's AbstractDao
 * can insert, load, refresh and update them. Each column has a fixed position, its ordinal in
 * Properties. That position orders the columns in createTable, sets the 1-based bind index
 * (ordinal + 1) in both bindValues overloads, and sets the cursor column (offset + ordinal) in
 * readKey and both readEntity methods. The Long id in column "_id" is the key. A null id on insert
 * lets SQLite choose the row id, which updateKeyAfterInsert then copies back onto the entity.
 * Dates are stored as INTEGER millisecond values.
 */
package com.dalsanex.lightnote.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dalsanex.lightnote.model.BankCardModel;

/**
 * DAO for table "BANK_CARD_MODEL", in the form greenDAO generates.
 */
public class BankCardModelDao extends AbstractDao<BankCardModel, Long> {

    public static final String TABLENAME = "BANK_CARD_MODEL";

    /**
     * Properties of entity BankCardModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal that all the bind and read code relies on, and true
         * marks the primary key. Reordering or inserting a Property without changing createTable,
         * bindValues and readEntity the same way would put values into the wrong columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ObjectId = new Property(1, String.class, "objectId", false, "OBJECT_ID");
        public final static Property RelativeId = new Property(2, Long.class, "relativeId", false, "RELATIVE_ID");
        public final static Property BankHolderName = new Property(3, String.class, "bankHolderName", false, "BANK_HOLDER_NAME");
        public final static Property BankCardType = new Property(4, String.class, "bankCardType", false, "BANK_CARD_TYPE");
        public final static Property BankName = new Property(5, String.class, "bankName", false, "BANK_NAME");
        public final static Property OpenBank = new Property(6, String.class, "openBank", false, "OPEN_BANK");
        public final static Property BankNumber = new Property(7, String.class, "bankNumber", false, "BANK_NUMBER");
        public final static Property BankBg = new Property(8, String.class, "bankBg", false, "BANK_BG");
        /**
         * Date properties are kept as INTEGER columns holding Date.getTime() milliseconds and are
         * rebuilt with new Date(long) on read.
         */
        public final static Property CreatedAt = new Property(9, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(10, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        /**
         * This is the only primitive property, so its column is NOT NULL and it is always bound
         * and read without a null check.
         */
        public final static Property SysStatus = new Property(11, int.class, "sysStatus", false, "SYS_STATUS");
        public final static Property SysTime = new Property(12, java.util.Date.class, "sysTime", false, "SYS_TIME");
        public final static Property UserId = new Property(13, String.class, "userId", false, "USER_ID");
    }

    /**
     * Takes the per-session DaoConfig cloned in DaoSession, so this DAO uses that session's
     * identity scope.
     */
    public BankCardModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes "CREATE TABLE IF NOT EXISTS ..." and does
        // nothing if the table is already there; when false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, "_id" INTEGER PRIMARY KEY is an alias for the row id, so inserting with that
        // parameter left NULL makes SQLite assign a new id.
        db.execSQL("CREATE TABLE " + constraint + "\"BANK_CARD_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OBJECT_ID\" TEXT," + // 1: objectId
                "\"RELATIVE_ID\" INTEGER," + // 2: relativeId
                "\"BANK_HOLDER_NAME\" TEXT," + // 3: bankHolderName
                "\"BANK_CARD_TYPE\" TEXT," + // 4: bankCardType
                "\"BANK_NAME\" TEXT," + // 5: bankName
                "\"OPEN_BANK\" TEXT," + // 6: openBank
                "\"BANK_NUMBER\" TEXT," + // 7: bankNumber
                "\"BANK_BG\" TEXT," + // 8: bankBg
                "\"CREATED_AT\" INTEGER," + // 9: createdAt
                "\"UPDATED_AT\" INTEGER," + // 10: updatedAt
                "\"SYS_STATUS\" INTEGER NOT NULL ," + // 11: sysStatus
                "\"SYS_TIME\" INTEGER," + // 12: sysTime
                "\"USER_ID\" TEXT);"); // 13: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is not an error; DevOpenHelper
        // relies on this.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANK_CARD_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BankCardModel entity) {
        // Statements can be reused across entities, so the old bindings are cleared first. Every
        // parameter skipped below because its value is null then stays SQL NULL and does not keep
        // the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so an insert gets a row id from SQLite; ordinal 0
        // maps to bind index 1.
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

        String bankHolderName = entity.getBankHolderName();
        if (bankHolderName != null) {
            stmt.bindString(4, bankHolderName);
        }

        String bankCardType = entity.getBankCardType();
        if (bankCardType != null) {
            stmt.bindString(5, bankCardType);
        }

        String bankName = entity.getBankName();
        if (bankName != null) {
            stmt.bindString(6, bankName);
        }

        String openBank = entity.getOpenBank();
        if (openBank != null) {
            stmt.bindString(7, openBank);
        }

        String bankNumber = entity.getBankNumber();
        if (bankNumber != null) {
            stmt.bindString(8, bankNumber);
        }

        String bankBg = entity.getBankBg();
        if (bankBg != null) {
            stmt.bindString(9, bankBg);
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // The Date is stored as epoch milliseconds, so new Date(1500L) is bound as 1500 at
            // index 10 (ordinal 9 + 1).
            stmt.bindLong(10, createdAt.getTime());
        }

        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(11, updatedAt.getTime());
        }
        // sysStatus is an int and cannot be null, so it is bound on every call to match the NOT
        // NULL column.
        stmt.bindLong(12, entity.getSysStatus());

        java.util.Date sysTime = entity.getSysTime();
        if (sysTime != null) {
            stmt.bindLong(13, sysTime.getTime());
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(14, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BankCardModel entity) {
        // Same binding as the DatabaseStatement overload, but for the raw Android SQLiteStatement.
        // Both must keep identical indexes, or rows written through the two paths will differ.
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

        String bankHolderName = entity.getBankHolderName();
        if (bankHolderName != null) {
            stmt.bindString(4, bankHolderName);
        }

        String bankCardType = entity.getBankCardType();
        if (bankCardType != null) {
            stmt.bindString(5, bankCardType);
        }

        String bankName = entity.getBankName();
        if (bankName != null) {
            stmt.bindString(6, bankName);
        }

        String openBank = entity.getOpenBank();
        if (openBank != null) {
            stmt.bindString(7, openBank);
        }

        String bankNumber = entity.getBankNumber();
        if (bankNumber != null) {
            stmt.bindString(8, bankNumber);
        }

        String bankBg = entity.getBankBg();
        if (bankBg != null) {
            stmt.bindString(9, bankBg);
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(10, createdAt.getTime());
        }

        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(11, updatedAt.getTime());
        }
        stmt.bindLong(12, entity.getSysStatus());

        java.util.Date sysTime = entity.getSysTime();
        if (sysTime != null) {
            stmt.bindLong(13, sysTime.getTime());
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(14, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at ordinal 0, so it is read from column offset + 0. offset is where this
        // entity's columns start in the cursor, and it is 0 when the query selects only this
        // table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BankCardModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the constructor whose argument order follows the ordinals 0
        // to 13. For example, with offset 2, bankNumber (ordinal 7) is read from cursor column 9.
        // Each nullable column is checked with isNull first, because getLong and getInt on a NULL
        // value would give 0 rather than null.
        BankCardModel entity = new BankCardModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // objectId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // relativeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bankHolderName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bankCardType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bankName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // openBank
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bankNumber
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // bankBg
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // createdAt
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // updatedAt
            cursor.getInt(offset + 11), // sysStatus
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // sysTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BankCardModel entity, int offset) {
        // Overwrites every field of an existing entity from the cursor. All fields are set,
        // including those that are now NULL, so no stale values survive a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setObjectId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRelativeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBankHolderName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBankCardType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBankName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOpenBank(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBankNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBankBg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreatedAt(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setUpdatedAt(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        // Read without an isNull check; the NOT NULL column guarantees a value.
        entity.setSysStatus(cursor.getInt(offset + 11));
        entity.setSysTime(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setUserId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(BankCardModel entity, long rowId) {
        // Copies the row id that SQLite returned for the insert onto the entity. Later updates and
        // deletes then find its row by id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BankCardModel entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BankCardModel entity) {
        // Unlike getKey, this dereferences entity, so the caller must pass a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates of existing rows and lets readEntity(cursor, entity,
        // offset) refresh an entity in place.
        return true;
    }

}
