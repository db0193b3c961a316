/*
 * RecyclerView item animator that adds a scale-in to the default add animation.
 */
package animator

import android.view.animation.Interpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/** Item animator whose added rows scale in with the given (overshoot) interpolator. */
class OvershootItemAnimator(private val interpolator: Interpolator) : DefaultItemAnimator() {

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        // Rows start at 80% size and grow to full size over addDuration. super.animateAdd then
        // queues the default fade-in, and its true result makes RecyclerView call
        // runPendingAnimations.
        holder.itemView.scaleX = 0.8f
        holder.itemView.scaleY = 0.8f
        holder.itemView.animate().scaleX(1f).scaleY(1f).setInterpolator(interpolator)
            .setDuration(addDuration).start()
        return super.animateAdd(holder)
    }
}
