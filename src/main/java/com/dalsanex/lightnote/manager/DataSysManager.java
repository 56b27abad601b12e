/*
 * Drives a full cloud sync by calling each data manager's sync method in a fixed order, starting
 * with notebooks, and records the sync time only when every call completes. The first exception
 * stops the remaining managers and makes sysData return false. deleteAllData calls deleteAll on
 * the same managers and clears the stored sync time.
 */
package com.dalsanex.lightnote.manager;

import android.content.Context;

import com.dalsanex.lightnote.utils.SharedPreferencesUtils;

import java.util.Date;

public class DataSysManager {
    private static DataSysManager instance = new DataSysManager();

    private DataSysManager() {
    }

    public static DataSysManager getInstance() {
        return instance;
    }

    /**
     * A manager that reports failure by returning false, as sysBankCardData can, does not stop the
     * run; only a thrown exception does.
     */
    public boolean sysData(Context context) {
        try {
            NoteBookManager.getInstance(context).sysNoteBook();
            NoteManager.getInstance(context).sysNoteData();
            TodoManager.getInstance(context).sysTodoData();
            AccountManager.getInstance(context).sysAccountData();
            BankCardManager.getInstance(context).sysBankCardData();
            DrawManager.getInstance(context).sysDrawData();
            MoodManager.getInstance(context).sysMoodData();
            UrlManager.getInstance(context).sysUrlData();
            MindManager.getInstance(context).sysMindData();
            SharedPreferencesUtils.setParam(context, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void deleteAllData(Context context) {
        NoteBookManager.getInstance(context).deleteAll();
        NoteManager.getInstance(context).deleteAll();
        TodoManager.getInstance(context).deleteAll();
        AccountManager.getInstance(context).deleteAll();
        BankCardManager.getInstance(context).deleteAll();
        DrawManager.getInstance(context).deleteAll();
        MoodManager.getInstance(context).deleteAll();
        UrlManager.getInstance(context).deleteAll();
        MindManager.getInstance(context).deleteAll();
        // Setting last_sys_time to null leaves no recorded sync time after the wipe.
        SharedPreferencesUtils.setParam(context, "last_sys_time", null);
    }
}
