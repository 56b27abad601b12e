/*
 * Checks three screens outside the note editors, each under the fresh user that ScreenTest sets
 * up. The rows of the other-apps screen only show a toast, the markdown screen is declared in the
 * manifest and inflates its layout, and SystemPhotoPickerActivity returns one picked image. It
 * crops that image when an aspect is asked for, and cancels with a toast when the image can't be
 * read.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.open;
import static com.dalsanex.lightnote.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestSupport;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends ScreenTest {

    @Test
    public void ourOtherAppsTellThatNoMarketIsInstalled() {
        OurworkActivity ourwork = open(OurworkActivity.class);
        for (int row : new int[]{R.id.rl_simpleaccount, R.id.rl_diary, R.id.rl_pink_diary}) {
            // The toast record is cleared each turn so that toast() reads this row's toast, not
            // one left by the previous row.
            ShadowToast.reset();
            // ScreenTest.click returns the next started intent; null means the row starts no
            // screen.
            assertNull(click(ourwork, row));
            assertEquals("请到应用市场自行搜索下载", toast());
        }
    }

    @Test
    public void markdownScreenIsDeclaredAndShowsItsLayout() {
        // resolveActivity is non-null only for an activity declared in the manifest.
        assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, MarkDownActivity.class), 0));
        MarkDownActivity markdown = open(MarkDownActivity.class);
        assertTrue(((ViewGroup) markdown.findViewById(android.R.id.content)).getChildAt(0) instanceof ConstraintLayout);
    }

    /** Launches the picker as the app's screens do and answers the system picker with the image. */
    private SystemPhotoPickerActivity pick(float aspect, Uri image) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The picker gets request code 188 and the same value for both aspect arguments. An aspect
        // of 0 returns the image uncropped, as the plain case below shows.
        SystemPhotoPickerActivity.launch(host, 188, aspect, aspect);
        SystemPhotoPickerActivity picker = open(SystemPhotoPickerActivity.class, shadowOf(host).getNextStartedActivity());
        // The picker's first started activity is the system picker, which is answered here as if
        // the user chose the image.
        Intent system = shadowOf(picker).getNextStartedActivity();
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(image));
        return picker;
    }

    private static File picked(SystemPhotoPickerActivity picker) {
        // The picker must end with RESULT_OK and exactly one LocalMedia under
        // "extra_result_media"; that entry's path is the file returned.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<LocalMedia> media = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("extra_result_media");
        assertEquals(1, media.size());
        return new File(media.get(0).getPath());
    }

    @Test
    public void photoPickerHandsBackOneImageCroppedWhenAskedAndTellsAFailedRead() throws Exception {
        File image = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SystemPhotoPickerActivity plain = pick(0, Uri.fromFile(image));
        TestSupport.idleUntil(plain::isFinishing);
        Bitmap back = BitmapFactory.decodeFile(picked(plain).getPath());
        assertEquals(640, back.getWidth());
        assertEquals(480, back.getHeight());

        SystemPhotoPickerActivity square = pick(1, Uri.fromFile(image));
        // With aspect 1 the picker starts the UCrop screen only after an asynchronous step, so the
        // test waits for it rather than reading at once.
        TestSupport.idleUntil(() -> shadowOf(square).peekNextStartedActivity() != null);
        Intent crop = shadowOf(square).getNextStartedActivity();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop result hands back the output URI the picker itself put in the crop intent, and
        // the picker must return exactly that path.
        shadowOf(square).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        assertEquals(output.getPath(), picked(square).getPath());

        // The file here was never written, so the read fails: the picker toasts, finishes and
        // reports RESULT_CANCELED.
        SystemPhotoPickerActivity broken = pick(0, Uri.fromFile(new File(app.getCacheDir(), "missing.png")));
        TestSupport.idleUntil(broken::isFinishing);
        assertEquals("读取图片失败，请重新选择", toast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(broken).getResultCode());
    }
}
