/*
 * Exports a list of notes to a PDF file with OpenPDF. generatePDF opens a Document over a file
 * stream and, for each note, writes a right-aligned date line, then picks an insert method by the
 * note's type code (0 to 7) and starts a new page. Each insert method loads the note's details by
 * note id through another manager, reached via the shared static context, and adds paragraphs,
 * images or tables to the same open Document. Text and mood bodies go through parseHtml, whose
 * font provider gives every HTML font the one TTF asset at 12 pt.
 */
package com.dalsanex.lightnote.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontProvider;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.dalsanex.lightnote.Constants;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.model.AccountModel;
import com.dalsanex.lightnote.model.BankCardModel;
import com.dalsanex.lightnote.model.DrawModel;
import com.dalsanex.lightnote.model.MindModel;
import com.dalsanex.lightnote.model.MoodModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.model.ToDoModel;
import com.dalsanex.lightnote.model.UrlModel;
import com.dalsanex.lightnote.utils.DateUtils;
import com.dalsanex.lightnote.utils.FileUtil;
import com.dalsanex.lightnote.utils.HtmlUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;
import java.nio.charset.Charset;
import java.util.List;

public class PDFManager {

    /**
     * Asset path of the TrueType font used everywhere; loading it with IDENTITY_H (horizontal
     * Unicode encoding) lets CJK text in titles, labels and bodies be rendered.
     */
    private static final String FONT = "assets/font/simsun.ttf";

    /**
     * Static and set only while still null, so the first non-null context passed to getInstance is
     * kept for the whole process. The insert methods need it to reach the other managers and to
     * load drawables, so getInstance must be called with a context before any export.
     */
    private static Context mContext;

    /**
     * Created eagerly when the class loads; every getInstance call returns this same object.
     */
    private static PDFManager instance = new PDFManager();

    /**
     * A context passed after one is already stored is ignored; passing null leaves the field null
     * so a later call can still set it.
     */
    public static PDFManager getInstance(Context context) {
        if (mContext == null) {
            mContext = context;
        }
        return instance;
    }

    /**
     * @description:将笔记列表导出为PDF文件，每条笔记占一页
     */
    public boolean generatePDF(List<NoteModel> notes, String fileName) throws IOException, DocumentException, Exception {
        // A null or empty list returns false before any stream is opened, so no file is created or
        // overwritten.
        if (notes == null || notes.size() == 0) return false;
        // 创建一个新的文档对象
        Document pdfDoc = new Document();
        // 将文档对象写入文件流
        FileOutputStream out = new FileOutputStream(fileName);
        // Becomes true only after both close calls succeed; the finally block checks it to delete
        // a partly written file.
        boolean done = false;
        try {
            PdfWriter writer = PdfWriter.getInstance(pdfDoc, out);
            // 设置阅读器首选项
            writer.setViewerPreferences(4096);
            // 打开文档对象
            pdfDoc.open();
            for (int i = 0; i < notes.size(); i++) {
                NoteModel note = notes.get(i);
                // The font is loaded again on each pass of the loop, and again inside most insert
                // methods.
                BaseFont bf = BaseFont.createFont(FONT, BaseFont.IDENTITY_H, false);
                Font fontChinese = new Font(bf, 15, Font.NORMAL);

                // The date line comes first on every note's page, whatever the type.
                Paragraph dateTitle = new Paragraph(DateUtils.getYYMMDDDate(note.getNoteDate()), fontChinese);
                dateTitle.setAlignment(Element.ALIGN_RIGHT);
                pdfDoc.add(dateTitle);
                // Type codes choose the renderer: 0 text, 1 drawing, 2 mood, 3 to-do, 4 link, 5
                // bank card, 6 account, 7 mind map. For any other code only the date line is
                // written and newPage is not called, so the next note's date follows on the same
                // page.
                if (note.getNoteType() == 0) {
                    insertNoteText(writer, note, pdfDoc);
                    pdfDoc.newPage();
                } else if (note.getNoteType() == 1) {
                    insertNoteDraw(note, pdfDoc);
                    pdfDoc.newPage();
                } else if (note.getNoteType() == 2) {
                    insertNoteMood(writer, note, pdfDoc);
                    pdfDoc.newPage();
                } else if (note.getNoteType() == 3) {
                    insertNoteTodo(note, pdfDoc);
                    pdfDoc.newPage();
                } else if (note.getNoteType() == 4) {
                    insertNoteLink(note, pdfDoc);
                    pdfDoc.newPage();
                } else if (note.getNoteType() == 5) {
                    insertNoteBankCard(note, pdfDoc);
                    pdfDoc.newPage();
                } else if (note.getNoteType() == 6) {
                    insertNoteAccount(note, pdfDoc);
                    pdfDoc.newPage();
                } else if (note.getNoteType() == 7) {
                    insertNoteMind(note, pdfDoc);
                    pdfDoc.newPage();
                }
            }
            // The Document is closed before the writer; the underlying file stream is closed
            // separately in the finally block.
            pdfDoc.close();
            writer.close();
            done = true;
        } finally {
            // Runs on success and on failure. With no catch block, an exception still reaches the
            // caller after the incomplete file has been deleted, so the final return true is
            // reached only when the export finished.
            out.close();
            if (!done) {
                new File(fileName).delete();
            }
        }
        // 文档转换成功
        return true;
    }

    /**
     * @description:插入文本笔记内容
     */
    public boolean insertNoteText(PdfWriter writer, NoteModel textNote, Document doc) throws DocumentException, IOException {
        // The note title is centred at 22 pt; Element alignment 1 is ALIGN_CENTER.
        BaseFont bf = BaseFont.createFont(FONT, BaseFont.IDENTITY_H, false);
        Font title = new Font(bf, 22, Font.NORMAL);
        Paragraph noteTitle = new Paragraph(textNote.getTitle(), title);
        noteTitle.setAlignment(1);
        doc.add(noteTitle);
        // With null content only the title is added.
        if (textNote.getContent() != null) {
            String contents = textNote.getContent();
            contents = HtmlUtils.closeHTML(contents);
            // The body is wrapped in html/body so the parser sees one root element.
            parseHtml(doc, "<html><body>" + contents + "</body></html>");
        }
        return true;
    }

    /**
     * @description:插入ToDo笔记内容
     */
    public boolean insertNoteTodo(NoteModel todoNote, Document doc) throws Exception {
        if (todoNote != null) {
            BaseFont bf = BaseFont.createFont(FONT, BaseFont.IDENTITY_H, false);
            Font items = new Font(bf, 18, Font.NORMAL);
            // To-do items are loaded by the note's id; a null or empty list adds nothing beyond
            // the date line.
            TodoManager manager = TodoManager.getInstance(mContext);
            List<ToDoModel> todoItems = manager.loadToDoCards(todoNote.getId());
            if (todoItems != null && todoItems.size() > 0) {
                for (int i = 0; i < todoItems.size(); i++) {
                    ToDoModel item = todoItems.get(i);
                    // Finished items get a filled square prefix and open items a hollow one. Both
                    // are left aligned (alignment 0) at 18 pt.
                    if (item.getIsdone()) {
                        Paragraph contents = new Paragraph("■" + (item.getItemname()), items);
                        contents.setAlignment(0);
                        doc.add(contents);
                    } else {
                        Paragraph contents = new Paragraph("□" + (item.getItemname()), items);
                        contents.setAlignment(0);
                        doc.add(contents);
                    }
                }
            }
        }
        return true;
    }

    /**
     * @description:插入画板笔记内容
     */
    public boolean insertNoteDraw(NoteModel darwNote, Document doc) throws Exception {
        // Drawings are loaded by note id and laid out three per row in borderless, full-width
        // tables with equal columns.
        if (darwNote != null) {
            DrawManager manager = DrawManager.getInstance(mContext);
            List<DrawModel> pics = manager.loadDrawCards(darwNote.getId());
            if (pics != null && pics.size() > 0) {
                PdfPTable table = null;
                for (int i = 0; i < pics.size(); i++) {
                    // A new three-column row table starts at every index divisible by 3 and is
                    // written after its third picture, so the pictures form separately added
                    // rows.
                    if (i % 3 == 0) {
                        table = new PdfPTable(3);
                        table.setHorizontalAlignment(Element.ALIGN_CENTER);
                        table.setWidths(new int[]{1, 1, 1});
                        table.setWidthPercentage(100);
                        table.getDefaultCell().setBorderWidth(0);
                    }
                    DrawModel pic = pics.get(i);
                    String picPath = pic.getImageUrl();
                    if (picPath != null && FileUtil.isFileExits(picPath)) {
                        Image img = Image.getInstance(pic.getImageUrl());
                        // Each picture is scaled to fit a square one third of the page width,
                        // keeping its aspect ratio. On the default A4 page (595 pt wide) that
                        // square is about 198 pt.
                        float fit = doc.getPageSize().getWidth() / 3;
                        img.scaleToFit(fit, fit);
                        table.addCell(img);
                    } else {
                        // When the path is null or the file is missing, the app's empty-picture
                        // mipmap is used instead. It is cast to BitmapDrawable, encoded as PNG at
                        // quality 100 and turned into an Image from those bytes.
                        Drawable drawable = mContext.getDrawable(R.mipmap.ic_empty_pic);
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        Image imgInstance = Image.getInstance(stream.toByteArray());
                        float imageFitWidth = doc.getPageSize().getWidth() / 3;
                        imgInstance.scaleToFit(imageFitWidth, imageFitWidth);
                        table.addCell(imgInstance);
                    }
                    // The table is written after its third cell, at indexes 2, 5, 8 and so on.
                    if (i % 3 == 2) {
                        doc.add(table);
                    }
                }
                // 最后一行未满三张时补齐并写入
                if (pics.size() % 3 != 0) {
                    table.completeRow();
                    doc.add(table);
                }
            }
        }
        return true;
    }

    /**
     * @description:插入用户名笔记内容
     */
    public boolean insertNoteAccount(NoteModel accountNote, Document doc) throws Exception {
        BaseFont bf = BaseFont.createFont(FONT, BaseFont.IDENTITY_H, false);
        if (accountNote != null) {
            AccountManager manager = AccountManager.getInstance(mContext);
            // The account name, account and password are joined as three labelled lines, each
            // ending in a newline, into one left-aligned 18 pt paragraph.
            AccountModel account = manager.loadAccountByNoteId(accountNote.getId());
            Font fontChinese = new Font(bf, 18, Font.NORMAL);
            String accountname = "账户名称：" + account.getAccountName() + "\n";
            String accountNumber = "账户：" + account.getAccountAccount() + "\n";
            String accountPwd = "密码：" + account.getAccountPassword() + "\n";
            Paragraph contents = new Paragraph(accountname + accountNumber + accountPwd, fontChinese);
            contents.setAlignment(0);
            doc.add(contents);
        }
        return true;
    }

    /**
     * @description:插入网址笔记内容
     */
    public boolean insertNoteLink(NoteModel linkNote, Document doc) throws Exception {
        BaseFont bf = BaseFont.createFont(FONT, BaseFont.IDENTITY_H, false);
        if (linkNote != null) {
            UrlManager manager = UrlManager.getInstance(mContext);
            // The page title and the URL become two labelled lines in one left-aligned paragraph.
            UrlModel urlModel = manager.loadUrl(linkNote.getId());
            Font fontChinese = new Font(bf, 18, Font.NORMAL);
            String title = "网页标题：" + urlModel.getTitle() + "\n";
            String url = "网页链接：" + urlModel.getUrl() + "\n";
            Paragraph contents = new Paragraph(title + url, fontChinese);
            contents.setAlignment(0);
            doc.add(contents);
        }
        return true;
    }

    /**
     * @description:插入心情笔记内容
     */
    public boolean insertNoteMood(PdfWriter writer, NoteModel moodNote, Document doc) throws Exception {
        BaseFont bf = BaseFont.createFont(FONT, BaseFont.IDENTITY_H, false);
        if (moodNote != null) {
            MoodManager manager = MoodManager.getInstance(mContext);
            MoodModel mood = manager.loadMoodByNoteId(moodNote.getId());
            // If no mood record is found, nothing is added after the date line.
            if (mood != null) {
                // The stored mood picture index selects a drawable resource id from
                // Constants.moodImage. That drawable is encoded as PNG bytes in the same way as
                // the placeholder pictures.
                Drawable drawable = mContext.getDrawable(Constants.moodImage[(mood.getMoodPicIndex())]);
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                Image imgInstance = Image.getInstance(stream.toByteArray());
                imgInstance.setAlignment(1);
                // The mood picture is centred and scaled to fit a 150 by 150 pt box.
                float imageFitWidth = 150;
                imgInstance.scaleToFit(imageFitWidth, imageFitWidth);
                doc.add(imgInstance);
                Font fontChinese = new Font(bf, 18, Font.NORMAL);
                // The mood text is centred under the picture; any HTML body follows it, wrapped
                // and parsed like a text note's content.
                Paragraph contentTitle = new Paragraph(mood.getMood(), fontChinese);
                contentTitle.setAlignment(1);
                doc.add(contentTitle);
                if (mood.getContent() != null) {
                    String collectHtmlText = mood.getContent();
                    collectHtmlText = HtmlUtils.closeHTML(collectHtmlText);
                    parseHtml(doc, "<html><body>" + collectHtmlText + "</body></html>");
                }
            }
        }
        return true;
    }

    /**
     * @description:插入银行卡笔记内容
     */
    public boolean insertNoteBankCard(NoteModel bankNote, Document doc) throws Exception {
        BaseFont bf = BaseFont.createFont(FONT, BaseFont.IDENTITY_H, false);
        if (bankNote != null) {
            BankCardManager manager = BankCardManager.getInstance(mContext);
            // Card number, bank name, opening bank, card type and holder name are written as five
            // labelled lines in one paragraph.
            BankCardModel bankCard = manager.loadBankCard(bankNote.getId());
            Font fontChinese = new Font(bf, 18, Font.NORMAL);
            String bankNumber = "银行卡号：" + bankCard.getBankNumber() + "\n";
            String bankName = "银行名称：" + bankCard.getBankName() + "\n";
            String openBank = "开户行：" + bankCard.getOpenBank() + "\n";
            String bankType = "银行卡类型：" + bankCard.getBankCardType() + "\n";
            String holderName = "持卡人姓名：" + bankCard.getBankHolderName() + "\n";
            Paragraph contents = new Paragraph(bankNumber + bankName + openBank + bankType + holderName, fontChinese);
            contents.setAlignment(0);
            doc.add(contents);
        }
        return true;
    }

    /**
     * @description:插入思维导图笔记内容
     */
    public boolean insertNoteMind(NoteModel mindNote, Document doc) throws Exception {
        BaseFont bf = BaseFont.createFont(FONT, BaseFont.IDENTITY_H, false);
        if (mindNote != null) {
            MindManager manager = MindManager.getInstance(mContext);
            MindModel mind = manager.loadMindByNoteId(mindNote.getId());
            // The mind map's title paragraph is added only when the title is non-null.
            if (mind.getTitle() != null) {
                Font fontChinese = new Font(bf, 18, Font.NORMAL);
                Paragraph contentTitle = new Paragraph(mind.getTitle(), fontChinese);
                contentTitle.setAlignment(0);
                doc.add(contentTitle);
            }
            // The saved snapshot file is used when its path is set and the file exists; otherwise
            // the empty-picture placeholder is used. Both are centred and fitted within 60% of the
            // page width by 450 pt, which on A4 is about 357 by 450 pt.
            if (mind.getMindShot() != null && FileUtil.isFileExits(mind.getMindShot())) {
                Image img = Image.getInstance(mind.getMindShot());
                float fit1 = doc.getPageSize().getWidth() * 0.6F;
                float fit2 = (float) (450);
                img.scaleToFit(fit1, fit2);// 大小
                img.setAlignment(1);
                doc.add(img);
            } else {
                Drawable drawable = mContext.getDrawable(R.mipmap.ic_empty_pic);
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                Image img = Image.getInstance(stream.toByteArray());
                img.setAlignment(1);
                float fit1 = doc.getPageSize().getWidth() * 0.6F;
                float fit2 = (float) (450);
                img.scaleToFit(fit1, fit2);// 大小
                doc.add(img);
            }
        }
        return true;
    }

    /**
     * HTML parsed by OpenPDF's parser into elements added to the document, fonts from ChinaFontProvide.
     */
    private static void parseHtml(Document doc, String html) throws DocumentException, IOException {
        // HTMLWorker.parseToList is called with no style sheet and with the font provider passed
        // under the "font_factory" key. Each parsed element is then added to the Document in
        // document order.
        for (Element element : HTMLWorker.parseToList(new StringReader(html), null,
                Collections.<String, Object>singletonMap("font_factory", new ChinaFontProvide()))) {
            doc.add(element);
        }
    }

    /**
     * Font provider for parsed HTML. It ignores the requested name, encoding, size, style and
     * colour and returns a 12 pt normal font built from the FONT asset.
     */
    public static final class ChinaFontProvide implements FontProvider {

        @Override
        public Font getFont(String fontname, String encoding, boolean embedded, float size, int style, java.awt.Color color) {
            BaseFont bfChinese;
            try {
                // BaseFont.NOT_EMBEDDED is false, the same embedding flag the other methods pass.
                // If loading fails, the stack trace is printed and a Font is built over a null
                // base font.
                bfChinese = BaseFont.createFont(FONT, BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
            } catch (Exception e) {
                e.printStackTrace();
                bfChinese = null;
            }
            Font font = new Font(bfChinese, 12, Font.NORMAL);
            return font;
        }

        @Override
        public boolean isRegistered(String fontname) {
            // Reports every font name as not registered.
            return false;
        }

    }
}
