/*
 * Configure the view with the chained setters, then call start; with autoStart set, attaching to a
 * window starts a 60-unit count. isCounting is the shared state: start sets it, the timer's
 * onFinish and detaching clear it, and the wrapped click listener checks it. Any running timer is
 * cancelled before a new one is made, and detaching cancels it without calling the finish action.
 */
package com.fenvaro.notes.encryption.weight

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import com.google.android.material.textview.MaterialTextView
import java.util.concurrent.TimeUnit

/**
 * A "resend" text with a countdown: idle it shows the idle text and takes clicks; start(n) counts
 * n time units down, showing the counting format with the units left, and turns back to the idle
 * text at the end. The setters return the view so they can be chained.
 */
class CountDownTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : MaterialTextView(context, attrs, defStyleAttr) {

    private var idleText: CharSequence = ""
    private var countingFormat: String = "%d"
    private var resendable = true
    private var autoStart = false
    private var visibleWhenCounting = true
    private var timeUnit: TimeUnit = TimeUnit.SECONDS
    private var onStartAction: (() -> Unit)? = null
    private var onTickAction: ((Long) -> Unit)? = null
    private var onFinishAction: (() -> Unit)? = null
    /**
     * At most one timer runs at a time; this is null when idle.
     */
    private var timer: CountDownTimer? = null
    /**
     * The caller's listener; the view's actual listener is a wrapper that calls this one.
     */
    private var clickListener: OnClickListener? = null

    var isCounting: Boolean = false
        private set

    fun setIdleText(text: CharSequence) = apply {
        idleText = text
        if (!isCounting) this.text = text
    }

    fun setCountingFormat(format: String) = apply { countingFormat = format }

    fun setResendable(resendable: Boolean) = apply { this.resendable = resendable }

    fun setAutoStart(autoStart: Boolean) = apply { this.autoStart = autoStart }

    fun setVisibleWhenCounting(visible: Boolean) = apply { visibleWhenCounting = visible }

    fun setTimeUnit(unit: TimeUnit) = apply { timeUnit = unit }

    fun onStart(action: () -> Unit) = apply { onStartAction = action }

    fun onTick(action: (Long) -> Unit) = apply { onTickAction = action }

    fun onFinish(action: () -> Unit) = apply { onFinishAction = action }

    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
        // Clicks reach the listener only while no countdown runs.
        super.setOnClickListener(if (l == null) null else OnClickListener { v: View ->
            if (!isCounting) clickListener?.onClick(v)
        })
    }

    fun start(count: Long) {
        // Restarting cancels any running count first, so two timers never write the text.
        timer?.cancel()
        isCounting = true
        // Called with isCounting already true, before the timer exists.
        onStartAction?.invoke()
        // For example, SECONDS gives 1000 ms per unit, so start(60) runs for 60,000 ms and ticks
        // every 1000 ms.
        val unitMillis = timeUnit.toMillis(1)
        timer = object : CountDownTimer(count * unitMillis, unitMillis) {
            override fun onTick(millisUntilFinished: Long) {
                // Ceiling division keeps the first tick at the full count: 59,980 ms left with
                // 1000 ms units gives 60, not 59.
                val left = (millisUntilFinished + unitMillis - 1) / unitMillis
                // countingFormat must take one integer argument; "%ds" with 60 left shows "60s".
                text = String.format(countingFormat, left)
                onTickAction?.invoke(left)
            }

            override fun onFinish() {
                isCounting = false
                timer = null
                text = idleText
                // isClickable follows resendable only here at the end; start itself doesn't change
                // it.
                isClickable = resendable
                onFinishAction?.invoke()
            }
        }.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Counts 60 units of the current time unit, and only if no count is already running.
        if (autoStart && !isCounting) start(60)
    }

    override fun onDetachedFromWindow() {
        // Cancelled so no tick writes to a detached view; onFinish and the finish action don't
        // run.
        timer?.cancel()
        timer = null
        if (isCounting) {
            isCounting = false
            text = idleText
        }
        super.onDetachedFromWindow()
    }
}
