/*
 * Lets a caller pick one image and returns it as a single-item LocalMedia list under
 * "extra_result_media", or RESULT_CANCELED on failure. It uses the system photo picker where
 * available and the document picker otherwise. The chosen content is copied into the cache on a
 * background thread, then kept as a GIF or decoded with Glide and re-encoded as PNG or JPEG. When
 * launch was given a positive aspect ratio, uCrop runs on the re-encoded file and its output is
 * returned instead. pendingImage survives recreation so an unfinished import restarts, and it is
 * cleared once re-encoding finishes.
 */
package com.dalsanex.lightnote.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ext.SdkExtensions;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

public class SystemPhotoPickerActivity extends Activity {

    /**
     * Request code for the picker; onActivityResult tells it apart from UCrop.REQUEST_CROP.
     */
    private static final int PICK_IMAGE = 41;

    /**
     * Launches without cropping. An aspect of 0 means no crop, and GIFs are then returned
     * unchanged.
     */
    public static void launch(Activity activity, int request) {
        launch(activity, request, 0, 0);
    }

    /**
     * A positive aspectX and aspectY start a uCrop step at that ratio. A ratio of exactly 1 and 1
     * also forces PNG output and a 200x200 cap.
     */
    public static void launch(Activity activity, int request, float aspectX, float aspectY) {
        activity.startActivityForResult(new Intent(activity, SystemPhotoPickerActivity.class)
                .putExtra("aspectX", aspectX)
                .putExtra("aspectY", aspectY), request);
    }

    /**
     * URI of the picked image while it is being imported. It is saved in onSaveInstanceState so a
     * recreated activity imports it again.
     */
    private Uri pendingImage;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // Only a fresh start opens the picker; on recreation the saved state is used instead.
        if (state == null) {
            Intent pick = new Intent(MediaStore.ACTION_PICK_IMAGES).setType("image/*");
            // Fall back to the document picker where the system photo picker is unavailable
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                    || SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) < 2)
                    || pick.resolveActivity(getPackageManager()) == null) {
                // The photo picker counts as present on API 33+, or on API 30–32 with R extension
                // version 2 or higher. Short-circuiting means SdkExtensions is called only at API
                // 30+. A picker intent that nothing can handle also falls back here.
                pick = new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/*")
                        .addCategory(Intent.CATEGORY_OPENABLE);
            }
            try {
                // If no app handles the intent, the failure is reported instead of crashing.
                startActivityForResult(pick, PICK_IMAGE);
            } catch (ActivityNotFoundException ignored) {
                fail();
            }
            return;
        }

        // Restarts the import of an image that was picked but not yet processed when the activity
        // was destroyed.
        Uri image = state.getParcelable("pendingImage");
        pendingImage = image;
        if (image != null) {
            importImage(image);
        }
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // For a cancelled picker or crop, a uCrop error shows the toast through fail, and anything
        // else just finishes with the default RESULT_CANCELED.
        if (result != RESULT_OK || data == null) {
            if (result == UCrop.RESULT_ERROR) {
                fail();
            } else {
                finish();
            }
            return;
        }

        if (request == UCrop.REQUEST_CROP) {
            Uri output = UCrop.getOutput(data);
            if (output == null) {
                fail();
            } else {
                // The crop output is a file URI built from a cache File, so its path maps back to
                // that file.
                complete(new File(output.getPath()));
            }
            return;
        }

        // Results for any other request code, or a pick with no URI, end the activity.
        if (request != PICK_IMAGE || data.getData() == null) {
            finish();
            return;
        }

        // Remembered before importing, so a recreation during the import repeats it.
        importImage(pendingImage = data.getData());
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        state.putParcelable("pendingImage", pendingImage);
        super.onSaveInstanceState(state);
    }

    /**
     * Runs on a background thread named "photo-import" and reports back through runOnUiThread.
     * Every exception, including a null input stream, ends in fail.
     */
    private void importImage(Uri image) {
        new Thread(() -> {
            File local = null;
            FutureTarget<Bitmap> target = null;
            try {
                // Glide later decodes this local copy rather than the content URI.
                local = File.createTempFile("picked-", ".image", getCacheDir());
                try (InputStream in = getContentResolver().openInputStream(image);
                     FileOutputStream out = new FileOutputStream(local)) {
                    if (in == null) throw new IOException("Missing image");
                    byte[] buffer = new byte[8192];
                    // Copies in 8192-byte chunks until read returns -1.
                    for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
                }

                // GIFs are kept as they are unless a crop was requested
                if ("image/gif".equals(getContentResolver().getType(image))
                        && getIntent().getFloatExtra("aspectX", 0) == 0) {
                    // Renaming moves the copy, so the finally block's delete of the old path
                    // leaves the GIF in place.
                    File output = new File(getCacheDir(), "upload-" + java.util.UUID.randomUUID() + ".gif");
                    if (!local.renameTo(output)) throw new IOException("Cannot import GIF");
                    runOnUiThread(() -> {
                        // Skips the result if the activity was closed while the thread was
                        // running.
                        if (isFinishing() || isDestroyed()) return;
                        complete(output);
                    });
                    return;
                }

                // Decodes the image scaled down to fit within 2048x2048 with its aspect ratio
                // kept; a 4000x3000 photo comes back at about 2048x1536 or smaller. target.get()
                // blocks this thread until decoding is done.
                target = Glide.with(getApplicationContext()).asBitmap()
                        .downsample(DownsampleStrategy.CENTER_INSIDE).load(local).submit(2048, 2048);
                Bitmap source = target.get();
                // && binds tighter than ||, so PNG is chosen when the bitmap has alpha or the crop
                // is exactly 1:1; otherwise JPEG.
                boolean alpha = source.hasAlpha()
                        || getIntent().getFloatExtra("aspectX", 0) == 1f
                        && getIntent().getFloatExtra("aspectY", 0) == 1f;
                File output = File.createTempFile("upload-", alpha ? ".png" : ".jpg", getCacheDir());
                try (FileOutputStream compressed = new FileOutputStream(output)) {
                    // Quality 85 affects only JPEG; PNG is lossless and ignores it.
                    if (!source.compress(alpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                            85, compressed)) throw new IOException("Cannot encode image");
                }
                runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed()) return;
                    // Cleared so that a later recreation, for example while uCrop is open, does
                    // not import again.
                    pendingImage = null;
                    float x = getIntent().getFloatExtra("aspectX", 0);
                    float y = getIntent().getFloatExtra("aspectY", 0);
                    // The crop runs only when both ratios are positive; a one-sided value such as
                    // 1:0 returns the uncropped file.
                    if (x > 0 && y > 0) {
                        File cropped = new File(getCacheDir(), "crop-" + java.util.UUID.randomUUID()
                                + (alpha ? ".png" : ".jpg"));
                        UCrop crop = UCrop.of(Uri.fromFile(output), Uri.fromFile(cropped)).withAspectRatio(x, y);
                        // Square crops are capped at 200x200. Transparent images and square crops
                        // are kept as PNG.
                        if (x == 1 && y == 1) {
                            crop.withMaxResultSize(200, 200);
                        }
                        if (alpha) {
                            UCrop.Options options = new UCrop.Options();
                            options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                            crop.withOptions(options);
                        }
                        try {
                            startActivityForResult(crop.getIntent(this), UCrop.REQUEST_CROP);
                        } catch (ActivityNotFoundException ignored) {
                            fail();
                        }
                    } else {
                        complete(output);
                    }
                });
            } catch (Exception ignored) {
                // Any failure, including an interrupted or failed Glide decode, is reported on the
                // UI thread.
                runOnUiThread(this::fail);
            } finally {
                // On every path this releases the bitmap held by the Glide request and deletes the
                // temp copy's path.
                if (target != null) Glide.with(getApplicationContext()).clear(target);
                if (local != null) local.delete();
            }
        }, "photo-import").start();
    }

    /**
     * Uses the file as both the original and the compressed path, with compressed set, and returns
     * it as the single result entry.
     */
    private void complete(File output) {
        LocalMedia media = new LocalMedia();
        media.setPath(output.getAbsolutePath());
        media.setCompressPath(output.getAbsolutePath());
        media.setCompressed(true);
        ArrayList<LocalMedia> selection = new ArrayList<>();
        selection.add(media);
        setResult(RESULT_OK, new Intent()
                .putParcelableArrayListExtra("extra_result_media", selection));
        finish();
    }

    /**
     * Shows a toast asking the user to pick again, then returns RESULT_CANCELED.
     */
    private void fail() {
        Toast.makeText(this, "读取图片失败，请重新选择", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
