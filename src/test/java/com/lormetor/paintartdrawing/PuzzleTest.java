/*
 * Robolectric tests of the puzzle screen, AfterSelection, plus helpers that HomeScreenTest and
 * other tests reuse to reach it and play it. openPuzzle taps a home-grid picture, waits for the
 * puzzle activity to start and finish loading, and returns it. dragPiece and placePiece replay a
 * drag from the piece strip onto the board, turning picture coordinates into board pixels, and
 * answer clicks the latest confirm dialog. The assertions read state the screen keeps in static
 * fields, such as TransferUtil.pathContentList, croppedBitmapPieces and randomNo and
 * AfterSelection.indexPosition. A test therefore reads them only after the screen has loaded, and
 * copies any list it will compare later.
 */
package com.lormetor.paintartdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import com.lormetor.paintartdrawing.Common.DataFormConversion;
import com.lormetor.paintartdrawing.Common.TransferUtil;
import com.lormetor.paintartdrawing.Data.DataFile;
import com.lormetor.paintartdrawing.Model.MyPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

    /** Taps the picture at the grid position and waits until the puzzle screen has loaded. */
    static AfterSelection openPuzzle(HomeActivity home, int position) throws InterruptedException {
        // FinishTest.homeItem supplies the item view at that grid position.
        return openPuzzle(home, FinishTest.homeItem(home, position));
    }

    /** Taps the item's picture (a remote one is downloaded first) and waits for the puzzle screen. */
    static AfterSelection openPuzzle(HomeActivity home, View item) throws InterruptedException {
        item.findViewById(R.id.iv_artImage).performClick();
        // A remote picture is downloaded before the activity starts, so the start can come well
        // after the click; peek leaves the intent in place for follow to take.
        AppRun.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        AfterSelection puzzle = AppRun.follow(home, AfterSelection.class);
        // Callers read the piece lists and the strip right after this returns, so the wait must
        // come first.
        AppRun.waitFor(() -> puzzle.findViewById(R.id.hideLayer).getVisibility() == View.INVISIBLE);
        return puzzle;
    }

    static View stripItem(AfterSelection puzzle, int piece) {
        RecyclerView strip = puzzle.findViewById(R.id.recyclerView);
        // RecyclerView keeps view holders only for laid-out positions, so scrolling and idling
        // first keeps findViewHolderForAdapterPosition from returning null for a piece off screen.
        strip.scrollToPosition(piece);
        AppRun.idle();
        return strip.findViewHolderForAdapterPosition(piece).itemView;
    }

    /**
     * Taps the piece in the strip and drags it onto the board, dropping it so that the piece's
     * top-left corner lands at the given point of the 1024 picture square.
     */
    static void dragPiece(AfterSelection puzzle, int piece, float pictureX, float pictureY) {
        // The tap comes first, and 100 ms of main-looper time run before the drag events.
        stripItem(puzzle, piece).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView strip = puzzle.findViewById(R.id.recyclerView);
        // The order is DRAG_STARTED to the strip, then DROP straight to the activity's onDrag with
        // the board as target, then DRAG_ENDED to the strip; only the DROP carries coordinates.
        strip.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_STARTED, 0, 0));
        View board = puzzle.connectDotView;
        // The board shows the 1024 square over 95% of its width, centred.
        float scale = board.getWidth() * 0.95f / 1024f;
        float x = (pictureX - 512) * scale + board.getWidth() / 2f + 1;
        float y = (pictureY - 512) * scale + board.getHeight() / 2f + 1;
        // The drop point is held above the finger by the shadow's offset.
        y += TransferUtil.croppedBitmapPieces.get(piece).getHeight() * puzzle.connectDotView.currScaleFactor * puzzle.scaleFactor / 2 + puzzle.screenWidth / 10;
        puzzle.onDrag(board, dragEvent(DragEvent.ACTION_DROP, x, y));
        strip.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_ENDED, 0, 0));
        AppRun.idle();
    }

    /**
     * A piece belongs where the top-left of its path's bounds lies, so aiming there drops it in
     * place.
     */
    static void placePiece(AfterSelection puzzle, int piece) {
        MyPaths path = TransferUtil.pathContentList.get(piece);
        dragPiece(puzzle, piece, path.getMinX(), path.getMinY());
    }

    static DragEvent dragEvent(int action, float x, float y) {
        // Only the action, the coordinates and the result flag are set, and the result is true
        // only for ACTION_DROP.
        return DragEvent.obtain(action, x, y, 0, 0, 0, null, null, null, null, null, action == DragEvent.ACTION_DROP);
    }

    /** J4: pieces go from the strip to their places; a miss goes back; the last one finishes. */
    @Test
    public void piecesDroppedOnTheirPlacesStayAndTheLastOneFinishes() throws Exception {
        AppRun.newProcess(false);
        AfterSelection puzzle = openPuzzle(AppRun.launch(true), 3);
        int pieces = TransferUtil.pathContentList.size();
        // Each path has one cropped bitmap and one strip item.
        assertEquals(pieces, TransferUtil.croppedBitmapPieces.size());
        assertEquals(pieces, ((RecyclerView) puzzle.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // Outside the picture: back to the strip.
        dragPiece(puzzle, 0, -300, -300);
        assertEquals(0, AfterSelection.indexPosition.size());
        assertEquals(View.VISIBLE, stripItem(puzzle, 0).getVisibility());

        placePiece(puzzle, 0);
        assertEquals(1, AfterSelection.indexPosition.size());
        // A placed piece is counted in indexPosition and its strip item goes GONE, while save
        // stays hidden until the last piece.
        assertEquals(View.GONE, stripItem(puzzle, 0).getVisibility());
        assertEquals(View.INVISIBLE, puzzle.findViewById(R.id.iv_save).getVisibility());

        for (int i = 1; i < pieces; i++) {
            placePiece(puzzle, i);
        }
        assertEquals(pieces, AfterSelection.indexPosition.size());
        // Finishing shows a toast with the custom well-done view, shows save and hides the other
        // controls.
        assertEquals(R.id.customWellDone, ShadowToast.getLatestToast().getView().getId());
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.iv_save).getVisibility());
        for (int id : new int[]{R.id.iv_back, R.id.iv_shuffle, R.id.iv_number, R.id.iv_music, R.id.cons_color}) {
            assertEquals(View.INVISIBLE, puzzle.findViewById(id).getVisibility());
        }
    }

    /**
     * Clicks positive for yes or negative for no on the newest dialog, which must be an
     * AlertDialog; idle then runs what the click posts.
     */
    static void answer(boolean yes) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.idle();
    }

    static int iconOf(AfterSelection puzzle, int id) {
        // getCreatedFromResId reports the resource a drawable was built from, so this check only
        // works for an icon set from a resource.
        return shadowOf(((ImageView) puzzle.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** J5: tutorial, toggles, popup menu choices kept in preferences, help and shuffle. */
    @Test
    public void controlsToggleAndMenuChoicesAreKept() throws Exception {
        AppRun.newProcess(false);
        HomeActivity home = AppRun.launch(true);
        AfterSelection puzzle = openPuzzle(home, 0);
        View tutorial = puzzle.findViewById(R.id.cons_pinch_tutorial);
        // The first puzzle screen of a fresh run shows the pinch tutorial, and a tap hides it.
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        tutorial.performClick();
        assertEquals(View.INVISIBLE, tutorial.getVisibility());

        puzzle.findViewById(R.id.iv_number).performClick();
        // Numbers start off, so one tap sets AfterSelection.num and shows the number on the strip
        // items.
        assertTrue(AfterSelection.num);
        assertEquals(R.drawable.ic_pa_number_on, iconOf(puzzle, R.id.iv_number));
        assertEquals(View.VISIBLE, stripItem(puzzle, 0).findViewById(R.id.tv_number).getVisibility());
        // Hint and music start on, so one tap each turns them off.
        puzzle.findViewById(R.id.iv_hint).performClick();
        assertFalse(puzzle.connectDotView.hintMode);
        assertEquals(R.drawable.ic_pa_hint_off, iconOf(puzzle, R.id.iv_hint));
        assertTrue(puzzle.musicPlayer.isPlaying());
        puzzle.findViewById(R.id.iv_music).performClick();
        assertFalse(puzzle.musicPlayer.isPlaying());
        assertEquals(R.drawable.ic_pa_music_off, iconOf(puzzle, R.id.iv_music));

        puzzle.findViewById(R.id.iv_menu_vertical).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener menu = shadowOf(popup).getOnMenuItemClickListener();
        // Each pair opens a submenu item and then picks a choice in it: large size, blue colour
        // and the third track.
        for (int[] choice : new int[][]{{R.id.number_Size, R.id.large_size}, {R.id.number_color, R.id.blue_color}, {R.id.music, R.id.music3}}) {
            menu.onMenuItemClick(popup.getMenu().findItem(choice[0]));
            menu.onMenuItemClick(popup.getMenu().findItem(choice[1]));
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(puzzle);
        // The choices are stored as indexes: large size as 2, blue as 3 and the third track as 2.
        assertEquals(2, preferences.getInt("NumberSize", 0));
        assertEquals(3, preferences.getInt("NumberColor", 0));
        assertEquals(2, preferences.getInt("MusicList", 0));
        // The new track is loaded but stays silent, because music was switched off before.
        assertEquals(R.raw.music3, shadowOf(puzzle.musicPlayer).getSourceResId());
        assertFalse(puzzle.musicPlayer.isPlaying());
        menu.onMenuItemClick(popup.getMenu().findItem(R.id.help));
        assertEquals(Gif_Activity.class.getName(), shadowOf(puzzle).getNextStartedActivity().getComponent().getClassName());

        // Kept to check that shuffle moves randomNo on by one and wraps at the number of puzzle
        // path files: with 4 files, 3 becomes 0.
        int puzzleFile = TransferUtil.randomNo;
        placePiece(puzzle, 0);
        puzzle.findViewById(R.id.iv_shuffle).performClick();
        // Shuffle asks first; after yes, the placed piece is cleared and the strip holds every
        // piece again.
        answer(true);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals((puzzleFile + 1) % DataFile.puzzlePathFileNames.length, TransferUtil.randomNo);
        assertEquals(0, AfterSelection.indexPosition.size());
        assertEquals(TransferUtil.pathContentList.size(), ((RecyclerView) puzzle.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // The next puzzle screen keeps the choices and shows no tutorial.
        puzzle.onBackPressed();
        answer(true);
        AppRun.returnResult(puzzle, home);
        AfterSelection again = openPuzzle(home, 1);
        // The tutorial is not shown again, and the third track is still chosen and silent.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.cons_pinch_tutorial).getVisibility());
        assertEquals(R.raw.music3, shadowOf(again.musicPlayer).getSourceResId());
        assertFalse(again.musicPlayer.isPlaying());
    }

    static String savedPicture(int position) {
        // The file the test expects for a picture's saved image: PuzzleArt under external storage,
        // named after the file name at that position.
        return Environment.getExternalStorageDirectory() + "/PuzzleArt/" + DataFile.fileNameArrayList.get(position) + ".png";
    }

    /** J6: leaving with auto-save keeps the work; Continue restores it, Recolor starts afresh. */
    @Test
    public void leavingSavesTheWorkWhichContinuesOrStartsAfresh() throws Exception {
        AppRun.newProcess(false);
        HomeActivity home = AppRun.launch(true);
        AfterSelection puzzle = openPuzzle(home, 2);
        placePiece(puzzle, 0);
        placePiece(puzzle, 1);
        // Snapshots are taken before leaving because the static lists are refilled by the next
        // puzzle screen; indexPosition is copied so the later comparison doesn't see that same
        // list.
        String cut = DataFormConversion.convertMyPathListToString(TransferUtil.pathContentList);
        ArrayList<Integer> placed = new ArrayList<>(AfterSelection.indexPosition);
        int puzzleFile = TransferUtil.randomNo;

        puzzle.onBackPressed();
        answer(true);
        // The row appears after the confirm, so the test waits for it; completeStatus "0" is
        // expected for a picture left unfinished.
        AppRun.waitFor(() -> AppRun.savedRow("paintArt2") != null);
        assertEquals("0", AppRun.savedRow("paintArt2").getCompleteStatus());
        assertTrue(new File(savedPicture(2)).exists());
        AppRun.returnResult(puzzle, home);
        // On return, home holds the saved bitmap at position 2, and the thumbnail shows it as a
        // BitmapDrawable.
        assertNotNull(HomeActivity.bitmaps.get(2));
        View item = FinishTest.homeItem(home, 2);
        assertTrue(((ImageView) item.findViewById(R.id.iv_artImage)).getDrawable() instanceof BitmapDrawable);

        item.findViewById(R.id.iv_artImage).performClick();
        // Tapping a saved picture opens a choice dialog; Continue restores the placed pieces, the
        // cut of the paths and the puzzle file.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        AfterSelection resumed = AppRun.follow(home, AfterSelection.class);
        AppRun.waitFor(() -> resumed.findViewById(R.id.hideLayer).getVisibility() == View.INVISIBLE);
        assertEquals(placed, AfterSelection.indexPosition);
        assertEquals(cut, DataFormConversion.convertMyPathListToString(TransferUtil.pathContentList));
        assertEquals(puzzleFile, TransferUtil.randomNo);
        assertEquals(View.GONE, stripItem(resumed, placed.get(0)).getVisibility());
        // Leaving again saves the row anew, so Recolor below has a saved row to remove.
        resumed.onBackPressed();
        answer(true);
        AppRun.waitFor(() -> AppRun.savedRow("paintArt2") != null);
        AppRun.returnResult(resumed, home);

        item.findViewById(R.id.iv_artImage).performClick();
        // Recolor starts with no placed pieces, and the saved row is expected to be deleted in the
        // background.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_recoloring).performClick();
        AfterSelection fresh = AppRun.follow(home, AfterSelection.class);
        AppRun.waitFor(() -> fresh.findViewById(R.id.hideLayer).getVisibility() == View.INVISIBLE);
        assertEquals(0, AfterSelection.indexPosition.size());
        AppRun.waitFor(() -> AppRun.savedRow("paintArt2") == null);
    }

    @Test
    public void withoutAutoSaveLeavingStoresNothing() throws Exception {
        AppRun.newProcess(false);
        HomeActivity home = AppRun.launch(true);
        // Turns auto-save off through the drawer and its confirm dialog.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.navigationView)).getMenu().findItem(R.id.nav_save));
        answer(true);
        AfterSelection puzzle = openPuzzle(home, 4);
        placePiece(puzzle, 0);
        puzzle.onBackPressed();
        answer(true);
        AppRun.returnResult(puzzle, home);
        // There is no event to wait for when nothing should happen, so a fixed 200 ms gives any
        // background save time to show up before its absence is checked.
        Thread.sleep(200);
        // Position 4 is expected to have no row, no image file and no bitmap.
        assertNull(AppRun.savedRow("paintArt4"));
        assertFalse(new File(savedPicture(4)).exists());
        assertNull(HomeActivity.bitmaps.get(4));
    }
}
