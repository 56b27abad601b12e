/*
 * Keeps the current user's notes in a local greenDAO table and mirrors them to the LeanCloud
 * "Note" class. Writes go to the server first only when VipUtils.isVip() returns true. Otherwise,
 * or when the server call fails, rows are stored locally with a SysStatus marker: 0 or 1 means
 * waiting for upload, -1 means waiting for deletion, and 9 means in step with the server.
 * sysNoteData later downloads newer server rows, uploads every row below 9 and deletes rows at -1
 * on both sides. Child records of other note types are loaded and removed through sibling managers
 * keyed by note id. getInstance must run first, because it fills the static DAO and context that
 * every other method relies on, including the static converters.
 */
package com.dalsanex.lightnote.manager;

import android.content.Context;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;

import com.dalsanex.lightnote.greendao.DataBaseManager;
import com.dalsanex.lightnote.greendao.NoteModelDao;
import com.dalsanex.lightnote.model.AccountModel;
import com.dalsanex.lightnote.model.BankCardModel;
import com.dalsanex.lightnote.model.DrawModel;
import com.dalsanex.lightnote.model.MindModel;
import com.dalsanex.lightnote.model.MoodModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.model.ToDoModel;
import com.dalsanex.lightnote.model.UrlModel;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.UUIDUtils;
import com.dalsanex.lightnote.utils.VipUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.greendao.query.QueryBuilder;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 日志管理
 */
public class NoteManager {
    /**
     * Created lazily by getInstance; the private constructor means every caller shares this one
     * object.
     */
    private static NoteManager instance = null;
    /**
     * Shared by all instance methods; filled on the first getInstance call and not replaced
     * afterwards.
     */
    private static NoteModelDao noteModelDao;
    /**
     * Only the first context passed to getInstance is kept. It feeds the sibling managers, the
     * preference writes and the DAO session attached in noteModelToAvObject.
     */
    private static Context mContext;

    private NoteManager() {

    }


    /**
     * Synchronized so that concurrent first calls build one DAO and one instance. Each static
     * field is filled only while it is still null, so a later call with another context returns
     * the same object and keeps the first context.
     */
    public static synchronized NoteManager getInstance(Context context) {
        if (noteModelDao == null) {
            noteModelDao = DataBaseManager.getInstance(context).getDaoSession().getNoteModelDao();
        }
        if (instance == null) {
            instance = new NoteManager();
        }
        if (mContext==null) {
            mContext = context;
        }
        return instance;
    }

    /**
     * Removes every local note row regardless of user, without contacting the server and without
     * touching child records held by other managers.
     */
    public  void deleteAll(){
        noteModelDao.deleteAll();
    }

    /**
     * 按id查询日记实体
     * @param id
     * @return
     */
    public NoteModel loadById(Long id) {
        // Returns null when no row has this id; greenDAO's unique() throws if more than one row
        // matches.
        return  noteModelDao.queryBuilder()
                .where(NoteModelDao.Properties.Id.eq(id)).unique();
    }




    /**
     * 加载收藏的笔记
     * @return
     */
    public List<NoteModel> loadCollectNotes() {
        // Conditions passed to one where call are ANDed. Like the other user-scoped list queries,
        // this one needs a logged-in user, because getCurrentUser() is dereferenced. Rows at -1
        // are hidden because they only wait for deletion.
        QueryBuilder<NoteModel> qb = noteModelDao.queryBuilder();
        qb.where(NoteModelDao.Properties.IsRecycleBin.eq(false),
                NoteModelDao.Properties.IsCollected.eq(true),
                NoteModelDao.Properties.SysStatus.notEq(-1) ,
                NoteModelDao.Properties.UserId.eq(LCUser.getCurrentUser().getObjectId()));
        // Newest noteDate first.
        qb.orderDesc(NoteModelDao.Properties.NoteDate);
        return  qb.list();
    }

    /**
     * 保存笔记
     * @param noteModel
     * @return
     */
    public boolean save(NoteModel noteModel) {


        try {
            // On the server path the note is saved remotely first. The returned objectId is copied
            // onto the model, so a later save converts it with that objectId and updates the same
            // server row instead of creating a new one.
            if (VipUtils.isVip()) {
                LCObject avNote = noteModelToAvObject(noteModel);
                            try {
                                avNote.save();
                                            noteModel.setObjectId(avNote.getObjectId());
                                            // Status 9 marks the row as matching the server, and
                                            // SysTime holds the server's updatedAt; sysNoteData
                                            // uses the largest SysTime as the start point of its
                                            // incremental download.
                                            noteModel.setSysStatus(9);
                                noteModel.setSysTime(avNote.getUpdatedAt());
                                            noteModelDao.insertOrReplace(noteModel);
                                // Records, in epoch milliseconds, when the last successful server
                                // write happened.
                                SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                            }  catch (Exception e) {
                                // A server failure still keeps the edit locally, and the method
                                // still returns true. The row keeps whatever SysStatus it already
                                // had, so sysNoteData uploads it only if that status is below 9
                                // and not -1.
                                noteModelDao.insertOrReplace(noteModel);
                                e.printStackTrace();
                            }


            }else{
                // Without the server path the note is stored as given, and its SysStatus is left
                // to the caller.
                noteModelDao.insertOrReplace(noteModel);
            }

            return true;
        }catch (Exception e){
            // Reached only when something outside the inner try fails, such as the VIP check or
            // the conversion. The note is still written locally, but false is returned.
            noteModelDao.insertOrReplace(noteModel);
            e.printStackTrace();
            return false;
        }


    }

    /**
     * 批量保存笔记
     * @param noteModels
     * @return
     */
    public boolean saveAll(List<NoteModel> noteModels){
        // Batch version of save. Here a server failure does return false, unlike save, while the
        // local write still happens in every branch.
        if ((VipUtils.isVip())) {

                            try {
                                // Conversion keeps list order, so avNotes.get(i) pairs with
                                // noteModels.get(i) in the loop below.
                                List<LCObject> avNotes = noteModelsToLcObjects(noteModels);
                                            LCObject.saveAll(avNotes);
                                            for(int i=0;i<avNotes.size();i++ ) {
                                                // One server round trip per note to read back
                                                // updatedAt; for 50 notes that is one batch save
                                                // followed by 50 fetches.
                                                avNotes.get(i).fetch();
                                                noteModels.get(i).setSysTime(avNotes.get(i).getUpdatedAt());
                                                noteModels.get(i).setSysStatus(9);
                                            }

                                            // A single local transaction, run only after the batch
                                            // save and every fetch succeeded.
                                            noteModelDao.insertOrReplaceInTx(noteModels);
                                SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                                return true;
                            }  catch (Exception e) {
                                //保存到服务器失败时仅保存到本地
                                noteModelDao.insertOrReplaceInTx(noteModels);
                                e.printStackTrace();
                                return false;
                            }


        }else{
            // Without the server path the list is stored as given, and the method reports true.
            noteModelDao.insertOrReplaceInTx(noteModels);
        }
        return true;
    }

    /**
     * 加载所有笔记
     * @return
     */
    public List<NoteModel> loadTypeDefaultAll() {
        // All of the current user's notes that are neither recycled nor pending deletion, newest
        // first.
        QueryBuilder<NoteModel> qb = noteModelDao.queryBuilder();
        qb.where(NoteModelDao.Properties.IsRecycleBin.eq(false), NoteModelDao.Properties.SysStatus.notEq(-1) , NoteModelDao.Properties.UserId.eq(LCUser.getCurrentUser().getObjectId()));

        qb.orderDesc(NoteModelDao.Properties.NoteDate);


        return  qb.list();
    }

    /**
     * 按笔记本Id加载笔记
     * @return
     */
    public List<NoteModel> loadNotesByNoteBookId(Long noteBookId) {
        // The same filters as loadTypeDefaultAll, narrowed to one notebook id; a null id matches
        // no rows through eq.
        QueryBuilder<NoteModel> qb = noteModelDao.queryBuilder();
        qb.where(NoteModelDao.Properties.IsRecycleBin.eq(false),
                NoteModelDao.Properties.NoteBookId.eq(noteBookId) ,
                NoteModelDao.Properties.SysStatus.notEq(-1)
                ,NoteModelDao.Properties.UserId.eq(LCUser.getCurrentUser().getObjectId()));
        qb.orderDesc(NoteModelDao.Properties.NoteDate);


        return  qb.list();
    }
    /**
     * 加载笔记日期段内的笔记
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @param noteType 笔记类型 -1默认表示加载所有类型
     * @param noteBookId 笔记本id null表示所有笔记本
     * @return
     */
    public List<NoteModel> loadNotesBetweenDay(Date startDate, Date endDate, int noteType, Long noteBookId) {
        // Each where call adds another ANDed condition, so the optional notebook filter combines
        // with the date range below. between() includes both ends, and no ordering is applied, so
        // rows come back in database order.
        QueryBuilder<NoteModel> qb = noteModelDao.queryBuilder();
        if (noteBookId != null) {
            qb.where(NoteModelDao.Properties.NoteBookId.eq(noteBookId));
        }

        // -1 selects every note type. Any other value adds a NoteType match; for example, 3
        // returns only type-3 notes inside the range.
        if (noteType==-1) {
            qb .where(NoteModelDao.Properties.IsRecycleBin.eq(false),NoteModelDao.Properties.NoteDate.between(startDate,endDate)
                    , NoteModelDao.Properties.SysStatus.notEq(-1),NoteModelDao.Properties.UserId.eq(LCUser.getCurrentUser().getObjectId()));
        }else{
            qb.where(NoteModelDao.Properties.IsRecycleBin.eq(false), NoteModelDao.Properties.NoteDate.between(startDate,endDate), NoteModelDao.Properties.NoteType.eq(noteType)
                    , NoteModelDao.Properties.SysStatus.notEq(-1),NoteModelDao.Properties.UserId.eq(LCUser.getCurrentUser().getObjectId()));
        }


        return  qb.list();
    }

    /**
     * 按笔记类型加载笔记
     * @param noteType
     * @return
     */
    public List<NoteModel> loadNotesByNoteType(int noteType) {
        // Visible notes of one type for the current user, newest first.
        QueryBuilder<NoteModel> qb = noteModelDao.queryBuilder();

        qb.where(NoteModelDao.Properties.IsRecycleBin.eq(false), NoteModelDao.Properties.SysStatus.notEq(-1), NoteModelDao.Properties.NoteType.eq(noteType),NoteModelDao.Properties.UserId.eq(LCUser.getCurrentUser().getObjectId()));

        qb.orderDesc(NoteModelDao.Properties.NoteDate);


        return  qb.list();
    }

    /**
     * 获取所有日记的条数
     * @return
     */
    public  long loadNoteNumber() {
        // Counts rows with the same filters as loadTypeDefaultAll; the ordering has no effect on
        // the count.
        QueryBuilder<NoteModel> qb = noteModelDao.queryBuilder();
        qb.where(NoteModelDao.Properties.IsRecycleBin.eq(false), NoteModelDao.Properties.SysStatus.notEq(-1),NoteModelDao.Properties.UserId.eq(LCUser.getCurrentUser().getObjectId()));
        qb.orderDesc(NoteModelDao.Properties.NoteDate);


        return  qb.count();
    }

    /**
     * 获得笔记的总字数
     * @return
     */
    public  long getNoteWordsOfNotes() {
        // Sums character counts over the user's visible notes, asking the owner of each type's
        // content for its share.
        QueryBuilder<NoteModel> qb = noteModelDao.queryBuilder();
        qb.where(NoteModelDao.Properties.IsRecycleBin.eq(false), NoteModelDao.Properties.SysStatus.notEq(-1),NoteModelDao.Properties.UserId.eq(LCUser.getCurrentUser().getObjectId()));
        qb.orderDesc(NoteModelDao.Properties.NoteDate);
        List<NoteModel> notes =   qb.list();
        long words = 0;
        if (notes!=null && notes.size() > 0) {
            for(int i = 0; i < notes.size(); i++) {
                NoteModel noteModel = notes.get(i);
                switch (noteModel.getNoteType()) {


                    case 1:

                            break;

                    case 2:
                        words += MoodManager.getInstance(mContext).getWordsOfMoodByNoteId(noteModel.getId());
                            break;

                    case 3:
                        words += TodoManager.getInstance(mContext).getWordsOfTodoByNoteId(noteModel.getId());
                        break;

                    case 4:
                        words += UrlManager.getInstance(mContext).getWordsOfUrlByNoteId(noteModel.getId());
                        break;
                    case 5:
                        words += BankCardManager.getInstance(mContext).getWordsOfBankCardByNoteId(noteModel.getId());
                        break;
                    case 6:
                        words += AccountManager.getInstance(mContext).getWordsOfAccountByNoteId(noteModel.getId());
                        break;
                    case 7:
                        words += MindManager.getInstance(mContext).getWordsOfMindByNoteId(noteModel.getId());
                        break;

                    case 0:
                        words += getNoteWordsByNoteId(noteModel.getId());
                        break;

                }

            }
        }


        return  words;
    }

    /**
     * 按笔记id获取笔记的字数
     * @param noteId
     * @return
     */
    public long getNoteWordsByNoteId(long noteId) {
        // Counts Java chars, not words: the title length plus the length of the content's visible
        // text. For title "Day" and content "<p>a <b>bc</b></p>" the body text is "a bc", giving 3
        // + 4 = 7. The id must exist, because the loaded note is dereferenced without a null
        // check.
        long words = 0;
        NoteModel noteModel =  loadById(noteId);
        if (noteModel.getTitle()!=null) {
            words += noteModel.getTitle().length();
        }
        if (noteModel.getContent()!=null) {
            // Jsoup strips the tags, so markup does not add to the count; a null content adds 0.
            Document document = Jsoup.parse(noteModel.getContent());
            Element body = document.body();
            String text = body.text();
            words += text.length();
        }
        return words;
    }

    /**
     * 获取记笔记的天数
     * @return
     */
    public long getNoteRecordDays() {
        // Counts the distinct days on which the user's visible notes were written.
        QueryBuilder<NoteModel> qb = noteModelDao.queryBuilder();
        qb.where(NoteModelDao.Properties.IsRecycleBin.eq(false), NoteModelDao.Properties.SysStatus.notEq(-1),NoteModelDao.Properties.UserId.eq(LCUser.getCurrentUser().getObjectId()));
        qb.orderDesc(NoteModelDao.Properties.NoteDate);
        List<NoteModel> notes =   qb.list();
        // Each note with a noteDate contributes a key built from its stored year, month and day
        // fields. The set discards repeats, so three notes on one day count once; with no notes
        // the result is 0.
        TreeSet<String> dates = new TreeSet<>();
        if (notes!=null && notes.size() > 0) {
            for(int i = 0; i < notes.size(); i++) {
                if (notes.get(i).getNoteDate() != null) {
                    dates.add(notes.get(i).getYear()+ "" + notes.get(i).getMonth() + notes.get(i).getDay());
                }

            }
            return  dates.size();

        }else{
            return  0;
        }


    }


    /**
     * 按年月加载笔记
     * @param year
     * @param month
     * @return
     */
    public List<NoteModel> loadNotesByYearAndMonth(int year, int month) {
        // Matches the stored Year and Month fields rather than noteDate. The month argument must
        // use the numbering those fields hold; the welcome note below fills it from
        // Calendar.MONTH, where January is 0.
        QueryBuilder<NoteModel> qb = noteModelDao.queryBuilder();
        qb.where(NoteModelDao.Properties.IsRecycleBin.eq(false), NoteModelDao.Properties.SysStatus.notEq(-1), NoteModelDao.Properties.Year.eq(year), NoteModelDao.Properties.Month.eq(month)
                ,NoteModelDao.Properties.UserId.eq(LCUser.getCurrentUser().getObjectId()));
        qb.orderDesc(NoteModelDao.Properties.NoteDate);

        return  qb.list();
    }

    /**
     * 获取回收站所有笔记
     *
     * @return
     */
    public List<NoteModel> loadTrashAll() {
        // Lists recycled notes that are not pending deletion, newest first. This query has no
        // UserId condition, unlike the other list queries.
        QueryBuilder<NoteModel> qb = noteModelDao.queryBuilder();
        qb.where(NoteModelDao.Properties.IsRecycleBin.eq(true),
                NoteModelDao.Properties.SysStatus.notEq(-1));
        qb.orderDesc(NoteModelDao.Properties.NoteDate);
        List<NoteModel> noteList = qb.list();


        return noteList;
    }

    /**
     * 删除笔记到回收站
     * @param noteModel
     */
    public void deleteNoteToBin(NoteModel noteModel) {
        // The recycle flag is set before conversion, so the server copy carries isRecycleBin true
        // as well.
        if ((VipUtils.isVip())) {

                            try {
                                noteModel.setIsRecycleBin(true);
                                LCObject avNote = noteModelToAvObject(noteModel);
                                avNote.setFetchWhenSave(true);
                                avNote.save();
                                noteModel.setSysStatus(9);
                                noteModel.setSysTime(avNote.getUpdatedAt());
                                noteModelDao.insertOrReplace(noteModel);
                                SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                            }  catch (Exception e) {
                                // On server failure the note is recycled locally with status 1,
                                // which sysNoteData's upload step later sends.
                                noteModel.setIsRecycleBin(true);
                                noteModel.setSysStatus(1);

                                noteModelDao.insertOrReplace(noteModel);
                                e.printStackTrace();
                            }


        }else{
            // Without the server path, the note is recycled locally and queued for upload in the
            // same way.
            noteModel.setIsRecycleBin(true);
            noteModel.setSysStatus(1);
            noteModelDao.insertOrReplace(noteModel);
        }
    }
    /**
     * 删除笔记
     *
     * @param noteModels
     */
    public void deleteNotes(List<NoteModel> noteModels) {
        // Null or empty input does nothing. Every note is marked -1 first, so that whichever path
        // stores it, the row counts as pending deletion and drops out of the list queries.
        if (noteModels != null && noteModels.size() > 0) {
            List<NoteModel> noteModelsNeedDeleteOnServerOrHaven = new ArrayList<>();
            List<NoteModel> noteModelsNeedDeleteOnlyLocal = new ArrayList<>();
            List<DrawModel> drawModels = new ArrayList<>();
            List<MoodModel> moodModels = new ArrayList<>();
            List<ToDoModel> toDoModels = new ArrayList<>();
            List<UrlModel> UrlModels = new ArrayList<>();
            List<BankCardModel> bankCardModels = new ArrayList<>();
            List<AccountModel> accountModels = new ArrayList<>();
            List<MindModel> mindModels = new ArrayList<>();
            for (int i = 0; i < noteModels.size(); i++) {
                NoteModel noteModel = noteModels.get(i);
                noteModel.setSysStatus(-1);
                // A note with an objectId exists on the server and must be deleted there; a note
                // without one can be removed from the local table alone.
                if (noteModel.getObjectId() != null) {
                    noteModelsNeedDeleteOnServerOrHaven.add(noteModel);
                } else {
                    noteModelsNeedDeleteOnlyLocal.add(noteModel);
                }

                if (noteModel.getNoteType() == 1) {
                    drawModels.addAll(DrawManager.getInstance(mContext).loadDrawCards(noteModel.getId()));
                } else if (noteModel.getNoteType() == 2) {
                    moodModels.add(MoodManager.getInstance(mContext).loadMoodByNoteId(noteModel.getId()));
                } else if (noteModel.getNoteType() == 3) {
                    toDoModels.addAll(TodoManager.getInstance(mContext).loadToDoCards(noteModel.getId()));
                } else if (noteModel.getNoteType() == 4) {
                    UrlModels.add(UrlManager.getInstance(mContext).loadUrl(noteModel.getId()));
                } else if (noteModel.getNoteType() == 5) {
                    bankCardModels.add(BankCardManager.getInstance(mContext).loadBankCard(noteModel.getId()));
                } else if (noteModel.getNoteType() == 6) {
                    accountModels.add(AccountManager.getInstance(mContext).loadAccountByNoteId(noteModel.getId()));
                } else if (noteModel.getNoteType() == 7) {
                    mindModels.add(MindManager.getInstance(mContext).loadMindByNoteId(noteModel.getId()));
                }


            }

            if ((VipUtils.isVip())) {
                if (noteModelsNeedDeleteOnlyLocal.size() > 0) {
                    // Notes that were never uploaded are deleted locally at once.
                    noteModelDao.deleteInTx(noteModelsNeedDeleteOnlyLocal);
                }
                if (noteModelsNeedDeleteOnServerOrHaven.size() > 0) {
                                    try {
                                        // On success the rows are removed locally and the sync
                                        // time is recorded. On failure they are rewritten with
                                        // status -1, so sysNoteData's delete step retries them.
                                        LCObject.deleteAll(noteModelsToLcObjects(noteModelsNeedDeleteOnServerOrHaven));
                                        noteModelDao.deleteInTx(noteModelsNeedDeleteOnServerOrHaven);
                                        SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                                    }  catch (Exception e) {

                                        noteModelDao.insertOrReplaceInTx(noteModelsNeedDeleteOnServerOrHaven);
                                        e.printStackTrace();
                                    }


                }
            }else{
                // Nothing is deleted yet on this path. Both groups are stored with status -1;
                // sysNoteData later deletes the ones with an objectId on the server and drops the
                // rest locally.
                if (noteModelsNeedDeleteOnServerOrHaven.size() > 0) {
                    noteModelDao.insertOrReplaceInTx(noteModelsNeedDeleteOnServerOrHaven);
                }
                if (noteModelsNeedDeleteOnlyLocal.size()>0) {
                    noteModelDao.insertOrReplaceInTx(noteModelsNeedDeleteOnlyLocal);
                }
            }


            // Children are deleted on every path, even when the note row itself stays behind as a
            // -1 marker.
            if (drawModels.size()>0) {
                DrawManager.getInstance(mContext).deleteInTx(drawModels);
            }
            if (moodModels.size()>0) {
                MoodManager.getInstance(mContext).deleteInTx(moodModels);
            }
            if (toDoModels.size()>0) {
                TodoManager.getInstance(mContext).deleteInTx(toDoModels);
            }
            if (UrlModels.size()>0) {
                UrlManager.getInstance(mContext).deleteInTx(UrlModels);
            }
            if (bankCardModels.size()>0) {
                BankCardManager.getInstance(mContext).deleteInTx(bankCardModels);
            }
            if (accountModels.size()>0) {
                AccountManager.getInstance(mContext).deleteInTx(accountModels);
            }
            if (mindModels.size()>0) {
                MindManager.getInstance(mContext).deleteInTx(mindModels);
            }
        }
    }

    /**
     * 删除笔记
     * @param noteModel
     */
    public void deleteNote(NoteModel noteModel) {

        // On the server path, a remote delete is attempted only for notes that have an objectId
        // and status 9. Any other note is removed locally at once.
        if ((VipUtils.isVip())) {
            LCObject avNote = noteModelToAvObject(noteModel);
            if (avNote.getObjectId() != null && noteModel.getSysStatus()==9) {

                            try {
                                avNote.delete();
                                noteModelDao.delete(noteModel);
                                SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                            }  catch (Exception e) {

                                // A failed remote delete leaves a -1 marker, so sysNoteData
                                // retries it.
                                noteModel.setSysStatus(-1);
                                noteModelDao.insertOrReplace(noteModel);
                                e.printStackTrace();
                            }


            }else {
                noteModelDao.delete(noteModel);
                SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());

            }

        }else{
            // Without the server path only the -1 marker is stored; the row is removed during
            // sync.
            noteModel.setSysStatus(-1);
            noteModelDao.insertOrReplace(noteModel);
        }


        // Child records are removed by note id through the manager for each type, using the same
        // type numbers as deleteNotes.
        if (noteModel.getNoteType() == 1) {
            DrawManager.getInstance(mContext).deleteByNoteId(noteModel.getId());
        } else if (noteModel.getNoteType() == 2) {
            MoodManager.getInstance(mContext).deleteByNoteId(noteModel.getId());
        } else if (noteModel.getNoteType() == 3) {
            TodoManager.getInstance(mContext).deleteToDoCardsByNoteId(noteModel.getId());
        } else if (noteModel.getNoteType() == 4) {
            UrlManager.getInstance(mContext).deleteUrlByNoteId(noteModel.getId());
        } else if (noteModel.getNoteType() == 5) {
            BankCardManager.getInstance(mContext).deleteBankCardByNoteId(noteModel.getId());
        } else if (noteModel.getNoteType() == 6) {
            AccountManager.getInstance(mContext).deleteAccountByNoteId(noteModel.getId());
        } else if (noteModel.getNoteType() == 7) {
            MindManager.getInstance(mContext).deleteByNoteId(noteModel.getId());
        }

    }

    /**
     * 恢复笔记
     *
     * @param noteModel
     */
    public void recoverNote(NoteModel noteModel) {
        // Mirrors deleteNoteToBin: the recycle flag is cleared before conversion, so the server
        // copy is restored as well.
        if ((VipUtils.isVip())) {
            noteModel.setIsRecycleBin(false);

                            try {
                                LCObject avNote = noteModelToAvObject(noteModel);
                                avNote.setFetchWhenSave(true);
                                avNote.save();
                                noteModel.setSysStatus(9);
                                noteModel.setSysTime(avNote.getUpdatedAt());
                                noteModelDao.insertOrReplace(noteModel);
                                SharedPreferencesUtils.setParam(mContext, "last_sys_time", new Date(System.currentTimeMillis()).getTime());
                            }  catch (Exception e) {
                                // On failure the note is restored locally with status 1 and sent
                                // by the next sync.
                                noteModel.setIsRecycleBin(false);
                                noteModel.setSysStatus(1);

                                noteModelDao.insertOrReplace(noteModel);
                                e.printStackTrace();
                            }


        }else{
            noteModel.setIsRecycleBin(false);
            noteModel.setSysStatus(1);
            noteModelDao.insertOrReplace(noteModel);
        }
    }


    /**
     * 按关键字搜索笔记
     * @param keyword
     */
    public List<NoteModel> loadNotesByKeyword(String keyword) {

        // Searches notes by their own text and by related records, then merges, de-duplicates,
        // filters and sorts the hits.
        List<NoteModel> noteModels = new ArrayList<>();


        QueryBuilder<NoteModel> qb = noteModelDao.queryBuilder();
        // Note rows are filtered here only by recycle flag and status, then matched in memory
        // against NoteModel.toString(), so the fields searched depend on that method.
        qb.where(NoteModelDao.Properties.IsRecycleBin.eq(false), NoteModelDao.Properties.SysStatus.notEq(-1));

        qb.orderDesc(NoteModelDao.Properties.NoteDate);
        List<NoteModel> noteModelsAll = qb.list();

        if (noteModelsAll!=null&& noteModelsAll.size()>0) {
            for (NoteModel model : noteModelsAll) {
                if (model.toString().contains(keyword)) {
                    noteModels.add(model);
                }
            }

        }


        // Hits in related record types are mapped back to their notes through getRelativeId().
        // loadById returns null for a missing note, and the filter below drops those nulls.
        List<AccountModel> accountModels = AccountManager.getInstance(mContext).loadAccountsByKeyWord(keyword);
        if (accountModels!=null&& accountModels.size()>0) {
            for (AccountModel model : accountModels) {
                noteModels.add(loadById(model.getRelativeId()));
            }
        }

        List<BankCardModel> bankCardModels = BankCardManager.getInstance(mContext).loadBankCardsByKeyWord(keyword);
        if (bankCardModels!=null&& bankCardModels.size()>0) {
            for (BankCardModel model : bankCardModels) {
                noteModels.add(loadById(model.getRelativeId()));
            }
        }

        List<ToDoModel> toDoModels = TodoManager.getInstance(mContext).loadToDosByKeyword(keyword);
        if (toDoModels!=null&& toDoModels.size()>0) {
            for (ToDoModel model : toDoModels) {
                noteModels.add(loadById(model.getRelativeId()));
            }
        }

        List<UrlModel> urlModels = UrlManager.getInstance(mContext).loadUrlsByKeyword(keyword);
        if (urlModels!=null&& urlModels.size()>0) {
            for (UrlModel model : urlModels) {
                noteModels.add(loadById(model.getRelativeId()));
            }
        }

        List<MoodModel> moodModels = MoodManager.getInstance(mContext).loadMoodsByKeyword(keyword);
        if (moodModels!=null&& moodModels.size()>0) {
            for (MoodModel model : moodModels) {
                // Mood results are checked again against toString() before their note is added.
                if (model.toString().contains(keyword)) {
                    noteModels.add(loadById(model.getRelativeId()));
                }
            }
        }



        List<MindModel> mindModels = MindManager.getInstance(mContext).loadMindsByKeyword(keyword);
        if (mindModels!=null&& mindModels.size()>0) {
            for (MindModel model : mindModels) {
                noteModels.add(loadById(model.getRelativeId()));
            }
        }

        // A note found both by its own text and through a related record appears twice, and
        // removeDupliById keeps one per id. That step reorders the list by id, which is why
        // sorting happens afterwards.
        if (noteModels.size() >= 2) {
            noteModels = removeDupliById(noteModels);

        }
        // Drops nulls from unresolved relative ids, and also recycled or deleted notes that
        // related records pointed to.
        List<NoteModel> notesReal = new ArrayList<>();
        for (NoteModel note : noteModels) {
            if (note != null && !note.getIsRecycleBin() && note.getSysStatus() != -1) {
                notesReal.add(note);
            }

        }

        // Newest noteDate first. The long difference is mapped to 1 or -1 instead of being cast to
        // int, because millisecond gaps overflow int quickly; dates 30 days apart differ by
        // 2,592,000,000 ms, which exceeds 2,147,483,647.
        Collections.sort(notesReal, new Comparator<NoteModel>() {
            @Override
            public int compare(NoteModel note1, NoteModel note2) {

                long diff = note2.getNoteDate().getTime() - note1.getNoteDate().getTime();
                if (diff > 0) {
                    return 1;
                } else if (diff < 0) {
                    return -1;
                }
                return 0;
            }

        });

        return  notesReal;
    }


    /**
     * Runs a two-way sync for the current user in three steps: download (incremental or full),
     * upload of local rows below 9 other than -1, and deletion of -1 rows on the server and
     * locally. Query failures are thrown to the caller. A failed upload batch returns false before
     * the delete step runs, and a failed delete batch returns false.
     */
    public boolean sysNoteData() throws Exception {
        LCUser user = LCUser.getCurrentUser();

        //查找本地已同步过的数据，以其最大同步时间作为增量更新的节点。
        QueryBuilder<NoteModel> qbMaxSysTime = noteModelDao.queryBuilder()
                .where(NoteModelDao.Properties.SysTime.isNotNull(), NoteModelDao.Properties.UserId.eq(user.getObjectId()))
                .orderDesc(NoteModelDao.Properties.SysTime);
        // If any row has a SysTime, only server rows updated after the newest one are fetched.
        // Otherwise everything on the server is downloaded. Descending order puts that newest
        // SysTime first.
        List<NoteModel> noteModelsMaxSysTime = qbMaxSysTime.list();

        //如果存在这样的数据，则进行增量更新。
        if (noteModelsMaxSysTime != null && noteModelsMaxSysTime.size() > 0) {

            //查找大于该时间的数据
            Date maxSysTime = noteModelsMaxSysTime.get(0).getSysTime();

            // Only rows the server changed after the newest local SysTime are requested, and only
            // those owned by this user.
            LCQuery<LCObject> q = new LCQuery<>("Note");

            q.whereGreaterThan("updatedAt", maxSysTime);
            q.whereEqualTo("user", user);
            List<LCObject> noteObjects = q.find();
            if (noteObjects != null && noteObjects.size() > 0) {
                // lcObjectsToModels keeps order, so noteObjects.get(i) below is the server object
                // for noteModels.get(i).
                List<NoteModel> noteModels = lcObjectsToModels(noteObjects);
                if (noteModels != null && noteModels.size() > 0) {
                    for (int i = 0; i < noteModels.size(); i++) {
                        NoteModel noteModel = noteModels.get(i);
                        if (noteModel.getId() == null) {
                            // A server row without a noteId gets a fresh local id and is queued
                            // for upload, as in the full download below.
                            noteModel.setId(UUIDUtils.createOrderId());
                            noteModel.setSysStatus(1);
                            noteModel.setSysTime(null);
                            noteModelDao.insertOrReplace(noteModel);
                            continue;
                        }
                        //根据id去本地查，如果存在则比较updatedAt
                        NoteModel model = noteModelDao.queryBuilder()
                                .where(NoteModelDao.Properties.Id.eq(noteModel.getId())).unique();

                        if (model != null) {
                            if (model.getSysStatus() == -1) {
                                // Deleted locally; the delete step below removes the cloud copy.
                                continue;
                            }
                            // The side with the later updatedAt wins, and on both sides that field
                            // holds the uploaded client edit time when one exists. A local
                            // 1,000,500 ms against a server 1,000,000 ms keeps the local row and
                            // queues it again. Clearing SysTime stops it from setting the next
                            // incremental start. An equal or later server time overwrites the
                            // local row.
                            if (model.getUpdatedAt().getTime() > noteModel.getUpdatedAt().getTime() ) {
                                //如果已经有objectId，则表示已经保存到服务器了，则更新sysStatus==1
                                if (model.getObjectId()!=null) {
                                    model.setSysStatus(1);
                                }else{
                                    model.setSysStatus(0);
                                }
                                model.setSysTime(null);
                                noteModelDao.insertOrReplace(model);
                            } else {
                                // The server copy replaces the local row and is marked in step,
                                // with the server's updatedAt as its SysTime.
                                noteModel.setSysStatus(9);
                                noteModel.setSysTime(noteObjects.get(i).getUpdatedAt());
                                noteModelDao.insertOrReplace(noteModel);
                            }
                        }else{
                            //如果不存在则插入
                            noteModel.setSysStatus(9);
                            noteModel.setSysTime(noteObjects.get(i).getUpdatedAt());
                            noteModelDao.insertOrReplace(noteModel);
                        }





                    }

                }
            }


        } else {
            // 否则直接下载服务器中的全部数据到本地。
            List<LCObject> allNoteObjects = new ArrayList<>();


            // A fixed early lower bound on createdAt, so the first page starts from the user's
            // oldest note.
            Calendar runtime = Calendar.getInstance();
            runtime.set(2000, 0, 1);
            Date time = runtime.getTime();

            // Pages of up to 1000 rows in ascending createdAt order.
            LCQuery<LCObject> b = new LCQuery<>("Note");
            b.whereEqualTo("user", user);
            b.limit(1000);
            b.orderByAscending("createdAt");
            b.whereGreaterThan("createdAt", time);
            List<LCObject> t = b.find();
            allNoteObjects.addAll(t);
            // A full page moves the lower bound to that page's last createdAt and fetches again,
            // and a short page ends the loop. With 2,300 notes the pages hold 1000, 1000 and 300,
            // three queries in all; with exactly 2,000 notes a third query returns 0 rows.
            while (t.size() == 1000) {//分页加载，每页1000条
                Date dateGreaterThan = t.get(t.size() - 1).getCreatedAt();
                b.whereGreaterThan("createdAt", dateGreaterThan);
                t = b.find();
                allNoteObjects.addAll(t);
            }
            if (allNoteObjects.size() > 0) {
                // Conversion keeps order, so allNoteObjects.get(i) is the source of
                // allNoteModels.get(i).
                List<NoteModel> allNoteModels = lcObjectsToModels(allNoteObjects);
                for (int i = 0; i < allNoteModels.size(); i++) {
                    NoteModel noteModel = allNoteModels.get(i);

                    LCObject noteObject = allNoteObjects.get(i);


                    // By default a downloaded row is stored as in step with the server; the two
                    // repairs below may switch it back to pending.
                    noteModel.setSysStatus(9);
                    noteModel.setSysTime(noteObject.getUpdatedAt());

                    //处理noteBookId为null或0的情况
                    if (noteObject.getLCObject("noteBook") != null && (noteModel.getNoteBookId() == null || noteModel.getNoteBookId() == 0)) {
                        // A server row that links a notebook object but has no numeric noteBookId
                        // gets one derived from that object's objectId. It is queued with status 1
                        // so the server receives the filled-in id.
                        noteModel.setNoteBookId(UUIDUtils.objectIdToLongId(noteObject.getLCObject("noteBook").getObjectId()));
                        noteModel.setSysStatus(1);
                        noteModel.setSysTime(null);
                    }

                    //处理noteId为null或0的情况
                    if (noteModel.getId() == null || noteModel.getId() == 0) {
                        // A row without a usable noteId gets a new generated id and is queued for
                        // upload. It keeps its objectId, so that upload updates the same server
                        // row.
                        noteModel.setId(UUIDUtils.createOrderId());
                        noteModel.setSysStatus(1);
                        noteModel.setSysTime(null);
                    }

                }

                // Writes the whole download in one local transaction.
                noteModelDao.insertOrReplaceInTx(allNoteModels);
            } else {
                //如果全新注册的用户则插入欢迎页日记内容
                QueryBuilder<NoteModel> qb = noteModelDao.queryBuilder()
                        .where(NoteModelDao.Properties.SysStatus.notEq(-1),
                                NoteModelDao.Properties.UserId.eq(user.getObjectId()));

                // A welcome note is created only when the server returned nothing and this user
                // has no local row other than -1 rows. It is stored with status 9 and no objectId,
                // so the upload step below does not pick it up.
                if (qb.count() == 0) {
                    NoteModel noteModel = new NoteModel();

                    noteModel.setId(UUIDUtils.createOrderId());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(System.currentTimeMillis()));
                    noteModel.setIsCollected(false);
                    noteModel.setTitle("欢迎来到全新的轻记事本");
                    noteModel.setSysStatus(9);
                    noteModel.setSysTime(new Date(System.currentTimeMillis()));
                    noteModel.setNoteBookId(null);
                    noteModel.setNoteType(0);
                    noteModel.setUserId(LCUser.getCurrentUser().getObjectId());
                    noteModel.setIsRecycleBin(false);
                    noteModel.setCreatedAt(new Date(System.currentTimeMillis()));
                    noteModel.setNoteDate(new Date(System.currentTimeMillis()));
                    noteModel.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                    // Calendar.MONTH is zero-based, so a note written in January stores 0.
                    noteModel.setMonth(calendar.get(Calendar.MONTH));
                    noteModel.setYear(calendar.get(Calendar.YEAR));
                    noteModel.setContent("<p>\n" +
                            "\t❤️欢迎使用轻记事本！这是你的第一条记录。\n" +
                            "</p>\n" +
                            "<p>\n" +
                            "\t<br />\n" +
                            "</p>\n" +
                            "<p>\n" +
                            "\t🌟轻记事本是一款记录繁杂信息的软件，助你整理各式各样的数据，让你能够更加轻松地应对明天的生活。\n" +
                            "</p>\n" +
                            "<p>\n" +
                            "\t<br />\n" +
                            "</p>\n" +
                            "<p>\n" +
                            "\t📝在这里，你可以写写笔记、创建思维导图、绘画、写心情、列清单、记录网站链接、记录银行卡信息、记录账户信息等，所有敏感信息都会加密存储在服务器中。\n" +
                            "</p>\n" +
                            "<p>\n" +
                            "\t<br />\n" +
                            "</p>\n" +
                            "<p>\n" +
                            "\t🔍你可以对这些信息进行快速地检索，让你能够迅速获得你想要的信息\n" +
                            "</p>\n" +
                            "<p>\n" +
                            "\t<br />\n" +
                            "</p>\n" +
                            "<p>\n" +
                            "\t😊开始你的探索之旅吧，我们也会持续改善你的体验，后续也会加入更多类型的记录方式，如语音、纪念日提醒等，尽情期待吧。\n" +
                            "</p>\n" +
                            "<p>\n" +
                            "\t<br />\n" +
                            "</p>\n" +
                            "<p style=\"text-align:right;\">\n" +
                            "\t<span style=\"color:#FED82E;\">于2021年6月14日</span>\n" +
                            "</p>");
                    noteModelDao.insertOrReplace(noteModel);
                }


            }
        }


        //找出本地未同步的数据进行保存
        List<NoteModel> noteModels = noteModelDao.queryBuilder()
                .where(NoteModelDao.Properties.SysStatus.lt(9),
                        NoteModelDao.Properties.SysStatus.notEq(-1),
                        NoteModelDao.Properties.UserId.eq(user.getObjectId())).list();


        // Every pending row is converted in list order and sent as one batch save.
        if (noteModels != null && noteModels.size() > 0) {
            List<LCObject> saveAllNoteList = new ArrayList<>();
            for (int i = 0; i < noteModels.size(); i++) {
                saveAllNoteList.add(noteModelToAvObject(noteModels.get(i)));
            }

                            try {
                                // After the batch, each object is fetched and converted back, so
                                // the local row is replaced by the server's view, including its
                                // objectId, and marked 9 with the server's updatedAt.
                                LCObject.saveAll(saveAllNoteList);
                                //更新本地的数据同步状态
                                for(int i=0; i<saveAllNoteList.size(); i++) {
                                    LCObject avNote = saveAllNoteList.get(i);
                                    avNote.fetch();
                                    NoteModel noteModelClient = lcObjectToNoteModel(avNote);
                                    noteModelClient.setSysStatus(9);
                                    noteModelClient.setSysTime(avNote.getUpdatedAt());
                                    noteModelDao.insertOrReplace(noteModelClient);
                                }
                            }  catch (Exception e) {
                                e.printStackTrace();
                                // Returning here skips the delete step, and the -1 rows wait for
                                // the next run.
                                return false;

                            }




        }

        //同步已删除的数据
        List<NoteModel> deleteNoteModelList = noteModelDao.queryBuilder()
                .where(NoteModelDao.Properties.SysStatus.eq(-1),
                        NoteModelDao.Properties.UserId.eq(user.getObjectId())).list();
        if (deleteNoteModelList != null && deleteNoteModelList.size() > 0) {
            List<LCObject> deleteNoteList = new ArrayList<>();
            for (int i = 0; i < deleteNoteModelList.size(); i++) {
                NoteModel noteModel = deleteNoteModelList.get(i);
                // Rows never uploaded are dropped locally at once. The others are sent as bare
                // Note objects carrying only the objectId and, for the local key, the noteId.
                if (noteModel.getObjectId() != null) {
                    LCObject avNote = new LCObject("Note");
                    avNote.setObjectId(noteModel.getObjectId());
                    avNote.put("noteId", noteModel.getId());
                    deleteNoteList.add(avNote);
                } else {
                    noteModelDao.delete(noteModel);
                }
            }
                            try {
                                LCObject.deleteAll(deleteNoteList);
                                //判断删除成功后，在本地数据中删除。
                                for (int i = 0; i < deleteNoteList.size(); i++) {
                                    LCObject avNote = deleteNoteList.get(i);
                                    // The noteId stored on each bare object is read back to delete
                                    // the matching local row by key.
                                    noteModelDao.deleteByKey(avNote.getLong("noteId"));

                                }
                            }  catch (Exception e) {
                                e.printStackTrace();
                                // On failure every -1 row with an objectId stays, and the next
                                // sync retries it.
                                return false;


                            }


        }

        return true;
    }




    //按id去重复
    public static List<NoteModel> removeDupliById(List<NoteModel> list) {
        // A TreeSet ordered by id treats equal ids as duplicates and keeps the first one added.
        // For example, [A(5), B(3), C(5)] becomes [B(3), A(5)]: ids are unique and ascending, and
        // the input order is lost.
        TreeSet<NoteModel> set = new TreeSet<>(new Comparator<NoteModel>() {
            @Override
            public int compare(NoteModel o1, NoteModel o2) {
                if (o1 != null && o2 != null) {
                    //这里是需要特别注意的地方比较o1跟o2 id如果一样重复就是return0;
                    return o1.getId().compareTo(o2.getId());
                }
                return 0;
            }
        });
        set.addAll(list);
        return new ArrayList<>(set);
    }


    /**
     * Returns an empty list, not null, for null or empty input, and keeps input order so callers
     * can pair results by index.
     */
    public static List<LCObject>  noteModelsToLcObjects(List<NoteModel> noteModels) {
        List<LCObject> objectList = new ArrayList<>();
        if (noteModels != null && noteModels.size() > 0) {
            for (int i=0; i<noteModels.size(); i++) {
                objectList.add(noteModelToAvObject(noteModels.get(i)));
            }
        }

        return  objectList;
    }

    /**
     * 将LCObject转为NoteModel
     * @param avNote
     * @return
     */
    public static NoteModel lcObjectToNoteModel(LCObject avNote) {
        // Null in gives null out; otherwise it builds a fresh model from the server fields.
        if (avNote!= null) {
            NoteModel noteModel = new NoteModel();
            noteModel.setObjectId(avNote.getObjectId());
            noteModel.setTitle(avNote.getString("title"));
            noteModel.setContent(avNote.getString("content"));

            noteModel.setNoteDate(avNote.getDate("noteDate"));
            noteModel.setIsRecycleBin(avNote.getBoolean("isRecycleBin"));

            noteModel.setYear(avNote.getInt("year"));
            noteModel.setMonth(avNote.getInt("month"));
            noteModel.setDay(avNote.getInt("day"));
            noteModel.setPaper(avNote.getString("paper"));

            noteModel.setObjectId(avNote.getObjectId());

            // getLong yields 0 for an absent noteId, and 0 becomes a null id; sysNoteData then
            // gives such rows a generated id.
            if (avNote.getLong("noteId") != 0) {
                noteModel.setId(avNote.getLong("noteId"));
            } else {
                noteModel.setId(null);
            }
            // Client timestamps written by noteModelToAvObject take precedence. The server's
            // createdAt and updatedAt are used only when those are absent, so sysNoteData compares
            // client edit times whenever they were uploaded.
            if (avNote.getDate("clientCreatedAt") == null) {
                noteModel.setCreatedAt(avNote.getCreatedAt());
            } else {
                noteModel.setCreatedAt(avNote.getDate("clientCreatedAt"));
            }

            if (avNote.getDate("clientUpdatedAt") == null) {
                noteModel.setUpdatedAt(avNote.getUpdatedAt());
            } else {
                noteModel.setUpdatedAt(avNote.getDate("clientUpdatedAt"));
            }

            // The user pointer yields only the owner's objectId, which becomes the local UserId
            // used by every user filter.
            LCUser user = (LCUser) avNote.get("user");
            if (user != null) {
                noteModel.setUserId(user.getObjectId());
            }

            // As with noteId, 0 means absent and becomes a null notebook id.
            if (avNote.getLong("noteBookId") != 0) {
                noteModel.setNoteBookId(avNote.getLong("noteBookId"));
            } else {
                noteModel.setNoteBookId(null);
            }

            noteModel.setIsCollected(avNote.getBoolean("isCollected"));
            noteModel.setNoteType(avNote.getInt("noteType"));

            return noteModel;
        }else{
            return  null;
        }
    }

    /**
     * 将LCObjects转为noteModels
     * @param objectList
     * @return
     */
    public static List<NoteModel> lcObjectsToModels(List<LCObject> objectList) {
        // Returns null, not an empty list, for null or empty input, and callers check for null.
        // Otherwise it produces one model per object in the same order.
        List<NoteModel> noteModels = null;
        if (objectList != null && objectList.size() > 0) {
            noteModels = new ArrayList<NoteModel>();
            for (int i=0; i<objectList.size(); i++) {
                noteModels.add(lcObjectToNoteModel(objectList.get(i)));
            }
        }
        return  noteModels;
    }

    /**
     * 将NoteModel转为LCObject
     * @param note
     * @return
     */
    public static LCObject noteModelToAvObject(NoteModel note) {
        if (note !=null) {
            // Attaches the DAO session so that getNoteBook() below can resolve the related
            // notebook; this needs mContext from getInstance.
            note.__setDaoSession(DataBaseManager.getInstance(mContext).getDaoSession());
            LCObject avNote = new LCObject("Note");
            // With an objectId, save() updates that server row; without one it creates a new row.
            if (note.getObjectId() != null) {
                avNote.setObjectId(note.getObjectId());
            }
            // Makes save() return the server's fields, including the updatedAt that callers copy
            // into SysTime.
            avNote.setFetchWhenSave(true);

            avNote.put("title", note.getTitle());
            avNote.put("content", note.getContent());
            avNote.put("noteDate", note.getNoteDate());

            // The user pointer is built from the stored userId alone.
            LCUser user = new LCUser();
            user.setObjectId(note.getUserId());
            avNote.put("user", user);
            avNote.put("isCollected", note.getIsCollected());
            avNote.put("noteBookId", note.getNoteBookId());
            avNote.put("noteId", note.getId());
            avNote.put("paper", note.getPaper());

            // The notebook pointer is written only when the local notebook has an objectId;
            // otherwise only the numeric noteBookId is sent.
            if (note.getNoteBook() != null) {
                LCObject noteBookAvObject = new LCObject("NoteBook");
                if (note.getNoteBook().getObjectId() != null) {
                    noteBookAvObject.setObjectId(note.getNoteBook().getObjectId());
                    avNote.put("noteBook", noteBookAvObject);
                }
            }


            avNote.put("noteType", note.getNoteType());
            avNote.put("isRecycleBin", note.getIsRecycleBin());


            avNote.put("year", note.getYear());
            avNote.put("month", note.getMonth());
            avNote.put("day", note.getDay());
            // Local timestamps travel as separate client fields, because the server keeps its own
            // createdAt and updatedAt; lcObjectToNoteModel reads them back first.
            avNote.put("clientCreatedAt", note.getCreatedAt());
            avNote.put("clientUpdatedAt", note.getUpdatedAt());

            return avNote;
        }else{
            return  null;
        }
    }

}
