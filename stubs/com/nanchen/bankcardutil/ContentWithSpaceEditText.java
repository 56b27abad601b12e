// Stand-in for nanchen bankcardutil's ContentWithSpaceEditText: a card-number field that keeps digits only, in groups of four.
package com.nanchen.bankcardutil;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ContentWithSpaceEditText extends AppCompatEditText {

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Digits and the group spaces, as the library sets them, whatever inputType the layout gives.
        setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String digits = s.toString().replaceAll("\\D", "");
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < Math.min(19, digits.length()); i++) {
                    if (i > 0 && i % 4 == 0) b.append(' ');
                    b.append(digits.charAt(i));
                }
                // Rewriting runs this watcher once more, which then finds nothing to change.
                if (!b.toString().contentEquals(s)) s.replace(0, s.length(), b);
            }
        });
    }
}
