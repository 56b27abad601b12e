/*
 * Keeps drawings stored locally through greenDAO in step with "Draw" objects in LeanCloud storage.
 * Each row's sysStatus acts as a sync marker: -1 is a pending delete, 9 is a row matching the
 * cloud, and lower values are local changes waiting for upload. When VipUtils.isVip() is true, the
 * save and delete methods write to the cloud at once and fall back to these markers on failure;
 * otherwise they only write markers. sysDrawData later settles the markers by pulling cloud
 * changes, pushing pending saves and then pushing pending deletes, using the static converters
 * that keep the drawing id in the cloud field "drawId".
 */
package com.dalsanex.lightnote.manager;

import android.content.Context;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;

import com.dalsanex.lightnote.greendao.DataBaseManager;
import com.dalsanex.lightnote.greendao.DrawModelDao;
import com.dalsanex.lightnote.model.DrawModel;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.UUIDUtils;
import com.dalsanex.lightnote.utils.VipUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DrawManager {

    private static DrawModelDao drawModelDao;
    private static DrawManager instance = new DrawManager();
    private static Context mContext;

    private DrawManager() {
    }

    /**
     * Fills the DAO and the context only on the first call; later calls keep the first context
     * even when a different one is passed.
     */
    public static DrawManager getInstance(Context context) {
        if (drawModelDao == null) {
            drawModelDao = DataBaseManager.getInstance(context).getDaoSession().getDrawModelDao();
        }
        if (mContext == null) {
            mContext = context;
        }
        return instance;
    }

    public void deleteAll() {
        drawModelDao.deleteAll();

    }

    /**
     * Removes every drawing of one note that is not already pending deletion. Rows with an
     * objectId also exist in the cloud, while rows without one exist only locally. All of them are
     * marked -1 first, so any path that keeps a row leaves a pending delete for sysDrawData.
     */
    public void deleteByNoteId(Long relativeId) {
        List<DrawModel> drawModels = loadDrawCards(relativeId);
        if (drawModels != null && drawModels.size() > 0) {
            List<DrawModel> saveDraws = new ArrayList<>();
            List<DrawModel> deleteDraws = new ArrayList<>();
            for (int i = 0; i < drawModels.size(); i++) {
                DrawModel drawModel = drawModels.get(i);
                drawModel.setSysStatus(-1);
                if (drawModel.getObjectId() != null) {
                    saveDraws.add(drawModel);
                } else {
                    deleteDraws.add(drawModel);
                }
            }
            Boolean isVip = VipUtils.isVip();
            // With VIP, local-only rows are dropped at once and cloud rows are deleted remotely
            // before locally; otherwise every row is only written back as a -1 marker.
            if (isVip) {
                if (deleteDraws.size() > 0) {
                    drawModelDao.deleteInTx(deleteDraws);
                }
                if (saveDraws.size() > 0) {
                    try {
                        LCObject.deleteAll(drawModelsToLcObjects(saveDraws));
                        drawModelDao.deleteInTx(saveDraws);
                    } catch (Exception e) {
                        // The remote delete failed, so the rows, already marked -1, are kept and
                        // sysDrawData's delete step retries them.
                        drawModelDao.insertOrReplaceInTx(saveDraws);
                        e.printStackTrace();
                    }
                }
                // Stores the current time in milliseconds as last_sys_time; this line runs even
                // when the remote delete above failed.
                SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
            } else {
                if (saveDraws.size() > 0) {
                    drawModelDao.insertOrReplaceInTx(saveDraws);
                }
                if (deleteDraws.size() > 0) {
                    drawModelDao.insertOrReplaceInTx(deleteDraws);
                }
            }
        }
    }


    /**
     * Writes the row as given, with no cloud call and no change to sysStatus, and returns
     * greenDAO's row id.
     */
    public long save(DrawModel drawModel) {
        return drawModelDao.insertOrReplace(drawModel);
    }

    /**
     * With VIP and a non-null drawing, deletes the cloud object and then the row; if either call
     * throws, the row is kept as a -1 marker instead. Without VIP it only writes the marker.
     */
    public void delete(DrawModel drawModel) {
        Boolean isVip = VipUtils.isVip();
        if (isVip) {
            if (drawModel != null) {
                try {
                    drawModelToAvObject(drawModel).delete();
                    drawModelDao.delete(drawModel);
                    SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                } catch (Exception e) {
                    drawModel.setSysStatus(-1);
                    drawModelDao.insertOrReplace(drawModel);
                }
            }
        } else {
            drawModel.setSysStatus(-1);
            drawModelDao.insertOrReplace(drawModel);
        }
    }

    /**
     * Batch form of delete that sends one LeanCloud deleteAll for the whole list. On failure,
     * every drawing is marked -1 and rewritten in one transaction. With VIP, a null or empty list
     * does nothing.
     */
    public void deleteInTx(List<DrawModel> drawModels) {
        Boolean isVip = VipUtils.isVip();
        if (isVip) {
            if (drawModels != null && drawModels.size() > 0) {
                try {
                    LCObject.deleteAll(DrawManager.drawModelsToLcObjects(drawModels));
                    drawModelDao.deleteInTx(drawModels);
                    SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                } catch (Exception e) {
                    for (int i = 0; i < drawModels.size(); i++) {
                        DrawModel drawModel = drawModels.get(i);
                        drawModel.setSysStatus(-1);
                    }
                    drawModelDao.insertOrReplaceInTx(drawModels);
                }
            }
        } else {
            for (int i = 0; i < drawModels.size(); i++) {
                DrawModel drawModel = drawModels.get(i);
                drawModel.setSysStatus(-1);
            }
            drawModelDao.insertOrReplaceInTx(drawModels);
        }

    }

    /**
     * With VIP, saves all drawings to the cloud in one call and rewrites each row from its saved
     * object with status 9. If any step throws, the input rows are stored as given, so their own
     * sysStatus decides whether sysDrawData uploads them. Without VIP the rows are only stored
     * locally.
     */
    public void saveAll(List<DrawModel> drawModels) {
        Boolean isVip = VipUtils.isVip();
        if (isVip) {

            if (drawModels != null && drawModels.size() > 0) {
                try {
                    List<LCObject> drawModelLcs = drawModelsToLcObjects(drawModels);
                    LCObject.saveAll(drawModelLcs);
                    List<DrawModel> drawModelLcModels = lcObjectsToModels(drawModelLcs);
                    // drawModelLcModels has one entry per saved object in the same order, so index
                    // i also addresses drawModelLcs.
                    for (int i = 0; i < drawModelLcModels.size(); i++) {
                        LCObject drawModelLc = drawModelLcs.get(i);
                        // Reloads the saved object so the row is rebuilt from server values and
                        // its sysTime is the server's updatedAt, the watermark that sysDrawData
                        // compares against.
                        drawModelLc.fetch();
                        DrawModel drawModelLcModel = lcObjectToDrawModel(drawModelLc);
                        drawModelLcModel.setSysStatus(9);
                        drawModelLcModel.setSysTime(drawModelLc.getUpdatedAt());
                        drawModelDao.insertOrReplace(drawModelLcModel);
                    }
                    SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                } catch (Exception e) {
                    drawModelDao.insertOrReplaceInTx(drawModels);
                    e.printStackTrace();
                 }
            }
        } else {
            drawModelDao.insertOrReplaceInTx(drawModels);
        }
    }

    /**
     * Returns the most recently updated drawing of the note that is not pending deletion, or null
     * when there is none.
     */
    public DrawModel loadDrawCardByNoteId(Long relativeId) {
        DrawModel drawModel = drawModelDao.queryBuilder()
                .where(DrawModelDao.Properties.RelativeId.eq(relativeId),
                        DrawModelDao.Properties.SysStatus.notEq(-1))
                .orderDesc(DrawModelDao.Properties.UpdatedAt)
                .limit(1)
                .build()
                .unique();
        return drawModel;
    }

    /**
     * Lists all drawings of the note except pending deletes, oldest first by createdAt.
     */
    public List<DrawModel> loadDrawCards(Long relativeId) {
        List<DrawModel> drawModels = drawModelDao.queryBuilder()
                .where(DrawModelDao.Properties.RelativeId.eq(relativeId),
                        DrawModelDao.Properties.SysStatus.notEq(-1))
                .orderAsc(DrawModelDao.Properties.CreatedAt)
                .build()
                .list();
        return drawModels;
    }

    /**
     * Runs a full two-way sync for the logged-in user and expects one to exist, since
     * currentUser.getObjectId() is called directly. Returns false when pushing saves or deletes
     * fails, which leaves those rows marked for the next run. Failures while pulling propagate as
     * exceptions.
     */
    public boolean sysDrawData() throws Exception {
        LCUser currentUser = LCUser.getCurrentUser();
        List<DrawModel> modelList = drawModelDao.queryBuilder()
                .where(DrawModelDao.Properties.SysTime.isNotNull(),
                        DrawModelDao.Properties.UserId.eq(currentUser.getObjectId()))
                .orderDesc(DrawModelDao.Properties.SysTime)
                .list();
        if (modelList != null && modelList.size() > 0) {
            // Rows are sorted by sysTime descending, so this is the newest server updatedAt seen
            // so far, and only cloud objects updated after it are fetched. When no row has a
            // sysTime, the full download branch below runs instead.
            Date sysTime = modelList.get(0).getSysTime();
            LCQuery<LCObject> query = new LCQuery<>("Draw");//绘画
            query.whereGreaterThan("updatedAt", sysTime);//获取更新过的数据
            query.whereEqualTo("user", currentUser);
            List<LCObject> drawModels = query.find();
            if (drawModels != null && drawModels.size() > 0) {
                List<DrawModel> drawModelLcModels = lcObjectsToModels(drawModels);
                if (drawModelLcModels != null && drawModelLcModels.size() > 0) {
                    List<DrawModel> drawModelLcModels1 = lcObjectsToModels(drawModels);
                    // lcObjectsToModels keeps the order of drawModels, so drawModels.get(i) is the
                    // cloud object this model came from. The local row is found by drawing id,
                    // which the cloud stores as drawId.
                    for (int i = 0; i < drawModelLcModels1.size(); i++) {
                        DrawModel drawModelLcModel = drawModelLcModels1.get(i);
                        DrawModel draw = drawModelDao.queryBuilder().where(DrawModelDao.Properties.Id.eq(drawModelLcModel.getId())).unique();
                        if (draw != null) {
                            if (draw.getSysStatus() == -1) {
                                // Deleted locally; the delete step below removes the cloud copy.
                                continue;
                            }
                            // The newer client-side updatedAt wins. If the local edit is newer,
                            // the row is kept and marked for upload, 1 with an objectId or 0
                            // without, and its sysTime is cleared so the push step sends it. For
                            // example, a local 10:05 against a cloud 10:00 keeps the local copy.
                            if (draw.getUpdatedAt().getTime() > drawModelLcModel.getUpdatedAt().getTime()) {
                                if (draw.getObjectId() != null) {
                                    draw.setSysStatus(1);
                                } else {
                                    draw.setSysStatus(0);
                                }
                                draw.setSysTime(null);
                                drawModelDao.insertOrReplace(draw);
                            } else {
                                // The cloud copy is at least as new, so it replaces the row and
                                // its server updatedAt becomes the row's sysTime.
                                drawModelLcModel.setSysStatus(9);
                                drawModelLcModel.setSysTime(drawModels.get(i).getUpdatedAt());
                                drawModelDao.insertOrReplace(drawModelLcModel);
                            }
                        } else if (drawModelLcModel.getId() == 0) {
                            drawModelLcModel.setId(UUIDUtils.createOrderId());
                            drawModelLcModel.setSysStatus(1);
                            drawModelLcModel.setSysTime(null);
                            drawModelDao.insertOrReplace(drawModelLcModel);
                        } else {
                            drawModelLcModel.setSysStatus(9);
                            drawModelLcModel.setSysTime(drawModels.get(i).getUpdatedAt());
                            drawModelDao.insertOrReplace(drawModelLcModel);
                        }

                    }
                }
            }
        } else {

            // First sync on this device: no row has a sysTime, so every cloud drawing of this user
            // created after the start date set below is downloaded.
            List<LCObject> lcDraws = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, so 0 is January; the time of day stays at the
            // current one.
            calendar.set(2000, 0, 1);
            Date time = calendar.getTime();
            LCQuery<LCObject> query = new LCQuery<>("Draw");//绘画
            query.whereEqualTo("user", currentUser);
            query.limit(1000);
            query.orderByAscending("createdAt");
            query.whereGreaterThan("createdAt", time);
            List<LCObject> lcDrawsSearch = query.find();
            lcDraws.addAll(lcDrawsSearch);
            int drawCounts = lcDrawsSearch.size();
            // Pages hold up to 1000 drawings ordered by createdAt, and each further query starts
            // after the last createdAt of the previous page. A page shorter than 1000 ends the
            // loop. For 2350 drawings the pages hold 1000, 1000 and 350; for exactly 2000, a
            // third, empty page ends it.
            while (drawCounts == 1000) {
                query.whereGreaterThan("createdAt", lcDrawsSearch.get(lcDrawsSearch.size() - 1).getCreatedAt());
                lcDrawsSearch = query.find();
                drawCounts = lcDrawsSearch.size();
                lcDraws.addAll(lcDrawsSearch);
            }
            if (lcDraws.size() > 0) {
                List<DrawModel> drawModelsSearch = DrawManager.lcObjectsToModels(lcDraws);
                for (int i = 0; i < drawModelsSearch.size(); i++) {
                    DrawModel drawModels = drawModelsSearch.get(i);
                    // Same id rule as the incremental branch: a drawing with a drawId is stored as
                    // synced, and one with drawId 0 gets a fresh id and status 1 for upload. Index
                    // i matches lcDraws because the conversion keeps order.
                    if (drawModels.getId() != 0) {
                        drawModels.setSysStatus(9);
                        drawModels.setSysTime(lcDraws.get(i).getUpdatedAt());
                    } else {
                        drawModels.setId(UUIDUtils.createOrderId());
                        drawModels.setSysStatus(1);
                        drawModels.setSysTime(null);
                    }
                }
                drawModelDao.insertOrReplaceInTx(drawModelsSearch);
            }
        }


        /**
         * 如果离线数据未同步
         */
        List<DrawModel> localSaveDrawModels = drawModelDao.queryBuilder()
                .where(DrawModelDao.Properties.SysStatus.lt(9),
                        DrawModelDao.Properties.SysStatus.notEq(-1),
                        DrawModelDao.Properties.UserId.eq(currentUser.getObjectId()))
                .list();

        // Push step: rows below 9 and not -1, including rows just marked in the pull step, are
        // saved to the cloud. Rows with an objectId update their cloud object, and rows without
        // one create a new object.
        if (localSaveDrawModels != null && localSaveDrawModels.size() > 0) {
            List<LCObject> lcObjectSaves = new ArrayList<>();
            for (int i = 0; i < localSaveDrawModels.size(); i++) {
                DrawModel localSaveModel = localSaveDrawModels.get(i);
                lcObjectSaves.add(DrawManager.drawModelToAvObject(localSaveModel));
            }
            try {
                LCObject.saveAll(lcObjectSaves);
                for (int i = 0; i < lcObjectSaves.size(); i++) {
                    LCObject lcobject = lcObjectSaves.get(i);
                    // These objects do not have fetchWhenSave set, so each one is fetched to read
                    // back server values, including the updatedAt that becomes the row's new
                    // sysTime alongside status 9.
                    lcobject.fetch();
                    DrawModel drawModel = DrawManager.lcObjectToDrawModel(lcobject);
                    drawModel.setSysStatus(9);
                    drawModel.setSysTime(lcobject.getUpdatedAt());
                    drawModelDao.insertOrReplace(drawModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here skips the delete step, and rows not yet rewritten keep their
                // pending status for the next run.
                return false;
            }
        }

        /**
         * 如果寄存的删除未同步
         */
        List<DrawModel> localRemoveDrawModels = drawModelDao.queryBuilder()
                .where(DrawModelDao.Properties.SysStatus.eq(-1),
                        DrawModelDao.Properties.UserId.eq(currentUser.getObjectId()))
                .list();

        if (localRemoveDrawModels != null && localRemoveDrawModels.size() > 0) {
            List<LCObject> lcObjectRemoves = new ArrayList<>();
            for (int i = 0; i < localRemoveDrawModels.size(); i++) {
                DrawModel drawModel = localRemoveDrawModels.get(i);
                // Pending deletes without an objectId never reached the cloud and are simply
                // removed locally; the rest become bare "Draw" objects holding only the objectId
                // and drawId.
                if (drawModel.getObjectId() != null) {
                    LCObject lcObject = new LCObject("Draw");//画板
                    lcObject.setObjectId(drawModel.getObjectId());
                    // drawId travels on the object so that, after the remote delete, the matching
                    // local row can be removed by key.
                    lcObject.put("drawId", drawModel.getId());
                    lcObjectRemoves.add(lcObject);
                } else {
                    drawModelDao.delete(drawModel);
                }
            }
            try {
                LCObject.deleteAll(lcObjectRemoves);
                for (int i = 0; i < lcObjectRemoves.size(); i++) {
                    LCObject lcobject = lcObjectRemoves.get(i);
                    drawModelDao.deleteByKey(lcobject.getLong("drawId"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The -1 rows stay in place, so the next sysDrawData call retries the delete.
                return false;
            }

        }
        // Reached only when the pull, push and delete steps all finished without error.
        return true;
    }


    /**
     * Builds an unsaved row from a cloud object. The row's updatedAt and createdAt come from
     * clientUpdatedAt and clientCreatedAt rather than the server's own timestamps, and sysStatus
     * and sysTime are left for the caller. Returns null for null input.
     */
    public static DrawModel lcObjectToDrawModel(LCObject lcObject) {
        if (lcObject != null) {
            DrawModel drawModel = new DrawModel();
            drawModel.setObjectId(lcObject.getObjectId());
            drawModel.setRelativeId(lcObject.getLong("relativeId"));
            drawModel.setId(lcObject.getLong("drawId"));
            drawModel.setBg(lcObject.getString("drawBg"));
            drawModel.setSourceData(lcObject.getString("sourceData"));
            drawModel.setImageUrl(lcObject.getString("imageUrl"));
            drawModel.setUpdatedAt(lcObject.getDate("clientUpdatedAt"));
            drawModel.setCreatedAt(lcObject.getDate("clientCreatedAt"));
            // userId is filled only when the object carries a user pointer.
            LCUser user = (LCUser) lcObject.get("user");
            if (user != null) {
                drawModel.setUserId(user.getObjectId());
            }
            return drawModel;
        } else {
            return null;
        }
    }

    /**
     * Converts in input order, which callers rely on to pair each model with its object by index.
     * Null or empty input gives null rather than an empty list.
     */
    public static List<DrawModel> lcObjectsToModels(List<LCObject> lcObjects) {
        if (lcObjects != null && lcObjects.size() > 0) {
            List<DrawModel> drawModelLcModels = new ArrayList<>();
            for (int i = 0; i < lcObjects.size(); i++) {
                drawModelLcModels.add(DrawManager.lcObjectToDrawModel(lcObjects.get(i)));
            }
            return drawModelLcModels;
        } else {
            return null;
        }
    }

    /**
     * Maps a row to a cloud object and sets the objectId only when it is known. A row without one
     * is created as a new object on save, while a row with one targets the existing object.
     * Returns null for null input.
     */
    public static LCObject drawModelToAvObject(DrawModel drawModel) {
        if (drawModel != null) {
            LCObject lcObject = new LCObject("Draw");
            if (drawModel.getObjectId() != null) {
                lcObject.setObjectId(drawModel.getObjectId());
            }
            lcObject.put("imageUrl", drawModel.getImageUrl());
            lcObject.put("sourceData", drawModel.getSourceData());
            lcObject.put("drawBg", drawModel.getBg());
            lcObject.put("drawId", drawModel.getId());
            lcObject.put("relativeId", drawModel.getRelativeId());
            lcObject.put("clientUpdatedAt", drawModel.getUpdatedAt());
            lcObject.put("clientCreatedAt", drawModel.getCreatedAt());
            // The user is a pointer built from the stored userId alone; nothing is fetched for it.
            LCUser user = new LCUser();
            user.setObjectId(drawModel.getUserId());
            lcObject.put("user", user);
            return lcObject;
        } else {
            return null;
        }
    }

    public static List<LCObject> drawModelsToLcObjects(List<DrawModel> drawModels) {
        if (drawModels != null && drawModels.size() > 0) {
            List<LCObject> drawModelLcs = new ArrayList<>();
            for (int i = 0; i < drawModels.size(); i++) {
                DrawModel drawModel = drawModels.get(i);
                LCObject lcObject = DrawManager.drawModelToAvObject(drawModel);
                // Asks the server to return updated fields on save, so saveAll fills each object
                // with server values such as objectId and updatedAt.
                lcObject.setFetchWhenSave(true);
                drawModelLcs.add(lcObject);
            }
            return drawModelLcs;
        } else {
            return null;
        }
    }

}
