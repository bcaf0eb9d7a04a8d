/*
 * Builds three yes/no alert dialogs whose Yes buttons call back into the screen that opened them.
 * The auto-save dialog words its question from HomeActivity.isGeneralItem[0] and passes the tapped
 * menu item on to callAutoSave. The shuffle dialog calls shufflePatternPosition. The leave dialog
 * saves, sets the result and finishes the puzzle screen.
 */
package com.lormetor.paintartdrawing.Dialog;

import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.lormetor.paintartdrawing.AfterSelection;
import com.lormetor.paintartdrawing.Common.Default;
import com.lormetor.paintartdrawing.HomeActivity;

/**
 * Confirmation dialogs of the home and puzzle screens. "No" only closes the dialog.
 */
public class RateDialog {

    public static void showRecommendDialog(final HomeActivity activity, final MenuItem item) {
        new AlertDialog.Builder(activity)
                .setTitle("Auto Save")
                .setMessage(HomeActivity.isGeneralItem[0]
                        ? "Stop saving unfinished pictures when you leave them?"
                        : "Save unfinished pictures when you leave them, so you can continue later?")
                .setPositiveButton("Yes", (dialog, which) -> activity.callAutoSave(item))
                .setNegativeButton("No", null)
                .show();
    }

    public static void showShuffleDialog(final AfterSelection activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Cut the picture into new pieces and start again?")
                .setPositiveButton("Yes", (dialog, which) -> activity.shufflePatternPosition())
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Leaving saves the work when auto-save is on, and tells the home screen to reload it.
     */
    public static void showDiscard(final AfterSelection activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Do you want to leave this picture?")
                .setPositiveButton("Yes", (dialog, which) -> {
                    activity.saveWork_Database();
                    // setResult has to run before finish(), because the result is handed to the
                    // caller when the activity finishes.
                    activity.setResult(Default.GO_TO_HOME_RESULT);
                    activity.finish();
                })
                .setNegativeButton("No", null)
                .show();
    }
}
