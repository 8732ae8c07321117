package com.welrelia.photo.pongal.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

    private HomeActivity home;

    private HomeActivity startFromLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        HomeActivity home = (HomeActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        // Home asks for the storage permissions first.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        return home;
    }

    private void pick(int resultCode, Intent result) {
        home.findViewById(R.id.btn_pick).performClick();
        Intent request = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        assertEquals("image/*", request.getType());
        shadowOf(home).receiveResult(request, resultCode, result);
    }

    @Test
    public void launcherShowsHomeWhoseMyWorkOpensMyWork() throws Exception {
        home = startFromLauncher();
        assertTrue(home.findViewById(R.id.btn_pick).isShown());
        home.findViewById(R.id.btn_mywork).performClick();
        assertEquals(MyWorkActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedImageOpensEraseScreenOnIt() throws Exception {
        home = startFromLauncher();
        HomeActivity.isFromHome = false;
        File image = TestImages.write(new File(home.getCacheDir(), "picked.jpg"), Color.BLUE);
        pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(EraseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(40, AppHelper.myBitmap.getWidth());
        assertTrue(HomeActivity.isFromHome);
    }

    @Test
    public void cancelledPickOrNoImageStaysHome() throws Exception {
        home = startFromLauncher();
        pick(Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());

        File text = new File(home.getCacheDir(), "notes.txt");
        FileWriter writer = new FileWriter(text);
        writer.write("not an image");
        writer.close();
        pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("This file is not an image", ShadowToast.getTextOfLatestToast());
    }
}
