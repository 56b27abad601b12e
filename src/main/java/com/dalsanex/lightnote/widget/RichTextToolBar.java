/*
 * A bottom toolbar for a rich-text note editor: it turns button taps into formatting calls on a
 * bound RichEditor and keeps each button's icon in step with the formatting at the cursor. It also
 * builds a letter-paper picker with a row of built-in papers and a row of user-uploaded papers,
 * and reports the chosen paper through OnToolBarListener. Uploaded papers are saved as LeanCloud
 * files, and their URLs are kept in the current user's "customPaper" list. bindRichText must run
 * before the editor and activity-based actions can work. initBackgroundPaper fills the paper rows,
 * and the keyboard callbacks decide whether the toolbar and paper panel are shown.
 */
package com.dalsanex.lightnote.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;

import cn.leancloud.LCCloud;
import cn.leancloud.LCException;
import cn.leancloud.LCFile;
import cn.leancloud.LCObject;
import cn.leancloud.LCUser;
import cn.leancloud.callback.SaveCallback;
import cn.leancloud.convertor.ObserverBuilder;
import cn.leancloud.utils.StringUtil;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.LayoutRichTextBottomBarBinding;
import com.dalsanex.lightnote.model.Paper;
import com.dalsanex.lightnote.ui.LoginActivity;
import com.dalsanex.lightnote.ui.VipActivity;
import com.dalsanex.lightnote.utils.DateUtils;
import com.dalsanex.lightnote.utils.Etag;
import com.dalsanex.lightnote.utils.ResourceUtil;
import com.dalsanex.lightnote.utils.StringUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import jp.wasabeef.richeditor.RichEditor;

/**
 * A LinearLayout that inflates its own layout and holds its formatting flags locally. Each flag
 * mirrors a pressed or normal icon, and the editor's decoration callback overwrites the flags
 * whenever the cursor's formatting changes.
 */
public class RichTextToolBar extends LinearLayout {

    /**
     * View binding for the inflated layout. It is created once in initView, and every m-prefixed
     * view field below is copied from it.
     */
    private LayoutRichTextBottomBarBinding binding;

    /**
     * Shortcuts to binding views. mLlCustomPaper is assumed to end with the "add custom paper"
     * tile, because uploaded tiles are always inserted at index 0 and resetPaper skips the last
     * child.
     */
    AppCompatImageButton mBtnBold;
    AppCompatImageButton mBtnItalic;
    AppCompatImageButton mBtnUnderlined;
    AppCompatImageButton mBtnBullet;
    AppCompatImageButton mBtnListNumber;
    HorizontalScrollView mHsFontTools;
    AppCompatImageButton mBtnImage;
    AppCompatImageButton mBtnOcr;
    AppCompatImageButton mBtnPaper;
    AppCompatImageButton mBtnFont;
    AppCompatImageButton mBtnUndo;
    AppCompatImageButton mBtnJustifyLeft;
    AppCompatImageButton mBtnJustifyCenter;
    AppCompatImageButton mBtnJustifyRight;
    AppCompatImageButton mBtnDo;
    LinearLayout mRlTools;
    LinearLayout mLlSystemPaper;
    HorizontalScrollView mHsSystemPaper;
    RelativeLayout mRlAddCustomPaper;
    LinearLayout mLlCustomPaper;
    HorizontalScrollView mHsCustomPaper;
    TextView mTvSystem,mTvCustom;
    LinearLayout mLlPaperContainer,mLlTools;

    /**
     * Local pressed states, one per toggle button. Left alignment starts true, so the toolbar
     * assumes left-aligned text until the editor reports otherwise.
     */
    private boolean isBold, isItalic, isUnderline, isListNumbered, isBullet, isJustifyLeft = true, isJustifyCenter, isJustifyRight;

    /**
     * Editor that receives every formatting command. It stays null until bindRichText, and each
     * editor action checks for null and then does nothing.
     */
    private RichEditor richEditor;

    /**
     * True while the paper panel is meant to be open. paperAction toggles it, onKeyBoardOpen
     * clears it, and onKeyBoardClose reads it to choose between keeping the toolbar visible and
     * hiding it entirely.
     */
    private boolean isOpenPaper;

    /**
     * Host callback for actions this view cannot finish alone: OCR, image insertion, paper
     * changes, adding a custom paper, and showing or hiding the soft keyboard. Every call site
     * checks it for null, so leaving it unset silently drops those events.
     */
    private OnToolBarListener onToolBarListener;

    /**
     * Activity used to start screens, show the color dialog through its fragment manager, and post
     * upload results back to the UI thread. It is set only by bindRichText, so those paths need
     * bindRichText to have run first.
     */
    private AppCompatActivity mActivity;

    /**
     * Every constructor defers to initView, so inflation and click wiring happen the same way
     * whether the view is built in code or from XML.
     */
    public RichTextToolBar(Context context) {
        super(context);
        initView();
    }

    public RichTextToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RichTextToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public RichTextToolBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Replaces any earlier listener, because only one listener is kept.
     */
    public void setOnToolBarListener(OnToolBarListener onToolBarListener) {
        this.onToolBarListener = onToolBarListener;
    }

    /**
     * Inflates the toolbar layout into this view, caches its child views, and attaches a click
     * handler to each tool. Handlers only change local state or call the editor or listener, so
     * they are safe to attach before bindRichText.
     */
    private void initView() {
        // Passing this with attachToRoot true makes the layout's root a child of the toolbar, so
        // nothing else has to add it.
        binding = LayoutRichTextBottomBarBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mBtnBold = binding.btnBold;
        mBtnItalic = binding.btnItalic;
        mBtnUnderlined = binding.btnUnderlined;
        mBtnBullet = binding.btnBullet;
        mBtnListNumber = binding.btnListNumber;
        mHsFontTools = binding.hsFontTools;
        mBtnImage = binding.btnImage;
        mBtnOcr = binding.btnOcr;
        mBtnPaper = binding.btnPaper;
        mBtnFont = binding.btnFont;
        mBtnUndo = binding.btnUndo;
        mBtnJustifyLeft = binding.btnJustifyLeft;
        mBtnJustifyCenter = binding.btnJustifyCenter;
        mBtnJustifyRight = binding.btnJustifyRight;
        mBtnDo = binding.btnDo;
        mRlTools = binding.rlTools;
        mLlSystemPaper = binding.llSystemPaper;
        mHsSystemPaper = binding.hsSystemPaper;
        mRlAddCustomPaper = binding.rlAddCustomPaper;
        mLlCustomPaper = binding.llCustomPaper;
        mHsCustomPaper = binding.hsCustomPaper;
        mTvSystem = binding.tvSystem;
        mTvCustom = binding.tvCustom;
        mLlPaperContainer = binding.llPaperContainer;
        mLlTools = binding.llTools;

        //加粗
        binding.btnBold.setOnClickListener(view -> boldAction());
        //倾斜
        binding.btnItalic.setOnClickListener(view -> italicAction());
        //下划线
        binding.btnUnderlined.setOnClickListener(view -> underlineAction());
        //点列表
        binding.btnBullet.setOnClickListener(view -> bulletAction());
        //编号列表
        binding.btnListNumber.setOnClickListener(view -> listNumberedAction());
        //插入图片
        binding.btnImage.setOnClickListener(view -> imageAction());
        //OCR识别
        binding.btnOcr.setOnClickListener(view -> OcrAction());
        //背景纸
        binding.btnPaper.setOnClickListener(view -> paperAction());
        //字体
        binding.btnFont.setOnClickListener(view -> fontAction());
        //撤销
        binding.btnUndo.setOnClickListener(view -> undoAction());
        //左对齐
        binding.btnJustifyLeft.setOnClickListener(view -> justifyLeftAction());
        //居中
        binding.btnJustifyCenter.setOnClickListener(view -> justifyCenterAction());
        //右对齐
        binding.btnJustifyRight.setOnClickListener(view -> justifyRightAction());
        //重做
        binding.btnDo.setOnClickListener(view -> doAction());
        //缩进
        View btnIndent = binding.getRoot().findViewById(R.id.btn_indent);
        // Indent, outdent, font color and font size are looked up by id and wired only when
        // present. A layout without these buttons therefore still inflates and works.
        if (btnIndent != null) {
            btnIndent.setOnClickListener(view -> indentAction());
        }
        //减少缩进
        View btnOutdent = binding.getRoot().findViewById(R.id.btn_outdent);
        if (btnOutdent != null) {
            btnOutdent.setOnClickListener(view -> outdentAction());
        }
        //字体色
        View btnFontColor = binding.getRoot().findViewById(R.id.btn_font_color);
        if (btnFontColor != null) {
            btnFontColor.setOnClickListener(view -> fontColorAction());
        }
        //字体大小
        View btnFontSize = binding.getRoot().findViewById(R.id.btn_font_size);
        if (btnFontSize != null) {
            btnFontSize.setOnClickListener(view -> fontSizeAction());
        }
        //系统背景纸
        binding.tvSystem.setOnClickListener(view -> systemPaperAction());

        //自定义背景纸
        binding.tvCustom.setOnClickListener(view -> customPaperAction());
    }

    /**
     * Stores the editor and host activity, then subscribes to the editor's decoration changes so
     * that icons follow the cursor. Calling it again with a new editor leaves the old editor's
     * listener in place and only redirects future commands.
     */
    public void bindRichText(RichEditor richEditor, AppCompatActivity mActivity) {
        this.richEditor = richEditor;
        this.mActivity = mActivity;
        if (this.richEditor != null) {
            // The editor calls this with the list of formatting types active at the selection.
            // Each block below sets one flag and its icon from that list, so the state a tap
            // toggles is the state last reported by the editor.
            this.richEditor.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {
                @Override
                public void onStateChangeListener(String text, List<RichEditor.Type> types) {

                    // For example, after the cursor moves into bold text, types contains BOLD,
                    // isBold becomes true and the pressed icon appears. The next bold tap then
                    // flips it back to normal.
                    if (types.contains(RichEditor.Type.BOLD)) {
                        isBold = true;
                        mBtnBold.setImageResource(R.mipmap.ic_font_format_bold_press);
                    } else {
                        isBold = false;
                        mBtnBold.setImageResource(R.mipmap.ic_font_format_bold_normal);
                    }

                    if (types.contains(RichEditor.Type.ITALIC)) {
                        isItalic = true;
                        mBtnItalic.setImageResource(R.mipmap.ic_font_format_italic_press);
                    } else {
                        isItalic = false;
                        mBtnItalic.setImageResource(R.mipmap.ic_font_format_italic_normal);
                    }

                    if (types.contains(RichEditor.Type.UNDERLINE)) {
                        isUnderline = true;
                        mBtnUnderlined.setImageResource(R.mipmap.ic_font_format_underline_press);
                    } else {
                        isUnderline = false;
                        mBtnUnderlined.setImageResource(R.mipmap.ic_font_format_underline_normal);
                    }

                    // When the types hold both ORDEREDLIST and UNORDEREDLIST, only the bullet
                    // button is shown pressed, so the two list buttons are never both highlighted.
                    if (types.contains(RichEditor.Type.ORDEREDLIST) && !types.contains(RichEditor.Type.UNORDEREDLIST)) {
                        isListNumbered = true;
                        mBtnListNumber.setImageResource(R.mipmap.ic_font_format_list_numbered_press);
                    } else {
                        isListNumbered = false;
                        mBtnListNumber.setImageResource(R.mipmap.ic_font_format_list_numbered_normal);
                    }

                    if (types.contains(RichEditor.Type.UNORDEREDLIST)) {
                        isBullet = true;
                        mBtnBullet.setImageResource(R.mipmap.ic_font_format_bullet_press);
                    } else {
                        isBullet = false;
                        mBtnBullet.setImageResource(R.mipmap.ic_font_format_bullet_normal);
                    }

                    // The three alignment flags are read independently here. If the editor reports
                    // none of them, all three icons show as unpressed.
                    if (types.contains(RichEditor.Type.JUSTIFYLEFT)) {
                        isJustifyLeft = true;
                        mBtnJustifyLeft.setImageResource(R.mipmap.ic_font_justify_left_press);
                    } else {
                        isJustifyLeft = false;
                        mBtnJustifyLeft.setImageResource(R.mipmap.ic_font_justify_left);
                    }

                    if (types.contains(RichEditor.Type.JUSTIFYCENTER)) {
                        isJustifyCenter = true;
                        mBtnJustifyCenter.setImageResource(R.mipmap.ic_font_justify_center_press);
                    } else {
                        isJustifyCenter = false;
                        mBtnJustifyCenter.setImageResource(R.mipmap.ic_font_justify_center);
                    }

                    if (types.contains(RichEditor.Type.JUSTIFYRIGHT)) {
                        isJustifyRight = true;
                        mBtnJustifyRight.setImageResource(R.mipmap.ic_font_justify_right_press);
                    } else {
                        isJustifyRight = false;
                        mBtnJustifyRight.setImageResource(R.mipmap.ic_font_justify_right);
                    }

                }
            });
        }
    }

    /**
     * Undo is handled entirely by the editor. The toolbar flags are refreshed only when the editor
     * next reports decoration changes.
     */
    public void undoAction() {
        if (richEditor != null) {
            richEditor.undo();
        }
    }

    /**
     * Redo goes to the editor's redo, mirroring undoAction.
     */
    public void doAction() {
        if (richEditor != null) {
            richEditor.redo();
        }

    }

    /**
     * Indentation keeps no local state, so there is no icon to update.
     */
    public void indentAction() {
        if (richEditor != null) {
            richEditor.setIndent();
        }
    }

    /**
     * Outdent, like indent, keeps no local state and only forwards to the editor.
     */
    public void outdentAction() {
        if (richEditor != null) {
            richEditor.setOutdent();
        }
    }

    /**
     * Toggles the left-alignment icon. Switching it on clears center and right, keeping at most
     * one alignment highlighted, while switching it off leaves all three unpressed.
     */
    public void justifyLeftAction() {

        if (isJustifyLeft) {//关闭左对齐
            mBtnJustifyLeft.setImageResource(R.mipmap.ic_font_justify_left);
            isJustifyLeft = false;
        } else {
            mBtnJustifyLeft.setImageResource(R.mipmap.ic_font_justify_left_press);
            isJustifyLeft = true;
            isJustifyRight = false;
            isJustifyCenter = false;
            mBtnJustifyCenter.setImageResource(R.mipmap.ic_font_justify_center);
            mBtnJustifyRight.setImageResource(R.mipmap.ic_font_justify_right);
        }

        // Both branches send setAlignLeft to the editor, so only the local icon and flag depend on
        // the previous state.
        if (richEditor != null) {
            richEditor.setAlignLeft();
        }
    }

    /**
     * Toggles centering. Turning it off falls back to showing left alignment as pressed, and
     * turning it on clears left and right, so one alignment stays highlighted after every tap.
     */
    public void justifyCenterAction() {
        if (isJustifyCenter) {
            //关闭居中
            mBtnJustifyCenter.setImageResource(R.mipmap.ic_font_justify_center);
            isJustifyCenter = false;
            isJustifyLeft = true;
            mBtnJustifyLeft.setImageResource(R.mipmap.ic_font_justify_left_press);
        } else {
            mBtnJustifyCenter.setImageResource(R.mipmap.ic_font_justify_center_press);
            mBtnJustifyRight.setImageResource(R.mipmap.ic_font_justify_right);
            mBtnJustifyLeft.setImageResource(R.mipmap.ic_font_justify_left);
            isJustifyCenter = true;
            isJustifyLeft = false;
            isJustifyRight = false;

        }
        // Both branches send setAlignCenter to the editor.
        if (richEditor != null) {
            richEditor.setAlignCenter();
        }
    }

    /**
     * Mirrors justifyCenterAction for right alignment. Turning it off highlights left, and turning
     * it on clears left and center.
     */
    public void justifyRightAction() {
        if (isJustifyRight) {
            //关闭居右
            mBtnJustifyRight.setImageResource(R.mipmap.ic_font_justify_right);
            isJustifyRight = false;
            isJustifyLeft = true;
            mBtnJustifyLeft.setImageResource(R.mipmap.ic_font_justify_left_press);
        } else {
            mBtnJustifyRight.setImageResource(R.mipmap.ic_font_justify_right_press);
            mBtnJustifyLeft.setImageResource(R.mipmap.ic_font_justify_left);
            mBtnJustifyCenter.setImageResource(R.mipmap.ic_font_justify_center);
            isJustifyRight = true;
            isJustifyLeft = false;
            isJustifyCenter = false;

        }
        // Both branches send setAlignRight to the editor.
        if (richEditor != null) {
            richEditor.setAlignRight();
        }
    }


    /**
     * Flips the icon and flag before asking the editor to toggle bold. If the editor then reports
     * a different state, the decoration callback corrects both.
     */
    public void boldAction() {
        if (isBold) {
            mBtnBold.setImageResource(R.mipmap.ic_font_format_bold_normal);
            isBold = false;

        } else {
            mBtnBold.setImageResource(R.mipmap.ic_font_format_bold_press);
            isBold = true;

        }

        if (richEditor != null) {
            richEditor.setBold();
        }
    }

    /**
     * Same toggle pattern as boldAction, applied to italic.
     */
    public void italicAction() {
        if (isItalic) {
            mBtnItalic.setImageResource(R.mipmap.ic_font_format_italic_normal);
            isItalic = false;
        } else {
            mBtnItalic.setImageResource(R.mipmap.ic_font_format_italic_press);
            isItalic = true;
        }
        if (richEditor != null) {

            richEditor.setItalic();
        }
    }

    /**
     * Same toggle pattern as boldAction, applied to underline.
     */
    public void underlineAction() {
        if (isUnderline) {
            mBtnUnderlined.setImageResource(R.mipmap.ic_font_format_underline_normal);
            isUnderline = false;

        } else {
            mBtnUnderlined.setImageResource(R.mipmap.ic_font_format_underline_press);
            isUnderline = true;
        }

        if (richEditor != null) {
            richEditor.setUnderline();
        }
    }

    /**
     * Font color is gated on isVip(). Non-VIP users are sent to VipActivity, and VIP users get a
     * color chooser attached to the bound activity's fragment manager.
     */
    public void fontColorAction() {
        if (isVip()) {
            // Starts the chooser on opaque black (ARGB 0xFF000000) and hides the custom-value
            // input. The chosen color is not handled in this class.
            new ColorChooserDialog.Builder(mActivity, R.string.font_color_select_title)
                    .allowUserColorInput(false)
                    .doneButton(R.string.font_color_finish)
                    .presetsButton(R.string.md_presets_label)
                    .preselect(0xFF000000)
                    .cancelButton(R.string.font_color_cancel).build().show(mActivity.getSupportFragmentManager());
        } else {
            // Starts the screen from mActivity, so bindRichText must have run, or mActivity is
            // null.
            mActivity.startActivity(new Intent(mActivity, VipActivity.class));
        }

    }

    /**
     * Shows a seven-item size list. Choosing an item sets the editor font size and asks the host
     * to bring the keyboard back.
     */
    public void fontSizeAction() {
        new MaterialDialog.Builder(mActivity)
                .items("5px", "10px", "15px", "20px", "25px", "30px", "35px")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (richEditor != null) {
                            // The list index is shifted by one, so the seven labels map to sizes 1
                            // to 7. For example, "20px" sits at position 3 and sends
                            // setFontSize(4).
                            richEditor.setFontSize(position + 1);
                            if (onToolBarListener != null) {
                                onToolBarListener.needShowInput();
                            }
                        }
                    }
                }).title("选择字体大小").build().show();
    }

    /**
     * Numbered and bullet lists are exclusive here. Both branches clear the bullet flag and icon,
     * and only the numbered state flips.
     */
    public void listNumberedAction() {
        if (isListNumbered) {
            mBtnListNumber.setImageResource(R.mipmap.ic_font_format_list_numbered_normal);
            isListNumbered = false;
            //bullet也要取消
            mBtnBullet.setImageResource(R.mipmap.ic_font_format_bullet_normal);
            isBullet = false;

        } else {
            mBtnListNumber.setImageResource(R.mipmap.ic_font_format_list_numbered_press);
            isListNumbered = true;


            mBtnBullet.setImageResource(R.mipmap.ic_font_format_bullet_normal);
            isBullet = false;

        }

        // The editor's setNumbers is called on every tap, whether the local flag just turned on or
        // off.
        if (richEditor != null) {
            richEditor.setNumbers();
        }


    }

    /**
     * Flips the bullet state, then always clears numbered so both list buttons are never pressed
     * together.
     */
    public void bulletAction() {
        if (isBullet) {
            mBtnBullet.setImageResource(R.mipmap.ic_font_format_bullet_normal);
            isBullet = false;
        } else {
            mBtnBullet.setImageResource(R.mipmap.ic_font_format_bullet_press);
            isBullet = true;
        }

        // This runs after either branch, so even turning bullets off leaves numbered shown as
        // unpressed.
        mBtnListNumber.setImageResource(R.mipmap.ic_font_format_list_numbered_normal);
        isListNumbered = false;
        if (richEditor != null) {
            richEditor.setBullets();
        }
    }

    /**
     * Shows or hides the horizontal font-tools row and swaps the font icon to match. Only VISIBLE
     * and GONE are handled, so an INVISIBLE row is left unchanged.
     */
    public void fontAction() {
        if (mHsFontTools.getVisibility() == LinearLayout.VISIBLE) {
            mBtnFont.setImageResource(R.mipmap.ic_font);
            mHsFontTools.setVisibility(LinearLayout.GONE);
        } else if (mHsFontTools.getVisibility() == LinearLayout.GONE) {
            mBtnFont.setImageResource(R.mipmap.ic_font_press);
            mHsFontTools.setVisibility(LinearLayout.VISIBLE);
        }
    }

    /**
     * OCR is handled entirely by the host, and the toolbar only forwards the tap.
     */
    public void OcrAction() {
        if (onToolBarListener != null) {
            onToolBarListener.onOcrAction();
        }
    }

    /**
     * Image picking and insertion also belong to the host, and the toolbar only forwards the tap.
     */
    public void imageAction() {
        if (onToolBarListener != null) {
            onToolBarListener.onImageAction();
        }

    }

    /**
     * 初始化背景纸
     *
     * @param currentPaper 当前使用的信纸
     */
    public void initBackgroundPaper(String currentPaper) {
        //1.初始化系统背景纸
        List<Paper> systemPaper = new ArrayList<>();
        // Each built-in paper stores a mipmap resource name as its URL. The name is resolved later
        // through ResourceUtil, and the same string is sent to the listener when the paper is
        // picked.
        Paper paperWhite = new Paper();
        paperWhite.setUrl("bg_paper_white");
        paperWhite.setSystemPaper(true);
        paperWhite.setVip(false);
        systemPaper.add(paperWhite);

        Paper paperGuFeng = new Paper();
        paperGuFeng.setUrl("bg_paper_gufeng");
        paperGuFeng.setSystemPaper(true);
        paperGuFeng.setVip(false);
        systemPaper.add(paperGuFeng);

        Paper paperBlue = new Paper();
        paperBlue.setUrl("bg_paper_blue");
        paperBlue.setSystemPaper(true);
        paperBlue.setVip(false);
        systemPaper.add(paperBlue);

        Paper paperLightPurper = new Paper();
        paperLightPurper.setUrl("bg_paper_light_purper");
        paperLightPurper.setSystemPaper(true);
        paperLightPurper.setVip(false);
        systemPaper.add(paperLightPurper);

        Paper paperLightYellow = new Paper();
        paperLightYellow.setUrl("bg_paper_light_yellow");
        paperLightYellow.setSystemPaper(true);
        paperLightYellow.setVip(false);
        systemPaper.add(paperLightYellow);

        // From here on the built-in papers are flagged VIP, so of the twelve system papers the
        // first five are free and the last seven need a membership.
        Paper paperPink = new Paper();
        paperPink.setUrl("bg_paper_pink");
        paperPink.setSystemPaper(true);
        paperPink.setVip(true);
        systemPaper.add(paperPink);

        Paper paperPurper = new Paper();
        paperPurper.setUrl("bg_paper_purper");
        paperPurper.setSystemPaper(true);
        paperPurper.setVip(true);
        systemPaper.add(paperPurper);

        Paper paperYellow = new Paper();
        paperYellow.setUrl("bg_paper_yellow");
        paperYellow.setSystemPaper(true);
        paperYellow.setVip(true);
        systemPaper.add(paperYellow);

        Paper paperVip1 = new Paper();
        paperVip1.setUrl("bg_paper_vip_1");
        paperVip1.setSystemPaper(true);
        paperVip1.setVip(true);
        systemPaper.add(paperVip1);

        Paper paperVip2 = new Paper();
        paperVip2.setUrl("bg_paper_vip_2");
        paperVip2.setSystemPaper(true);
        paperVip2.setVip(true);
        systemPaper.add(paperVip2);

        Paper paperVip3 = new Paper();
        paperVip3.setUrl("bg_paper_vip_3");
        paperVip3.setSystemPaper(true);
        paperVip3.setVip(true);
        systemPaper.add(paperVip3);

        Paper paperVip4 = new Paper();
        paperVip4.setUrl("bg_paper_vip_4");
        paperVip4.setSystemPaper(true);
        paperVip4.setVip(true);
        systemPaper.add(paperVip4);

        // Inflates one tile per built-in paper, in list order, and appends it to the system row.
        // Calling this method twice adds a second set of tiles, because nothing clears the row
        // first.
        for (int i = 0; i < systemPaper.size(); i++) {
            Paper paper = systemPaper.get(i);
            // Inflating with a null parent means the tile gets default layout parameters when it
            // is added to the row.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_system_paper, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            ImageView ivBg = view.findViewById(R.id.iv_bg);
            RelativeLayout mRlPaperSelect = view.findViewById(R.id.rl_paper_select);
            ImageView mIvPaperSelect = view.findViewById(R.id.iv_paper_select);
            ImageView ivVip = view.findViewById(R.id.iv_vip);
            if (paper.isVip()) {
                ivVip.setVisibility(VISIBLE);
            } else {
                ivVip.setVisibility(GONE);
            }
            // The current paper is matched by substring, so a stored value that contains a
            // resource name such as "bg_paper_blue" marks that tile as selected.
            if (currentPaper != null) {
                if (currentPaper.contains(paper.getUrl())) {
                    mIvPaperSelect.setVisibility(VISIBLE);
                } else {
                    mIvPaperSelect.setVisibility(GONE);
                }
            }
            // With no current paper, the first tile (the white paper) is marked as selected. Every
            // other tile keeps whatever visibility its layout declares.
            if (i == 0 && currentPaper == null) {
                mIvPaperSelect.setVisibility(VISIBLE);
            }

            ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The URL field doubles as the mipmap name, so renaming a resource breaks the lookup
            // for that paper.
            ivBg.setImageResource(ResourceUtil.getMipmapId(getContext(), paper.getUrl()));
            ivBg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // VIP papers need a logged-in user who is an active VIP. A missing user leads
                    // to LoginActivity and a non-VIP user to VipActivity, and both return before
                    // the selection changes.
                    if (paper.isVip()) {
                        if (LCUser.getCurrentUser() == null) {
                            Intent loginIntent = new Intent(getContext(), LoginActivity.class);

                            getContext().startActivity(loginIntent);
                            return;
                        } else {
                            if (!isVip()) {
                                Intent vipIntent = new Intent(getContext(), VipActivity.class);
                                getContext().startActivity(vipIntent);
                                return;
                            }
                        }
                    }
                    // Clears the marks on all tiles in both rows first, so only the tapped tile
                    // ends up marked.
                    resetPaper();
                    mRlPaperSelect.setBackgroundResource(R.drawable.bg_paper_selected);
                    mIvPaperSelect.setVisibility(VISIBLE);
                    if (onToolBarListener != null) {
                        // The true flag tells the listener this is a built-in paper given by
                        // resource name.
                        onToolBarListener.onPaperChangeListener(paper.getUrl(), true);
                    }
                }
            });

            // The system row grows in list order, unlike the custom row, which is filled at index
            // 0.
            mLlSystemPaper.addView(view);
        }
        // Wires the last existing child of the custom row as the add button. This relies on the
        // layout already holding that tile before any custom tiles are inserted ahead of it.
        mLlCustomPaper.getChildAt(mLlCustomPaper.getChildCount() - 1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onToolBarListener != null) {
                    onToolBarListener.onAddCustomPaperListener();
                }
            }
        });
        //添加自定义纸
        LCUser currentUser = LCUser.getCurrentUser();
        // Reads the saved custom-paper URLs from the logged-in user. With no user or an empty
        // list, no custom tiles are built.
        List<String> customPaper = currentUser != null ? currentUser.getList("customPaper") : null;
        if (currentUser != null && customPaper != null && customPaper.size() > 0) {
            // Each tile goes in at index 0, so the saved order is reversed on screen. For example,
            // the list [a, b] shows as b, a, then the add tile.
            for (int i = 0; i < customPaper.size(); i++) {
                String paper = customPaper.get(i);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_custom_paper, null);
                ImageView ivBg = view.findViewById(R.id.iv_bg);
                RelativeLayout mRlPaperSelect = view.findViewById(R.id.rl_paper_select);
                ImageView mIvPaperSelect = view.findViewById(R.id.iv_paper_select);
                ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Glide is bound to this view's lifecycle and loads the remote image into the
                // tile.
                Glide.with(this).load(paper).into(ivBg);
                // Like the system row, selection is a substring match against the current paper
                // string.
                if (currentPaper != null && currentPaper.contains(paper)) {
                    mIvPaperSelect.setVisibility(VISIBLE);
                } else {
                    mIvPaperSelect.setVisibility(GONE);
                }
                mLlCustomPaper.addView(view, 0);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The false flag marks a custom paper whose value is a remote URL. Here
                        // the listener is called before the marks are reset, the reverse order of
                        // the system tiles.
                        if (onToolBarListener != null) {
                            onToolBarListener.onPaperChangeListener(paper, false);
                        }
                        resetPaper();
                        mRlPaperSelect.setBackgroundResource(R.drawable.bg_paper_selected);
                        mIvPaperSelect.setVisibility(VISIBLE);
                    }
                });
                // A long press offers deletion. Returning true consumes the event, so the click
                // handler does not also fire.
                view.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        new MaterialDialog.Builder(getContext())
                                .title("删除信纸")
                                .content("是否删除该自定义信纸")
                                .positiveText("是")
                                .negativeText("否").onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // Looks up the selection mark inside the long-pressed
                                        // tile. A tile that is currently in use cannot be deleted,
                                        // and a toast explains why.
                                        int visibility = view.findViewById(R.id.iv_paper_select).getVisibility();
                                        if (visibility == View.VISIBLE) {
                                            Toast.makeText(getContext(), "该信纸正在使用中", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // Re-reads the user's list at confirm time rather than
                                        // reusing the list captured when the tiles were built.
                                        LCUser currentUser = LCUser.getCurrentUser();
                                        List<String> customPaper = currentUser.getList("customPaper");
                                        if (customPaper != null && customPaper.size() > 0) {
                                            // Removes the entries equal to this tile's URL before
                                            // writing the list back.
                                            for (int i = 0; i < customPaper.size(); i++) {
                                                if (paper.equals(customPaper.get(i))) {
                                                    customPaper.remove(i);
                                                }
                                            }
                                            // Puts the edited list back on the user and saves it
                                            // in the background. The save result is ignored, so
                                            // the tile is removed whether or not the save
                                            // succeeds.
                                            currentUser.put("customPaper", customPaper);
                                            currentUser.saveInBackground().subscribe(ObserverBuilder.buildSingleObserver(new SaveCallback<LCObject>() {
                                                @Override
                                                public void done(LCException e) {
                                                }
                                            }));
                                        }
                                        // The tile leaves the row even when the user's list was
                                        // empty or null.
                                        mLlCustomPaper.removeView(view);

                                    }
                                }).build().show();
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Active membership test based on the current user's vipStartTime and vipEndTime. It returns
     * false with no user, with neither field set, with a start date but no usable start time, or
     * when the current time cannot be parsed.
     */
    protected boolean isVip() {
        LCUser user = LCUser.getCurrentUser();
        if (user == null) {
            return false;
        }

        // Formats the current time as a wall-clock string in the GMT+08 zone. It is parsed back at
        // the check below, so the comparison uses that zone's reading of now.
        SimpleDateFormat bjDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        bjDf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        // Formatting to whole seconds and parsing back with the same zone drops the milliseconds.
        // For example, 10:15:30.750 becomes 10:15:30.000.
        String currentDate = bjDf.format(new Date());
        try {
            Date startDate = null;
            // The start time may arrive as a Date, epoch milliseconds as a Long, or a String. A
            // digit-only string is read as milliseconds and any other string goes through
            // DateUtils. Other types leave startDate null.
            if (user.get("vipStartTime") != null) {
                Object objVipStartTime = user.get("vipStartTime");
                if (objVipStartTime instanceof Date) {
                    startDate = (Date) objVipStartTime;
                } else if (objVipStartTime instanceof Long) {
                    startDate = new Date((Long) objVipStartTime);
                } else if (objVipStartTime instanceof String) {
                    // For example, "1700000000000" is all digits and becomes a Date from that
                    // millisecond count, while a formatted date string is handed to DateUtils.
                    if (StringUtil.isDigitString(objVipStartTime.toString())) {
                        startDate = new Date(Long.parseLong(objVipStartTime.toString()));
                    } else {
                        startDate = DateUtils.leancloudDateFromString(objVipStartTime.toString());
                    }
                }
            }

            Date endDate = null;
            // The end time is parsed with the same three-type rules as the start time.
            if (user.get("vipEndTime") != null) {
                Object objVipEndTime = user.get("vipEndTime");
                if (objVipEndTime instanceof Date) {
                    endDate = (Date) objVipEndTime;
                } else if (objVipEndTime instanceof Long) {
                    endDate = new Date((Long) objVipEndTime);
                } else if (objVipEndTime instanceof String) {
                    if (StringUtil.isDigitString(objVipEndTime.toString())) {
                        endDate = new Date(Long.parseLong(objVipEndTime.toString()));
                    } else {
                        endDate = DateUtils.leancloudDateFromString(objVipEndTime.toString());
                    }
                }
            }

            Date date = bjDf.parse(currentDate);
            // Having neither bound means the user has never been a VIP.
            if (startDate == null && endDate == null) {
                return false;
            } else if (startDate != null && date.getTime() - (startDate.getTime() - 30 * 1000) > 0) {
                // A missing end time means the membership has no expiry. Otherwise the end time
                // must still lie strictly after now.
                if (endDate == null) {
                    return true;
                } else if ((endDate.getTime() - date.getTime()) > 0) {
                    return true;
                }
            }
            // Reached when a start time exists but is too far in the future, when the end time has
            // passed, or when only an end time was found.
            return false;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens or closes the paper panel. Closing hides both rows and the container, and opening asks
     * the host to hide the keyboard before showing the built-in row.
     */
    public void paperAction() {
        if (isOpenPaper) {
            isOpenPaper = false;
            mHsSystemPaper.setVisibility(GONE);
            mHsCustomPaper.setVisibility(GONE);
            mLlPaperContainer.setVisibility(GONE);
            // The keyboard is requested again only if the editor still holds focus, so closing the
            // panel does not pop up the keyboard for an unfocused editor.
            if (richEditor != null && richEditor.hasFocus()) {
                if (onToolBarListener != null) {
                    onToolBarListener.needShowInput();
                }
            }
        } else {
            isOpenPaper = true;
            if (onToolBarListener != null) {
                onToolBarListener.needCloseInput();
            }

            // Showing the panel is delayed 100 ms, so the keyboard-close request is issued before
            // the panel appears. The panel always opens on the system tab.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    systemPaperAction();
                    mLlPaperContainer.setVisibility(VISIBLE);
                }
            }, 100);

        }

    }

    /**
     * Switches the panel to the built-in row, gives the system tab the accent color, and greys the
     * custom tab.
     */
    public void systemPaperAction() {
        mTvCustom.setTextColor(Color.parseColor("#999999"));
        mTvSystem.setTextColor(getResources().getColor(R.color.colorAccent));
        mHsSystemPaper.setVisibility(VISIBLE);
        mHsCustomPaper.setVisibility(GONE);
    }

    /**
     * Switches the panel to the uploaded row, the mirror image of systemPaperAction.
     */
    public void customPaperAction() {
        mTvCustom.setTextColor(getResources().getColor(R.color.colorAccent));
        mTvSystem.setTextColor(Color.parseColor("#999999"));
        mHsCustomPaper.setVisibility(VISIBLE);
        mHsSystemPaper.setVisibility(GONE);
    }

    /**
     * Clears the selected background and check mark on every paper tile, so that a caller can then
     * mark exactly one tile.
     */
    private void resetPaper() {
        for (int i = 0; i < mLlSystemPaper.getChildCount(); i++) {
            View view = mLlSystemPaper.getChildAt(i);
            RelativeLayout mRlPaperSelect = view.findViewById(R.id.rl_paper_select);
            ImageView mIvPaperSelect = view.findViewById(R.id.iv_paper_select);
            mRlPaperSelect.setBackgroundResource(R.drawable.bg_paper_normal);
            mIvPaperSelect.setVisibility(GONE);
        }

        // Stops one short of the last child, because that child is the add-custom-paper tile,
        // which lacks the selection views this loop uses.
        for (int i = 0; i < mLlCustomPaper.getChildCount() - 1; i++) {
            View view = mLlCustomPaper.getChildAt(i);
            RelativeLayout mRlPaperSelect = view.findViewById(R.id.rl_paper_select);
            ImageView mIvPaperSelect = view.findViewById(R.id.iv_paper_select);
            mRlPaperSelect.setBackgroundResource(R.drawable.bg_paper_normal);
            mIvPaperSelect.setVisibility(GONE);
        }

    }

    /**
     * 键盘打开
     */
    public void onKeyBoardOpen() {
        // When the keyboard opens, the tools stay visible and the paper panel collapses.
        // isOpenPaper is cleared so a later keyboard close hides the toolbar.
        mLlTools.setVisibility(VISIBLE);
        mHsCustomPaper.setVisibility(GONE);
        mHsSystemPaper.setVisibility(GONE);
        mLlPaperContainer.setVisibility(GONE);
        isOpenPaper = false;
    }

    /**
     * If the keyboard closed because the paper panel was opening, the whole toolbar stays visible
     * with the panel. Otherwise the toolbar hides itself and every panel.
     */
    public void onKeyBoardClose() {
        // isOpenPaper is set by paperAction before its delayed post, so a keyboard close triggered
        // by that request sees true here.
        if (isOpenPaper) {
            mLlTools.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
            mLlPaperContainer.setVisibility(VISIBLE);
        } else {
            mLlTools.setVisibility(GONE);
            setVisibility(GONE);
            mHsCustomPaper.setVisibility(GONE);
            mHsSystemPaper.setVisibility(GONE);
            mLlPaperContainer.setVisibility(GONE);
        }
    }

    /**
     * Handles the picker result for a new custom paper. It takes the first selected image, uploads
     * it, adds a tile for it, and appends its URL to the user's list. Any failure shows a toast
     * and closes the progress dialog.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early when nothing was selected, so an empty or cancelled pick changes nothing.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList == null || selectList.size() <= 0) {
            return;
        }
        try {
            File file;
            // Uses the compressed copy when the picker made one, and falls back to the original
            // path otherwise.
            if (selectList.get(0).getCompressPath() == null) {
                file = new File(selectList.get(0).getPath());
            } else {
                file = new File(selectList.get(0).getCompressPath());
            }
            // This progress dialog stays open until the tile is added or an upload error is
            // reported.
            MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                    .content("正在上传信纸").progress(true, 0).build();
            dialog.show();
            // The file is named by Etag.file(file), which is computed from the file itself.
            LCFile lcFile = LCFile.withFile(Etag.file(file), file);
            lcFile.saveInBackground().subscribe(ObserverBuilder.buildSingleObserver(new SaveCallback<LCFile>() {
                @Override
                public void done(LCException e) {
                    // A null exception means the file stored successfully and getUrl now holds its
                    // remote address.
                    if (e == null) {
                        String url = lcFile.getUrl();
                        // The new thread only posts back to the UI thread. All view work and the
                        // user-list update happen inside the runOnUiThread block.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Builds the same tile layout as initBackgroundPaper,
                                            // but loads the image through Glide bound to the
                                            // context.
                                            View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_custom_paper, null);
                                            ImageView ivBg = view.findViewById(R.id.iv_bg);
                                            RelativeLayout mRlPaperSelect = view.findViewById(R.id.rl_paper_select);
                                            ImageView mIvPaperSelect = view.findViewById(R.id.iv_paper_select);
                                            ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            Glide.with(getContext()).load(url).into(ivBg);
                                            // New tiles go in at index 0, ahead of earlier uploads
                                            // and the add tile, which stays last.
                                            mLlCustomPaper.addView(view, 0);
                                            // Appends the URL to the user's list, creating the
                                            // list if it is missing, and saves in the background.
                                            // The tile is already on screen before the save
                                            // finishes.
                                            LCUser currentUser = LCUser.getCurrentUser();
                                            List<String> customPaper = currentUser.getList("customPaper");
                                            if (customPaper == null) {
                                                customPaper = new ArrayList<>();
                                            }
                                            customPaper.add(url);
                                            currentUser.put("customPaper", customPaper);
                                            currentUser.saveInBackground().subscribe(ObserverBuilder.buildSingleObserver(new SaveCallback<LCObject>() {
                                                @Override
                                                public void done(LCException e) {
                                                    // On a failed save, the URL is taken back out of the
                                                    // user's local list and the tile is removed, so the
                                                    // screen matches what was stored.
                                                    if (e != null) {
                                                        mActivity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                List<String> savedPaper = currentUser.getList("customPaper");
                                                                if (savedPaper != null) {
                                                                    savedPaper.remove(url);
                                                                }
                                                                mLlCustomPaper.removeView(view);
                                                                Toast.makeText(getContext(), "图片上传失败,请稍后重试", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    }
                                                }
                                            }));
                                            // Selecting a freshly uploaded tile behaves like a
                                            // saved custom tile: the URL goes to the listener with
                                            // the false flag, then only this tile is marked.
                                            view.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (onToolBarListener != null) {
                                                        onToolBarListener.onPaperChangeListener(url, false);
                                                    }
                                                    resetPaper();
                                                    mRlPaperSelect.setBackgroundResource(R.drawable.bg_paper_selected);
                                                    mIvPaperSelect.setVisibility(VISIBLE);
                                                }
                                            });
                                            // Long-press deletion works as for saved custom tiles,
                                            // but it also deletes the stored file, and it stops
                                            // after the first matching URL.
                                            view.setOnLongClickListener(new OnLongClickListener() {
                                                @Override
                                                public boolean onLongClick(View view) {
                                                    new MaterialDialog.Builder(getContext())
                                                            .title("删除信纸")
                                                            .content("是否删除该自定义信纸")
                                                            .positiveText("是")
                                                            .negativeText("否").onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                                    // A tile whose check mark is showing is in use and
                                                                    // cannot be deleted.
                                                                    int visibility = view.findViewById(R.id.iv_paper_select).getVisibility();
                                                                    if (visibility == View.VISIBLE) {
                                                                        Toast.makeText(getContext(), "该信纸正在使用中", Toast.LENGTH_SHORT).show();
                                                                        return;
                                                                    }
                                                                    LCUser currentUser = LCUser.getCurrentUser();
                                                                    List<String> customPaper = currentUser.getList("customPaper");
                                                                    if (customPaper != null && customPaper.size() > 0) {
                                                                        for (int i = 0; i < customPaper.size(); i++) {
                                                                            // When the URL matches, it is removed from the list.
                                                                            // The file key is derived from the URL and, when
                                                                            // present, sent to the "deleteQiniuFileByKey" cloud
                                                                            // function. Errors from that call are only printed.
                                                                            if (url.equals(customPaper.get(i))) {
                                                                                customPaper.remove(i);
                                                                                //删除服务器上的文件
                                                                                String fileKey = StringUtils.getFileKeyFromUrl(url);
                                                                                if (fileKey != null) {
                                                                                    Map<String, Object> paramsLsit = new HashMap<String, Object>();
                                                                                    paramsLsit.put("key", fileKey);
                                                                                    LCCloud.callFunctionInBackground("deleteQiniuFileByKey", paramsLsit).subscribe(result -> { }, Throwable::printStackTrace);
                                                                                }
                                                                                // The break stops after the first match, so a URL
                                                                                // listed twice loses only one entry.
                                                                                break;
                                                                            }
                                                                        }
                                                                        currentUser.put("customPaper", customPaper);
                                                                        currentUser.saveInBackground().subscribe(ObserverBuilder.buildSingleObserver(new SaveCallback<LCObject>() {
                                                                            @Override
                                                                            public void done(LCException e) {
                                                                            }
                                                                        }));
                                                                    }
                                                                    // The tile is removed whether or not the list held
                                                                    // the URL.
                                                                    mLlCustomPaper.removeView(view);

                                                                }
                                                            }).build().show();
                                                    return true;
                                                }
                                            });
                                            // Closes the progress dialog once the tile and its
                                            // handlers are in place.
                                            dialog.dismiss();
                                        }
                                    });
                                } catch (Exception e) {
                                    // Errors thrown while posting to the UI thread are reported
                                    // the same way as a failed upload: a toast and closing the
                                    // dialog.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getContext(), "图片上传失败,请稍后重试", Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                        }
                                    });
                                    e.printStackTrace();
                                }

                            }
                        }).start();
                    } else {
                        // A failed file upload adds no tile and leaves the user's list unchanged.
                        // The error shows on the UI thread, and the dialog is dismissed there.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "图片上传失败,请稍后重试", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        });
                        e.printStackTrace();
                    }

                }
            }));
        } catch (Exception e) {
            // Catches errors thrown before the upload starts, such as building the file or its
            // name. No dialog needs closing, unless the error came after the dialog was shown.
            Toast.makeText(getContext(), "加载图片异常", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }


}
