/*
 * Controls a UPnP media renderer on a device. At construction it looks up the AVTransport and
 * RenderingControl services and their actions, and each public command runs the matching action in
 * a new coroutine and reports through optional success and error callbacks. Every action goes
 * through executeAction, which turns an exception into a map with an "error" key, so most callers
 * treat only an empty result map as success. A cast normally calls setAvTransportUri and then
 * play. startPolling then runs two loops: one fetches the transport state each second for
 * onGetTransportInfo, which counts consecutive stopped or faulty polls to decide between
 * completion and error, and one checks every five seconds that the renderer still plays
 * castFilePath.
 */
package app.media.renderer

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import android.util.Log
import app.util2.GattLookup
import app.util2.TimeFormatter
import gatt.GattCharacteristic as Action
import gatt.GattDevice as Device
import gatt.GattService as Service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.MediaType
import transport.TransportState
import media.TransportStatus
import playback.PlaybackListener
import manager.MediaManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Construction has side effects when the device offers AVTransport: it subscribes to that
 * service's events and acquires a Wi-Fi lock. reset undoes both.
 */
class MediaRendererModel(application: Application, device: Device) {

    /**
     * Counts consecutive polls whose status is ERROR_OCCURRED or whose state is NO_MEDIA_PRESENT
     * or OTHER. Any other poll resets it to 0, and reaching 15 stops polling and reports
     * cast_play_error.
     */
    private var errorCounter = 0

    // 播放源与投屏地址不一致的次数
    private var stopCount: Int = 0

    // 是否使用定时器轮训
    private var isPolling: Boolean = false

    // TransportState
    private var isTransportPlaying: Boolean = false

    // 投屏默认还没准备好播放
    private var isPlaybackStarted: Boolean = false

    // 投屏回调接口
    private var listener: PlaybackListener? = null

    /**
     * Acquired in init only when AVTransport exists. Reference counting is on, so each acquire
     * needs its own release, and reset releases it only while it is still held.
     */
    private var wifiLock: WifiManager.WifiLock? = null

    private var deviceUdn: String? = null

    /**
     * Either service stays null when the device lacks it, and every action field looked up from it
     * then stays null too.
     */
    private var avTransportService: Service? = null
    private var renderingControlService: Service? = null

    /**
     * Looked up by action name in AVTransport. Each field stays null if the service or the action
     * is missing, and the commands check for that before launching any work.
     */
    private var setAvTransportUriAction: Action? = null
    private var getPositionInfoAction: Action? = null
    private var getTransportInfoAction: Action? = null
    private var getMediaInfoAction: Action? = null
    private var playAction: Action? = null
    private var pauseAction: Action? = null
    private var stopAction: Action? = null
    private var seekAction: Action? = null

    /**
     * RenderingControl actions, always called for the Master channel. Each is null when the
     * service or the action is missing.
     */
    private var setVolumeAction: Action? = null
    private var getVolumeAction: Action? = null
    private var setMuteAction: Action? = null
    private var getMuteAction: Action? = null

    // 正在播放监听任务 -> isPlaying
    private var transportWatchJob: Job? = null

    // 播放源监听任务
    private var positionWatchJob: Job? = null

    /**
     * The URI the media-info loop in startPolling compares with the renderer's CurrentURI. It is
     * set from outside through setCastFilePath, not by setAvTransportUri, and reset clears it to
     * null.
     */
    private var castFilePath: String? = null

    // 当前播放时长
    private var currentDuration: Int? = null

    // 总时长
    private var totalDuration: Int? = null

    // 已播放时长
    private var elapsedTime: Int? = null

    // 播放器报告播放完成的次数
    private var completedCount: Int = 0

    /**
     * Counts consecutive polls that reported STOPPED; any other state resets it. At one poll per
     * second, 10 means about ten seconds stopped and starts the completion checks, and 20 forces
     * the final finish-or-error decision.
     */
    private var stopCounter: Int = 0

    /**
     * Holds the last state parsed by onGetTransportInfo, starting at NO_MEDIA_PRESENT before any
     * poll.
     */
    private var transportState: TransportState

    // yyyy-MM-dd'T'HH:mm:ss（无时区，无毫秒）
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)

    init {
        deviceUdn = device.udn()
        avTransportService = GattLookup.INSTANCE.findService(device, "urn:upnp-org:serviceId:AVTransport")
        renderingControlService = GattLookup.INSTANCE.findService(device, "urn:upnp-org:serviceId:RenderingControl")
        // Event subscription, transport actions and the Wi-Fi lock are all set up only for
        // AVTransport devices. Without that service the transport commands do nothing, but volume
        // and mute can still work.
        if (avTransportService != null) {
            enableEvents()
            setAvTransportUriAction = GattLookup.INSTANCE.findCharacteristic(avTransportService!!, "SetAVTransportURI")
            getPositionInfoAction = GattLookup.INSTANCE.findCharacteristic(avTransportService!!, "GetPositionInfo")
            getTransportInfoAction = GattLookup.INSTANCE.findCharacteristic(avTransportService!!, "GetTransportInfo")
            getMediaInfoAction = GattLookup.INSTANCE.findCharacteristic(avTransportService!!, "GetMediaInfo")
            playAction = GattLookup.INSTANCE.findCharacteristic(avTransportService!!, "Play")
            pauseAction = GattLookup.INSTANCE.findCharacteristic(avTransportService!!, "Pause")
            stopAction = GattLookup.INSTANCE.findCharacteristic(avTransportService!!, "Stop")
            seekAction = GattLookup.INSTANCE.findCharacteristic(avTransportService!!, "Seek")
            // A full-mode Wi-Fi lock keeps the radio from sleeping while it is held, so the
            // renderer stays reachable for polling.
            val wifiManager = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, MediaRendererModel::class.java.simpleName)
            wifiLock?.setReferenceCounted(true)
            wifiLock?.acquire()
        } else {
            Log.d("DemoDev", "MediaRendererModel: device is not MediaRenderer.....")
        }
        if (renderingControlService != null) {
            setVolumeAction = GattLookup.INSTANCE.findCharacteristic(renderingControlService!!, "SetVolume")
            getVolumeAction = GattLookup.INSTANCE.findCharacteristic(renderingControlService!!, "GetVolume")
            setMuteAction = GattLookup.INSTANCE.findCharacteristic(renderingControlService!!, "SetMute")
            getMuteAction = GattLookup.INSTANCE.findCharacteristic(renderingControlService!!, "GetMute")
        }
        transportState = TransportState.NO_MEDIA_PRESENT
    }

    /**
     * Runs the action on the IO dispatcher and returns its output map. Any exception becomes a
     * single "error" entry holding the message, and a null message becomes the text "null". A
     * failure therefore always yields a non-empty map and never a throw.
     */
    private suspend fun executeAction(action: Action, args: Map<String, String>): Map<String, String> {
        return withContext(Dispatchers.IO) {
            try {
                action.execute(args, true)
            } catch (e: Exception) {
                mapOf("error" to e.message.toString())
            }
        }
    }

    /**
     * Called from init; it does nothing when AVTransport is missing.
     */
    fun enableEvents() {
        avTransportService?.subscribe(true, null)
    }

    fun unsubscribeEvents() {
        avTransportService?.unsubscribe(null)
    }

    /**
     * Position supplied from outside. getPositionInfo uses it to count near-end polls, and the
     * ten-stop check in onGetTransportInfo also reads it; it is separate from elapsedTime, which
     * comes from the renderer.
     */
    fun setCurrentDuration(currentDuration: Int?) {
        this.currentDuration = currentDuration
    }

    fun getCurrentDuration(): Int? {
        return currentDuration
    }

    /**
     * Sets the local flag that isPlaying returns and that gates the source check in startPolling.
     * It does not read the renderer; isTransportPlaying holds the polled state.
     */
    fun setPlaying(playback: Boolean) {
        this.isPlaybackStarted = playback
    }

    fun getCastFilePath(): String? {
        return castFilePath
    }

    fun setCastFilePath(castFilePath: String?) {
        this.castFilePath = castFilePath
    }

    fun isPlaying(): Boolean {
        return isPlaybackStarted
    }

    /**
     * True when the last polled transport state was PLAYING.
     */
    fun isTransportPlaying(): Boolean {
        return isTransportPlaying
    }

    /**
     * Releases the Wi-Fi lock first, then optionally sends Stop, which cancels the loops itself.
     * It cancels them again here so that stopPlayback false or a missing Stop action still ends
     * polling. The Stop request runs asynchronously and may still be in flight when reset returns.
     */
    fun reset(stopPlayback: Boolean = true) {
        // 清理资源
        this.castFilePath = null
        if (wifiLock != null) {
            try {
                if (wifiLock!!.isHeld) {
                    wifiLock!!.release()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (stopPlayback) {
            stop()
        }
        transportWatchJob?.cancel()
        positionWatchJob?.cancel()
        unsubscribeEvents()
    }

    /**
     * When pause is unsupported, it reports and returns only if onError is given; with no onError
     * it falls through, and the null pauseAction makes the rest a no-op. Success means an empty
     * result map, and both callbacks run on an IO thread.
     */
    fun pause(onSuccess: (() -> Unit)? = null, onError: ((String) -> Unit)? = null) {
        if (!hasPauseAction()) {
            Log.d("DemoDev", "MediaRendererModel: pause 播放器不支持暂停功能.....")
            onError?.let {
                it("播放器不支持暂停功能.....")
                return
            }
        }
        pauseAction?.let {
            CoroutineScope(Dispatchers.IO).launch {
                val args = mapOf("InstanceID" to "0", "Speed" to "1")
                val result = executeAction(it, args)
                Log.d("DemoDev", "MediaRendererModel: pause result -> $result")
                if (result.isEmpty()) {
                    onSuccess?.invoke()
                } else {
                    onError?.invoke(result.toString())
                }
            }
        }
    }

    fun hasPauseAction(): Boolean {
        return this.pauseAction != null
    }

    /**
     * Local state is cleared and both loops are cancelled synchronously, before the Stop request
     * is sent and whether or not it later succeeds. Without a Stop action, only onError is called,
     * if given.
     */
    fun stop(onSuccess: (() -> Unit)? = null, onError: ((String) -> Unit)? = null) {
        if (stopAction == null) {
            Log.d("DemoDev", "MediaRendererModel: pause 播放器不支持停止功能.....")
            onError?.let {
                it("播放器不支持停止功能.....")
                return
            }
        } else {
            this.isPolling = false
            isPlaybackStarted = false
            transportWatchJob?.cancel()
            positionWatchJob?.cancel()
            stopAction?.let {
                CoroutineScope(Dispatchers.IO).launch {
                    val args = mapOf("InstanceID" to "0")
                    val result = executeAction(it, args)
                    Log.d("DemoDev", "MediaRendererModel: stop result -> $result")
                    if (result.isEmpty()) {
                        onSuccess?.invoke()
                    } else {
                        onError?.invoke(result.toString())
                    }
                }
            }
        }
    }

    /**
     * On success, polling starts only for VIDEO or AUDIO and only if it is not already running, so
     * a repeated play keeps the existing loops. pause leaves isPolling set.
     */
    fun play(onSuccess: (() -> Unit)? = null, onError: ((String) -> Unit)? = null) {
        playAction?.let {
            CoroutineScope(Dispatchers.IO).launch {
                val args = mapOf("InstanceID" to "0", "Speed" to "1")
                val result = executeAction(it, args)
                Log.d("DemoDev", "MediaRendererModel: play result -> $result")
                if (result.isEmpty()) {
                    onSuccess?.invoke()
                    // 正常开始播放开启轮询
                    if (MediaManager.getMediaType() == MediaType.VIDEO || MediaManager.getMediaType() == MediaType.AUDIO) {
                        if (isPolling == false) {
                            startPolling()
                        }
                    }
                } else {
                    onError?.invoke(result.toString())
                }
            }
        }
    }

    /**
     * With no Unit argument the coroutine returns without calling either callback. REL_TIME is
     * preferred over ABS_TIME, and when neither is allowed the Unit entry is left out. Target is
     * the position formatted by formatHms.
     */
    fun seek(position: Long, onSuccess: (() -> Unit)? = null, onError: ((String) -> Unit)? = null) {
        seekAction?.let {
            CoroutineScope(Dispatchers.IO).launch {
                val unitArgument = it.getArgument("Unit") ?: return@launch
                val allowedValues = unitArgument.stateVariable.allowedValues
                val args = HashMap<String, String>()
                args["InstanceID"] = "0"
                if (allowedValues.contains("REL_TIME")) {
                    args["Unit"] = "REL_TIME"
                } else if (allowedValues.contains("ABS_TIME")) {
                    args["Unit"] = "ABS_TIME"
                }
                // 偏移量
                args["Target"] = TimeFormatter.INSTANCE.formatHms(position)
                val result = executeAction(it, args)
                Log.d("DemoDev", "MediaRendererModel: seek result -> $result")
                if (result.isEmpty()) {
                    onSuccess?.invoke()
                } else {
                    onError?.invoke(result.toString())
                }
            }
        }
    }

    /**
     * Unlike the other commands, success here only needs the absence of an "error" key, so the
     * renderer's info map goes to onSuccess. A missing action is reported through onError from
     * inside the coroutine.
     */
    fun getMediaInfo(onSuccess: ((Map<String, String>) -> Unit)? = null, onError: ((String) -> Unit)? = null) {
        CoroutineScope(Dispatchers.IO).launch {
            if (getMediaInfoAction == null) {
                onError?.invoke("getMediaInfoAction is null")
                return@launch
            } else {
                getMediaInfoAction?.let {
                    val args = mapOf("InstanceID" to "0")
                    val result = executeAction(it, args)
                    if (result.containsKey("error")) {
                        onError?.invoke(result.toString())
                    } else {
                        onSuccess?.invoke(result)
                    }
                }
            }
        }
    }

    private fun extractFileName(path: String): String {
        if (path.isEmpty()) return ""
        val separatorIndex = path.lastIndexOf(File.separator)
        if (separatorIndex == -1) return ""
        return path.substring(separatorIndex + 1)
    }

    /**
     * The ampersand is replaced first so the entities added by the later replacements are not
     * escaped again. For example "a<b&c" becomes "a&lt;b&amp;c".
     */
    private fun escapeXml(text: String): String {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;")
    }

    fun setAvTransportUri(
        filePath: String, onSuccess: (() -> Unit)? = null, onError: ((String) -> Unit)? = null
    ) {
        // Playback flag and position are reset synchronously, before the request, so the listener
        // shows 0 of 0 while the new source loads.
        isPlaybackStarted = false
        listener?.onPositionChanged(0, 0)
        setAvTransportUriAction?.let {
            CoroutineScope(Dispatchers.IO).launch {
                val filename = extractFileName(filePath)
                val upnpClass: String
                // NONE leaves the upnp:class element empty.
                when (MediaManager.getMediaType()) {
                    MediaType.IMAGE -> {
                        upnpClass = "object.item.imageItem"
                    }
                    MediaType.VIDEO -> {
                        upnpClass = "object.item.videoItem"
                    }
                    MediaType.AUDIO -> {
                        upnpClass = "object.item.audioItem"
                    }
                    MediaType.NONE -> {
                        upnpClass = ""
                    }
                }
                // CurrentURI is sent raw, while the path inside res and the file name in dc:title
                // are XML-escaped because they are embedded in the DIDL-Lite text. dc:date is the
                // current time in timeFormat.
                val args = mapOf(
                    "InstanceID" to "0",
                    "CurrentURI" to filePath,
                    "CurrentURIMetaData" to ("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\" xmlns:dlna=\"urn:schemas-dlna-org:metadata-1-0/\">" + "<item id=\"id\" parentID=\"0\" restricted=\"0\">" + "<dc:title>${escapeXml(filename)}</dc:title>" + "<upnp:artist>&lt;unknown&gt;</upnp:artist>" + "<upnp:class>$upnpClass</upnp:class>" + "<dc:date>${timeFormat.format(System.currentTimeMillis())}</dc:date>" + "<res protocolInfo=\"http-get:*:*/*:*\">${escapeXml(filePath)}</res>" + "</item>" + "</DIDL-Lite>")
                )
                val result = executeAction(it, args)
                Log.d("DemoDev", "MediaRendererModel: setAVTransportURI result -> $result")
                // setAVTransportURI 成功后开始轮询
                if (result.isEmpty()) {
                    listener?.onMediaLoaded()
                    onSuccess?.invoke()
                    if (MediaManager.getMediaType() == MediaType.VIDEO || MediaManager.getMediaType() == MediaType.AUDIO) {
                        setPlaying(true)
                        startPolling()
                    }
                } else {
                    onError?.invoke(result.toString())
                    if (result.containsKey("error")) {
                        listener?.onError("cast_connect_error")
                    }
                }
            }
        }
    }

    private fun parseTrackDuration(result: Map<String, String>): Int? {
        // parseDuration's -1 becomes null; every other value is returned unchanged.
        val duration = TimeFormatter.INSTANCE.parseDuration(result["TrackDuration"])
        if (duration == -1) {
            return null
        }
        return duration
    }

    /**
     * RelTime：
     *   相对于当前轨道的起始位置（即轨道开头），记录当前轨道内当前渲染位置已经过去的时间。
     * AbsTime：
     *   相对于整个播放队列的起始位置，记录当前轨道内当前渲染位置已经过去的时间（绝对时间）。
     */
    private fun parseRelativePosition(result: Map<String, String>): Int? {
        // RelTime of -1 returns null without trying AbsTime. Only other negative values fall back
        // to AbsTime, which is returned as parsed and so may itself be -1.
        val relTime: Int = TimeFormatter.INSTANCE.parseDuration(result["RelTime"])
        if (relTime == -1) {
            return null
        }
        if (relTime >= 0) {
            return relTime
        }
        val absTime: Int = TimeFormatter.INSTANCE.parseDuration(result["AbsTime"])
        return absTime
    }

    private fun onGetTransportInfo(result: Map<String, String>, isForce: Boolean, ) {
        transportState = TransportState.parse(result["CurrentTransportState"])
        val transportStatus = TransportStatus.parse(result["CurrentTransportStatus"])

        // onTransportStateChanged fires on every poll. onPlayingChanged fires when the PLAYING
        // flag flips or isForce is set, and again with true on each PLAYING poll. Each PLAYING
        // poll also launches getPositionInfo, so progress refreshes once per second.
        listener?.onTransportStateChanged(transportState)
        val isPlaying = transportState == TransportState.PLAYING
        val isStop = transportState == TransportState.STOPPED
        val isNoMedia = transportState == TransportState.NO_MEDIA_PRESENT
        Log.d("DemoDev", "MediaRendererModel: onGetTransportInfo transportState -> $transportState")
        if (isTransportPlaying != isPlaying || isForce) {
            isTransportPlaying = isPlaying
            listener?.onPlayingChanged(isPlaying)
        }
        if (transportState == TransportState.PLAYING) {
            getPositionInfo()
            listener?.onPlayingChanged(true)
        }
        var transportError: Boolean
        if (isStop) {
            ++stopCounter
        } else {
            stopCounter = 0
        }
        Log.d("DemoDev", "MediaRendererModel: onGetTransportInfo stop....., stopCount -> $stopCounter, totalDuration -> $totalDuration, currentDuration -> $elapsedTime")
        // After 20 stopped polls, missing or zero progress reports cast_play_error and returns,
        // which skips the errorCounter update below. Otherwise polling ends at the loop's next
        // check. If completedCount is above 0, the position is zeroed and onPlaybackFinished
        // fires, with stopCounter left as it is; if not, stopCounter resets and cast_play_error is
        // reported.
        if (stopCounter >= 20) {
            // 如果还未获取到播放进度处理错误逻辑
            if (this.elapsedTime == null || this.totalDuration == null || this.elapsedTime == 0 || this.totalDuration == 0) {
                listener?.onError("cast_play_error")
                return
            }
            isPolling = false
            isPlaybackStarted = false
            if (completedCount > 0) {
                transportError = true
                completedCount = 0
            } else {
                transportError = false
                this.stopCounter = 0
            }
            if (transportError) {
                listener?.onPositionChanged(0, this.totalDuration ?: 0)
                listener?.onPlaybackFinished()
            } else {
                // 没有正常播放完成
                listener?.onError("cast_play_error")
            }
        } else if (stopCounter >= 10) {
            // From 10 to 19 stopped polls, missing progress reports cast_play_error on every poll.
            // A positive completedCount resets both counters and reports completion only near the
            // end: with totalDuration 120000 the threshold is 117000, so elapsedTime 118000
            // qualifies.
            isPlaybackStarted = false
            // 如果还未获取到播放进度处理错误逻辑
            if (this.elapsedTime == null || this.totalDuration == null || this.elapsedTime == 0 || this.totalDuration == 0) {
                listener?.onError("cast_play_error")
                return
            }
            // 如果有播放完成，则停止
            if (completedCount > 0) {
                transportError = true
                stopCounter = 0
                completedCount = 0
            } else {
                transportError = false
            }
            if (transportError) {
                // 如果实际播放到接近尾部，通知业务层播放完成
                if ((elapsedTime ?: 0) > (totalDuration ?: 0) - 3 * 1000) {
                    listener?.onPositionChanged(0, this.totalDuration ?: 0)
                    listener?.onPlaybackCompleted()
                }
            } else if (currentDuration != null && totalDuration != null && currentDuration!! >= totalDuration!! - 3 * 1000) {
                // Reached only when completedCount is 0 but currentDuration is within 3 * 1000 of
                // the total. elapsedTime must still pass the same window before completion is
                // reported. If neither branch applies, the counter keeps climbing toward 20.
                transportError = true
                this.stopCounter = 0
                completedCount = 0
                // 如果实际播放到接近尾部，通知业务层播放完成
                if ((elapsedTime ?: 0) > (totalDuration ?: 0) - 3 * 1000) {
                    listener?.onPositionChanged(0, this.totalDuration ?: 0)
                    listener?.onPlaybackCompleted()
                }
            }
        }
        // 连续出现异常状态时上报错误
        if (transportStatus == TransportStatus.ERROR_OCCURRED || isNoMedia || transportState == TransportState.OTHER) {
            // The early returns in the stop handling above skip this counting for those polls.
            errorCounter += 1
        } else {
            errorCounter = 0
        }
        if (errorCounter >= 15) {
            errorCounter = 0
            isPolling = false    // 停止轮询
            isPlaybackStarted = false
            listener?.onError("cast_play_error")
        }
    }

    /**
     * onGetTransportInfo runs before onResult, and both receive the raw map, including an
     * exception's "error" map. With isForce false, onPlayingChanged fires only on a change.
     */
    fun getTransportInfo(
        onResult: ((Map<String, String>) -> Unit)? = null,
        isForce: Boolean = false    // 不需要进行状态判定，强制更新
    ) {
        getTransportInfoAction?.let { it ->
            CoroutineScope(Dispatchers.IO).launch {
                val args = mapOf("InstanceID" to "0")
                val result = executeAction(it, args)
                onGetTransportInfo(result, isForce)
                onResult?.invoke(result)
            }
        }
    }

    /**
     * Both elapsedTime and totalDuration are overwritten on every call and may become null, and
     * the position is reported only when both are valid. completedCount uses currentDuration with
     * a 5 * 1000 window: with totalDuration 60000, a currentDuration of 56000 is at least 55000
     * and counts. Counts build up per poll until onGetTransportInfo zeroes them.
     */
    fun getPositionInfo() {
        getPositionInfoAction?.let { it ->
            CoroutineScope(Dispatchers.IO).launch {
                val args = mapOf("InstanceID" to "0")
                val result = executeAction(it, args)
                elapsedTime = parseRelativePosition(result)
                totalDuration = parseTrackDuration(result)
                if (elapsedTime != null && totalDuration != null && elapsedTime!! != -1 && totalDuration!! != -1) {
                    this@MediaRendererModel.listener?.onPositionChanged(elapsedTime!!, totalDuration!!)
                }
                if (getCurrentDuration() != null && totalDuration != null && getCurrentDuration()!! != -1 && totalDuration!! != -1) {
                    // 只需要做完成计数即可
                    if (getCurrentDuration()!! >= totalDuration!! - 5 * 1000) {
                        ++completedCount
                    }
                    Log.d("DemoDev", "getPositionInfo: completedCount -> $completedCount")
                }
            }
        }
    }

    /**
     * 定时监听：每秒查询播放状态，每5秒检查播放源是否被切换
     */
    fun startPolling() {
        // isPolling is set before the loops start, and earlier jobs are cancelled so repeated
        // calls leave one pair. Each iteration launches getTransportInfo without waiting for it,
        // so polls stay about a second apart even when replies are slow. The loop ends at its next
        // check after isPolling turns false.
        isPolling = true
        // transportState轮询
        transportWatchJob?.cancel()
        transportWatchJob = CoroutineScope(Dispatchers.IO).launch {
            while (isPolling) {
                getTransportInfo()
                delay(1000)
            }
        }
        // GetMediaInfo轮询
        positionWatchJob?.cancel()
        // Runs until cancelled, whatever isPolling says, and checks the source only while
        // isPlaying is true. A matching check does not reset stopCount, so any two mismatches
        // trigger cast_source_replace. The callback runs in getMediaInfo's own coroutine, so
        // cancelling both jobs there stops the loops.
        positionWatchJob = CoroutineScope(Dispatchers.Default).launch {
            while (true) {
                if (isPlaying()) {
                    getMediaInfo(onSuccess = { result ->
                        if (isPlaying()) {
                            val filePath = result["CurrentURI"]
                            Log.d("DemoDev", "getMediaInfo: filePath -> $filePath")
                            Log.d("DemoDev", "getMediaInfo: castFilePath -> ${this@MediaRendererModel.getCastFilePath()}")
                            if (this@MediaRendererModel.getCastFilePath() != filePath) {
                                ++stopCount
                                if (stopCount >= 2) {
                                    stopCount = 0
                                    listener?.onError("cast_source_replace")
                                    isPolling = false
                                    // 取消所有协程
                                    transportWatchJob?.cancel()
                                    positionWatchJob?.cancel()
                                }
                            }
                        }
                    })
                }
                delay(5000)
            }
        }
    }

    fun setVolume(
        volume: Int, onSuccess: (() -> Unit)?, onError: ((String) -> Unit)?
    ) {
        // With no Channel argument it returns without calling either callback. Success is judged
        // by the absence of an "errorCode" key, so an exception's "error" map also reaches
        // onSuccess.
        CoroutineScope(Dispatchers.IO).launch {
            setVolumeAction?.let { it ->
                val channelArgument = it.getArgument("Channel")
                if (channelArgument == null) return@launch
                val params = mapOf(
                    "InstanceID" to "0",
                    "Channel" to "Master",
                    "DesiredVolume" to "$volume"
                )
                val result = executeAction(it, params)
                if (result.isEmpty() || !result.containsKey("errorCode")) {
                    onSuccess?.invoke()
                } else {
                    onError?.invoke(result.toString())
                }
            }
        }
    }

    fun getVolume(onResult: ((Int?) -> Unit)? = null, onError: ((String) -> Unit)? = null) {
        CoroutineScope(Dispatchers.IO).launch {
            // An empty map calls nothing, and a missing CurrentVolume reports 0, which includes an
            // exception's "error" map. Results arrive only through onResult.
            getVolumeAction?.let { it ->
                val args = mapOf("InstanceID" to "0", "Channel" to "Master")
                val result = executeAction(it, args)
                if (result.isNotEmpty() && onResult != null) {
                    onResult(result["CurrentVolume"]?.toInt() ?: 0)
                }
            }
        }
    }

    fun getMute(onResult: ((Boolean) -> Unit)? = null, onError: ((String) -> Unit)? = null) {
        CoroutineScope(Dispatchers.IO).launch {
            // An empty map calls nothing; an exception's "error" map is non-empty and has no
            // CurrentMute, so it reports false.
            getMuteAction?.let { it ->
                val args = mapOf("InstanceID" to "0", "Channel" to "Master")
                val result = executeAction(it, args)
                if (result.isNotEmpty() && onResult != null) {
                    // The result is true only when CurrentMute is "1", which is the muted state
                    // in UPnP.
                    onResult(result["CurrentMute"] == "1")
                }
            }
        }
    }

    /**
     * Listener methods are invoked from IO or Default dispatcher threads, not the main thread.
     * Passing null stops all notifications.
     */
    fun setListener(listener: PlaybackListener?) {
        this.listener = listener
    }

    companion object

}
