/*
 * Stores mind-map records in a local greenDAO table and mirrors them to a LeanCloud "Mind" class
 * when VipUtils.isVip() is true. getInstance must be called before any instance method, because it
 * fills the static DAO and context those methods use. For VIP users, saves and deletes go to the
 * cloud first; on failure, and always for other users, they fall back to local rows whose
 * sysStatus marks them for a later sysMindData run. sysMindData pulls server changes, uploads
 * unsynced rows, then pushes local deletions. mindModelToAvObject and lcObjectToModel convert
 * records between the local and cloud forms.
 */
package com.dalsanex.lightnote.manager;

import android.content.Context;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;

import com.dalsanex.lightnote.greendao.DataBaseManager;
import com.dalsanex.lightnote.greendao.MindModelDao;
import com.dalsanex.lightnote.model.MindModel;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.UUIDUtils;
import com.dalsanex.lightnote.utils.VipUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MindManager {

    /**
     * Shared by every instance call; getInstance sets it once, from the first context it receives.
     */
    private static MindModelDao mindModelDao;
    /**
     * Only the first non-null context is kept; contexts passed to later getInstance calls are
     * ignored.
     */
    private static Context mContext;

    /**
     * The constructor does nothing, so the real setup is the static state filled by getInstance.
     */
    private static MindManager instance = new MindManager();


    private MindManager() {

    }

    public static MindManager getInstance(Context context) {

        if (mindModelDao == null) {
            mindModelDao = DataBaseManager.getInstance(context).getDaoSession().getMindModelDao();
        }

        if (mContext == null) {
            mContext = context;
        }


        return instance;
    }


    /**
     * For VIP users with a non-empty list, removes the cloud copies in one batch and then the
     * local rows, stamping last_sys_time on success. If either step throws, the rows are marked -1
     * and written back, so the delete step of sysMindData retries them. A null or empty list does
     * nothing on the VIP path.
     */
    public void deleteInTx(List<MindModel> mindModels) {


        if (VipUtils.isVip()) {
            if (mindModels != null && mindModels.size() > 0) {
                try {
                    // The cloud delete runs before the local one, so if it fails the local rows
                    // still exist and can be marked.
                    LCObject.deleteAll(mindModelsToLcObjects(mindModels));
                    mindModelDao.deleteInTx(mindModels);
                    SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());

                } catch (Exception e) {

                    for (int i = 0; i < mindModels.size(); i++) {
                        mindModels.get(i).setSysStatus(-1);
                    }

                    mindModelDao.insertOrReplaceInTx(mindModels);
                }


            }
        } else {

            // Non-VIP users only mark rows as deleted; they stay in the table but queries that
            // exclude -1 no longer return them.
            for (int i = 0; i < mindModels.size(); i++) {
                mindModels.get(i).setSysStatus(-1);
            }


            mindModelDao.insertOrReplaceInTx(mindModels);

        }


    }


    /**
     * 查询笔记视图对应到的思维导图记录
     *
     * @param id
     * @return
     */

    public MindModel loadMindByNoteId(Long id) {

        // Picks the newest record by CreatedAt among this note's rows not marked -1. If a note has
        // records created at 100 and 200, the one at 200 is returned.
        List<MindModel> list = mindModelDao.queryBuilder().where(MindModelDao.Properties.RelativeId.eq(id),
                MindModelDao.Properties.SysStatus.notEq(-1)).orderDesc(MindModelDao.Properties.CreatedAt).build().list();
        if (list != null && list.size() > 0) {

            return list.get(0);
        }

        return null;
    }


    /**
     * On the VIP path the record is uploaded, and the server's objectId and updatedAt are then
     * copied into the local row, which is saved as synced. If the upload throws, the row is stored
     * with whatever sysStatus the caller gave it. The sync upload step later picks it up if that
     * status is below 9 and not -1.
     */
    public void save(MindModel mindModel) {

        if (VipUtils.isVip()) {

            if (mindModel != null) {


                try {
                    LCObject mindModelAVObject = mindModelToAvObject(mindModel);
                    // Makes save bring back server fields, so getUpdatedAt is filled for the
                    // sysTime set below.
                    mindModelAVObject.setFetchWhenSave(true);
                    mindModelAVObject.save();


                    mindModel.setObjectId(mindModelAVObject.getObjectId());
                    // Status 9 with sysTime equal to the server updatedAt makes this row a
                    // candidate pull point for sysMindData.
                    mindModel.setSysStatus(9);
                    mindModel.setSysTime(mindModelAVObject.getUpdatedAt());
                    mindModelDao.insertOrReplace(mindModel);


                } catch (Exception e) {

                    mindModelDao.insertOrReplace(mindModel);
                }

                // Runs whether or not the upload succeeded.
                SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
            }


        } else {

            mindModelDao.insertOrReplace(mindModel);

        }


    }


    /**
     * Setting objectId makes a later save update the existing cloud record instead of creating
     * one. The local id goes into "mindId" so the local key survives the round trip. The search
     * keyword, sysStatus and sysTime are not sent. Returns null for a null model.
     */
    public static LCObject mindModelToAvObject(MindModel mindModel) {

        if (mindModel != null) {
            LCObject avObject = new LCObject("Mind");

            if (mindModel.getObjectId() != null) {
                avObject.setObjectId(mindModel.getObjectId());
            }

            avObject.put("mindShot", mindModel.getMindShot());
            avObject.put("title", mindModel.getTitle());
            avObject.put("mindId", mindModel.getId());
            avObject.put("relativeId", mindModel.getRelativeId());
            avObject.put("mindData", mindModel.getMindData());
            avObject.put("clientUpdatedAt", mindModel.getUpdatedAt());
            avObject.put("clientCreatedAt", mindModel.getCreatedAt());

            // An LCUser carrying only an objectId serves as the pointer to the owning user.
            LCUser lcUser = new LCUser();
            lcUser.setObjectId(mindModel.getUserId());

            avObject.put("user", lcUser);
            return avObject;
        }

        return null;
    }


    /**
     * 根据笔记的id删除对应的思维导图
     *
     * @param vid
     */
    public void deleteByNoteId(Long vid) {

        // Only the newest live record for the note is affected, as chosen by loadMindByNoteId.
        MindModel mindModel = loadMindByNoteId(vid);

        if (mindModel != null) {

            // Marked first so that every fallback write below stores the row as pending deletion.
            mindModel.setSysStatus(-1);
            if (VipUtils.isVip()) {
                if (mindModel.getObjectId() != null) {

                    LCObject mindAvObject = mindModelToAvObject(mindModel);
                    try {
                        mindAvObject.delete();
                        mindModelDao.delete(mindModel);
                    } catch (Exception e) {
                        mindModelDao.insertOrReplace(mindModel);
                        e.printStackTrace();
                    }

                } else {
                    // Never uploaded; the row is kept marked -1, and the sync delete step removes
                    // rows without an objectId locally.
                    mindModelDao.insertOrReplace(mindModel);
                }

                SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());

            } else {

                mindModelDao.insertOrReplace(mindModel);
            }


        }
    }


/**
 * 根据备忘录视图 获取该视图下包含其思维导图的字数总和
 * */
    public long getWordsOfMindByNoteId(Long vid) {


        // Uses the same record choice as loadMindByNoteId.
        List<MindModel> mindModelList = mindModelDao.queryBuilder().where(MindModelDao.Properties.RelativeId.eq(vid),
                MindModelDao.Properties.SysStatus.notEq(-1)).orderDesc(MindModelDao.Properties.CreatedAt).build().list();

        MindModel mindModel = null;

        if (mindModelList != null && mindModelList.size() > 0) {
            mindModel = mindModelList.get(0);
        }

        // Adds title length and keyword length; for example, title "Plan" (4) and keyword "a b c"
        // (5) give 9. Returns 0 when no record matches.
        int len = 0;
        if (mindModel != null && mindModel.getTitle() != null) {
            len = mindModel.getTitle().length();
        }
        if (mindModel != null&&mindModel.getMindSearchKeyWord()!=null) {
            len = len + mindModel.getMindSearchKeyWord().length();
        }
        return len;
    }

/*
* 根据关键字查找思维导图
*
* */

    public List<MindModel> loadMindsByKeyword(String key) {
        QueryBuilder qb = mindModelDao.queryBuilder();

        // The key is used inside LIKE as is, so % or _ in it act as wildcards. Rows marked -1 are
        // excluded.
        qb.where(MindModelDao.Properties.SysStatus.notEq(-1));
        // whereOr is ANDed with the earlier where, giving: status not -1 AND (title matches OR
        // keyword matches). The key "plan" becomes "%plan%".
        qb.whereOr(MindModelDao.Properties.Title.like("%" + key + "%"),
                MindModelDao.Properties.MindSearchKeyWord.like("%" + key + "%"));
        qb.orderDesc(MindModelDao.Properties.CreatedAt);
        List<MindModel> mindModels = qb.list();



        return mindModels;
    }


    /**
     * Reverses mindModelToAvObject. sysStatus, sysTime and the search keyword are left unset for
     * the caller to fill. sysMindData treats a resulting id of 0 as a cloud record with no local
     * key.
     */
    public static MindModel lcObjectToModel(LCObject avObject) {

        if (avObject != null) {
            MindModel mindModel = new MindModel();
            mindModel.setObjectId(avObject.getObjectId());
            mindModel.setRelativeId(avObject.getLong("relativeId"));
            mindModel.setUpdatedAt(avObject.getDate("clientUpdatedAt"));
            mindModel.setCreatedAt(avObject.getDate("clientCreatedAt"));

            mindModel.setMindData(avObject.getString("mindData"));
            mindModel.setMindShot(avObject.getString("mindShot"));
            mindModel.setTitle(avObject.getString("title"));
            mindModel.setId(avObject.getLong("mindId"));
            // The user pointer may be absent, in which case userId stays unset.
            if ((LCUser) avObject.get("user") != null) {
                mindModel.setUserId(((LCUser) avObject.get("user")).getObjectId());
            }

            return mindModel;
        }


        return null;
    }


    /**
     * Expects a logged-in LeanCloud user. Returns false if the upload or delete step throws;
     * exceptions from the pull step reach the caller.
     */
    public boolean sysMindData() throws Exception {


        LCUser user = LCUser.getCurrentUser();

        //同步的状态以本地服务器返回的同步时间为准

        QueryBuilder<MindModel> qb = mindModelDao.queryBuilder();
        // Status 9 means synced, -1 means deleted locally and waiting for the server, and 0 or 1
        // means changed locally and waiting for upload. The newest SysTime among this user's rows
        // that have one is the point from which server changes are pulled. If no such row exists,
        // the else branch pulls every remote record.
        List<MindModel> lastMindModels = qb.where(MindModelDao.Properties.SysTime.isNotNull(),
                MindModelDao.Properties.UserId.eq(user.getObjectId())).orderDesc(MindModelDao.Properties.SysTime).list();

        if (lastMindModels != null && lastMindModels.size() > 0) {
            MindModel lastMindModel = lastMindModels.get(0);

            Date sysTime = lastMindModel.getSysTime();

            // Incremental pull of server records changed since the newest local sync point.
            LCQuery<LCObject> mindQuery = new LCQuery<>("Mind");


            // Strictly greater, so the record that set the sync point is not fetched again.
            mindQuery.whereGreaterThan("updatedAt", sysTime);
            mindQuery.whereEqualTo("user", user);
            List<LCObject> avObjects = mindQuery.find();


            if (avObjects != null && avObjects.size() > 0) {


                List<MindModel> mindModels = lcObjectsToModels(avObjects);


                if (mindModels != null && mindModels.size() > 0) {
                    // Converted in the same order as avObjects, so index i in both lists refers to
                    // the same record.
                    List<MindModel> remoteMindModels = lcObjectsToModels(avObjects);

                    for (int i = 0; i < remoteMindModels.size(); i++) {
                        MindModel remoteMindModel = remoteMindModels.get(i);


                        // Matched by the local id carried in mindId, not by objectId.
                        MindModel localModel = mindModelDao.queryBuilder().where(MindModelDao.Properties.Id.eq(remoteMindModel.getId())).unique();

                        if (localModel != null) {
                            if (localModel.getSysStatus() == -1) {
                                // Deleted locally; the delete step below removes the cloud copy.
                                continue;
                            }
                            // The newer client updatedAt wins. With local 1000 ms and remote 900
                            // ms, the local row is kept and queued for upload: status 1 if it has
                            // an objectId, else 0. Its sysTime is cleared so it no longer counts
                            // as a sync point. Equal times take the remote copy.
                            if (localModel.getUpdatedAt().getTime() > remoteMindModel.getUpdatedAt().getTime()) {
                                if (localModel.getObjectId() != null) {
                                    localModel.setSysStatus(1);
                                } else {
                                    localModel.setSysStatus(0);
                                }
                                localModel.setSysTime(null);
                                mindModelDao.insertOrReplace(localModel);
                            } else {

                                // The remote version replaces the local row under the same id.
                                remoteMindModel.setSysStatus(9);
                                remoteMindModel.setSysTime(avObjects.get(i).getUpdatedAt());
                                mindModelDao.insertOrReplace(remoteMindModel);

                            }
                        } else if (remoteMindModel.getId() == 0) {
                            // A cloud record without a mindId gets a new local id and status 1, so
                            // the upload step writes it back with that mindId.
                            remoteMindModel.setId(UUIDUtils.createOrderId());
                            remoteMindModel.setSysStatus(1);
                            remoteMindModel.setSysTime(null);
                            mindModelDao.insertOrReplace(remoteMindModel);
                        } else {

                            // A new record that exists only on the server is stored as synced.
                            remoteMindModel.setSysStatus(9);
                            remoteMindModel.setSysTime(avObjects.get(i).getUpdatedAt());
                            mindModelDao.insertOrReplace(remoteMindModel);

                        }


                    }
                }
            }
        } else {

            // No local sync point exists yet, so every cloud record for this user is pulled in
            // pages.
            List<LCObject> allMindObjects = new ArrayList<>();

            Calendar c = Calendar.getInstance();
            // A fixed early lower bound lets the first page use the same createdAt filter as later
            // pages.
            c.set(2000, 0, 1);

            Date createdAt = c.getTime();


            LCQuery<LCObject> mindQuery = new LCQuery<>("Mind");

            mindQuery.whereEqualTo("user", user);
            // Pages of at most 1000 rows in ascending createdAt order, so the last row of a page
            // is the next page's starting point.
            mindQuery.limit(1000);
            mindQuery.orderByAscending("createdAt");
            mindQuery.whereGreaterThan("createdAt", createdAt);

            List<LCObject> avObjects = mindQuery.find();

            allMindObjects.addAll(avObjects);

            //分页拉取，每页最多1000条，以上一页最后一条的创建时间为起点
            while (avObjects.size() == 1000) {
                LCObject lastMindObject = avObjects.get(avObjects.size() - 1);
                // Replaces the earlier createdAt condition. With 2500 records, the pages hold
                // 1000, 1000 and 500, and the loop stops after the short page.
                mindQuery.whereGreaterThan("createdAt", lastMindObject.getCreatedAt());
                avObjects = mindQuery.find();
                allMindObjects.addAll(avObjects);
            }


            if (allMindObjects.size() > 0) {
                List<MindModel> remoteMindModels = lcObjectsToModels(allMindObjects);
                for (int i = 0; i < remoteMindModels.size(); i++) {

                    MindModel mindModel = remoteMindModels.get(i);

                    // Same handling for a missing mindId as in the incremental pull.
                    if (mindModel.getId() == 0) {

                        mindModel.setId(UUIDUtils.createOrderId());
                        mindModel.setSysStatus(1);
                        mindModel.setSysTime(null);

                    } else {

                        mindModel.setSysStatus(9);
                        // allMindObjects and remoteMindModels line up by index because
                        // lcObjectsToModels keeps the input order.
                        mindModel.setSysTime(allMindObjects.get(i).getUpdatedAt());

                    }
                }

                // Written in one transaction; existing rows with the same id are replaced.
                mindModelDao.insertOrReplaceInTx(remoteMindModels);
            }
        }

        //本地未同步的和更新的

        List<MindModel> localMindModels = mindModelDao.queryBuilder().where(MindModelDao.Properties.SysStatus.lt(9),
                MindModelDao.Properties.SysStatus.notEq(-1), MindModelDao.Properties.UserId.eq(user.getObjectId())).list();

        // Rows with status below 9, excluding -1, are the ones waiting for upload.
        if (localMindModels != null && localMindModels.size() > 0) {
            List<LCObject> lcObjects = new ArrayList<>();

            for (int i = 0; i < localMindModels.size(); i++) {
                lcObjects.add(mindModelToAvObject(localMindModels.get(i)));
            }

            try {
                // One batch save: models with an objectId update their cloud record, and the
                // others create one.
                LCObject.saveAll(lcObjects);

                for (int i = 0; i < lcObjects.size(); i++) {
                    LCObject mindAVObject = lcObjects.get(i);

                    // These objects were built without fetchWhenSave, so fetch reloads the
                    // server's objectId and updatedAt.
                    mindAVObject.fetch();

                    MindModel mindModel = MindManager.lcObjectToModel(mindAVObject);
                    // The search keyword is not stored in the cloud, so it is copied from the
                    // local row at the same index.
                    mindModel.setMindSearchKeyWord(localMindModels.get(i).getMindSearchKeyWord());

                    mindModel.setSysStatus(9);


                    mindModel.setSysTime(mindAVObject.getUpdatedAt());


                    // Replaces the local row whose id comes back from mindId, marking it synced.
                    mindModelDao.insertOrReplace(mindModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }


        //本地删除的

        List<MindModel> deleteMindModels = mindModelDao.queryBuilder().where(MindModelDao.Properties.SysStatus.eq(-1),
                MindModelDao.Properties.UserId.eq(user.getObjectId())).list();

        // Rows marked -1 are removed from the cloud and then locally.
        if (deleteMindModels != null && deleteMindModels.size() > 0) {

            List<LCObject> avObjects = new ArrayList<>();
            for (int i = 0; i < deleteMindModels.size(); i++) {
                MindModel mindModel = deleteMindModels.get(i);

                if (mindModel.getObjectId() != null) {
                    // A minimal object: the objectId identifies the cloud record, and mindId finds
                    // the local row after the delete.
                    LCObject avObject = new LCObject("Mind");
                    avObject.setObjectId(mindModel.getObjectId());
                    avObject.put("mindId", mindModel.getId());

                    avObjects.add(avObject);

                } else {
                    // Never uploaded, so only the local row is removed.
                    mindModelDao.delete(mindModel);
                }
            }

            try {

                LCObject.deleteAll(avObjects);

                for (int i = 0; i < avObjects.size(); i++) {
                    LCObject remainKeyRemoteAv = avObjects.get(i);
                    // Uses the mindId placed on the object above, which is the local primary key.
                    mindModelDao.deleteByKey(remainKeyRemoteAv.getLong("mindId"));

                }
            } catch (Exception e) {
                e.printStackTrace();

                return false;
            }

        }

        return true;
    }


    /**
     * Returns null, not an empty list, for null or empty input. The output order matches the
     * input, which the sync code relies on for index pairing.
     */
    public static List<MindModel> lcObjectsToModels(List<LCObject> mindAVObjects) {

        if (mindAVObjects != null && mindAVObjects.size() > 0) {


            List<MindModel> mindModels = new ArrayList<>();

            for (int i = 0; i < mindAVObjects.size(); i++) {
                mindModels.add(lcObjectToModel(mindAVObjects.get(i)));
            }

            return mindModels;

        }

        return null;

    }

    /**
     * Converts each model with fetchWhenSave set; returns null for null or empty input.
     */
    public static List<LCObject> mindModelsToLcObjects(List<MindModel> mindModels) {
        if (mindModels != null && mindModels.size() > 0) {

            List<LCObject> mindAVObjects = new ArrayList<>();

            for (int i = 0; i < mindModels.size(); i++) {

                LCObject avObject = mindModelToAvObject(mindModels.get(i));

                avObject.setFetchWhenSave(true);
                mindAVObjects.add(avObject);
            }

            return mindAVObjects;
        }
        return null;
    }



    public void deleteAll() {

        // Clears only the local table; cloud records are untouched.
        mindModelDao.deleteAll();
    }

}
