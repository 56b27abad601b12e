/*
 * Screen for exporting notes to PDF and listing the PDFs already exported. Dialogs and date
 * pickers fill the chosen notebook index, note type and date range into fields; exportAction
 * checks them, queries NoteManager on the calling thread, then writes the PDF on a new thread. The
 * result comes back through runOnUiThread, which closes the shared progress dialog and calls
 * getExportFiles to reload the file list. Writing and listing both resolve their folder through
 * getExportDir, so new PDFs show up in the list.
 */
package com.dalsanex.lightnote.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.ActivityExportBinding;
import com.dalsanex.lightnote.manager.NoteBookManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.manager.PDFManager;
import com.dalsanex.lightnote.model.FileModel;
import com.dalsanex.lightnote.model.NoteBookModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.ui.adapter.ExportFileAdapter;
import com.dalsanex.lightnote.utils.DateUtils;
import com.dalsanex.lightnote.utils.FileUtil;
import com.philliphsu.bottomsheetpickers.date.DatePickerDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds the export filters between dialog callbacks; each filter stays as picked until the user
 * changes it.
 */
public class ExportActivity extends BaseActivity {
    private ActivityExportBinding binding;
    /**
     * Built once in onCreate as an indeterminate, non-cancelable progress dialog and reused for
     * both the query and export phases, with only its content text changed.
     */
    private MaterialDialog dialog;

    /**
     * Note type filter passed to loadNotesBetweenDay; -1 stands for the first entry "所有", and
     * entry i of the type dialog maps to i - 1.
     */
    private int noteType = -1;
    /**
     * Null until a picker sets it; exportAction refuses to run while either date is null.
     */
    private Date startDate;
    private Date endDate;
    /**
     * bookNames has one extra leading entry, "所有", so bookNames position i matches books position
     * i - 1.
     */
    private List<NoteBookModel> books = new ArrayList<>();
    private List<String> bookNames = new ArrayList<>();
    /**
     * Position picked in the notebook dialog, 0 meaning no notebook filter; also used as the
     * preselected item when the dialog reopens.
     */
    private int index = 0;
    /**
     * Filled by exportAction and read by the export thread in exportPdf; cleared at the start of
     * every export attempt.
     */
    private List<NoteModel> mExportNotes = new ArrayList<>();
    /**
     * Backing list shared with ExportFileAdapter, so getExportFiles refills it in place and then
     * notifies the adapter instead of replacing it.
     */
    private List<FileModel> mFiles;
    private ExportFileAdapter mExportFileAdapter;

    TextView mTvBookName;
    EditText mEtStartTime;
    RelativeLayout mRlStartTime;
    EditText mEtEndTime;
    RelativeLayout mRlEndTime;
    Button mBtnExport;
    Toolbar mToolbar;

    TextView mTvExportType;

    RecyclerView mRcvExport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityExportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mTvBookName = binding.tvBookName;
        mEtStartTime = binding.etStartTime;
        mRlStartTime = binding.rlStartTime;
        mEtEndTime = binding.etEndTime;
        mRlEndTime = binding.rlEndTime;
        mBtnExport = binding.btnExport;
        mToolbar = binding.title.toolbar;
        mTvExportType = binding.tvExportType;
        mRcvExport = binding.rcvExport;
        setSupportActionBar(mToolbar);
        setTitle("导出笔记");
        //init materialdialogs
        dialog = new MaterialDialog.Builder(this)
                .progress(true, 100)
                .cancelable(false)
                .theme(Theme.LIGHT)
                .build();
        // The toolbar navigation icon just closes the screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExportActivity.this.finish();
            }
        });

        //init notebooks
        bookNames.add("所有");
        // Example: with three notebooks, bookNames becomes four entries, and picking position 2
        // later selects books.get(1).
        books.addAll(NoteBookManager.getInstance(ExportActivity.this).loadNoteBooks());
        if (books != null && books.size() > 0) {
            for (int i = 0; i < books.size(); i++) {
                NoteBookModel model = books.get(i);
                bookNames.add(model.getNoteBookName());
            }
        }

        //init recycler views
        mFiles = new ArrayList<>();
        // The adapter receives the same list instance that getExportFiles later clears and
        // refills.
        mExportFileAdapter = new ExportFileAdapter(ExportActivity.this, mFiles);
        mRcvExport.setLayoutManager(new LinearLayoutManager(ExportActivity.this, RecyclerView
                .VERTICAL,false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                ExportActivity.this,RecyclerView.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        mRcvExport.addItemDecoration(dividerItemDecoration);
        mRcvExport.setAdapter(mExportFileAdapter);
        // When the adapter deletes a file, the directory is listed again so the list matches what
        // is on disk.
        mExportFileAdapter.setOnDeleteFileCallBack(new ExportFileAdapter.OnDeleteFileCallBack() {
            @Override
            public void onFileDelete() {
                getExportFiles();
            }
        });
        // Shows earlier exports as soon as the screen opens.
        getExportFiles();
        binding.rlNoteBook.setOnClickListener(v -> noteBookAction());

        binding.rlExportType.setOnClickListener(v -> exportTypeAction());

        // The row and its text field both open the same picker, so a tap on either sets the start
        // date.
        binding.rlStartTime.setOnClickListener(v -> startTimeAction());

        binding.etStartTime.setOnClickListener(v -> startTimeAction());

        binding.rlEndTime.setOnClickListener(v -> endTimeAction());

        binding.etEndTime.setOnClickListener(v -> endTimeAction());
        binding.btnExport.setOnClickListener(v -> exportAction());

    }

    /**
     * Shows bookNames with the current index checked; the picked position is stored and the label
     * updated.
     */
    public void noteBookAction() {
        new MaterialDialog.Builder(ExportActivity.this)
                .items(bookNames)
                .choiceWidgetColor(ColorStateList.valueOf(Color.parseColor("#333333")))
                .itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        ExportActivity.this.index = which;
                        if (index == 0) {
                            mTvBookName.setText("所有");
                        } else {
                            // Offset by one because bookNames starts with the extra "所有" entry.
                            mTvBookName.setText(books.get(index - 1).getNoteBookName());
                        }
                        return true;
                    }
                })
                .theme(Theme.LIGHT)
                .title("请选择导出的记事本")
                .build()
                .show();

    }

    /**
     * The type list order matters: position i becomes noteType i - 1, and the dialog opens with
     * noteType + 1 checked.
     */
    public void exportTypeAction() {
        new MaterialDialog.Builder(this)
                .title("选择导出类型")
                .items("所有", "笔记", "绘画", "心情", "清单", "链接", "银行卡", "账户", "思维导图")
                .itemsCallbackSingleChoice(noteType + 1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // The choice is not applied here; onPositive reads getSelectedIndex, so
                        // cancelling leaves noteType and the label unchanged.
                        return false;
                    }
                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Maps the checked position to noteType and label, e.g. position 3 gives
                        // "心情" and noteType 2.
                        if (dialog.getSelectedIndex() == 0) {
                            mTvExportType.setText("所有");
                            noteType = -1;
                        } else if (dialog.getSelectedIndex() == 1) {
                            mTvExportType.setText("笔记");
                            noteType = 0;
                        } else if (dialog.getSelectedIndex() == 2) {
                            mTvExportType.setText("绘画");
                            noteType = 1;
                        } else if (dialog.getSelectedIndex() == 3) {
                            mTvExportType.setText("心情");
                            noteType = 2;
                        } else if (dialog.getSelectedIndex() == 4) {
                            mTvExportType.setText("清单");
                            noteType = 3;
                        } else if (dialog.getSelectedIndex() == 5) {
                            mTvExportType.setText("链接");
                            noteType = 4;
                        } else if (dialog.getSelectedIndex() == 6) {
                            mTvExportType.setText("银行卡");
                            noteType = 5;
                        } else if (dialog.getSelectedIndex() == 7) {
                            mTvExportType.setText("账户");
                            noteType = 6;
                        } else if (dialog.getSelectedIndex() == 8) {
                            mTvExportType.setText("思维导图");
                            noteType = 7;
                        }
                    }
                })
                .show();
    }

    /**
     * Picker opens on day 1 of the current month, and dates after now cannot be chosen.
     */
    public void startTimeAction() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        // Start is set to 00:00:00.000 of the chosen day so notes from the whole
                        // first day fall inside the range.
                        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        startDate = calendar.getTime();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        mEtStartTime.setText(formatter.format(startDate));
                        mEtStartTime.setTextColor(Color.parseColor("#191919"));
                    }
                },
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                1 // Inital day selection
        );
        dpd.setMaxDate(now);
        dpd.setAccentColor(Color.parseColor("#FED82E"));
        dpd.show(getSupportFragmentManager(), "选择导出时间");

    }

    /**
     * Picker opens on today, and no date after now can be chosen.
     */
    public void endTimeAction() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        // End is set to 23:59:59 of the chosen day so the whole last day is
                        // included; picking the same day for start and end covers that single day.
                        calendar.set(year, monthOfYear, dayOfMonth, 23, 59, 59);
                        endDate = calendar.getTime();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        mEtEndTime.setText(formatter.format(endDate));
                        mEtEndTime.setTextColor(Color.parseColor("#191919"));
                    }
                },
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Inital day selection
        );
        dpd.setMaxDate(now);
        dpd.setAccentColor(Color.parseColor("#FED82E"));
        dpd.show(getSupportFragmentManager(), "选择导出时间");

    }

    /**
     * The chosen notebook ("所有" for any), the dates and noteType go to loadNotesBetweenDay below;
     * the notebook's name also goes into the PDF file name.
     */
    public void exportAction() {
        // Cleared first so notes from an earlier export are not written again.
        mExportNotes.clear();
        if (startDate == null) {
            ExportActivity.this.toast("尚未选择开始时间");
            return;
        }

        if (endDate == null) {
            ExportActivity.this.toast("尚未选择结束时间");
            return;
        }
        // A positive difference means start is after end; equal days pass because end sits at
        // 23:59:59 of its day.
        long interval = startDate.getTime() - endDate.getTime();
        if (interval > 0) {
            ExportActivity.this.toast("结束日期应大于开始日期");
            return;
        }

        dialog.setContent("正在查询数据中...");
        // The query below runs on this thread while the dialog is showing.
        dialog.show();
        //load notes in the selected date range
        List<NoteModel> datas = NoteManager.getInstance(ExportActivity.this).loadNotesBetweenDay(startDate,
                endDate, noteType, index == 0 ? null : books.get(index - 1).getId());
        // Null or empty query results leave mExportNotes empty, which the next check turns into
        // the "查询数据为空" toast.
        if (datas != null && datas.size() > 0) {
            mExportNotes.addAll(datas);
        }
        if (mExportNotes == null || mExportNotes.size() <= 0) {
            dialog.dismiss();
            ExportActivity.this.toast("查询数据为空");
            return;
        }
        dialog.setContent("正在导出数据中...");
        // PDF generation runs on a new thread; the dialog stays open until exportPdf dismisses it
        // on the UI thread.
        new Thread(new Runnable() {      //开始执行导出任务
            @Override
            public void run() {
                // The notebook label is used in the file name, so path separators are swapped for
                // underscores to keep the file inside the export folder, e.g. "A/B" becomes "A_B".
                String bookName = mTvBookName.getText().toString().replace(File.separatorChar, '_');
                String type = mTvExportType.getText().toString();
                // Name format is notebook-type-start-end.pdf, e.g. "所有-笔记-<start>-<end>.pdf" with
                // both dates formatted by DateUtils.formatDate.
                String fileName = bookName + "-" + type + "-" + DateUtils.formatDate(startDate) + "-" + DateUtils.formatDate(endDate) + ".pdf";
                exportPdf(fileName);
            }
        }).start();
    }

    /**
     * Runs on the export thread; every outcome, including an exception, posts to the UI thread to
     * dismiss the dialog and show a toast.
     */
    private void exportPdf(String pdfName) {
        try {
            // Creates the folder on first export, since getExportFiles returns early while it does
            // not exist.
            File file = getExportDir();
            if (!file.exists()) {
                file.mkdirs();
            }
            File pdfFile = new File(file, pdfName);
            // generatePDF reports success as a boolean; only on true is the file list reloaded.
            boolean success = PDFManager.getInstance(ExportActivity.this).generatePDF(mExportNotes, pdfFile
                    .getAbsolutePath());
            if (success) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        getExportFiles();
                        toast("导出数据成功");
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        toast("导出失败，请稍后重试");
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions are shown to the user as their localized message rather than rethrown, so
            // the thread ends quietly.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    toast(e.getLocalizedMessage());
                }
            });
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so a dialog still showing when the activity is destroyed does not outlive
        // its window.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Rebuilds mFiles from the export folder; called at startup, after a delete and after a
     * successful export.
     */
    private void getExportFiles() {
        mFiles.clear();
        File pdfDir = getExportDir();
        if (!pdfDir.exists()) {
            return;
        }
        File[] files = pdfDir.listFiles();
        // listFiles returns null when the path cannot be read as a directory, so this is treated
        // like an empty folder.
        if (files == null || files.length == 0) {
            mExportFileAdapter.notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            FileModel model = new FileModel();
            model.setFileName(file.getName());
            model.setFileSize(FileUtil.formatFileSize(file.length()));
            model.setFileCreateDate(FileUtil.getFileLastModifiedTime(file));
            // Rebuilt from the folder and file name, giving the same absolute path used when the
            // PDF was written.
            File lastFile = new File(pdfDir, file.getName());
            model.setFilePath(lastFile.getAbsolutePath());
            mFiles.add(model);
        }
        //update adapter
        mExportFileAdapter.notifyDataSetChanged();
    }

    /**
     * Shared by export and listing so both use one folder, a LightNote subfolder of the app's
     * documents directory.
     */
    private File getExportDir() {
        File baseDir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (baseDir != null) {
            return new File(baseDir, "LightNote");
        }
        // getExternalFilesDir returns null when shared storage is unavailable, so internal app
        // storage is used instead.
        return new File(getFilesDir(), "LightNote");
    }
}
