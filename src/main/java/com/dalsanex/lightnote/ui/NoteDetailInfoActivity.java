/*
 * Shows one stored note read-only, picked by the "noteId" extra that actionStart puts on the
 * Intent, and offers menu actions to favourite, delete, edit or inspect it. onCreate binds the
 * views, then initView sizes the background image and initData loads the NoteModel through
 * NoteManager. By note type, initData fills the rich-text view, the title, a container holding a
 * type-specific card view, the image grid or the mood panel. The loaded mNote is shared by
 * initData and every menu listener wired in onCreateOptionsMenu. Saves and deletes run on a plain
 * background Thread, then post a RefreshNoteDataEvent back on the UI thread so that other screens
 * reload.
 */
package com.dalsanex.lightnote.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.dalsanex.lightnote.Constants;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.ActivityNoteDetailBinding;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteDataEvent;
import com.dalsanex.lightnote.manager.AccountManager;
import com.dalsanex.lightnote.manager.BankCardManager;
import com.dalsanex.lightnote.manager.DrawManager;
import com.dalsanex.lightnote.manager.MindManager;
import com.dalsanex.lightnote.manager.MoodManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.manager.TodoManager;
import com.dalsanex.lightnote.manager.UrlManager;
import com.dalsanex.lightnote.model.DrawModel;
import com.dalsanex.lightnote.model.MindModel;
import com.dalsanex.lightnote.model.MoodModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.utils.DateUtils;
import com.dalsanex.lightnote.utils.ResourceUtil;
import com.dalsanex.lightnote.utils.ScreenUtils;
import com.dalsanex.lightnote.widget.AccountView;
import com.dalsanex.lightnote.widget.BankCardView;
import com.dalsanex.lightnote.widget.LinkView;
import com.dalsanex.lightnote.widget.ninegrid.Image;
import com.dalsanex.lightnote.widget.ninegrid.NineImageLayout;
import com.dalsanex.lightnote.widget.todo.ToDoView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Read-only detail screen for a single note; editing is handed off to a separate activity chosen
 * from the note type.
 */
public class NoteDetailInfoActivity extends BaseActivity {

    /**
     * View binding inflated in onCreate; the view fields below are only shortcuts to its children
     * and are null until onCreate has run.
     */
    private ActivityNoteDetailBinding binding;

    Toolbar mToolbar;
    TextView mTvTitle;
    RichEditor mTvContent;
    LinearLayout mLlContainer;
    NestedScrollView mScrollView;
    ImageView mIvMood;
    TextView mTvMood;
    RelativeLayout mRlMood;
    NineImageLayout nineImageLayout;
    ImageView mIvBg;
    LinearLayout mLlMain;

    /**
     * Note shown on this screen, loaded once in initData and then read and changed by the menu
     * listeners; it stays null only when loading fails, and in that case the activity finishes.
     */
    private NoteModel mNote;

    /**
     * Puts the id under the "noteId" key that initData reads back with getLongExtra, and forwards
     * the options Bundle unchanged to startActivity, for example to carry transition options.
     */
    public static void actionStart(Context context, long noteId, Bundle options) {
        Intent intent = new Intent(context, NoteDetailInfoActivity.class);
        intent.putExtra("noteId", noteId);
        context.startActivity(intent, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as the content view before any of the view fields
        // are assigned from it.
        binding = ActivityNoteDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mToolbar = binding.title.toolbar;
        mTvTitle = binding.tvTitle;
        mTvContent = binding.tvContent;
        mLlContainer = binding.llContainer;
        mScrollView = binding.scrollView;
        mIvMood = binding.ivMood;
        mTvMood = binding.tvMood;
        mRlMood = binding.rlMood;
        nineImageLayout = binding.nineImageLayout;
        mIvBg = binding.ivBg;
        mLlMain = binding.llMain;
        // Making the toolbar the support action bar lets the menu built in onCreateOptionsMenu
        // appear on it; the title is blanked on both the toolbar and the activity so that no label
        // is shown.
        setSupportActionBar(mToolbar);
        mToolbar.setTitle("");
        setTitle("");
        // The toolbar's navigation icon closes this screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initView runs first because initData may finish the activity early; initData then
        // overrides some of what initView set for mood notes.
        initView();
        initData();
    }

    private void initView() {
        // A colour of 0 is fully transparent, so the background image in mIvBg shows through the
        // editor.
        mTvContent.setBackgroundColor(0);
        // Only the width is fixed here; for mood notes the height is set later, once mLlMain has
        // been measured.
        mIvBg.getLayoutParams().width = ScreenUtils.screenWidth;
    }

    private void initData() {
        // A missing extra yields 0, which is passed to loadById like any other id.
        long noteId = getIntent().getLongExtra("noteId", 0);
        mNote = NoteManager.getInstance(this).loadById(noteId);
        // The return is needed because finish only schedules closing; without it the code below
        // would dereference the null note.
        if (mNote == null) {
            toast("获取数据出现错误");
            finish();
            return;
        }
        //富文本
        String content = mNote.getContent();
        // HTML is loaded only when the note has content, but visibility is then decided from what
        // the editor reports, so an empty or whitespace-only result such as "  " hides the editor.
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setHtml(content);
        }
        if (mTvContent.getHtml() == null || TextUtils.isEmpty(mTvContent.getHtml().trim())) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setBackgroundColor(0);
        }
        //标题
        String title = mNote.getTitle();
        if (TextUtils.isEmpty(title) || mNote.getNoteType() == 3) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(title);
            mTvTitle.setVisibility(View.VISIBLE);
        }
        // Side and top margin for the card views, 16dp converted to pixels.
        int cardMargin = ScreenUtils.dip2px(16f);
        // Despite its name, this is true when the rich-text editor is visible; generateLps uses it
        // to drop the card's top margin when text sits above the card.
        boolean hasTitle = mTvContent.getVisibility() == View.VISIBLE;
        //内容
        switch (mNote.getNoteType()) {
            // Plain notes show only the rich text over an optional paper background, so the card
            // container is hidden and the editor is made read-only.
            case 0:
                mLlContainer.setVisibility(View.GONE);
                mTvContent.setInputEnabled(false);
                String paper = mNote.getPaper();
                // For a paper value starting with "file", the first seven characters are dropped
                // and the rest is resolved to a mipmap resource by name; for one starting with
                // "url", the first six are dropped and the rest is loaded as an address. Any other
                // value leaves the background untouched.
                if (paper != null) {
                    if (paper.startsWith("file")) {
                        String imageName = paper.substring(7, paper.length());
                        Glide.with(this)
                                .load(ResourceUtil.getMipmapId(this, imageName))
                                .into(mIvBg);
                    } else if (paper.startsWith("url")) {
                        String imageUrl = paper.substring(6, paper.length());
                        Glide.with(this)
                                .load(imageUrl)
                                .into(mIvBg);
                    }
                }
                break;
            // Bank card, account, link and to-do notes each build their card view in code, fill it
            // from the matching manager by note id, and add it to mLlContainer with parameters
            // from generateLps.
            case 5:
                BankCardView mBankCardView = new BankCardView(this);
                mBankCardView.setCardInfo(BankCardManager.getInstance(this).loadBankCard(mNote.getId()));
                mLlContainer.addView(mBankCardView, generateLps(cardMargin, hasTitle));
                break;
            case 6:
                AccountView mAccountView = new AccountView(this);
                mAccountView.setData(AccountManager.getInstance(this).loadAccountByNoteId(mNote.getId()));
                mAccountView.showPwd();
                // The account view is added with a margin of 0, so it spans the full width with no
                // top gap, unlike the other cards that get cardMargin.
                mLlContainer.addView(mAccountView, generateLps(0, hasTitle));
                break;
            case 4:
                LinkView mLinkView = new LinkView(this);
                mLinkView.setLinkData(UrlManager.getInstance(this).loadUrl(mNote.getId()));
                mLlContainer.addView(mLinkView, generateLps(cardMargin, hasTitle));
                break;
            case 3:
                ToDoView mTodoView = new ToDoView(this);
                mTodoView.setData(TodoManager.getInstance(this).loadToDoCards(mNote.getId()), mNote.getTitle());
                mLlContainer.addView(mTodoView, generateLps(cardMargin, hasTitle));
                break;
            // Drawing notes show their images in the grid instead of the container; each DrawModel
            // becomes one Image, in the order loadDrawCards returns them.
            case 1:
                mLlContainer.setVisibility(View.GONE);
                nineImageLayout.setVisibility(View.VISIBLE);
                List<DrawModel> drawModelList = DrawManager.getInstance(this).loadDrawCards(mNote.getId());
                ArrayList<Image> urlList = new ArrayList<>();
                for (DrawModel item : drawModelList) {
                    urlList.add(new Image(item.getImageUrl()));
                }
                nineImageLayout.setIsShowAll(false);//当传入的图片张数大于9张时，是否全部显示
                nineImageLayout.setSpacing(ScreenUtils.dip2px(8));//动态设置图片之间的间隔
                nineImageLayout.setUrlList(urlList);
                nineImageLayout.setSkipCache(true);//不使用缓存
                break;
            // Mind notes show at most one image, their screenshot, and only when it is non-null;
            // otherwise the grid is made visible but no list is given to it.
            case 7:
                mLlContainer.setVisibility(View.GONE);
                nineImageLayout.setVisibility(View.VISIBLE);
                MindModel mindModel = MindManager.getInstance(this).loadMindByNoteId(mNote.getId());
                ArrayList<Image> urlListMind = new ArrayList<>();
                if (mindModel.getMindShot() != null) {
                    urlListMind.add(new Image(mindModel.getMindShot()));
                    nineImageLayout.setIsShowAll(false);//当传入的图片张数大于9张时，是否全部显示
                    nineImageLayout.setSpacing(ScreenUtils.dip2px(8));//动态设置图片之间的间隔
                    nineImageLayout.setUrlList(urlListMind);
                    nineImageLayout.setSkipCache(true);//不使用缓存
                }
                // The mind model's own title replaces whatever the title logic above chose, and a
                // null title hides the view.
                if (mindModel.getTitle() != null) {
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setText(mindModel.getTitle());
                } else {
                    mTvTitle.setVisibility(View.GONE);
                }
                break;
            // Mood notes show the mood panel. If no mood is found, the panel is shown unfilled and
            // no background handling runs.
            case 2:
                mRlMood.setVisibility(View.VISIBLE);
                MoodModel mood = MoodManager.getInstance(this).loadMoodByNoteId(mNote.getId());
                if (mood != null) {
                    // getMoodPicIndex is used directly as an index into Constants.moodImage, so it
                    // has to lie within that array's bounds.
                    mIvMood.setImageResource(Constants.moodImage[mood.getMoodPicIndex()]);
                    mTvMood.setText(mood.getMood());
                    mTvContent.setBackgroundColor(0);
                    // The mood's own HTML replaces the note content loaded above and is shown on a
                    // dark #333333 backdrop; a null mood content hides the editor.
                    if (mood.getContent() != null) {
                        mTvContent.setHtml(mood.getContent());
                        mTvContent.setVisibility(View.VISIBLE);
                        mTvContent.setBackgroundColor(Color.parseColor("#333333"));
                    } else {
                        mTvContent.setVisibility(View.GONE);
                    }
                    String bgSrc = mood.getMoodBg();
                    // The background must be as tall as mLlMain, which is known only after layout,
                    // so each branch registers a one-shot global layout listener. It removes
                    // itself first so that later layout passes do not resize and reload the image
                    // again.
                    if (bgSrc != null) {
                        mIvBg.setVisibility(View.VISIBLE);
                        if (bgSrc.startsWith("file")) {
                            String imageName = bgSrc.substring(7, bgSrc.length());
                            mLlMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    mLlMain.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    mIvBg.getLayoutParams().height = mLlMain.getHeight();
                                    Glide.with(NoteDetailInfoActivity.this)
                                            .load(ResourceUtil.getMipmapId(NoteDetailInfoActivity.this, imageName))
                                            .into(mIvBg);
                                }
                            });
                        } else if (bgSrc.startsWith("url")) {
                            String imageUrl = bgSrc.substring(6, bgSrc.length());
                            mLlMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    mLlMain.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    mIvBg.getLayoutParams().height = mLlMain.getHeight();
                                    Glide.with(NoteDetailInfoActivity.this)
                                            .load(imageUrl)
                                            .into(mIvBg);
                                }
                            });
                        }
                    } else {
                        // With no background set, the listener still sizes mIvBg to mLlMain but
                        // makes it INVISIBLE, which keeps its space in the layout, unlike GONE.
                        mLlMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                mLlMain.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                mIvBg.getLayoutParams().height = mLlMain.getHeight();
                                mIvBg.setVisibility(View.INVISIBLE);
                            }
                        });

                    }
                }
                mTvContent.setInputEnabled(false);
                break;
        }
    }

    /**
     * Inflates the edit menu and wires its four items; the favourite icon reflects mNote's current
     * state. The listeners read mNote when they fire, not when they are created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_note, menu);
        MenuItem menu_delete = menu.findItem(R.id.menu_delete);
        MenuItem menu_edit = menu.findItem(R.id.menu_edit);
        MenuItem menuCollectItem = menu.findItem(R.id.menu_collect);
        MenuItem menuDetailItem = menu.findItem(R.id.menu_detail);
        if (mNote != null) {
            if (mNote.getIsCollected()) {
                menuCollectItem.setIcon(R.mipmap.ic_edit_collect);
            } else {
                menuCollectItem.setIcon(R.mipmap.ic_edit_uncollect);
            }
        }
        // Toggling the favourite flag marks the note with sysStatus 1 and stamps the current time
        // as updatedAt, then flips both the flag and the icon at once on the UI thread before
        // saving.
        menuCollectItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mNote.setSysStatus(1);
                mNote.setUpdatedAt(new Date(System.currentTimeMillis()));
                if (mNote.getIsCollected()) {
                    menuCollectItem.setIcon(R.mipmap.ic_edit_uncollect);
                    mNote.setIsCollected(false);
                } else {
                    mNote.setIsCollected(true);
                    menuCollectItem.setIcon(R.mipmap.ic_edit_collect);
                }

                // The save runs off the UI thread; the refresh event is posted back on the UI
                // thread only after save has returned.
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                NoteManager.getInstance(NoteDetailInfoActivity.this).save(mNote);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //通知刷新笔记数据
                                        EventManager.postRefreshNoteEvent(new RefreshNoteDataEvent());
                                    }
                                });
                            }
                        }
                ).start();
                // Returning false does not consume the click, so the activity's
                // onOptionsItemSelected is still invoked for this item.
                return false;
            }
        });
        // Deletion asks for confirmation first. Only the positive button moves the note to the
        // bin; the negative button just dismisses the dialog.
        menu_delete.setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        new MaterialDialog.Builder(NoteDetailInfoActivity.this)
                                .title("删除提示")
                                .content("删除该数据将会放入回收站内")
                                .positiveText("确定")
                                .negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog,
                                                        DialogAction which) {
                                        dialog.dismiss();
                                        // The delete runs on a background thread; the refresh
                                        // event, the toast and finish all run on the UI thread, so
                                        // the screen closes only after deleteNoteToBin has
                                        // returned.
                                        new Thread(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        NoteManager.getInstance(NoteDetailInfoActivity.this).deleteNoteToBin(mNote);
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                //通知刷新笔记数据
                                                                EventManager.postRefreshNoteEvent(new RefreshNoteDataEvent());

                                                                toast("删除成功");
                                                                finish();
                                                            }
                                                        });
                                                    }
                                                }
                                        ).start();

                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog,
                                                        DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .build()
                                .show();
                        // Returning true consumes the click, so the menu does not pass it on to
                        // onOptionsItemSelected.
                        return true;
                    }
                });
        // Opens the editor activity that matches the note type, passing the whole NoteModel under
        // the "NOTE" extra, and finishes this screen so that Back from the editor does not return
        // to a stale detail view.
        menu_edit.setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if (mNote != null) {
                            Intent intent = null;
                            switch (mNote.getNoteType()) {
                                case 0:
                                    intent = new Intent(NoteDetailInfoActivity.this, AddNoteActivity.class);
                                    break;
                                case 3:
                                    intent = new Intent(NoteDetailInfoActivity.this, AddToDoActivity.class);
                                    break;
                                case 7:
                                    intent = new Intent(NoteDetailInfoActivity.this, AddMindActivity.class);
                                    break;
                                case 1:
                                    intent = new Intent(NoteDetailInfoActivity.this, AddDrawActivity.class);
                                    break;
                                case 4:
                                    intent = new Intent(NoteDetailInfoActivity.this, AddLinkActivity.class);
                                    break;
                                case 6:
                                    intent = new Intent(NoteDetailInfoActivity.this, AddAccountActivity.class);
                                    break;
                                case 5:
                                    intent = new Intent(NoteDetailInfoActivity.this, AddBankCardActivity.class);
                                    break;
                                case 2:
                                    intent = new Intent(NoteDetailInfoActivity.this, AddMoodActivity.class);
                                    break;
                                // An unknown type returns without navigating or finishing, which
                                // also keeps intent from being used while still null below.
                                default:
                                    return false;
                            }
                            intent.putExtra("NOTE", mNote);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                        return false;
                    }
                });
        // Shows a summary dialog: the word count comes from the manager that owns the note's type,
        // and drawing notes always count 0. An unknown type leaves both the dialog title empty and
        // the count at 0.
        menuDetailItem.setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        long wordsNum = 0;
                        String title = "";
                        if (mNote.getNoteType() == 0) {
                            wordsNum = NoteManager.getInstance(NoteDetailInfoActivity.this).getNoteWordsByNoteId(mNote.getId());
                            title = "笔记详情";
                        } else if (mNote.getNoteType() == 1) {
                            wordsNum = 0;
                            title = "绘画详情";
                        } else if (mNote.getNoteType() == 2) {
                            wordsNum = MoodManager.getInstance(NoteDetailInfoActivity.this).getWordsOfMoodByNoteId(mNote.getId());
                            title = "心情详情";
                        } else if (mNote.getNoteType() == 3) {
                            wordsNum = TodoManager.getInstance(NoteDetailInfoActivity.this).getWordsOfTodoByNoteId(mNote.getId());
                            title = "清单详情";
                        } else if (mNote.getNoteType() == 4) {
                            wordsNum = UrlManager.getInstance(NoteDetailInfoActivity.this).getWordsOfUrlByNoteId(mNote.getId());
                            title = "链接详情";
                        } else if (mNote.getNoteType() == 5) {
                            wordsNum = BankCardManager.getInstance(NoteDetailInfoActivity.this).getWordsOfBankCardByNoteId(mNote.getId());
                            title = "银行卡详情";
                        } else if (mNote.getNoteType() == 6) {
                            wordsNum = AccountManager.getInstance(NoteDetailInfoActivity.this).getWordsOfAccountByNoteId(mNote.getId());
                            title = "账号详情";
                        } else if (mNote.getNoteType() == 7) {
                            wordsNum = MindManager.getInstance(NoteDetailInfoActivity.this).getWordsOfMindByNoteId(mNote.getId());
                            title = "思维导图详情";
                        }
                        if (mNote != null) {
                            // The dialog appears only when both timestamps are set, for example
                            // content "总字数：120" followed by the created and updated dates on
                            // separate lines.
                            if (mNote.getCreatedAt() != null && mNote.getUpdatedAt() != null) {
                                new MaterialDialog.Builder(NoteDetailInfoActivity.this)
                                        .title(title)
                                        .positiveText("确定")
                                        .content("总字数：" + wordsNum +
                                                "\n创建时间：" + DateUtils.getYYMMDDDate(mNote.getCreatedAt()) +
                                                "\n更新时间：" + DateUtils.getYYMMDDDate(mNote.getUpdatedAt()))
                                        .build()
                                        .show();
                            }
                        }
                        return false;
                    }
                });
        return true;
    }

    /**
     * Builds full-width, wrap-height parameters centred horizontally for a card in mLlContainer.
     * For a margin of 48, hasTitle true gives margins 48, 0, 48, 0 and hasTitle false gives 48,
     * 48, 48, 0, so the top gap appears only when no text sits above the card.
     */
    private LinearLayout.LayoutParams generateLps(int margin, boolean hasTitle) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        if (hasTitle) {
            params.setMargins(margin, 0, margin, 0);
        } else {
            params.setMargins(margin, margin, margin, 0);
        }
        params.gravity = Gravity.CENTER_HORIZONTAL;
        return params;
    }

}
