/*
 * Runs a search screen that hosts a VideoListFragment and passes each edit of the search field to
 * that fragment's search method. onCreate inflates the binding, attaches a ToggleHelper to its
 * root, sets up the toolbar and reports media permission to the gallery view model. It then
 * installs the list fragment under the tag taken from the "search_key" extra, or reuses one
 * already held. The helper is paused and resumed with the activity, lifecycleView follows start
 * and stop, and the banner is shown in onCreate and destroyed in onDestroy.
 */
package com.fenvaro.videolibrary.ui.toggle

import F8.AdManager
import F8.AdManager2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.storage.BaseActivity
import app.binding.EncryptedBinding
import com.fenvaro.videolibrary.ui.RefreshHost
import app.factory.DeviceViewModel
import app.factory.ViewModelFactory as DeviceViewModelFactory
import app.gallery.GalleryViewModel
import app.gallery.ViewModelFactory
import app.ui.util2.StoragePermissionChecker
import resources.IdRes
import resources.StringRes
import util.KeyboardUtils
import util.ToggleHelper

class ToggleSearchActivity : BaseActivity(), RefreshHost {

    private val tag: String = ToggleSearchActivity::class.java.simpleName
    private lateinit var mBinding: EncryptedBinding

    private var controller: ToggleHelper? = null
    /**
     * Read once at construction. If no provider or manager is available it stays null, and every
     * ad call is skipped through the safe calls.
     */
    private var adManager: AdManager? = AdManager2.getProvider()?.getAdManager()

    /**
     * Scoped to this activity by ViewModelProvider, so every access returns the same instance. It
     * is first created by the setBool call in onCreate.
     */
    private val viewModel: GalleryViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createViewModel(this)
    }

    private val sideViewModel: DeviceViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createSideViewModel(this)
    }

    private fun createViewModel(activity: ToggleSearchActivity): GalleryViewModel {
        return ViewModelProvider(
            activity,
            ViewModelFactory(activity.application)
        ).get(GalleryViewModel::class.java)
    }

    private fun createSideViewModel(activity: ToggleSearchActivity): DeviceViewModel {
        return ViewModelProvider(
            activity,
            DeviceViewModelFactory(activity.application)
        ).get(DeviceViewModel::class.java)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ToggleSearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Back press ends the activity by calling finish directly, without going through the
     * superclass handling.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = EncryptedBinding.inflate(layoutInflater)

        controller = ToggleHelper().apply {
            attach(this@ToggleSearchActivity, mBinding.root)
        }

        setContentView(mBinding.root)

        KeyboardUtils.applyWindow(window)

        setSupportActionBar(mBinding.toolbar)
        mBinding.layoutRefresh.isEnabled = false
        supportActionBar?.setTitle(getString(StringRes.title))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        viewModel.setBool(
            StoragePermissionChecker.hasMediaPermission(this)
        )

        // A missing extra becomes an empty string, which then serves as both the fragment tag and
        // the search key.
        val sKey = intent?.getStringExtra("search_key") ?: ""
        val ft =
            supportFragmentManager.beginTransaction()
        // A fragment already registered under this tag, for example after recreation, is reused
        // instead of building a new one.
        val fragment = supportFragmentManager.findFragmentByTag(sKey)
            ?: VideoListFragment.newInstance(sKey, 2)

        // Replacing under the same tag lets the lookup above find this fragment the next time
        // onCreate runs.
        ft.replace(IdRes.fragmentContainer, fragment, sKey)
        ft.commit()

        mBinding.etSearch.requestFocus()
        mBinding.etSearch.selectAll()
        mBinding.etSearch.customSelectionActionModeCallback
        // The keyboard is requested 150 ms later through the field's message queue, not
        // synchronously in onCreate.
        mBinding.etSearch.postDelayed({ focusSearchField(this) }, 150)

        mBinding.layoutSearch.visibility = View.VISIBLE
        mBinding.etSearch.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Typing "a" shows ivClear and calls search("a"). Emptying the field hides the button
            // and searches with "" because of orEmpty.
            override fun afterTextChanged(editable: Editable?) {
                val hasText = editable?.isNotEmpty() == true
                mBinding.ivClear.visibility =
                    if (hasText) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                // This is the fragment captured in onCreate. If the tag lookup returned some other
                // fragment type, the search is skipped.
                val f = fragment
                if (f is VideoListFragment) {
                    f.search(editable?.toString().orEmpty())
                }
            }
        })
        mBinding.ivClear.setOnClickListener {
            // Clearing the text fires afterTextChanged, which hides this button and runs an empty
            // search.
            clearSearch(this, it)
        }

        adManager?.showBanner(this, mBinding.layoutAds)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // All items are removed before the superclass runs, so the toolbar shows no options menu
        // entries.
        menu?.clear()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This relies on mBinding, which onCreate assigned, to find the banner's container.
        adManager?.destroyBanner(this, mBinding.layoutAds)
    }

    override fun onPause() {
        super.onPause()
        controller?.pause()
    }

    override fun onResume() {
        super.onResume()
        controller?.resume()
    }

    override fun onStart() {
        super.onStart()
        // lifecycleView is attached on start and detached in onStop, so it is bound only while the
        // activity is visible.
        mBinding.lifecycleView.onAttach(this)
    }

    override fun onStop() {
        super.onStop()
        mBinding.lifecycleView.onDetach(this)
    }

    private fun focusSearchField(activity: ToggleSearchActivity) {
        val editText = activity.mBinding.etSearch
        KeyboardUtils.showKeyboard(editText)
    }

    private fun clearSearch(activity: ToggleSearchActivity, v: View) {
        activity.mBinding.etSearch.text?.clear()
    }
}
