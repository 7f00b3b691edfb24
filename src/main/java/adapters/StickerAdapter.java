/*
 * Turns a list of sticker resource ids into FrameItems so that FrameAdapter can show them as
 * thumbnails, with no tap listener.
 */
package adapters;

import android.content.Context;

import java.util.ArrayList;

import models.FrameItem;

/** Thumbnail cells of stickers. */
public class StickerAdapter extends FrameAdapter {
    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        super(context, toItems(stickerIds));
    }

    /**
     * Keeps the order of the ids; an empty list gives no cells.
     */
    private static ArrayList<FrameItem> toItems(ArrayList<Integer> stickerIds) {
        ArrayList<FrameItem> items = new ArrayList<>();
        for (int id : stickerIds) {
            items.add(new FrameItem(id));
        }
        return items;
    }
}
