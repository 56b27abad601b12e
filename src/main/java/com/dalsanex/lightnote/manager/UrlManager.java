/*
 * Stores the links attached to notes in a local greenDAO table and mirrors them to the LeanCloud
 * "Link" class. When VipUtils.isVip() is true, save and delete go to the cloud first. Otherwise,
 * or when the cloud call fails, the row is written locally with a sysStatus that a later sync acts
 * on: -1 means waiting to be deleted, 9 means in step with the cloud, and values below 9 mean
 * waiting to be uploaded. sysUrlData reconciles both sides, and the static converters map fields
 * between UrlModel and LCObject. getInstance must run before any instance method, because it sets
 * the shared DAO and Context that those methods use.
 */
package com.dalsanex.lightnote.manager;

import android.content.Context;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;

import com.dalsanex.lightnote.greendao.DataBaseManager;
import com.dalsanex.lightnote.greendao.UrlModelDao;
import com.dalsanex.lightnote.model.UrlModel;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.UUIDUtils;
import com.dalsanex.lightnote.utils.VipUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class UrlManager {
    /**
     * Created eagerly; the DAO and Context below are static, so every caller shares them.
     */
    private static UrlManager instance = new UrlManager();
    private static UrlModelDao urlModelDao;
    private static Context mContext;

    private UrlManager() {

    }

    /**
     * Only the first non-null Context is kept, and the DAO is built from the Context passed on the
     * first call; later calls reuse both.
     */
    public static  UrlManager getInstance(Context ctx) {
        if(urlModelDao == null) {
            urlModelDao = DataBaseManager.getInstance(ctx).getDaoSession().getUrlModelDao();
        }
        if (mContext == null) {
            mContext = ctx;
        }
        return instance;
    }

    /**
     * Clears the local table only; nothing is sent to the cloud and no row is marked for a later
     * delete.
     */
    public void deleteAll() {
        urlModelDao.deleteAll();
    }

    /**
     * The id is a note id, matched against relativeId through loadUrl, so only that note's newest
     * link that is not marked -1 is affected. The row is set to -1 before any branch, so every
     * fallback insertOrReplace stores it as waiting for deletion.
     */
    public void deleteUrlByNoteId(Long id) {
        UrlModel urlModel = loadUrl(id);
        if (urlModel != null) {
            urlModel.setSysStatus(-1);
            if (VipUtils.isVip()) {
                // A row with no objectId was never uploaded; it stays locally with -1, and
                // sysUrlData later removes it without a cloud call.
                if (urlModel.getObjectId() == null) {
                    urlModelDao.insertOrReplace(urlModel);
                } else {
                    LCObject lcObject = urlModelToAvObject(urlModel);
                    try {
                        lcObject.delete();
                        // The local row is removed only after the cloud delete returns without an
                        // exception.
                        urlModelDao.delete(urlModel);
                        //delete success
                        SharedPreferencesUtils.setParam(mContext,"last_sys_time", new Date(System.currentTimeMillis()).getTime());
                    } catch (Exception e) {
                        // On failure the row keeps status -1, so the delete step of sysUrlData
                        // retries it.
                        urlModelDao.insertOrReplace(urlModel);
                        e.printStackTrace();
                    }
                }
            } else {
                urlModelDao.insertOrReplace(urlModel);
            }
        }
    }

    /**
     * Batch form of deleteUrlByNoteId. Either every row is deleted in the cloud and then locally
     * in one transaction, or every row is kept locally with status -1 for the next sync.
     */
    public void deleteInTx(List<UrlModel> urlModels) {
        if (VipUtils.isVip()) {
            if (urlModels != null && urlModels.size() > 0) {
                try {
                    LCObject.deleteAll(urlModelsToLcObjects(urlModels));
                    urlModelDao.deleteInTx(urlModels);
                    //delete success
                    SharedPreferencesUtils.setParam(mContext,"last_sys_time", new Date(System.currentTimeMillis()).getTime());
                } catch (Exception e) {
                    // Any exception from the batch marks the whole list, including rows the cloud
                    // may already have removed.
                    for (int i = 0; i < urlModels.size(); i++) {
                        urlModels.get(i).setSysStatus(-1);
                    }
                    urlModelDao.insertOrReplaceInTx(urlModels);
                }
            }
        } else {
            for (int i = 0; i < urlModels.size(); i++) {
                urlModels.get(i).setSysStatus(-1);
            }
            urlModelDao.insertOrReplaceInTx(urlModels);
        }
    }

    public long getWordsOfUrlByNoteId(Long noteId) {
        UrlModel urlModel = loadUrl(noteId);
        if (urlModel != null) {
            return Long.valueOf(urlModel.getTitle().length()) + Long.valueOf(urlModel.getUrl().length());
        }
        return 0;
    }

    /**
     * Matches the keyword as a substring of either the title or the url, newest updatedAt first.
     * The keyword is placed in the LIKE pattern unchanged, so % and _ inside it act as wildcards.
     */
    public List<UrlModel> loadUrlsByKeyword(String keyword){
        QueryBuilder queryBuilder = urlModelDao.queryBuilder();
        queryBuilder.whereOr(UrlModelDao.Properties.Title.like("%"+keyword+"%"),UrlModelDao.Properties.Url.like("%"+keyword+"%"));
        queryBuilder.orderDesc(UrlModelDao.Properties.UpdatedAt);

        return queryBuilder.list();
    }


    /**
     * For a VIP, an upload that succeeds stores the returned objectId and server updatedAt and
     * sets status 9. Otherwise, or if the upload fails, the row is stored with whatever sysStatus
     * the caller gave it.
     */
    public void save(UrlModel urlModel) {
        if (VipUtils.isVip()) {
            if (urlModel != null) {
                try {
                    LCObject lcObject = urlModelToAvObject(urlModel);
                    // Makes the server send back its fields on save, so getUpdatedAt below holds
                    // the server time used as sysTime.
                    lcObject.setFetchWhenSave(true);
                    lcObject.save();
                    urlModel.setObjectId(lcObject.getObjectId());
                    urlModel.setSysStatus(9);
                    urlModel.setSysTime(lcObject.getUpdatedAt());
                    urlModelDao.insertOrReplace(urlModel);
                    //save success
                    SharedPreferencesUtils.setParam(mContext,"last_sys_time", new Date(System.currentTimeMillis()).getTime());
                } catch (Exception e) {
                    urlModelDao.insertOrReplace(urlModel);
                }
            }
        } else {
            urlModelDao.insertOrReplace(urlModel);
        }
    }

    /**
     * Looks up by note id through relativeId and skips rows marked -1. If several links exist, the
     * one with the latest updatedAt is returned; returns null when none exist.
     */
    public UrlModel loadUrl(Long id) {
        Query<UrlModel> query = urlModelDao.queryBuilder().where(UrlModelDao.Properties.RelativeId.eq(id),UrlModelDao.Properties.SysStatus.notEq(-1)).orderDesc(UrlModelDao.Properties.UpdatedAt).build();
        List<UrlModel> data = query.list();
        if (data != null && data.size() > 0) {
            return data.get(0);
        }
        return null;
    }

    /**
     * Runs in order: pull, then push pending rows, then delete rows marked -1. It needs a
     * logged-in user. Returns false if the push or delete fails; errors during the pull are
     * thrown. If no local row has been synced yet, everything is downloaded.
     */
    public boolean sysUrlData() throws Exception {
        LCUser currentUser = LCUser.getCurrentUser();
        //先把本地所有有同步时间的拿出来 按同步时间排序
        List<UrlModel> list = urlModelDao.queryBuilder().where(UrlModelDao.Properties.SysTime.isNotNull(), UrlModelDao.Properties.UserId.eq(currentUser.getObjectId())).orderDesc(UrlModelDao.Properties.SysTime).list();
        // A non-empty list means an earlier sync stored a sysTime, so only cloud changes after the
        // newest sysTime are pulled; an empty list leads to the full download below.
        if (list != null && list.size() > 0) {
            //取sysTime最大的
            Date sysTime = list.get(0).getSysTime();
            //取云端大于本地
            LCQuery<LCObject> query = new LCQuery<>("Link");
            // Uses the server-side updatedAt, compared with sysTime values that also came from the
            // server.
            query.whereGreaterThan("updatedAt", sysTime);
            query.whereEqualTo("user", currentUser);
            List<LCObject> list1 = query.find();
            if (list1 != null && list1.size() > 0) {
                // lcObjectsToModels keeps input order one to one, which is why list1.get(i) below
                // belongs to urlModels.get(i).
                List<UrlModel> urlModels = lcObjectsToModels(list1);
                if (urlModels != null && urlModels.size() > 0) {
                    for (int i = 0; i < urlModels.size(); i++) {
                        UrlModel urlModel1 = urlModels.get(i);
                        //取本地该id的数据
                        UrlModel loadUnique = urlModelDao.queryBuilder().where(UrlModelDao.Properties.Id.eq(urlModel1.getId())).unique();
                        if (loadUnique != null) {
                            if (loadUnique.getSysStatus() == -1) {
                                // Deleted locally; the delete step below removes the cloud copy.
                                continue;
                            }
                            // Compares client edit times (clientUpdatedAt). The local row wins
                            // only when strictly newer. For example, local 10:05 against cloud
                            // 10:00 keeps the local row and queues it; equal times take the cloud
                            // copy.
                            if (loadUnique.getUpdatedAt().getTime() > urlModel1.getUpdatedAt().getTime()) {
                                //本地新
                                if (loadUnique.getObjectId() != null) {
                                    // Status 1 or 0 both fall below 9, so the push step below
                                    // uploads this row.
                                    loadUnique.setSysStatus(1);
                                } else {
                                    loadUnique.setSysStatus(0);
                                }
                                // Clearing sysTime removes the row from the watermark query at the
                                // start of the next sync until it is uploaded again.
                                loadUnique.setSysTime(null);
                                urlModelDao.insertOrReplace(loadUnique);
                            } else {
                                //id本地有 但是本地旧 应该插到本地
                                urlModel1.setSysStatus(9);
                                urlModel1.setSysTime(list1.get(i).getUpdatedAt());
                                urlModelDao.insertOrReplace(urlModel1);
                            }
                        } else if (urlModel1.getId() == 0) {
                            urlModel1.setId(UUIDUtils.createOrderId());
                            urlModel1.setSysStatus(1);
                            urlModel1.setSysTime(null);
                            urlModelDao.insertOrReplace(urlModel1);
                        } else {
                            //id本地没有应该插到本地
                            urlModel1.setSysStatus(9);
                            urlModel1.setSysTime(list1.get(i).getUpdatedAt());
                            urlModelDao.insertOrReplace(urlModel1);
                        }
                    }
                }
            }
        } else {
            //第一次同步
            //全量下载再添加本地同步
            List<LCObject> localObjects = new ArrayList<>();
            // A fixed early lower bound on createdAt, so the first page's condition covers the
            // user's records.
            Calendar currentDate = Calendar.getInstance();
            currentDate.set(2000, 0, 1);
            Date startDate = currentDate.getTime();

            //分页查询 一次1000
            final LCQuery<LCObject> pageQuery = new LCQuery<>("Link");
            pageQuery.whereEqualTo("user", currentUser);
            // Pages of 1000 in ascending createdAt order; each later page asks for createdAt after
            // the last row seen. The loop ends on a page shorter than 1000, so 2500 records take
            // pages of 1000, 1000 and 500.
            pageQuery.limit(1000);
            pageQuery.orderByAscending("createdAt");
            pageQuery.whereGreaterThan("createdAt", startDate);
            List<LCObject> objects = pageQuery.find();
            localObjects.addAll(objects);
            while (objects.size() == 1000) {
                pageQuery.whereGreaterThan("createdAt", objects.get(objects.size() - 1).getCreatedAt());
                objects = pageQuery.find();
                localObjects.addAll(objects);
            }
            if (localObjects.size() > 0) {
                List<UrlModel> urlModels = lcObjectsToModels(localObjects);
                for (int i = 0; i < urlModels.size(); i++) {
                    UrlModel urlModel = urlModels.get(i);
                    // The same id rule as the incremental branch: a nonzero urlId is stored as
                    // synced, and 0 gets a new id and is queued.
                    if (urlModel.getId() != 0) {
                        urlModel.setSysStatus(9);
                        urlModel.setSysTime(localObjects.get(i).getUpdatedAt());
                    } else {
                        urlModel.setId(UUIDUtils.createOrderId());
                        urlModel.setSysStatus(1);
                        urlModel.setSysTime(null);
                    }
                }
                // The whole download is written in one transaction.
                urlModelDao.insertOrReplaceInTx(urlModels);
            }
        }
        //再把需要更新的同步到云端
        List<UrlModel> loadEntities = urlModelDao.queryBuilder().where(UrlModelDao.Properties.SysStatus.lt(9), UrlModelDao.Properties.SysStatus.notEq(-1), UrlModelDao.Properties.UserId.eq(currentUser.getObjectId())).list();
        //保存到云端
        if (loadEntities != null && loadEntities.size() > 0) {
            // Picks up rows with status below 9 other than -1 for this user, including those
            // queued by the pull steps above.
            List<LCObject> localObjects = new ArrayList<>();
            for (int i = 0; i < loadEntities.size(); i++) {
                localObjects.add(urlModelToAvObject(loadEntities.get(i)));
            }
            try {
               // One batch save. Any exception returns false and leaves the rows pending, so the
               // next run retries them.
               LCObject.saveAll(localObjects);
                //更新本地数据状态
                for (int i = 0; i < localObjects.size(); i++) {
                    LCObject saveObject = localObjects.get(i);
                    // Each object is fetched to get its server updatedAt. The row is then rebuilt
                    // from the cloud fields and replaces the local row that has the same urlId
                    // key.
                    saveObject.fetch();
                    UrlModel urlModel = lcObjectToUrlModel(saveObject);
                    urlModel.setSysStatus(9);
                    urlModel.setSysTime(saveObject.getUpdatedAt());
                    urlModelDao.insertOrReplace(urlModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here skips the delete step; pulled rows are already stored.
                return false;
            }

        }
        //把需要删除的云端删除
        List<UrlModel> waitDeleteEntities = urlModelDao.queryBuilder().where(UrlModelDao.Properties.SysStatus.eq(-1), UrlModelDao.Properties.UserId.eq(currentUser.getObjectId())).list();
        if (waitDeleteEntities != null && waitDeleteEntities.size() > 0) {
            List<LCObject> localObjects = new ArrayList<>();
            for (int i = 0; i < waitDeleteEntities.size(); i++) {
                UrlModel urlModel = waitDeleteEntities.get(i);
                // Only rows that reached the cloud need a remote delete; the others are dropped
                // locally at once.
                if (urlModel.getObjectId() != null) {
                    LCObject lcObject = new LCObject("Link");
                    lcObject.setObjectId(urlModel.getObjectId());
                    // Carries the local key on the stub object, so the loop below can delete the
                    // matching local row after the cloud delete.
                    lcObject.put("urlId",urlModel.getId());
                    localObjects.add(lcObject);
                } else {
                    urlModelDao.delete(urlModel);
                }
            }
            try {
                LCObject.deleteAll(localObjects);
                //删除成功 更新本地数据
                for (int i = 0; i < localObjects.size(); i++) {
                    LCObject lcObject = localObjects.get(i);
                    //delete from local
                    urlModelDao.deleteByKey(lcObject.getLong("urlId"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }
        return true;
    }

    /**
     * Maps the cloud names urlTitle, urlId, clientUpdatedAt and clientCreatedAt onto the model.
     * sysStatus and sysTime are left at their defaults for the caller to set; null input gives
     * null.
     */
    public static UrlModel lcObjectToUrlModel(LCObject lcObject) {
        if (lcObject != null) {
            UrlModel urlModel = new UrlModel();
            urlModel.setObjectId(lcObject.getObjectId());
            urlModel.setRelativeId(lcObject.getLong("relativeId"));
            urlModel.setUrl(lcObject.getString("url"));
            urlModel.setTitle(lcObject.getString("urlTitle"));
            urlModel.setId(lcObject.getLong("urlId"));
            urlModel.setUpdatedAt(lcObject.getDate("clientUpdatedAt"));
            urlModel.setCreatedAt(lcObject.getDate("clientCreatedAt"));
            // userId stays null when the object has no user pointer.
            if ((LCUser) lcObject.get("user") != null) {
                urlModel.setUserId(((LCUser) lcObject.get("user")).getObjectId());
            }
            return urlModel;
        }
        return null;
    }

    /**
     * Returns null, not an empty list, for null or empty input; callers check for that. Output
     * order matches input order.
     */
    public static List<UrlModel> lcObjectsToModels(List<LCObject> lcObject) {
        if (lcObject != null && lcObject.size() > 0) {
            ArrayList<UrlModel> urlModels = new ArrayList<>();
            for (int i = 0; i < lcObject.size(); i++) {
                urlModels.add(lcObjectToUrlModel(lcObject.get(i)));
            }
            return urlModels;
        }
        return null;
    }

    /**
     * objectId is set only when known, so a save without one creates a new cloud object and a save
     * with one updates it. The user pointer is built from the stored userId without a fetch.
     */
    public static LCObject urlModelToAvObject(UrlModel urlModel) {
        if (urlModel != null) {
            LCObject lcObject = new LCObject("Link");
            if (urlModel.getObjectId() != null) {
                lcObject.setObjectId(urlModel.getObjectId());
            }
            lcObject.put("urlId", urlModel.getId());
            lcObject.put("relativeId", urlModel.getRelativeId());
            lcObject.put("url", urlModel.getUrl());
            lcObject.put("urlTitle", urlModel.getTitle());

            lcObject.put("clientUpdatedAt",urlModel.getUpdatedAt());
            lcObject.put("clientCreatedAt",urlModel.getCreatedAt());
            LCUser lcUser = new LCUser();
            lcUser.setObjectId(urlModel.getUserId());
            lcObject.put("user",lcUser);
            return lcObject;
        }
        return null;
    }

    /**
     * Also turns on fetchWhenSave for each object; returns null for null or empty input.
     */
    public static List<LCObject> urlModelsToLcObjects(List<UrlModel> urlModels) {
        if (urlModels != null && urlModels.size() > 0) {
            List<LCObject> localObjects = new ArrayList<>();
            for (int i = 0; i < urlModels.size(); i++) {
                LCObject object = urlModelToAvObject(urlModels.get(i));
                object.setFetchWhenSave(true);
                localObjects.add(object);
            }
            return localObjects;
        }
        return null;
    }
}
