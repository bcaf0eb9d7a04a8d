/*
 * Binds each bitmap in the pieces list to one row of the strip and numbers the rows from 1. It
 * hides rows whose index is in AfterSelection.indexPosition, and AfterSelection.num decides for
 * every row whether the number label shows. A tap passes four things to the listener: this
 * adapter, the tapped view, the holder's current adapter position and the row's layout.
 */
package com.lormetor.paintartdrawing.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetor.paintartdrawing.AfterSelection;
import com.lormetor.paintartdrawing.Custom.ConnectDotGameView;
import com.lormetor.paintartdrawing.R;

import java.util.ArrayList;

/**
 * The strip of pieces on the puzzle screen. Pieces already placed on the board are hidden, and
 * tapping a piece hands it to the Context, which must implement OnRecyclerItemClickListener.
 */
public class RecyclerImageAdapter extends RecyclerView.Adapter<RecyclerImageAdapter.ViewHolder> {

    /**
     * Receives the adapter, the clicked row view, the piece's adapter position and that row's
     * RelativeLayout.
     */
    public interface OnRecyclerItemClickListener {
        void onRecycleItemClick(RecyclerView.Adapter adapter, View view, int position, RelativeLayout selectedLayout);
    }

    private final OnRecyclerItemClickListener listener;
    private final ArrayList<Bitmap> pieces;

    public RecyclerImageAdapter(Context context, ConnectDotGameView connectDotGameView, ArrayList<Bitmap> pieces) {
        // The cast throws ClassCastException at construction when the Context does not implement
        // OnRecyclerItemClickListener.
        this.listener = (OnRecyclerItemClickListener) context;
        // The list is kept by reference, so later changes to it show once the adapter is notified.
        this.pieces = pieces;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_piece_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.iv_piece.setImageBitmap(pieces.get(position));
        // Labels are 1-based: the piece at position 0 shows "1".
        holder.tv_number.setText(String.valueOf(position + 1));
        holder.tv_number.setVisibility(AfterSelection.num ? View.VISIBLE : View.GONE);
        // Placed pieces stay in the list at their positions and only their row is hidden, so the
        // numbers in indexPosition keep matching list indexes.
        holder.rl_piece.setVisibility(AfterSelection.indexPosition.contains(position) ? View.GONE : View.VISIBLE);
        // The position is read at tap time, not captured from onBindViewHolder, because the bound
        // value can be stale after items move. It is NO_POSITION (-1) while a change is pending.
        holder.rl_piece.setOnClickListener(view -> listener.onRecycleItemClick(this, view, holder.getAdapterPosition(), holder.rl_piece));
    }

    @Override
    public int getItemCount() {
        return pieces.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rl_piece;
        private final ImageView iv_piece;
        private final TextView tv_number;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_piece = itemView.findViewById(R.id.rl_piece);
            iv_piece = itemView.findViewById(R.id.iv_piece);
            tv_number = itemView.findViewById(R.id.tv_number);
        }
    }
}
