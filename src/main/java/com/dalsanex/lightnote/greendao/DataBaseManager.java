package com.dalsanex.lightnote.greendao;

import android.content.Context;

/**
 * Opens the app's database "lightnote.db" once per process and keeps the one DaoSession the
 * managers take their DAOs from.
 */
public class DataBaseManager {
    private static DataBaseManager instance;
    private final DaoSession daoSession;

    private DataBaseManager(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "lightnote.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * The first Context creates the database; later calls return the same instance.
     */
    public static synchronized DataBaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataBaseManager(context);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
