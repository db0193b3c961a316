/*
 * Shows the music library as a tabbed, swipeable pager inside a toolbar screen and wires its
 * toolbar, overflow menu and broadcasts to a host-supplied NavigationListener. onCreateView binds
 * the views first, then setupPager attaches the adapter, the page callback and the tab mediator,
 * and registers a broadcast receiver. A background coroutine then picks the start page from the
 * arguments or the saved preference and switches to the main thread to jump there. The currentPage
 * field is shared by that coroutine, the page callback and the view-count actions, and the page
 * callback stores it again on every page change. onDestroy unregisters the receiver and the page
 * callback that setupPager registered.
 */
package app.library

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import audioplayer.musicplayer.bassboost.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.core.view.MenuItemCompat
import net.fenvaro.android.xmlparser.GiftSettings
import net.fenvaro.android.xmlparser.widget.view.GiftBadgeActionView
import app.animation.ViewPager2PageTransformer
import app.artists.SafeDialogFragment
import app.artists.SearchFragmentDialog
import app.music.IntentFactory
import app.music.MusicActions
import app.resources.AppSettings
import androidx.core.content.ContextCompat
import app.prefs.PrefsUtil
import promotion.PromotionUtils
import adapters.LibraryPagerAdapter
import adapters.LibraryPagerAdapter.PageType

class LibraryFragment : SafeDialogFragment(), View.OnClickListener, TabLayout.OnTabSelectedListener, PopupMenu.OnMenuItemClickListener {
    
    /**
     * Callbacks the host supplies through setListener. Every call site uses ?., so before a
     * listener is set these actions do nothing.
     */
    interface NavigationListener {
        fun showToolbarNavigation(toolbar: Toolbar?)
        fun onRefresh()
        fun onBackClick(toolbar: Toolbar?)
        fun onFilterClick()
        fun onSortClick()
    }
    
    private var listener: NavigationListener? = null
    private var settings: AppSettings? = null
    private var toolbar: Toolbar? = null
    private var pager: ViewPager2? = null
    private var tabLayout: TabLayout? = null
    private var headerImage: ImageView? = null
    private var footerImage: ImageView? = null
    private var panel: RelativeLayout? = null
    private var giftMenuItem: MenuItem? = null
    private var giftBadgeView: GiftBadgeActionView? = null
    /**
     * Created and registered in registerThemeReceiver and unregistered in onDestroy.
     */
    private var themeReceiver: SettingsReceiver? = null
    private var pagerAdapter: LibraryPagerAdapter? = null
    /**
     * Kept so onDestroy can unregister the same callback instance from the pager.
     */
    private var pageListener: PageChangeListener? = null
    
    /**
     * Index of the visible page. It starts at the tracks index, is overwritten by the start-page
     * coroutine and by onPageSelected, and picks the preference key in incrementViewCount and
     * decrementViewCount.
     */
    private var currentPage = PageType.PAGE_TRACKS.index
    /**
     * Read from the "isSetPadding" argument. True makes this screen load header and footer images
     * and slide its panel away on navigation. False hands navigation to the listener instead.
     */
    private var isPadding = true
    
    private val TAG = "LibraryFragment"
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true)
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.i, container, false)
        // Must run before setupPager, which reads pager and tabLayout; if the order is swapped,
        // both are still null and the adapter is never attached.
        bindViews(view)
        setupPager()
        return view
    }
    
    private fun bindViews(view: View) {
        toolbar = view.findViewById(R.id.L0)
        pager = view.findViewById(R.id.h1)
        tabLayout = view.findViewById(R.id.K0)
        headerImage = view.findViewById(R.id.A)
        panel = view.findViewById(R.id.x0)
        footerImage = view.findViewById(R.id.B)
        
        tabLayout?.addOnTabSelectedListener(this)
        
        // The nullable cast lets a detached fragment through. A host that is not an
        // AppCompatActivity throws ClassCastException here. Making the toolbar the support action
        // bar is what routes the options menu into it.
        val activity = activity as AppCompatActivity?
        activity?.setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener { onNavigationClick(it) }
        
        applyTabColors()
    }
    
    private fun setupPager() {
        // Without an activity, no adapter, receiver or start page is set up.
        if (activity == null) return
        
        settings = AppSettings.getInstance()
        pagerAdapter = LibraryPagerAdapter(this)
        pager?.apply {
            adapter = pagerAdapter
            // Keeps one page on each side of the visible one created.
            offscreenPageLimit = 1
            // Falls back to transform mode 0 when settings is null. SettingsReceiver rebuilds the
            // transformer the same way.
            setPageTransformer(ViewPager2PageTransformer(settings?.transformMode ?: 0))
            
            val listener = PageChangeListener()
            registerOnPageChangeCallback(listener)
            pageListener = listener
            
            // The mediator creates one tab per adapter position and labels each one through
            // bindTab.
            tabLayout?.let { tl ->
                TabLayoutMediator(tl, this) { tab, position ->
                    bindTab(tab, position)
                }.attach()
            }
        }
        
        registerThemeReceiver()
        
        // Picks the start page from the arguments or the saved page, then applies it on the main thread
        CoroutineScope(Dispatchers.Default).launch {
            // When arguments exist, a missing "isSetPadding" reads as false. "track" restores the
            // saved page, while "album" and "artist" pick fixed pages. A null or other music_page
            // leaves currentPage as it was, so {music_page="album"} gives PAGE_ALBUM.index and
            // {music_page="x"} keeps the tracks index.
            arguments?.let { args ->
                isPadding = args.getBoolean("isSetPadding")
                val musicPage = args.getString("music_page")
                musicPage?.let {
                    when (it) {
                        "track" -> currentPage = PrefsUtil.get(activity, "key_current_pager", PageType.PAGE_TRACKS.index) as Int
                        "album" -> currentPage = PageType.PAGE_ALBUM.index
                        "artist" -> currentPage = PageType.PAGE_ARTIST.index
                    }
                }
            } ?: run {
                // With no arguments, the saved page is used, defaulting to the tracks index. The
                // cast expects an Int to be stored under this key.
                currentPage = PrefsUtil.get(activity, "key_current_pager", PageType.PAGE_TRACKS.index) as Int
            }
            
            // View calls must run on the main thread, so the result is applied here after the
            // background work.
            withContext(Dispatchers.Main) {
                if (isPadding) {
                    settings?.setHeaderImage(activity, headerImage)
                    settings?.setFooterImage(footerImage)
                }
                
                // This check is the opposite of the one above, so exactly one branch runs.
                if (!isPadding) {
                    listener?.showToolbarNavigation(toolbar)
                }
                
                // Passing false makes the pager jump straight to the page without a smooth scroll.
                pager?.setCurrentItem(currentPage, false)
            }
        }
    }
    
    /**
     * The position is stored as the tab tag. The label is read from tabIcons by position, so that
     * array needs an entry for every adapter page.
     */
    private fun bindTab(tab: TabLayout.Tab, position: Int) {
        tab.tag = position
        tab.setText(LibraryPagerAdapter.tabIcons[position])
    }
    
    /**
     * Without padding, the listener handles back navigation. Otherwise the panel slides right by
     * its own width over 500 ms; for example, a 1080 px panel moves translationX from 0 to 1080.
     * When the animation finishes, the screen is popped.
     */
    private fun onNavigationClick(view: View) {
        if (!isPadding) {
            listener?.onBackClick(toolbar)
        } else {
            panel?.let { p ->
                animateTranslation(p, 0f, p.width.toFloat(), 500)
            }
        }
    }
    
    override fun onClick(view: View) {}
    
    /**
     * duration is in milliseconds. Each frame writes the animated value into the view's
     * translationX through updateTranslation.
     */
    private fun animateTranslation(view: View, startX: Float, endX: Float, duration: Int) {
        ValueAnimator.ofFloat(startX, endX).apply {
            this.duration = duration.toLong()
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                updateTranslation(view, animator)
            }
            // End and cancel both call onTransitionEnd, so the screen is popped even if the slide
            // is interrupted.
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {}
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    onTransitionEnd()
                }
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    onTransitionEnd()
                }
                override fun onAnimationRepeat(animation: android.animation.Animator) {}
            })
            start()
        }
    }
    
    /** The panel has slid out: the library screen is taken off its fragment manager. */
    private fun onTransitionEnd() {
        popBackStack()
    }

    private fun updateTranslation(view: View?, animation: ValueAnimator) {
        // This cast holds because the animator was built with ofFloat.
        val value = animation.animatedValue as Float
        view?.translationX = value
    }
    
    /**
     * Both actions come from the MusicActions instance. From Android 13, registerReceiver needs an
     * export flag, and RECEIVER_EXPORTED also accepts these broadcasts from other apps.
     */
    private fun registerThemeReceiver() {
        themeReceiver = SettingsReceiver()
        val filter = IntentFilter().apply {
            addAction(MusicActions.getInstance(AppSettings.getInstance()).goToPlayActivityAction())
            addAction(MusicActions.getInstance(AppSettings.getInstance()).transformChangeAction())
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(themeReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            activity?.registerReceiver(themeReceiver, filter)
        }
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Builds a fresh popup anchored to the toolbar on every tap, so item visibility is set
        // again each time. The toolbar!! assertion throws if the views were never bound.
        return if (item.itemId == R.id.h0) {
            val popupMenu = PopupMenu(
                ContextThemeWrapper(activity, R.style.a),
                toolbar!!,
                R.style.a
            )
            popupMenu.menuInflater.inflate(R.menu.a, popupMenu.menu)
            
            popupMenu.menu.apply {
                findItem(R.id.e0).isVisible = false
                findItem(R.id.m0).isVisible = false
                findItem(R.id.i0).isVisible = true
                findItem(R.id.l0).isVisible = true
                findItem(R.id.k0).isVisible = false
                findItem(R.id.d0).isVisible = true
                findItem(R.id.j0).isVisible = true
                findItem(R.id.i0).setShowAsAction(8)
            }
            
            popupMenu.setOnMenuItemClickListener(this)
            popupMenu.gravity = Gravity.END
            popupMenu.show()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
    
    /**
     * e0 and m0 start hidden. m0 is shown only when gifts are enabled and not hidden, and its
     * action view must be a GiftBadgeActionView or the cast throws.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.b, menu)
        menu.findItem(R.id.e0).isVisible = false
        menu.findItem(R.id.m0).isVisible = false
        
        if (PromotionUtils.isGiftEnabled(activity) && !GiftSettings.isGiftHidden()) {
            giftMenuItem = menu.findItem(R.id.m0)
            giftMenuItem?.isVisible = true
            val actionView = MenuItemCompat.getActionView(giftMenuItem)
            giftBadgeView = actionView as GiftBadgeActionView
            giftBadgeView?.setGiftImage(R.drawable.U)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }
    
    override fun onResume() {
        super.onResume()
        // The hidden state is checked again on each resume, so the item can disappear after the
        // menu is built. giftMenuItem stays null when the gift branch in onCreateOptionsMenu did
        // not run.
        giftMenuItem?.isVisible = !GiftSettings.isGiftHidden()
        giftBadgeView?.c()
    }
    
    /**
     * Writes 1002 under the view key that matches currentPage. An index with no branch writes
     * nothing but still sends the update broadcast.
     */
    private fun incrementViewCount() {
        if (activity == null) return
        CoroutineScope(Dispatchers.Default).launch {
            when {
                currentPage == PageType.PAGE_LIST.index -> {
                    PrefsUtil.put(activity, "key_views_playlist", 1002)
                }
                currentPage == PageType.PAGE_TRACKS.index -> {
                    PrefsUtil.put(activity, "key_views_track", 1002)
                }
                currentPage == PageType.PAGE_ARTIST.index -> {
                    PrefsUtil.put(activity, "key_views_artist", 1002)
                }
                currentPage == PageType.PAGE_ALBUM.index -> {
                    PrefsUtil.put(activity, "key_views_album", 1002)
                }
                currentPage == PageType.PAGE_GENRES.index -> {
                    PrefsUtil.put(activity, "key_views_gener", 1002)
                }
                currentPage == PageType.PAGE_FOLDER.index -> {
                    PrefsUtil.put(activity, "key_views_folder", 1002)
                }
            }
            // The broadcast is sent after the write call in the same coroutine, telling listeners
            // of the update action to refresh the list view.
            activity?.let { activity ->
                activity.sendBroadcast(IntentFactory.createActionIntent(activity, MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction()))
            }
        }
    }
    
    /**
     * Uses the same page-to-key mapping as incrementViewCount but writes 1001, then sends the same
     * update broadcast.
     */
    private fun decrementViewCount() {
        if (activity == null) return
        CoroutineScope(Dispatchers.Default).launch {
            when {
                currentPage == PageType.PAGE_TRACKS.index -> {
                    PrefsUtil.put(activity, "key_views_track", 1001)
                }
                currentPage == PageType.PAGE_LIST.index -> {
                    PrefsUtil.put(activity, "key_views_playlist", 1001)
                }
                currentPage == PageType.PAGE_ARTIST.index -> {
                    PrefsUtil.put(activity, "key_views_artist", 1001)
                }
                currentPage == PageType.PAGE_ALBUM.index -> {
                    PrefsUtil.put(activity, "key_views_album", 1001)
                }
                currentPage == PageType.PAGE_GENRES.index -> {
                    PrefsUtil.put(activity, "key_views_gener", 1001)
                }
                currentPage == PageType.PAGE_FOLDER.index -> {
                    PrefsUtil.put(activity, "key_views_folder", 1001)
                }
            }
            activity?.let { activity ->
                activity.sendBroadcast(IntentFactory.createActionIntent(activity, MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction()))
            }
        }
    }
    
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Search opens as a child dialog with empty arguments. g0 and f0 change the current page's
        // view preference, sort and filter go to the listener, and any other id returns false so
        // it is not consumed here.
        return when (item?.itemId) {
            R.id.i0 -> {
                val searchDialog = SearchFragmentDialog()
                val transaction = childFragmentManager.beginTransaction()
                transaction.setTransition(4099)
                searchDialog.arguments = Bundle()
                searchDialog.showSafely(transaction, "SearchFragmentDialog")
                true
            }
            R.id.g0 -> {
                decrementViewCount()
                true
            }
            R.id.f0 -> {
                incrementViewCount()
                true
            }
            R.id.d0 -> {
                listener?.onSortClick()
                true
            }
            R.id.j0 -> {
                listener?.onFilterClick()
                true
            }
            else -> false
        }
    }
    
    /**
     * Replaces any earlier listener. Passing null turns off the refresh, back, sort and filter
     * callbacks.
     */
    fun setListener(listener: NavigationListener?) {
        this.listener = listener
    }
    
    override fun onTabReselected(tab: TabLayout.Tab?) {}
    
    /**
     * Assumes the tab's view holds its label TextView at child index 1. The selected label is
     * drawn fake-bold and onTabUnselected clears it, so only the current tab looks bold.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            val textView = it.view.getChildAt(1) as TextView
            textView.paint.isFakeBoldText = true
        }
    }
    
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.let {
            val textView = it.view.getChildAt(1) as TextView
            textView.paint.isFakeBoldText = false
        }
    }
    
    /**
     * The indicator and the selected text use the primary color from AppSettings, and unselected
     * text uses a color resource. The text colors are skipped when the fragment has no context.
     */
    fun applyTabColors() {
        tabLayout?.setSelectedTabIndicatorColor(AppSettings.getInstance().getPrimaryColor())
        context?.let { ctx ->
            tabLayout?.setTabTextColors(
                ContextCompat.getColor(ctx, R.color.q),
                AppSettings.getInstance().getPrimaryColor()
            )
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws if the receiver is not registered, for example when setupPager
        // returned early, so the exception is caught and printed.
        try {
            themeReceiver?.let { receiver ->
                activity?.unregisterReceiver(receiver)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        pageListener?.let { listener ->
            pager?.unregisterOnPageChangeCallback(listener)
        }
    }
    
    /**
     * Each selection updates currentPage and saves it under key_current_pager. setupPager reads
     * that key on the next start when there are no arguments or music_page is "track".
     */
    inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentPage = position
            
            when (position) {
                PageType.PAGE_TRACKS.index -> {
                    pager?.setCurrentItem(PageType.PAGE_TRACKS.index)
                }
                PageType.PAGE_LIST.index -> {
                    pager?.setCurrentItem(PageType.PAGE_LIST.index)
                }
                PageType.PAGE_ARTIST.index -> {
                    pager?.setCurrentItem(PageType.PAGE_ARTIST.index)
                }
                PageType.PAGE_ALBUM.index -> {
                    pager?.setCurrentItem(PageType.PAGE_ALBUM.index)
                }
                PageType.PAGE_GENRES.index -> {
                    pager?.setCurrentItem(PageType.PAGE_GENRES.index)
                }
                PageType.PAGE_FOLDER.index -> {
                    pager?.setCurrentItem(PageType.PAGE_FOLDER.index)
                }
            }
            
            CoroutineScope(Dispatchers.Default).launch {
                PrefsUtil.put(activity, "key_current_pager", currentPage)
            }
        }
    }
    
    /**
     * The play-activity action asks the listener to refresh. The transform-change action rebuilds
     * the page transformer from the current transformMode, using 0 when settings is null.
     */
    private inner class SettingsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when {
                MusicActions.getInstance(AppSettings.getInstance()).goToPlayActivityAction() == action -> {
                    listener?.onRefresh()
                }
                MusicActions.getInstance(AppSettings.getInstance()).transformChangeAction() == action -> {
                    pager?.setPageTransformer(ViewPager2PageTransformer(settings?.transformMode ?: 0))
                }
            }
        }
    }
}
