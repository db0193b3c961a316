/*
 * Shows a web search for lyrics of one song in a WebView while watching the clipboard for copied
 * text. When text is copied, a ClipboardDialog shows it. Confirming saves the text under lyricId
 * off the main thread, shows a toast and, on success, finishes the host activity with a result.
 * The clipboard listener is added in onViewCreated and removed in onDestroyView. The WebView is
 * paused and resumed with the fragment and torn down in onDestroy. Back first walks the WebView's
 * history and only then pops the fragment.
 */
package app.lyric.search

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.lyric.R
import app.lyric.databinding.WebSearchBinding
import app.lyrics.LyricUtils as LyricStorage
import app.lyrics.LyricListenerHolder
import app.lyrics.LyricSource
import app.lyrics.LyricUtils
import app.sheet.ClipboardDialog
import com.fenvaro.baselyric.ui.activity.AllLyricActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebSearchFragment : Fragment() {

    companion object {

        /**
         * The keys "id", "song" and "artist" must match the ones read in onViewCreated.
         */
        fun newInstance(id: Long, song: String, artist: String): WebSearchFragment {
            val fragment = WebSearchFragment()
            val args = Bundle()
            args.putLong("id", id)
            args.putString("song", song)
            args.putString("artist", artist)
            fragment.arguments = args
            return fragment
        }

        fun buildSearchUrl(song: String, artist: String): String {
            // The song gets an ".lrc" suffix and sits between "lyrics" and the artist: song
            // "Rain", artist "Band" gives the query "lyrics Rain.lrc Band".
            return "https://www.google.com/search?q=lyrics $song.lrc $artist"
        }
    }

    private lateinit var binding: WebSearchBinding
    private var song: String = ""
    private var artist: String = ""
    private var lyricId: Long = 0L
    /**
     * Both are kept so onDestroyView can unregister the same listener from the same manager.
     */
    private var clipboardManager: ClipboardManager? = null
    private var clipListener: ClipboardManager.OnPrimaryClipChangedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = WebSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or keys fall back to 0 and empty strings, so the search still loads
        // with empty terms.
        lyricId = arguments?.getLong("id") ?: 0L
        song = arguments?.getString("song") ?: ""
        artist = arguments?.getString("artist") ?: ""
        // Reported each time the view is created, including recreations of the view.
        LyricListenerHolder.getInstance().dispatch(LyricSource.SearchOnWeb)

        val webView = binding.webView
        webView.settings.apply {
            defaultTextEncodingName = "UTF-8"
            javaScriptEnabled = true
        }
        webView.loadUrl(buildSearchUrl(song, artist))
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progressBar.visibility = View.VISIBLE
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                Log.d("WebSearchFragment", "onProgressChanged: $newProgress")
                binding.progressBar.progress = newProgress
                // Any progress from 0 to 99 keeps the bar shown; reaching 100 hides it, even if
                // onPageFinished has not fired yet.
                binding.progressBar.visibility =
                    if (newProgress in 0..99) View.VISIBLE else View.GONE
            }
        }
        binding.backBtn.setOnClickListener {
            onBackClick(it)
        }
        binding.closeBtn.setOnClickListener {
            onCloseClick(it)
        }
        // One dialog per view, reused across clipboard changes; the isShowing check below stops
        // new clips from replacing text the user is reviewing.
        val dialog = ClipboardDialog(requireContext())
        dialog.setOnConfirm {
            startImport(it)
        }
        val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
        if (clipboard != null) {
            val listener = ClipboardManager.OnPrimaryClipChangedListener {
                if (clipboard.hasPrimaryClip()) {
                    val data = clipboard.primaryClip
                    if (data != null && data.itemCount >= 0 && dialog.isShowing.not()) {
                        // Only the first clip item's text is offered for import.
                        val item = data.getItemAt(0)
                        val text = item.text
                        dialog.setText(text)
                        // Showing a dialog on a finishing or destroyed activity fails, so the
                        // dialog only opens while the activity is alive.
                        if (activity?.isFinishing?.not() == true && activity?.isDestroyed?.not() == true)
                            dialog.show()
                    }
                }
            }
            clipboard.addPrimaryClipChangedListener(listener)
            clipboardManager = clipboard
            clipListener = listener
        }
    }

    override fun onDestroyView() {
        // The clipboard service outlives this view, so the listener is removed to stop it holding
        // the dialog and fragment.
        clipListener?.let { clipboardManager?.removePrimaryClipChangedListener(it) }
        clipListener = null
        clipboardManager = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        val webView = binding.webView
        // The page is blanked and the history cleared, and the view is detached from its parent
        // before destroy(), so no hierarchy still references a destroyed WebView.
        webView.loadUrl("about:blank")
        webView.clearHistory()
        (webView.parent as ViewGroup).removeView(webView)
        webView.destroy()
    }

    override fun onPause() {
        super.onPause()
        val webView = binding.webView
        webView.onPause()
        // pauseTimers affects every WebView in the process, which is why onResume always pairs it
        // with resumeTimers.
        webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        val webView = binding.webView
        webView.onResume()
        webView.resumeTimers()
    }

    private fun startImport(it: String) {
        // Saving runs on the IO dispatcher; only the toast and finishing the activity switch back
        // to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            // Only saveText decides success; recordText and the Import dispatch run whether or not
            // it succeeded.
            val success = LyricUtils.saveText(requireContext(), lyricId, it)
            LyricStorage.getInstance().recordText(requireContext(), lyricId, it)
            LyricListenerHolder.getInstance().dispatch(LyricSource.Import)
            withContext(Dispatchers.Main) {
                val activity = (activity as? AllLyricActivity)
                if (success) {
                    LyricUtils.showToast(requireContext(), R.string.import_success)
                    // The result is delivered only when the host is an AllLyricActivity; otherwise
                    // only the toast appears.
                    activity?.finishWithResult(true)
                } else
                    LyricUtils.showToast(requireContext(), R.string.import_failed)
            }
        }
    }

    /**
     * Public so the host can route its back press here; page history is used up before the
     * fragment is popped.
     */
    fun navigateBack() {
        val webView = binding.webView
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    private fun onBackClick(view: View) {
        navigateBack()
    }

    private fun onCloseClick(view: View) {
        // Close pops the fragment at once, skipping any WebView history.
        parentFragmentManager.popBackStack()
    }
}
