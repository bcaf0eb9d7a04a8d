/*
 * Lists the pictures of one category as cards in a RecyclerView and handles what a tap on a card
 * leads to. The constructor maps adapter positions to indexes into the shared DataFile lists and
 * the static lists of HomeActivity, and every bind and click goes through that map. A tap on the
 * picture loads the full image, from a resource or through Glide, into
 * TransferUtil.selectedImageBmp and starts AfterSelection with request code 400. On completed
 * items the play button reads puzzle path files on a worker thread and cuts the picture into one
 * piece per path. It stores the pieces, paths and midpoints in TransferUtil, shuffled in step,
 * while an AnimationView assembles the pieces on a Timer.
 */
package com.lormetor.paintartdrawing.Adapter;

import static com.lormetor.paintartdrawing.HomeActivity.bitmaps;
import static com.lormetor.paintartdrawing.HomeActivity.completeStatus;
import static com.lormetor.paintartdrawing.HomeActivity.files;
import static com.lormetor.paintartdrawing.HomeActivity.isGeneralItem;
import static com.lormetor.paintartdrawing.HomeActivity.isRecolor;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lormetor.paintartdrawing.AfterSelection;
import com.lormetor.paintartdrawing.Common.Default;
import com.lormetor.paintartdrawing.Common.TransferUtil;
import com.lormetor.paintartdrawing.Custom.AnimationView;
import com.lormetor.paintartdrawing.Data.DataFile;
import com.lormetor.paintartdrawing.HomeActivity;
import com.lormetor.paintartdrawing.Model.MyPaths;
import com.lormetor.paintartdrawing.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ViewHolder> {

    /**
     * Must be a HomeActivity: almost every use casts it to one, and any other Context fails with
     * ClassCastException in the constructor.
     */
    private Context context;
    /**
     * Number of items in the clicked category; it equals posiList.size() and is what getItemCount
     * reports.
     */
    private int lengthOfThisAdapter = 0;
    /**
     * Maps an adapter position to the global index used by the DataFile lists and by bitmaps,
     * files and completeStatus in HomeActivity.
     */
    private ArrayList<Integer> posiList = new ArrayList<>();
    /**
     * Drives showAnimation; a new one is created on each play and cancelled by the runnable after
     * the last piece.
     */
    private Timer timer;
    /**
     * Shared by the image-loading path and the play path; the Glide targets and the worker thread
     * dismiss whichever dialog was created last.
     */
    private ProgressDialog loadingDialog;
    /**
     * Step counter for showAnimation, reset to 1 on each play; it is not the adapter position that
     * the methods take as a parameter.
     */
    private int position = 1;
    /**
     * Custom centred toast built in the constructor and shown only while firstTimeTutorial is set
     * on HomeActivity.
     */
    private Toast toast;

    /**
     * Receives the full-size picture for items that clickOnItem loads from the network;
     * loadingDialog must already be showing because both callbacks dismiss it.
     */
    SimpleTarget selectedImageTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

            // The network path gives the same tutorial toast and status update as the resource
            // path in clickOnItem.
            if (((HomeActivity) context).firstTimeTutorial) {
                toast.show();
                ((HomeActivity) context).statusUpdate();
            }

            // Keeps a mutable ARGB_8888 copy rather than the bitmap Glide delivers. copy returns
            // null when it fails, which leads to the alert, as a failed download does.
            TransferUtil.selectedImageBmp = resource.copy(Bitmap.Config.ARGB_8888, true);

            if (TransferUtil.selectedImageBmp != null) {
                // SELECTED_POSI was already set in clickOnItem before the load started.
                Intent selectionIntent = new Intent(context, AfterSelection.class);
                ((HomeActivity) context).startActivityForResult(selectionIntent, 400);
                loadingDialog.dismiss();
                ((HomeActivity) context).showInterAds();
            } else {
                loadingDialog.dismiss();
                showAlert();
            }

        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // A failed download or decode leads to the same alert as a failed copy.
            loadingDialog.dismiss();
            showAlert();
        }
    };

    /**
     * Stores a mutable copy of the item's small image in TransferUtil.savedThumb; with no failure
     * callback, a failed thumbnail leaves the previous value in place.
     */
    SimpleTarget thumbTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            TransferUtil.savedThumb = resource.copy(Bitmap.Config.ARGB_8888, true);
        }
    };

    /**
     * clickedCategory indexes DataFile.cateNameArrayList; an item belongs to the category when its
     * subcategory name equals that category name.
     */
    public RecycleViewAdapter(Context context, int clickedCategory) {
        this.context = context;

        // Collect the positions of all items that belong to the clicked category
        for (int i = 0; i < DataFile.thumbImageArrayList.size(); i++) {
            // Example: if the category name equals the subcategory names at indexes 3, 7 and 9,
            // posiList becomes [3, 7, 9] and the count is 3. The loop is bounded by
            // thumbImageArrayList, so subCateNameArrayList must be at least that long.
            if (DataFile.cateNameArrayList.get(clickedCategory).equals(DataFile.subCateNameArrayList.get(i))) {

                posiList.add(i);

                lengthOfThisAdapter++;
            }
        }

        HomeActivity activity = (HomeActivity) context;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View layout = layoutInflater.inflate(R.layout.dialog_good_choice, (ViewGroup) activity.findViewById(R.id.customGoodChoice));

        // The toast shows the dialog_good_choice layout in the vertical centre of the screen.
        toast = new Toast(activity.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layout);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.card_home_item_parent.setCardBackgroundColor(Color.WHITE);
        holder.iv_artImage.setOnClickListener(view -> {
            // For general items that already have a saved bitmap, the bottom sheet offers continue
            // or recolor first; every other tap opens the item directly.
            if(isGeneralItem[0]){
                if (bitmaps.get(posiList.get(position)) != null) {
                    showBottomSheetDialog(position);
                } else {
                    clickOnItem(position);
                }
            }
            else{
              clickOnItem(position);
            }
        });

        // Holders are never recycled, so each keeps the listeners and AnimationView state bound
        // for its own position.
        holder.setIsRecyclable(false);

        // Play and share options show only on completed items; INVISIBLE keeps their space in the
        // layout.
        if (completeStatus.get(posiList.get(position))) {
            holder.optionContainer.setVisibility(View.VISIBLE);
        } else {
            holder.optionContainer.setVisibility(View.INVISIBLE);
        }

        // A saved bitmap takes precedence. Without one, a resource id other than 404 is shown
        // directly, and 404 loads the thumbnail through Glide from thumbDuplicateImageArrayList.
        if (bitmaps.get(posiList.get(position)) != null) {
            if (bitmaps != null) {
                holder.iv_artImage.setImageBitmap(bitmaps.get(posiList.get(position)));
            } else if (DataFile.thumbImageArrayList.get(posiList.get(position)) != 404) {

                holder.iv_artImage.setImageResource(DataFile.thumbImageArrayList.get(posiList.get(position)));
            } else {
                Glide.with(context)
                        .load(DataFile.thumbDuplicateImageArrayList.get(posiList.get(position)))
                        .into(holder.iv_artImage);
            }
        } else {
            if (DataFile.thumbImageArrayList.get(posiList.get(position)) != 404) {
                holder.iv_artImage.setImageResource(DataFile.thumbImageArrayList.get(posiList.get(position)));
            } else {
                Glide.with(context)
                        .load(DataFile.thumbDuplicateImageArrayList.get(posiList.get(position)))
                        .into(holder.iv_artImage);
            }
        }

        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "Sharing, Please Wait...", Toast.LENGTH_LONG).show();
                // Shares this item's saved file through the FileProvider authority; getUriForFile
                // throws IllegalArgumentException if the file lies outside the provider's
                // configured paths.
                Intent share = new Intent(Intent.ACTION_SEND);

                share.setType("image/jpeg");

                share.putExtra(Intent.EXTRA_TEXT, "I love " + context.getString(R.string.app_name) + " App. Try it \n https://play.google.com/store/apps/details?id=" + context.getPackageName());

                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "title");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), files.get(posiList.get(position))));
                context.startActivity(Intent.createChooser(share, "Share Image"));
            }
        });

        // protectLayer stays visible until the animation ends or the remote picture fails to load.
        holder.iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) context).protectLayer.setVisibility(View.VISIBLE);

                holder.animationView.setVisibility(View.VISIBLE);
                showVideo(position, holder.animationView);
            }
        });

        holder.iv_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toShare takes the global index, not the adapter position.
                toShare("com.instagram.android", posiList.get(position));
            }
        });

        holder.iv_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShare("com.facebook.katana", posiList.get(position));
            }
        });
    }

    /**
     * Works like the card's share button, but setPackage limits the chooser to the named app.
     */
    private void toShare(String packageName, int finalPosition) {
        Toast.makeText(context, "Please Wait !", Toast.LENGTH_SHORT).show();
        Intent share = new Intent(Intent.ACTION_SEND);

        share.setType("image/jpeg");

        share.putExtra(Intent.EXTRA_TEXT, "I love " + context.getApplicationContext().getString(R.string.app_name)
                + " App. Try it \n https://play.google.com/store/apps/details?id=" + context.getPackageName());

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), files.get(finalPosition)));
        share.setPackage(packageName);
        context.startActivity(Intent.createChooser(share, "Share Image"));
    }

    @Override
    public int getItemCount() {
        return lengthOfThisAdapter;
    }

    /**
     * Looks up the card's views from adapter_home_item once, when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout optionContainer;
        private ImageView iv_artImage, iv_play, iv_share, iv_instagram, iv_facebook;
        private AnimationView animationView;
        private CardView card_home_item_parent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            optionContainer = itemView.findViewById(R.id.optionContainer);
            iv_artImage = itemView.findViewById(R.id.iv_artImage);
            iv_share = itemView.findViewById(R.id.iv_share);
            iv_play = itemView.findViewById(R.id.iv_play);
            animationView = itemView.findViewById(R.id.animationView);
            iv_instagram = itemView.findViewById(R.id.iv_instagram);
            iv_facebook = itemView.findViewById(R.id.iv_facebook);
            card_home_item_parent = itemView.findViewById(R.id.card_home_item_parent);
        }
    }

    /**
     * Loads the full picture for an adapter position and opens AfterSelection with request code
     * 400. A 404 entry in mainImageArrayList loads the picture over the network from
     * mainDuplicateImageArrayList, finishing in selectedImageTarget; any other value is a drawable
     * resource decoded here on the calling thread.
     */
    private void clickOnItem(int position) {

        if (DataFile.mainImageArrayList.get(posiList.get(position)) == 404) {

            if (Default.isNetworkAvailable(context)) {

                // selectedImageTarget dismisses this dialog on success and on failure.
                loadingDialog = ProgressDialog.show(context, "", "Loading. Please wait...", true);

                HomeActivity.SELECTED_POSI = posiList.get(position);
                // The thumbnail and the full image are requested independently, so the thumbnail
                // may arrive before or after AfterSelection starts.
                Glide.with(context)
                        .asBitmap()
                        .load(DataFile.thumbDuplicateImageArrayList.get(posiList.get(position)))
                        .into(thumbTarget);

                Log.e("mainduplicatere", "mainduplicatere " + DataFile.mainDuplicateImageArrayList.get(posiList.get(position)));
                Glide.with(context)
                        .asBitmap()
                        .load(DataFile.mainDuplicateImageArrayList.get(posiList.get(position)))
                        .into(selectedImageTarget);
            } else {
                // Without a network nothing loads and SELECTED_POSI keeps its previous value.
                Toast.makeText(context, "No internet connection!", Toast.LENGTH_LONG).show();
            }
        } else {
            if (((HomeActivity) context).firstTimeTutorial) {
                toast.show();
                ((HomeActivity) context).statusUpdate();
            }
            // decodeResource returns null when the resource cannot be decoded, which leads to the
            // alert.
            TransferUtil.selectedImageBmp = BitmapFactory.decodeResource(context.getResources(), DataFile.mainImageArrayList.get(posiList.get(position)));

            if (TransferUtil.selectedImageBmp != null) {
                HomeActivity.SELECTED_POSI = posiList.get(position);
                Intent imageIntent = new Intent(context, AfterSelection.class);
                ((HomeActivity) context).startActivityForResult(imageIntent, 400);
                ((HomeActivity) context).showInterAds();
            } else {
                showAlert();
            }
        }
    }

    /**
     * Informational only; OK just closes the dialog.
     */
    private void showAlert() {
        new AlertDialog.Builder(context)
                .setMessage("Your mobile OS is not supporting this image. Please try after some time.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }

    private void showVideo(final int clickedPosition, final AnimationView animationView) {

        // The dialog covers the worker thread's database and file reads and is dismissed at the
        // end of that thread.
        loadingDialog = ProgressDialog.show(context, "", "Loading. Please wait...", true);

        getRandomZigZagFileForCuttingOperation(clickedPosition, animationView);
    }

    /**
     * Parses path text where ';' separates paths, ':' separates points and ',' separates x from y.
     * Example: 1,2:3,4;5,6 gives two paths, the first through (1,2) and (3,4), the second with the
     * single point (5,6).
     */
    private ArrayList<MyPaths> splittingWork(String fileContent) {
        ArrayList<MyPaths> pathArrayList = new ArrayList<>();

        String[] sectionNumberArray = fileContent.split(";");

        for (int i = 0; i < sectionNumberArray.length; i++) {
            ArrayList<PointF> pointArrayList = new ArrayList<>();
            String[] points = sectionNumberArray[i].split(":");
            for (int j = 0; j < points.length; j++) {
                String[] coordinates = points[j].split(",");
                // A point without a comma throws ArrayIndexOutOfBoundsException and a non-number
                // throws NumberFormatException; neither is caught here.
                float x = Float.parseFloat(coordinates[0]);
                float y = Float.parseFloat(coordinates[1]);
                pointArrayList.add(new PointF(x, y));
            }
            pathArrayList.add(new MyPaths(pointArrayList));
        }

        // The previous shared path list is emptied before the caller assigns this result to
        // TransferUtil.pathContentList.
        if (TransferUtil.pathContentList.size() > 0) {
            TransferUtil.pathContentList.clear();
        }

        return pathArrayList;
    }

    /**
     * Same format as splittingWork, but each coordinate is multiplied by 1.7066; for example
     * 100,200 becomes about 170.66,341.32. Used for puzzle file numbers 6 and above.
     */
    private ArrayList<MyPaths> splittingWorkRemaining(String fileContent) {
        ArrayList<MyPaths> pathArrayList = new ArrayList<>();

        String[] sectionNumberArray = fileContent.split(";");

        for (int i = 0; i < sectionNumberArray.length; i++) {
            ArrayList<PointF> pointArrayList = new ArrayList<>();
            String[] points = sectionNumberArray[i].split(":");
            for (int j = 0; j < points.length; j++) {
                String[] coordinates = points[j].split(",");
                float x = Float.parseFloat(coordinates[0]);
                float y = Float.parseFloat(coordinates[1]);
                pointArrayList.add(new PointF(x * 1.7066f, y * 1.7066f));
            }
            pathArrayList.add(new MyPaths(pointArrayList));
        }

        if (TransferUtil.pathContentList.size() > 0) {
            TransferUtil.pathContentList.clear();
        }

        return pathArrayList;
    }

    /**
     * One point per ';' section, written x,y; for example 10,20;30,40 gives two points. Point k
     * pairs with path k, and shuffleBothBitmapsAndPaths keeps that pairing.
     */
    private ArrayList<PointF> splittingForMidCoordinate(String fileContent) {
        ArrayList<PointF> pointArrayList = new ArrayList<>();

        String[] sectionNumberArray = fileContent.split(";");

        for (int i = 0; i < sectionNumberArray.length; i++) {
            String[] coordinates = sectionNumberArray[i].split(",");

            float x = Float.parseFloat(coordinates[0]);
            float y = Float.parseFloat(coordinates[1]);
            pointArrayList.add(new PointF(x, y));

        }

        return pointArrayList;
    }

    /**
     * Midpoint counterpart of splittingWorkRemaining, scaled by the same 1.7066 so midpoints stay
     * aligned with the scaled paths.
     */
    private ArrayList<PointF> splittingForMidCoordinateRemaining(String fileContent) {
        ArrayList<PointF> pointArrayList = new ArrayList<>();

        String[] sectionNumberArray = fileContent.split(";");

        for (int i = 0; i < sectionNumberArray.length; i++) {
            String[] coordinates = sectionNumberArray[i].split(",");

            float x = Float.parseFloat(coordinates[0]);
            float y = Float.parseFloat(coordinates[1]);
            pointArrayList.add(new PointF(x * 1.7066f, y * 1.7066f));

        }

        return pointArrayList;
    }

    /**
     * Runs on a new thread, which keeps the database query and file reads off the UI thread. The
     * item's file name selects a database row, and that row's puzzle file number indexes both
     * puzzlePathFileNames and puzzleMidCoordinateFileNames.
     */
    private void getRandomZigZagFileForCuttingOperation(int clickedPosition, AnimationView animationView) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                ArrayList<PointF> midCoordinates;

                TransferUtil.randomNo = HomeActivity.paintArtDatabase.daoAccess().fetchOnePbnbyPbnId(DataFile.fileNameArrayList.get(posiList.get(clickedPosition))).getPuzzleFileNumber();

                // Numbers below 6 use the coordinates as written; the rest are scaled.
                if (TransferUtil.randomNo < 6) {
                    TransferUtil.pathContentList = splittingWork(Default.ReadFromfile(DataFile.puzzlePathFileNames[TransferUtil.randomNo], context));
                    midCoordinates = splittingForMidCoordinate(Default.ReadFromfile(DataFile.puzzleMidCoordinateFileNames[TransferUtil.randomNo], context));
                } else {
                    TransferUtil.pathContentList = splittingWorkRemaining(Default.ReadFromfile(DataFile.puzzlePathFileNames[TransferUtil.randomNo], context));
                    midCoordinates = splittingForMidCoordinateRemaining(Default.ReadFromfile(DataFile.puzzleMidCoordinateFileNames[TransferUtil.randomNo], context));
                }

                TransferUtil.midCoordinateList = midCoordinates;

                // A resource picture is decoded and cut on this worker thread. A 404 entry is
                // fetched by Glide, whose into call must run on the UI thread, and the picture is
                // cut in croppingTarget.
                if (DataFile.mainImageArrayList.get(posiList.get(clickedPosition)) != 404) {

                    Bitmap pictureBitmap = BitmapFactory.decodeResource(context.getResources(), DataFile.mainImageArrayList.get(posiList.get(clickedPosition)));
                    croppingBitmap(pictureBitmap, animationView);
                } else {
                    // Set before the request so croppingTarget knows which card to animate.
                    currentAnimationView = animationView;
                    ((HomeActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(context)
                                    .asBitmap()
                                    .load(DataFile.mainDuplicateImageArrayList.get(posiList.get(clickedPosition)))
                                    .into(croppingTarget);
                        }
                    });
                }
                // Runs once the resource pieces are cut, or right after the Glide request is
                // posted, not when the remote picture arrives.
                loadingDialog.dismiss();
            }
        }).start();
    }

    /**
     * Receives the remote picture for the play path and cuts it for the card stored in
     * currentAnimationView.
     */
    SimpleTarget croppingTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            croppingBitmap(resource, currentAnimationView);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // Without the picture there is nothing to animate, so the view and the overlay go.
            currentAnimationView.setVisibility(View.INVISIBLE);
            ((HomeActivity) context).protectLayer.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Card whose AnimationView the pending remote load in croppingTarget will animate.
     */
    private AnimationView currentAnimationView;

    /**
     * Cuts the picture into one piece per path in TransferUtil.pathContentList. The picture is
     * scaled to 1024 by 1024, so path coordinates are read in that space. For each path, the path
     * is filled on a fresh transparent copy and the picture is drawn over it with SRC_IN, which
     * keeps picture pixels only where the path is opaque.
     */
    private void croppingBitmap(Bitmap resource, AnimationView animationView) {

        Bitmap picture = Bitmap.createScaledBitmap(resource, 1024, 1024, true);
        Bitmap big = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.BLACK);

        ArrayList<Bitmap> piecesContainer = new ArrayList<>();

        for (int i = 0; i < TransferUtil.pathContentList.size(); i++) {
            Bitmap temp = big.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(temp);
            paint.setXfermode(null);
            canvas.drawPath(TransferUtil.pathContentList.get(i).getPath(), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(picture, 0, 0, paint);

            // Crops to the path's bounds, truncated to int. Example: minX 100.7, minY 200, width
            // 150 and height 80 give a 150 by 80 piece taken from (100, 200). Bounds outside 1024
            // by 1024 make createBitmap throw IllegalArgumentException.
            piecesContainer.add(Bitmap.createBitmap(temp, (int) TransferUtil.pathContentList.get(i).getMinX(), (int) TransferUtil.pathContentList.get(i).getMinY(), (int) TransferUtil.pathContentList.get(i).getPathWidth(), (int) TransferUtil.pathContentList.get(i).getPathHeight()));
        }

        // Replaces the shared piece list that the animation and the shuffle read.
        TransferUtil.croppedBitmapPieces = piecesContainer;

        showAnimation(animationView);

        // The shuffle runs synchronously right after the Timer is scheduled; the first animation
        // step is delayed 300 ms.
        shuffleBothBitmapsAndPaths();
    }

    /**
     * Calls autoArrange with 1, 2 and so on up to the piece count, once every 70 ms after a 300 ms
     * delay, each call on the UI thread. Example: with 10 pieces, steps 1 to 10 run. At step 10
     * the check 11 <= 10 fails, so the timer is cancelled and the view and protectLayer are
     * hidden, about 930 ms after scheduling.
     */
    private void showAnimation(final AnimationView animationView) {
        position = 1;

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                animationView.autoArrange(position);
                if (position + 1 <= TransferUtil.croppedBitmapPieces.size()) {
                    position = position + 1;
                } else {
                    timer.cancel();
                    animationView.setVisibility(View.INVISIBLE);
                    ((HomeActivity) context).protectLayer.setVisibility(View.INVISIBLE);
                }
            }
        };

        timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((HomeActivity) context).runOnUiThread(runnable);
            }
        }, 300, 70);
    }

    private Bitmap getBitmapFromUrl() {
        Bitmap bmp = null;
        try {
            URL url = new URL("http://images.example/LormeTor/CategoryImages/App_b7a69cfa-e716-44b6-a469-6f5bf96154fc_greyscale539.jpg");
            bmp = BitmapFactory.decodeStream(url.openConnection().getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("returnBitmap", "returnBitmap" + bmp);
        return bmp;
    }

    /**
     * Offers three choices for an item that already has a saved bitmap: continue, start recoloring
     * or cancel. Continue and recolor both end in clickOnItem for the same position.
     */
    public void showBottomSheetDialog(int position) {
        View dialogView = ((HomeActivity)context).getLayoutInflater().inflate(R.layout.dialog_bottom_sheet, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.TransparentDialog);
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.show();

        TextView tv_continue = dialogView.findViewById(R.id.tv_continue);
        TextView tv_recoloring = dialogView.findViewById(R.id.tv_recoloring);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);

        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickOnItem(position);
                bottomSheetDialog.dismiss();
            }
        });

        tv_recoloring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before clickOnItem so the flag is already in place when AfterSelection is
                // started.
                isRecolor = true;
                clickOnItem(position);
                bottomSheetDialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Reorders the pieces in place, moving each path and midpoint along with its piece.
     */
    public void shuffleBothBitmapsAndPaths() {
        final int bitmapLength = TransferUtil.croppedBitmapPieces.size();
        Random random = new Random();
        for (int i = bitmapLength - 1; i > 0; i--) {
            // nextInt(i) returns 0 to i-1, so slot i always swaps with an earlier slot. Example
            // with three pieces: i = 2 swaps with 0 or 1, then i = 1 swaps with 0.
            int index = random.nextInt(i);
            Bitmap temp = TransferUtil.croppedBitmapPieces.get(index);
            TransferUtil.croppedBitmapPieces.set(index, TransferUtil.croppedBitmapPieces.get(i));
            TransferUtil.croppedBitmapPieces.set(i, temp);

            // The same two indexes are swapped in all three lists, so piece k, path k and midpoint
            // k stay together. midCoordinateList must be at least as long as the piece list, or
            // get throws IndexOutOfBoundsException.
            MyPaths temp2 = TransferUtil.pathContentList.get(index);
            TransferUtil.pathContentList.set(index, TransferUtil.pathContentList.get(i));
            TransferUtil.pathContentList.set(i, temp2);

            PointF temp3 = TransferUtil.midCoordinateList.get(index);
            TransferUtil.midCoordinateList.set(index, TransferUtil.midCoordinateList.get(i));
            TransferUtil.midCoordinateList.set(i, temp3);
        }
    }
}
