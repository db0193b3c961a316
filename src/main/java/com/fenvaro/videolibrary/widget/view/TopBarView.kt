/*
 * A custom top bar that inflates its layout and reads boolean styleable flags to decide which
 * controls to show. It forwards clicks and search text to a single Listener. setup runs once from
 * init: it reads the attributes, binds the child views, paints the video/audio toggle, wires the
 * listeners and calls updateViews. updateViews turns the state flags into visibilities and rebinds
 * the back and search-icon handlers. The public mode methods change flags and then call
 * updateViews again, so a new flag only takes effect if updateViews reads it. Every callback uses
 * a safe call, so events before setListener or after clearListener are dropped.
 */
package com.fenvaro.videolibrary.widget.view

import com.fenvaro.videolibrary.R

import app.music.KeyboardUtils

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

/**
 * No parameter has a default value, so only the (Context, AttributeSet?) constructor exists, the
 * one used for XML inflation.
 */
class TopBarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?
): RelativeLayout(context, attrs) {

    private var ivBack: AppCompatImageView? = null
    private var tvTitle: AppCompatTextView? = null
    private var btnSort: ImageButton? = null
    private var btnLayout: ImageButton? = null
    private var searchBarLayout: RelativeLayout? = null
    private var selectSearchLayout: RelativeLayout? = null
    /**
     * Readable from outside so callers can get the typed text, but only this view assigns the
     * reference.
     */
    var etSearch: AppCompatEditText? = null
      private set
    var etSelectSearch: AppCompatEditText? = null
      private set
    var ivClear: AppCompatImageView? = null
      private set
    private var ivClearSelect: AppCompatImageView? = null
    private var ivSearch: AppCompatImageView? = null
    private var ivMore: AppCompatImageView? = null
    private var cbSelectAll: AppCompatCheckBox? = null
    private var ivSearchIcon: AppCompatImageView? = null
    private var llAudioMode: LinearLayout? = null
    private var llVideoMode: LinearLayout? = null
    private var llCompactBar: LinearLayout? = null

    // state flags
    private var showSearchBar = false

    /**
     * When true, the back arrow cancels instead of opening search, the select-all checkbox shows
     * and the back icon is white.
     */
    private var selectMode = false

    /**
     * Pushed into the checkbox's checked state on each updateViews call.
     */
    private var selectAll = false

    private var showMore = false

    /**
     * Enables the magnifier that opens the select search field; it also shows the checkbox and
     * picks the white back icon.
     */
    private var showSearchIcon = false

    /**
     * Set only by tapping the search icon, never read from XML; while true, a back tap closes the
     * select search field.
     */
    private var searchOpen = false

    /**
     * Hides the title and back arrow, shows the compact bar and keeps the sort and layout buttons
     * visible.
     */
    private var compactMode = false

  private var listener: Listener? = null

    private lateinit var mContext: Context
  private var btnSettings: ImageButton? = null
  private var btnBack: ImageButton? = null
  /**
   * This initial true is overwritten in setup by the attribute, whose default is false, so without
   * the attribute the sort and layout buttons stay hidden unless compactMode is set.
   */
  private var showSortLayout = true ;//默认显示
  /**
   * Starts true, so the video button is highlighted on first draw; the two mode buttons flip it.
   */
  private var videoMode = true //默认是否是视频模式

  init {
      setup(context, attrs)
  }
    /**
     * Order matters: flags must be read before updateViews, and views must be bound before
     * applyVideoMode and updateViews, because those touch fields that are null until findViewById
     * runs.
     */
    private fun setup(context: Context, attrs: AttributeSet?) {
        mContext = context
        // read XML attrs
        val a = context.obtainStyledAttributes(attrs, R.styleable.TopBarView)
        showSortLayout = a.getBoolean(R.styleable.TopBarView_tbb_show_sort_layout, false)
        showSearchBar = a.getBoolean(R.styleable.TopBarView_tbb_show_search_bar, false)
        selectMode = a.getBoolean(R.styleable.TopBarView_tbb_select_mode, false)
        showMore = a.getBoolean(R.styleable.TopBarView_tbb_show_more, false)
        showSearchIcon = a.getBoolean(R.styleable.TopBarView_tbb_show_search_icon, false)
        compactMode = a.getBoolean(R.styleable.TopBarView_tbb_compact_mode, false)
        // The TypedArray must not be used after recycle, so all attributes are read first.
        a.recycle()

        // Passing this as root attaches the inflated children directly to this view, which is why
        // the findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.tll_top_bar_view, this)

        // bind views
        ivBack = findViewById(R.id.iv_back)
        tvTitle = findViewById(R.id.tv_title)
        btnSort = findViewById(R.id.btn_sort)
        btnLayout = findViewById(R.id.btn_layout)
        searchBarLayout = findViewById(R.id.search_bar)
        etSearch = findViewById(R.id.et_search)
        ivClear = findViewById(R.id.iv_clear)
        ivSearch = findViewById(R.id.iv_search)
        ivMore = findViewById(R.id.iv_more)
        cbSelectAll = findViewById(R.id.cb_select_all)
        // Colour selector so the checked and unchecked boxes are tinted differently.
        cbSelectAll?.buttonTintList =
            ResourcesCompat.getColorStateList(
              mContext.resources,
              R.color.selector_checkbox_btn_color,
              null
            )
        selectSearchLayout = findViewById(R.id.select_search_bar)
        etSelectSearch = findViewById(R.id.et_select_search)
        ivClearSelect = findViewById(R.id.iv_clear_select)
        ivSearchIcon = findViewById(R.id.iv_select_search_icon)
        llCompactBar = findViewById(R.id.ll_compact_bar)
        llVideoMode = findViewById(R.id.ll_video_mode)
        llAudioMode = findViewById(R.id.ll_audio_mode)

        btnSettings = findViewById(R.id.btn_settings)
        btnBack = findViewById(R.id.btn_back)


        // 应用
        applyVideoMode(videoMode)

        // initial state
        updateViews()

        // btnBack always reports onBackClick; ivBack's handler is set separately in updateViews
        // and depends on mode.
        btnBack?.setOnClickListener {
            listener?.onBackClick()
        }

            btnSettings?.setOnClickListener {
                listener?.onSettingsClick()
            }


        btnSort?.setOnClickListener {
            listener?.onSortClick()
        }

            btnLayout?.setOnClickListener {
                listener?.onLayoutClick()
            }


        ivSearch?.setOnClickListener {
            listener?.onSearchClick()
        }


        cbSelectAll?.setOnClickListener {
            listener?.onCheckboxClick()
        }
       // Each tap re-highlights video and notifies the listener, even if video was already
       // selected.
       llVideoMode?.setOnClickListener {
           //选择模式
           videoMode =true //默认是否是视频模式
           applyVideoMode(videoMode)
           listener?.onSelectModeClick()
       }

        //普通模式
        llAudioMode?.setOnClickListener {
            // videoMode is set before applyVideoMode so the highlight moves to the audio button
            // before onNormalModeClick fires.
            videoMode = false //默认是否是视频模式
            applyVideoMode(videoMode)
            listener?.onNormalModeClick()
        }


        // Only afterTextChanged acts: the clear icon hides for empty text, and the listener
        // receives the whole current text, so typing "ab" reports "a" and then "ab".
        etSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                ivClear?.visibility = if (s.isNullOrEmpty()) GONE else VISIBLE
                s?.let {
                   listener?.onSearchTextChanged(it.toString())
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // etSelectSearch
        etSelectSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                ivClearSelect?.visibility = if (s.isNullOrEmpty()) GONE else VISIBLE
                s?.let {
                    listener?.onSelectSearchTextChanged(it.toString())
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Clearing fires afterTextChanged, which hides the icon and reports "" to the listener, so
        // no separate clear callback is needed.
        ivClear?.setOnClickListener { etSearch?.text?.clear() }


        ivClearSelect?.setOnClickListener { etSelectSearch?.text?.clear() }


            ivMore?.setOnClickListener {
                listener?.onMoreClick()
            }

    }

    /**
     * Each call also reassigns the back and search-icon click listeners, replacing the previous
     * ones.
     */
    private fun updateViews() {
        // title visible unless search bar or compact mode
        tvTitle?.visibility = if ((!showSearchBar && !compactMode)) VISIBLE else GONE
        // sort/layout buttons shown with the sort layout or in compact mode
        ((showSortLayout || compactMode) as? Boolean)?.let {
            btnSort?.visibility = if (it) VISIBLE else GONE
        }
        ((showSortLayout || compactMode) as? Boolean)?.let {
            btnLayout?.visibility = if (it) VISIBLE else GONE
        }

        searchBarLayout?.visibility = if (showSearchBar) VISIBLE else GONE
        cbSelectAll?.visibility = if (selectMode || showSearchIcon) VISIBLE else GONE
        cbSelectAll?.isChecked = selectAll
        ivMore?.visibility = if (showMore) VISIBLE else GONE
        ivSearchIcon?.visibility = if (showSearchIcon) VISIBLE else GONE

        ivBack?.visibility = if (!compactMode) VISIBLE else GONE
        llCompactBar?.visibility = if (compactMode) VISIBLE else GONE

        if (showSearchIcon) {
            // Opening the select search hides the icon itself and the title and switches the back
            // icon to black. The keyboard request is posted 300 ms after focus is requested. The
            // hint is the search hint followed by the video label, lowercased in the default
            // locale.
            ivSearchIcon?.setOnClickListener { view ->
                searchOpen = true
                selectSearchLayout?.visibility = VISIBLE
                view.visibility = GONE
                ivBack?.setImageResource(R.drawable.tll_ic_top_bar_back_black)
                tvTitle?.visibility = GONE
                etSelectSearch?.apply {
                    requestFocus()
                    postDelayed({ KeyboardUtils.showKeyboard(context, this) }, 300)
                    this.customSelectionActionModeCallback
                    this.hint = "${mContext.getString(R.string.tll_top_bar_search_hint)} ${mContext.getString(R.string.tll_mode_video).lowercase(java.util.Locale.getDefault())}"
                }
            }
        }

        // Each updateViews call while showSearchBar is true focuses etSearch again and schedules
        // the keyboard again.
        if (showSearchBar) {
            etSearch?.apply {
                requestFocus()
                postDelayed({ KeyboardUtils.showKeyboard(context, this) }, 300)
                this.customSelectionActionModeCallback
                this.hint = "${mContext.getString(R.string.tll_top_bar_search_hint)} ${mContext.getString(R.string.tll_mode_video).lowercase(java.util.Locale.getDefault())}"
            }
        }

        // Priority order: select mode wins, then an open select search, otherwise
        // onSearchOpenClick.
        ivBack?.setOnClickListener {
            when {
                selectMode -> listener?.onCancel()
                // Closing undoes the opening steps. Clearing the text first reports "" through
                // onSelectSearchTextChanged, then the keyboard hides, then onCancel fires.
                searchOpen -> {
                    searchOpen = false
                    selectSearchLayout?.visibility = GONE
                    tvTitle?.visibility = VISIBLE
                    ivSearchIcon?.visibility = VISIBLE
                    etSelectSearch?.text?.clear()
                    ivBack?.setImageResource(R.drawable.tll_ic_top_bar_back_white)
                    KeyboardUtils.hideKeyboard(context, etSelectSearch)
                    listener?.onCancel()
                }
                else -> listener?.onSearchOpenClick()
            }
        }

        // White in select mode or when the search icon is enabled, black otherwise.
        ivBack?.setImageResource(
            if (selectMode || showSearchIcon) R.drawable.tll_ic_top_bar_back_white
            else R.drawable.tll_ic_top_bar_back_black
        )

    }

    /**
     * Exactly one of the two buttons gets the toggle background and tint, and the other is
     * cleared. This does not change videoMode, so callers can move the highlight without firing a
     * listener.
     */
    fun applyVideoMode(checkVideo: Boolean) {
       if (checkVideo){
           llVideoMode?.background = ResourcesCompat.getDrawable(mContext.resources, R.drawable.top_bar_custom_btn_toggle, null)
           llVideoMode?.backgroundTintList = ResourcesCompat.getColorStateList(mContext.resources, R.color.selector_sort_text_color,null)
           llAudioMode?.background = null
           llAudioMode?.backgroundTintList =null
       }else{
           llVideoMode?.background =null
           llVideoMode?.backgroundTintList =null
           llAudioMode?.background =ResourcesCompat.getDrawable(mContext.resources, R.drawable.top_bar_custom_btn_toggle, null)
           llAudioMode?.backgroundTintList = ResourcesCompat.getColorStateList(mContext.resources, R.color.selector_sort_text_color,null)
       }

    }

    fun clearListener(){
        listener = null
    }

    fun setListener(listener: TopBarView.Listener){
     this.listener = listener
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    interface Listener {
        fun onBackClick(){}
        fun onSettingsClick(){}
        fun onSortClick(){}
        fun onLayoutClick(){}
        fun onSearchClick(){}
        fun onCheckboxClick(){}
        fun onSearchOpenClick(){}
        /**
         * title carries the current search text, which may be empty after clearing.
         */
        fun onSearchTextChanged(title : String){}
        fun onSelectSearchTextChanged(title : String){}
        fun onSelectModeClick(){}
        fun onCancel(){}
        fun onNormalModeClick(){}
        fun onMoreClick(){}
    }
    /**
     * Replaces only the icon; visibility is still governed by showSortLayout and compactMode.
     */
    fun setLayoutImageDrawable(drawable: Drawable?) {
        btnLayout?.setImageDrawable(drawable)
    }
    fun setSortImageDrawable(drawable: Drawable?) {
        btnSort?.setImageDrawable(drawable)
    }
    /** Shows the search field in place of the title. */
    fun showSearchBar() {
        showSearchBar = true
        updateViews()
    }

    /**
     * Hides the field but leaves its text as it was.
     */
    fun hideSearchBar() {
        showSearchBar = false
        updateViews()
    }

    fun setTitle(title: String) {
        tvTitle?.setText(title)
    }

    /**
     * Resets every other flag so that only select mode applies. The select search bar is hidden
     * directly because updateViews never hides it.
     */
    fun enterSelectMode() {
        searchOpen = false
        selectSearchLayout?.visibility = GONE
        showSearchBar = false
        selectMode = true
        showMore = false
        showSortLayout = false
        showSearchIcon = false
        compactMode = false
        updateViews()
    }

    /**
     * Compact-only state: the title, back arrow and checkbox are hidden, and the compact bar and
     * sort/layout buttons are shown.
     */
    fun showDetailMode() {
        searchOpen = false
        selectSearchLayout?.visibility = GONE
        showSearchBar = false
        selectMode = false
        showMore = false
        showSortLayout = false
        showSearchIcon = false
        compactMode = true
        updateViews()
    }
}
