/*
 * Fills a grid of linked apps, one cell per AppLinkItem. Binding sets the name, clears the icon,
 * tags the ImageView with the icon URL and starts loadIcon. loadIcon downloads on its own thread
 * and posts the bitmap back only if the tag still matches. The list is held by reference and is
 * replaced as a whole through setItems. A tap sends an ACTION_VIEW intent for the item's link, and
 * shows a short toast when nothing handles it.
 */
package adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.R;
import model.AppLinkItem;

/** Grid cells of linked apps: icon and name; a tap opens the app's store link. */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.Holder> {
    private final Context context;
    /**
     * Not final so that setItems can swap in a new list; the adapter keeps the caller's list
     * object, not a copy.
     */
    private ArrayList<AppLinkItem> items;

    public AppsAdapter(Context context, ArrayList<AppLinkItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(ArrayList<AppLinkItem> items) {
        this.items = items;
        // Redraws every cell, since the new list may differ at any position.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final AppLinkItem item = items.get(position);
        holder.name.setText(item.name);
        // Clearing first stops a recycled cell from showing the previous app's icon while the
        // download runs; the tag is what the posted result is checked against.
        holder.icon.setImageBitmap(null);
        holder.icon.setTag(item.icon);
        loadIcon(holder.icon, item.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.link)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No app can open this link", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Downloads the icon off the main thread; a recycled cell showing another app ignores it. */
    private void loadIcon(final ImageView view, final String url) {
        // A new thread is started for each bind; a failed download is only logged, and the cell
        // stays blank.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap icon = BitmapFactory.decodeStream(in);
                    in.close();
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the cell was rebound to another app in the meantime, its tag
                            // holds a different URL and this bitmap is dropped.
                            if (url.equals(view.getTag())) {
                                view.setImageBitmap(icon);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_app_icon);
            name = view.findViewById(R.id.tv_app_name);
        }
    }
}
