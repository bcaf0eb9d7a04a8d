/*
 * Cuts a chosen picture into pieces along stored outlines, shows the pieces in a horizontal strip,
 * and lets the player drag each one onto connectDotView, which reports back through isCompleted.
 * Puzzle data comes either from a saved database record for the selected file, or is built fresh
 * by reading a random or next pair of outline files, parsing them, cutting the picture and
 * shuffling. Paths, midpoints and cut pieces live in static TransferUtil lists that must stay
 * parallel, index for index. The order is fixed: the path list must be filled before
 * breakBitmapIntoPieces runs, and the pieces must exist before callAfterGettingData wires the
 * views. When the finished picture comes back from the animation screen, progress is written to
 * the database and a PNG is written to external storage. Number size, number colour, music choice
 * and the music on/off flag persist in default shared preferences.
 */
package com.lormetor.paintartdrawing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetor.paintartdrawing.Adapter.RecyclerImageAdapter;
import com.lormetor.paintartdrawing.Common.DataFormConversion;
import com.lormetor.paintartdrawing.Common.Default;
import com.lormetor.paintartdrawing.Common.TransferUtil;
import com.lormetor.paintartdrawing.Custom.ConnectDotGameView;
import com.lormetor.paintartdrawing.Custom.ImageDragShadowBuilder;
import com.lormetor.paintartdrawing.Data.DataFile;
import com.lormetor.paintartdrawing.Dialog.RateDialog;
import com.lormetor.paintartdrawing.Model.MyPaths;
import com.lormetor.paintartdrawing.RoomData.PaintArt;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as the drop target listener for connectDotView, the click listener for the piece strip's
 * adapter, and the completion callback from connectDotView.
 */
public class AfterSelection extends AppCompatActivity implements View.OnDragListener, RecyclerImageAdapter.OnRecyclerItemClickListener, ConnectDotGameView.checkCompletedInterface {
    /**
     * Static so that the static showLoading can reach it. It is assigned only in onCreate, so
     * showLoading must not run before that.
     */
    static ConstraintLayout loadingParent;
    /**
     * Static list shared across instances. It is replaced wholesale from a saved record, cleared
     * for a fresh puzzle, serialized on save, and compared against the path count in isCompleted.
     */
    public static ArrayList<Integer> indexPosition = new ArrayList<>();
    /**
     * Static flag flipped by the number button. callAfterGettingData passes true into hint mode
     * and then leaves the flag false.
     */
    public static boolean num = true;
    private AdView adView;
    Bitmap selectedBitmap;
    ConnectDotGameView connectDotView;
    private ProgressDialog loadingDialog;
    private SubMenu music_subMenu;
    private SubMenu numberColor_subMenu;
    private SubMenu numberSize_subMenu;
    DisplayMetrics displayMetrics;
    private View hideLayer;
    /**
     * Indices 0 to 2 line up with the three music submenu items and with the stored "MusicList"
     * preference.
     */
    private int[] musicList = {R.raw.music1, R.raw.music2, R.raw.music3};
    MediaPlayer musicPlayer;
    int musicIndex;
    /**
     * Stored as submenu positions: size 0 to 2 and colour 0 to 3. Each value is used directly as
     * an index into its submenu.
     */
    int numberSize, numberColor;
    String pathData = "";
    String midCoordinateData = "";
    RecyclerImageAdapter recyclerAdapter;

    int screenWidth, screenHeight;
    ImageView shadowImageView;
    int selectedPieceIndex;
    RelativeLayout selectedPieceLayout;
    RecyclerView piecesRecyclerView;
    SharedPreferences preferences;
    double screenWidthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
    double screenHeightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
    /**
     * Set in callAfterGettingData from an integer division of the screen width by 320, so it
     * always holds a whole number. Used to size the drag shadow and to offset drop points.
     */
    float scaleFactor;

    /**
     * Holds one flag per path, all false for a new load, and is handed to connectDotView.
     */
    boolean[] pieceCompleted;


    /**
     * Joins the folder path, the file name at pos and the extension. For example, a folder "F",
     * the name "a" and "png" give "<external>/F/a.png". getFolderPath creates the folder as a side
     * effect.
     */
    public String getFullFileName(String folderName, int pos, String imageExtension) {

        StringBuilder sb = new StringBuilder();
        sb.append(getFolderPath(folderName) + "/");
        sb.append(DataFile.fileNameArrayList.get(pos));
        String fullFileName = sb.toString();
        fullFileName += "." + imageExtension;

        return fullFileName;
    }

    /**
     * Resolves the folder under external storage and creates it if absent. A null name returns
     * null, and getFullFileName would then build a path starting with "null/".
     */
    public String getFolderPath(String imagesFolderName) {
        if (imagesFolderName == null) return null;


        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), imagesFolderName);

        if (!mediaStorageDir.exists()) mediaStorageDir.mkdirs();

        return mediaStorageDir.getAbsolutePath();

    }

    /**
     * Loads the saved style and music indices, applies the styles to the view, and builds the
     * overflow menu whose handlers persist every change immediately.
     */
    private void addPopMenu() {


        numberSize = preferences.getInt("NumberSize", 0);
        numberColor = preferences.getInt("NumberColor", 0);
        musicIndex = preferences.getInt("MusicList", 0);

        // Applied here so the saved number style shows before any menu interaction.
        connectDotView.changeTextSize(numberSize);
        connectDotView.changeNumberColor(numberColor);

        final ImageView iv = findViewById(R.id.iv_menu_vertical);



        final PopupMenu popupMenu = new PopupMenu(this, iv);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.popupmenu, popupMenu.getMenu());

        // Force the popup menu to show item icons
        try {
            // Searches PopupMenu's declared fields for one named mPopup and calls
            // setForceShowIcon(true) on its helper through reflection. Any reflective failure is
            // only printed, and the menu still works without icons.
            for (Field fieldMPopup : popupMenu.getClass().getDeclaredFields()) {
                if ("mPopup".equals(fieldMPopup.getName())) {
                    fieldMPopup.setAccessible(true);
                    Object menuPopupHelper = fieldMPopup.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupMenu.show();
            }
        });

        // Clears any dismiss listener, so closing the menu triggers nothing extra.
        popupMenu.setOnDismissListener(null);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Parent items (size, colour, music) only record their submenu and tick the saved
                // entry. Child items set the value, commit it and apply it.
                switch (menuItem.getItemId()) {

                    case R.id.number_Size:
                        // The child cases below use this saved submenu reference, so they depend
                        // on this parent case having run first.
                        numberSize_subMenu = menuItem.getSubMenu();
                        numberSize_subMenu.getItem(numberSize).setChecked(true);
                        return true;
                    case R.id.small_size:
                        numberSize_subMenu.getItem(0).setChecked(true);
                        numberSize = 0;

                        // commit() writes synchronously, so the new choice is stored before the
                        // handler returns.
                        preferences.edit().putInt("NumberSize", numberSize).commit();
                        connectDotView.changeTextSize(numberSize);

                        return true;
                    case R.id.medium_size:
                        numberSize_subMenu.getItem(1).setChecked(true);
                        numberSize = 1;

                        preferences.edit().putInt("NumberSize", numberSize).commit();
                        connectDotView.changeTextSize(numberSize);

                        return true;
                    case R.id.large_size:
                        numberSize_subMenu.getItem(2).setChecked(true);
                        numberSize = 2;

                        preferences.edit().putInt("NumberSize", numberSize).commit();
                        connectDotView.changeTextSize(numberSize);

                        return true;
                    case R.id.number_color:
                        numberColor_subMenu = menuItem.getSubMenu();
                        numberColor_subMenu.getItem(numberColor).setChecked(true);
                        return true;
                    case R.id.white_color:
                        numberColor_subMenu.getItem(0).setChecked(true);
                        numberColor = 0;
                        preferences.edit().putInt("NumberColor", numberColor).commit();
                        connectDotView.changeNumberColor(numberColor);
                        return true;
                    case R.id.red_color:
                        numberColor_subMenu.getItem(1).setChecked(true);
                        numberColor = 1;
                        preferences.edit().putInt("NumberColor", numberColor).commit();
                        connectDotView.changeNumberColor(numberColor);
                        return true;
                    case R.id.green_color:
                        numberColor_subMenu.getItem(2).setChecked(true);
                        numberColor = 2;
                        preferences.edit().putInt("NumberColor", numberColor).commit();
                        connectDotView.changeNumberColor(numberColor);
                        return true;
                    case R.id.blue_color:
                        numberColor_subMenu.getItem(3).setChecked(true);
                        numberColor = 3;
                        preferences.edit().putInt("NumberColor", numberColor).commit();
                        connectDotView.changeNumberColor(numberColor);
                        return true;
                    case R.id.music:
                        music_subMenu = menuItem.getSubMenu();
                        music_subMenu.getItem(musicIndex).setChecked(true);
                        return true;
                    case R.id.music1:
                        music_subMenu.getItem(0).setChecked(true);
                        musicIndex = 0;

                        preferences.edit().putInt("MusicList", musicIndex).commit();
                        // Swaps the player to the chosen track. changeMusic respects the current
                        // on/off state.
                        changeMusic(musicIndex);

                        return true;
                    case R.id.music2:
                        music_subMenu.getItem(1).setChecked(true);
                        musicIndex = 1;

                        preferences.edit().putInt("MusicList", musicIndex).commit();
                        changeMusic(musicIndex);

                        return true;
                    case R.id.music3:
                        music_subMenu.getItem(2).setChecked(true);
                        musicIndex = 2;

                        preferences.edit().putInt("MusicList", musicIndex).commit();
                        changeMusic(musicIndex);

                        return true;
                    case R.id.help:

                        startActivity(new Intent(AfterSelection.this,Gif_Activity.class));

                        return true;
                    case R.id.shuffle:
                        // Has the same effect as the shuffle button in clickWorking.
                        RateDialog.showShuffleDialog(AfterSelection.this);
                        return true;

                }

                // Ids not matched above are still reported as handled.
                return true;
            }
        });

    }


    /**
     * Shows the loading overlay for a fixed 1000 ms and then hides it, without waiting on any work
     * to finish.
     */
    public static void showLoading()
    {
        loadingParent.setVisibility(View.VISIBLE);
        new Handler().postDelayed(() -> {
            loadingParent.setVisibility(View.GONE);

        }, 1000);
    }
    /**
     * Expects TransferUtil paths and croppedBitmapPieces to be filled and aligned. It wires the
     * view and the strip, then dismisses the loading dialog that onCreate or
     * shufflePatternPosition opened.
     */
    private void callAfterGettingData() {

        connectDotView.setOnDragListener(this);
        connectDotView.setPolyImages(TransferUtil.croppedBitmapPieces);

        // One flag per path. The loop below resets each one to false for this load.
        pieceCompleted = new boolean[TransferUtil.pathContentList.size()];

        for (int i=0;i<TransferUtil.pathContentList.size();i++)
        {
            pieceCompleted[i]=false;
        }

        connectDotView.setIsDraw(pieceCompleted);
        // Hint mode receives true, and then the static number flag is left off.
        connectDotView.setHintMode(num = true);
        num = false;

        recyclerAdapter = new RecyclerImageAdapter(this,connectDotView,TransferUtil.croppedBitmapPieces);

        piecesRecyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        piecesRecyclerView.setLayoutManager(manager);
        piecesRecyclerView.setAdapter(recyclerAdapter);


        // Handles drags passing over the piece strip itself, as opposed to the drop on
        // connectDotView.
        piecesRecyclerView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                int action = event.getAction();
                switch (action) {
                    // At drag start or when the drag leaves the strip, the source slot is hidden
                    // and the view is told which piece is travelling.
                    case DragEvent.ACTION_DRAG_STARTED:
                    case DragEvent.ACTION_DRAG_EXITED:
                        selectedPieceLayout.setVisibility(View.GONE);
                        connectDotView.setmLastPointIndex(selectedPieceIndex);
                        break;
                    // When the drag comes back over the strip, the slot is shown again and the
                    // travelling index is cleared with -1.
                    case DragEvent.ACTION_DRAG_ENTERED:
                        selectedPieceLayout.setVisibility(View.VISIBLE);
                        connectDotView.setmLastPointIndex(-1);
                        break;
                    // At drag end, the strip rebinds so placed or returned pieces redraw, and the
                    // index is cleared.
                    case DragEvent.ACTION_DRAG_ENDED:
                        recyclerAdapter.notifyDataSetChanged();
                        connectDotView.setmLastPointIndex(-1);
                        break;
                    default:
                        break;
                }





                return true;
            }
        });

        connectDotView.fitToScreen();
        connectDotView.hintMode=true;

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Integer division truncates before the float assignment. For example, 1080/320 gives 3
        // and 720/320 gives 2.
        scaleFactor = screenWidth/320;

        connectDotView.isLoaded = true;
        connectDotView.invalidate();

        loadingDialog.dismiss();

    }

    /**
     * On recolor, the saved record is deleted in the background and a fresh puzzle is built 100 ms
     * later. Otherwise the saved record, if any, is loaded.
     */
    private void getDataLocalOrDatabase() {
        if (HomeActivity.isRecolor) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    HomeActivity.paintArtDatabase.daoAccess().deletePbnByPbnId(DataFile.fileNameArrayList.get(HomeActivity.SELECTED_POSI));

                }
            }).start();

            // Reset so that later entries to this screen go back to the database path.
            HomeActivity.isRecolor = false;
            // The rebuild is posted to the main thread, so it runs after onCreate finishes and
            // after the music player exists.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLocalData();
                    hideLayer.setVisibility(View.INVISIBLE);
                }
            }, 100);
        } else {

            getDataFromDatabase();

        }
    }

    /**
     * Builds a fresh puzzle in the required order: read and parse the outlines, cut the pieces,
     * shuffle all three lists together, and start with nothing placed.
     */
    private void getLocalData() {

        getRandomZigZagFileForCuttingOperation();

        TransferUtil.croppedBitmapPieces = breakBitmapIntoPieces();

        shuffleBothBitmapsAndPaths();

        indexPosition.clear();

        callAfterGettingData();
    }


    /**
     * When false, the next fresh build picks a random outline file. shufflePatternPosition sets it
     * so that builds step to the next file instead.
     */
    boolean useNextPuzzle = false;
    private void getRandomZigZagFileForCuttingOperation() {


        if (!useNextPuzzle) {
            Random rand = new Random();
            TransferUtil.randomNo = rand.nextInt(DataFile.puzzlePathFileNames.length);
        } else {
            // Steps forward and wraps. With 10 files, index 9 becomes 10 and then 0.
            TransferUtil.randomNo++;
            if (TransferUtil.randomNo >= DataFile.puzzlePathFileNames.length) {
                TransferUtil.randomNo = 0;
            }
        }
        connectDotView.setBackgroundManual();
        String pathFileName = DataFile.puzzlePathFileNames[TransferUtil.randomNo];
        String midCoordinateFileName = DataFile.puzzleMidCoordinateFileNames[TransferUtil.randomNo];
        // Reads the path file and the midpoint file at the same index, so the two stay paired.
        pathData = Default.ReadFromfile(pathFileName, this);
        midCoordinateData = Default.ReadFromfile(midCoordinateFileName, this);

        // Files at index 6 and above go through the parsers that multiply every coordinate by
        // 1.7066F. For example, 100 becomes 170.66.
        if (TransferUtil.randomNo < 6) {
            TransferUtil.pathContentList = splitPathContentWork(pathData);
            TransferUtil.midCoordinateList = splitMidCoordinateWork(midCoordinateData);
        } else {
            TransferUtil.pathContentList = splitPathContentWorkRemaining(pathData);
            TransferUtil.midCoordinateList = splitMidCoordinateWorkRemaining(midCoordinateData);
        }

    }

    /**
     * Does the database lookup and the piece cutting on a worker thread, and does all view work
     * through runOnUiThread. If the database is null, nothing is loaded and the hide layer stays
     * up.
     */
    private void getDataFromDatabase() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (HomeActivity.paintArtDatabase != null) {

                    PaintArt paintArt = HomeActivity.paintArtDatabase.daoAccess().fetchOnePbnbyPbnId(DataFile.fileNameArrayList.get(HomeActivity.SELECTED_POSI));

                    if (paintArt != null) {

                        // Stored records are always parsed with the unscaled parsers, whatever
                        // their puzzle number.
                        TransferUtil.pathContentList = splitPathContentWork(paintArt.getPathCoContent());
                        TransferUtil.midCoordinateList = splitMidCoordinateWork(paintArt.getMidCoContent());

                        // An empty stored done-list clears indexPosition instead of being parsed.
                        if (!paintArt.getDoneIndexPosition().equals("")) {
                            indexPosition = DataFormConversion.convertStringToIntegerList(paintArt.getDoneIndexPosition());
                        } else {
                            indexPosition.clear();
                        }

                        TransferUtil.randomNo = paintArt.getPuzzleFileNumber();



                        // Cuts the pieces on the worker thread. The saved order of paths is kept
                        // and no shuffle is applied.
                        TransferUtil.croppedBitmapPieces = breakBitmapIntoPieces();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callAfterGettingData();
                                connectDotView.setBackgroundManual();
                                // A record marked complete restores the same finished-state
                                // buttons that isCompleted sets.
                                if (paintArt.getCompleteStatus().equals("1")) {
                                    findViewById(R.id.iv_save).setVisibility(View.VISIBLE);
                                    findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);
                                    findViewById(R.id.iv_shuffle).setVisibility(View.INVISIBLE);
                                    findViewById(R.id.iv_number).setVisibility(View.INVISIBLE);
                                    findViewById(R.id.iv_music).setVisibility(View.INVISIBLE);
                                    findViewById(R.id.cons_color).setVisibility(View.INVISIBLE);
                                }
                            }
                        });

                        // For this item type, the record is deleted right after it is loaded.
                        if (HomeActivity.isGeneralItem[0]) {
                            HomeActivity.paintArtDatabase.daoAccess().deletePbnByPbnId(DataFile.fileNameArrayList.get(HomeActivity.SELECTED_POSI));
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLayer.setVisibility(View.INVISIBLE);
                            }
                        });

                    } else {
                        // With no record, the screen falls back to a fresh local puzzle on the
                        // main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getLocalData();
                                hideLayer.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Serializes the current lists, the puzzle number and the completion state, then replaces any
     * existing row for this file on a worker thread.
     */
    private void saveDataIntoDatabase() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                PaintArt paintArt = new PaintArt();
                paintArt.setFileName(DataFile.fileNameArrayList.get(HomeActivity.SELECTED_POSI));
                // Completion is read from the save button, which only isCompleted or a completed
                // record makes visible.
                paintArt.setCompleteStatus(findViewById(R.id.iv_save).getVisibility() == View.VISIBLE ? "1" : "0");
                paintArt.setPuzzleFileNumber(TransferUtil.randomNo);
                paintArt.setPathCoContent(DataFormConversion.convertMyPathListToString(TransferUtil.pathContentList));
                paintArt.setMidCoContent(DataFormConversion.convertPointFListToString(TransferUtil.midCoordinateList));
                paintArt.setDoneIndexPosition(DataFormConversion.convertIntegerListToString(indexPosition));

                // Delete followed by insert keeps a single row per file name.
                HomeActivity.paintArtDatabase.daoAccess().deletePbnByPbnId(DataFile.fileNameArrayList.get(HomeActivity.SELECTED_POSI));
                HomeActivity.paintArtDatabase.daoAccess().insertOnlySinglePBN(paintArt);

                Log.e("PaintArt", "Data Filling Done!");

            }
        }).start();

    }

    /**
     * Shuffles pieces, paths and midpoints with the same swaps, so index i still refers to one
     * matching piece in all three lists.
     */
    public void shuffleBothBitmapsAndPaths() {

        int size = TransferUtil.croppedBitmapPieces.size();
        Random random = new Random();

        for (int i = size - 1; i > 0; --i) {

            // nextInt(i) yields 0 to i-1, so every slot from the end swaps with an earlier one and
            // never with itself. With size 3, slot 2 swaps with 0 or 1, then slot 1 swaps with 0.
            int index = random.nextInt(i);

            Bitmap croppedBitmap = TransferUtil.croppedBitmapPieces.get(index);
            TransferUtil.croppedBitmapPieces.set(index, TransferUtil.croppedBitmapPieces.get(i));
            TransferUtil.croppedBitmapPieces.set(i, croppedBitmap);

            MyPaths myPath = TransferUtil.pathContentList.get(index);
            TransferUtil.pathContentList.set(index, TransferUtil.pathContentList.get(i));
            TransferUtil.pathContentList.set(i, myPath);

            PointF coordinate = TransferUtil.midCoordinateList.get(index);
            TransferUtil.midCoordinateList.set(index, TransferUtil.midCoordinateList.get(i));
            TransferUtil.midCoordinateList.set(i, coordinate);

        }

    }

    /**
     * Releases the old player and starts the new track looping. If music is switched off, it is
     * paused at once so it resumes correctly when switched back on.
     */
    private void changeMusic(int i) {
        musicPlayer.stop();
        musicPlayer.release();
        musicPlayer = MediaPlayer.create(this, musicList[i]);
        musicPlayer.setLooping(true);
        musicPlayer.start();

        if (!musicEnabled) {
            musicPlayer.pause();
        }
    }

    /**
     * Each piece is the picture masked by one path and then cropped to that path's bounding box.
     * The result follows the path list's order.
     */
    private ArrayList<Bitmap> breakBitmapIntoPieces() {

        // A square the size of ratio_IMAGE, matching the size selectedBitmap was scaled to in
        // onCreate.
        int w = (int)connectDotView.ratio_IMAGE;
        int h = (int) connectDotView.ratio_IMAGE;
        Bitmap mask = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);

        ArrayList<Bitmap> arrBitmaps = new ArrayList<>();

        for(int i=0;i<TransferUtil.pathContentList.size();i++){

            // Draw the piece's path as a mask and keep only the image inside it
            Bitmap temp = mask.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(temp);
            // The mode is cleared because the previous iteration left SRC_IN on the paint, and the
            // path must be drawn normally to form the mask.
            paint.setXfermode(null);
            canvas.drawPath(TransferUtil.pathContentList.get(i).getPath(), paint);
            // SRC_IN keeps picture pixels only where the path left opaque pixels, so everything
            // outside the path stays transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(selectedBitmap, 0, 0, paint);

            // Crops to the path bounds. For example, minX 10, minY 20, width 50 and height 40 give
            // a 50×40 piece taken from (10,20). createBitmap throws IllegalArgumentException if
            // the box goes past the mask edges.
            Bitmap croppedBitmap = Bitmap.createBitmap( temp, (int) TransferUtil.pathContentList.get(i).getMinX(), (int) TransferUtil.pathContentList.get(i).getMinY(), (int) TransferUtil.pathContentList.get(i).getPathWidth(), (int) TransferUtil.pathContentList.get(i).getPathHeight());


            arrBitmaps.add(croppedBitmap);


        }

        return arrBitmaps;
    }


    /**
     * Parses "x,y;x,y;..." into points. A malformed entry makes parseFloat throw or the index
     * lookup fail.
     */
    private ArrayList<PointF> splitMidCoordinateWork(String stringMidCoordinateList) {

        ArrayList<PointF> pointFS = new ArrayList<>();
        float x;
        float y;

        String[] pointFList = stringMidCoordinateList.split(";");

        for (int i = 0; i < pointFList.length; i++) {
            String[] point = pointFList[i].split(",");
            x = Float.parseFloat(point[0]);
            y = Float.parseFloat(point[1]);
            pointFS.add(new PointF(x, y));
        }

        return pointFS;

    }

    /**
     * Same parsing as splitMidCoordinateWork, but each coordinate is multiplied by 1.7066F.
     */
    private ArrayList<PointF> splitMidCoordinateWorkRemaining(String stringMidCoordinateList) {

        ArrayList<PointF> pointFS = new ArrayList<>();
        float x;
        float y;

        String[] pointFList = stringMidCoordinateList.split(";");

        for (int i = 0; i < pointFList.length; i++) {
            String[] point = pointFList[i].split(",");
            x = Float.parseFloat(point[0]);
            y = Float.parseFloat(point[1]);
            x = x * 1.7066F;
            y = y * 1.7066F;
            pointFS.add(new PointF(x, y));
        }

        return pointFS;

    }

    /**
     * Parses paths separated by ";", points separated by ":", and coordinates separated by ",".
     * Each point list becomes one MyPaths.
     */
    private ArrayList<MyPaths> splitPathContentWork(String stringPathContentList) {

        ArrayList<MyPaths> arrayMyPaths = new ArrayList<>();
        float x;
        float y;

        String[] pathList = stringPathContentList.split(";");

        for (int i = 0; i < pathList.length; i++) {

            ArrayList<PointF> pointFArrayList = new ArrayList<>();
            String[] pointFList = pathList[i].split(":");

            for (int j = 0; j < pointFList.length; j++) {
                String[] point = pointFList[j].split(",");
                x = Float.parseFloat(point[0]);
                y = Float.parseFloat(point[1]);
                pointFArrayList.add(new PointF(x, y));
            }

            arrayMyPaths.add(new MyPaths(pointFArrayList));
        }

        // Empties the shared path list before returning. Callers then replace it with the returned
        // list.
        if (TransferUtil.pathContentList.size() > 0) {
            TransferUtil.pathContentList.clear();
        }

        return arrayMyPaths;

    }

    /**
     * Same format as splitPathContentWork, with each coordinate multiplied by 1.7066F.
     */
    private ArrayList<MyPaths> splitPathContentWorkRemaining(String stringPathContentList) {

        ArrayList<MyPaths> arrayMyPaths = new ArrayList<>();
        float x;
        float y;

        String[] pathList = stringPathContentList.split(";");
        for (int i = 0; i < pathList.length; i++) {
            ArrayList<PointF> pointFArrayList = new ArrayList<>();
            String[] pointFList = pathList[i].split(":");

            for (int j = 0; j < pointFList.length; j++) {
                String[] point = pointFList[j].split(",");
                x = Float.parseFloat(point[0]);
                y = Float.parseFloat(point[1]);
                x = x * 1.7066F;
                y = y * 1.7066F;
                pointFArrayList.add(new PointF(x, y));
            }

            arrayMyPaths.add(new MyPaths(pointFArrayList));
        }

        if (TransferUtil.pathContentList.size() > 0) {
            TransferUtil.pathContentList.clear();
        }

        return arrayMyPaths;

    }

    /**
     * Click handler shared by the screen's buttons, chosen by view id.
     */
    public void clickWorking(View v) {

        switch (v.getId()) {
            case R.id.cons_pinch_tutorial:
                findViewById(R.id.cons_pinch_tutorial).setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_number:
                // Flips the static number flag and rebinds the strip so its items redraw with the
                // new state.
                if (num) {
                    num = false;
                    recyclerAdapter.notifyDataSetChanged();
                    ((ImageView) findViewById(R.id.iv_number)).setImageResource(R.drawable.ic_pa_number_off);
                } else {
                    num = true;
                    recyclerAdapter.notifyDataSetChanged();
                    ((ImageView) findViewById(R.id.iv_number)).setImageResource(R.drawable.ic_pa_number_on);
                }
                break;

            case R.id.iv_hint:
                if (connectDotView.hintMode) {
                    connectDotView.hintMode=false;
                    ((ImageView) findViewById(R.id.iv_hint)).setImageResource(R.drawable.ic_pa_hint_off);
                } else {
                    connectDotView.hintMode=true;           ((ImageView) findViewById(R.id.iv_hint)).setImageResource(R.drawable.ic_pa_hint_on);
                }
                break;
            case R.id.iv_shuffle:
                RateDialog.showShuffleDialog(this);

                break;

            // Copies the original picture into the final bitmap and opens the animation screen.
            // Its GO_TO_HOME_RESULT is handled in onActivityResult.
            case R.id.iv_save:

                TransferUtil.finalSaveBitmap = TransferUtil.selectedImageBmp.copy(Bitmap.Config.ARGB_8888, true);
                startActivityForResult(new Intent(this, AnimationActivity.class), Default.GO_TO_NEXT_REQUEST);

                break;
            case R.id.iv_music:

                // musicEnabled is the single source for playback. onResume and changeMusic read
                // it, and onPause saves it.
                if (musicEnabled) {

                    musicPlayer.pause();
                    musicEnabled = false;
                    ((ImageView) findViewById(R.id.iv_music)).setImageResource(R.drawable.ic_pa_music_off);
                } else {

                    musicPlayer.start();
                    musicEnabled = true;
                    ((ImageView) findViewById(R.id.iv_music)).setImageResource(R.drawable.ic_pa_music_on);
                }

                break;
            default:
                break;
        }
    }
    /**
     * The defaults are overwritten from preferences in onCreate.
     */
    boolean musicEnabled = true;
    boolean pinchTutorialEnabled = true;
    /**
     * The view and preferences are set up first, then the menu (which loads musicIndex), then the
     * picture, then the asynchronous data load, and finally the player, which is built from
     * musicIndex.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        setContentView(R.layout.activity_puzzle);

        // Dismissed at the end of callAfterGettingData.
        loadingDialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        hideLayer = findViewById(R.id.hideLayer);


        connectDotView = findViewById(R.id.connectDotView);
        shadowImageView = findViewById(R.id.shadowImage);
        loadingParent=findViewById(R.id.loading_parent);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    

        musicEnabled = preferences.getBoolean("isMusic",true);
        pinchTutorialEnabled = preferences.getBoolean("isPinchTutorial",true);

        if (musicEnabled){
            ((ImageView) findViewById(R.id.iv_music)).setImageResource(R.drawable.ic_pa_music_on);
        }else {
            ((ImageView) findViewById(R.id.iv_music)).setImageResource(R.drawable.ic_pa_music_off);
        }

        // The pinch tutorial appears only on the first entry, because the flag is stored false
        // straight away.
        if (pinchTutorialEnabled){
           findViewById(R.id.cons_pinch_tutorial).setVisibility(View.VISIBLE);
           pinchTutorialEnabled=false;
            preferences.edit().putBoolean("isPinchTutorial",pinchTutorialEnabled).commit();
        }


        addPopMenu();

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.selectedBitmap = TransferUtil.selectedImageBmp;

        // Scaled to the same square used by breakBitmapIntoPieces.
        if (this.selectedBitmap != null) {

            this.selectedBitmap = Bitmap.createScaledBitmap(this.selectedBitmap, (int) connectDotView.ratio_IMAGE, (int) connectDotView.ratio_IMAGE, true);
        }

        // Both branches deliver their data later through a thread or a delayed post, so
        // musicPlayer below exists before they finish.
        getDataLocalOrDatabase();
        // Playback itself starts in onResume, and only if music is enabled.
        musicPlayer = MediaPlayer.create(this, musicList[musicIndex]);
        musicPlayer.setLooping(true);
    }

    /**
     * Pauses playback and the ad, and persists the music flag.
     */
    @Override
    public void onPause() {
        super.onPause();
        adView.pause();
        if (musicPlayer.isPlaying()){
            musicPlayer.pause();
        }
        preferences.edit().putBoolean("isMusic",musicEnabled).commit();
    }

    /**
     * Restarts the looping track only when the music flag is on.
     */
    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
        if (musicEnabled){
            musicPlayer.start();

        }

    }

    @Override
    public void onDestroy() {
        musicPlayer.release();
        super.onDestroy();
    }


    /**
     * Called by connectDotView. The puzzle counts as finished once indexPosition holds as many
     * entries as there are paths, for example 12 of 12.
     */
    @Override
    public void isCompleted() {

        if (indexPosition.size() == TransferUtil.pathContentList.size()) {

            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.dialog_welldone,
                    (ViewGroup) findViewById(R.id.customWellDone));

            Toast toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_LONG);

            toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
            toast.setView(layout);
            toast.show();


            // The border is hidden and the view is refitted so the finished picture shows whole.
            connectDotView.hideBorder();
            connectDotView.fitToScreen();
            findViewById(R.id.iv_save).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);
            findViewById(R.id.iv_shuffle).setVisibility(View.INVISIBLE);
            findViewById(R.id.iv_number).setVisibility(View.INVISIBLE);
            findViewById(R.id.iv_music).setVisibility(View.INVISIBLE);
            findViewById(R.id.cons_color).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        // Only a return to home from the animation screen saves progress, records the completion
        // flag at the selected position, writes the image and passes the result on.
        if (requestCode == Default.GO_TO_NEXT_REQUEST && resultCode == Default.GO_TO_HOME_RESULT) {

            saveDataIntoDatabase();
            HomeActivity.completeStatus.set(HomeActivity.SELECTED_POSI, findViewById(R.id.iv_save).getVisibility() == View.VISIBLE);

            saveTempImage();

            setResult(Default.GO_TO_HOME_RESULT);
            finish();

        }

    }

    /**
     * Back always goes through the discard dialog instead of closing directly.
     */
    @Override
    public void onBackPressed() {
        RateDialog.showDiscard(this);
    }


    /**
     * Turns a drop on connectDotView into a synthetic ACTION_UP touch, so the view places the
     * piece through its own touch handling.
     */
    @Override
    public boolean onDrag(View v, DragEvent dragEvent) {

        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {

            // Shift the drop point up so it matches the dragged piece's position
            float y = (TransferUtil.croppedBitmapPieces.get(selectedPieceIndex).getHeight() * connectDotView.currScaleFactor * scaleFactor / 2)+ (screenWidth / 10);
            MotionEvent m = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, dragEvent.getX(), dragEvent.getY() - y, 0);
            connectDotView.onTouchEvent(m);
        }
        return true;
    }



    @Override
    public void onRecycleItemClick(RecyclerView.Adapter adapter, View view, int position, RelativeLayout selectedLayout) {

        // Only clicks from this screen's adapter start a drag.
        if(adapter == recyclerAdapter) {
            connectDotView.setBaseLayout(selectedLayout);
            selectedPieceIndex = position;
            selectedPieceLayout = selectedLayout;

            Matrix matrix = new Matrix();
            // Scales by scaleFactor times 1.1 times currScaleFactor. For example, with scaleFactor
            // 3 and currScaleFactor 1, the factor is 3.3.
            matrix.postScale(scaleFactor * (connectDotView.currScaleFactor + connectDotView.currScaleFactor/10), scaleFactor * (connectDotView.currScaleFactor + connectDotView.currScaleFactor/10));

            Bitmap selectedPieceScaledBmp = TransferUtil.croppedBitmapPieces.get(position);
            // Resizes the piece to 58.59375% of its path bounds. For example, a path width of 200
            // gives (int)117.1875 = 117 px.
            selectedPieceScaledBmp = Bitmap.createScaledBitmap(selectedPieceScaledBmp, (int) (58.59375 * TransferUtil.pathContentList.get(position).getPathWidth() / 100), (int) (58.59375 * TransferUtil.pathContentList.get(position).getPathHeight() / 100), true);
            Bitmap selectedPieceBitmap = Bitmap.createBitmap(selectedPieceScaledBmp, 0, 0, selectedPieceScaledBmp.getWidth(), selectedPieceScaledBmp.getHeight(), matrix, true);
            shadowImageView.setImageBitmap(selectedPieceBitmap);
            shadowImageView.invalidate();
            // Delayed 100 ms so the image view holds the new bitmap before it is used as the drag
            // shadow.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImageDragShadowBuilder myShadow = new ImageDragShadowBuilder(AfterSelection.this, shadowImageView);
                    myShadow.startDragImage(null, myShadow, shadowImageView, 0);
                }
            }, 100);
        }
    }

    /**
     * Writes finalSaveBitmap as a PNG named after the selected file, then asks the media scanner
     * to index it. File errors are only printed.
     */
    private void saveTempImage() {

        if (TransferUtil.finalSaveBitmap != null) {
            // Save image to store locally
            String fullFileName = getFullFileName(getApplicationContext().getString(R.string.folder_name), HomeActivity.SELECTED_POSI, "png");

            try {

                FileOutputStream fileOutputStream = new FileOutputStream(fullFileName);

                Bitmap copyWorkingBitmap = TransferUtil.finalSaveBitmap.copy(Bitmap.Config.ARGB_8888, true);
                copyWorkingBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();


                File imageFile = new File(fullFileName);
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), imageFile));
                sendBroadcast(mediaScanIntent);
                updateMedia(fullFileName);


            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    private void updateMedia(String fullFileName) {

        MediaScannerConnection.scanFile(this, new String[]{fullFileName}, null, null);
    }
    /**
     * Only for the isGeneralItem[0] case: saves progress and writes the current view as the image.
     */
    public void saveWork_Database() {

        if (HomeActivity.isGeneralItem[0]){

            saveDataIntoDatabase();
            HomeActivity.completeStatus.set(HomeActivity.SELECTED_POSI, findViewById(R.id.iv_save).getVisibility() == View.VISIBLE);

            TransferUtil.finalSaveBitmap = connectDotView.getViewBitmap();
            saveTempImage();

        }

    }

    /**
     * Makes the next build step to the following outline file, shows the loading dialog, empties
     * the shared lists, and rebuilds after 100 ms. callAfterGettingData then dismisses the dialog.
     */
    public void shufflePatternPosition() {

        useNextPuzzle = true;

        loadingDialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
        ((ImageView) findViewById(R.id.iv_number)).setImageResource(R.drawable.ic_pa_number_off);

        TransferUtil.pathContentList.clear();
        TransferUtil.midCoordinateList.clear();
        TransferUtil.croppedBitmapPieces.clear();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getLocalData();
            }
        }, 100);

    }

}
