/*
 * Shows the videos of a single folder. A caller opens it through start, which passes the folder
 * path and name as extras. onCreate reads them back, puts the name in the toolbar title, and puts
 * a VideoListFragment for the path into the fragment container, tagged with that path. The view
 * model flag and the banner ad are set up only if the media permission check passes at creation.
 * Later lifecycle callbacks forward pause and resume to the helper and start and stop to the
 * binding's lifecycleView, and onDestroy releases the banner through the same ad manager.
 */
package com.fenvaro.videolibrary.ui.folder

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import F8.AdManager
import F8.AdManager2
import app.ui.storage.BaseActivity
import app.binding.EncryptedBinding
import app.gallery.GalleryViewModel
import app.gallery.ViewModelFactory
import util.ToggleHelper
import app.ui.util2.StoragePermissionChecker
import res.ColorResources
import res.IdRes
import res.MenuResources
import com.fenvaro.videolibrary.ui.RefreshHost
import com.fenvaro.videolibrary.ui.toggle.VideoListFragment

class FolderDetailsListActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener,
    RefreshHost {
    private lateinit var mBinding: EncryptedBinding
    /**
     * This is null when either the provider or its manager is null, and then every ad call below
     * is skipped through the safe calls.
     */
    private var adManager: AdManager? = AdManager2.getProvider()?.getAdManager()
    private var lifecycleHelper: ToggleHelper? = null

    /**
     * Built on first access, which happens in onCreate only when permission is granted; it is
     * scoped to this activity and built by a factory given the application.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(application)
        )[GalleryViewModel::class.java]
    }

    private val logTag = "FolderDetailsListActivity"

    companion object {
        /**
         * These extra keys must match the ones onCreate reads back.
         */
        fun start(context: Context, folderPath: String, folderName: String) {
            val intent = Intent(context, FolderDetailsListActivity::class.java)
            intent.putExtra("folder_path", folderPath)
            intent.putExtra("folder_name", folderName)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper is attached to the binding root before the root becomes the content view.
        mBinding = EncryptedBinding.inflate(layoutInflater)
        lifecycleHelper = ToggleHelper().apply {
            attach(this@FolderDetailsListActivity, mBinding.root)
        }
        setContentView(mBinding.root)
        // These are null if the activity was started without these extras; then the title is null
        // and no fragment is added.
        val folderPath = intent.getStringExtra("folder_path")
        val folderName = intent.getStringExtra("folder_name")
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.title = folderName
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Disabling the layout stops the swipe gesture from starting a refresh, even though this
        // activity is still registered as the listener.
        mBinding.layoutRefresh.apply {
            setColorSchemeColors(ContextCompat.getColor(this@FolderDetailsListActivity, ColorResources.colorAccent))
            isRefreshing = false
            isEnabled = false
            setOnRefreshListener(this@FolderDetailsListActivity)
        }
        if (StoragePermissionChecker.hasMediaPermission(this)) {
            viewModel.setBool(true)
            adManager?.loadBanner(this, mBinding.layoutAds)
        }

        // Show the folder's video list, reusing the fragment tagged with the folder path if present
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        // After recreation, for example on rotation, the fragment manager has already restored the
        // fragment under this tag, so it is shown rather than a second copy being added.
        val videoListFragment = supportFragmentManager.findFragmentByTag(folderPath)
        if (videoListFragment == null) {
            val frg: VideoListFragment? = folderPath?.let {
                VideoListFragment.newInstance(it, 1)
            }
            frg?.let { f ->
                ft.add(IdRes.fragmentContainer, f, folderPath)
            }
        } else {
            ft.show(videoListFragment)
        }
        // When folderPath is null, nothing is added and the transaction commits empty.
        ft.commit()

        setupWindowInsets()
    }

    private fun setupWindowInsets() {
        // The toolbar takes the top system-bar inset as its top margin and the bottom layout takes
        // the bottom inset as its bottom margin, but only on API level 35 and above. Below that,
        // the laid-out margins are kept.
        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(mBinding.toolbar) { v: View, windowInsets: WindowInsetsCompat ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                // This cast throws if the toolbar's parent does not give it margin layout params.
                val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
                mlp.topMargin = insets.top
                v.layoutParams = mlp
                // Returning CONSUMED stops the insets from being dispatched further to this view's
                // children.
                WindowInsetsCompat.CONSUMED
            }
            ViewCompat.setOnApplyWindowInsetsListener(mBinding.bottomLayout) { v: View, windowInsets: WindowInsetsCompat ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
                mlp.bottomMargin = insets.bottom
                v.layoutParams = mlp
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    override fun onRefresh() {}

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuResources.folderMenu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // destroyBanner runs whether or not loadBanner ran in onCreate.
        adManager?.destroyBanner(this, mBinding.layoutAds)
    }

    override fun onPause() {
        super.onPause()
        lifecycleHelper?.pause()
    }

    override fun onResume() {
        super.onResume()
        lifecycleHelper?.resume()
    }

    override fun onStart() {
        super.onStart()
        // onAttach here is paired with onDetach in onStop.
        mBinding.lifecycleView.onAttach(this)
    }

    override fun onStop() {
        super.onStop()
        mBinding.lifecycleView.onDetach(this)
    }
}
