/*
 * Exports notes to PDF from the export screen. A notebook and a kind are picked, the start and end
 * dates are set through the date picker, and wrong or empty ranges are refused before a valid
 * range writes a file. The PDF is read back to check it holds exactly the matching notes, and the
 * listed file can then be viewed, shared through a chooser and deleted. The pick and export
 * helpers share the screen field and report results through the latest toast.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.*;
import static com.dalsanex.lightnote.ui.OrganiseUi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.DatePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.model.NoteBookModel;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    /**
     * Set by the test before either helper is used.
     */
    private ExportActivity screen;

    /**
     * Opens the date dialog behind the given row and sets it daysBack days before today, so 0 is
     * today and 1 is yesterday.
     */
    private void pick(int field, int daysBack) {
        screen.findViewById(field).performClick();
        AlertDialog picker = (AlertDialog) dialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysBack);
        ((DatePicker) find(picker.getWindow().getDecorView(), DatePicker.class::isInstance)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> true);
    }

    /**
     * The result of an export is read from the latest toast, because the screen reports both
     * success and errors that way.
     */
    private String export() {
        screen.findViewById(R.id.btn_export).performClick();
        TestSupport.idleUntil(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void notebookTypeAndRangeToPdfThenViewShareDelete() throws Exception {
        freshUser();
        NoteBookModel work = book("工作");
        book("家庭");
        note(0, "report one", "第一页", work.getId(), new Date());
        note(0, "report two", "second page", work.getId(), new Date());
        note(3, "work list", "milk", work.getId(), new Date());
        note(0, "holiday", "elsewhere", null, new Date());
        makeVip();
        screen = Robolectric.buildActivity(ExportActivity.class).setup().get();
        screen.findViewById(R.id.rl_note_book).performClick();
        tap("工作");
        screen.findViewById(R.id.rl_export_type).performClick();
        tap("笔记");
        ok((MaterialDialog) dialog());
        pick(R.id.rl_startTime, 0);
        pick(R.id.rl_endTime, 1);
        // An end date before the start date is refused before any query runs.
        assertEquals("结束日期应大于开始日期", export());
        pick(R.id.rl_startTime, 3);
        // All notes are dated now, so a range ending yesterday finds none.
        assertEquals("查询数据为空", export());
        pick(R.id.rl_endTime, 0);
        export();
        // Writing the file finishes later, so the success toast is awaited.
        TestSupport.idleUntil(() -> "导出数据成功".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView files = screen.findViewById(R.id.rcv_export);
        // A file row starts with the file name before a bar, and the name begins with the notebook
        // and the kind.
        String name = rows(files).get(0).split("\\|")[0];
        assertTrue(name, name.startsWith("工作-笔记-"));
        File pdf = new File(screen.getExternalFilesDir("Documents"), "LightNote/" + name);
        PdfReader reader = new PdfReader(pdf.getPath());
        // The two pages hold the two plain notes of 工作, while the to-do in that notebook and the
        // note outside it are left out.
        assertEquals(2, reader.getNumberOfPages());
        String text = new PdfTextExtractor(reader).getTextFromPage(1) + new PdfTextExtractor(reader).getTextFromPage(2);
        reader.close();
        for (String shown : new String[]{"report one", "第一页", "report two", "second page"}) assertTrue(text, text.contains(shown));
        assertFalse(text.contains("holiday") || text.contains("work list"));

        files.getChildAt(0).performClick();
        tap("查看");
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The name is encoded in the content URI because it contains non-ASCII characters.
        assertEquals("content://com.dalsanex.lightnote.fileProvider/export/" + Uri.encode(name), view.getData().toString());
        assertEquals("application/pdf", view.getType());
        files.getChildAt(0).performClick();
        tap("分享");
        // Sharing starts a chooser whose EXTRA_INTENT carries the actual send intent.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(view.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The receiving app needs the read grant to open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        files.getChildAt(0).performClick();
        tap("删除");
        // The first tap picks delete from the row menu and the second confirms it.
        tap("删除");
        assertFalse(pdf.exists());
        assertEquals(0, rows(files).size());
    }
}
