/*
 * Hosts an audio cutter screen that loads the file passed in the launch intent into a
 * CutterViewModel, mirrors its LiveData onto a waveform view and time labels, and feeds waveform
 * gestures and button presses back to it. The flow runs in a fixed order: onCreate reads the
 * intent extras, then sets up ads, observers and listeners. Playback is paused whenever the
 * activity pauses, before an export is shown and when a drag ends. Leaving the screen by the back
 * key or back button first asks for confirmation.
 */
package com.fenvaro.velmezo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.theme3.StringRes
import databinding.ActivityCutterBinding
import app.ui.util.UiUtils
import app.velmezo.ui.VelmeZoFragment
import app.velmezo.ui.TempoDialogFragment as VelmeZoFragment2
import app.velmezo.ui.ConfirmDialog
import app.velmezo.ui.DualTimerFragment
import app.velmezo.ui.VelmeZoFragment3 as PitchFragment
import app.velmezo.ui.RenameDialog2 as SaveDialog
import app.audio.cutter.CutterViewModel
import cutter.ui.CutterFragment
import com.fenvaro.velmezo.view.CutterWaveformView
import app.music.AdManager
import ads.AdManagerProvider

/**
 * 音频裁剪器 Activity
 */
class CutterActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCutterBinding
    private var title: String? = null
    private var path: String? = null

    private val viewModel by viewModels<CutterViewModel>()

    /**
     * Created when the activity is constructed and may be null, so every use goes through a safe
     * call; the ads attached in setupToolbarAndAds are released in onDestroy.
     */
    private val adManager: AdManager? = AdManagerProvider.instance.createAdManager()

    companion object {
        /**
         * 启动 CutterActivity
         */
        fun startCutter(context: Context, title: String, path: String) {
            // The extra keys "title" and "path" must match the ones read in onCreate, or both
            // fields stay null.
            val intent = Intent(context, CutterActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("path", path)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        UiUtils.setActivityEdgeToEdge(this)

        // The binding must be set before the setup calls below, because they all read views
        // through it.
        binding = ActivityCutterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        title = intent.getStringExtra("title")
        path = intent.getStringExtra("path")

        // 设置返回键处理
        onBackPressedDispatcher.addCallback {
            showExitDialog()
        }

        setupToolbarAndAds()
        observeViewModel()
        setupClickListeners()
    }

    /**
     * 设置 Toolbar 和广告
     */
    private fun setupToolbarAndAds() {
        binding.titleText.text = title
        // Selecting the title text lets a marquee-style TextView scroll a long title.
        binding.titleText.isSelected = true

        adManager?.attachGiftToolbar(this, binding.toolbarGift)
        adManager?.loadBanner(this, this, binding.adLayout)
    }

    /**
     * 观察 ViewModel 中的 LiveData
     */
    private fun observeViewModel() {
        // Loading only starts when a path was passed; showUnsavedDialog is handed to the view
        // model as its callback.
        path?.let {
            viewModel.requestFocus()
            viewModel.load(it, ::showUnsavedDialog)
        }
        viewModel.modeLive.observe(this) { trim ->
            binding.waveformView.setTrim(trim)
            binding.trimButton.isSelected = trim
            binding.cutButton.isSelected = !trim
            // The duration label is refreshed in the mode, start and end observers, because
            // selectionLength depends on all three.
            binding.durationText.text = UiUtils.formatPreciseTime(viewModel.selectionLength)
        }
        viewModel.startLive.observe(this) { startTime ->
            binding.startTimeText.text = UiUtils.formatPreciseTime(startTime)
            binding.durationText.text = UiUtils.formatPreciseTime(viewModel.selectionLength)
        }
        viewModel.endLive.observe(this) { endTime ->
            binding.endTimeText.text = UiUtils.formatPreciseTime(endTime)
            binding.durationText.text = UiUtils.formatPreciseTime(viewModel.selectionLength)
        }
        viewModel.positionLive.observe(this) { position ->
            binding.waveformView.setCurrentPosition(position)
        }
        viewModel.stateLive.observe(this) { (state, isFinished) ->
            if (state == 1) {
                binding.waveformView.setWaveformState(
                    viewModel.length, viewModel.stepMs, viewModel.start, viewModel.end
                )
            }
            // The play button and position buttons are only refreshed when the pair's finished
            // flag is true.
            if (isFinished) {
                updatePlayingState(viewModel.isPlaying)
            }
        }
        viewModel.waveformLive.observe(this) { (state, amplitudes) ->
            binding.waveformView.setWaveformData(state.toFloat(), amplitudes)
        }
    }

    /**
     * 设置点击监听器
     */
    private fun setupClickListeners() {
        binding.backButton.setOnClickListener {
            showExitDialog()
        }

        binding.saveButton.setOnClickListener {
            // A null title falls back to an empty string. The callback starts the export, pauses
            // playback and then shows the saved-result fragment with the chosen title, path and
            // codec.
            SaveDialog(this, title ?: "", "Cutter") { title, path, codec ->
                viewModel.export(path, codec)
                viewModel.pause()
                CutterFragment.newInstance(
                    title, path, codec, "Cutter"
                ).show(supportFragmentManager, "CutterSavedFragment")
            }.show()
        }

        binding.waveformView.setOnWaveformListener(object :
            CutterWaveformView.OnWaveformListener {
            override fun onSeek(position: Int) {
                viewModel.playFrom(position)
                // A seek clears both marker highlights; onDragStopped sets them again.
                binding.startIndicator.isSelected = false
                binding.endIndicator.isSelected = false
            }

            override fun onStartChanged(position: Int) {
                viewModel.setEnd(position)
            }

            override fun onEndChanged(position: Int) {
                viewModel.setStart(position)
            }

            override fun onDragStopped(mode: Int) {
                viewModel.pause()
                // Drag mode 1 highlights the start indicator and mode 2 the end indicator, and any
                // other value clears both. The same 1 and 2 are passed to setFitMode below.
                binding.startIndicator.isSelected = mode == 1
                binding.endIndicator.isSelected = mode == 2
            }
        })

        binding.trimButton.setOnClickListener {
            viewModel.setSelectionMode(true)
        }

        binding.cutButton.setOnClickListener {
            viewModel.setSelectionMode(false)
        }

        binding.playButton.setOnClickListener {
            viewModel.togglePlay()
        }
        binding.startDecreaseButton.setOnClickListener {
            // Moves the start edge through the waveform view by a fixed step of 100. For example,
            // a start of 5000 is requested as 4900.
            binding.waveformView.moveTo(viewModel.start - 100)
        }

        binding.startIncreaseButton.setOnClickListener {
            binding.waveformView.moveTo(viewModel.start + 100)
        }

        binding.endDecreaseButton.setOnClickListener {
            // The end edge is changed through zoomTo, in the same steps of 100 as the start
            // buttons.
            binding.waveformView.zoomTo(viewModel.end - 100)
        }

        binding.endIncreaseButton.setOnClickListener {
            binding.waveformView.zoomTo(viewModel.end + 100)
        }

        binding.startAtPositionButton.setOnClickListener {
            // This only acts while playing, matching updatePlayingState, which enables the button
            // only in that state.
            if (viewModel.isPlaying) {
                binding.waveformView.moveTo(viewModel.position)
            }
        }

        binding.endAtPositionButton.setOnClickListener {
            if (viewModel.isPlaying) {
                binding.waveformView.zoomTo(viewModel.position)
            }
        }

        binding.fitStartButton.setOnClickListener {
            binding.waveformView.setFitMode(1)
        }

        binding.fitEndButton.setOnClickListener {
            binding.waveformView.setFitMode(2)
        }
        binding.volumeButton.setOnClickListener {
            VelmeZoFragment().show(
                supportFragmentManager,
                "CutterVolumeDialogFragment"
            )
        }
        binding.tempoButton.setOnClickListener {
            VelmeZoFragment2().show(
                supportFragmentManager,
                "CutterTempoDialogFragment"
            )
        }
        binding.pitchButton.setOnClickListener {
            PitchFragment().show(
                supportFragmentManager,
                "CutterPitchDialogFragment"
            )
        }
        binding.fadeButton.setOnClickListener {
            DualTimerFragment().show(
                supportFragmentManager,
                "CutterFadeDialogFragment"
            )
        }
    }

    /**
     * 更新播放状态相关的 UI
     * @param isPlaying 播放状态
     */
    private fun updatePlayingState(isPlaying: Boolean) {
        // Keeps the waveform, play button and both position buttons in step with one playing flag.
        binding.waveformView.setPlaying(isPlaying)
        binding.playButton.isSelected = isPlaying
        binding.startAtPositionButton.isEnabled = isPlaying
        binding.endAtPositionButton.isEnabled = isPlaying
    }

    /**
     * 显示退出确认对话框
     */
    private fun showExitDialog() {
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(StringRes.exitConfirmMessage)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                finish()
            }.show()
    }

    /**
     * 显示对话框，确认后关闭页面
     */
    private fun showUnsavedDialog() {
        // The confirm action finishes the activity.
        ConfirmDialog(this) {
            finish()
        }.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This reads the binding, which is safe only because onCreate set it before any ad was
        // attached.
        adManager?.detachGiftToolbar(binding.toolbarGift)
        adManager?.destroyBanner(this, this, binding.adLayout)
    }

    override fun onPause() {
        super.onPause()
        // Stops playback when the screen leaves the foreground.
        viewModel.pause()
    }
}
