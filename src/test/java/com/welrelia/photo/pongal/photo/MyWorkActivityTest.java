package com.welrelia.photo.pongal.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorkActivityTest {

    private File saved(String name, long modified) throws Exception {
        File file = TestImages.write(new File(TestImages.folder(), name), Color.GREEN);
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void gridListsSavedFilesNewestFirst() throws Exception {
        File old = saved("old.jpg", 1000000);
        File newest = saved("newest.jpg", 3000000);
        File middle = saved("middle.jpg", 2000000);
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        assertEquals(Arrays.asList(newest.getPath(), middle.getPath(), old.getPath()), MyWorkActivity.array_string_mywork);
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_mywork)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rltv_nodata).getVisibility());
    }

    @Test
    public void emptyViewShowsWithoutFolderOrFiles() {
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rltv_nodata).getVisibility());

        TestImages.folder().mkdirs();
        activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rltv_nodata).getVisibility());
    }

    @Test
    public void tappedItemOpensAndDeletingItRebuildsTheGrid() throws Exception {
        File newest = saved("newest.jpg", 2000000);
        saved("old.jpg", 1000000);
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_mywork);
        grid.getChildAt(0).performClick();
        assertEquals(SavedImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(newest.getPath(), AppHelper.file_saved_image_path);

        SavedImageActivity savedImage = Robolectric.buildActivity(SavedImageActivity.class).setup().get();
        savedImage.findViewById(R.id.rltv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rltv_btn_yes).performClick();
        assertEquals(1, MyWorkActivity.array_string_mywork.size());
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
