/*
 * Shows a bottom sheet with a grid of actions for the current track, plus a volume slider with a
 * mute icon and an effect switch with a gain slider. onCreateView inflates the list layout and
 * binds the equalizer panel onto the same root, attaches listeners, and then runs
 * initVolumeControls. initVolumeControls reads the stream volume, effect state and gain, builds
 * the menu, and registers a receiver that keeps the slider in sync until onDestroy unregisters it.
 * musicConfig, stored by initVolumeControls, is where onItemClick, showDetailByType and
 * MoreMenuListener get the current music. Most actions open another dialog, activity or fragment
 * and then dismiss this one, but only while the hosting activity is neither destroyed nor
 * finishing.
 */
package app.homemore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.Toast

import androidx.core.widget.CompoundButtonCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager

import audioplayer.musicplayer.bassboost.R

import app.resources.AppSettings
import app.model.Album2 as AlbumItem
import app.model.ArtistItem
import app.model.Music
import app.music.AppUtils
import app.music.CountFormatter
import app.music.FeatureFlags
import app.music.IconTinter
import app.music.IntentFactory
import app.music.MusicActions
import app.music.MusicPlayerBridge
import app.music.MusicQueries
import app.music.MusicUriHelper
import app.music.PermissionUtils
import app.music.PlaybackLauncher
import app.music.ToastUtils
import app.music.ViewModeHelper
import app.ui.adapter.FolderMenuAdapter
import app.ui.binding2.EqualizerPanelBinding
import app.ui.binding2.ListBinding
import app.res4.MessageHelper
import app.artists.MusicListFragment
import equalizer.EqualizerSettings
import com.fenvaro.musiceffect.utils.EffectPrefs
import com.fenvaro.musiceffect.utils.EffectSettings
import com.fenvaro.musiclib.service.MusicService
import com.fenvaro.musiceffect.activity.EffectAdjustActivity
import com.fenvaro.musiclib.tempo.TempoDialogFragment
import com.fenvaro.musiclib.view.dialog.ConfirmDialog2
import com.fenvaro.musiclib.view.dialog.DetailDialog
import com.fenvaro.musiclib.view.dialog.MusicActionDialog
import app.operation.OperationCallback
import sleeptimer.listener.SleepTimerListener
import app.logging.Logger
import androidx.core.content.ContextCompat
import app.operations.MusicOperations
import java.lang.ref.WeakReference

/**
 * The class implements the click, menu-item and checked-change callbacks itself, so setupListeners
 * and the menu adapter can pass `this` as the listener.
 */
class HomeMoreFragmentDialog : DialogFragment(), View.OnClickListener, 
    FolderMenuAdapter.ItemClickListener, CompoundButton.OnCheckedChangeListener {
    
    /**
     * Both bindings are lateinit and only usable after onCreateView. effectBinding is bound onto
     * rootBinding.root, so the two bindings share one view hierarchy.
     */
    private lateinit var rootBinding: ListBinding
    private lateinit var effectBinding: EqualizerPanelBinding
    
    /**
     * Assigned at the end of initVolumeControls from AppSettings.getInstance(). Every menu action
     * reads the current music from it, and a null value here makes onItemClick show the no-music
     * toast.
     */
    private var musicConfig: AppSettings? = null
    /**
     * The last gain the user dragged to. It is pushed live to EqualizerSettings, while the value
     * saved in EffectPrefs is written separately when the drag ends.
     */
    private var gain: Int = 0

    private val fragmentTag = "HomeMoreFragmentDialog"
    private var audioManager: AudioManager? = null
    /**
     * The level that unmuting restores. It is overwritten with the real stream volume in
     * initVolumeControls and later changes only on user drags. Programmatic slider updates from
     * mute or the receiver leave it alone, so with volume 8, a mute and then an unmute sets the
     * stream back to 8.
     */
    private var volume = 5
    private var volumeReceiver: VolumeReceiver? = null
    private val widthRatio = 0.7f
    private val heightRatio = 0.7f
    /**
     * The system broadcast that VolumeReceiver compares each incoming action against.
     */
    private val volumeChangedAction = "android.media.VOLUME_CHANGED_ACTION"
    /**
     * The volume slider's max is set to this stream maximum, so slider progress is the stream
     * volume index itself, with no scaling.
     */
    private var maxVolume = 0
    /**
     * Stays false unless a current track exists when the menu is built. While false, the cutter
     * entry is filtered out of the grid.
     */
    private var mHasFeature = false
    private var mPlaybackMode = 0
    

    companion object {
        /**
         * Parallel to iconResIds: entry i of each array forms one menu item, and the grid shows
         * the items in this order. onItemClick matches the clicked id against these same title
         * ids, so adding an entry here also needs a branch there.
         */
        private val titleResIds = intArrayOf(
            R.string.a, // Add
            R.string.e, // More (Detail)
            R.string.w, // Cutter
            R.string.D, // Timer
            R.string.m, // Equalizer
            R.string.E, // Tempo/Speed
            R.string.F, // View Album
            R.string.G, // View Artist
            R.string.l,
            R.string.C, // Share
            R.string.j  // Delete
        )

        /**
         * Must stay the same length and order as titleResIds. initVolumeControls reads both arrays
         * with the same index, so a shorter array here would throw and a reordered one would pair
         * titles with the wrong icons.
         */
        private val iconResIds = intArrayOf(
            R.drawable.u, // Add
            R.drawable.o, // More
            R.drawable.E, // Cutter
            R.drawable.w, // Timer
            R.drawable.y, // Equalizer
            R.drawable.z, // Speed
            R.drawable.x, // Album
            R.drawable.v, // Artist
            R.drawable.q,
            R.drawable.t, // Share
            R.drawable.p  // Delete
        )
    }


    /**
     * Called by the Delete action: after the user confirms below Android 11, or straight away on
     * Android 11 and later. Cancelling the confirm dialog does not call it.
     */
    var onCompleteListener: OnCompleteListener? = null

    /**
     * setupListeners runs before initVolumeControls on purpose. The initial progress and checked
     * values set there then pass through the listeners, which updates the labels and, for the
     * switch, the stored effect state.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        rootBinding = ListBinding.inflate(layoutInflater, container, false)
        effectBinding = EqualizerPanelBinding.bind(rootBinding.root)
        
        setupListeners()
        initVolumeControls()
        return rootBinding.root
    }
    
    /**
     * Attaches the two slider listeners, the switch listener, and the click listener for both
     * icons. It then tints the checkbox so the unchecked state uses R.color.d and the checked
     * state uses the accent color.
     */
    private fun setupListeners() {
        effectBinding.seekBarLow.setOnSeekBarChangeListener(VolumeSeekBarListener())
        effectBinding.seekBarHigh.setOnSeekBarChangeListener(GainSeekBarListener())
        effectBinding.checkBox.setOnCheckedChangeListener(this)
        effectBinding.iconRight.setOnClickListener(this)
        effectBinding.iconLeft.setOnClickListener(this)
                
        val colorStateList = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)),
            intArrayOf(resources.getColor(R.color.d), AppSettings.getInstance().getAccentColor())
        )
        CompoundButtonCompat.setButtonTintList(effectBinding.checkBox, colorStateList)
    }

    
    /**
     * Runs for every change of the effect switch, whether from a tap, from setChecked during
     * setup, or from the receiver's uncheck. It keeps the gain slider look, the effect icon and
     * both stored enable flags in step with the new state.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        updateGainUi(isChecked)
        if (effectBinding.iconLeft != null) {
            effectBinding.iconLeft.setImageResource(if (isChecked) R.drawable.C else R.drawable.D)
        }
        EqualizerSettings.setEqEnabled(isChecked)
        EffectSettings.getInstance().setEnabled(activity, isChecked)
    }

    
    /**
     * Restyles the gain slider to match the effect switch. With the effect off, the slider is
     * disabled, so gain can only be dragged while the effect is on.
     */
    private fun updateGainUi(enabled: Boolean) {
        if (effectBinding.seekBarHigh != null) {
            // The thumb turns white when disabled only if PermissionUtils reports no write
            // permission. When it does report permission, the thumb stays accent-colored in both
            // states.
            if (!PermissionUtils.hasWritePermission(AppSettings.getInstance())) {
                effectBinding.seekBarHigh.thumb.setColorFilter(
                    if (enabled) AppSettings.getInstance().getAccentColor() else resources.getColor(android.R.color.white),
                    PorterDuff.Mode.SRC_ATOP
                )
            } else {
                effectBinding.seekBarHigh.thumb.setColorFilter(AppSettings.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP)
            }
            
            // The cast expects a LayerDrawable progress drawable with at least two layers: index 1
            // is tinted as the filled part and index 0 as the track. Any other drawable type would
            // make the cast throw.
            val layerDrawable = effectBinding.seekBarHigh.progressDrawable as LayerDrawable
            val progressDrawable = layerDrawable.getDrawable(1)
            progressDrawable.setColorFilter(
                if (enabled) AppSettings.getInstance().getAccentColor() else resources.getColor(R.color.d),
                PorterDuff.Mode.SRC
            )
            
            // When enabled, the track gets the accent color at alpha 0x4f, which is 79 of 255, or
            // about 31 percent opaque. For example, an accent of 0xFF2196F3 becomes 0x4F2196F3.
            // When disabled, the track gets R.color.o.
            val backgroundDrawable = layerDrawable.getDrawable(0)
            val accentColor = AppSettings.getInstance().getAccentColor()
            backgroundDrawable.setColorFilter(
                if (enabled) Color.argb(0x4f, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor))
                else ContextCompat.getColor(AppSettings.getInstance(), R.color.o),
                PorterDuff.Mode.SRC
            )
            
            // invalidate is called so the new color filters are drawn right away.
            effectBinding.seekBarHigh.invalidate()
            effectBinding.seekBarHigh.isEnabled = enabled
        }
    }

    /**
     * Fills the panel and the menu from AppSettings and AudioManager. If settings or activity is
     * null, the whole UI setup is skipped, yet musicConfig is still assigned and receiver
     * registration is still attempted.
     */
    private fun initVolumeControls() {
        val settings = AppSettings.getInstance()
        if (settings != null) {
            val activity = activity
            if (activity != null) {
                // The onClick, VolumeReceiver and setStreamVolume paths all use this AudioManager.
                // onClick and the receiver dereference it with !!, so they depend on this branch
                // having run.
                audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                
                val currentMusic = settings.currentMusic
                // The play mode is copied from settings here.
                mPlaybackMode = settings.playMode
                
                maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                volume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
                
                // Initialize volume slider
                effectBinding.seekBarLow.max = maxVolume
                // Setting progress here fires VolumeSeekBarListener with fromUser false. That only
                // refreshes the label, so the stream volume is not written back.
                effectBinding.seekBarLow.progress = volume
                if (effectBinding.valueText != null) {
                    // The label is given the raw volume index, not a value scaled by maxVolume.
                    effectBinding.valueText.text = CountFormatter.formatPercent(volume)
                }
                // Sync mute icon
                updateVolumeIcon(volume == 0)
                
                // Initialize Equalizer (Switch + Gain)
                var eqEnabled = false
                // Without a context, the switch starts unchecked whatever EffectSettings holds.
                if (context != null) {
                    eqEnabled = EffectSettings.getInstance().enabled
                }
                
                if (effectBinding.checkBox != null) {
                    // The checked listener is already attached. If eqEnabled is true, the change
                    // from unchecked fires onCheckedChanged, which stores true again in both
                    // settings stores and refreshes the icon.
                    effectBinding.checkBox.setChecked(eqEnabled)
                }
                
                // Gain comes from EffectPrefs on a 0 to 100 slider. Setting progress fires
                // GainSeekBarListener with fromUser false, which only updates the label and does
                // not call EqualizerSettings.setGain.
                val gainVal = EffectPrefs.getGainValue(context)
                if (effectBinding.seekBarHigh != null) {
                    effectBinding.seekBarHigh.max = 100
                    effectBinding.seekBarHigh.progress = gainVal
                    // This call is needed when eqEnabled is false, because setChecked(false) on an
                    // unchecked box fires no listener, and the slider would otherwise keep its
                    // default look.
                    updateGainUi(eqEnabled)
                    if (effectBinding.labelThree != null) {
                        effectBinding.labelThree.text = CountFormatter.formatPercent(gainVal)
                    }
                }
                
                if (effectBinding.iconLeft != null) {
                    effectBinding.iconLeft.setImageResource(if (eqEnabled) R.drawable.C else R.drawable.D)
                }
                
                if (currentMusic != null) {
                    // mHasFeature stays false when nothing is playing, and then the cutter entry is
                    // left out of the menu.
                    mHasFeature = FeatureFlags.companion.isSupported()
                }

                // Each item is a map with "title" and "icon" keys, which is the shape
                // FolderMenuAdapter receives. With the cutter filtered out, there are 10 items
                // instead of 11.
                val items = ArrayList<Map<String, Int>>()
                for (i in titleResIds.indices) {
                    // The cutter entry is only offered when the feature is available
                    if (titleResIds[i] != R.string.w || mHasFeature) {
                        val map = HashMap<String, Int>()
                        map["title"] = titleResIds[i]
                        map["icon"] = iconResIds[i]
                        items.add(map)
                    }
                }
                
                // Four columns: 11 items fill rows of 4, 4 and 3, while 10 items fill rows of 4, 4
                // and 2.
                rootBinding.recyclerView.layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
                rootBinding.recyclerView.setHasFixedSize(true)
                
                val adapter = FolderMenuAdapter(items, this, context)
                rootBinding.recyclerView.adapter = adapter
                
                // emptyIcon gets the user's background image when one is set, and otherwise the
                // solid color R.color.l.
                if (settings.hasBackground) {
                    settings.loadBackground(context, rootBinding.emptyIcon)
                } else {
                    rootBinding.emptyIcon.setBackgroundColor(activity.resources.getColor(R.color.l))
                }
            }
        }

        // This is assigned outside the null checks, so musicConfig is null only when
        // AppSettings.getInstance() returned null.
        musicConfig = settings
        registerVolumeReceiver()
    }

    
    /**
     * Listens for both the system volume change and the app's boost UI action, registered on the
     * activity. From Android 13 on, the flag argument is required, so the two calls differ only by
     * that argument.
     */
    private fun registerVolumeReceiver() {
        if (activity == null) return
        volumeReceiver = VolumeReceiver()
        val filter = IntentFilter()
        filter.addAction(volumeChangedAction)
        filter.addAction(MusicActions.getInstance(activity).updateUiBoostAction())
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
             activity?.registerReceiver(volumeReceiver, filter, 2) // RECEIVER_EXPORTED
        } else {
             activity?.registerReceiver(volumeReceiver, filter)
        }
    }
    
    /**
     * Keeps the panel in sync with changes made outside it. A volume change moves the slider and
     * icon to the real stream level without touching `volume`. The boost action unchecks the
     * switch, which, if it was checked, goes through onCheckedChanged and turns the effect off in
     * both settings stores.
     */
    private inner class VolumeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (volumeChangedAction == action) {
                // Reads the actual stream level, since the broadcast itself is not inspected for
                // the new value.
                val currentVol = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
                if (currentVol == 0) {
                    updateVolumeIcon(true)
                    effectBinding.seekBarLow.progress = 0
                } else {
                    updateVolumeIcon(false)
                    effectBinding.seekBarLow.progress = currentVol
                }
            } else if (MusicActions.getInstance(context).updateUiBoostAction() == action) {
                 if (effectBinding.checkBox != null) {
                    effectBinding.checkBox.setChecked(false)
                 }
            }
        }
    }
    
    /**
     * Switches the mute icon and restyles the volume slider. When muted, both layers get the
     * neutral colors R.color.d and R.color.o. When not muted, it uses the same accent scheme as
     * updateGainUi in its enabled state, including the 0x4f-alpha track.
     */
    private fun updateVolumeIcon(isMute: Boolean) {
        if (isMute) {
            effectBinding.iconRight.setImageResource(R.drawable.B)
            // When muted, the thumb drawable R.drawable.i is tinted white only when
            // PermissionUtils reports no write permission. Otherwise it keeps the accent color.
            if (!PermissionUtils.hasWritePermission(AppSettings.getInstance())) {
                effectBinding.seekBarLow.thumb = IconTinter.tint(
                    AppSettings.getInstance(), 
                    R.drawable.i, 
                    ContextCompat.getColor(AppSettings.getInstance(), android.R.color.white)
                )
            } else {
                effectBinding.seekBarLow.thumb = IconTinter.tint(
                    AppSettings.getInstance(), 
                    R.drawable.i, 
                    AppSettings.getInstance().getAccentColor()
                )
            }
            
            // The same layer assumptions apply as in updateGainUi: index 1 is the filled part and
            // index 0 is the track of a LayerDrawable.
            val layerDrawable = effectBinding.seekBarLow.progressDrawable as LayerDrawable
            layerDrawable.getDrawable(1).setColorFilter(resources.getColor(R.color.d), PorterDuff.Mode.SRC)
            layerDrawable.getDrawable(0).setColorFilter(
                ContextCompat.getColor(AppSettings.getInstance(), R.color.o), 
                PorterDuff.Mode.SRC
            )
            effectBinding.seekBarLow.invalidate()
        } else {
            effectBinding.iconRight.setImageResource(R.drawable.A)
            effectBinding.seekBarLow.thumb = IconTinter.tint(
                AppSettings.getInstance(), 
                R.drawable.i, 
                AppSettings.getInstance().getAccentColor()
            )
            
            val layerDrawable = effectBinding.seekBarLow.progressDrawable as LayerDrawable
            layerDrawable.getDrawable(1).setColorFilter(AppSettings.getInstance().getAccentColor(), PorterDuff.Mode.SRC)
            
            val accentColor = AppSettings.getInstance().getAccentColor()
            layerDrawable.getDrawable(0).setColorFilter(
                Color.argb(0x4f, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor)),
                PorterDuff.Mode.SRC
            )
            effectBinding.seekBarLow.invalidate()
        }
    }
    


    /**
     * Dispatches on the view id, since both icons share this listener. R.id.y is the mute icon and
     * R.id.u is the effect icon.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.y) { // Mute Icon
            // The toggle decides from the real stream volume, not from the slider. So a volume
            // lowered to 0 with hardware keys counts as muted, and the next tap restores the
            // remembered `volume`.
            val currentVol = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
            if (currentVol == 0) {
                updateVolumeIcon(false)
                setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
                // This programmatic progress change reaches VolumeSeekBarListener with fromUser
                // false, so `volume` keeps its value for the next unmute.
                effectBinding.seekBarLow.progress = volume
            } else {
                updateVolumeIcon(true)
                setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
                effectBinding.seekBarLow.progress = 0
            }
        } else if (v.id == R.id.u) { // Effect Icon
            // performClick toggles the checkbox and already fires onCheckedChanged. The lines
            // after it repeat the same updates with the new state, so both settings stores receive
            // the same value twice.
            effectBinding.checkBox.performClick()
             val isChecked = effectBinding.checkBox.isChecked() // State already toggled
             updateGainUi(isChecked)
             if (effectBinding.iconLeft != null) {
                effectBinding.iconLeft.setImageResource(if (isChecked) R.drawable.C else R.drawable.D)
             }
             EqualizerSettings.setEqEnabled(isChecked)
             EffectSettings.getInstance().setEnabled(activity, isChecked)
        }
    }

    /**
     * Loads the queue off the main thread and hands the list to musicConfig on the main thread. If
     * the fragment has no activity when the coroutine starts, nothing is loaded.
     */
    private fun loadLibraryList() {
        CoroutineScope(Dispatchers.IO).launch {
            val activity = this@HomeMoreFragmentDialog.activity ?: return@launch
            val list = MusicQueries.getQueueMusic(activity)
            withContext(Dispatchers.Main) {
                val config = musicConfig
                if (config != null) {
                    // The result is cast to List<Music> before updatePlaylist.
                    config.updatePlaylist(list as List<Music>)
                }
            }
        }
    }
    
    /**
     * Every result goes to MusicOperations.handleActivityResult first, when a context exists. Only
     * request 104 with result 101 then reloads the queue, and only while a current track exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log("onActivityResult")
        val context = context
        if (context != null) {
            MusicOperations.handleActivityResult(context, requestCode, resultCode, data)
        }
        
        if (resultCode == 101 && requestCode == 104) {
            val settings = musicConfig
            val currentMusic = settings?.currentMusic
            if (currentMusic != null && settings != null) {
                 loadLibraryList()
            }
        }
    }

    /**
     * The window background is made transparent so only the layout's own background shows. The
     * window is then pinned to the bottom edge at full width, with its height following the
     * content.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog!!.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes.windowAnimations = ViewModeHelper.getColumnCount() 
        
        val displayMetrics = DisplayMetrics()
        val windowManager = activity?.windowManager
        windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT 
        window.attributes = params
    }

    /**
     * The label follows every progress change. Live gain goes to EqualizerSettings only on user
     * drags, and EffectPrefs is written once per drag when the finger lifts. A drag from 20 to 60
     * therefore calls setGain for each step but saves 60 only once.
     */
    private inner class GainSeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (effectBinding.labelThree != null) {
                effectBinding.labelThree.text = CountFormatter.formatPercent(progress)
            }
            if (fromUser) {
                gain = seekBar.progress
                Logger.log("mGain=$gain")
                EqualizerSettings.setGain(gain)
            }
        }
        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Without a context, the released value is not saved, though the live gain set during
            // the drag stays applied.
            val context = context ?: return
            EffectPrefs.setGainValue(context, seekBar.progress)
        }
    }

    /**
     * Set as the DetailDialog dismiss listener, so closing the detail sheet also closes this
     * dialog, whose content was hidden while the sheet was open.
     */
    private fun onDismissDialog(dialog: DialogInterface) {
        dismiss()
    }

    /**
     * The receiver is unregistered here rather than in onDestroyView, so it lives as long as the
     * fragment instance. Any exception from unregistering is caught and printed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (volumeReceiver != null) {
            try {
                activity?.unregisterReceiver(volumeReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * AudioManager can reject a volume change with a SecurityException. That exception is caught
     * and printed, which leaves the slider and icon showing the requested level.
     */
    private fun setStreamVolume(stream: Int, index: Int, flags: Int) {
        try {
            if (audioManager != null) {
                audioManager!!.setStreamVolume(stream, index, flags)
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }
    
    /**
     * Drives the stream volume from the slider. Flags 0 means the system volume UI is not shown
     * for these changes.
     */
    inner class VolumeSeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (effectBinding.valueText != null) {
                effectBinding.valueText.text = CountFormatter.formatPercent(progress)
            }
            if (fromUser) {
                // Only user drags update `volume`, so the remembered unmute level is always the
                // last level the user chose on this slider, or the initial stream level.
                volume = seekBar.progress
                updateVolumeIcon(volume == 0)
                setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }
    
    /**
     * Implemented by the caller of this dialog to learn that the Delete action was chosen and
     * confirmed.
     */
    interface OnCompleteListener {
        fun onComplete()
    }

    /**
     * Nothing runs without a current track, apart from a toast. Music of type 7 is refused by Add,
     * Detail, the cutter, View Album, View Artist and Delete. Share sends type 7 through
     * shareVideo instead. The R.string.l, Tempo, Timer and Equalizer entries do not check the
     * type.
     */
    override fun onItemClick(id: Int) {
        val activity = activity ?: return
        val settings = musicConfig
        val currentMusic = settings?.getCurrentMusic()
        
        if (currentMusic == null) {
            Toast.makeText(activity, getString(R.string.A), Toast.LENGTH_SHORT).show()
            return
        }

        when (id) {
            R.string.a -> { // Add
                if (currentMusic.type == 7) {
                     ToastUtils.showToast(activity) 
                } else {
                    val list = ArrayList<Music>()
                    list.add(currentMusic)
                    MusicPlayerBridge.instance.showSelector(this, list, false)
                    // Add and Detail hide the content instead of dismissing, so this fragment
                    // stays attached while the selector or detail sheet is shown.
                    rootBinding.contentLayout.visibility = View.INVISIBLE
                }
            }
            R.string.e -> { // Detail (More)
                 if (currentMusic.type == 7) {
                    ToastUtils.showToast(activity)
                } else {
                    // MoreMenuListener performs the detail sheet's actions using this fragment's
                    // musicConfig.
                    val mDetailDialog = DetailDialog(activity)
                    mDetailDialog.setMenuListener(MoreMenuListener())
                    mDetailDialog.setOnDismissListener { dialog -> onDismissDialog(dialog) }
                    mDetailDialog.show()
                    rootBinding.contentLayout.visibility = View.INVISIBLE
                }
            }
            R.string.w -> { // Open the audio cutter
                 if (currentMusic.type == 7) {
                    ToastUtils.showToast(activity)
                } else {
                    // The dismiss runs right after the launch, so this sheet closes whether or not
                    // the launched screen opens.
                    PlaybackLauncher.launchPlayback(activity, currentMusic)
                    if (!activity.isDestroyed && !activity.isFinishing) dismiss()
                }
            }
            R.string.F -> { // View Album
                if (currentMusic.type == 7) {
                    ToastUtils.showToast(activity)
                } else {
                    // showDetailByType looks up the album synchronously on this thread before the
                    // sheet is dismissed.
                    showDetailByType("album")
                     if (!activity.isDestroyed && !activity.isFinishing) dismiss()
                }
            }
            R.string.G -> { // View Artist
                if (currentMusic.type == 7) {
                    ToastUtils.showToast(activity)
                } else {
                    showDetailByType("artist")
                    if (!activity.isDestroyed && !activity.isFinishing) dismiss()
                }
            }
            R.string.l -> {
                val musicActionDialog = MusicActionDialog(activity, currentMusic) 
                musicActionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                musicActionDialog.show()
                musicActionDialog.setOnConfirmListener(object : MusicActionDialog.OnConfirmListener {
                    override fun onConfirm() {
                        if (!activity.isDestroyed && !activity.isFinishing) dismiss()
                    }
                })
                // dismiss() runs right after show, so the confirm callback may run after this dialog has
                // already been dismissed.
                if (!activity.isDestroyed && !activity.isFinishing) dismiss()
            }
            R.string.E -> { // Speed
                // The tempo dialog is shown through parentFragmentManager, so it remains after
                // this dialog is dismissed. Speed and pitch changes are applied only when a
                // MusicService instance exists.
                TempoDialogFragment.newInstance(object : TempoDialogFragment.OnTempoChangeListener {
                    override fun onSpeedChanged(i: Float) {
                         if (MusicService.getInstance() != null) {
                            MusicService.getInstance().onPlaybackSpeed(i)
                        }
                    }
                    
                    override fun onPitchChanged(i: Float) {
                         if (MusicService.getInstance() != null) {
                            MusicService.getInstance().onPlaybackPitch(i)
                        }
                    }
                }).show(parentFragmentManager, "TempoDialogFragment")
                if (!activity.isDestroyed && !activity.isFinishing) dismiss()
            }
            R.string.j -> { // Delete
                if (currentMusic.type == 7) {
                    ToastUtils.showToast(activity)
                    return
                }
                
                // Below Android 11, a confirm dialog is shown, and both of its buttons close it
                // together with this dialog. From Android 11 on, onCompleteListener runs at once
                // without a confirm dialog here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    val title = getString(R.string.B)
                    val content = getString(R.string.k)
                    val confirmDialog = ConfirmDialog2(activity, title, content)
                    confirmDialog.setCallback(object : ConfirmDialog2.DialogCallback {
                        override fun onConfirm() {
                            onCompleteListener?.onComplete()
                            if (!activity.isDestroyed && !activity.isFinishing) {
                                confirmDialog.dismiss()
                                dismiss()
                            }
                        }

                        override fun cancel() {
                             if (!activity.isDestroyed && !activity.isFinishing) {
                                confirmDialog.dismiss()
                                dismiss()
                            }
                        }
                    })
                    confirmDialog.show()
                } else {
                    onCompleteListener?.onComplete()
                    if (!activity.isDestroyed && !activity.isFinishing) dismiss()
                }
            }
            // The share call runs before the dismiss check, so sharing happens even when the
            // activity is finishing.
            R.string.C -> { // Share
                 if (currentMusic.type == 7) {
                    AppUtils.shareVideo(activity, currentMusic.path)
                } else {
                    AppUtils.shareAudio(activity, currentMusic.path)
                }
                if (!activity.isDestroyed && !activity.isFinishing) dismiss()
            }
            R.string.D -> { // Timer
                // The timer dialog takes its background, title, subtitle and accent colors from
                // the current settings, so it matches the app theme.
                val settings = AppSettings.getInstance()
                MessageHelper.show(
                    activity, 
                    settings.getBackgroundColor(activity),
                    ContextCompat.getColor(activity, settings.getTitleColorRes()),
                    ContextCompat.getColor(activity, settings.getSubtitleColorRes()),
                    settings.getAccentColor(),
                    object : SleepTimerListener {
                        override fun onDurationSelected(timeMs: Long) {
                            // Like the tempo callbacks, this only runs when the MusicService
                            // instance exists.
                            if (MusicService.getInstance() != null) {
                                MusicService.getInstance().startSleepTimer(timeMs)
                            }
                        }

                        override fun onCancel() {
                        }
                    }
                )
                if (!activity.isDestroyed && !activity.isFinishing) dismiss()
            }
            R.string.m -> { // Equalizer
                 // The shown flag is cleared before EffectAdjustActivity starts. The two anim
                 // resources set the enter and exit transition for that launch.
                 EqualizerSettings.setShown(activity, false)
                 startActivity(Intent(activity, EffectAdjustActivity::class.java))
                 activity.overridePendingTransition(R.anim.b, R.anim.a)
                 if (!activity.isDestroyed && !activity.isFinishing) dismiss()
            }
        }
    }

    /**
     * Only "artist" and "album" do anything, and any other string is ignored. The detail is looked
     * up by the current track's artist or album id, and an empty or null name counts as not found
     * and gives a toast.
     */
    private fun showDetailByType(type: String) {
        val activity = activity ?: return
        val config = musicConfig
        val currentMusic = config?.getCurrentMusic()
        
        if (currentMusic == null) return

        if ("artist" == type) {
             val obj = MusicQueries.loader.getArtistDetail(activity, currentMusic.getArtistId())
             if (TextUtils.isEmpty(obj.name)) {
                 Toast.makeText(activity, activity.getString(R.string.d), Toast.LENGTH_SHORT).show()
            } else {
                 showArtistDetail(obj)
            }
        } else if ("album" == type) {
             // The album branch calls getMusicDetail, which returns the aliased Album2 type passed
             // to showAlbumDetail.
             val obj = MusicQueries.loader.getMusicDetail(activity, currentMusic.getAlbumId())
             if (TextUtils.isEmpty(obj.name)) {
                 Toast.makeText(activity, activity.getString(R.string.c), Toast.LENGTH_SHORT).show()
            } else {
                 showAlbumDetail(obj)
            }
        }
    }

    /**
     * Opens the album's track list as a MusicListFragment dialog in its own transaction on the
     * activity's fragment manager. The callback is attached after show has been called.
     */
    private fun showAlbumDetail(item: AlbumItem) {
        val activity = activity ?: return
        val mData = MusicListFragment() // Fragment
        val trans = activity.supportFragmentManager.beginTransaction()
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        val bundle = Bundle()
        // MusicListFragment reads these argument keys. "album_music" selects the album listing,
        // and libraryPlayId carries the album id.
        bundle.putString("musicType", "album_music")
        bundle.putLong("libraryPlayId", item.getId())
        bundle.putString("libraryName", item.name) 
        bundle.putBoolean("isShowPlayBottom", false)
        bundle.putBoolean("isPaddingBottom", true)
        bundle.putBoolean("isShowMarquee", true)
        mData.setArguments(bundle)
        // The album and artist lists both use the tag "DetailFragmentDialog".
        mData.show(trans, "DetailFragmentDialog")
        
        mData.setCallback(object : MusicListFragment.ServiceCallback {
            override fun onServiceUpdate() {
            }

            override fun onServiceRelease() {
                // This checks isFinishing without negation, so dismiss() runs only while the activity is
                // finishing and not yet destroyed.
                if (!activity.isDestroyed && activity.isFinishing) dismiss()
            }
        })
    }

    /**
     * Mirrors showAlbumDetail, but passes "artist_music" and the artist's id and name in the same
     * argument keys.
     */
    private fun showArtistDetail(item: ArtistItem) {
        val activity = activity ?: return
        val mData = MusicListFragment() 
        val trans = activity.supportFragmentManager.beginTransaction()
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        val bundle = Bundle()
        bundle.putString("musicType", "artist_music")
        bundle.putLong("libraryPlayId", item.getId())
        bundle.putString("libraryName", item.name)
        bundle.putBoolean("isShowPlayBottom", false)
        bundle.putBoolean("isPaddingBottom", true)
        bundle.putBoolean("isShowMarquee", true)
        mData.setArguments(bundle)
        mData.show(trans, "DetailFragmentDialog")
        
        mData.setCallback(object : MusicListFragment.ServiceCallback {
            override fun onServiceUpdate() {
            }

            override fun onServiceRelease() {
                // The same condition as in the album callback: dismiss runs only while the
                // activity is finishing and not yet destroyed.
                if (!activity.isDestroyed && activity.isFinishing) dismiss()
            }
        })
    }

    /**
     * Each handler returns early when the weak reference has been cleared or the fragment has no
     * activity. The current track is still read from the outer musicConfig.
     */
    inner class MoreMenuListener : DetailDialog.MenuListener {
        private val fragmentRef: WeakReference<HomeMoreFragmentDialog> = WeakReference(this@HomeMoreFragmentDialog)
        
        override fun onAddToPlaylist() {
            val fragment = fragmentRef.get() ?: return
            val activity = fragment.activity ?: return
            val config = musicConfig
            val obj = config?.getCurrentMusic() ?: return
            
            // Adds the current track by its music id. Only a successful result broadcasts the
            // refresh action and dismisses; a failure leaves the dialog as it is.
            MusicOperations.addToPlaylist(activity, obj.getMusicId(), 0L, 0, object : OperationCallback {
                override fun onResult(success: Boolean, count: Long, path: String, operation: Int, source: Int) {
                    Logger.log("changeArtworkToRefreshList")
                    if (success) {
                        activity.sendBroadcast(IntentFactory.createActionIntent(
                            activity,
                            MusicActions.getInstance(AppSettings.getInstance()).refreshShuffleAction()
                        ))
                        if (!activity.isDestroyed && !activity.isFinishing) {
                            dismiss()
                        }
                    }
                }
            })
        }

        override fun onRename() {
            val fragment = fragmentRef.get() ?: return
            val activity = fragment.activity ?: return
            val config = musicConfig
            val obj = config?.getCurrentMusic()
            
            if (obj == null) {
                 Toast.makeText(activity, activity.getString(R.string.A), Toast.LENGTH_SHORT).show()
                 return
            }
            
            // The rename starts from the track's current title. On success, it broadcasts the same
            // refresh action as onAddToPlaylist before dismissing.
            MusicOperations.rename(activity, obj.getMusicId(), 0L, obj.title, object : OperationCallback {
                override fun onResult(success: Boolean, count: Long, path: String, operation: Int, source: Int) {
                    Logger.log("changeArtworkToRefreshList")
                    if (success) {
                        activity.sendBroadcast(IntentFactory.createActionIntent(
                            activity,
                            MusicActions.getInstance(AppSettings.getInstance()).refreshShuffleAction()
                        ))
                        if (!activity.isDestroyed && !activity.isFinishing) {
                           dismiss()
                        }
                    }
                }
            })
        }

        /**
         * Unlike the other two handlers, this one does not wait for a result. It clears the cover,
         * then sends both the refresh broadcast and the notification update broadcast every time
         * before dismissing.
         */
        override fun onClearCover() {
            val fragment = fragmentRef.get() ?: return
            val activity = fragment.activity ?: return
            val config = musicConfig
            val obj = config?.getCurrentMusic()
            
            MusicUriHelper.helper.clearMusicCover(activity, obj)
            activity.sendBroadcast(IntentFactory.createActionIntent(
                activity,
                MusicActions.getInstance(AppSettings.getInstance()).refreshShuffleAction()
            ))
            activity.sendBroadcast(IntentFactory.createActionIntent(
                activity,
                MusicActions.getInstance(AppSettings.getInstance()).updateNotificationAction()
            ))
            
            if (!activity.isDestroyed && !activity.isFinishing) {
                dismiss()
            }
        }
    }
}
