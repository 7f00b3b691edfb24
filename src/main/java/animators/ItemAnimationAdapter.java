/*
 * Animates each bound cell by scaling it up to full size on both axes.
 */
package animators;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Grows each cell from half size to full size. */
public class ItemAnimationAdapter extends BaseAnimationAdapter {
    public ItemAnimationAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        super(adapter);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // Both animators start together with the same duration, so width and height grow in step
        // from 0.5 to 1.
        return new Animator[]{ObjectAnimator.ofFloat(view, "scaleX", .5f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", .5f, 1f)};
    }
}
