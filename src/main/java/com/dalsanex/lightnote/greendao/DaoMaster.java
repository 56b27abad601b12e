/*
 * Holds schema version 1 and the nine DAO classes of the app's database. The constructor registers
 * each DAO class, which builds the config map that newSession passes to DaoSession. The static
 * createAllTables and dropAllTables methods run each DAO's own createTable or dropTable.
 * OpenHelper creates the tables when a database file is first created. DevOpenHelper meets any
 * version change by dropping every table and creating it again, so all stored rows are lost when
 * SCHEMA_VERSION rises.
 */
package com.dalsanex.lightnote.greendao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app's DAOs (schema version 1), in the form greenDAO generates.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Every entity listed here must also be in dropAllTables, in the constructor's
        // registrations and in DaoSession, or it would lack a table, a config or a DAO.
        NoteModelDao.createTable(db, ifNotExists);
        NoteBookModelDao.createTable(db, ifNotExists);
        ToDoModelDao.createTable(db, ifNotExists);
        MoodModelDao.createTable(db, ifNotExists);
        DrawModelDao.createTable(db, ifNotExists);
        MindModelDao.createTable(db, ifNotExists);
        AccountModelDao.createTable(db, ifNotExists);
        BankCardModelDao.createTable(db, ifNotExists);
        UrlModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        NoteModelDao.dropTable(db, ifExists);
        NoteBookModelDao.dropTable(db, ifExists);
        ToDoModelDao.dropTable(db, ifExists);
        MoodModelDao.dropTable(db, ifExists);
        DrawModelDao.dropTable(db, ifExists);
        MindModelDao.dropTable(db, ifExists);
        AccountModelDao.dropTable(db, ifExists);
        BankCardModelDao.dropTable(db, ifExists);
        UrlModelDao.dropTable(db, ifExists);
    }

    /**
     * registerDaoClass builds one DaoConfig per DAO class into daoConfigMap; DaoSession later
     * looks each one up by class.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(NoteModelDao.class);
        registerDaoClass(NoteBookModelDao.class);
        registerDaoClass(ToDoModelDao.class);
        registerDaoClass(MoodModelDao.class);
        registerDaoClass(DrawModelDao.class);
        registerDaoClass(MindModelDao.class);
        registerDaoClass(AccountModelDao.class);
        registerDaoClass(BankCardModelDao.class);
        registerDaoClass(UrlModelDao.class);
    }

    public DaoSession newSession() {
        // The no-argument form gives each session an identity scope of type Session, which caches
        // loaded entities by key within that session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false for ifNotExists, because onCreate runs only for a database that has no
            // tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true, so missing tables do not stop the upgrade, and then calls
            // onCreate to rebuild the empty schema under the new version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
