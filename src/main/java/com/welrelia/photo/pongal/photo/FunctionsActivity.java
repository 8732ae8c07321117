package com.welrelia.photo.pongal.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the edited AppHelper.myBitmap, offers erasing it again, and saves it into the folder that
 * MyWorkActivity lists.
 */
public class FunctionsActivity extends AppCompatActivity {

    ImageView img_functions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_functions);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Your Photo");

        img_functions = (ImageView) findViewById(R.id.img_functions);
        img_functions.setImageBitmap(AppHelper.myBitmap);
        findViewById(R.id.btn_erase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EraseActivity then finishes back here instead of opening a new FunctionsActivity.
                HomeActivity.isFromHome = false;
                startActivity(new Intent(FunctionsActivity.this, EraseActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set by EraseActivity when it returns here with a new bitmap.
        if (HomeActivity.isFromFunction) {
            HomeActivity.isFromFunction = false;
            img_functions.setImageBitmap(AppHelper.myBitmap);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                SaveImage();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void SaveImage() {
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
        folder.mkdirs();
        File file = new File(folder, "Image_" + System.currentTimeMillis() + ".jpg");
        // JPEG has no alpha, so the erased parts are put on white.
        Bitmap bitmap = Bitmap.createBitmap(AppHelper.myBitmap.getWidth(), AppHelper.myBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(AppHelper.myBitmap, 0, 0, null);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        AppHelper.file_saved_image_path = file.getAbsolutePath();
        startActivity(new Intent(FunctionsActivity.this, SavedImageActivity.class));
    }
}
