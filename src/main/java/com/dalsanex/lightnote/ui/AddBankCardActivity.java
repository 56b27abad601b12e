/*
 * Lets the user enter or edit a bank card as a note. Five text fields feed a live card preview,
 * and a card number that passes the Luhn check also fills in the bank name, card type and icon.
 * Saving builds or updates a BankCardModel from the fields and lets the base class prepare the
 * note, then stores card and note on a background thread, clears the draft and finishes. For a new
 * card the field values are kept as a JSON draft in shared preferences, and that draft is read
 * back only when no card has been loaded. The menu offers a color chooser and, for VIP users, a
 * camera capture whose image is both sampled for a background color and sent to the OCR service to
 * fill the fields.
 */
package com.dalsanex.lightnote.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.palette.graphics.Palette;
import androidx.viewbinding.ViewBinding;

import cn.leancloud.LCUser;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.ActivityBankCardBinding;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteDataEvent;
import com.dalsanex.lightnote.manager.BankCardManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.BankCardModel;
import com.dalsanex.lightnote.utils.BankInfoUtils;
import com.dalsanex.lightnote.utils.ColorUtils;
import com.dalsanex.lightnote.utils.FileUtil;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.UUIDUtils;
import com.dalsanex.lightnote.widget.BankCardView;
import com.nanchen.bankcardutil.ContentWithSpaceEditText;

import java.io.File;
import java.util.Date;

/**
 * 添加银行卡
 */

public class AddBankCardActivity extends BaseAddActivity implements ColorChooserDialog.ColorCallback {

    /**
     * Inflated in onCreateViewBinding; the view fields below are aliases taken from it there, so
     * they are null before that call.
     */
    ActivityBankCardBinding binding;

    /**
     * Live preview of the card; its background color, kept as a hex string, is read by save, draft
     * and change detection.
     */
    BankCardView mCreditCardView;
    ContentWithSpaceEditText mBankCardEt;
    EditText mEtBankName;
    EditText mEtOpenBankName;
    EditText mEtBankType;
    EditText mEtBankHolderName;
    LinearLayout mLlRoot;
    ImageView mIvBank;

    /**
     * Null for a new card until generateCard creates it, or loaded by initData when editing;
     * readDraft treats a non-null value as edit mode and skips the draft.
     */
    private BankCardModel mBankCardModel;
    /**
     * Matched in onActivityResult to recognise the result of the camera capture started from the
     * OCR menu item.
     */
    public final int REQUEST_CODE_BANKCARD = 10023;

    @Override
    public int layout() {
        return R.layout.activity_bank_card;
    }

    @Override
    public int noteType() {
        return 5;
    }

    @Override
    protected ViewBinding onCreateViewBinding(){
        binding = ActivityBankCardBinding.inflate(getLayoutInflater());

        mCreditCardView = binding.creditCardView;
        mBankCardEt = binding.bankCardEt;
        mEtBankName = binding.etBankName;
        mEtOpenBankName = binding.etOpenBankName;
        mEtBankType = binding.etBankType;
        mEtBankHolderName = binding.etBankHolderName;
        mLlRoot = binding.llRoot;
        // The bank icon is looked up by id inside the preview view, not taken from the binding.
        mIvBank = mCreditCardView.findViewById(R.id.iv_bank);

        return binding;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A draft is written when instance state is saved for a new note.
        if (mNote == null) {
            saveDraft();
        }
    }

    /**
     * 利用luhn算法校验银行卡
     * 这里必须这么检查: 1. 如果不符合位数,就直接false 2. 如果符合,就一侧对应的最后一位,然后再匹配最后一位(检验位)
     * @param cardNo  卡号
     * @return true 为通过验证,false为不合法.
     */
    private boolean checkBankCard(String cardNo) {

        // Accepts 15 to 19 characters inclusive, so a 16-digit number goes on to the digit check
        // and a 14-digit one fails here; this also keeps the substring below non-empty.
        if (cardNo.length() < 15) {
            return false;
        } else if (cardNo.length() > 19) {
            return false;
        }

        // The check digit is computed from every character but the last and compared with the
        // last; 'N' means the prefix was not all digits.
        char bit = getBankCardCheckCode(cardNo.substring(0, cardNo.length() - 1));
        if (bit == 'N') {
            return false;
        }
        return cardNo.charAt(cardNo.length() - 1) == bit;
    }


    /**
     * 利用luhn算法校验银行卡最后一位的检验码,获取正确检验码
     * @param nonCheckCodeCardId  卡号(去除检验位)
     * @return 正确的检验码,传入的不是数字时返回 'N'
     */
    private char getBankCardCheckCode(String nonCheckCodeCardId){

        // matches("\\d+") requires every character to be a digit, so a string with spaces returns
        // 'N'; callers strip spaces before calling.
        if(nonCheckCodeCardId == null || nonCheckCodeCardId.trim().length() == 0
                || !nonCheckCodeCardId.matches("\\d+")) {
            //如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeCardId.trim().toCharArray();
        int luhmSum = 0;
        // j counts positions from the rightmost digit of the prefix, so every digit at an even j
        // is doubled, since the check digit will later sit to its right.
        for(int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if(j % 2 == 0) {
                k *= 2;
                // Sums the digits of the doubled value, e.g. 8 doubles to 16, giving 1 + 6 = 7.
                k = k/10 + k%10;
            }
            luhmSum += k;
        }
        // Returns the digit that lifts the sum to a multiple of ten. For the prefix 7992739871 the
        // sum is 2+7+7+9+6+7+4+9+9+7 = 67, 67 % 10 = 7, so the check digit is '3'.
        return (luhmSum % 10 == 0) ? '0' : (char)((10 - luhmSum % 10) + '0');
    }

    @Override
    protected void generateCard() {

        // A new model gets a fresh id, a creation time and status 0; an existing model that
        // belongs to a loaded note is marked with status 1.
        if(mBankCardModel == null){
            mBankCardModel = new BankCardModel();
            mBankCardModel.setId(UUIDUtils.createOrderId());

            mBankCardModel.setCreatedAt(new Date(System.currentTimeMillis()));
            mBankCardModel.setSysStatus(0);
        }else if(mNote != null) {
            mBankCardModel.setSysStatus(1);
        }

        // Assumes a logged-in user, since getObjectId is called on the result directly.
        LCUser user = LCUser.currentUser();
        mBankCardModel.setUserId(user.getObjectId());

        // Spaces are removed so the stored number holds only the digits as typed.
        String bankNum = mBankCardEt.getText().toString().replace(" ", "");
        mBankCardModel.setBankNumber(bankNum);
        mBankCardModel.setBankName(mEtBankName.getText().toString());
        mBankCardModel.setBankCardType(mEtBankType.getText().toString());
        mBankCardModel.setBankHolderName(mEtBankHolderName.getText().toString());
        mBankCardModel.setOpenBank(mEtOpenBankName.getText().toString());
        mBankCardModel.setBankBg(mCreditCardView.getmBgColor());

        // All fields are copied before this check, so a refused save still leaves the model
        // created, but nothing is written.
        if(TextUtils.isEmpty(mBankCardModel.getBankNumber())){
            Toast.makeText(this, "您输入的银行卡号为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The next line reads mNote's id, so the base call is expected to leave mNote set.
        super.generateCard();

        mBankCardModel.setRelativeId(mNote.getId());
        mBankCardModel.setUpdatedAt(new Date(System.currentTimeMillis()));

        // Storage runs off the UI thread: card first, then note, then the draft key is cleared by
        // writing null. The refresh event, toast and finish are posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                BankCardManager.getInstance(AddBankCardActivity.this).save(mBankCardModel);

                NoteManager.getInstance(AddBankCardActivity.this).save(mNote);

                SharedPreferencesUtils.setParam(AddBankCardActivity.this, "draft_bank_card", null);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        EventManager.postRefreshNoteEvent(new RefreshNoteDataEvent());
                        toast("保存成功");
                        finish();
                    }
                });

            }
        }).start();
    }

    private void onCheckCard(){
        // Empty input is skipped; a number that fails the Luhn check leaves the bank name, type
        // and icon as they were.
        String cardNo = mBankCardEt.getText().toString().replace(" ", "");
        if (!TextUtils.isEmpty(cardNo)) {
            if (checkBankCard(cardNo)) {

                BankInfoUtils bankInfoUtils = new BankInfoUtils(cardNo);
                mEtBankName.setText(bankInfoUtils.getBankName());
                mEtBankType.setText(bankInfoUtils.getCardType());
                mIvBank.setImageResource(bankInfoUtils.getBankIcon());
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();

        mBankCardEt.requestFocus();
        // The listener removes itself on the first layout pass, so the keyboard is requested once.
        mBankCardEt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBankCardEt.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                //弹出软键盘
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mBankCardEt, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        mBankCardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs on every edit, updating the preview and re-running the card check.
                // onCheckCard only writes to other fields, so this watcher does not trigger
                // itself.
                mCreditCardView.setBankNumber(s.toString());
                onCheckCard();
            }
        });

        mEtBankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                mCreditCardView.setBankName(s.toString());
            }
        });

        mEtBankType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The type is trimmed before it reaches the preview; the other fields are passed
                // as typed.
                mCreditCardView.setBankType(s.toString().trim());
            }
        });

        mEtBankHolderName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                mCreditCardView.setBankHolderName(s.toString());
            }
        });

        mEtOpenBankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                mCreditCardView.setOpenBank(s.toString());
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Editing an existing note: the card is loaded by the note's id. Setting the number first
        // fires its watcher, which may overwrite bank name and type from the lookup; the following
        // setText calls then restore the stored values, so the loaded data wins.
        if (mNote != null) {
            mBankCardModel = BankCardManager.getInstance(this).loadBankCard(mNote.getId());
            mCreditCardView.setCardInfo(mBankCardModel);

            mBankCardEt.setText(mBankCardModel.getBankNumber());
            mEtBankName.setText(mBankCardModel.getBankName());
            mEtBankType.setText(mBankCardModel.getBankCardType());
            mEtBankHolderName.setText(mBankCardModel.getBankHolderName());
            mEtOpenBankName.setText(mBankCardModel.getOpenBank());

        }
    }

    @Override
    public void saveNote() {
        generateCard();
    }

    @Override
    public void saveDraft() {
        // Only fields whose text is non-null are stored, under fixed keys; the number is stored
        // without spaces and the color as the preview's hex string.
        JSONObject jsonObject = new JSONObject();
        if(mEtOpenBankName.getText() != null){
            jsonObject.put("openBankName", mEtOpenBankName.getText().toString());
        }
        if(mEtBankHolderName.getText() != null){
            jsonObject.put("holderName", mEtBankHolderName.getText().toString());
        }
        if(mEtBankName.getText() != null){
            jsonObject.put("bankName", mEtBankName.getText().toString());
        }
        if(mEtBankType.getText() != null){
            jsonObject.put("bankType", mEtBankType.getText().toString());
        }
        if(mCreditCardView.getmBgColor() != null){
            jsonObject.put("bankColor", mCreditCardView.getmBgColor());
        }
        if(mBankCardEt.getText() != null){
            jsonObject.put("bankNumber", mBankCardEt.getText().toString().replace(" ", ""));
        }

        // Same key that generateCard clears after a successful save.
        SharedPreferencesUtils.setParam(this, "draft_bank_card", jsonObject.toJSONString());
    }

    @Override
    public void readDraft() {

        // A card is already loaded, so the draft would overwrite real data.
        if(mBankCardModel != null){
            //非新增状态下的草稿不让读取
            return;
        }

        String draft = SharedPreferencesUtils.getParam(this, "draft_bank_card", null);
        if(draft == null){
            return;
        }

        // A stored value that parses to null is ignored.
        JSONObject jsonObject = JSONObject.parseObject(draft);
        if(jsonObject == null){
            return;
        }

        // The number is restored first; its watcher may fill bank name and type from the lookup,
        // but those are then replaced by the drafted values whenever the draft holds them.
        if(jsonObject.containsKey("bankNumber") && jsonObject.getString("bankNumber") != null){
            String bankNumber = jsonObject.getString("bankNumber").replace(" ", "");
            // Each drafted field is written both to its edit text and to the preview.
            mBankCardEt.setText(bankNumber);
            mCreditCardView.setBankNumber(bankNumber);
        }

        if(jsonObject.containsKey("openBankName") && jsonObject.getString("openBankName") != null){
            mEtOpenBankName.setText(jsonObject.getString("openBankName"));
            mCreditCardView.setOpenBank(jsonObject.getString("openBankName"));
        }

        if(jsonObject.containsKey("holderName") && jsonObject.getString("holderName") != null){
            mEtBankHolderName.setText(jsonObject.getString("holderName"));
            mCreditCardView.setBankHolderName(jsonObject.getString("holderName"));
        }

        if(jsonObject.containsKey("bankName") && jsonObject.getString("bankName") != null){
            mEtBankName.setText(jsonObject.getString("bankName"));
            mCreditCardView.setBankName(jsonObject.getString("bankName"));
        }

        if(jsonObject.containsKey("bankType") && jsonObject.getString("bankType") != null){
            mEtBankType.setText(jsonObject.getString("bankType"));
            mCreditCardView.setBankType(jsonObject.getString("bankType"));
        }

        if(jsonObject.containsKey("bankColor") && jsonObject.getString("bankColor") != null){
            mCreditCardView.setmBgColor(jsonObject.getString("bankColor"));
        }
    }

    @Override
    protected boolean contentIsChanged() {

        // Edit mode compares each field with the loaded model. For optional fields an empty stored
        // value counts as unchanged only when the field is also empty: stored "" with field "" is
        // the same, while stored "" with field "X" is a change. The card number is compared with
        // equals directly, so the stored number must be non-null.
        if(mNote != null){
            String bankNumber = mBankCardEt.getText().toString().replace(" ", "");
            boolean isSameCardNumber = mBankCardModel.getBankNumber().equals(bankNumber);
            boolean isSameBankName = !TextUtils.isEmpty(mBankCardModel.getBankName()) ? mBankCardModel.getBankName().equals(mEtBankName.getText().toString()) : TextUtils.isEmpty(mEtBankName.getText().toString());
            boolean isSameBankType = !TextUtils.isEmpty(mBankCardModel.getBankCardType()) ? mBankCardModel.getBankCardType().equals(mEtBankType.getText().toString()) : TextUtils.isEmpty(mEtBankType.getText().toString());
            boolean isSameHolderName = !TextUtils.isEmpty(mBankCardModel.getBankHolderName()) ? mBankCardModel.getBankHolderName().equals(mEtBankHolderName.getText().toString()) : TextUtils.isEmpty(mEtBankHolderName.getText().toString());
            boolean isSameOpenBank = !TextUtils.isEmpty(mBankCardModel.getOpenBank()) ? mBankCardModel.getOpenBank().equals(mEtOpenBankName.getText().toString()) : TextUtils.isEmpty(mEtOpenBankName.getText().toString());
            boolean isSameBgColor = !TextUtils.isEmpty(mBankCardModel.getBankBg()) ? mBankCardModel.getBankBg().equals(mCreditCardView.getmBgColor()) : TextUtils.isEmpty(mCreditCardView.getmBgColor());

            // The result is left in mChangedExtraData before the base check runs.
            mChangedExtraData = !(isSameCardNumber && isSameBankName && isSameBankType && isSameHolderName && isSameOpenBank && isSameBgColor);

        }else {
            //新建的笔记时，只要银行卡账号一项有值了，就允许生成草稿
            mChangedExtraData = !TextUtils.isEmpty(mBankCardEt.getText().toString());
        }

        return super.contentIsChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuItem menuBackground = menu.findItem(R.id.menu_background);
        MenuItem menuOcr = menu.findItem(R.id.menu_ocr);
        menuBackground.setVisible(true);
        menuOcr.setVisible(true);

        // The chosen color comes back through onColorSelection; returning false leaves the click
        // unconsumed.
        menuBackground.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                new ColorChooserDialog.Builder(AddBankCardActivity.this, R.string.card_color)
                        .customButton(R.string.custom)
                        .backButton(R.string.back)
                        .doneButton(R.string.done)
                        .cancelButton(R.string.cancel)
                        .presetsButton(R.string.presets)
                        .customColors(new int[]{
                                -422772,
                                -11246683,
                                -1403285,
                                -13396225,
                                -11688584,
                                -2069671,
                                -7251289,
                                -8549923,
                                -14869987,
                                -3821535,
                                -730583,
                                -11907681}, null)
                        .show(getSupportFragmentManager());
                return false;
            }
        });

        menuOcr.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Only VIP users reach the camera; it writes to the file from
                // FileUtil.getSaveFile, which onActivityResult reads back. Others are sent to
                // VipActivity.
                if(isVip()){
                    startActivityForResult(new Intent(AddBankCardActivity.this, CameraActivity.class).putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath())
                            .putExtra("contentType", "bankCard"), REQUEST_CODE_BANKCARD);
                }else {
                    startActivity(new Intent(AddBankCardActivity.this, VipActivity.class));
                }
                return true;
            }
        });

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The image path is derived again from FileUtil rather than taken from the result intent,
        // so both must name the same file.
        if (requestCode == REQUEST_CODE_BANKCARD && resultCode == Activity.RESULT_OK) {
            String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            File file = new File(filePath);
            //以位图加载拍摄的图片,取其主色作为卡片背景色
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Glide's get() blocks, so this runs on its own thread; the time-based
                        // signature gives each load a new cache key, so an earlier capture saved
                        // at the same path is not reused.
                        Bitmap bitmap = Glide.with(AddBankCardActivity.this)
                                .asBitmap()
                                .signature(new ObjectKey(System.currentTimeMillis()))
                                .load(file)
                                .submit()
                                .get();
                        if(bitmap != null){
                            // Samples up to 24 colors and uses the dark vibrant swatch; when there
                            // is none, the background stays as it was.
                            Palette.generateAsync(bitmap, 24, new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(Palette palette) {
                                    Palette.Swatch vibrant = palette.getDarkVibrantSwatch();
                                    if (vibrant != null) {

                                        final int color = vibrant.getRgb();

                                        AddBankCardActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                // Converted to hex because the preview stores its
                                                // color as a string.
                                                mCreditCardView.setmBgColor(ColorUtils.intColorToHex(color));
                                            }
                                        });
                                    }
                                }
                            });
                        }else {

                            Log.d("tag", "bitmap null");
                        }

                    } catch (Exception e) {

                        // Any failure loading the image is only logged, and the card keeps its
                        // current color.
                        e.printStackTrace();
                    }
                }
            }.start();

            // 银行卡识别参数设置
            BankCardParams param = new BankCardParams();
            param.setImageFile(file);

            // 调用银行卡识别服务
            OCR.getInstance(this).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
                @Override
                public void onResult(BankCardResult result) {

                    // Setting the number fires its watcher, which may fill bank name and type from
                    // the lookup. The OCR bank name is set afterwards and wins. Only credit and
                    // debit results set the type field (信用卡 and 储蓄卡); any other type leaves it
                    // unchanged.
                    if(result != null){

                        mBankCardEt.setText(result.getBankCardNumber());
                        mEtBankName.setText(result.getBankName());

                        if(result.getBankCardType() == BankCardResult.BankCardType.Credit){
                            mEtBankType.setText("信用卡");
                        }else if (result.getBankCardType() == BankCardResult.BankCardType.Debit){
                            mEtBankType.setText("储蓄卡");
                        }
                    }

                }
                @Override
                public void onError(OCRError error) {
                }
            });
        }
    }

    @Override
    public void onColorSelection(ColorChooserDialog dialog, int selectedColor) {
        // The chosen int color is stored on the preview as a hex string, the same form used by
        // save and draft.
        mCreditCardView.setmBgColor(ColorUtils.intColorToHex(selectedColor));
    }

    @Override
    public void onColorChooserDismissed(ColorChooserDialog dialog) {

    }

}
