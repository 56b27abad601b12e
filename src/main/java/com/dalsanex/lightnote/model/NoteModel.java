package com.dalsanex.lightnote.model;

import com.dalsanex.lightnote.greendao.DaoSession;
import com.dalsanex.lightnote.greendao.NoteBookModelDao;

import org.greenrobot.greendao.DaoException;
import org.jsoup.Jsoup;

import java.io.Serializable;
import java.util.Date;

/**
 * A note of any type (noteType 0 text, 1 draw, 2 mood, 3 todo, 4 link, 5 bank card, 6 account,
 * 7 mind); the records of types 1 to 7 point back to it through their relativeId. month is
 * Calendar.MONTH, so 0-based. Serializable, as it travels as the "NOTE" intent extra: the DAO
 * session is transient, so a deserialized note needs __setDaoSession before getNoteBook().
 */
public class NoteModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String objectId;
    private String title;
    private String content;
    private Date noteDate;
    private boolean isRecycleBin;
    private boolean isCollected;
    private int year;
    private int month;
    private int day;
    private String paper;
    private int noteType;
    private Long noteBookId;
    private Date createdAt;
    private Date updatedAt;
    private int sysStatus;
    private Date sysTime;
    private String userId;
    private NoteBookModel noteBook;
    private transient Long noteBook__resolvedKey;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public NoteModel(Long id, String objectId, String title, String content, Date noteDate, boolean isRecycleBin, boolean isCollected, int year, int month, int day, String paper, int noteType, Long noteBookId, Date createdAt, Date updatedAt, int sysStatus, Date sysTime, String userId) {
        this.id = id;
        this.objectId = objectId;
        this.title = title;
        this.content = content;
        this.noteDate = noteDate;
        this.isRecycleBin = isRecycleBin;
        this.isCollected = isCollected;
        this.year = year;
        this.month = month;
        this.day = day;
        this.paper = paper;
        this.noteType = noteType;
        this.noteBookId = noteBookId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.sysStatus = sysStatus;
        this.sysTime = sysTime;
        this.userId = userId;
    }

    public NoteModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getNoteDate() {
        return noteDate;
    }

    public void setNoteDate(Date noteDate) {
        this.noteDate = noteDate;
    }

    public boolean getIsRecycleBin() {
        return isRecycleBin;
    }

    public void setIsRecycleBin(boolean isRecycleBin) {
        this.isRecycleBin = isRecycleBin;
    }

    public boolean getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getPaper() {
        return paper;
    }

    public void setPaper(String paper) {
        this.paper = paper;
    }

    public int getNoteType() {
        return noteType;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public Long getNoteBookId() {
        return noteBookId;
    }

    public void setNoteBookId(Long noteBookId) {
        this.noteBookId = noteBookId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getSysStatus() {
        return sysStatus;
    }

    public void setSysStatus(int sysStatus) {
        this.sysStatus = sysStatus;
    }

    public Date getSysTime() {
        return sysTime;
    }

    public void setSysTime(Date sysTime) {
        this.sysTime = sysTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * To-one relation through noteBookId, resolved on first access and again whenever noteBookId
     * changes. Null when noteBookId is null or no notebook has that id.
     */
    public NoteBookModel getNoteBook() {
        Long __key = this.noteBookId;
        if (noteBook__resolvedKey == null || !noteBook__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NoteBookModelDao targetDao = daoSession.getNoteBookModelDao();
            NoteBookModel noteBookNew = targetDao.load(__key);
            synchronized (this) {
                noteBook = noteBookNew;
                noteBook__resolvedKey = __key;
            }
        }
        return noteBook;
    }

    /**
     * Sets the notebook and noteBookId together.
     */
    public void setNoteBook(NoteBookModel noteBook) {
        synchronized (this) {
            this.noteBook = noteBook;
            noteBookId = noteBook == null ? null : noteBook.getId();
            noteBook__resolvedKey = noteBookId;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * What keyword search matches (NoteManager.loadNotesByKeyword): the title, a newline, then the
     * content with its HTML tags removed. A null title or content counts as empty.
     */
    @Override
    public String toString() {
        return (title == null ? "" : title) + "\n" + (content == null ? "" : Jsoup.parse(content).text());
    }
}
