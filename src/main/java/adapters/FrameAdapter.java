/*
 * Shows one thumbnail per FrameItem by drawing its frame resource into the cell's root view, which
 * must be an ImageView. The selection is a single index set from outside; binding marks the cell
 * whose position equals it through the view's selected state. With a listener, each tap reports
 * the position the cell was bound at; without one, this adapter sets no click handler.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.R;
import models.FrameItem;

/** Thumbnail cells of frames; the selected one is marked. A cell tap goes to the listener, if any. */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {

    public interface OnFrameSelectedListener {
        void onFrameSelected(int position);
    }

    private final Context context;
    private final OnFrameSelectedListener listener;
    private final ArrayList<FrameItem> items;
    /**
     * -1 matches no position, so nothing is marked until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public FrameAdapter(Context context, OnFrameSelectedListener listener, ArrayList<FrameItem> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    /**
     * Passes a null listener, so cells built this way report no taps.
     */
    public FrameAdapter(Context context, ArrayList<FrameItem> items) {
        this(context, null, items);
    }

    /**
     * Only stores the index; the mark moves only when cells are bound again, for example after a
     * notify call.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        ((ImageView) holder.itemView).setImageResource(items.get(position).getFrameRes());
        holder.itemView.setSelected(position == selectedPosition);
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onFrameSelected(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
