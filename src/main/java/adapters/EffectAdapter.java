package adapters;

import android.content.Context;

import java.util.ArrayList;

import models.FrameItem;

/** Thumbnail cells of effects, the chosen one marked, as FrameAdapter does for frames. */
public class EffectAdapter extends FrameAdapter {
    public EffectAdapter(Context context, ArrayList<FrameItem> items) {
        super(context, items);
    }
}
