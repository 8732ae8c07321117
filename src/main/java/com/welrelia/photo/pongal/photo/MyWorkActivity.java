/*
 * Lists the image files kept in an external-storage folder named after the app's app_name string,
 * newest first, in a three-column grid, and shows a no-data layout when none are found. onCreate
 * sets the static resources field before getFromSdcard reads the folder, then hands the filled
 * path list to MyWorkAdapter. The list, adapter and views are static so another screen can call
 * resetdata to rescan after it deletes a file. Each resume uses FastSave flags and connectivity to
 * choose between hiding the ad area, starting consent, or loading a banner and an interstitial.
 * Back shows a loaded interstitial and finishes when it closes, or finishes at once.
 */
package com.welrelia.photo.pongal.photo;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welrelia.photo.pongal.photo.adapter.MyWorkAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class MyWorkActivity extends AppCompatActivity{

    /**
     * Last directory listing; getFromSdcard sorts it in place and copies only the regular-file
     * paths into array_string_mywork.
     */
    static File[] listFile;
    /**
     * Absolute paths shown by the grid; getFromSdcard only appends, so every caller clears it
     * first.
     */
    static ArrayList<String> array_string_mywork = new ArrayList<>();
    static RecyclerView rv_mywork;
    public static Resources resources;
    static MyWorkAdapter myWorkAdapter;
    public static MyWorkActivity myWorkActivity;
    static RelativeLayout rltv_nodata;
    public static String appName;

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
        setContentView(R.layout.activity_mywork);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("My Work");

        findID();
        resources = getResources();
        myWorkActivity = MyWorkActivity.this;

        // Cleared because the list is static and keeps entries from an earlier instance of this
        // screen.
        array_string_mywork.clear();
        getFromSdcard();
        if(array_string_mywork.size() > 0){
            rltv_nodata.setVisibility(View.GONE);
            myWorkAdapter = new MyWorkAdapter(MyWorkActivity.this, array_string_mywork);
            rv_mywork.setAdapter(myWorkAdapter);
        }else{
            rltv_nodata.setVisibility(View.VISIBLE);
        }
    }

    private void findID() {
        rv_mywork = findViewById(R.id.rv_mywork);
        // Three columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv_mywork.setHasFixedSize(true);
        rv_mywork.setLayoutManager(layoutManager);
        rltv_nodata = findViewById(R.id.rltv_nodata);
    }

    public static void getFromSdcard() {

        // Needs resources already set, which onCreate does before the first call; if the folder is
        // missing or is not a directory, the list stays as it was.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + resources.getString(R.string.app_name));
        if (file.isDirectory()) {
            listFile = file.listFiles();

            // Sorting is skipped for zero or one entry, since there is nothing to order.
            if (listFile != null && listFile.length > 1) {
                // newest first
                Collections.sort(Arrays.asList(listFile), new Comparator<File>() {
                    public int compare(File f1, File f2) {
                        long modified1 = f1.lastModified();
                        long modified2 = f2.lastModified();

                        // The larger lastModified sorts first: with times 100, 300 and 200, the
                        // order becomes 300, 200, 100.
                        if (modified2 < modified1) {
                            return -1;
                        } else if (modified1 < modified2) {
                            return 1;
                        } else
                            return 0;
                    }
                });

            }
            if (listFile != null) {
                for (int i = 0; i < listFile.length; i++) {
                    // Subdirectories are skipped; only regular files become grid items.
                    if (listFile[i].isFile()) {
                        array_string_mywork.add(listFile[i].getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Called from SavedImageActivity after a delete; myWorkAdapter must already exist, which only
     * happens when onCreate found at least one file.
     */
    public static void resetdata() {
        array_string_mywork.clear();
        getFromSdcard();
        // The adapter was built from this same list object in onCreate, so rescanning into it and
        // then sending this notification redraws the grid.
        myWorkAdapter.notifyDataSetChanged();
        if (array_string_mywork.size() == 0) {
            rltv_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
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
            this.activity = MyWorkActivity.this;
            AdMobConsent();

        } catch (Exception exception) {
            exception.toString();
        }
    }

    // AdMob Consent
    private void AdMobConsent() {
        // Ads are hidden entirely when REMOVE_ADS is set or the device is offline. An EEA user
        // without recorded consent goes through the consent process instead of loading ads.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")){
            // Consent SDK
            if (eu_consent_Class.isOnline(MyWorkActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        // start load ads
                        LoadAd();
                    } else {
                        // start Consent process
                        eu_consent_Class.DoConsentProcess(MyWorkActivity.this, activity);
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
            // The "npa" extra with value "1" asks AdMob for non-personalized ads; it is attached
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
            // onResume runs on every return to this screen, so a new banner request and a new
            // interstitial are made each time.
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
        // With ads on, leaving waits for the interstitial to close; if none is loaded or none was
        // created, the screen finishes at once.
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
