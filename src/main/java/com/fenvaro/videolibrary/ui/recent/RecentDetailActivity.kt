package com.fenvaro.videolibrary.ui.recent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import audioplayer.musicplayer.bassboost.R

/**
 * The recently played videos on a screen of their own (the "show all" of the recent strip): hosts
 * RecentVideosFragment with the recent list (function 4).
 */
class RecentDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.area4_activity_video_list)
        title = getString(R.string.area4_recent_title)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.area4_list_container, RecentVideosFragment.createInstance(key = "recent", function = 4))
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, RecentDetailActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
