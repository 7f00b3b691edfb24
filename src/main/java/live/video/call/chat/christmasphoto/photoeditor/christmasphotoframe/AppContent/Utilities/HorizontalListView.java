/*
 * A RecyclerView laid out as a single left-to-right row, with an AdapterView-style click callback
 * built on child attach events.
 */
package live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A horizontal strip of cells that reports the tapped cell's position. */
public class HorizontalListView extends RecyclerView {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the only constructor, so the view is made by inflating a layout.
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    /** The listener gets no AdapterView (null), the cell, and its position as position and id. */
    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        // Only cells attached after this call get the handler, and it replaces any click listener
        // the adapter set on the cell. Calling this twice adds a second attach listener, whose
        // handler is set last and wins.
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View cell) {
                        int position = getChildAdapterPosition(cell);
                        // A cell being removed has no adapter position, so its tap is dropped.
                        if (position != NO_POSITION) {
                            listener.onItemClick(null, cell, position, position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }
}
