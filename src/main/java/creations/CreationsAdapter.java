/*
 * Lists saved picture files by path. Each cell shows a downsampled decode of its file and a delete
 * control. The control removes the path from the caller's list, deletes the file and animates the
 * cell out. When the last picture goes, the creations screen's static noImageLayout is made
 * visible.
 */
package creations;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.R;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.SplashExit.activity.MyCreationActivity;

/** Cells of the saved pictures, each with a delete control. */
public class CreationsAdapter extends RecyclerView.Adapter<CreationsAdapter.Holder> {
    private final Context context;
    private final ArrayList<String> imagePaths;

    public CreationsAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, which is a sixteenth of the pixels; a 2000
        // by 1600 picture comes out 500 by 400.
        options.inSampleSize = 4;
        holder.image.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position), options));
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time rather than taken from the bound position, because earlier
                // deletions shift the cells that remain.
                int index = holder.getAdapterPosition();
                // The result of delete is ignored, so the cell goes even if the file stays.
                new File(imagePaths.remove(index)).delete();
                notifyItemRemoved(index);
                if (imagePaths.isEmpty()) {
                    MyCreationActivity.noImageLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_creation);
            delete = view.findViewById(R.id.iv_delete);
        }
    }
}
