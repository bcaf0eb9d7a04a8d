/*
 * Robolectric tests of finishing a picture and of side services, driven through AppRun. The main
 * test solves the picture at grid position 5 and saves it through the animation and save screens.
 * It then checks the saved row, the PNG, the share options and that all of these outlast a new
 * process. Other tests walk the help pages, the push-message job and the ad setup. Screen tests
 * begin with AppRun.newProcess so static state from earlier tests is cleared.
 */
package com.lormetor.paintartdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.messaging.RemoteMessage;
import com.lormetor.paintartdrawing.Common.TransferUtil;
import com.lormetor.paintartdrawing.Notification.MyFirebaseMessagingService;
import com.lormetor.paintartdrawing.Notification.MyJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FinishTest {

    /**
     * Places every piece in index order, 0 to the last entry of TransferUtil.pathContentList,
     * which openPuzzle filled for the opened picture.
     */
    static AfterSelection solvedPuzzle(HomeActivity home, View item) throws InterruptedException {
        AfterSelection puzzle = PuzzleTest.openPuzzle(home, item);
        for (int i = 0; i < TransferUtil.pathContentList.size(); i++) {
            PuzzleTest.placePiece(puzzle, i);
        }
        return puzzle;
    }

    /** Skips the arrangement, goes home from Save_Activity and waits until the picture's row is saved. */
    static void skipAndGoHome(AnimationActivity animation, AfterSelection puzzle, String fileName) throws InterruptedException {
        animation.findViewById(R.id.iv_skip).performClick();
        Save_Activity save = AppRun.follow(animation, Save_Activity.class);
        save.findViewById(R.id.iv_home).performClick();
        // The order matters: each returnResult destroys the finished screen and delivers its
        // result to the one below it, so GO_TO_HOME_RESULT travels from save to animation to
        // puzzle.
        AppRun.returnResult(save, animation);
        AppRun.returnResult(animation, puzzle);
        // The row is written off the main thread, so the test polls up to 200 rounds of 25 ms
        // instead of reading once.
        AppRun.waitFor(() -> AppRun.savedRow(fileName) != null);
    }

    static View homeItem(HomeActivity home, int position) {
        // Grid of the first category page.
        RecyclerView grid = HomeScreenTest.grid(home, 0);
        // Scrolls first because the grid only has holders for rows on screen; without it
        // findViewHolderForAdapterPosition returns null for off-screen positions.
        grid.scrollToPosition(position);
        AppRun.idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** J7 and J8: the finished artwork is arranged, saved from Save_Activity and shown with options. */
    @Test
    public void finishedArtworkIsAnimatedSavedAndSharedFromHome() throws Exception {
        // No active network for this run.
        AppRun.newProcess(false);
        HomeActivity home = AppRun.launch(true);
        AfterSelection puzzle = solvedPuzzle(home, homeItem(home, 5));
        puzzle.findViewById(R.id.iv_save).performClick();
        AnimationActivity animation = AppRun.follow(puzzle, AnimationActivity.class);
        TextView next = animation.findViewById(R.id.tv_nextApply);
        // The button reads Skip while pieces are being arranged and turns to Next when the
        // arrangement ends.
        assertEquals("Skip", next.getText().toString());
        AppRun.waitFor(() -> "Next".contentEquals(next.getText()));
        assertEquals(View.VISIBLE, animation.findViewById(R.id.iv_image).getVisibility());
        assertEquals(View.INVISIBLE, animation.findViewById(R.id.animateView).getVisibility());

        skipAndGoHome(animation, puzzle, "paintArt5");
        // completeStatus "1" marks a finished picture.
        assertEquals("1", AppRun.savedRow("paintArt5").getCompleteStatus());
        File png = new File(PuzzleTest.savedPicture(5));
        assertTrue(png.exists());
        // Passing the puzzle's result to home makes it reload the saved picture, so the item's
        // option row shows.
        AppRun.returnResult(puzzle, home);
        View item = homeItem(home, 5);
        assertEquals(View.VISIBLE, item.findViewById(R.id.optionContainer).getVisibility());

        item.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The PNG is shared as a content URI from the app's FileProvider under its external root.
        assertEquals("content://com.lormetor.paintartdrawing.fileprovider/external/PuzzleArt/paintArt5.png", stream.toString());
        item.findViewById(R.id.iv_instagram).performClick();
        // Each social button sends a chooser whose inner intent targets a fixed package.
        assertEquals("com.instagram.android", ((Intent) shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        item.findViewById(R.id.iv_facebook).performClick();
        assertEquals("com.facebook.katana", ((Intent) shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        item.findViewById(R.id.iv_play).performClick();
        View protectLayer = home.findViewById(R.id.protectLayer);
        // While the arrangement plays, the protect layer and the item's animation view are
        // visible; both turn invisible when it ends.
        assertEquals(View.VISIBLE, protectLayer.getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.animationView).getVisibility());
        AppRun.waitFor(() -> protectLayer.getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, item.findViewById(R.id.animationView).getVisibility());

        // Started again, the app still shows the finished picture with its options.
        AppRun.newProcess(false);
        // The row and the PNG saved above outlast newProcess, so the finished state is read back
        // from storage. Position 4 was never finished and shows no options.
        home = AppRun.launch(true);
        assertEquals(View.VISIBLE, homeItem(home, 5).findViewById(R.id.optionContainer).getVisibility());
        assertEquals(View.INVISIBLE, homeItem(home, 4).findViewById(R.id.optionContainer).getVisibility());
    }

    /** J10: three help pages; Next moves on and the last page's Got It closes, as Skip does. */
    @Test
    public void helpPagesMoveOnAndClose() throws Exception {
        AppRun.newProcess(false);
        // Opens the first picture.
        AfterSelection puzzle = PuzzleTest.openPuzzle(AppRun.launch(true), 0);
        puzzle.findViewById(R.id.iv_menu_vertical).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the help item, as a tap on that item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.help));
        Gif_Activity help = AppRun.follow(puzzle, Gif_Activity.class);
        TextView next = help.findViewById(R.id.tv_next);
        // There are three pages: the first click shows page 2, the second shows the last page,
        // where Next reads Got It and Skip is gone.
        next.performClick();
        assertEquals("Next", next.getText().toString());
        next.performClick();
        assertEquals("Got It", next.getText().toString());
        assertEquals(View.GONE, help.findViewById(R.id.skip_button).getVisibility());
        next.performClick();
        assertTrue(help.isFinishing());

        // A fresh help screen checks that Skip closes it from the first page.
        Gif_Activity again = Robolectric.buildActivity(Gif_Activity.class).setup().get();
        again.findViewById(R.id.skip_button).performClick();
        assertTrue(again.isFinishing());
    }

    /** J11: a data message schedules the job, which runs; a message without data schedules none. */
    @Test
    public void dataMessageRunsTheJob() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A new token is only logged.
        service.onNewToken("token-1");
        assertTrue(logged("MyFirebaseMsgService", "Refreshed token: token-1"));
        // A message without a data payload starts no service.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").build());
        assertNull(shadowOf(AppRun.app()).getNextStartedService());

        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("picture", "new").build());
        Intent job = shadowOf(AppRun.app()).getNextStartedService();
        assertEquals(MyJobService.class.getName(), job.getComponent().getClassName());
        // Runs the started job once, with start id 1, as the system would.
        Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 1);
        assertTrue(logged("MyJobService", "Performing long running task in scheduled job"));
    }

    /**
     * Returns true when any entry logged under the tag has exactly this message text.
     */
    static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) return true;
        }
        return false;
    }

    /** J12: the interstitial and the banner are set up and asked for ads; none arrives here. */
    @Test
    public void adsAreRequestedAndNothingBreaksWithoutThem() throws Exception {
        AppRun.newProcess(false);
        HomeActivity home = AppRun.launch(true);
        // The interstitial is a static on HomeActivity and takes its unit id from the string
        // resources.
        assertEquals(home.getString(R.string.interAds), HomeActivity.mInterstitialAd.getAdUnitId());
        // With no network, no ad loads.
        assertFalse(HomeActivity.mInterstitialAd.isLoaded());
        AfterSelection puzzle = PuzzleTest.openPuzzle(home, 0);
        AdView banner = puzzle.findViewById(R.id.adView);
        assertEquals(AdSize.BANNER, banner.getAdSize());
        // A pause and resume with no ad loaded must not throw.
        AppRun.controllerOf(puzzle).pause().resume();

        // A closed interstitial asks for the next one and shows the puzzle's loading cover for 1 s.
        HomeActivity.mInterstitialAd.getAdListener().onAdClosed();
        View loading = puzzle.findViewById(R.id.loading_parent);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Advancing the main looper by 1000 ms runs the delayed hide of the loading cover.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, loading.getVisibility());
    }
}
