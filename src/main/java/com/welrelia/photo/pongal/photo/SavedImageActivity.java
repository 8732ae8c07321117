/*
 * Shows the image at AppHelper.file_saved_image_path as a square the width of the screen and
 * offers sharing through any app, sharing to WhatsApp, and deletion. onCreate finds the views and
 * relaxes the StrictMode VM policy, then setImageOnScreen sizes the view, initialises ImageLoader
 * and wires the three buttons. Deleting refreshes MyWorkActivity's static list when its adapter
 * exists, then leaves the screen. The Home menu item and the Up arrow both call onBackPressed, so
 * they share its ad handling. Each resume may load a banner and an interstitial depending on
 * FastSave flags, and Back shows a loaded interstitial before finishing.
 */
package com.welrelia.photo.pongal.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SavedImageActivity extends AppCompatActivity{

    ImageView img_saved;
    RelativeLayout rltv_whtsapp_share, rltv_more_share, rltv_home ;
    /**
     * The file shown here and removed by the delete dialog; set in setImageOnScreen.
     */
    File savedFile;
    // Image Loader
    ImageLoader imageLoader;
    DisplayImageOptions image_loader_options;
    /**
     * Screen width in pixels, used for both sides of the image view.
     */
    int screen_width;

    // Ads
    AdView admob_banner_view;
    InterstitialAd admob_interstitial;
    AdRequest banner_adRequest;
    AdRequest interstitial_adRequest;
    RelativeLayout rel_ad_layout;
    public static Activity activity;
    TextView txt_title;
    ImageView img_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_image);

        findID();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        setImageOnScreen();
    }

    private void findID() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Your Image");
        img_saved = (ImageView) findViewById(R.id.img_saved);
        rltv_whtsapp_share = (RelativeLayout) findViewById(R.id.rltv_whtsapp_share);
        // rltv_delete is not kept in a field; setImageOnScreen looks it up directly when attaching
        // its listener.
        rltv_more_share = (RelativeLayout) findViewById(R.id.rltv_more_share);
    }

    private void setImageOnScreen() {
        // set screen width as image height and width
        Point point = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(point);
        // On a screen 1080 pixels wide, the image view is set to 1080 by 1080; the changed params
        // take effect when the view is next laid out.
        screen_width = point.x;
        ViewGroup.LayoutParams groupLayout =  img_saved.getLayoutParams();
        groupLayout.height = screen_width;
        groupLayout.width = screen_width;

        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(SavedImageActivity.this).build();
        // The loader drawable stands in while loading, for an empty URI and on failure. EXIF
        // orientation is applied, and RGB_565 uses two bytes per pixel instead of four.
        image_loader_options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loader)
                .showImageForEmptyUri(R.drawable.loader)
                .showImageOnFail(R.drawable.loader)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The singleton is initialised here with default settings before displayImage uses it.
        imageLoader.init(config);

        // set Image
        savedFile = new File(AppHelper.file_saved_image_path);
        // The saved file path is prefixed into a file URI string, the form ImageLoader takes for
        // local images.
        imageLoader.displayImage("file:///" + savedFile, img_saved, image_loader_options);
        rltv_more_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareImage();
            }
        });
        rltv_whtsapp_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImageWhatsApp();
            }
        });
        findViewById(R.id.rltv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteImage();
            }
        });
    }
    private void ShareImage() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Sent as a file URI to a chooser titled "My Photo", so the user picks the receiving app.
        intent.setType("image/jpg");
        intent.putExtra(
                Intent.EXTRA_STREAM,
                Uri.fromFile(new File(AppHelper.file_saved_image_path))
        );
        startActivity(Intent.createChooser(
                intent, "My Photo"
        ));
    }

    public void shareImageWhatsApp()
    {
        // The saved image is decoded, re-encoded as JPEG at quality 100 into memory, and written
        // back over the same file before it is shared.
        Bitmap bitmap = BitmapFactory.decodeFile(AppHelper.file_saved_image_path);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File f = new File(AppHelper.file_saved_image_path);
        try {
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(AppHelper.file_saved_image_path));
        // WhatsApp's package name is checked first; when it is absent, only a toast is shown and
        // nothing is sent.
        if (!isPackageInstalled ("com.whatsapp", this)) {
            Toast.makeText(getApplicationContext(),
                    "Please Install Whatsapp", Toast.LENGTH_LONG).show();
        } else {
            // Setting the package limits the chooser to WhatsApp's own activities.
            share.setPackage("com.whatsapp");
            startActivity(Intent.createChooser(share, "Share Image"));
        }
    }
    private boolean isPackageInstalled(String packagename,Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is the only path that returns false.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // Delete Image
    private void DeleteImage() {
        // Confirmation dialog reusing the dilog_save layout with the delete text; Yes deletes, and
        // No only dismisses and stays on this screen.
        final Dialog dialog = new Dialog(SavedImageActivity.this, R.style.TransparentBackground);
        dialog.setContentView(R.layout.dilog_save);
        final TextView txt_dilog = (TextView)dialog.findViewById(R.id.txt_dilog);

        final RelativeLayout rltv_btn_yes = (RelativeLayout)dialog.findViewById(R.id.rltv_btn_yes);
        final RelativeLayout rltv_btn_no = (RelativeLayout)dialog.findViewById(R.id.rltv_btn_no);
        txt_dilog.setText(getResources().getString(R.string.delete_dilog_content));

        rltv_btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is removed before the rescan, so My Work's list no longer includes it.
                savedFile.delete();
                // My Work's grid lists this file once its adapter exists.
                if (MyWorkActivity.myWorkAdapter != null) {
                    MyWorkActivity.resetdata();
                }
                // Leaves the screen directly, without the interstitial that Back would show.
                BackScreen();
            }
        });
        rltv_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    // Done Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.done_menu, menu);
        MenuItem item = menu.findItem(R.id.action_done);
        // The done item is shown with a home icon; pressing it acts exactly like Back.
        item.setIcon(R.drawable.ic_home);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_done:
                onBackPressed();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // On Resume Function
    @Override
    public void onResume() {
        try {
            super.onResume();
            // Stored before the consent step, which receives this static reference.
            this.activity = SavedImageActivity.this;
            AdMobConsent();

        } catch (Exception exception) {
            exception.toString();
        }
    }

    // AdMob Consent
    private void AdMobConsent() {
        // REMOVE_ADS being set or having no connection hides the ad area. An EEA user without
        // recorded consent starts the consent process, and everyone else loads ads.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")){
            // Consent SDK
            if (eu_consent_Class.isOnline(SavedImageActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        // start load ads
                        LoadAd();
                    } else {
                        // start Consent process
                        eu_consent_Class.DoConsentProcess(SavedImageActivity.this, activity);
                    }
                } else {
                    // start load ads
                    LoadAd();
                }
            } else {
                rel_ad_layout = (RelativeLayout)findViewById(R.id.ad_layout);
                rel_ad_layout.setVisibility(View.GONE);
            }

        } else {
            rel_ad_layout = (RelativeLayout)findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        }
    }

    // Load Ad
    private void LoadAd() {
        try {

            Bundle extras = new Bundle();
            // The "npa" extra with value "1" asks AdMob for non-personalized ads and is attached
            // only when SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            // banner ads
            admob_banner_view = (AdView) findViewById(R.id.banner_ad);
            // Runs on every resume, so returning to this screen makes a new banner request and a
            // new interstitial.
            admob_banner_view.loadAd(banner_adRequest);

            // interstitial
            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }
                @Override
                public void onAdFailedToLoad(int i) {

                }
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the interstitial completes the Back action that showed it.
                    BackScreen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // With ads on, Back waits for a loaded interstitial to close before finishing; if none is
        // loaded, or ads were never set up, the screen finishes at once.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    private void ShowInterstitialAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    private void BackScreen() {
        finish();
        // Zero animation resources turn off the exit transition.
        overridePendingTransition(0, 0);
    }

}
