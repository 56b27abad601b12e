/*
 * Keeps mood records in a local greenDAO table in step with LeanCloud "Mood" objects. A singleton,
 * created eagerly and handed out by getInstance, holds a shared DAO and the first Context passed
 * in. Each write checks VipUtils.isVip(). Without VIP, rows change only locally and deletions are
 * soft, marked by sysStatus -1. With VIP, the cloud call runs first and the local row is written
 * after it, with a local-only write when the cloud call throws. sysMoodData pulls cloud changes,
 * uploads rows whose sysStatus is below 9, then removes rows marked -1 from both sides, using the
 * static converters between MoodModel and LCObject fields.
 */
package com.dalsanex.lightnote.manager;

import android.content.Context;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;

import com.dalsanex.lightnote.greendao.DataBaseManager;
import com.dalsanex.lightnote.greendao.MoodModelDao;
import com.dalsanex.lightnote.model.MoodModel;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.UUIDUtils;
import com.dalsanex.lightnote.utils.VipUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.jsoup.Jsoup;

public class MoodManager {


    /**
     * Shared by every call and set from the first Context given to getInstance, so all later calls
     * use the same DAO session.
     */
    private static MoodModelDao moodModelDao;

    private static MoodManager instance = new MoodManager();

    /**
     * Only the first Context passed to getInstance is kept; it is used for the last_sys_time
     * preference writes.
     */
    private static Context mContext;


    private MoodManager() {

    }


    /**
     * getInstance must run before any instance method, because those methods use moodModelDao
     * without a null check.
     */
    public static MoodManager getInstance(Context context) {

        if (moodModelDao == null) {

            moodModelDao = DataBaseManager.getInstance(context).getDaoSession().getMoodModelDao();
        }
        if (mContext == null) {
            mContext = context;
        }
        return instance;
    }


    /**
     * Hard-deletes every local mood row regardless of user or sysStatus; nothing is sent to the
     * cloud.
     */
    public void deleteAll(){
        moodModelDao.deleteAll();
    }


    /**
     * With VIP, the cloud objects are deleted first and the local rows are removed only if that
     * succeeds. If it throws, each row is marked -1 and rewritten so that the delete phase of
     * sysMoodData retries it. Without VIP, the rows are only marked -1. On the VIP path
     * last_sys_time is refreshed even when the list is empty.
     */
    public void deleteInTx(List<MoodModel> moodModelList) {


        if (VipUtils.isVip()) {
            if (moodModelList != null && moodModelList.size() > 0) {
                try {
                    LCObject.deleteAll(moodModelsToLcObjects(moodModelList));
                    moodModelDao.deleteInTx(moodModelList);
                } catch (Exception e) {
                    for (int i = 0; i < moodModelList.size(); i++) {
                        MoodModel moodModel = moodModelList.get(i);
                        moodModel.setSysStatus(-1);
                    }
                    moodModelDao.insertOrReplaceInTx(moodModelList);
                }
            }
            SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());

        } else {
            for (int i = 0; i < moodModelList.size(); i++) {
                MoodModel moodModel = moodModelList.get(i);
                moodModel.setSysStatus(-1);
            }
            moodModelDao.insertOrReplaceInTx(moodModelList);
        }


    }


    /**
     * Works on the newest live mood of the note as chosen by loadMoodByNoteId; nothing happens
     * when there is none.
     */
    public void deleteByNoteId(Long noteId) {
        //获取要删除的笔记详情
        final MoodModel moodModel = loadMoodByNoteId(noteId);
        //判断是否存在详情
        if (moodModel != null) {
            //标记为本地删除
            moodModel.setSysStatus(-1);
            // Because sysStatus is already -1, each fallback write below keeps the row hidden from
            // loadMoodByNoteId and queued for the delete phase of sysMoodData.
            if (VipUtils.isVip()) {
                //判断之前是否同步过;不存在objectId说明未同步过,则不需要云端删除
                if (moodModel.getObjectId() != null) {
                    LCObject lcObject = moodModelToAvObject(moodModel);
                    try {
                        lcObject.delete();
                        moodModelDao.delete(moodModel);
                    } catch (Exception e) {
                        // The cloud delete failed, so the row stays as a -1 tombstone until
                        // sysMoodData retries it.
                        moodModelDao.insertOrReplace(moodModel);
                        e.printStackTrace();
                    }
                } else {
                    // The row was never uploaded, so there is no cloud copy; sysMoodData later
                    // hard-deletes this tombstone locally because it has no objectId.
                    moodModelDao.insertOrReplace(moodModel);
                }
                //更新上次同步的时间
                SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
            } else {
                moodModelDao.insertOrReplace(moodModel);
            }

        }
    }


    /**
     * With VIP, the model is saved to the cloud first. setFetchWhenSave(true) makes the save
     * return server fields, so getUpdatedAt below is the cloud time that becomes sysTime and later
     * bounds the incremental pull. A null model is ignored on the VIP path.
     */
    public void save(MoodModel moodModel) {


        if (VipUtils.isVip()) {
            if (moodModel != null) {

                try {
                    LCObject lcObject = moodModelToAvObject(moodModel);
                    lcObject.setFetchWhenSave(true);
                    lcObject.save();
                    //获取云端保存之后的objectId
                    moodModel.setObjectId(lcObject.getObjectId());
                    //更新同步状态
                    moodModel.setSysStatus(9);
                    moodModel.setSysTime(lcObject.getUpdatedAt());
                    moodModelDao.insertOrReplace(moodModel);
                } catch (Exception e) {
                    // The cloud save failed, so the row is stored with whatever sysStatus it
                    // already had; sysMoodData uploads it later only if that value is below 9 and
                    // not -1.
                    moodModelDao.insertOrReplace(moodModel);
                }

                //更新上次同步的时间
                SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
            }
        } else {
            moodModelDao.insertOrReplace(moodModel);
        }


    }

    /**
     * Returns the most recently created mood attached to the note whose sysStatus is not -1, or
     * null when there is none.
     */
    public MoodModel loadMoodByNoteId(Long noteId) {

        List<MoodModel> moodModels = moodModelDao.queryBuilder().where(MoodModelDao.Properties.RelativeId.eq(noteId), MoodModelDao.Properties.SysStatus.notEq(-1)).orderDesc(MoodModelDao.Properties.CreatedAt).build().list();
        if (moodModels != null && moodModels.size() > 0) {
            return moodModels.get(0);
        }
        return null;
    }


    /**
     * Counts the visible text of the newest live mood of the note: Jsoup parses the stored HTML,
     * only the body text is measured, and 2 is added. For content "<p>Hi</p>" the text is "Hi",
     * giving 4; with no mood or null content the result is 2.
     */
    public long getWordsOfMoodByNoteId(Long noteId) {
        List<MoodModel> moodModels = moodModelDao.queryBuilder().where(MoodModelDao.Properties.RelativeId.eq(noteId), MoodModelDao.Properties.SysStatus.notEq(-1)).orderDesc(MoodModelDao.Properties.CreatedAt).build().list();
        MoodModel moodModel = null;
        if (moodModels != null && moodModels.size() > 0) {
            moodModel = moodModels.get(0);
        }
        if (moodModel != null && moodModel.getContent() != null)
            return Jsoup.parse(moodModel.getContent()).body().text().length() + 2;
        else return 2;
    }




    /**
     * Matches the keyword as a substring of either the mood or the content field, newest first;
     * any % or _ in the keyword acts as a LIKE wildcard.
     */
    public List<MoodModel> loadMoodsByKeyword(String keyword){
        QueryBuilder<MoodModel> queryBuilder = moodModelDao.queryBuilder();
        queryBuilder.whereOr(MoodModelDao.Properties.Mood.like("%"+keyword+"%"), MoodModelDao.Properties.Content.like("%"+keyword+"%"));
        queryBuilder.orderDesc(MoodModelDao.Properties.CreatedAt);
        return queryBuilder.list();
    }






    /**
     * Runs three sync phases in order for the current LeanCloud user: pull, upload, then delete.
     * It returns false if the upload or the cloud delete throws, and the phases after that point
     * do not run in this call. Exceptions from the pull propagate to the caller. A user must be
     * logged in, since its objectId is read without a check.
     */
    public boolean sysMoodData() throws Exception {

        LCUser lcUser = LCUser.getCurrentUser();

        //同步状态: 9 已同步, -1 本地删除
        List<MoodModel> moodModelList = moodModelDao.queryBuilder().where(MoodModelDao.Properties.SysTime.isNotNull(), MoodModelDao.Properties.UserId.eq(lcUser.getObjectId())).orderDesc(MoodModelDao.Properties.SysTime).list();


        // Any row with a sysTime selects the incremental pull bounded by the newest one. With no
        // such row, every cloud record is downloaded.
        if (moodModelList != null && moodModelList.size() > 0) {

            //查询云端数据的更新
            Date lastSysTime = moodModelList.get(0).getSysTime();

            // Incremental pull: lastSysTime is the largest sysTime among this user's rows, because
            // the list is sorted by sysTime descending. Only cloud objects updated strictly after
            // it are fetched, and no page limit is set.
            LCQuery<LCObject> moodLcQuery = new LCQuery<>("Mood");
            moodLcQuery.whereGreaterThan("updatedAt", lastSysTime);
            moodLcQuery.whereEqualTo("user", lcUser);

            List<LCObject> moodLcObjectList = moodLcQuery.find();


            if (moodLcObjectList != null && moodLcObjectList.size() > 0) {

                List<MoodModel> moodModels = lcObjectsToModels(moodLcObjectList);


                if (moodModels != null && moodModels.size() > 0) {

                    List<MoodModel> remoteMoodModels = lcObjectsToModels(moodLcObjectList);

                    // Index i pairs each converted model with moodLcObjectList.get(i), which works
                    // because lcObjectsToModels converts one entry per object, in order.
                    for (int i = 0; i < remoteMoodModels.size(); i++) {

                        MoodModel moodModel = remoteMoodModels.get(i);

                        // The local match uses the client id (moodId), not the objectId.
                        MoodModel localMoodModel = moodModelDao.queryBuilder().where(MoodModelDao.Properties.Id.eq(moodModel.getId())).unique();

                        if (localMoodModel != null) {
                            if (localMoodModel.getSysStatus() == -1) {
                                // Deleted locally; the delete step below removes the cloud copy.
                                continue;
                            }

                            // If the local clientUpdatedAt is later than the cloud's, the local
                            // row wins: it is queued for upload with status 1 when it has an
                            // objectId, or 0 when it does not, and sysTime is cleared. Otherwise
                            // the cloud version overwrites it as synced (9). For example, a local
                            // edit at 10:05 against a cloud copy at 10:00 keeps the local row.
                            if (localMoodModel.getUpdatedAt().getTime() > moodModel.getUpdatedAt().getTime()) {

                                if (localMoodModel.getObjectId() != null) {

                                    localMoodModel.setSysStatus(1);

                                } else {

                                    localMoodModel.setSysStatus(0);

                                }
                                localMoodModel.setSysTime(null);
                                moodModelDao.insertOrReplace(localMoodModel);

                            } else {
                                moodModel.setSysStatus(9);
                                moodModel.setSysTime(moodLcObjectList.get(i).getUpdatedAt());
                                moodModelDao.insertOrReplace(moodModel);
                            }
                        } else if (moodModel.getId() == 0) {
                            moodModel.setId(UUIDUtils.createOrderId());
                            moodModel.setSysStatus(1);
                            moodModel.setSysTime(null);
                            moodModelDao.insertOrReplace(moodModel);
                        } else {
                            moodModel.setSysStatus(9);
                            moodModel.setSysTime(moodLcObjectList.get(i).getUpdatedAt());
                            moodModelDao.insertOrReplace(moodModel);
                        }

                    }
                }
            }


        } else {
            // Full pull, used when no local row of this user has a sysTime.
            List<LCObject> moodLcObjects = new ArrayList<>();

            Calendar calendar = Calendar.getInstance();
            // Month 0 is January; calendar.set changes only the date, so the current time of day
            // is kept in this lower bound.
            calendar.set(2000, 0, 1);

            Date date = calendar.getTime();

            LCQuery<LCObject> moodLcQuery = new LCQuery<>("Mood");
            moodLcQuery.whereEqualTo("user", lcUser);
            // Pages hold 1000 objects ordered by createdAt ascending, and each next page asks for
            // createdAt after the last object of the previous page. With 2500 cloud objects the
            // queries return 1000, 1000 and 500, and the loop stops on the short page. With
            // exactly 2000, a third, empty query ends it.
            moodLcQuery.limit(1000);
            moodLcQuery.orderByAscending("createdAt");

            moodLcQuery.whereGreaterThan("createdAt", date);
            List<LCObject> moodLcObjectList = moodLcQuery.find();

            moodLcObjects.addAll(moodLcObjectList);

            //按创建时间分页拉取全部云端数据
            while (moodLcObjectList.size() == 1000) {
                moodLcQuery.whereGreaterThan("createdAt", moodLcObjectList.get(moodLcObjectList.size() - 1).getCreatedAt());
                moodLcObjectList = moodLcQuery.find();
                moodLcObjects.addAll(moodLcObjectList);
            }

            if (moodLcObjects != null && moodLcObjects.size() > 0) {

                List<MoodModel> moodModels = lcObjectsToModels(moodLcObjects);

                for (int i = 0; i < moodModels.size(); i++) {
                    MoodModel moodModel = moodModels.get(i);
                    //判断是否是云端传回的数据
                    if (moodModel.getId() != 0) {
                        moodModel.setSysStatus(9);
                        moodModel.setSysTime(moodLcObjects.get(i).getUpdatedAt());
                    } else {
                        moodModel.setId(UUIDUtils.createOrderId());
                        moodModel.setSysStatus(1);
                        moodModel.setSysTime(null);
                    }
                }


                // All pulled rows are written in one transaction, and a row with the same id
                // replaces the local one, so in this branch a local edit that has not been
                // uploaded is overwritten by the cloud version.
                moodModelDao.insertOrReplaceInTx(moodModels);

            }

        }






        //上传未同步的数据并更新同步状态
        List<MoodModel> moodModelList2= moodModelDao.queryBuilder().where(MoodModelDao.Properties.SysStatus.lt(9), MoodModelDao.Properties.SysStatus.notEq(-1), MoodModelDao.Properties.UserId.eq(lcUser.getObjectId())).list();

        // Upload phase: every live row of this user below 9, including rows the pull just set to 0
        // or 1.
        if (moodModelList2 != null && moodModelList2.size() > 0) {

            List<LCObject> lcObjects = new ArrayList<>();

            for (int i = 0; i < moodModelList2.size(); i++) {
                lcObjects.add(moodModelToAvObject(moodModelList2.get(i)));
            }


            try {
                // saveAll creates objects that have no objectId and updates the rest. fetch then
                // reloads each object, so the row rebuilt from it carries the server objectId, and
                // the server updatedAt is stored as sysTime. The rebuilt row replaces the local
                // row with the same id.
                LCObject.saveAll(lcObjects);
                for (int i = 0; i < lcObjects.size(); i++) {
                    LCObject lcObject = lcObjects.get(i);
                    lcObject.fetch();

                    MoodModel tempModel = lcObjectToMoodModel(lcObject);

                    tempModel.setSysStatus(9);
                    tempModel.setSysTime(lcObject.getUpdatedAt());
                    moodModelDao.insertOrReplace(tempModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here skips the delete phase for this call.
                return false;
            }
        }


        // Delete phase: this user's -1 tombstones.
        List<MoodModel> moodModelLocalDeletedList = moodModelDao.queryBuilder().where(MoodModelDao.Properties.SysStatus.eq(-1), MoodModelDao.Properties.UserId.eq(lcUser.getObjectId())).list();


        if (moodModelLocalDeletedList != null && moodModelLocalDeletedList.size() > 0) {

            List<LCObject> lcObjects = new ArrayList<>();

            for (int i = 0; i < moodModelLocalDeletedList.size(); i++) {

                MoodModel moodModel = moodModelLocalDeletedList.get(i);

                if (moodModel.getObjectId() != null) {

                    // A stub with only the objectId is enough for the cloud delete; moodId is put
                    // on it only so the local key can be read back after deleteAll.
                    LCObject lcObject = new LCObject("Mood");

                    lcObject.setObjectId(moodModel.getObjectId());
                    lcObject.put("moodId", moodModel.getId());
                    lcObjects.add(lcObject);

                } else {

                    // The row never reached the cloud, so only the local row is removed.
                    moodModelDao.delete(moodModel);

                }

            }

            try {

                LCObject.deleteAll(lcObjects);
                for (int i = 0; i < lcObjects.size(); i++) {
                    LCObject lcObject = lcObjects.get(i);

                    moodModelDao.deleteByKey(lcObject.getLong("moodId"));

                }


            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }


        return true;

    }


    /**
     * Builds a model from a cloud object. The id comes from moodId, and the timestamps come from
     * clientUpdatedAt and clientCreatedAt rather than the server's own times. sysStatus and
     * sysTime are left to the caller. userId is set only when the user field is present, and null
     * input returns null.
     */
    public static MoodModel lcObjectToMoodModel(LCObject mood) {

        if (mood != null) {

            MoodModel moodModel = new MoodModel();
            moodModel.setObjectId(mood.getObjectId());
            moodModel.setRelativeId(mood.getLong("relativeId"));
            moodModel.setMood(mood.getString("mood"));
            moodModel.setContent(mood.getString("content"));
            moodModel.setMoodPicIndex(mood.getInt("moodPicIndex"));
            moodModel.setId(mood.getLong("moodId"));
            moodModel.setUpdatedAt(mood.getDate("clientUpdatedAt"));
            moodModel.setMoodBg(mood.getString("moodBg"));
            moodModel.setCreatedAt(mood.getDate("clientCreatedAt"));
            LCUser user = (LCUser) mood.get("user");
            if (user != null) {
                moodModel.setUserId(user.getObjectId());
            }
            return moodModel;
        }

        return null;

    }


    /**
     * Converts in order, one model per object, so callers can index both lists the same way;
     * returns null rather than an empty list for null or empty input.
     */
    public static List<MoodModel> lcObjectsToModels(List<LCObject> moodLcObjectList) {

        if (moodLcObjectList != null && moodLcObjectList.size() > 0) {

            List<MoodModel> moodModels = new ArrayList<>();

            for (int i = 0; i < moodLcObjectList.size(); i++) {

                MoodModel mood = lcObjectToMoodModel(moodLcObjectList.get(i));

                moodModels.add(mood);

            }

            return moodModels;
        }
        return null;
    }


    /**
     * Unlike lcObjectsToModels, returns an empty list for null or empty input.
     */
    public static List<LCObject> moodModelsToLcObjects(List<MoodModel> moodModels) {

        List<LCObject> lcObjects = new ArrayList<>();

        if (moodModels != null && moodModels.size() > 0) {

            for (int i = 0; i < moodModels.size(); i++) {

                lcObjects.add(moodModelToAvObject(moodModels.get(i)));

            }

        }
        return lcObjects;
    }


    /**
     * The objectId is set only when present, so a model that was never uploaded becomes a new
     * cloud object on save. The user field is a pointer built from the model's userId, not from
     * the logged-in user.
     */
    public static LCObject moodModelToAvObject(MoodModel moodModel) {

        if (moodModel != null) {

            LCObject mood = new LCObject("Mood");
            if (moodModel.getObjectId() != null) {
                mood.setObjectId(moodModel.getObjectId());
            }

            mood.put("moodId", moodModel.getId());
            mood.put("relativeId", moodModel.getRelativeId());
            mood.put("mood", moodModel.getMood());
            mood.put("moodPicIndex", moodModel.getMoodPicIndex());
            mood.put("content", moodModel.getContent());
            mood.put("moodBg", moodModel.getMoodBg());
            mood.put("clientUpdatedAt", moodModel.getUpdatedAt());
            mood.put("clientCreatedAt", moodModel.getCreatedAt());
            LCUser lcUser2 = new LCUser();
            lcUser2.setObjectId(moodModel.getUserId());
            mood.put("user", lcUser2);

            return mood;
        }

        return null;

    }
}
