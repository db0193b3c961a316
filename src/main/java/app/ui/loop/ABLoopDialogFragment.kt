/*
 * Shows a bottom-sheet dialog for setting an A-B loop on the current media from a seek bar, with
 * the loop points stored in the shared ABLoopManager instance. When the view is created, a
 * runnable starts polling MediaPlayerController once a second to move the seek bar, and it pauses
 * while the user drags. Buttons read the seek bar position to set A, set B or clear the loop, then
 * update the labels and the LoopMarkView marks and notify the listener. While the dialog is open,
 * the manager's loop end is held at the media length and the chosen end is kept in startProgress;
 * onDestroyView writes it back.
 */
package app.ui.loop

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.fenvaro.videoplayer.ABLoopManager
import androidx.core.content.ContextCompat
import databinding.LoopDialogBinding
import playback.MediaPlayerController
import app.resources2.ColorRes
import app.resources2.DrawableRes
import app.resources2.StringRes
import app.resources2.StyleRes
import app.systembars.SystemBarsHelper
import app.music.DimenUtils
import utils.TimeFormat

class ABLoopDialogFragment : DialogFragment(), SeekBar.OnSeekBarChangeListener {
    /**
     * Assigned in onCreateView, so it must not be read before that call or after the view is
     * destroyed.
     */
    private lateinit var mBinding: LoopDialogBinding
    /**
     * Called when the loop changes, on close, and again from onDestroyView.
     */
    private var listener: OnChangeListener? = null
    /**
     * Read only once, from the arguments in onCreate; the layout is never rebuilt for a new
     * orientation, because a configuration change dismisses the dialog.
     */
    private var isLandscape = false
    // Loop end to restore when the dialog view is destroyed
    private var startProgress = 0
    /**
     * True while the user drags the seek bar, so that ProgressRunnable does not overwrite the
     * thumb position.
     */
    private var isTracking = false
    /**
     * Posts to the main looper so that progress updates can touch views directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val progressRunnable = ProgressRunnable()
    interface OnChangeListener {
        fun onLoopChanged()
    }
    fun setOnChangeListener(listener: OnChangeListener) {
        this.listener = listener
    }
    /**
     * The dialog is closed rather than laid out again, because sizes and paddings depend on
     * isLandscape, which is fixed at creation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // Falls back to the portrait layout when no "landscape" argument was passed.
            isLandscape = bundle.getBoolean("landscape", false)
        }
        setStyle(STYLE_NO_FRAME, StyleRes.BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.apply {
            setCanceledOnTouchOutside(true)
            window?.apply {
                val ver = Build.VERSION.SDK_INT
                // Lets the window content extend under the navigation and status bars; the root
                // padding set in onViewCreated keeps the controls clear of them.
                val visibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                decorView.systemUiVisibility = visibility
                // The display cutout mode only exists from API 28, so older devices keep the
                // default.
                if (ver >= Build.VERSION_CODES.P) {
                    val params = attributes
                    params.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    setAttributes(params)
                }
            }
        }
        mBinding = LoopDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Zero means no end point was saved during this session, so the manager's end is left
        // untouched.
        if(startProgress != 0){
            ABLoopManager
                .getInstance()
                ?.endLoop = startProgress
        }
        listener?.onLoopChanged()
        // Stops the once-a-second polling; without this, the runnable would keep reposting itself
        // after the view is gone.
        handler.removeCallbacks(progressRunnable)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Programmatic progress changes from updateSeekBar also reach this callback, so only user
        // drags update the labels here.
        if (fromUser) {
            seekBar?.let {
                updateSeekBar(progress, it.max)
            }
        }
    }

    private fun updateSeekBar(progress: Int, max: Int) {
        mBinding.seekBar.apply {
            this.max = max
            this@apply.progress = progress
        }

        val total = max.toLong()
        // The format is picked from the total length, so the current and total labels share the
        // same layout.
        val mediaTimeFormat = TimeFormat.getMediaTimeFormat(total)
        mBinding.tvCurrent.text =
            TimeFormat.formatMediaTime(progress.toLong(), mediaTimeFormat)
        mBinding.tvTotal.text = TimeFormat.formatMediaTime(total, mediaTimeFormat)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val wmlp = attributes
            // Dims the content behind the dialog to 60 percent.
            wmlp.dimAmount = 0.6f
            val displayMetrics = resources.displayMetrics
            if (isLandscape) {
                setGravity(Gravity.BOTTOM)
                // The height is a fraction of the screen height, for example 0.46 × 1080 = 496.8,
                // which toInt truncates to 496 px.
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (0.46 * displayMetrics.heightPixels).toInt()
                )
            } else {
                setGravity(Gravity.BOTTOM)
                // Portrait uses a third of the screen, for example 0.33 × 2340 = 772.2, which
                // becomes 772 px.
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (0.33 * displayMetrics.heightPixels).toInt()
                )
            }
            attributes = wmlp
            // A transparent window background lets the layout's own background and corners show.
            val dw = ColorDrawable(Color.TRANSPARENT)
            setBackgroundDrawable(dw)
            SystemBarsHelper.applyWindowBars(this)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isTracking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        isTracking = false
        seekBar?.let {
            // Playback seeks once, on release, not on every progress step during the drag.
            MediaPlayerController.getInstance(requireContext().applicationContext).seekTo(it.progress)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val playerController = MediaPlayerController.getInstance(requireContext().applicationContext)
        // Starts the polling loop; the first run happens on the next main-loop turn.
        handler.post(progressRunnable)
        mBinding.clAhead.orientation = if (isLandscape) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        mBinding.clBackward.orientation = if (isLandscape) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL

        val startEndPadding = if (isLandscape) DimenUtils.dp2px(requireContext(), 20f) else 0
        val topBottomPadding = if (isLandscape) 0 else DimenUtils.dp2px(requireContext(), 10f)
        mBinding.tvStart.setPadding(0, topBottomPadding, startEndPadding, 0);
        mBinding.tvEnd.setPadding(0, topBottomPadding, startEndPadding, 0);

        // Takes the larger of the two bar sizes, which is then used as the side padding in
        // landscape.
        val barsSize = if (SystemBarsHelper.getActivityNaviBarHeight(requireContext()) >
            SystemBarsHelper.getActivityRealTopAndBottoms(requireContext())
        ) {
            SystemBarsHelper.getActivityNaviBarHeight(requireContext())
        } else {
            SystemBarsHelper.getActivityRealTopAndBottoms(requireContext())
        }
        val bottom = if (isLandscape) DimenUtils.dp2px(requireContext(), 15f) else DimenUtils.dp2px(requireContext(), 38f)
        val top = if (isLandscape) DimenUtils.dp2px(requireContext(), 15f) else DimenUtils.dp2px(requireContext(), 23f)
        val start = if (isLandscape) barsSize else 0
        val end = if (isLandscape) barsSize else 0
        mBinding.root.setPadding(start, top, end, bottom)

        mBinding.seekBar.progressDrawable = ContextCompat.getDrawable(requireContext(), DrawableRes.loop_seekbar_progress)
        mBinding.ivBackward.background = ContextCompat.getDrawable(requireContext(), DrawableRes.loop_button_bg)
        mBinding.ivAhead.background = ContextCompat.getDrawable(requireContext(), DrawableRes.loop_button_bg)

        // Nothing is initialised when the manager or the current media is absent, and the labels
        // keep their layout defaults.
        ABLoopManager.getInstance()?.let { player ->
            playerController.currentMedia?.let { mediaItem ->
                val mediaTimeFormat = TimeFormat.getMediaTimeFormat(mediaItem.duration)
                if(player.setStartLoop){
                    mBinding.tvStart.text = (TimeFormat.formatMediaTime(player.startLoop.toLong(), mediaTimeFormat))
                }else{
                    mBinding.tvStart.text = "A"
                }

                if(player.setEndLoop){
                    mBinding.tvEnd.text = (TimeFormat.formatMediaTime(player.endLoop.toLong(), mediaTimeFormat))
                }else{
                    mBinding.tvEnd.text = "B"
                }
                mBinding.loopMarkView.setStartMark(player.setStartLoop, player.startMark)
                mBinding.loopMarkView.setEndMark(player.setEndLoop, player.endMark)
                // The loop counts as set only when both points are set, and the clear button is
                // tinted as enabled just in that case.
                player.isSetLoop = player.setStartLoop && player.setEndLoop
                mBinding.ivCloseLoop.imageTintList = ContextCompat.getColorStateList(requireContext(),  if(player.isSetLoop) ColorRes.loop_enabled else ColorRes.loop_disabled)
                mBinding.ivCloseLoop.background = ContextCompat.getDrawable(requireContext(), if(player.isSetLoop) DrawableRes.loop_enabled_bg else DrawableRes.loop_disabled_bg)

                // While editing, the loop end is widened to the whole media
                if(player.isSetLoop){
                    // For example, with the end at 30000 and a media length of 60000,
                    // startProgress becomes 30000 and endLoop becomes 60000 until the view is
                    // destroyed.
                    startProgress = player.endLoop
                    player.endLoop = mediaItem.duration.toInt()
                }
            }
        }

        mBinding.ivClose.setOnClickListener { onCloseClick(it) }
        // Buttons act on the current seek bar progress, not on the live playback position.
        mBinding.ivAhead.setOnClickListener { onSetStartClick(playerController, it) }
        mBinding.ivBackward.setOnClickListener { onSetEndClick(it) }
        mBinding.ivCloseLoop.setOnClickListener { onClearLoopClick(it) }

        mBinding.seekBar.setOnSeekBarChangeListener(this)
    }

    private fun onSetStartClick(playerController: MediaPlayerController, view: View?) {
        val progress = mBinding.seekBar.progress
        val max = mBinding.seekBar.max
        ABLoopManager.getInstance()?.let {player ->
            player.currentMedia = playerController.currentMedia
            if(player.setEndLoop){
                // endLoop may be widened to the full length here, so the real end in startProgress
                // is checked too: with the end at 30000 and endLoop at 60000, picking 40000 passes
                // the first test but fails the second and shows the toast.
                if (progress < player.endLoop && (startProgress == 0 || progress < startProgress)){
                    player.startLoop = progress
                    player.setStartLoop = true
                    player.updateStartMark(progress, max)
                    val mediaTimeFormat = TimeFormat.getMediaTimeFormat(max.toLong())
                    mBinding.tvStart.text =
                        TimeFormat.formatMediaTime(progress.toLong(), mediaTimeFormat)
                    mBinding.loopMarkView.setStartMark(player.setStartLoop, player.startMark)
                }else{
                    Toast.makeText(requireContext(), getString(StringRes.loop_current_start_less_end), Toast.LENGTH_SHORT).show()
                }
            }else{
                // With no end set yet, any position is accepted as the start.
                player.setStartLoop = true
                player.startLoop = progress
                player.updateStartMark(progress, max)
                val mediaTimeFormat = TimeFormat.getMediaTimeFormat(max.toLong())
                mBinding.tvStart.text =
                    TimeFormat.formatMediaTime(progress.toLong(), mediaTimeFormat)
                mBinding.loopMarkView.setStartMark(player.setStartLoop, player.startMark)
            }
        }
    }


    private fun onSetEndClick(view: View?) {
        val progress = mBinding.seekBar.progress
        val max = mBinding.seekBar.max
        ABLoopManager.getInstance()?.let {player ->
            if(player.setStartLoop){
                if (progress > player.startLoop){
                    player.setEndLoop = true
                    // The chosen end goes into startProgress while endLoop stays at the full
                    // length; onDestroyView writes the real end back.
                    startProgress = progress
                    player.endLoop = max
                    player.updateEndMark(progress, max)
                    val mediaTimeFormat = TimeFormat.getMediaTimeFormat(max.toLong())
                    mBinding.tvEnd.text = TimeFormat.formatMediaTime(progress.toLong(), mediaTimeFormat)
                    mBinding.loopMarkView.setEndMark(player.setEndLoop, player.endMark)

                    player.setLoopDirty(true)
                    // When the manager is not ready, the dialog closes with a hint, but the flags
                    // below are still updated and the listener is still notified.
                    if(!player.isReady()){
                        dismiss()
                        Toast.makeText(requireContext(), getString(StringRes.set_loop_tip), Toast.LENGTH_SHORT).show()
                    }
                    player.isSetLoop = player.setStartLoop && player.setEndLoop
                    listener?.onLoopChanged()
                }else{
                    Toast.makeText(requireContext(), getString(StringRes.loop_current_end_greater_start), Toast.LENGTH_SHORT).show()
                }
            }else{
                // Setting B without A makes the loop start at the beginning, so both points are
                // set by one press.
                player.setStartLoop = true
                player.startLoop = 0
                // Passing a max of 0 with progress 0 places the start mark at the origin.
                player.updateStartMark(0, 0)

                player.setEndLoop = true
                startProgress = progress
                player.endLoop = max
                player.updateEndMark(progress, max)

                val mediaTimeFormat = TimeFormat.getMediaTimeFormat(max.toLong())
                mBinding.tvStart.text = TimeFormat.formatMediaTime(0, mediaTimeFormat)
                mBinding.tvEnd.text = TimeFormat.formatMediaTime(progress.toLong(), mediaTimeFormat)
                mBinding.loopMarkView.setStartMark(player.setStartLoop, player.startMark)
                mBinding.loopMarkView.setEndMark(player.setEndLoop, player.endMark)

                player.setLoopDirty(true)
                if(!player.isReady()){
                    dismiss()
                    Toast.makeText(requireContext(), getString(StringRes.set_loop_tip), Toast.LENGTH_SHORT).show()
                }

                player.isSetLoop = player.setStartLoop && player.setEndLoop
                listener?.onLoopChanged()
            }
        }
    }

    private fun onCloseClick(view: View?) {
        dismiss()
        listener?.onLoopChanged()
    }

    private fun onClearLoopClick(view: View?) {
        ABLoopManager.getInstance()?.let {player ->
            if(player.isSetLoop){
                player.clearLoop()
                mBinding.loopMarkView.setStartMark(player.setStartLoop, player.startMark)
                mBinding.loopMarkView.setEndMark(player.setEndLoop, player.endMark)

                mBinding.tvStart.text = "A"
                mBinding.tvEnd.text = "B"
                // The tint is read again after clearLoop, so it reflects whatever isSetLoop the
                // manager now reports.
                mBinding.ivCloseLoop.imageTintList = ContextCompat.getColorStateList(requireContext(), if(player.isSetLoop) ColorRes.loop_enabled else ColorRes.loop_disabled)
                mBinding.ivCloseLoop.background = ContextCompat.getDrawable(requireContext(), if(player.isSetLoop) DrawableRes.loop_enabled_bg else DrawableRes.loop_disabled_bg)

                listener?.onLoopChanged()
                dismiss()
                Toast.makeText(requireContext(), getString(StringRes.clear_loop_tip), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Polls the player every 1000 ms and reschedules itself even when there is no current media,
     * until onDestroyView removes it.
     */
    private inner class ProgressRunnable : Runnable {
        override fun run() {
            val playerController = MediaPlayerController.getInstance(requireContext().applicationContext)
            playerController.currentMedia?.let {
                if (!isTracking) {
                    // The seek bar max is set to the media duration, so progress and positions
                    // share the duration's unit.
                    updateSeekBar(playerController.currentPosition, it.duration.toInt())
                }
            }
            handler.postDelayed(this, 1000)
        ; }
    }

    companion object {
        private val TAG: String = ABLoopDialogFragment::class.java.simpleName
        /**
         * Creates the dialog with the orientation flag that onCreate reads back under the same
         * key.
         */
        fun newInstance(landscape: Boolean): ABLoopDialogFragment {
            val fragment = ABLoopDialogFragment()
            val args = Bundle()
            args.putBoolean("landscape", landscape)
            fragment.arguments = args
            return fragment
        }

        fun getFragmentTag(): String = TAG
    }
}
