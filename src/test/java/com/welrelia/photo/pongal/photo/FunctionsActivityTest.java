package com.welrelia.photo.pongal.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FunctionsActivityTest {

    @Test
    public void doneSavesAJpegIntoMyWorkFolderAndOpensIt() {
        // Left half erased: it comes out white in the JPEG.
        Bitmap picture = TestImages.solid(40, 20, Color.RED);
        picture.eraseColor(Color.TRANSPARENT);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        AppHelper.myBitmap = picture;
        FunctionsActivity activity = Robolectric.buildActivity(FunctionsActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_done);

        assertEquals(SavedImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        File saved = new File(AppHelper.file_saved_image_path);
        assertEquals(TestImages.folder(), saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertTrue(Color.blue(jpeg.getPixel(5, 10)) > 240);
        assertTrue(Color.blue(jpeg.getPixel(35, 10)) < 16);
    }

    @Test
    public void eraseAgainOpensEraseScreenAndResumeShowsItsResult() {
        AppHelper.myBitmap = TestImages.solid(10, 10, Color.RED);
        ActivityController<FunctionsActivity> controller = Robolectric.buildActivity(FunctionsActivity.class).setup();
        FunctionsActivity activity = controller.get();
        HomeActivity.isFromHome = true;
        activity.findViewById(R.id.btn_erase).performClick();
        assertFalse(HomeActivity.isFromHome);
        assertEquals(EraseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // EraseActivity's done: a new bitmap and the flag.
        AppHelper.myBitmap = TestImages.solid(10, 10, Color.BLUE);
        HomeActivity.isFromFunction = true;
        controller.pause().resume();
        ImageView image = activity.findViewById(R.id.img_functions);
        assertSame(AppHelper.myBitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertFalse(HomeActivity.isFromFunction);
    }
}
