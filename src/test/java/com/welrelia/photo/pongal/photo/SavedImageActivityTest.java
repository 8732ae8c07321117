/*
 * Tests SavedImageActivity under Robolectric with native graphics. Before each test a solid blue
 * JPEG is written and its path put in AppHelper.file_saved_image_path, and only then is the
 * activity built. The tests click the activity's views and its done menu item, then check the
 * picture shown, the share intents wrapped in a chooser, the toast shown when WhatsApp is absent,
 * and the delete confirmation dialog.
 */
package com.welrelia.photo.pongal.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedImageActivityTest {

    private File saved;
    private SavedImageActivity activity;

    @Before
    public void start() throws Exception {
        saved = TestImages.write(new File(TestImages.folder(), "saved.jpg"), Color.BLUE);
        // Set before setup() so the path is already in place when the activity's lifecycle runs.
        AppHelper.file_saved_image_path = saved.getPath();
        activity = Robolectric.buildActivity(SavedImageActivity.class).setup().get();
    }

    private Intent sharedThroughChooser() {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees a
        // later start, or null when there is none.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void showsTheImageSharesItAndDoneLeaves() throws Exception {
        // The image loader decodes on its own thread and posts the picture to the main thread.
        ImageView image = activity.findViewById(R.id.img_saved);
        Drawable shown = image.getDrawable();
        // Polls at most 100 times, 50 ms apart, so about 5 seconds in all; a solid blue JPEG gives
        // a blue channel near 255 at pixel (5, 5), so a value of 200 or more means the saved
        // picture has arrived.
        for (int i = 0; i < 100 && Color.blue(((BitmapDrawable) shown).getBitmap().getPixel(5, 5)) < 200; i++) {
            Thread.sleep(50);
            // Runs the tasks posted to the main looper, which is where the loader's result is
            // applied.
            shadowOf(Looper.getMainLooper()).idle();
            shown = image.getDrawable();
        }
        assertTrue(Color.blue(((BitmapDrawable) shown).getBitmap().getPixel(5, 5)) > 200);

        activity.findViewById(R.id.rltv_more_share).performClick();
        assertEquals(Uri.fromFile(saved), sharedThroughChooser().getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(activity).clickMenuItem(R.id.action_done);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whatsAppShareNeedsWhatsApp() {
        activity.findViewById(R.id.rltv_whtsapp_share).performClick();
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());
        // With no WhatsApp package installed, the click shows only the toast and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Once the shadow package manager knows the package, the same click starts a chooser whose
        // inner intent is aimed at that package.
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        activity.findViewById(R.id.rltv_whtsapp_share).performClick();
        assertEquals("com.whatsapp", sharedThroughChooser().getPackage());
    }

    @Test
    public void deleteAsksFirstAndYesRemovesTheFile() {
        activity.findViewById(R.id.rltv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.delete_dilog_content), ((TextView) dialog.findViewById(R.id.txt_dilog)).getText().toString());
        // Choosing no closes the dialog and keeps the file.
        dialog.findViewById(R.id.rltv_btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(saved.exists());

        activity.findViewById(R.id.rltv_delete).performClick();
        // Each click opens a new dialog, so getLatestDialog returns the second one here.
        ShadowDialog.getLatestDialog().findViewById(R.id.rltv_btn_yes).performClick();
        assertFalse(saved.exists());
        assertTrue(activity.isFinishing());
    }
}
