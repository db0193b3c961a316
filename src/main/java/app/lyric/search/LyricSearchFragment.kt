/*
 * Provides a search screen that filters songs as the user types and lists the matches. Text edits
 * go to the activity-scoped view model through filterSongs, and the filteredSongs observer feeds
 * each new list back into the adapter and the empty-state view. Tapping a result passes the song
 * to the host AllLyricActivity to save. onViewCreated binds the views first, because every later
 * step reads those lateinit fields. It builds the adapter before registering the observer, so
 * submitResults always finds it ready.
 */
package app.lyric.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lyric.R
import adapter.LyricAdapter as LyricResultAdapter
import app.model.Song as LyricFile
import app.music.viewmodel.LyricSearchViewModel as SearchViewModel
import app.lyrics.LyricUtils
import com.fenvaro.baselyric.ui.activity.AllLyricActivity

class LyricSearchFragment : Fragment() {

    companion object {
        val TAG: String = LyricSearchFragment::class.java.simpleName

        fun newInstance(): LyricSearchFragment {
            return LyricSearchFragment()
        }
    }

    private lateinit var searchRoot: ConstraintLayout
    private lateinit var searchBar: AppCompatEditText
    private lateinit var recyclerView: RecyclerView
    private lateinit var clearTextButton: AppCompatImageView
    private lateinit var closeButton: AppCompatImageView
    private lateinit var topBgView: View
    private lateinit var tvNoResult: TextView
    /**
     * Scoped to the host activity, so this fragment shares the view model instance with anything
     * else using activityViewModels in the same activity, and the state outlives this fragment's
     * views.
     */
    private val viewModel: SearchViewModel by activityViewModels()
    lateinit var adapter: LyricResultAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A null parent means the root's layout attributes are not resolved against the container.
        return inflater.inflate(R.layout.fragment_lyric_search, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // If the fragment is already detached there is no activity, so the keyboard is left as is.
        LyricUtils.hideKeyboard(activity ?: return)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        initExtras()
        setupContent()
        setupListeners()
    }

    private fun bindViews(view: View) {
        // requireViewById throws at once if an id is missing from the layout, instead of leaving a
        // lateinit field unset.
        searchBar = view.requireViewById(R.id.search_bar)
        recyclerView = view.requireViewById(R.id.recycler_view)
        searchRoot = view.requireViewById(R.id.search_root)
        clearTextButton = view.requireViewById(R.id.clear_text)
        closeButton = view.requireViewById(R.id.close)
        topBgView = view.requireViewById(R.id.top_bg_view)
        tvNoResult = view.requireViewById(R.id.tv_no_result)
    }

    private fun initExtras() {
    }

    private fun setupContent() {
        setupRecyclerView()
        showKeyboard()
    }

    private fun showKeyboard() {
        // Without focusable-in-touch-mode, requestFocus is refused while the device is in touch
        // mode and the keyboard would have no target.
        searchBar.isFocusableInTouchMode = true
        searchBar.requestFocus()
        LyricUtils.showKeyboard(searchBar)
    }

    private fun setupRecyclerView() {
        // Called before filteredSongs.value is read, so the adapter starts from whatever list the
        // view model holds at that point.
        viewModel.refreshFilteredSongs()
        recyclerView.layoutManager = LinearLayoutManager(context)
        // With no item animator, each setData shows the new results at once instead of animating
        // changed rows.
        recyclerView.itemAnimator = null
        adapter = LyricResultAdapter(viewModel.filteredSongs.value, viewModel.mode)
        adapter.onItemClickListener = {
            openLyricFile(it)
        }
        recyclerView.adapter = adapter
    }

    /**
     * The host must be an AllLyricActivity, or the cast throws ClassCastException; when detached,
     * the tap is ignored.
     */
    private fun openLyricFile(lyricFile: LyricFile) {
        ((activity ?: return) as AllLyricActivity).showSaveDialog(lyricFile)
    }

    private fun updateEmptyState(list: List<LyricFile>) {
        val isEmpty = list.isEmpty()
        tvNoResult.visibility = if (isEmpty) View.VISIBLE else View.GONE
        // Exactly one of the no-result text and the list is visible at any time.
        recyclerView.visibility = if (isEmpty.not()) View.VISIBLE else View.GONE
    }

    private fun setupListeners() {
        // Giving the root a click listener makes it clickable, so taps on empty areas are consumed
        // here.
        searchRoot.setOnClickListener {
        }
        searchBar.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // INVISIBLE rather than GONE keeps the clear button's space, so the search bar
                // does not shift as text appears.
                clearTextButton.visibility = if (p0.toString().isEmpty()) View.INVISIBLE else View.VISIBLE
                viewModel.filterSongs(p0.toString())
            }
        })
        // Bound to the view lifecycle, so the observer is dropped in onDestroyView and is not
        // registered twice when the view is recreated.
        viewModel.filteredSongs.observe(viewLifecycleOwner) {
            submitResults(it)
        }
        clearTextButton.setOnClickListener {
            clearSearchText(it)
        }
        closeButton.setOnClickListener {
            popBackStack(it)
        }
        topBgView.setOnClickListener {
        }
    }

    private fun submitResults(it: List<LyricFile>) {
        adapter.setData(it)
        updateEmptyState(it)
    }

    private fun clearSearchText(view: View) {
        // Setting empty text fires afterTextChanged, which hides the clear button and refilters
        // with an empty query.
        searchBar.setText("")
    }

    private fun popBackStack(view: View) {
        (activity ?: return).supportFragmentManager.popBackStack()
    }
}
