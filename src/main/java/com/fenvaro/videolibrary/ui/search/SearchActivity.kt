/*
 * Searches the library's videos by title as the user types. Each text change sends the trimmed
 * keyword to DeviceViewModel.searchVideos, and searchResults feeds RecentVideoAdapter. A blank
 * field clears the list locally without running a query. A tap passes the adapter's current result
 * list and the tapped position to the ad manager's player, and the more button marks the video as
 * selected in the view model.
 */
package com.fenvaro.videolibrary.ui.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.factory.DeviceViewModel
import app.factory.ViewModelFactory
import app.media.model.VideoItem
import com.fenvaro.videolibrary.ui.recent.RecentVideoAdapter
import F8.AdManager2
import play.VideoPlayArgs
import audioplayer.musicplayer.bassboost.R

/**
 * Video search: the titles of the library's videos that contain the typed text, in the rows of the
 * recent list; a tap plays the video in the list of results.
 */
class SearchActivity : AppCompatActivity() {
    private lateinit var adapter: RecentVideoAdapter
    private lateinit var viewModel: DeviceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.area4_activity_video_list)
        viewModel = ViewModelProvider(this, ViewModelFactory(application))[DeviceViewModel::class.java]
        adapter = RecentVideoAdapter(this)
        adapter.setOnVideoActionListener(object : RecentVideoAdapter.OnVideoActionListener {
            override fun onItemClick(video: VideoItem, position: Int) {
                // Nothing happens if there is no provider or ad manager.
                AdManager2.getProvider()?.getAdManager()?.playVideo(
                    this@SearchActivity,
                    VideoPlayArgs.Builder().setList(adapter.currentList).setStartIndex(position).build()
                )
            }

            override fun onMoreClick(view: View, video: VideoItem, position: Int) {
                viewModel.selectVideo(video)
            }
        })
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        findViewById<FrameLayout>(R.id.area4_list_container)!!.addView(list)
        val edit = findViewById<EditText>(R.id.area4_search_edit)!!
        edit.visibility = View.VISIBLE
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                search(s?.toString().orEmpty())
            }
        })
        // Each result list replaces the adapter's contents.
        viewModel.searchResults.observe(this) { adapter.submitList(it) }
        // Set after the watcher is attached, so a keyword passed in EXTRA_KEYWORD runs a search at
        // once.
        intent.getStringExtra(EXTRA_KEYWORD)?.let { edit.setText(it) }
    }

    private fun search(keyword: String) {
        // Whitespace-only text counts as blank; otherwise surrounding spaces are dropped, so
        // typing two spaces before cat searches for cat.
        if (keyword.isBlank()) {
            adapter.submitList(emptyList())
        } else {
            viewModel.searchVideos(keyword.trim())
        }
    }

    companion object {
        const val EXTRA_KEYWORD = "keyword"

        @JvmStatic
        fun start(context: Context) {
            // A non-activity context needs a new task; this start passes no keyword.
            val intent = Intent(context, SearchActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
