/*
 * Adds three clickable MaterialCardView buttons with text labels to the card dialog. bindViews
 * looks them up in contentView by the ProgressListener ids, setupListeners then attaches click
 * handlers, and each click runs that button's listener or, when none is set, dismisses the dialog.
 */
package app.dialog

import android.widget.TextView
import com.google.android.material.card.MaterialCardView

abstract class ThreeButtonDialogFragment : CardDialogFragment() {

    private var primaryCard: MaterialCardView? = null
    private var primaryLabel: TextView? = null

    private var secondaryCard: MaterialCardView? = null
    private var secondaryLabel: TextView? = null

    private var tertiaryCard: MaterialCardView? = null
    private var tertiaryLabel: TextView? = null

    private var primaryListener: ((ThreeButtonDialogFragment) -> Unit)? = null
    private var secondaryListener: ((ThreeButtonDialogFragment) -> Unit)? = null
    private var tertiaryListener: ((ThreeButtonDialogFragment) -> Unit)? = null

    /**
     * findViewById yields null for an id the layout lacks, and that button then gets no click
     * handler.
     */
    override fun bindViews() {
        super.bindViews()
        val container = contentView
        primaryCard = container?.findViewById(ProgressListener.primaryButton)
        primaryLabel = container?.findViewById(ProgressListener.primaryButtonText)
        secondaryCard = container?.findViewById(ProgressListener.secondaryButton)
        secondaryLabel = container?.findViewById(ProgressListener.secondaryButtonText)
        tertiaryCard = container?.findViewById(ProgressListener.tertiaryButton)
        tertiaryLabel = container?.findViewById(ProgressListener.tertiaryButtonText)
    }

    /**
     * Returns this for chaining; the click handler reads the field at click time, so setting it
     * after the view exists still takes effect.
     */
    fun setPrimaryListener(listener: (ThreeButtonDialogFragment) -> Unit): CardDialogFragment = this.also {
        primaryListener = listener
    }

    override fun setupListeners() {
        super.setupListeners()
        // 未设置监听器时点击直接关闭对话框
        primaryCard?.setOnClickListener {
            // dismiss() runs only when no listener was set; a listener that is set replaces it entirely.
            primaryListener?.invoke(this) ?: dismiss()
        }
        // Same rule for the other two buttons: their listener fields start null, so clicks dismiss
        // unless a listener has been assigned.
        secondaryCard?.setOnClickListener {
            secondaryListener?.invoke(this) ?: dismiss()
        }
        tertiaryCard?.setOnClickListener {
            tertiaryListener?.invoke(this) ?: dismiss()
        }
    }

}
