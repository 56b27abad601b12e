/*
 * Drives the bank-card editor end to end. The OCR menu first only leads to the VIP screen, and
 * once VIP it reports recognition as unavailable. An empty number is refused, and typing a card
 * number fills in the bank name and card type. After a holder and a background colour are chosen
 * and the note is saved, the detail screen is opened by the number shown in groups of four, and
 * its card view must carry those texts and the chosen colour. Editing the holder must update that
 * same note.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.GridView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.widget.BankCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BankCardNoteTest {

    @Test
    public void cardNumberFillsBankAndCardKeepsItsColour() {
        MainActivity main = Screens.start("bank");
        AddBankCardActivity editor = Screens.write(main, false, 5);
        TestSupport.menu(editor, R.id.menu_ocr);
        // Without VIP the OCR item only starts the VIP screen, and the test reads that screen's
        // class name from the next started intent.
        assertEquals(VipActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        TestSupport.makeVip();
        TestSupport.menu(editor, R.id.menu_ocr);
        TestSupport.openNext(editor);
        assertEquals("文字识别暂不可用", TestSupport.toast());

        TestSupport.save(editor);
        // Saving with no card number is refused with a toast, before any other field matters.
        assertEquals("您输入的银行卡号为空", TestSupport.toast());
        // Setting the number alone fills the bank name and card type fields, with no save in
        // between.
        Screens.field(editor, R.id.bank_card_et).setText("6222020000000015");
        assertEquals("工商银行", Screens.field(editor, R.id.et_bank_name).getText().toString());
        assertEquals("储蓄卡", Screens.field(editor, R.id.et_bank_type).getText().toString());
        Screens.field(editor, R.id.et_bank_holder_name).setText("Li Lei");
        TestSupport.menu(editor, R.id.menu_background);
        MaterialDialog colours = (MaterialDialog) TestSupport.dialog();
        ((GridView) TestSupport.find(colours.getWindow().getDecorView(), v -> v instanceof GridView)).getChildAt(1).performClick();
        // Child 1 of the colour grid is picked before confirming, and the detail check below
        // expects that colour as the card's plain background colour.
        colours.getActionButton(DialogAction.POSITIVE).performClick();
        TestSupport.idleUntil(() -> true);
        TestSupport.saveAndWait(editor);

        // The saved card is found on the main list by its number in groups of four, not as it was
        // typed.
        NoteDetailInfoActivity detail = Screens.detail(main, "6222 0200 0000 0015");
        BankCardView card = (BankCardView) ((ViewGroup) detail.findViewById(R.id.ll_container)).getChildAt(0);
        assertTrue(texts(card).containsAll(List.of("工商银行", "储蓄卡", "Li Lei")));
        assertEquals(-11246683, ((GradientDrawable) card.getBackground()).getColor().getDefaultColor());
        AddBankCardActivity edit = Screens.edit(detail);
        assertEquals("6222 0200 0000 0015", Screens.field(edit, R.id.bank_card_et).getText().toString());
        Screens.field(edit, R.id.et_bank_holder_name).setText("Han Mei");
        TestSupport.saveAndWait(edit);
        assertTrue(texts(Screens.detail(main, "Han Mei").findViewById(R.id.ll_container)).contains("工商银行"));
        // The edit rewrote the existing note instead of adding a second one, so type 5 still holds
        // exactly one note.
        assertEquals(1, NoteManager.getInstance(RuntimeEnvironment.getApplication()).loadNotesByNoteType(5).size());
    }
}
