/*
 * Maps AccountModel objects to rows of the ACCOUNT_MODEL SQLite table and back, for greenDAO's
 * AbstractDao to drive. Properties fixes each field's position: position n is read from cursor
 * column offset + n and bound to statement parameter n + 1, and createTable lists the columns in
 * the same order. Dates are stored as epoch milliseconds in INTEGER columns and rebuilt with new
 * Date(long). A null id is left unbound so SQLite assigns the row id, and updateKeyAfterInsert
 * then writes that id back into the entity.
 */
package com.dalsanex.lightnote.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dalsanex.lightnote.model.AccountModel;

/**
 * DAO for table "ACCOUNT_MODEL", in the form greenDAO generates.
 */
public class AccountModelDao extends AbstractDao<AccountModel, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "ACCOUNT_MODEL";

    /**
     * Properties of entity AccountModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position shared by readEntity, bindValues and
         * createTable; reordering one without the others misreads every later column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ObjectId = new Property(1, String.class, "objectId", false, "OBJECT_ID");
        public final static Property RelativeId = new Property(2, Long.class, "relativeId", false, "RELATIVE_ID");
        public final static Property AccountAccount = new Property(3, String.class, "accountAccount", false, "ACCOUNT_ACCOUNT");
        public final static Property AccountPassword = new Property(4, String.class, "accountPassword", false, "ACCOUNT_PASSWORD");
        public final static Property AccountName = new Property(5, String.class, "accountName", false, "ACCOUNT_NAME");
        public final static Property AccountBg = new Property(6, String.class, "accountBg", false, "ACCOUNT_BG");
        public final static Property CreatedAt = new Property(7, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(8, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        /**
         * The only primitive field; its column is NOT NULL, and it is bound and read without a
         * null check.
         */
        public final static Property SysStatus = new Property(9, int.class, "sysStatus", false, "SYS_STATUS");
        public final static Property SysTime = new Property(10, java.util.Date.class, "sysTime", false, "SYS_TIME");
        public final static Property UserId = new Property(11, String.class, "userId", false, "USER_ID");
    }

    public AccountModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, true yields CREATE TABLE IF NOT EXISTS "ACCOUNT_MODEL" ..., so running it
        // again on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OBJECT_ID\" TEXT," + // 1: objectId
                "\"RELATIVE_ID\" INTEGER," + // 2: relativeId
                "\"ACCOUNT_ACCOUNT\" TEXT," + // 3: accountAccount
                "\"ACCOUNT_PASSWORD\" TEXT," + // 4: accountPassword
                "\"ACCOUNT_NAME\" TEXT," + // 5: accountName
                "\"ACCOUNT_BG\" TEXT," + // 6: accountBg
                "\"CREATED_AT\" INTEGER," + // 7: createdAt
                "\"UPDATED_AT\" INTEGER," + // 8: updatedAt
                "\"SYS_STATUS\" INTEGER NOT NULL ," + // 9: sysStatus
                "\"SYS_TIME\" INTEGER," + // 10: sysTime
                "\"USER_ID\" TEXT);"); // 11: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountModel entity) {
        // Clearing first matters when a statement is reused: a field skipped below because it is
        // null then binds as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id goes in as NULL; for an INTEGER PRIMARY KEY column SQLite then picks the
        // row id, which updateKeyAfterInsert stores back.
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

        String accountAccount = entity.getAccountAccount();
        if (accountAccount != null) {
            stmt.bindString(4, accountAccount);
        }

        String accountPassword = entity.getAccountPassword();
        if (accountPassword != null) {
            stmt.bindString(5, accountPassword);
        }

        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(6, accountName);
        }

        String accountBg = entity.getAccountBg();
        if (accountBg != null) {
            stmt.bindString(7, accountBg);
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Stored as milliseconds since the epoch; readEntity turns the same long back into a
            // Date.
            stmt.bindLong(8, createdAt.getTime());
        }

        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(9, updatedAt.getTime());
        }
        // Always bound, because sysStatus is an int and cannot be null.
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
    protected final void bindValues(SQLiteStatement stmt, AccountModel entity) {
        // This overload binds the same twelve values at the same parameter indexes as the
        // DatabaseStatement version above, so a column change has to be made in both.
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

        String accountAccount = entity.getAccountAccount();
        if (accountAccount != null) {
            stmt.bindString(4, accountAccount);
        }

        String accountPassword = entity.getAccountPassword();
        if (accountPassword != null) {
            stmt.bindString(5, accountPassword);
        }

        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(6, accountName);
        }

        String accountBg = entity.getAccountBg();
        if (accountBg != null) {
            stmt.bindString(7, accountBg);
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(8, createdAt.getTime());
        }

        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(9, updatedAt.getTime());
        }
        // Same unconditional bind of the primitive status as in the other overload.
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
        // The key is the first entity column; offset lets the entity start later in a wider
        // cursor, for example offset 3 reads the id from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AccountModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order of AccountModel, which must match the column
        // positions; with offset 2, userId comes from column 13.
        AccountModel entity = new AccountModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // objectId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // relativeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // accountAccount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // accountPassword
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // accountName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // accountBg
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // createdAt
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // updatedAt
            cursor.getInt(offset + 9), // sysStatus
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // sysTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AccountModel entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setObjectId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRelativeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAccountAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccountPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAccountName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAccountBg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreatedAt(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setUpdatedAt(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setSysStatus(cursor.getInt(offset + 9));
        entity.setSysTime(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(AccountModel entity, long rowId) {
        // rowId is the row id SQLite assigned on insert; copying it into the entity makes later
        // updates and deletes find the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AccountModel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AccountModel entity) {
        // A null id means the entity has not been stored or assigned a key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows greenDAO to issue UPDATE statements for this table, keyed by _id.
        return true;
    }

}
