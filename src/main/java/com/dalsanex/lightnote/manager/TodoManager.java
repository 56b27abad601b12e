package com.dalsanex.lightnote.manager;

import android.content.Context;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;

import com.dalsanex.lightnote.greendao.DataBaseManager;
import com.dalsanex.lightnote.greendao.ToDoModelDao;
import com.dalsanex.lightnote.model.ToDoModel;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.UUIDUtils;
import com.dalsanex.lightnote.utils.VipUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class TodoManager {
    /**
     * Created eagerly; getInstance never replaces it, so the whole app shares one set of static
     * fields.
     */
    private static TodoManager instance = new TodoManager();
    /**
     * Set by the first getInstance call with a non-null context and kept after that; later
     * contexts are ignored. It is used for preferences and for NoteManager.
     */
    private static Context mContext;
    /**
     * Resolved lazily from the first context passed to getInstance. Every instance method needs
     * getInstance to have run once.
     */
    private static ToDoModelDao toDoModelDao;

    private TodoManager() {
    }

    /**
     * Binds the DAO and context only while they are still null, so only the first call's context
     * takes effect.
     */
    public static TodoManager getInstance(Context context) {
        if (toDoModelDao == null) {
            toDoModelDao = DataBaseManager.getInstance(context).getDaoSession().getToDoModelDao();
        }
        if (mContext == null) {
            mContext = context;
        }
        return instance;
    }

    public List<ToDoModel> loadToDoCards(Long relativeId) {
        // Clears the DAO's identity scope, so the query returns entities freshly read from the
        // database and not cached objects that may hold unsaved edits.
        toDoModelDao.detachAll();

        return toDoModelDao.queryBuilder().where(ToDoModelDao.Properties.RelativeId.eq(relativeId), ToDoModelDao.Properties.SysStatus.notEq(-1)).orderAsc(ToDoModelDao.Properties.Order).build().list();

    }

    /**
     * unique() returns null when no live row has this id, so a soft-deleted item reads as absent.
     */
    public ToDoModel loadToDoCardByTodoId(Long todoId) {
        return toDoModelDao.queryBuilder().where(ToDoModelDao.Properties.Id.eq(todoId), ToDoModelDao.Properties.SysStatus.notEq(-1)).build().unique();
    }

    public void deleteAll() {
        toDoModelDao.deleteAll();
    }

    /**
     * Takes one of three paths. A non-VIP user gets a soft delete. A VIP row with an objectId is
     * deleted in the cloud and then locally. A VIP row that was never uploaded is deleted only
     * locally.
     */
    public void deleteTodoByTodoId(Long todoId) {
        ToDoModel todoModel = loadToDoCardByTodoId(todoId);
        if (todoModel != null) {
            if (VipUtils.isVip()) {
                if (todoModel.getObjectId() != null) {
                    try {
                        LCObject lcObject = modelToAvObject(todoModel);
                        // The cloud delete runs first; if it throws, the local row is not removed
                        // but marked -1, so sysTodoData retries it.
                        lcObject.delete();
                        toDoModelDao.delete(todoModel);
                        SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                    } catch (Exception e) {
                        todoModel.setSysStatus(-1);
                        toDoModelDao.insertOrReplaceInTx(todoModel);
                    }
                } else {
                    SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                    toDoModelDao.delete(todoModel);
                }
            } else {
                todoModel.setSysStatus(-1);
                toDoModelDao.insertOrReplaceInTx(todoModel);
            }
        }

    }

    /**
     * Same three-way policy as deleteTodoByTodoId, applied to a batch. A VIP batch goes to the
     * cloud in one deleteAll call, so one failure leaves every item in the batch soft-deleted.
     */
    public void deleteInTx(List<ToDoModel> todoModels) {
        if (VipUtils.isVip()) {
            if (todoModels != null && todoModels.size() > 0) {
                try {
                    List<LCObject> lcObjects = todoModelsToLcObjects(todoModels);
                    LCObject.deleteAll(lcObjects);
                    toDoModelDao.deleteInTx(todoModels);
                    SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                } catch (Exception e) {
                    for (int i = 0; i < todoModels.size(); i++) {
                        ToDoModel todoModel = todoModels.get(i);
                        todoModel.setSysStatus(-1);
                    }
                    toDoModelDao.insertOrReplaceInTx(todoModels);
                }
            }
        } else {
            // Non-VIP path: items are only marked -1 and written back, so they vanish from reads
            // but stay in the table until sync.
            for (int i = 0; i < todoModels.size(); i++) {
                ToDoModel todoModel = todoModels.get(i);
                todoModel.setSysStatus(-1);
            }
            toDoModelDao.insertOrReplaceInTx(todoModels);
        }
    }

    /**
     * Counts characters, not words. Example: live items "abc" and "de" give 5, which is then added
     * to the note's own count from NoteManager.
     */
    public long getWordsOfTodoByNoteId(Long relativeId) {
        long todoNum = 0;
        List<ToDoModel> list = toDoModelDao.queryBuilder().where(ToDoModelDao.Properties.RelativeId.eq(relativeId), ToDoModelDao.Properties.SysStatus.notEq(-1)).orderAsc(ToDoModelDao.Properties.Order).build().list();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getItemname() != null) {
                    todoNum += list.get(i).getItemname().length();
                }
            }
        }

        return todoNum + NoteManager.getInstance(mContext).getNoteWordsByNoteId(relativeId);
    }

    /**
     * When the cloud save succeeds, the row is stored as synced (9) with the server's updatedAt as
     * SysTime. On failure, or for non-VIP users, the model is stored with the SysStatus it already
     * carries.
     */
    public void updateTodo(ToDoModel todoModel) {

        if (VipUtils.isVip()) {
            try {
                LCObject todo = modelToAvObject(todoModel);
                // Makes save() bring back server fields, so getUpdatedAt below holds the server's
                // timestamp.
                todo.setFetchWhenSave(true);
                todo.save();
                todoModel.setSysStatus(9);
                todoModel.setSysTime(todo.getUpdatedAt());
                toDoModelDao.insertOrReplace(todoModel);
                SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
            } catch (Exception e) {
                toDoModelDao.insertOrReplaceInTx(todoModel);
                e.printStackTrace();
            }
        } else {
            toDoModelDao.insertOrReplaceInTx(todoModel);
        }
    }

    /**
     * Saves a batch to the cloud, then rebuilds each local row from the fetched server copy. This
     * records the server's updatedAt and any objectId the save assigned.
     */
    public void saveAll(final List<ToDoModel> todoModels) {

        if (VipUtils.isVip()) {
            if (todoModels != null && todoModels.size() > 0) {
                try {
                    List<LCObject> todos = todoModelsToLcObjects(todoModels);
                    LCObject.saveAll(todos);
                    List<ToDoModel> todoModelList = lcObjectsToModels(todos);
                    for (int i = 0; i < todoModelList.size(); i++) {
                        LCObject lcObject = todos.get(i);
                        // Each object is fetched one by one after the batch save, so a batch of n
                        // items makes n extra requests.
                        lcObject.fetch();
                        ToDoModel todoModel = lcObjectToModel(lcObject);
                        todoModel.setSysStatus(9);
                        todoModel.setSysTime(lcObject.getUpdatedAt());
                        toDoModelDao.insertOrReplace(todoModel);
                    }
                    SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                } catch (Exception e) {
                    // On any failure the caller's models are stored as given, including any the
                    // loop already replaced with synced copies.
                    toDoModelDao.insertOrReplaceInTx(todoModels);
                    e.printStackTrace();
                }
            }
        } else {
            toDoModelDao.insertOrReplaceInTx(todoModels);
        }

    }

    /**
     * 删除某个笔记关联的旧数据
     */
    public void deleteToDoCardsByNoteId(Long noteId) {

        // The items are marked -1 here before the VIP check. Rows that are written back are
        // therefore soft-deleted, and rows that are deleted outright go anyway.
        List<ToDoModel> todoModels = loadToDoCards(noteId);
        if (todoModels != null && todoModels.size() > 0) {
            List<ToDoModel> deletedToDos = new ArrayList<ToDoModel>();
            List<ToDoModel> deletedTodosInClients = new ArrayList<ToDoModel>();
            for (int i = 0; i < todoModels.size(); i++) {
                ToDoModel todoModel = todoModels.get(i);
                todoModel.setSysStatus(-1);
                // An objectId means the item exists in the cloud and needs a remote delete;
                // without one, only the local row matters.
                if (todoModel.getObjectId() != null) {
                    deletedToDos.add(todoModel);
                } else {
                    deletedTodosInClients.add(todoModel);
                }
            }

            if (VipUtils.isVip()) {

                if (deletedTodosInClients.size() > 0) {
                    // Rows that were never uploaded have no cloud copy, so they are hard-deleted
                    // locally without a network call.
                    toDoModelDao.deleteInTx(deletedTodosInClients);
                }
                if (deletedToDos.size() > 0) {
                    try {
                        List<LCObject> avObjects = todoModelsToLcObjects(deletedToDos);
                        LCObject.deleteAll(avObjects);
                        toDoModelDao.deleteInTx(deletedToDos);
                    } catch (Exception e) {
                        // If the cloud delete fails, the rows stay with SysStatus -1 for the
                        // delete step in sysTodoData.
                        toDoModelDao.insertOrReplaceInTx(deletedToDos);
                        e.printStackTrace();
                    }
                }
                // Runs whether or not the cloud delete above succeeded.
                SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
            } else {
                if (deletedToDos.size() > 0) {
                    toDoModelDao.insertOrReplaceInTx(deletedToDos);
                }
                if (deletedTodosInClients.size() > 0) {
                    toDoModelDao.insertOrReplaceInTx(deletedTodosInClients);
                }
            }
        }
    }

    public List<ToDoModel> loadToDosByKeyword(String keyword) {
        QueryBuilder queryBuilder = toDoModelDao.queryBuilder();

        // The keyword is placed inside LIKE wildcards, so any % or _ it contains also acts as a
        // wildcard. Results come newest order first, the opposite of loadToDoCards.
        queryBuilder.where(ToDoModelDao.Properties.Itemname.like("%" + keyword + "%"), ToDoModelDao.Properties.SysStatus.notEq(-1));
        queryBuilder.orderDesc(ToDoModelDao.Properties.Order);
        return queryBuilder.list();

    }

    /**
     * Three phases run in order: pull server changes, push rows with SysStatus below 9, then push
     * deletes. Exceptions from the pull queries propagate to the caller, while upload and delete
     * failures are caught.
     */
    public void sysTodoData() throws Exception {

        LCUser user = LCUser.getCurrentUser();


        // The newest SysTime among this user's rows sets the cutoff for an incremental pull. With
        // no row synced yet, the else branch downloads everything.
        List<ToDoModel> backUps = toDoModelDao.queryBuilder().where(ToDoModelDao.Properties.SysTime.isNotNull(), ToDoModelDao.Properties.UserId.eq(user.getObjectId())).orderDesc(ToDoModelDao.Properties.SysTime).list();

        if (backUps != null && backUps.size() > 0) {
            Date lastDate = backUps.get(0).getSysTime();
            LCQuery lcQuery = new LCQuery<>("ToDo");
            // Incremental pull: only objects changed on the server after the newest local SysTime
            // are fetched.
            lcQuery.whereGreaterThan("updatedAt", lastDate);
            lcQuery.whereEqualTo("user", user);
            List<LCObject> todos = lcQuery.find();
            if (todos != null && todos.size() > 0) {
                List<ToDoModel> todoModels = lcObjectsToModels(todos);
                if (todoModels != null && todoModels.size() > 0) {
                    for (int i = 0; i < todoModels.size(); i++) {
                        ToDoModel todoModel = todoModels.get(i);
                        ToDoModel todoModelInTx = toDoModelDao.queryBuilder().where(ToDoModelDao.Properties.Id.eq(todoModel.getId())).unique();
                        if (todoModelInTx != null) {
                            if (todoModelInTx.getSysStatus() == -1) {
                                // Deleted locally; the delete step below removes the cloud copy.
                                continue;
                            }

                            // Conflicts are settled by comparing client-side edit times. Example:
                            // local updatedAt 10:05 against the server's clientUpdatedAt 10:00
                            // keeps the local row and queues it for upload. At 10:05 against
                            // 10:10, the server copy overwrites it.
                            if (todoModelInTx.getUpdatedAt().getTime() > todoModel.getUpdatedAt().getTime()) {
                                if (todoModelInTx.getObjectId() != null) {
                                    todoModelInTx.setSysStatus(1);
                                } else {
                                    todoModelInTx.setSysStatus(0);
                                }
                                // Clearing SysTime also removes this row from the cutoff query for
                                // the next run.
                                todoModelInTx.setSysTime(null);
                                toDoModelDao.insertOrReplace(todoModelInTx);
                            } else {
                                todoModel.setSysStatus(9);
                                todoModel.setSysTime(todos.get(i).getUpdatedAt());
                                toDoModelDao.insertOrReplace(todoModel);
                            }
                        } else if (todoModel.getId() == 0) {
                            todoModel.setId(UUIDUtils.createOrderId());
                            todoModel.setSysStatus(1);
                            todoModel.setSysTime(null);
                            toDoModelDao.insertOrReplace(todoModel);
                        } else {
                            todoModel.setSysStatus(9);
                            todoModel.setSysTime(todos.get(i).getUpdatedAt());
                            toDoModelDao.insertOrReplace(todoModel);
                        }
                    }

                }
            }

        } else {
            List<LCObject> todos = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, so 0 is January. The fixed early lower bound lets
            // the first page use the same createdAt filter as later pages.
            calendar.set(2000, 0, 1);
            Date minDate = calendar.getTime();
            LCQuery lcQuery = new LCQuery<>("ToDo");
            lcQuery.whereEqualTo("user", user);
            lcQuery.limit(1000);
            lcQuery.orderByAscending("createdAt");
            lcQuery.whereGreaterThan("createdAt", minDate);
            List<LCObject> logsInServer = lcQuery.find();
            todos.addAll(logsInServer);
            // page through the server data, 1000 objects at a time
            while (logsInServer.size() == 1000) {
                Date createDate = logsInServer.get(logsInServer.size() - 1).getCreatedAt();
                lcQuery.whereGreaterThan("createdAt", createDate);
                logsInServer = lcQuery.find();
                todos.addAll(logsInServer);
            }
            if (todos.size() > 0) {
                List<ToDoModel> todoModels = lcObjectsToModels(todos);
                for (int i = 0; i < todoModels.size(); i++) {
                    ToDoModel todoModel = todoModels.get(i);
                    if (todoModel.getId() != 0) {
                        todoModel.setSysStatus(9);
                        todoModel.setSysTime(todos.get(i).getUpdatedAt());
                    } else {
                        todoModel.setId(UUIDUtils.createOrderId());
                        todoModel.setSysStatus(1);
                        todoModel.setSysTime(null);
                    }
                }
                toDoModelDao.insertOrReplaceInTx(todoModels);
            }
        }

        // Collects every live row of this user that is not yet synced, including rows just flagged
        // by the pull phase.
        List<ToDoModel> uploads = toDoModelDao.queryBuilder().where(ToDoModelDao.Properties.SysStatus.lt(9), ToDoModelDao.Properties.SysStatus.notEq(-1), ToDoModelDao.Properties.UserId.eq(user.getObjectId())).list();

        if (uploads != null && uploads.size() > 0) {
            List<LCObject> todos = new ArrayList<>();
            for (int i = 0; i < uploads.size(); i++) {
                todos.add(modelToAvObject(uploads.get(i)));
            }
            try {
                LCObject.saveAll(todos);
                for (int i = 0; i < todos.size(); i++) {
                    LCObject todo = todos.get(i);
                    todo.fetch();
                    ToDoModel todoModel = lcObjectToModel(todo);
                    todoModel.setSysStatus(9);
                    todoModel.setSysTime(todo.getUpdatedAt());
                    toDoModelDao.insertOrReplace(todoModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An upload failure ends the sync before the delete phase, so pending deletes wait
                // for the next call.
                return;
            }
        }

        List<ToDoModel> deletes = toDoModelDao.queryBuilder().where(ToDoModelDao.Properties.SysStatus.eq(-1), ToDoModelDao.Properties.UserId.eq(user.getObjectId())).list();

        if (deletes != null && deletes.size() > 0) {

            List<LCObject> todos = new ArrayList<>();
            for (int i = 0; i < deletes.size(); i++) {
                ToDoModel todoModel = deletes.get(i);
                if (todoModel.getObjectId() != null) {
                    LCObject todo = new LCObject("ToDo");
                    todo.setObjectId(todoModel.getObjectId());
                    // The local id rides along on the delete request so the matching row can be
                    // removed by key once deleteAll succeeds.
                    todo.put("TodoId", todoModel.getId());
                    todos.add(todo);
                } else {
                    // A deleted row with no objectId was never uploaded, so it is dropped locally
                    // right away.
                    toDoModelDao.delete(todoModel);
                }
            }
            try {
                // Local rows are removed only after every cloud delete in the batch succeeds; on
                // failure they all stay at -1.
                LCObject.deleteAll(todos);
                for (int i = 0; i < todos.size(); i++) {
                    LCObject todo = todos.get(i);
                    Long todoId = todo.getLong("TodoId");
                    toDoModelDao.deleteByKey(todoId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps server fields to the local model. updatedAt and createdAt come from the clientUpdatedAt
     * and clientCreatedAt fields, not from the server's own timestamps, and SysStatus and SysTime
     * are left for the caller to set.
     */
    public static ToDoModel lcObjectToModel(LCObject todo) {
        ToDoModel todoModel = new ToDoModel();
        todoModel.setId(todo.getLong("TodoId"));
        // The user field is a pointer; when it is absent, UserId stays unset and the row will not
        // match the per-user sync queries.
        LCUser user = (LCUser) todo.get("user");
        if (user != null) {
            todoModel.setUserId(user.getObjectId());
        }
        todoModel.setIsdone(todo.getBoolean("isDone"));
        todoModel.setItemname(todo.getString("itemName"));
        todoModel.setOrder(todo.getInt("order"));
        todoModel.setRelativeId(todo.getLong("relativeId"));
        todoModel.setUpdatedAt(todo.getDate("clientUpdatedAt"));
        todoModel.setCreatedAt(todo.getDate("clientCreatedAt"));
        if (todo.getObjectId() != null) {
            todoModel.setObjectId(todo.getObjectId());
        }
        return todoModel;
    }

    /**
     * Builds an object for upload or delete. Setting the objectId makes save and delete act on the
     * existing cloud record instead of creating a new one. Returns null for a null model.
     */
    public static LCObject modelToAvObject(ToDoModel todoModel) {
        if (todoModel != null) {
            LCObject todo = new LCObject("ToDo");
            todo.put("TodoId", todoModel.getId());
            // Only a pointer is built from the stored userId; no user data is loaded.
            LCUser user = new LCUser();
            user.setObjectId(todoModel.getUserId());
            todo.put("user", user);
            todo.put("isDone", todoModel.getIsdone());
            todo.put("itemName", todoModel.getItemname());
            todo.put("order", todoModel.getOrder());
            todo.put("relativeId", todoModel.getRelativeId());
            todo.put("clientUpdatedAt", todoModel.getUpdatedAt());
            todo.put("clientCreatedAt", todoModel.getCreatedAt());
            if (todoModel.getObjectId() != null) {
                todo.setObjectId(todoModel.getObjectId());
            }
            return todo;
        }
        return null;
    }

    /**
     * Returns null, not an empty list, for null or empty input, which is why callers check the
     * result.
     */
    public static List<ToDoModel> lcObjectsToModels(final List<LCObject> todoInServer) {
        if (todoInServer != null && todoInServer.size() > 0) {
            List<ToDoModel> toDoModels = new ArrayList<>();
            for (int i = 0; i < todoInServer.size(); i++) {
                ToDoModel todoModel = lcObjectToModel(todoInServer.get(i));
                if (todoModel != null) {
                    toDoModels.add(todoModel);
                }
            }
            return toDoModels;
        }
        return null;
    }

    /**
     * Each object is marked to fetch on save so server-set fields come back. Returns null for null
     * or empty input.
     */
    public static List<LCObject> todoModelsToLcObjects(final List<ToDoModel> toDoModels) {
        if (toDoModels != null && toDoModels.size() > 0) {
            List<LCObject> todoInServer = new ArrayList<>();
            for (int i = 0; i < toDoModels.size(); i++) {
                ToDoModel todoModel = toDoModels.get(i);
                LCObject avToDo = modelToAvObject(todoModel);
                avToDo.setFetchWhenSave(true);
                todoInServer.add(avToDo);
            }
            return todoInServer;
        } else {
            return null;
        }
    }

}
