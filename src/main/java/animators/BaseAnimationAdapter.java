/*
 * Delegates view creation, binding, item count and view types to the wrapped adapter. After each
 * bind it starts the animators a subclass builds for the cell, each given the shared duration and
 * interpolator. Whether a bind animates depends on firstOnly and on lastPosition, the last
 * position that was animated.
 */
package animators;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an adapter and animates each cell as it is bound: every time, or only the first time a
 * position is shown when firstOnly is set.
 */
public abstract class BaseAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private int duration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean firstOnly = true;
    /**
     * -1 lets position 0 animate on the first bind.
     */
    private int lastPosition = -1;

    @SuppressWarnings("unchecked")
    public BaseAnimationAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
    }

    /** The animations of one cell; each must end with the cell fully shown. */
    protected abstract Animator[] getAnimators(View view);

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        // With firstOnly set, scrolling down through 0..5 animates each cell; scrolling back then
        // binds 3, which is not above 5, so it shows still. Without firstOnly every bind animates
        // and lastPosition just follows the last one.
        if (!firstOnly || position > lastPosition) {
            for (Animator animator : getAnimators(holder.itemView)) {
                animator.setDuration(duration);
                animator.setInterpolator(interpolator);
                animator.start();
            }
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    /**
     * Forwarded so that the wrapped adapter's onCreateViewHolder receives the view types it
     * defines.
     */
    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }
}
