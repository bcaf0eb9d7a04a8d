/*
 * Robolectric tests of the home screen, each starting a fresh app run through AppRun and launching
 * HomeActivity: the bundled catalogue of 95 pictures, the remote catalogue served by
 * CatalogueServer on loopback and cached in DataIpa.txt, failures of that server and of picture
 * downloads, and the navigation drawer with back-to-exit. Tests that need a server keep it in the
 * server field and put its address in the catalogue.url system property before launching, and
 * stopServer undoes both after every test. grid selects a pager page and returns that page's
 * RecyclerView. Helpers from PuzzleTest and FinishTest carry a tapped picture on into the puzzle
 * screen.
 */
package com.lormetor.paintartdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import catalogue.CatalogueServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The running HTTP server of the current test, or null when the test started none or has
     * already stopped it itself.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        // stop(0) waits no time for open exchanges, and clearing the property keeps a later test
        // in the same JVM from launching against this test's closed port.
        if (server != null) server.stop(0);
        System.clearProperty("catalogue.url");
    }

    /**
     * Other tests call this too. The tag has the form FragmentPagerAdapter gives its pages,
     * android:switcher:<pager id>:<position>, and findFragmentByTag finds nothing for a page the
     * pager has not created yet, so the page is selected and the looper run first. A page past the
     * tab count leaves the pager on its last page, and the lookup then fails with a
     * NullPointerException.
     */
    static RecyclerView grid(HomeActivity home, int page) {
        ViewPager pager = home.findViewById(R.id.pager);
        pager.setCurrentItem(page);
        AppRun.idle();
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page)
                .getView().findViewById(R.id.recyclerView);
    }

    private void startCatalogue() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the bound address to
        // build the URL the app is pointed at.
        server = CatalogueServer.start(0);
        System.setProperty("catalogue.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** J1: launcher, permission, home screen with the local catalogue. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherOpensHomeWithLocalPicturesOnceStorageIsGranted() throws Exception {
        AppRun.newProcess(false);
        // A saved picture that no longer decodes counts as not saved, and the items after it still show.
        File broken = new File(PuzzleTest.savedPicture(2));
        broken.getParentFile().mkdirs();
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        // true grants the storage permission the launch asks for; the next test passes false and
        // expects no home screen.
        HomeActivity home = AppRun.launch(true);
        TabLayout tabs = home.findViewById(R.id.tablayout);
        // Without a catalogue server, only the Editor Choice tab of bundled pictures is expected.
        assertEquals(1, tabs.getTabCount());
        assertEquals("Editor Choice", tabs.getTabAt(0).getText().toString());
        assertEquals(95, grid(home, 0).getAdapter().getItemCount());
        // The broken file leaves slot 2 of HomeActivity.bitmaps empty, yet both the grid and
        // completeStatus still count all 95 pictures.
        assertNull(HomeActivity.bitmaps.get(2));
        assertEquals(95, HomeActivity.completeStatus.size());
    }

    @Test
    public void refusedPermissionIsSaidAndOpensNoHome() {
        AppRun.newProcess(false);
        // Refused permission: launch returns null, with no home screen, and the reason is the
        // latest toast.
        assertNull(AppRun.launch(false));
        assertEquals("Storage permission is needed to save your artwork.", ShadowToast.getTextOfLatestToast());
    }

    /** J2 and J3: the catalogue is shown and cached, then read from the cache; a remote picture opens the puzzle. */
    @Test
    public void remoteCatalogueIsShownAndCachedAndItsPicturesOpen() throws Exception {
        startCatalogue();
        AppRun.newProcess(true);
        HomeActivity home = AppRun.launch(true);
        TabLayout firstTabs = home.findViewById(R.id.tablayout);
        // The first start fetches in the background, so the test waits for Editor Choice plus the
        // two categories named in the server's rows before it checks for the cache file.
        AppRun.waitFor(() -> firstTabs.getTabCount() == 3);
        assertTrue(new File(home.getFilesDir(), "DataIpa.txt").exists());

        // A second process with the server still running; the three tabs are asserted straight
        // after launch, with no wait, so they are expected to come from DataIpa.txt.
        AppRun.newProcess(true);
        home = AppRun.launch(true);
        TabLayout tabs = home.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        // CatalogueServer serves an Animals row first, yet Flowers is expected in tab 1 and
        // Animals in tab 2.
        assertEquals("Flowers", tabs.getTabAt(1).getText().toString());
        assertEquals("Animals", tabs.getTabAt(2).getText().toString());
        RecyclerView flowers = grid(home, 1);
        // Two rows carry the Flowers category, remoteFlower1 and remoteFlower2.
        assertEquals(2, flowers.getAdapter().getItemCount());
        ImageView thumb = flowers.getChildAt(0).findViewById(R.id.iv_artImage);
        // The thumbnail comes from the server's images path and loads asynchronously, so the test
        // waits before tapping it.
        AppRun.waitFor(() -> thumb.getDrawable() != null);

        AfterSelection puzzle = PuzzleTest.openPuzzle(home, flowers.getChildAt(0));
        // SELECTED_POSI is expected to be the picture's index in DataFile.fileNameArrayList, not
        // its position 0 in the Flowers grid.
        assertEquals(com.lormetor.paintartdrawing.Data.DataFile.fileNameArrayList.indexOf("remoteFlower1"), HomeActivity.SELECTED_POSI);
        assertNotNull(puzzle.connectDotView);
    }

    @Test
    public void unreachableCatalogueLeavesTheLocalPicturesAndSaysSo() throws Exception {
        // A loopback port with nothing listening is expected to fail the fetch and give the
        // no-internet toast.
        System.setProperty("catalogue.url", "http://127.0.0.1:9/");
        AppRun.newProcess(true);
        HomeActivity home = AppRun.launch(true);
        AppRun.waitFor(() -> "No internet connection!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((TabLayout) home.findViewById(R.id.tablayout)).getTabCount());
        assertEquals(95, grid(home, 0).getAdapter().getItemCount());

        // A server error: the local pictures show, and nothing is cached, so the next start asks again.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Status 500 with length -1 sends the error with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("catalogue.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        AppRun.newProcess(true);
        HomeActivity again = AppRun.launch(true);
        AppRun.waitFor(() -> ((TabLayout) again.findViewById(R.id.tablayout)).getTabCount() == 1);
        // The tab count stays 1, and no DataIpa.txt exists, so a failed response is not cached.
        assertFalse(new File(again.getFilesDir(), "DataIpa.txt").exists());
    }

    /** J3 and J8: a remote picture whose download fails gives the screen back, opened or replayed. */
    @Test
    public void failedDownloadOfARemotePictureGivesTheScreenBack() throws Exception {
        startCatalogue();
        AppRun.newProcess(true);
        HomeActivity home = AppRun.launch(true);
        AppRun.waitFor(() -> ((TabLayout) home.findViewById(R.id.tablayout)).getTabCount() == 3);
        // Solves and saves remoteFlower1, the first Flowers item, then comes home past the
        // animation screen, so this picture counts as complete before the server goes.
        AfterSelection puzzle = FinishTest.solvedPuzzle(home, grid(home, 1).getChildAt(0));
        puzzle.findViewById(R.id.iv_save).performClick();
        FinishTest.skipAndGoHome(AppRun.follow(puzzle, AnimationActivity.class), puzzle, "remoteFlower1");
        AppRun.returnResult(puzzle, home);

        // A later start, with the server gone and the pictures no longer in Glide's caches.
        server.stop(0);
        // Set to null so stopServer does not stop it a second time.
        server = null;
        // tearDown drops Glide's singleton and with it the memory cache. Glide requires
        // clearDiskCache off the main thread, which is the thread Robolectric runs the test on, so
        // it runs on its own thread and join waits for it.
        Glide.tearDown();
        Thread clearDisk = new Thread(() -> Glide.get(AppRun.app()).clearDiskCache());
        clearDisk.start();
        clearDisk.join();
        AppRun.newProcess(true);
        HomeActivity later = AppRun.launch(true);

        // Item 0 is the solved remoteFlower1, and its option container is expected to show.
        View solved = grid(later, 1).getChildAt(0);
        assertEquals(View.VISIBLE, solved.findViewById(R.id.optionContainer).getVisibility());
        // Replay with no way to download the picture: the protect layer is expected to be hidden
        // again, with no animation view shown.
        solved.findViewById(R.id.iv_play).performClick();
        View protectLayer = later.findViewById(R.id.protectLayer);
        AppRun.waitFor(() -> protectLayer.getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, solved.findViewById(R.id.animationView).getVisibility());

        // Item 1, remoteFlower2, was never downloaded. The tap shows a loading dialog; once it
        // closes, a newer dialog is expected to be showing and no activity started.
        grid(later, 1).getChildAt(1).findViewById(R.id.iv_artImage).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        AppRun.waitFor(() -> !loading.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    /** J3: a bundled picture opens the puzzle; a remote one offline says so and opens nothing. */
    @Test
    public void localPictureOpensThePuzzleAndRemoteOneNeedsTheNetwork() throws Exception {
        AppRun.newProcess(false);
        HomeActivity home = AppRun.launch(true);
        // Item 1 of the bundled grid sets SELECTED_POSI to its grid position, and the puzzle
        // screen is expected to start.
        grid(home, 0).getChildAt(1).findViewById(R.id.iv_artImage).performClick();
        assertEquals(1, HomeActivity.SELECTED_POSI);
        AppRun.follow(home, AfterSelection.class);

        // The catalogue shown, then the network lost.
        startCatalogue();
        AppRun.newProcess(true);
        // The first start fetches the catalogue and writes the cache; the second start reads it,
        // so the remote tabs exist before the network is cut.
        File cache = new File(AppRun.launch(true).getFilesDir(), "DataIpa.txt");
        AppRun.waitFor(cache::exists);
        AppRun.newProcess(true);
        home = AppRun.launch(true);
        // A null active network makes the ConnectivityManager report no connection while the
        // server still runs, so the refusal can't come from a failed request.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Page 2 is Animals, whose pictures are all remote.
        grid(home, 2).getChildAt(0).findViewById(R.id.iv_artImage).performClick();
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** J9: the drawer's switches and links, and leaving with back. */
    @Test
    public void drawerItemsWorkAndBackTwiceLeaves() {
        AppRun.newProcess(false);
        HomeActivity home = AppRun.launch(true);
        NavigationView nav = home.findViewById(R.id.navigationView);

        MenuItem save = nav.getMenu().findItem(R.id.nav_save);
        // Auto-save is turned off only by the confirm dialog's positive button; idle runs the work
        // the click posts.
        home.onNavigationItemSelected(save);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertFalse(((SwitchCompat) save.getActionView().findViewById(R.id.switcher)).isChecked());
        // With the default true, this fails unless the app actually stored false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("isSaveDatabase", true));

        MenuItem music = nav.getMenu().findItem(R.id.nav_music);
        // Music toggles at once, with no dialog.
        home.onNavigationItemSelected(music);
        assertFalse(((SwitchCompat) music.getActionView().findViewById(R.id.switcher)).isChecked());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("isMusic", true));

        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_rateus));
        // Rate opens a store details view for the app's package; share wraps an intent in a
        // chooser whose text carries the package id.
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.lormetor.paintartdrawing", rate.getDataString());
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_gift));
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("id=com.lormetor.paintartdrawing"));
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_privacy));
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        // Without a store app, update falls back to the store's web page.
        shadowOf(AppRun.app()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.lormetor.paintartdrawing"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_update));
        assertEquals(web.getDataString(), shadowOf(home).getNextStartedActivity().getDataString());

        // The first back press only warns.
        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms pass before the second press, which is expected to warn again rather than exit,
        // giving two toasts.
        ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        home.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        // A third press straight after the second is expected to exit with status 0, as
        // AppRun.exitStatus reports.
        assertEquals(0, AppRun.exitStatus(home::onBackPressed));
    }
}
