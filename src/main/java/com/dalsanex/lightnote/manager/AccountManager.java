/*
 * Keeps account records in a local greenDAO table and, for VIP users, mirrors them to the
 * LeanCloud "Account" class. Single-record writes and deletes try the cloud first and fall back to
 * local-only storage. Locally deleted rows are marked with sysStatus -1 and kept, so
 * sysAccountData can remove the cloud copy later. sysAccountData pulls remote changes, pushes rows
 * below status 9, then clears -1 rows. The static converters translate between AccountModel and
 * LCObject, encrypting account, password and name on the way out and decrypting them on the way
 * in.
 */
package com.dalsanex.lightnote.manager;

import android.content.Context;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;

import com.dalsanex.lightnote.greendao.AccountModelDao;
import com.dalsanex.lightnote.greendao.DataBaseManager;
import com.dalsanex.lightnote.model.AccountModel;
import com.dalsanex.lightnote.utils.AESUtils;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.UUIDUtils;
import com.dalsanex.lightnote.utils.VipUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class AccountManager {

    /**
     * Shared by every caller; the DAO and context below are static too, so each caller works on
     * the same table and preference file.
     */
    private static AccountManager instance = new AccountManager();
    private static AccountModelDao accountModelDao;
    private static Context mContext;

    private AccountManager(){

    };

    /**
     * The DAO and context are filled only on the first call with them null; a context passed later
     * is ignored.
     */
    public static AccountManager getInstance(Context context){
        if(accountModelDao == null){
            accountModelDao = DataBaseManager.getInstance(context).getDaoSession().getAccountModelDao();
        }
        if(mContext == null){
            mContext = context;
        }
        return instance;
    }

    /**
     * 删除＝更新
     * @param accounts
     */
    public void deleteInTx(List<AccountModel> accounts){
        // VIP users delete in the cloud before deleting locally, so a cloud failure leaves the
        // local rows in place to be marked -1.
        if(VipUtils.isVip()){
            if(accounts != null && accounts.size() > 0){
                try{
                    LCObject.deleteAll(AccountManager.accountModelsToLcObjects(accounts));
                    accountModelDao.deleteInTx(accounts);
                    // Records the time of the last successful cloud write in milliseconds; every
                    // successful cloud path in this class updates it.
                    SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                }catch (Exception e){
                    // Marking the rows -1 instead of removing them hides them from lookups and
                    // lets step three of sysAccountData retry the cloud delete.
                    for(int i = 0; i < accounts.size(); i++) {
                        accounts.get(i).setSysStatus(- 1);
                    }
                    accountModelDao.insertOrReplaceInTx(accounts);
                }
            }
        }else {
            // Non-VIP users only mark rows deleted, so the cloud copies are removed on a later
            // sync.
            for(int i = 0; i < accounts.size(); i++){
                accounts.get(i).setSysStatus(-1);
            }
            accountModelDao.insertOrReplaceInTx(accounts);
        }
    }

    public void deleteAll(){
        accountModelDao.deleteAll();
    }

    /**
     * 不管是否存在都会调用插入＝更新
     */
    public void save(AccountModel account){
        if(VipUtils.isVip()){
            if(account != null) {
                try {
                    LCObject lcObject = accountModelToAvObject(account);
                    // Makes save() return the server fields, so getUpdatedAt() below holds the
                    // cloud time used as SysTime.
                    lcObject.setFetchWhenSave(true);
                    lcObject.save();
                    account.setObjectId(lcObject.getObjectId());
                    // Status 9 means in sync; sysAccountData uploads only rows below 9 and not -1.
                    account.setSysStatus(9);
                    account.setSysTime(lcObject.getUpdatedAt());
                    accountModelDao.insertOrReplace(account);
                    SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                }catch(Exception e){
                    // On a cloud failure the row is still stored, keeping whatever sysStatus the
                    // caller set.
                    accountModelDao.insertOrReplace(account);
                }
            }
        }else {
            accountModelDao.insertOrReplace(account);
        }
    }
    public void deleteAccountByNoteId(Long noteId){
        // Acts on the newest non-deleted account of the note, the same row loadAccountByNoteId
        // returns.
        AccountModel account = loadAccountByNoteId(noteId);
        if(account != null){
            if(VipUtils.isVip()){
                if(account != null){
                    try {
                        AccountManager.accountModelToAvObject(account).delete();
                        accountModelDao.delete(account);
                        SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                    }catch (Exception e){
                        account.setSysStatus(- 1);
                        accountModelDao.insertOrReplace(account);
                    }
                }
            }else{
                account.setSysStatus(-1);
                accountModelDao.insertOrReplace(account);
            }
        }
    }


    /**
     * Sums the lengths of account, password and name, skipping nulls; for example "bob" (3),
     * "secret1" (7) and a null name give 10.
     */
    public long getWordsOfAccountByNoteId(Long noteId){
        long size = 0;
        AccountModel accountModel = loadAccountByNoteId(noteId);
        if(accountModel != null) {
            if(accountModel.getAccountAccount() != null) {
                size += accountModel.getAccountAccount().length();
            }
            if(accountModel.getAccountPassword() != null) {
                size += accountModel.getAccountPassword().length();
            }
            if(accountModel.getAccountName() != null) {
                size += accountModel.getAccountName().length();
            }
        }
        return size;
    }

    /**
     * Returns the most recently created non-deleted account for the note, or null when none
     * exists.
     */
    public AccountModel loadAccountByNoteId(Long noteId){
        List<AccountModel> accountModels = accountModelDao.queryBuilder()
                .where(AccountModelDao.Properties.RelativeId.eq(noteId),AccountModelDao.Properties.SysStatus.notEq(-1))
                .orderDesc(AccountModelDao.Properties.CreatedAt)
                .build().list();
        if(accountModels != null && accountModels.size() > 0){
            return accountModels.get(0);
        }else {
            return null;
        }
    }

    public List<AccountModel> loadAccountsByKeyWord(String keyWord){
        QueryBuilder<AccountModel> builder = accountModelDao.queryBuilder();
        // The keyword is matched as a substring of any of the three fields; a % or _ inside it
        // acts as a SQL LIKE wildcard.
        builder.whereOr(AccountModelDao.Properties.AccountAccount.like("%" + keyWord + "%"), AccountModelDao.Properties.AccountName.like("%" + keyWord + "%"), AccountModelDao.Properties.AccountPassword.like("%" + keyWord + "%"));
        builder.where(AccountModelDao.Properties.SysStatus.notEq(-1));
        builder.orderDesc(AccountModelDao.Properties.UpdatedAt);
        return builder.list();
    }


    /**
     * Needs a logged-in LCUser and is limited to that user's rows. It returns false if the upload
     * or the cloud delete step fails. A failure in step two skips step three, so rows marked
     * deleted wait for the next run.
     */
    public boolean sysAccountData(){
        LCUser user = LCUser.getCurrentUser();
        // The newest SysTime marks how far the pull has got; rows waiting for upload have a null
        // SysTime and are excluded from it.
        List<AccountModel> localAccounts = accountModelDao.queryBuilder()
                .where(AccountModelDao.Properties.SysTime.isNotNull(),AccountModelDao.Properties.UserId.eq(user.getObjectId()))
                .orderDesc(AccountModelDao.Properties.SysTime).list();
        if(localAccounts != null && localAccounts.size() > 0){
            // Rows that have a SysTime are ordered by it. Only remote records updated after the
            // newest SysTime are fetched.
            Date lastedRemoteSysTime = localAccounts.get(0).getSysTime();
            LCQuery<LCObject> avQuery = new LCQuery<>("Account");
            avQuery.whereGreaterThan("updatedAt", lastedRemoteSysTime);
            avQuery.whereEqualTo("user", user);
            List<LCObject> remoteAccountObjs = avQuery.find();
            if(remoteAccountObjs != null && remoteAccountObjs.size() > 0){
                List<AccountModel> remoteAccounts = AccountManager.lcObjectsToModels(remoteAccountObjs);
                if(remoteAccounts != null && remoteAccounts.size() > 0){
                    for(int i = 0; i < remoteAccounts.size(); i++){
                        AccountModel remoteAccount = remoteAccounts.get(i);
                        // Remote and local records are matched by the accountId field, not by the
                        // LeanCloud objectId.
                        AccountModel localObj = accountModelDao.queryBuilder().where(AccountModelDao.Properties.Id.eq(remoteAccount.getId())).unique();
                        if(localObj != null){
                            if(localObj.getSysStatus() == -1){
                                // Deleted locally; the delete step below removes the cloud copy.
                                continue;
                            }
                            // Compares client-side edit times; for example, a local edit at 10:05
                            // beats a remote copy edited at 10:00, so the local row is queued for
                            // upload.
                            if(localObj.getUpdatedAt().getTime() > remoteAccount.getUpdatedAt().getTime()){
                                if(localObj.getObjectId() != null){
                                    localObj.setSysStatus(1);
                                }else{
                                    localObj.setSysStatus(0);
                                }
                                // Clearing SysTime keeps this row out of the next sync's
                                // high-water mark until it has been uploaded again.
                                localObj.setSysTime(null);
                                accountModelDao.insertOrReplace(localObj);
                            }else {
                                remoteAccount.setSysStatus(9);
                                // The index i matches remoteAccountObjs because lcObjectsToModels
                                // keeps the input order.
                                remoteAccount.setSysTime(remoteAccountObjs.get(i).getUpdatedAt());
                                accountModelDao.insertOrReplace(remoteAccount);
                            }
                        }else if(remoteAccount.getId() == 0){
                            remoteAccount.setId(UUIDUtils.createOrderId());
                            remoteAccount.setSysStatus(1);
                            remoteAccount.setSysTime(null);
                            accountModelDao.insertOrReplace(remoteAccount);
                        }else {
                            // A remote record with no local counterpart is stored as already in
                            // sync.
                            remoteAccount.setSysStatus(9);
                            remoteAccount.setSysTime(remoteAccountObjs.get(i).getUpdatedAt());
                            accountModelDao.insertOrReplace(remoteAccount);
                        }
                    }
                }
            }
        }else{
            //本地没有记录，更新本地所有记录
            //从leancloud上把所有数据下下来
            List<LCObject> remoteAccountObjs = new ArrayList<>();
            // 1 January 2000 only sets the lower bound for the first page; later pages move the
            // bound to the last createdAt seen.
            Calendar calendar = Calendar.getInstance();
            calendar.set(2000, 0, 1);
            Date date = calendar.getTime();
            LCQuery<LCObject> query = new LCQuery<>("Account");
            query.whereEqualTo("user", user);
            query.limit(1000);  // 最多返回 1000 条结果
            query.orderByAscending("createdAt");
            query.whereGreaterThan("createdAt", date);
            List<LCObject> objectList = query.find();
            remoteAccountObjs.addAll(objectList);
            // A full page of 1000 means more may follow; for example, 2500 records arrive as pages
            // of 1000, 1000 and 500, and the 500 ends the loop.
            while (objectList.size() == 1000) {
                query.whereGreaterThan("createdAt", objectList.get(objectList.size() -1).getCreatedAt());
                objectList = query.find();
                remoteAccountObjs.addAll(objectList);
            }

            if(remoteAccountObjs.size() > 0){
                List<AccountModel> accounts = AccountManager.lcObjectsToModels(remoteAccountObjs);
                for(int i = 0; i < accounts.size(); i++){
                    AccountModel account = accounts.get(i);
                    // Indexes line up because lcObjectsToModels keeps the order of
                    // remoteAccountObjs.
                    if (account.getId() != 0) {
                        account.setSysStatus(9);
                        account.setSysTime(remoteAccountObjs.get(i).getUpdatedAt());
                    }else{//没有accountId，分配新的id后重新上传
                        account.setId(UUIDUtils.createOrderId());
                        account.setSysStatus(1);
                        account.setSysTime(null);
                    }
                }
                accountModelDao.insertOrReplaceInTx(accounts);
            }
        }
        //第一步已完成
        //开始第二步，把本地未同步的数据同步到leancloud上

        List<AccountModel> unSyncAccounts = accountModelDao.queryBuilder()
                .where(AccountModelDao.Properties.SysStatus.lt(9), AccountModelDao.Properties.SysStatus.notEq(-1),AccountModelDao.Properties.UserId.eq(user.getObjectId())).list();
        // Covers new rows and locally newer edits, which are statuses 0 and 1, but not rows marked
        // -1.
        if(unSyncAccounts != null && unSyncAccounts.size() > 0){
            List<LCObject> avObjs = new ArrayList<>();
            for(int i = 0; i < unSyncAccounts.size(); i++){
                LCObject lcObject = AccountManager.accountModelToAvObject(unSyncAccounts.get(i));
                lcObject.setFetchWhenSave(true);
                avObjs.add(lcObject);
            }
            try{
                // All uploads go in one batch; if it throws, none of the rows are marked synced,
                // so they stay queued.
                LCObject.saveAll(avObjs);
                for(int i = 0; i < avObjs.size(); i++){
                    LCObject object = avObjs.get(i);
                    // The row is rebuilt from the fetched cloud object, so the objectId and server
                    // updatedAt are stored locally under the same accountId key.
                    object.fetch();
                    AccountModel accountModel = AccountManager.lcObjectToAccountModel(avObjs.get(i));
                    accountModel.setSysStatus(9);
                    accountModel.setSysTime(object.getUpdatedAt());
                    accountModelDao.insertOrReplace(accountModel);
                }
            }catch(Exception e){
                e.printStackTrace();
                // Returning here skips the delete step; pending deletes stay at -1 for the next
                // run.
                return false;
            }
        }


        //第三步，删除本地删除状态的
        List<AccountModel> needDeleteAccounts = accountModelDao.queryBuilder()
                .where(AccountModelDao.Properties.SysStatus.eq(-1),AccountModelDao.Properties.UserId.eq(user.getObjectId())).list();

        if(needDeleteAccounts != null && needDeleteAccounts.size() > 0){
            List<LCObject> toDeleteAccounts = new ArrayList<>();
            for(int i = 0; i < needDeleteAccounts.size(); i++){
                AccountModel accountModel = needDeleteAccounts.get(i);
                // Only rows that reached the cloud need a remote delete; the rest have no objectId
                // and are removed locally at once.
                if(accountModel.getObjectId() != null){
                    LCObject lcObject = new LCObject("Account");
                    lcObject.setObjectId(accountModel.getObjectId());
                    // The local key travels on the stub object so each local row can be deleted by
                    // key after the batch delete succeeds.
                    lcObject.put("accountId", accountModel.getId());
                    toDeleteAccounts.add(lcObject);
                }else {
                    accountModelDao.delete(accountModel);
                }
            }
            try{
                LCObject.deleteAll(toDeleteAccounts);
                for(int i = 0; i < toDeleteAccounts.size(); i++){
                    LCObject object = toDeleteAccounts.get(i);
                    accountModelDao.deleteByKey(object.getLong("accountId"));
                }
            }catch(Exception e){
                e.printStackTrace();
                // The -1 rows remain, so the next sync retries them.
                return false;
            }
        }

        return true;
    }

    /**
     * Returns null for a null object. Local id, note link and timestamps come from the client-side
     * fields, not from LeanCloud's own createdAt and updatedAt.
     */
    public static AccountModel lcObjectToAccountModel(LCObject object){
        if(object != null){
            AccountModel accountModel = new AccountModel();
            accountModel.setObjectId(object.getObjectId());
            accountModel.setRelativeId(object.getLong("relativeId"));
            accountModel.setAccountPassword(AESUtils.decrypt(object.getString("password")));
            accountModel.setAccountAccount(AESUtils.decrypt(object.getString("account")));
            accountModel.setAccountName(AESUtils.decrypt(object.getString("accountName")));
            accountModel.setAccountBg(object.getString("accountBg"));
            accountModel.setId(object.getLong("accountId"));
            accountModel.setUpdatedAt(object.getDate("clientUpdatedAt"));
            accountModel.setCreatedAt(object.getDate("clientCreatedAt"));
            // The owner is read as a pointer, and userId stays unset when the user field is
            // missing.
            LCUser user = (LCUser)object.get("user");
            if(user != null){
                accountModel.setUserId(user.getObjectId());
            }
            return accountModel;
        }
        return null;
    }

    public static List<AccountModel> lcObjectsToModels(List<LCObject> objects){
        // Keeps input order one-to-one; returns null, not an empty list, for null or empty input,
        // which callers check before looping.
        if(objects != null && objects.size() > 0){
            List<AccountModel> accountModels = new ArrayList<>();
            for(int i = 0; i < objects.size(); i++){
                accountModels.add(AccountManager.lcObjectToAccountModel(objects.get(i)));
            }
            return accountModels;
        }
        return null;
    }

    /**
     * Returns null for a null model. Without a stored objectId, saving the result creates a new
     * cloud object instead of updating one.
     */
    public static LCObject accountModelToAvObject(AccountModel accountModel){
        if(accountModel != null){
            LCObject accountlcObject = new LCObject("Account");
            if(accountModel.getObjectId() != null){
                accountlcObject.setObjectId(accountModel.getObjectId());
            }
            accountlcObject.put("password", AESUtils.encrypt(accountModel.getAccountPassword()));
            accountlcObject.put("account", AESUtils.encrypt(accountModel.getAccountAccount()));
            accountlcObject.put("accountName", AESUtils.encrypt(accountModel.getAccountName()));
            accountlcObject.put("accountBg", accountModel.getAccountBg());
            accountlcObject.put("accountId", accountModel.getId());
            accountlcObject.put("relativeId", accountModel.getRelativeId());
            accountlcObject.put("clientUpdatedAt", accountModel.getUpdatedAt());
            accountlcObject.put("clientCreatedAt", accountModel.getCreatedAt());
            // The owner is sent as a pointer built from the stored userId alone.
            LCUser user = new LCUser();
            user.setObjectId(accountModel.getUserId());
            accountlcObject.put("user", user);
            return accountlcObject;
        }
        return null;
    }

    public static List<LCObject> accountModelsToLcObjects(List<AccountModel> accountModels){
        if(accountModels != null && accountModels.size() > 0){
            List<LCObject> lcObjects = new ArrayList<>();
            for(int i = 0; i < accountModels.size(); i++){
                LCObject lcObject = accountModelToAvObject(accountModels.get(i));
                // Fetch-on-save is set here as well, so saving these objects returns the server
                // fields.
                lcObject.setFetchWhenSave(true);
                lcObjects.add(lcObject);
            }
            return lcObjects;
        }
        return null;
    }
}
