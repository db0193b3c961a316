/*
 * Lets the user pick lyrics for one song, identified by bindId, either from a local listing (mode
 * 0) or from online results (any other mode), and bind them to that song. The launch extras fill
 * the name fields and the view model mode. The view model's allSongs LiveData feeds the list, and
 * picking an item opens a confirm dialog. Confirming either copies a local file or downloads lyric
 * text on the IO dispatcher. Local files can also come from an external picker through
 * onActivityResult. Exits go through finishWithResult, which finishes the activity and may publish
 * the edited names to LyricApi.pendingRenameState.
 */
package com.fenvaro.baselyric.ui.activity

import theme.LyricTheme as AppTheme
import picker.FilePickerBuilder
import app.lyric.LyricApi
import lyric.R
import app.lyric.search.LyricSearchFragment
import app.lyric.search.WebSearchFragment
import app.lyrics.DrawableTouchHelper
import app.lyrics.LyricUtils as LyricFileHelper
import app.lyrics.LyricListenerHolder
import app.lyrics.LyricSource
import app.lyrics.WindowStyleHelper
import sheet.LyricEditDialog
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import adapter.LyricAdapter
import app.lyrics.LyricUtils as LyricRecorder
import app.lyrics2.LyricEdit as LyricBindResult
import app.model.Song as LyricItem
import app.music.viewmodel.LyricSearchViewModel as LyricViewModel
import com.fenvaro.music.base.netease.lyric.script.NetEaseLyricScript
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AllLyricActivity : AppCompatActivity() {

    private val viewModel: LyricViewModel by viewModels()
    /**
     * Target the lyrics are bound to; it is 0 when the launch intent carries no bindId extra.
     */
    private var bindId: Long = 0L
    /**
     * Current text of the song field. It starts from the intent extra and the text watcher keeps
     * it in sync, so searches, the web search page and finishWithResult use the edited value.
     */
    private var musicName: String = ""
    private var artistName: String = ""

    private lateinit var etSong: EditText
    private lateinit var etArtist: EditText
    private lateinit var btnOnlineSearch: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var progress: ProgressBar
    private lateinit var tvNoResult: TextView
    private lateinit var lyricPageTitle: TextView
    private lateinit var search: ImageView
    private lateinit var lyricBtn: ImageView
    private lateinit var backBtn: ImageView
    private lateinit var searchDownload: ImageView

    /**
     * Created in setupRecyclerView; the allSongs observer calls setData on it, and that observer
     * is only registered afterwards in onCreate.
     */
    lateinit var adapter: LyricAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the window styling is in place before initViews sets the
        // content view.
        initEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Must run before initViews, which reads viewModel.mode and the two names to choose
        // visibilities and fill the fields.
        readIntentExtras()
        initViews()
        // Listeners are attached after initViews fills the fields, so setText does not trigger the
        // watchers and the online search button stays disabled until the user edits a field.
        setupListeners()
        // Runs the first search with the launch names; the progress bar stays until allSongs
        // emits.
        startSearch()
        onBackPressedDispatcher.addCallback {
            handleBackPressed()
        }
    }

    private fun handleBackPressed() {
        // The tag must match the one used in showWebSearchFragment, or back closes the web
        // search page at once instead of stepping back inside it.
        val currentFragment: Fragment? =
            supportFragmentManager.findFragmentByTag("WebSearchFragment")
        // While the web search fragment is attached, back is handed wholly to it, so leaving that
        // page depends on navigateBack; its back stack entry is not popped here.
        if (currentFragment is WebSearchFragment) {
            currentFragment.navigateBack()
        } else if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finishWithResult(false)
        }
    }

    private fun openFilePicker() {
        // Request code 1025 must match the check in onActivityResult, or a picked file is ignored.
        FilePickerBuilder().withActivity(this)
            .setRequestCode(1025)
            .setFilterEnabled(true)
            .setSearchEnabled(true)
            .start()
    }


    private fun initViews() {
        setContentView(R.layout.activity_all_lyric)

        lyricPageTitle = requireViewById(R.id.lyric_page_title)
        search = requireViewById(R.id.search)
        lyricBtn = requireViewById(R.id.lyric_btn)
        backBtn = requireViewById(R.id.back_btn)
        searchDownload = requireViewById(R.id.search_download)

        recyclerView = requireViewById(R.id.recycler_view)
        progress = requireViewById(R.id.progress)
        tvNoResult = requireViewById(R.id.tv_no_result)

        val searchFragmentContainer: ViewGroup = requireViewById(R.id.search_container)
        val searchFragmentCompose: ComposeView = requireViewById(R.id.compose_view)

        etSong = requireViewById(R.id.et_song)
        etArtist = requireViewById(R.id.et_artist)
        btnOnlineSearch = requireViewById(R.id.btn_online_search)

        // Mode 0 is the local listing, with its own title and the search and file picker buttons;
        // any other mode uses the online title and hides both buttons.
        lyricPageTitle.text = if (viewModel.mode != 0) {
            resources.getString(R.string.online_lyric_title)
        } else {
            resources.getString(R.string.all_lyric_title)
        }
        search.visibility =
            if (viewModel.mode != 0) View.GONE else View.VISIBLE
        lyricBtn.visibility =
            if (viewModel.mode != 0) View.GONE else View.VISIBLE

        searchDownload.visibility = View.GONE

        // The web search tip and its container appear only in online modes, the reverse of the two
        // buttons above.
        val visibility =
            if (viewModel.mode != 0) View.VISIBLE else View.GONE
        searchFragmentContainer.visibility = visibility
        searchFragmentCompose.visibility = visibility

        etSong.setText(musicName)
        // Puts the cursor after the prefilled text, e.g. at index 6 for a six-character name.
        etSong.setSelection(musicName.length)
        etArtist.setText(artistName)
        etArtist.setSelection(artistName.length)
        // Starts disabled; the text watchers enable it once either field is edited to non-empty
        // text.
        btnOnlineSearch.isEnabled = false

        setupRecyclerView()

        // Ties disposal of the composition to the destruction of the view tree's lifecycle, which
        // here is this activity's.
        searchFragmentCompose.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        searchFragmentCompose.setContent {
            AppTheme {
                composeScreen()
            }
        }
    }


    @Composable
    private fun composeScreen() {
        composeLyricItems()
    }

    @Composable
    private fun composeLyricItems() {
        // Tip text above a full-width pill-shaped button. A tap anywhere in the button opens the
        // web search page, and the arrow icon is pinned to its end.
        Column(
            modifier = Modifier.padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.web_search_tip),
                color = colorResource(R.color.text_secondary),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )

            Box(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(50.dp))
                    .background(colorResource(R.color.button_background))
                    .clickable { showWebSearchFragment() }
                    .padding(5.dp)
            ) {
                Text(
                    text = stringResource(R.string.web_search),
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(R.color.text_primary),
                    fontSize = 16.sp
                )

                Image(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterEnd)
                )
            }
        }
    }

    private fun showWebSearchFragment() {
        // Added on top of the current views rather than replacing them, with a back stack entry;
        // the tag is what handleBackPressed looks up.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.web_search_container,
                WebSearchFragment.newInstance(bindId, musicName, artistName),
                "WebSearchFragment"
            ).addToBackStack(null).commit()
    }

    private fun openSearchFragment() {
        // The back stack entry is named by LyricSearchFragment.TAG, and handleBackPressed pops it
        // when no web search page is attached.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, LyricSearchFragment.newInstance())
            .addToBackStack(LyricSearchFragment.TAG)
            .commit()
    }

    private fun setupListeners() {
        // Each emission from the view model hides the progress bar and replaces the list.
        viewModel.allSongs.observe(this) { lyrics ->
            updateSearchResults(lyrics)
        }

        val clickListener = View.OnClickListener { view ->
            onClick(view)
        }
        search.setOnClickListener(clickListener)
        lyricBtn.setOnClickListener(clickListener)
        backBtn.setOnClickListener(clickListener)
        searchDownload.setOnClickListener(clickListener)


        // Both watchers update the shared name fields, so the button is enabled when at least one
        // name is non-empty, e.g. an empty song with artist "X" still enables it.
        etSong.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                musicName = s?.toString() ?: ""
                // The clear icon shows only while the field has text and focus; focus changes go
                // through onSongFocusChanged with the same rule.
                var clearFlag = (musicName.isNotEmpty() && etSong.isFocused)
                DrawableTouchHelper.setEndDrawable(
                    etSong,
                    R.drawable.ic_clear,
                    clearFlag
                )
                btnOnlineSearch.isEnabled = musicName.isNotEmpty() || artistName.isNotEmpty()
            }
        })

        etArtist.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                artistName = s?.toString() ?: ""
                var clearFlag = (artistName.isNotEmpty() && etArtist.isFocused)
                DrawableTouchHelper.setEndDrawable(
                    etArtist,
                    R.drawable.ic_clear,
                    clearFlag
                )
                btnOnlineSearch.isEnabled = musicName.isNotEmpty() || artistName.isNotEmpty()
            }
        })

        btnOnlineSearch.setOnClickListener { view ->
            onSearchClicked(view)
        }

        etSong.setOnFocusChangeListener { view, hasFocus ->
            onSongFocusChanged(view, hasFocus)
        }

        etArtist.setOnFocusChangeListener { view, hasFocus ->
            onArtistFocusChanged(view, hasFocus)
        }
    }

    private fun updateSearchResults(lyrics: List<LyricItem>) {
        progress.visibility = View.GONE
        adapter.setData(lyrics)
        // After each update exactly one of the empty message and the list is visible.
        tvNoResult.visibility = if (lyrics.isEmpty()) View.VISIBLE else View.GONE
        recyclerView.visibility = if (lyrics.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun onClick(view: View) {
        when (view.id) {
            R.id.back_btn -> {
                finishWithResult(false)
            }

            R.id.lyric_btn -> {
                openFilePicker()
            }

            R.id.search -> {
                openSearchFragment()
            }

            R.id.search_download -> {
                shareLyric()
            }

        }
    }

    private fun onSearchClicked(view: View) {
        // The button stays disabled until the next edit of either field re-enables it, so repeated
        // taps cannot start more searches meanwhile.
        view.isEnabled = false
        startSearch()
    }

    private fun onSongFocusChanged(view: View, hasFocus: Boolean) {
        var clearFlag = (musicName.isNotEmpty() && hasFocus)
        DrawableTouchHelper.setEndDrawable(
            etSong,
            R.drawable.ic_clear,
            clearFlag
        )
    }

    private fun onArtistFocusChanged(view: View, hasFocus: Boolean) {
        // Mirrors onSongFocusChanged for the artist field, so leaving the field always hides its
        // clear icon.
        var clearFlag = (artistName.isNotEmpty() && hasFocus)
        DrawableTouchHelper.setEndDrawable(
            etArtist,
            R.drawable.ic_clear,
            clearFlag
        )
    }

    private fun readIntentExtras() {
        // Missing extras become empty strings and 0. finishWithResult reads the same keys again to
        // compare them with the edited names.
        musicName = intent.getStringExtra("musicName") ?: ""
        artistName = intent.getStringExtra("artistName") ?: ""
        bindId = intent.getLongExtra("bindId", 0L)
        viewModel.mode = intent.getIntExtra("pageType", 0)
        // Clears any earlier rename result, so only this session's finishWithResult can set a new
        // one.
        LyricApi.pendingRenameState.value = null
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        // With no item animator, setData swaps rows without change animations.
        recyclerView.itemAnimator = null
        // The adapter also gets the mode and starts from whatever allSongs holds now; later lists
        // arrive through updateSearchResults.
        adapter = LyricAdapter(viewModel.allSongs.value, viewModel.mode)
        adapter.onItemClickListener = { lyricFile -> onLyricSelected(lyricFile) }
        recyclerView.adapter = adapter
    }

    private fun onLyricSelected(lyricFile: LyricItem) {
        showSaveDialog(lyricFile)
    }

    private fun shareLyric() {
        LyricApi.searchLyricOnline(this, musicName)
    }

    private fun startSearch() {
        progress.visibility = View.VISIBLE
        // Results arrive asynchronously through the allSongs observer registered in
        // setupListeners.
        viewModel.loadSongs(this, musicName, artistName)
    }

    private fun initEdgeToEdge() {
        WindowStyleHelper.setTransparentSystemBars(this, true, true)
    }

    /**
     * The dialog is shown before its listener is set. Every button dismisses it, and only confirm
     * binds the chosen item.
     */
    fun showSaveDialog(lyricFile: LyricItem) {
        val dark = ResourcesCompat.getColor(resources, R.color.dialog_cancel, null)
        val light = ResourcesCompat.getColor(resources, R.color.dialog_ok, null)
        val dialog = LyricEditDialog(
            activity = this,
            content = "",
            cancel = resources.getString(android.R.string.cancel),
            ok = resources.getString(android.R.string.ok),
            notNowContent = resources.getString(R.string.bind_lyric_title),
            notNeverContent = resources.getString(R.string.bind_lyric_message),
            textColor = ResourcesCompat.getColor(resources, R.color.text_primary, null),
            cancelColor = dark,
            okColor = light,
            notNow = false,
            leftRight = true
        )
        dialog.show(supportFragmentManager, "request")
        dialog.setListener(object : LyricEditDialog.Listener {
            override fun onConfirm() {
                dialog.dismiss()
                // Online modes download the item's text, while mode 0 treats the item's path as a
                // local lyric file.
                if (viewModel.mode != 0) {
                    startLyricDownload(lyricFile)
                } else {
                    saveLyricFile(lyricFile.path)
                }
            }

            override fun onCancel() {
                dialog.dismiss()
            }

            override fun onClose() {
                dialog.dismiss()
            }

        })
    }

    private fun startLyricDownload(lyricFile: LyricItem) {
        // Network and file work run on IO; toasts and finishing switch back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            // Types 0 and 1 both fetch through NetEaseLyricScript by lyricId. Any other type
            // yields empty text, which is reported as a failed download.
            val lyricContent = when (lyricFile.type) {
                0 -> NetEaseLyricScript.fetchLyricText(lyricFile.lyricId)
                1 -> NetEaseLyricScript.fetchLyricText(lyricFile.lyricId)
                else -> ""
            }
            // Whitespace-only text counts as empty, e.g. a newline and a space give a
            // download_failed toast and nothing is saved.
            if (lyricContent.trim().isEmpty()) {
                withContext(Dispatchers.Main) {
                    LyricFileHelper.showToast(
                        this@AllLyricActivity,
                        R.string.download_failed
                    )
                }
            } else {
                val saved = LyricFileHelper.saveText(
                    this@AllLyricActivity, bindId, lyricContent
                )
                // Recording and the Online dispatch happen whether or not saveText succeeded; only
                // the toast and finishing depend on saved.
                LyricRecorder.getInstance().recordText(
                    this@AllLyricActivity,
                    bindId,
                    lyricContent
                )
                LyricListenerHolder.getInstance().dispatch(LyricSource.Online)
                withContext(Dispatchers.Main) {
                    if (saved) {
                        LyricFileHelper.showToast(
                            this@AllLyricActivity,
                            R.string.bind_success
                        )
                        // Success closes the screen with RESULT_OK; on failure the screen stays
                        // open so another item can be tried.
                        finishWithResult(true)
                    } else {
                        LyricFileHelper.showToast(
                            this@AllLyricActivity,
                            R.string.download_failed
                        )
                    }
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handled only for the picker's request code, a successful result and non-null data.
        if (requestCode == 1025 && resultCode == RESULT_OK && data != null) {
            val filePath = data.getStringExtra("result_file_path")
            // Only paths ending in lowercase .lrc are bound; any other pick is dropped without a
            // message.
            if (filePath != null && filePath.endsWith(".lrc")) {
                saveLyricFile(filePath)
            }
        }
    }

    private fun saveLyricFile(filePath: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val saved = LyricFileHelper.saveFile(
                this@AllLyricActivity, bindId, File(filePath)
            )
            LyricRecorder.getInstance().recordFile(
                this@AllLyricActivity,
                bindId,
                File(filePath)
            )
            // The Local source is dispatched after saving and recording, whatever saveFile
            // returned.
            LyricListenerHolder.getInstance().dispatch(LyricSource.Local)
            withContext(Dispatchers.Main) {
                if (saved) {
                    LyricFileHelper.showToast(this@AllLyricActivity, R.string.bind_success)
                    finishWithResult(true)
                } else {
                    // Failure here shows bind_failed, unlike the download path, which shows
                    // download_failed.
                    LyricFileHelper.showToast(this@AllLyricActivity, R.string.bind_failed)
                }
            }
        }
    }

    fun finishWithResult(bind: Boolean) {
        // Without bind no result is set, so the caller gets the activity's default result.
        if (bind) {
            setResult(RESULT_OK)
        }
        // finish only schedules closing, so the lines below still run and can publish the rename.
        finish()
        // Old names come from the launch extras and new ones from the fields' current text, so any
        // edit made on this screen is compared against the names it was opened with.
        val oldSongName = intent.getStringExtra("musicName") ?: ""
        val oldSingerName = intent.getStringExtra("artistName") ?: ""
        val bindResult = LyricBindResult(bindId, musicName, artistName, oldSongName, oldSingerName)
        // The result is published only when the names are not empty and were changed. It is set on
        // every exit path, including back and cancel.
        if (!bindResult.isEmpty() && bindResult.isChanged()) {
            LyricApi.pendingRenameState.value = bindResult
        }
    }

    companion object Launcher {
        private val TAG: String = AllLyricActivity::class.java.getSimpleName()
        /**
         * Builds the launch intent with the extra keys readIntentExtras expects;
         * FLAG_ACTIVITY_NEW_TASK allows starting it from a context that is not an activity.
         */
        fun start(context: Context, id: Long, musicName: String, artistName: String, pageType: Int) {
            val intent = Intent(context, AllLyricActivity::class.java)
            intent.putExtra("musicName", musicName)
            intent.putExtra("artistName", artistName)
            intent.putExtra("pageType", pageType)
            intent.putExtra("bindId", id)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
