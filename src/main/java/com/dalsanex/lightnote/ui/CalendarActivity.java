/*
 * Shows a month calendar whose days are marked when notes exist, and lists the notes of the
 * selected day beneath it. getData loads one month into mMonthNotes, getMarkData turns that month
 * into calendar marks, and getSameDateNotes filters mMonthNotes into mNotes, which is the list the
 * adapter displays. currentYear, currentMonth and currentDay are shared by the calendar listeners,
 * the refresh event handler and writeAction; the month is kept 0-based as in java.util.Calendar,
 * while the calendar widget reports 1-based months. Deleting a note posts RefreshNoteDataEvent,
 * which this activity also receives and uses to reload the current month.
 */
package com.dalsanex.lightnote.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.dalsanex.lightnote.databinding.ActivityCalendarBinding;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteDataEvent;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.ui.adapter.CollectListAdapter;
import com.dalsanex.lightnote.utils.DateUtils;
import com.dalsanex.lightnote.widget.WriteSheetDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日历界面
 */
public class CalendarActivity extends BaseActivity {
    CalendarView mCalendarView;
    RecyclerView mRcvBill;
    FloatingActionButton mFab;
    TextView mTvSumNote;
    LinearLayout mLayoutEmpty;
    CalendarLayout mCalendarLayout;
    Toolbar mToolbar;
    RelativeLayout mRlHead;
    /**
     * Selected year; the month-change and select listeners keep it in step with the calendar, and
     * every reload reads it.
     */
    private int currentYear;
    /**
     * 0-based month, where January is 0. Months from the calendar widget are reduced by 1 before
     * being stored here, and getSchemeCalendar adds the 1 back.
     */
    private int currentMonth;
    /**
     * Selected day of month. A month change leaves it unchanged, so the new month is filtered on
     * the same day number.
     */
    private int currentDay;
    /**
     * Notes of the selected day, newest first. The adapter is given this list object in onCreate,
     * and the code only clears and refills it in place, each time followed by
     * notifyDataSetChanged.
     */
    private List<NoteModel> mNotes = new ArrayList<>();
    /**
     * Every note the NoteManager returned for the current month; it is the source for both the
     * calendar marks and the day filter.
     */
    private List<NoteModel> mMonthNotes = new ArrayList<>();
    private CollectListAdapter mNoteAdapter;

    private ActivityCalendarBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCalendarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mCalendarView = binding.calendarView;
        mRcvBill = binding.rcvBill;
        mFab = binding.fab;
        mTvSumNote = binding.tvSumNote;
        mLayoutEmpty = binding.layoutEmpty;
        mCalendarLayout = binding.calendarLayout;
        mToolbar = binding.title.toolbar;
        mRlHead = binding.rlHead;

        // Registered here and unregistered only in onDestroy, so onRefreshNoteDataEvent keeps
        // firing while another activity covers this one.
        EventManager.register(this);

        binding.fab.setOnClickListener(view -> {
            writeAction();
        });

        setSupportActionBar(mToolbar);
        setTitle("日历");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mNoteAdapter = new CollectListAdapter(this, mNotes);
        mRcvBill.setLayoutManager(new LinearLayoutManager(this));
        mRcvBill.setAdapter(mNoteAdapter);

        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                currentYear = year;
                // The widget's month is 1-based; storing month - 1 keeps currentMonth in
                // java.util.Calendar form for the NoteManager query and the day filter.
                currentMonth = month - 1;

                // currentDay is not changed here, so getData filters the new month on the day
                // number selected before.
                getData(currentYear, currentMonth);

                // Zero-pads one-digit months: month 3 gives year + "年03月", while month 11 gives
                // year + "年11月".
                if (month < 10) {
                    setTitle(year + "年0" + month + "月");
                } else {
                    setTitle(year + "年" + month + "月");
                }

            }
        });

        // 监听点击事件
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            // 选择哪一月哪一天
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                int year = calendar.getYear();
                int month = calendar.getMonth();
                int day = calendar.getDay();

                // The 0-based month is passed directly because the current fields are only updated
                // after this call. The day list is rebuilt from mMonthNotes without querying the
                // NoteManager again.
                getSameDateNotes(year, month - 1, day);
                currentYear = year;
                currentMonth = month - 1;
                currentDay = day;

                if (month < 10) {
                    setTitle(year + "年0" + month + "月");
                } else {
                    setTitle(year + "年" + month + "月");
                }
            }
        });

        // Starts on today's date. The java.util.Calendar month is already 0-based, so getData
        // needs no adjustment.
        java.util.Calendar cd = java.util.Calendar.getInstance();
        cd.setTime(new Date(System.currentTimeMillis()));
        currentYear = cd.get(java.util.Calendar.YEAR);
        currentMonth = cd.get(java.util.Calendar.MONTH);
        currentDay = cd.get(java.util.Calendar.DAY_OF_MONTH);

        getData(currentYear, currentMonth);
        // The first title comes from DateUtils rather than from the zero-padding the listeners
        // use.
        setTitle(DateUtils.formatYearAndMonth(cd.getTime()));

        mNoteAdapter.setmOnItemClickListener(new CollectListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickAction(NoteModel note, int position) {
                NoteDetailInfoActivity.actionStart(CalendarActivity.this, note.getId(), null);
            }
        });

        mNoteAdapter.setOnMenuActionClickListener(new CollectListAdapter.OnMenuActionClickListener() {
            @Override
            public void onMoreAction(NoteModel note, int position) {
                // Bottom sheet with two items, edit then delete; the listener treats position 0 as
                // edit and any other position as delete.
                final QMUIBottomSheet dialog = new QMUIBottomSheet.BottomListSheetBuilder(CalendarActivity.this)
                        .addItem("编辑")
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {

                                dialog.dismiss();
                                if (position == 0) {
                                    // Note types 0 to 7 each map to one editor activity, which
                                    // receives the whole note under the "NOTE" extra; a type
                                    // outside 0 to 7 opens nothing.
                                    if (note.getNoteType() == 0) {
                                        Intent intent = new Intent(CalendarActivity.this, AddNoteActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 1) {
                                        Intent intent = new Intent(CalendarActivity.this, AddDrawActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 2) {
                                        Intent intent = new Intent(CalendarActivity.this, AddMoodActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 3) {
                                        Intent intent = new Intent(CalendarActivity.this, AddToDoActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 4) {
                                        Intent intent = new Intent(CalendarActivity.this, AddLinkActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 5) {
                                        Intent intent = new Intent(CalendarActivity.this, AddBankCardActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 6) {
                                        Intent intent = new Intent(CalendarActivity.this, AddAccountActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 7) {
                                        Intent intent = new Intent(CalendarActivity.this, AddMindActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    }

                                } else {
                                    dialog.dismiss();

                                    // Deletion asks for confirmation first; only the positive
                                    // button moves the note to the recycle bin.
                                    MaterialDialog materialDialog = new MaterialDialog.Builder(CalendarActivity.this)
                                            .title("删除提示")
                                            .content("删除该数据后该数据将会被放入回收站内！")
                                            .positiveText("确定")
                                            .negativeText("取消")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    dialog.dismiss();
                                                    // deleteNoteToBin runs on a worker thread. The UI
                                                    // changes are posted back with runOnUiThread only if
                                                    // the activity is neither finishing nor destroyed.
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            NoteManager.getInstance(CalendarActivity.this).deleteNoteToBin(note);

                                                            if (CalendarActivity.this != null && !isFinishing() && !isDestroyed()) {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // This event also reaches this activity's own
                                                                        // onRefreshNoteDataEvent, which reloads the current
                                                                        // month from the NoteManager and rebuilds the marks.
                                                                        EventManager.postRefreshNoteEvent(new RefreshNoteDataEvent());
                                                                        toast("删除成功");
                                                                        mNotes.remove(note);
                                                                        mNoteAdapter.notifyDataSetChanged();
                                                                        // Removing the day's last note shows the empty
                                                                        // placeholder.
                                                                        if (mNotes.isEmpty()) {
                                                                            mLayoutEmpty.setVisibility(View.VISIBLE);
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }).start();
                                                }
                                            })
                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .build();
                                    materialDialog.show();
                                }
                            }
                        }).addItem("删除")
                        .setGravityCenter(true)
                        .setAddCancelBtn(true)
                        .build();
                dialog.show();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so EventBus stops delivering refresh events
        // once the activity is destroyed.
        EventManager.unregister(this);
    }

    /**
     * Rebuilds the calendar marks from mMonthNotes. Marks are always cleared first, and
     * setSchemeDate is only called when the month has notes, so an empty month ends with no marks.
     */
    private void getMarkData() {
        Map<String, Calendar> map = new HashMap<>();
        mCalendarView.clearSchemeDate();
        if (mMonthNotes != null && mMonthNotes.size() > 0) {
            for (int i = 0; i < mMonthNotes.size(); i++) {
                NoteModel noteModel = mMonthNotes.get(i);
                java.util.Calendar cal = java.util.Calendar.getInstance();
                cal.setTime(noteModel.getNoteDate());
                // The key is the string form of the scheme calendar for that day, so several notes
                // on one day (say two on the 5th) collapse into one map entry and one mark. Year
                // and month come from the current fields, so only the day of month is taken from
                // the note's date.
                String scheme = getSchemeCalendar(currentYear, currentMonth, cal.get(java.util.Calendar.DAY_OF_MONTH)).toString();
                map.put(scheme, getSchemeCalendar(currentYear, currentMonth, cal.get(java.util.Calendar.DAY_OF_MONTH)));
            }
            mCalendarView.setSchemeDate(map);
        }
    }


    /**
     * Reloads one month (0-based) into mMonthNotes, then refreshes the marks and the day list.
     * Every caller passes currentYear and currentMonth, which getMarkData and getSameDateNotes
     * also read.
     */
    private void getData(int year, int month) {
        mMonthNotes.clear();
        List<NoteModel> notes = NoteManager.getInstance(CalendarActivity.this).loadNotesByYearAndMonth(year, month);
        if (notes != null && notes.size() > 0) {
            mMonthNotes.addAll(notes);
            getMarkData();
            // With notes present, the selected day is filtered, and that filter decides whether
            // the list or the empty view shows.
            getSameDateNotes(currentYear, currentMonth, currentDay);
        } else {
            // Empty month: the marks are cleared and the list views are hidden directly, without
            // going through getSameDateNotes.
            getMarkData();
            mRlHead.setVisibility(View.GONE);
            mRcvBill.setVisibility(View.GONE);
            mLayoutEmpty.setVisibility(View.VISIBLE);
            // Month-only mode is used whenever there is nothing to list; getSameDateNotes switches
            // to month-and-week mode when the day has notes.
            mCalendarLayout.setModeOnlyMonthView();
        }
    }


    /**
     * Converts a 0-based month back to the widget's 1-based month: month 0 and day 5 become a
     * Calendar with month 1 and day 5.
     */
    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month + 1);
        calendar.setDay(day);
        return calendar;
    }

    /**
     * Fills mNotes with the notes in mMonthNotes whose year, month and day equal the arguments.
     * The month is 0-based and is compared directly with NoteModel.getMonth(). A day outside the
     * loaded month matches nothing and leads to the empty view.
     */
    private void getSameDateNotes(int year, int month, int dayOfMonth) {
        mNotes.clear();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.set(java.util.Calendar.YEAR, year);
        cal.set(java.util.Calendar.MONTH, month);
        cal.set(java.util.Calendar.DAY_OF_MONTH, dayOfMonth);
        if (mMonthNotes != null && mMonthNotes.size() > 0) {
            for (int i = 0; i < mMonthNotes.size(); i++) {
                NoteModel note = mMonthNotes.get(i);

                if (note.getYear() == year && note.getMonth() == month && note.getDay() == dayOfMonth) {
                    mNotes.add(note);
                }
            }
        }
        if (mNotes != null && mNotes.size() > 0) {
            // Sorts newest first by creation time: createdAt values 2000 and 1000 come out as
            // 2000, then 1000. Long.compare avoids the overflow that subtracting two longs could
            // produce.
            Collections.sort(mNotes, new Comparator<NoteModel>() {
                @Override
                public int compare(NoteModel o1, NoteModel o2) {
                    return Long.compare(o2.getCreatedAt().getTime(), o1.getCreatedAt().getTime());
                }
            });

            // Shows the count (three notes give "共计3篇笔记") and enables both the month and the week
            // view modes.
            mTvSumNote.setText("共计" + mNotes.size() + "篇笔记");
            mRlHead.setVisibility(View.VISIBLE);
            mRcvBill.setVisibility(View.VISIBLE);
            mLayoutEmpty.setVisibility(View.GONE);
            mCalendarLayout.setModeBothMonthWeekView();
        } else {
            mRlHead.setVisibility(View.GONE);
            mRcvBill.setVisibility(View.GONE);
            mLayoutEmpty.setVisibility(View.VISIBLE);
            mCalendarLayout.setModeOnlyMonthView();
        }
        // Notified in both branches, so the adapter reflects the new contents of mNotes either
        // way.
        mNoteAdapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread, so getData can touch views; it reloads the month currently
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNoteDataEvent(RefreshNoteDataEvent event) {
        getData(currentYear, currentMonth);
    }


    /**
     * Opens the write picker; the chosen item starts an editor for a new note dated on the
     * selected day.
     */
    public void writeAction() {
        WriteSheetDialog writeSheetDialog = new WriteSheetDialog(CalendarActivity.this);
        writeSheetDialog.setOnItemClickListener(new WriteSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(boolean isVip, int position) {
                // Built from the selected date at 00:00:00.000 local time, and its millisecond
                // value is passed as the new note's date. Clearing all four time fields gives
                // every new note written from one day the same timestamp.
                java.util.Calendar cal = java.util.Calendar.getInstance();
                cal.set(java.util.Calendar.YEAR, currentYear);
                cal.set(java.util.Calendar.MONTH, currentMonth);
                cal.set(java.util.Calendar.DAY_OF_MONTH, currentDay);
                cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
                cal.set(java.util.Calendar.SECOND, 0);
                cal.set(java.util.Calendar.MINUTE, 0);
                cal.set(java.util.Calendar.MILLISECOND, 0);
                // The dialog's isVip flag marks a member-only item. Ordinary items 0 to 6 each
                // open an editor with the date under "NOTE_DATE", except item 2, which goes to
                // ChooseMoodActivity under that activity's NOTE_DATE key.
                if (!isVip) {
                    if (position == 0) {
                        Intent intent = new Intent(CalendarActivity.this, AddNoteActivity.class);
                        intent.putExtra("NOTE_DATE", cal.getTimeInMillis());
                        startActivity(intent);
                    } else if (position == 1) {
                        Intent intent = new Intent(CalendarActivity.this, AddDrawActivity.class);
                        intent.putExtra("NOTE_DATE", cal.getTimeInMillis());
                        startActivity(intent);
                    } else if (position == 2) {
                        Intent intent = new Intent(CalendarActivity.this, ChooseMoodActivity.class);
                        intent.putExtra(ChooseMoodActivity.NOTE_DATE, cal.getTimeInMillis());
                        startActivity(intent);
                    } else if (position == 3) {
                        Intent intent = new Intent(CalendarActivity.this, AddToDoActivity.class);
                        intent.putExtra("NOTE_DATE", cal.getTimeInMillis());
                        startActivity(intent);
                    } else if (position == 4) {
                        Intent intent = new Intent(CalendarActivity.this, AddLinkActivity.class);
                        intent.putExtra("NOTE_DATE", cal.getTimeInMillis());
                        startActivity(intent);
                    } else if (position == 5) {
                        Intent intent = new Intent(CalendarActivity.this, AddBankCardActivity.class);
                        intent.putExtra("NOTE_DATE", cal.getTimeInMillis());
                        startActivity(intent);
                    } else if (position == 6) {
                        Intent intent = new Intent(CalendarActivity.this, AddAccountActivity.class);
                        intent.putExtra("NOTE_DATE", cal.getTimeInMillis());
                        startActivity(intent);
                    }
                } else {
                    // For member-only items, the activity's own isVip() decides. When it returns
                    // false, VipActivity opens instead; otherwise position 0 opens AddMindActivity
                    // and other positions do nothing.
                    if (!isVip()) {
                        startActivity(new Intent(CalendarActivity.this, VipActivity.class));
                    } else {
                        if (position == 0) {
                            Intent intent = new Intent(CalendarActivity.this, AddMindActivity.class);
                            intent.putExtra("NOTE_DATE", cal.getTimeInMillis());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        writeSheetDialog.show();
    }

}
