package com.welrelia.photo.pongal.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.welrelia.photo.pongal.photo.classes.EraseView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseActivityTest {

    private EraseActivity activity;
    private RelativeLayout mainLayout;
    private EraseView eraseView;
    private int x, y;

    @Before
    public void start() {
        AppHelper.myBitmap = TestImages.solid(100, 100, Color.RED);
        activity = Robolectric.buildActivity(EraseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        mainLayout = activity.findViewById(R.id.main_rel);
        eraseView = (EraseView) mainLayout.getChildAt(1);
        // A finger near the bottom of the picture; the default offset is 200 above it.
        x = eraseView.getWidth() / 2;
        y = eraseView.getHeight() - 20;
    }

    /** Pointers given as x, y pairs. */
    private boolean touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void eraseAtFinger() {
        activity.findViewById(R.id.iv_Manual).performClick();
        touch(eraseView, MotionEvent.ACTION_DOWN, x, y);
        touch(eraseView, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void manualErasesAtTheOffsetAndRestorePaintsBack() {
        Bitmap picture = eraseView.getFinalBitmap();
        eraseAtFinger();
        assertEquals(Color.TRANSPARENT, picture.getPixel(x, y - 200));
        assertEquals(Color.RED, picture.getPixel(x, y));
        assertEquals(Color.RED, picture.getPixel(x + 40, y - 200));

        activity.findViewById(R.id.iv_Restore).performClick();
        touch(eraseView, MotionEvent.ACTION_DOWN, x, y);
        assertEquals(Color.RED, picture.getPixel(x, y - 200));
    }

    @Test
    public void zoomLeavesPixelsAndPinchScalesTheContainer() {
        activity.findViewById(R.id.iv_Zoom).performClick();
        assertFalse(touch(eraseView, MotionEvent.ACTION_DOWN, x, y));
        assertEquals(Color.RED, eraseView.getFinalBitmap().getPixel(x, y - 200));

        touch(mainLayout, MotionEvent.ACTION_DOWN, 100, 100);
        touch(mainLayout, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 100);
        touch(mainLayout, MotionEvent.ACTION_MOVE, 100, 100, 200, 100);
        assertEquals(2f, mainLayout.getScaleX(), 0.01f);
    }

    @Test
    public void doneFromHomeHandsTheErasedPictureToFunctions() {
        HomeActivity.isFromHome = true;
        eraseAtFinger();
        shadowOf(activity).clickMenuItem(R.id.action_done);
        assertSame(eraseView.getFinalBitmap(), AppHelper.myBitmap);
        assertEquals(Color.TRANSPARENT, AppHelper.myBitmap.getPixel(x, y - 200));
        assertTrue(activity.isFinishing());
        assertEquals(FunctionsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doneFromFunctionsReturnsThereAndUpOnlyCloses() {
        HomeActivity.isFromHome = false;
        HomeActivity.isFromFunction = false;
        shadowOf(activity).clickMenuItem(R.id.action_done);
        assertTrue(activity.isFinishing());
        assertTrue(HomeActivity.isFromFunction);
        assertNull(shadowOf(activity).getNextStartedActivity());

        start();
        HomeActivity.isFromFunction = false;
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertFalse(HomeActivity.isFromFunction);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
