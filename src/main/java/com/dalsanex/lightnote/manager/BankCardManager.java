/*
 * Keeps bank card records in a local greenDAO table and mirrors them to the "BankCard" class on
 * LeanCloud. When VipUtils.isVip() is true, saves and deletes go to the cloud first. If that
 * fails, or the user is not VIP, the local row is kept with a sync status instead: -1 means a
 * delete is pending and 9 means the row matches the server. sysBankCardData settles those rows in
 * three ordered steps: pull server changes, push rows below 9 that are not -1, then remove rows
 * marked -1. The static converters map models to cloud objects and back, encrypting the five card
 * text fields with AESUtils on the way out and decrypting them on the way in.
 */
package com.dalsanex.lightnote.manager;

import android.content.Context;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;

import com.dalsanex.lightnote.greendao.BankCardModelDao;
import com.dalsanex.lightnote.greendao.DataBaseManager;
import com.dalsanex.lightnote.model.BankCardModel;
import com.dalsanex.lightnote.utils.AESUtils;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.UUIDUtils;
import com.dalsanex.lightnote.utils.VipUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Eager singleton whose DAO and context live in static fields that getInstance fills on first use.
 */
public class BankCardManager {
    /**
     * Only the first context passed in is kept, because later getInstance calls leave it
     * unchanged; it is used only to write the "last_sys_time" preference.
     */
    private static Context mContext;
    private static BankCardManager instance = new BankCardManager();
    private static BankCardModelDao bankCardModelDao;

    private BankCardManager() {
    }

    /**
     * The DAO is looked up lazily here, so this must run before any instance method touches
     * bankCardModelDao.
     */
    public static BankCardManager getInstance(Context context) {
        if (bankCardModelDao == null) {
            bankCardModelDao = DataBaseManager.getInstance(context).getDaoSession().getBankCardModelDao();
        }
        if (mContext == null) {
            mContext = context;
        }
        return instance;
    }

    /**
     * For VIP users the rows are deleted on the server first and only then locally, with the sync
     * time recorded. If any step throws, the rows are instead marked -1 and rewritten, so the
     * delete step of sysBankCardData removes them later. Non-VIP users always take the marking
     * path. In the VIP branch a null or empty list does nothing.
     */
    public void deleteInTx(List<BankCardModel> list) {
        if (VipUtils.isVip()) {
            if (list != null && list.size() > 0) {
                try {
                    List<LCObject> objects = bankCardModelsToLcObjects(list);
                    LCObject.deleteAll(objects);
                    bankCardModelDao.deleteInTx(list);
                    SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                } catch (Exception e) {
                    // The rows stay in the table; status -1 also keeps them out of the push step.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSysStatus(-1);
                    }
                    bankCardModelDao.insertOrReplaceInTx(list);
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSysStatus(-1);
            }
            bankCardModelDao.insertOrReplaceInTx(list);
        }
    }

    /**
     * Clears only the local table and makes no cloud call.
     */
    public void deleteAll() {
        bankCardModelDao.deleteAll();
    }

    /**
     * On the VIP path a successful save ends with status 9 and a sysTime. A failed save stores the
     * row with whatever status it already had. It is pushed later only if that status is below 9
     * and not -1.
     */
    public void save(BankCardModel bankCardModel) {
        if (VipUtils.isVip()) {
            if (bankCardModel != null) {
                try {
                    LCObject avObject = bankCardModelToAvObject(bankCardModel);
                    // Makes the save return server fields, so the objectId and updatedAt read
                    // below are filled in.
                    avObject.setFetchWhenSave(true);
                    avObject.save();
                    bankCardModel.setObjectId(avObject.getObjectId());
                    bankCardModel.setSysStatus(9);
                    // The server's updatedAt becomes sysTime. The newest sysTime is the cursor for
                    // the next incremental pull.
                    bankCardModel.setSysTime(avObject.getUpdatedAt());
                    bankCardModelDao.insertOrReplace(bankCardModel);
                    SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                } catch (Exception e) {
                    bankCardModelDao.insertOrReplace(bankCardModel);
                    e.printStackTrace();
                }
            }
        } else {
            bankCardModelDao.insertOrReplace(bankCardModel);
        }
    }

    /**
     * Removes only the newest card that loadBankCard finds for this note. Any older rows with the
     * same relativeId stay.
     */
    public void deleteBankCardByNoteId(Long noteId) {
        BankCardModel bankCardModel = loadBankCard(noteId);
        if (bankCardModel != null) {
            if (VipUtils.isVip()) {
                if (bankCardModel != null) {
                    try {
                        bankCardModelToAvObject(bankCardModel).delete();
                        bankCardModelDao.delete(bankCardModel);
                        SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                    } catch (Exception e) {
                        bankCardModel.setSysStatus(-1);
                        bankCardModelDao.insertOrReplace(bankCardModel);
                    }
                }
            } else {
                bankCardModel.setSysStatus(-1);
                bankCardModelDao.insertOrReplace(bankCardModel);
            }
        }
    }

    /**
     * Sorting by UpdatedAt descending makes index 0 the most recently edited card for this
     * relativeId. An empty result gives null.
     */
    public BankCardModel loadBankCard(Long relativeId) {
        List<BankCardModel> bankCardModels = bankCardModelDao.queryBuilder()
                .where(BankCardModelDao.Properties.RelativeId.eq(relativeId))
                .orderDesc(BankCardModelDao.Properties.UpdatedAt)
                .build()
                .list();
        if (bankCardModels != null && bankCardModels.size() > 0) {
            return bankCardModels.get(0);
        }
        return null;
    }


    /**
     * Sums the String lengths of five text fields, with null fields counting as 0; bankBg is not
     * counted. For example, holder "Ann" (3) plus number "1234" (4) gives 7. A missing card gives
     * 0.
     */
    public long getWordsOfBankCardByNoteId(Long relativeId) {
        long words = 0;
        BankCardModel bankCardModel = loadBankCard(relativeId);
        if (bankCardModel != null) {
            if (bankCardModel.getBankHolderName() != null) {
                words += bankCardModel.getBankHolderName().length();
            }
            if (bankCardModel.getBankCardType() != null) {
                words += bankCardModel.getBankCardType().length();
            }
            if (bankCardModel.getBankName() != null) {
                words += bankCardModel.getBankName().length();
            }
            if (bankCardModel.getBankNumber() != null) {
                words += bankCardModel.getBankNumber().length();
            }
            if (bankCardModel.getOpenBank() != null) {
                words += bankCardModel.getOpenBank().length();
            }
        }
        return words;
    }

    /**
     * Uses SQL LIKE with the keyword wrapped in %, so it matches a substring in any of four
     * fields; openBank is not searched. Any % or _ inside the keyword acts as a wildcard.
     */
    public List<BankCardModel> loadBankCardsByKeyWord(String keyword) {
        QueryBuilder queryBuilder = bankCardModelDao.queryBuilder();
        queryBuilder.whereOr(BankCardModelDao.Properties.BankName.like("%" + keyword + "%"),
                BankCardModelDao.Properties.BankHolderName.like("%" + keyword + "%"),
                BankCardModelDao.Properties.BankNumber.like("%" + keyword + "%"),
                BankCardModelDao.Properties.BankCardType.like("%" + keyword + "%")
        );
        queryBuilder.orderDesc(BankCardModelDao.Properties.UpdatedAt);
        return queryBuilder.list();
    }

    /**
     * Needs a logged-in LCUser, since every query is scoped to user.getObjectId(). Pull errors
     * propagate as exceptions. Push or delete failures return false, and a failed push skips the
     * delete step.
     */
    public boolean sysBankCardData() throws Exception {
        LCUser user = LCUser.getCurrentUser();

        //先从服务器端拉数据
        List<BankCardModel> localList = bankCardModelDao.queryBuilder()
                .where(BankCardModelDao.Properties.SysTime.isNotNull(), BankCardModelDao.Properties.UserId.eq(user.getObjectId()))
                .orderDesc(BankCardModelDao.Properties.SysTime)
                .list();
        // The full pull runs only when no row of this user has been synced yet.
        if (localList != null && localList.size() > 0) {  //如果本地数据大于0,增量拉取数据
            // Rows come sorted by SysTime descending, so this is the newest SysTime. Only server
            // changes after it are fetched.
            Date lastSysTimeStamp = localList.get(0).getSysTime();
            // Fetches only this user's objects changed on the server after the newest local sync
            // time.
            LCQuery<LCObject> query = new LCQuery<>("BankCard");
            query.whereGreaterThan("updatedAt", lastSysTimeStamp);
            query.whereEqualTo("user", user);
            List<LCObject> serverList = query.find();
            if (serverList != null && serverList.size() > 0) {
                List<BankCardModel> serverModels = lcObjectsToModels(serverList);//把从服务器拉下来的数据转成模型
                if (serverModels != null && serverModels.size() > 0) {
                    // The list is converted a second time here; serverModels serves only as the
                    // non-null check.
                    List<BankCardModel> bankCardModels = lcObjectsToModels(serverList);
                    for (int i = 0; i < bankCardModels.size(); i++) {
                        BankCardModel bankCardModel = bankCardModels.get(i);
                        // The local row is matched to the server copy by card id, not by objectId.
                        BankCardModel validateBankCardModel = bankCardModelDao.queryBuilder()
                                .where(BankCardModelDao.Properties.Id.eq(bankCardModel.getId())).unique();
                        if (validateBankCardModel != null) {
                            if (validateBankCardModel.getSysStatus() == -1) {
                                // Deleted locally; the delete step below removes the cloud copy.
                                continue;
                            }
                            // When the local edit is newer, the local content wins. Clearing
                            // sysTime and setting status 1 (has an objectId) or 0 (never uploaded)
                            // queues the row for the push step below.
                            if (validateBankCardModel.getUpdatedAt().getTime() > bankCardModel.getUpdatedAt().getTime()) { //本地数据比服务器数据更近,不需同步
                                if (validateBankCardModel.getObjectId() != null) {
                                    validateBankCardModel.setSysStatus(1);//更新同步状态
                                } else {
                                    validateBankCardModel.setSysStatus(0); //objectId为null说明这条数据从未同步过服务器
                                }
                                validateBankCardModel.setSysTime(null);
                                bankCardModelDao.insertOrReplace(validateBankCardModel);
                            } else {
                                // When the server copy is as new or newer, it overwrites the local
                                // row and is marked synced.
                                bankCardModel.setSysStatus(9);
                                // Index i lines up with serverList because lcObjectsToModels keeps
                                // the input order.
                                bankCardModel.setSysTime(serverList.get(i).getUpdatedAt());
                                bankCardModelDao.insertOrReplace(bankCardModel);
                            }
                        } else if (bankCardModel.getId() == 0) {
                            bankCardModel.setId(UUIDUtils.createOrderId());
                            bankCardModel.setSysStatus(1);
                            bankCardModel.setSysTime(null);
                            bankCardModelDao.insertOrReplace(bankCardModel);
                        } else {
                            bankCardModel.setSysStatus(9);
                            bankCardModel.setSysTime(serverList.get(i).getUpdatedAt());
                            bankCardModelDao.insertOrReplace(bankCardModel);
                        }
                    }
                }
            }
        } else {  //如果本地数据为0,全量拉取
            // Full pull used when this user has no synced rows yet.
            List<LCObject> serverList = new ArrayList<>();
            Calendar cal = Calendar.getInstance();
            // An early lower bound on createdAt, so the first page starts from the oldest object.
            cal.set(2000, 0, 1);
            Date dateStart = cal.getTime();
            LCQuery<LCObject> query = new LCQuery<>("BankCard");
            query.whereEqualTo("user", user);
            query.limit(1000);
            query.orderByAscending("createdAt");
            query.whereGreaterThan("createdAt", dateStart);
            List<LCObject> returnData = query.find();
            serverList.addAll(returnData);
            // 每页最多1000条,按创建时间分页拉取
            while (returnData.size() == 1000) {
                query.whereGreaterThan("createdAt", returnData.get(returnData.size() - 1).getCreatedAt());
                returnData = query.find();
                serverList.addAll(returnData);
            }

            if (serverList.size() > 0) {//服务器数据没有id时生成新id
                List<BankCardModel> bankCardModels = lcObjectsToModels(serverList);
                for (int i = 0; i < bankCardModels.size(); i++) {
                    BankCardModel bankCardModel = bankCardModels.get(i);
                    // Same id rule as the incremental pull: a nonzero id is stored as synced, and
                    // id 0 gets a new id and waits to be pushed.
                    if (bankCardModel.getId() != 0) {
                        bankCardModel.setSysStatus(9);
                        bankCardModel.setSysTime(serverList.get(i).getUpdatedAt());
                    } else {
                        bankCardModel.setId(UUIDUtils.createOrderId());
                        bankCardModel.setSysStatus(1);
                        bankCardModel.setSysTime(null);
                    }
                }
                // All pulled rows are written in one transaction.
                bankCardModelDao.insertOrReplaceInTx(bankCardModels);
            }
        }

        //再把本地数据发送到服务器端
        List<BankCardModel> tobeSendBankcardList = bankCardModelDao.queryBuilder()
                .where(BankCardModelDao.Properties.SysStatus.lt(9),
                        BankCardModelDao.Properties.SysStatus.notEq(-1),
                        BankCardModelDao.Properties.UserId.eq(user.getObjectId())).list();
        // The push step picks this user's rows with status below 9, excluding -1; in practice
        // these are the rows set to 0 or 1 above and failed saves.
        if (tobeSendBankcardList != null && tobeSendBankcardList.size() > 0) {
            List<LCObject> list = new ArrayList<>();
            for (int i = 0; i < tobeSendBankcardList.size(); i++) {
                LCObject avObject = bankCardModelToAvObject(tobeSendBankcardList.get(i));
                list.add(avObject);
            }
            try {
                // Objects that carry an objectId update the existing server record; those without
                // one create new records.
                LCObject.saveAll(list);
                for (int i = 0; i < list.size(); i++) {
                    LCObject avObject = list.get(i);
                    // Reloads each saved object so the stored model is rebuilt from the server
                    // copy, with its objectId and updatedAt. It then replaces the local row with
                    // the same id as status 9.
                    avObject.fetch();
                    BankCardModel bankCardModel = lcObjectToBankCardModel(avObject);
                    bankCardModel.setSysStatus(9);
                    bankCardModel.setSysTime(avObject.getUpdatedAt());
                    bankCardModelDao.insertOrReplace(bankCardModel);
                }

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        //最后把要删除的数据删除
        List<BankCardModel> needDeletedBankcardList = bankCardModelDao.queryBuilder()
                .where(BankCardModelDao.Properties.SysStatus.eq(-1),
                        BankCardModelDao.Properties.UserId.eq(user.getObjectId())).list();
        // Rows marked -1 that were uploaded before are deleted on the server; those that never
        // were are dropped locally right away.
        if (needDeletedBankcardList != null && needDeletedBankcardList.size() > 0) {
            List<LCObject> list = new ArrayList<>();
            for (int i = 0; i < needDeletedBankcardList.size(); i++) {
                BankCardModel bankCardModel = needDeletedBankcardList.get(i);
                if (bankCardModel.getObjectId() != null) {
                    //不需要获得整个数据只需要它的objectId和CardId便可以删除服务器的单据
                    LCObject avObject = new LCObject("BankCard");
                    avObject.setObjectId(bankCardModel.getObjectId());
                    // The card id rides on the object, so the matching local key can be read back
                    // from it after the server delete.
                    avObject.put("cardId", bankCardModel.getId());
                    list.add(avObject);
                } else {
                    //说明这些数据在本地虽然被标记为删除状态  但是因为服务器上从来就没有同步过 所以不需要与服务器做同步
                    bankCardModelDao.delete(bankCardModel);
                }

            }
            try {
                // Local rows are removed only after the server delete succeeds; on failure they
                // stay at -1 and are retried on the next sync.
                LCObject.deleteAll(list);
                for (int i = 0; i < list.size(); i++) {
                    LCObject avObject = list.get(i);
                    bankCardModelDao.deleteByKey(avObject.getLong("cardId"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }


        return true;
    }


    /**
     * Null input gives null. The model's updatedAt and createdAt come from the client timestamps
     * stored on the object, not from the server's own fields; callers set sysTime from the
     * server's updatedAt separately.
     */
    public static BankCardModel lcObjectToBankCardModel(LCObject avObject) {
        if (avObject != null) {
            BankCardModel bankCardModel = new BankCardModel();
            bankCardModel.setObjectId(avObject.getObjectId());
            bankCardModel.setRelativeId(avObject.getLong("relativeId"));
            bankCardModel.setUpdatedAt(avObject.getDate("clientUpdatedAt"));
            bankCardModel.setCreatedAt(avObject.getDate("clientCreatedAt"));
            bankCardModel.setBankHolderName(AESUtils.decrypt(avObject.getString("bankHolderName")));
            bankCardModel.setBankCardType(AESUtils.decrypt(avObject.getString("bankCardType")));
            bankCardModel.setBankName(AESUtils.decrypt(avObject.getString("bankName")));
            bankCardModel.setOpenBank(AESUtils.decrypt(avObject.getString("openBank")));
            bankCardModel.setBankNumber(AESUtils.decrypt(avObject.getString("bankNumber")));
            bankCardModel.setBankBg(avObject.getString("bankBg"));
            bankCardModel.setId(avObject.getLong("cardId"));
            // The user pointer is optional; without it userId stays unset, and such a row does not
            // match the user-scoped local queries.
            if (avObject.get("user") != null) {
                LCUser user = (LCUser) avObject.get("user");
                if (user != null) {
                    bankCardModel.setUserId(user.getObjectId());
                }
            }
            return bankCardModel;

        }
        return null;
    }

    /**
     * A null or empty input returns null rather than an empty list, so callers test for null
     * before using the result.
     */
    public static List<BankCardModel> lcObjectsToModels(List<LCObject> lcObjects) {
        if (lcObjects != null && lcObjects.size() > 0) {
            List<BankCardModel> bankCardModelList = new ArrayList<>();
            for (int i = 0; i < lcObjects.size(); i++) {
                bankCardModelList.add(lcObjectToBankCardModel(lcObjects.get(i)));
            }
            return bankCardModelList;
        }
        return null;
    }

    /**
     * The objectId is copied only when the model has one, so saving an object built from an
     * unsynced model creates a new server record. The user is attached as a pointer built from the
     * model's userId alone.
     */
    public static LCObject bankCardModelToAvObject(BankCardModel bankCardModel) {
        if (bankCardModel != null) {
            LCObject avObject = new LCObject("BankCard");
            if (bankCardModel.getObjectId() != null) {
                avObject.setObjectId(bankCardModel.getObjectId());
            }
            avObject.put("bankCardType", AESUtils.encrypt(bankCardModel.getBankCardType()));
            avObject.put("bankHolderName", AESUtils.encrypt(bankCardModel.getBankHolderName()));
            avObject.put("openBank", AESUtils.encrypt(bankCardModel.getOpenBank()));
            avObject.put("bankName", AESUtils.encrypt(bankCardModel.getBankName()));
            avObject.put("bankNumber", AESUtils.encrypt(bankCardModel.getBankNumber()));
            avObject.put("bankBg", bankCardModel.getBankBg());
            avObject.put("relativeId", bankCardModel.getRelativeId());
            avObject.put("cardId", bankCardModel.getId());
            avObject.put("clientUpdatedAt", bankCardModel.getUpdatedAt());
            avObject.put("clientCreatedAt", bankCardModel.getCreatedAt());
            LCUser user = new LCUser();
            user.setObjectId(bankCardModel.getUserId());
            avObject.put("user", user);
            return avObject;

        }

        return null;
    }

    /**
     * Each object is flagged to fetch on save. A null or empty input returns null, which
     * deleteInTx avoids by checking the size first.
     */
    public static List<LCObject> bankCardModelsToLcObjects(List<BankCardModel> bankCardModels) {
        if (bankCardModels != null && bankCardModels.size() > 0) {
            List<LCObject> objects = new ArrayList<>();
            for (int i = 0; i < bankCardModels.size(); i++) {
                LCObject avObject = bankCardModelToAvObject(bankCardModels.get(i));
                avObject.setFetchWhenSave(true);
                objects.add(avObject);
            }
            return objects;
        }
        return null;
    }


}
