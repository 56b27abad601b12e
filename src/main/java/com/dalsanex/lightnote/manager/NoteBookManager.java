/*
 * Syncs notebooks between a local greenDAO table and LeanCloud "NoteBook" objects with the same
 * scheme as the mood sync. It uses a singleton with a shared DAO and the first Context given,
 * cloud writes only for VIP users with local fallbacks, sysStatus 9 for synced rows and -1 for
 * local deletions. The query methods read the current LeanCloud user and return only that user's
 * rows not marked -1. sysNoteBook pulls cloud changes, uploads rows below 9, then clears -1 rows.
 * Unlike moods, cloud objects without a noteBookId get an id derived from their objectId, and
 * missing client timestamps fall back to the server's.
 */
package com.dalsanex.lightnote.manager;

import android.content.Context;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;

import com.dalsanex.lightnote.greendao.DataBaseManager;
import com.dalsanex.lightnote.greendao.NoteBookModelDao;
import com.dalsanex.lightnote.model.NoteBookModel;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.UUIDUtils;
import com.dalsanex.lightnote.utils.VipUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoteBookManager {

    /**
     * Set on the first getInstance call; the instance methods assume that call has happened.
     */
    private static NoteBookModelDao noteBookModelDao;

    private static NoteBookManager instance = new NoteBookManager();
    private static Context mContext;


    private NoteBookManager() {

    }


    public static NoteBookManager getInstance(Context context) {

        if (noteBookModelDao == null) {

            noteBookModelDao = DataBaseManager.getInstance(context).getDaoSession().getNoteBookModelDao();
        }
        if (mContext == null) {
            mContext = context;
        }
        return instance;
    }


    /**
     * With VIP and an objectId, the cloud object is deleted and then the local row; if that
     * throws, the row becomes a -1 tombstone for sysNoteBook to retry. With VIP and no objectId
     * there is no cloud copy, so the row is removed at once. Without VIP the row is only marked
     * -1. Null input does nothing.
     */
    public void delete(NoteBookModel noteBook) {

        if (noteBook != null) {

            if (VipUtils.isVip()) {

                LCObject lcObject = noteBookModelToAvObject(noteBook);
                // noteBookModelToAvObject copies the model's objectId as is, so null here means
                // the notebook was never uploaded.
                if (lcObject.getObjectId() != null) {
                    try {
                        lcObject.delete();
                        noteBookModelDao.delete(noteBook);
                        SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                    } catch (Exception e) {
                        noteBook.setSysStatus(-1);
                        noteBookModelDao.insertOrReplace(noteBook);
                        e.printStackTrace();
                    }
                } else {
                    noteBookModelDao.delete(noteBook);
                    SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                }
                SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
            } else {
                noteBook.setSysStatus(-1);
                noteBookModelDao.insertOrReplace(noteBook);
            }
        }

    }


    public void deleteAll() {
        noteBookModelDao.deleteAll();
    }


    /**
     * setFetchWhenSave(true) makes the saved object carry server fields, so getUpdatedAt gives the
     * cloud time that is recorded as sysTime.
     */
    public void saveNoteBook(NoteBookModel noteBook) {

        if (VipUtils.isVip()) {
            try {
                LCObject lcObject = noteBookModelToAvObject(noteBook);
                lcObject.setFetchWhenSave(true);
                lcObject.save();

                //更新将要插入笔记本的同步状态和同步时间
                noteBook.setSysStatus(9);
                noteBook.setSysTime(lcObject.getUpdatedAt());
                noteBookModelDao.insertOrReplace(noteBook);


                SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());

            } catch (Exception e) {

                // The cloud save failed, so the row keeps its existing sysStatus, and
                // last_sys_time is not updated on this path.
                noteBookModelDao.insertOrReplace(noteBook);
                e.printStackTrace();
            }
        } else {

            noteBookModelDao.insertOrReplace(noteBook);
        }
    }

    /**
     * Matches the exact name among this user's notebooks that are not marked -1; a user must be
     * logged in, since its objectId is read without a check.
     */
    public boolean isNoteBookExits(String noteBoookName) {
        LCUser lcUser = LCUser.currentUser();

        long l = noteBookModelDao.queryBuilder().where(NoteBookModelDao.Properties.UserId.eq(lcUser.getObjectId()), NoteBookModelDao.Properties.SysStatus.notEq(-1), NoteBookModelDao.Properties.NoteBookName.eq(noteBoookName)).count();

        return l > 0;
    }


    /**
     * Counts this user's notebooks that are not marked -1; a user must be logged in.
     */
    public long getNoteBookCounts() {


        LCUser lcUser = LCUser.currentUser();

        return noteBookModelDao.queryBuilder().where(NoteBookModelDao.Properties.UserId.eq(lcUser.getObjectId()), NoteBookModelDao.Properties.SysStatus.notEq(-1)).count();
    }


    /**
     * Newest first by createdAt; returns null when nobody is logged in and an empty list when the
     * user has no live notebooks.
     */
    public List<NoteBookModel> loadNoteBooks() {

        LCUser lcUser = LCUser.currentUser();

        if (lcUser != null) {
            List<NoteBookModel> noteBooks = noteBookModelDao.queryBuilder().orderDesc(NoteBookModelDao.Properties.CreatedAt).where(NoteBookModelDao.Properties.UserId.eq(lcUser.getObjectId()), NoteBookModelDao.Properties.SysStatus.notEq(-1)).list();

            return noteBooks;
        }
        return null;
    }


    /**
     * Runs the same three phases as sysMoodData: a pull since the newest sysTime (or of
     * everything), an upload of rows below 9 and not -1, then removal of -1 rows in the cloud and
     * locally. Returns false when the upload or the cloud delete throws.
     */
    public boolean sysNoteBook() throws Exception {

        LCUser lcUser = LCUser.currentUser();
        //同步状态: 9 已同步, -1 本地删除
        List<NoteBookModel> noteBookModelList = noteBookModelDao.queryBuilder().where(NoteBookModelDao.Properties.SysTime.isNotNull(), NoteBookModelDao.Properties.UserId.eq(lcUser.getObjectId())).orderDesc(NoteBookModelDao.Properties.SysTime).list();


        if (noteBookModelList != null && noteBookModelList.size() > 0) {


            Date lastSysTime = noteBookModelList.get(0).getSysTime();


            LCQuery<LCObject> noteBookLcQuery = new LCQuery<>("NoteBook");
            // Only objects updated strictly after the newest local sysTime of this user are
            // fetched.
            noteBookLcQuery.whereGreaterThan("updatedAt", lastSysTime);
            noteBookLcQuery.whereEqualTo("user", lcUser);


            List<LCObject> noteBookLcObjectList = noteBookLcQuery.find();


            if (noteBookLcObjectList != null && noteBookLcObjectList.size() > 0) {
                List<NoteBookModel> noteBookListNew = lcObjectsToModels(noteBookLcObjectList);

                // Index i pairs each model with noteBookLcObjectList.get(i); lcObjectsToModels
                // drops only null entries, so the order matches for a query result.
                for (int i = 0; i < noteBookListNew.size(); i++) {

                    NoteBookModel noteBookModelNew = noteBookListNew.get(i);

                    // Matched by local id, which for cloud objects without a noteBookId is the id
                    // derived from their objectId.
                    NoteBookModel noteBookModelLow = noteBookModelDao.queryBuilder().where(NoteBookModelDao.Properties.Id.eq(noteBookModelNew.getId())).unique();

                    if (noteBookModelLow != null) {
                        if (noteBookModelLow.getSysStatus() == -1) {
                            // Deleted locally; the delete step below removes the cloud copy.
                            continue;
                        }

                        // If the local edit is newer than the cloud's, the local row is kept and
                        // queued for upload (1 with an objectId, 0 without) and its sysTime
                        // cleared; otherwise the cloud version is taken as synced.
                        if (noteBookModelLow.getUpdatedAt().getTime() > noteBookModelNew.getUpdatedAt().getTime()) {

                            if (noteBookModelLow.getObjectId() != null) {
                                noteBookModelLow.setSysStatus(1);
                            } else {
                                noteBookModelLow.setSysStatus(0);
                            }

                            noteBookModelLow.setSysTime(null);
                            noteBookModelDao.insertOrReplace(noteBookModelLow);
                        } else {

                            noteBookModelNew.setSysStatus(9);
                            noteBookModelNew.setSysTime(noteBookLcObjectList.get(i).getUpdatedAt());
                            noteBookModelDao.insertOrReplace(noteBookModelNew);
                        }

                    } else {
                        // With no local row, the cloud version is stored as synced, replacing the
                        // status 1 that conversion sets for objects without a noteBookId.
                        noteBookModelNew.setSysStatus(9);
                        noteBookModelNew.setSysTime(noteBookLcObjectList.get(i).getUpdatedAt());
                        noteBookModelDao.insertOrReplace(noteBookModelNew);
                    }
                }
            }


        } else {

            List<LCObject> noteBookLcObjects = new ArrayList<>();

            Calendar calendar = Calendar.getInstance();
            calendar.set(2000, 0, 1);
            Date date = calendar.getTime();

            LCQuery<LCObject> noteBookLcQuery = new LCQuery<>("NoteBook");
            noteBookLcQuery.whereEqualTo("user", lcUser);
            // Pages of 1000 are ordered by ascending createdAt, each starting after the createdAt
            // of the previous page's last object; a page shorter than 1000 ends the loop.
            noteBookLcQuery.limit(1000);
            noteBookLcQuery.orderByAscending("createdAt");
            noteBookLcQuery.whereGreaterThan("createdAt", date);
            List<LCObject> noteBookLcObjectList = noteBookLcQuery.find();
            noteBookLcObjects.addAll(noteBookLcObjectList);

            //按创建时间分页拉取全部云端数据
            while (noteBookLcObjectList.size() == 1000) {
                noteBookLcQuery.whereGreaterThan("createdAt", noteBookLcObjectList.get(noteBookLcObjectList.size() - 1).getCreatedAt());
                noteBookLcObjectList = noteBookLcQuery.find();
                noteBookLcObjects.addAll(noteBookLcObjectList);
            }

            if (noteBookLcObjects != null && noteBookLcObjects.size() > 0) {

                List<NoteBookModel> noteBookModels = lcObjectsToModels(noteBookLcObjects);

                for (int i = 0; i < noteBookModels.size(); i++) {
                    NoteBookModel noteBookModel = noteBookModels.get(i);
                    //判断是否是云端传回的数据
                    if (noteBookModel.getId() != 0) {
                        noteBookModel.setSysStatus(9);
                        noteBookModel.setSysTime(noteBookLcObjects.get(i).getUpdatedAt());
                    } else {
                        noteBookModel.setId(UUIDUtils.createOrderId());
                        noteBookModel.setSysStatus(1);
                        noteBookModel.setSysTime(null);
                    }
                }

                // One transaction; existing rows with the same id are replaced by the cloud
                // versions.
                noteBookModelDao.insertOrReplaceInTx(noteBookModels);

            }

        }


        // Upload phase; it includes rows the pull requeued with status 0 or 1.
        List<NoteBookModel> noteBookModelList2 = noteBookModelDao.queryBuilder().where(NoteBookModelDao.Properties.SysStatus.lt(9), NoteBookModelDao.Properties.SysStatus.notEq(-1), NoteBookModelDao.Properties.UserId.eq(lcUser.getObjectId())).list();


        if (noteBookModelList2 != null && noteBookModelList2.size() > 0) {

            List<LCObject> lcObjects = new ArrayList<>();

            for (int i = 0; i < noteBookModelList2.size(); i++) {
                LCObject lcObject = noteBookModelToAvObject(noteBookModelList2.get(i));
                lcObjects.add(lcObject);
            }


            try {
                // After saveAll, each object is fetched so the rebuilt row gets the server
                // objectId and updatedAt; that row replaces the local one with the same id.
                LCObject.saveAll(lcObjects);

                for (int i = 0; i < lcObjects.size(); i++) {
                    LCObject lcObject = lcObjects.get(i);
                    lcObject.fetch();

                    NoteBookModel tempModel = lcObjectToNoteBookModel(lcObject);
                    tempModel.setSysStatus(9);
                    tempModel.setSysTime(lcObject.getUpdatedAt());
                    noteBookModelDao.insertOrReplace(tempModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;

            }


        }


        // Delete phase over this user's -1 rows.
        List<NoteBookModel> noteBookModelListLocalDeleted = noteBookModelDao.queryBuilder().where(NoteBookModelDao.Properties.SysStatus.eq(-1), NoteBookModelDao.Properties.UserId.eq(lcUser.getObjectId())).list();
        if (noteBookModelListLocalDeleted != null && noteBookModelListLocalDeleted.size() > 0) {

            List<LCObject> lcObjects = new ArrayList<>();
            for (int i = 0; i < noteBookModelListLocalDeleted.size(); i++) {

                NoteBookModel noteBookModel = noteBookModelListLocalDeleted.get(i);

                if (noteBookModel.getObjectId() != null) {

                    LCObject lcObject = new LCObject("NoteBook");
                    lcObject.setObjectId(noteBookModel.getObjectId());
                    // The id is put on the stub only so the local key can be read back after the
                    // cloud delete succeeds.
                    lcObject.put("noteBookId", noteBookModel.getId());
                    lcObjects.add(lcObject);

                } else {
                    // There is no cloud copy, so the tombstone is just removed locally.
                    noteBookModelDao.delete(noteBookModel);
                }
            }


            try {
                LCObject.deleteAll(lcObjects);
                for (int i = 0; i < lcObjects.size(); i++) {
                    LCObject lcObject = lcObjects.get(i);
                    noteBookModelDao.deleteByKey(lcObject.getLong("noteBookId"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;

            }


        }


        return true;

    }


    /**
     * Skips null conversions, and returns null rather than an empty list for null or empty input.
     */
    public static List<NoteBookModel> lcObjectsToModels(List<LCObject> lcObjectList) {

        if (lcObjectList != null && lcObjectList.size() > 0) {


            List<NoteBookModel> noteBookModels = new ArrayList<>();
            for (int i = 0; i < lcObjectList.size(); i++) {
                NoteBookModel noteBookModel = lcObjectToNoteBookModel(lcObjectList.get(i));

                if (noteBookModel != null)
                    noteBookModels.add(noteBookModel);
            }

            return noteBookModels;
        }
        return null;
    }


    /**
     * Every field, including a null objectId, is copied as is; the user pointer is built from the
     * model's userId.
     */
    public static LCObject noteBookModelToAvObject(NoteBookModel noteBook) {
        if (noteBook != null) {

            LCObject lcObject = new LCObject("NoteBook");
            lcObject.put("noteBookCover", noteBook.getNoteBookCover());
            lcObject.put("noteBookDesc", noteBook.getNoteBookDesc());
            lcObject.put("noteBookName", noteBook.getNoteBookName());
            lcObject.put("noteBookId", noteBook.getId());
            lcObject.put("clientUpdatedAt", noteBook.getUpdatedAt());
            lcObject.put("clientCreatedAt", noteBook.getCreatedAt());
            lcObject.setObjectId(noteBook.getObjectId());
            LCUser lcUser2 = new LCUser();
            lcUser2.setObjectId(noteBook.getUserId());
            lcObject.put("user", lcUser2);
            return lcObject;
        }

        return null;
    }

    /**
     * userId comes from the logged-in user rather than from the object's user field, so a user
     * must be logged in.
     */
    public static NoteBookModel lcObjectToNoteBookModel(LCObject lcObject) {

        if (lcObject != null) {

            NoteBookModel noteBookModel = new NoteBookModel();
            noteBookModel.setNoteBookCover(lcObject.getString("noteBookCover"));
            noteBookModel.setNoteBookDesc(lcObject.getString("noteBookDesc"));
            noteBookModel.setNoteBookName(lcObject.getString("noteBookName"));


            // Uses the client-side timestamps when present, and the server's updatedAt or
            // createdAt when they are missing.
            if (lcObject.getDate("clientUpdatedAt") != null) {
                noteBookModel.setUpdatedAt(lcObject.getDate("clientUpdatedAt"));
            } else {
                noteBookModel.setUpdatedAt(lcObject.getUpdatedAt());
            }

            if (lcObject.getDate("clientCreatedAt") != null) {
                noteBookModel.setCreatedAt(lcObject.getDate("clientCreatedAt"));
            } else {
                noteBookModel.setCreatedAt(lcObject.getCreatedAt());
            }

            //没有本地id的云端数据由objectId生成id,并标记为需要上传
            if (lcObject.getLong("noteBookId") == 0 && lcObject.getObjectId() != null) {
                long longId = UUIDUtils.objectIdToLongId(lcObject.getObjectId());
                noteBookModel.setId(longId);
                noteBookModel.setSysStatus(1);
                noteBookModel.setSysTime(null);
            } else {
                noteBookModel.setId(lcObject.getLong("noteBookId"));
            }

            noteBookModel.setUserId(LCUser.getCurrentUser().getObjectId());

            noteBookModel.setObjectId(lcObject.getObjectId());


            return noteBookModel;
        }

        return null;

    }

}
