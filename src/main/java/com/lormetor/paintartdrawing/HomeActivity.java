/*
 * Main screen: a navigation drawer, a collapsing toolbar and a tabbed ViewPager of pictures,
 * backed by preferences, a Room database and an interstitial ad. onCreate reads the preference
 * flags and builds the database, then findView either merges the remote catalogue first (hitURL)
 * or builds the pages at once. hitURL parses JSON cached in private storage. If nothing is cached
 * it fetches the data with Retrofit, saves it and runs again, then appends each remote entry in
 * step to the DataFile lists. loadViewPagerWithLocalAndApiData fills the static bitmaps, files and
 * completeStatus lists with one entry per DataFile index before setting the pager adapter.
 * onActivityResult refreshes one entry after an edit.
 */
package com.lormetor.paintartdrawing;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.room.Room;
import androidx.viewpager.widget.ViewPager;

import com.lormetor.paintartdrawing.Common.Default;
import com.lormetor.paintartdrawing.Data.DataFile;
import com.lormetor.paintartdrawing.Dialog.RateDialog;
import com.lormetor.paintartdrawing.PagerAdapter.SectionsPagerAdapter;
import com.lormetor.paintartdrawing.Parsing.APIinterface;
import com.lormetor.paintartdrawing.Parsing.ConstantLink;
import com.lormetor.paintartdrawing.Parsing.ParsingModel;
import com.lormetor.paintartdrawing.RoomData.PaintArt;
import com.lormetor.paintartdrawing.RoomData.PaintArtDatabase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static boolean isRateShow = true;
    public static InterstitialAd mInterstitialAd;
    public static PaintArtDatabase paintArtDatabase;
    /**
     * Index into DataFile.fileNameArrayList and the parallel lists below. onActivityResult reloads
     * the entry at this index.
     */
    public static int SELECTED_POSI;
    public static boolean isRecolor;
    /**
     * bitmaps, files and completeStatus hold one entry per DataFile index, in the same order.
     * bitmaps and files hold null where no saved PNG was found.
     */
    public static ArrayList<Bitmap> bitmaps = new ArrayList<>();
    public static ArrayList<File> files = new ArrayList<>();
    /**
     * True where the Room query returned a row with the same file name.
     */
    public static ArrayList<Boolean> completeStatus = new ArrayList<>();
    /**
     * Index 0 is the auto-save switch (pref isSaveDatabase) and index 1 the music switch (pref
     * isMusic), matching generalItemSwitch at the same index.
     */
    public static boolean[] isGeneralItem = {true, true};
    public static int rateShowValue = 0;
    private final String DATABASE_NAME = "PaintArt_db";
    public Toolbar toolbar;
    public DrawerLayout drawer_layout;
    /**
     * Loaded from pref FirstTymTutorial. statusUpdate clears it for good.
     */
    public boolean firstTimeTutorial = true;
    public View protectLayer;
    /**
     * Written by the worker thread in getGalleryFileToBmp and read on the main thread after join.
     */
    List<PaintArt> paintArtList;
    private ProgressDialog loadingDialog;
    private SharedPreferences sharedPreferences;
    private SwitchCompat switcher;
    private TabLayout tabLayout;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private NavigationView navigationView;
    /**
     * Set by the first back press and cleared 2 s later, so only a second press within that window
     * exits.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private int[] generalItemSwitch = {R.id.nav_save, R.id.nav_music};
    ParsingModel parsingModel;
    /**
     * Name of the cached catalogue JSON in app-private storage. Its presence decides whether
     * hitURL fetches or parses.
     */
    private final String DATA_IPA = "DataIpa.txt";

    private void findView() {
        navigationView = findViewById(R.id.navigationView);
        navigationView.setNavigationItemSelectedListener(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        protectLayer = findViewById(R.id.protectLayer);
        drawer_layout = findViewById(R.id.drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer_layout, toolbar, R.string.open, R.string.close);
        drawer_layout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(Color.WHITE);
        // Syncs the toggle icon with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        CollapsingToolbarLayout ctl = findViewById(R.id.collapsingToolbar);
        ctl.setExpandedTitleColor(Color.WHITE);
        ctl.setCollapsedTitleTextColor(Color.WHITE);

        // Only the local data is loaded so far: fetch the remote data first
        if (DataFile.fileNameArray.length == DataFile.fileNameArrayList.size()) {
            hitURL();
        } else {
            // When the list is already longer, remote entries were appended earlier, for example
            // while the static lists outlive a recreated activity. Going straight to the pager
            // avoids appending them twice.
            loadViewPagerWithLocalAndApiData();
        }
    }

    private void getGalleryFileToBmp() {

        // The Room query runs off the main thread, since Room rejects main-thread queries by
        // default. The join below still makes this method wait for it.
        Thread paintArtThread = new Thread(new Runnable() {
            @Override
            public void run() {
                paintArtList = paintArtDatabase.daoAccess().getAll("1");
            }
        });
        paintArtThread.start();

        String path = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.folder_name);
        File directory = new File(path);
        // listFiles gives null when the folder is missing or unreadable, and that case is handled
        // inside the loop.
        File[] files = directory.listFiles();
        // paintArtList is read below, so the query has to be done first.
        try {
            paintArtThread.join();
        } catch (InterruptedException e) {
            // The interrupt flag is restored. paintArtList may then still be null, which the loop
            // below treats as no completed items.
            Thread.currentThread().interrupt();
        }
        // Each pass adds exactly one entry to files, bitmaps and completeStatus, keeping all three
        // index-aligned with the DataFile lists.
        for (int i = 0; i < DataFile.thumbImageArrayList.size(); i++) {
            boolean isCache = false;
            if (files != null) {
                for (int j = 0; j < files.length; j++) {
                    // The first file in listing order whose path contains the name plus .png is
                    // taken. Its bitmap may still be null if it fails to decode.
                    if (files[j].toString().contains(DataFile.fileNameArrayList.get(i) + ".png")) {
                        HomeActivity.files.add(files[j]);
                        bitmaps.add(getFileBitmap(files[j]));
                        // Setting j to the end stops the scan after the first match.
                        j = files.length;
                        isCache = true;
                    }
                }
            }

            if (!isCache) {
                HomeActivity.files.add(null);
                bitmaps.add(null);
            }

            boolean matched = false;
            if (paintArtList != null) {
                for (int j = 0; j < paintArtList.size(); j++) {
                    if (DataFile.fileNameArrayList.get(i).equals(paintArtList.get(j).getFileName())) {
                        matched = true;
                        completeStatus.add(true);
                        // Ends the scan at the first matching row, so each index adds one true.
                        j = paintArtList.size();
                    }
                }
            }
            if (!matched) {
                completeStatus.add(false);
            }
        }
    }

    private void hitURL() {
        // Without a network the cache is not read at all, and only the local data is shown.
        if (Default.isNetworkAvailable(this)) {
            APIinterface apiService = ConstantLink.getRetrofitInstance().create(APIinterface.class);

            String strJson = readFile(DATA_IPA);

            // readFile gives "" when nothing is cached, and only then is the remote data
            // requested; its callbacks load the pages. Otherwise the cached JSON is parsed.
            if (strJson.equals("")) {
                // The blocking dialog stays up until a callback dismisses it.
                loadingDialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
                Call<ParsingModel> call = apiService.getJsonData();
                call.enqueue(new Callback<ParsingModel>() {
                    @Override
                    public void onResponse(Call<ParsingModel> call, Response<ParsingModel> response) {
                        // A screen that is gone by then shows nothing.
                        if (isDestroyed()) return;
                        loadingDialog.dismiss();
                        parsingModel = response.body();
                        // An error reply has no body: nothing is cached, so a later launch asks again.
                        if (parsingModel == null) {
                            loadViewPagerWithLocalAndApiData();
                            return;
                        }
                        String jsonData = new Gson().toJson(response.body());
                        // The response is stored as JSON in private storage so this call and later
                        // launches take the parse branch.
                        saveUpdateFile(jsonData, DATA_IPA);
                        // Re-entering now finds the saved file, so the parsing and merging below
                        // handle both fresh and cached data.
                        hitURL();
                    }

                    @Override
                    public void onFailure(Call<ParsingModel> call, Throwable t) {
                        if (isDestroyed()) return;
                        loadingDialog.dismiss();
                        Toast.makeText(HomeActivity.this, "No internet connection!", Toast.LENGTH_LONG).show();
                        loadViewPagerWithLocalAndApiData();
                    }
                });
                // The callbacks load the pages, so this call stops here.
                return;
            } else {
                parsingModel = new Gson().fromJson(strJson, ParsingModel.class);
            }


            // An empty or missing table skips the merge, but the pages still load below.
            if (parsingModel != null && parsingModel.getTable().size() > 0) {
                Log.e("DemoLog", "Size is:" + parsingModel.getTable().size());
                int[] categoryIds = new int[parsingModel.getTable().size()];

                for (int i = 0; i < parsingModel.getTable().size(); i++) {
                    categoryIds[i] = parsingModel.getTable().get(i).getCategoryID();
                }
                // Ids are sorted, and the LinkedHashSet keeps that order while dropping repeats:
                // [5,2,5,1] becomes [1,2,5,5], then {1,2,5}.
                Arrays.sort(categoryIds);

                LinkedHashSet<Integer> hashSet = new LinkedHashSet<>();
                for (int i = 0; i < categoryIds.length; i++) {
                    hashSet.add(categoryIds[i]);
                }

                ArrayList<String> categoryNames = new ArrayList<>();
                // Editor Choice is always the first name. Each distinct id then adds the category
                // name of the first table row carrying it.
                categoryNames.add("Editor Choice");
                for (Object ob : hashSet) {
                    String categoryId = ob.toString();
                    for (int i = 0; i < parsingModel.getTable().size(); i++) {
                        // Ids are compared as decimal strings of the set entry and the row's id.
                        if (categoryId.equals(Integer.toString(parsingModel.getTable().get(i).getCategoryID()))) {
                            categoryNames.add(parsingModel.getTable().get(i).getCategoryName());
                            break;
                        }
                    }
                }

                // Append the local categories that the remote data does not have
                for (int i = 0; i < DataFile.cateNameArrayList.size(); i++) {
                    // j walks the merged names until one equals the local name, and reaching the
                    // last index with no match appends it. Given [Editor Choice, Animals], a local
                    // Animals stops at j=1 and is skipped. A local Flowers reaches j=1, the last
                    // index, and is appended, and at j=2 it matches itself and the loop ends.
                    for (int j = 0; j < categoryNames.size() && !DataFile.cateNameArrayList.get(i).equals(categoryNames.get(j)); j++) {
                        if (j == categoryNames.size() - 1) {
                            categoryNames.add(DataFile.cateNameArrayList.get(i));
                        }
                    }
                }
                // The merged list replaces the local category names for the rest of the app.
                DataFile.cateNameArrayList = categoryNames;

                // Every DataFile list gets one entry per table row, keeping their lengths equal
                // for the index-based loop in getGalleryFileToBmp. The int lists get the fixed
                // value 404, and the remote image values go into the duplicate lists.
                for (int i = 0; i < parsingModel.getTable().size(); i++) {
                    DataFile.fileNameArrayList.add(parsingModel.getTable().get(i).getUniqueFileName());
                    DataFile.subCateNameArrayList.add(parsingModel.getTable().get(i).getCategoryName());
                    DataFile.mainImageArrayList.add(404);
                    DataFile.thumbImageArrayList.add(404);
                    DataFile.thumbDuplicateImageArrayList.add(parsingModel.getTable().get(i).getThumbnail());
                    DataFile.mainDuplicateImageArrayList.add(parsingModel.getTable().get(i).getMainThumbnail());
                }
            }

            loadViewPagerWithLocalAndApiData();
        } else {
            loadViewPagerWithLocalAndApiData();
        }
    }

    public static void loadInterAds() {
        // A new request is made only when no ad is ready. It runs at startup and after each close,
        // so one is usually waiting.
        if (!mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void loadViewPagerWithLocalAndApiData() {
        try {
            // A NullPointerException while filling the lists is dropped, so the pager is built
            // even if they are only partly filled.
            getGalleryFileToBmp();
        } catch (NullPointerException e) {
        }
        // Set up the ViewPager with the sections adapter.
        tabLayout = findViewById(R.id.tablayout);
        ViewPager mViewPager = findViewById(R.id.pager);
        // A new adapter is made on each call, and onActivityResult notifies the fragments it
        // holds.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout.setupWithViewPager(mViewPager);

    }

    private void navigationWork(boolean firstTime) {
        Menu menu = navigationView.getMenu();
        // At startup both switches mirror isGeneralItem. Later calls, from onActivityResult,
        // reread only isMusic and update the music switch.
        if (firstTime) {
            for (int i = 0; i < generalItemSwitch.length; i++) {
                MenuItem menuItem = menu.findItem(generalItemSwitch[i]);
                View view = menuItem.getActionView();
                SwitchCompat switchCompat = view.findViewById(R.id.switcher);
                switchCompat.setChecked(isGeneralItem[i]);
            }
        } else {
            isGeneralItem[1] = sharedPreferences.getBoolean("isMusic", true);
            MenuItem menuItem = menu.findItem(generalItemSwitch[1]);
            View view = menuItem.getActionView();
            SwitchCompat switchCompat = view.findViewById(R.id.switcher);
            switchCompat.setChecked(isGeneralItem[1]);
        }
    }

    private String readFile(String fileName) {
        StringBuffer stringBuffer = null;
        try {
            // openFileInput reads from app-private storage. A missing file throws, which leaves
            // stringBuffer null.
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(openFileInput(fileName)));
            String inputString;
            stringBuffer = new StringBuffer();
            while ((inputString = inputReader.readLine()) != null) {
                // Every line gets a trailing newline, so a one-line file abc reads as abc plus a
                // newline.
                stringBuffer.append(inputString + "\n");
            }
            inputReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null means the file could not be opened, and that is reported as the empty string hitURL
        // checks for.
        if (stringBuffer != null) {
            return stringBuffer.toString();
        } else {
            return "";
        }
    }

    private void saveUpdateFile(String content, String fileName) {
        File dir = new File(fileName);
        if (!dir.exists())
            dir.mkdirs();
        try {
            // MODE_PRIVATE replaces any earlier content. A failed write is only logged, so the
            // next readFile sees whatever was there before.
            FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(content.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callAutoSave(@NonNull MenuItem item) {
        View view = item.getActionView();
        switcher = view.findViewById(R.id.switcher);
        // The flag is flipped, shown on the switch and committed at once. onCreate reads it back
        // from isSaveDatabase on the next launch.
        isGeneralItem[0] = !isGeneralItem[0];
        switcher.setChecked(isGeneralItem[0]);

        sharedPreferences.edit().putBoolean("isSaveDatabase", isGeneralItem[0]).commit();
    }

    /**
     * Returns null when the file does not decode. The result is scaled by 1/1.4, e.g. 1400x700 ->
     * 1000x500.
     */
    public Bitmap getFileBitmap(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        float imageWidth = bitmap.getWidth();
        float imageHeight = bitmap.getHeight();
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (imageWidth / 1.4f), (int) (imageHeight / 1.4f), true);
        return bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair reloads the PNG saved for SELECTED_POSI. The path is
        // built the same way getGalleryFileToBmp matches names.
        if (requestCode == 400 && resultCode == 111) {

            String filePath = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.folder_name)
                    + File.separator + DataFile.fileNameArrayList.get(SELECTED_POSI) + ".png";

            File file = new File(filePath);
            if (file.exists()) {
                Bitmap bitmap = getFileBitmap(file);
                // set at SELECTED_POSI keeps the lists aligned, and it needs them already filled
                // up to that index.
                bitmaps.set(SELECTED_POSI, bitmap);
                files.set(SELECTED_POSI, file);

                // Each fragment's adapter is notified, so every tab redraws with the new bitmap.
                for (int i = 0; i < mSectionsPagerAdapter.placeholderFragments.size(); i++) {
                    mSectionsPagerAdapter.placeholderFragments.get(i).adapter.notifyDataSetChanged();
                }
            }

        }
        // Runs on every result, so the music switch matches the stored preference after any
        // return.
        navigationWork(false);
    }

    @Override
    public void onBackPressed() {
        if (!doubleBackToExitPressedOnce) {
            this.doubleBackToExitPressedOnce = true;

            Toast.makeText(this, getResources().getString(R.string.press_back), Toast.LENGTH_SHORT).show();

            // After 2000 ms the flag resets, and the next press again only shows the toast.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        } else {
            // A second press inside the window ends the whole process.
            System.exit(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interAds));
        // After each ad closes, the next one is requested and AfterSelection.showLoading runs.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterAds();
                AfterSelection.showLoading();
            }
        });
        loadInterAds();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Defaults apply on first launch: the tutorial is shown, the rate counter is 0, and both
        // switches are on.
        firstTimeTutorial = sharedPreferences.getBoolean("FirstTymTutorial", true);
        rateShowValue = sharedPreferences.getInt("isRateShow", 0);
        isGeneralItem[0] = sharedPreferences.getBoolean("isSaveDatabase", true);
        isGeneralItem[1] = sharedPreferences.getBoolean("isMusic", true);

        // fallbackToDestructiveMigration lets Room rebuild the database on a schema version change
        // it has no migration for, which drops stored rows. The database must exist before
        // findView, which can reach the query in getGalleryFileToBmp.
        paintArtDatabase = Room.databaseBuilder(getApplicationContext(), PaintArtDatabase.class, DATABASE_NAME)
                .fallbackToDestructiveMigration().build();

        findView();
        // Runs after findView because it needs navigationView.
        navigationWork(true);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        String shareBody = null;

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        switch (item.getItemId()) {
            case R.id.nav_save:
                RateDialog.showRecommendDialog(this, item);
                break;

            case R.id.nav_music:
                View viewSound = item.getActionView();
                switcher = viewSound.findViewById(R.id.switcher);
                isGeneralItem[1] = !isGeneralItem[1];
                switcher.setChecked(isGeneralItem[1]);
                sharedPreferences.edit().putBoolean("isMusic", isGeneralItem[1]).commit();
                break;

            case R.id.nav_rateus:
                try {
                    // The store app's market scheme is tried first. If no app handles it, the web
                    // store page opens instead.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                drawerLayout.closeDrawer(GravityCompat.START);
                break;

            case R.id.nav_gift:
                shareBody = "I just love " + getResources().getString(R.string.app_name) + " App and hope you will love it too. \n " + "https://play.google.com/store/apps/details?id=" + getPackageName();

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share App Via"));
                drawerLayout.closeDrawer(GravityCompat.START);
                break;

            case R.id.nav_privacy:
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://policy.example/privacy-policy.html")));
                    drawerLayout.closeDrawer(GravityCompat.START);
                } catch (Exception e) {
                    // Any failure to open the page only shows this toast, and the drawer stays
                    // open.
                    Toast.makeText(this, "Art Work Application is currently down for maintenance!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.nav_update:
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
        }
        // Returning false leaves the tapped item unmarked as selected.
        return false;
    }

    public void showInterAds() {
        // Nothing is shown when no ad has finished loading.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public void statusUpdate() {
        // Committed at once so the tutorial flag stays off on later launches.
        sharedPreferences.edit().putBoolean("FirstTymTutorial", false).commit();
        firstTimeTutorial = false;
    }
}
