/*
 * Shows the activity_markdown layout as a BaseActivity screen with no other behaviour of its own.
 */
package com.dalsanex.lightnote.ui;

import android.os.Bundle;

import com.dalsanex.lightnote.R;

public class MarkDownActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_markdown);
    }
}
