/*
 * Creates one DAO for each of the nine entity types and gives them out through getters. For each
 * DAO it clones the DaoConfig that DaoMaster registered, sets the requested identity scope on the
 * clone, constructs the DAO with it, and registers the DAO under its entity class. That
 * registration lets AbstractDaoSession's generic entity methods find the right DAO. Because the
 * configs are clones, the caches of one session are not shared with another session built from the
 * same DaoMaster.
 */
package com.dalsanex.lightnote.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dalsanex.lightnote.model.AccountModel;
import com.dalsanex.lightnote.model.BankCardModel;
import com.dalsanex.lightnote.model.DrawModel;
import com.dalsanex.lightnote.model.MindModel;
import com.dalsanex.lightnote.model.MoodModel;
import com.dalsanex.lightnote.model.NoteBookModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.model.ToDoModel;
import com.dalsanex.lightnote.model.UrlModel;

import java.util.Map;

/**
 * Hands out the app's DAOs, in the form greenDAO generates.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each field is set once in the constructor and holds the single DAO instance of its type for
     * this session.
     */
    private final NoteModelDao noteModelDao;
    private final NoteBookModelDao noteBookModelDao;
    private final ToDoModelDao toDoModelDao;
    private final MoodModelDao moodModelDao;
    private final DrawModelDao drawModelDao;
    private final MindModelDao mindModelDao;
    private final AccountModelDao accountModelDao;
    private final BankCardModelDao bankCardModelDao;
    private final UrlModelDao urlModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that the identity scope set on the next line belongs to this
        // session only. If a DAO class was not registered in DaoMaster, get returns null and clone
        // throws a NullPointerException.
        DaoConfig noteModelDaoConfig = daoConfigMap.get(NoteModelDao.class).clone();
        // With IdentityScopeType.Session this creates an entity cache keyed by id; with None there
        // is no cache.
        noteModelDaoConfig.initIdentityScope(type);
        noteModelDao = new NoteModelDao(noteModelDaoConfig, this);
        // Maps the entity class to its DAO so that session-level calls taking a NoteModel reach
        // noteModelDao. The other eight blocks repeat this pattern.
        registerDao(NoteModel.class, noteModelDao);

        DaoConfig noteBookModelDaoConfig = daoConfigMap.get(NoteBookModelDao.class).clone();
        noteBookModelDaoConfig.initIdentityScope(type);
        noteBookModelDao = new NoteBookModelDao(noteBookModelDaoConfig, this);
        registerDao(NoteBookModel.class, noteBookModelDao);

        DaoConfig toDoModelDaoConfig = daoConfigMap.get(ToDoModelDao.class).clone();
        toDoModelDaoConfig.initIdentityScope(type);
        toDoModelDao = new ToDoModelDao(toDoModelDaoConfig, this);
        registerDao(ToDoModel.class, toDoModelDao);

        DaoConfig moodModelDaoConfig = daoConfigMap.get(MoodModelDao.class).clone();
        moodModelDaoConfig.initIdentityScope(type);
        moodModelDao = new MoodModelDao(moodModelDaoConfig, this);
        registerDao(MoodModel.class, moodModelDao);

        DaoConfig drawModelDaoConfig = daoConfigMap.get(DrawModelDao.class).clone();
        drawModelDaoConfig.initIdentityScope(type);
        drawModelDao = new DrawModelDao(drawModelDaoConfig, this);
        registerDao(DrawModel.class, drawModelDao);

        DaoConfig mindModelDaoConfig = daoConfigMap.get(MindModelDao.class).clone();
        mindModelDaoConfig.initIdentityScope(type);
        mindModelDao = new MindModelDao(mindModelDaoConfig, this);
        registerDao(MindModel.class, mindModelDao);

        DaoConfig accountModelDaoConfig = daoConfigMap.get(AccountModelDao.class).clone();
        accountModelDaoConfig.initIdentityScope(type);
        accountModelDao = new AccountModelDao(accountModelDaoConfig, this);
        registerDao(AccountModel.class, accountModelDao);

        DaoConfig bankCardModelDaoConfig = daoConfigMap.get(BankCardModelDao.class).clone();
        bankCardModelDaoConfig.initIdentityScope(type);
        bankCardModelDao = new BankCardModelDao(bankCardModelDaoConfig, this);
        registerDao(BankCardModel.class, bankCardModelDao);

        DaoConfig urlModelDaoConfig = daoConfigMap.get(UrlModelDao.class).clone();
        urlModelDaoConfig.initIdentityScope(type);
        urlModelDao = new UrlModelDao(urlModelDaoConfig, this);
        registerDao(UrlModel.class, urlModelDao);
    }

    /**
     * The getters return the same DAO on every call, so all callers of one session share that DAO
     * and its identity scope.
     */
    public NoteModelDao getNoteModelDao() {
        return noteModelDao;
    }

    public NoteBookModelDao getNoteBookModelDao() {
        return noteBookModelDao;
    }

    public ToDoModelDao getToDoModelDao() {
        return toDoModelDao;
    }

    public MoodModelDao getMoodModelDao() {
        return moodModelDao;
    }

    public DrawModelDao getDrawModelDao() {
        return drawModelDao;
    }

    public MindModelDao getMindModelDao() {
        return mindModelDao;
    }

    public AccountModelDao getAccountModelDao() {
        return accountModelDao;
    }

    public BankCardModelDao getBankCardModelDao() {
        return bankCardModelDao;
    }

    public UrlModelDao getUrlModelDao() {
        return urlModelDao;
    }

}
