/*
 * Hosts a subclass's layout in a rounded, shadowless CardView that becomes the dialog's root view.
 * onCreateView configures the window (no padding, full width, wrap height, gravity, optional
 * animation), inflates getLayoutRes() into the card and keeps the result in contentView.
 * onViewCreated then runs bindViews, onContentViewCreated, setupListeners, onViewsReady and the
 * view-created listener in that order. onStart then narrows the window to 90% of the screen width.
 */
package app.dialog

import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment

/**
 * 带圆角CardView的Dialog基类
 * 通过CardView实现圆角效果
 */
abstract class CardDialogFragment : DialogFragment() {

    /**
     * Assigned only in onCreateView, so it is null before the view exists; subclasses read it in
     * bindViews to look up their own views.
     */
    protected var contentView: View? = null
        private set

    /**
     * 获取布局资源ID
     * 子类必须实现
     */
    abstract fun getLayoutRes(): Int

    /**
     * 获取Dialog的重力位置（默认居中）
     * 子类可覆写
     */
    protected open fun getGravity(): Int = Gravity.CENTER

    /**
     * 获取动画资源ID（默认无动画）
     * 子类可覆写
     */
    @StyleRes
    protected open fun getAnimationStyle(): Int = 0

    /**
     * Invoked last in onViewCreated, after views are bound and listeners set; it must be assigned
     * before the view is created or it never fires.
     */
    private var onViewCreatedListener: ((CardDialogFragment) -> Unit)? = null
    private var onDismissListener: ((CardDialogFragment) -> Unit)? = null

    private var cardView: CardView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 移除默认标题栏
        requireDialog().requestWindowFeature(1)

        // 清理 window 默认 padding
        val window = requireDialog().window
        window?.decorView?.setPadding(0, 0, 0, 0)
        
        // 设置窗口宽高与重力位置
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params?.gravity = getGravity()
        
        // 设置动画
        if (getAnimationStyle() != 0) {
            params?.windowAnimations = getAnimationStyle()
        }
        
        // The attributes are edited on the object read from the window and then assigned back,
        // which is what makes the window apply the new size, gravity and animation.
        window?.attributes = params

        // 设置Dialog背景为透明
        window?.setBackgroundDrawable(ColorDrawable())

        // 创建CardView并设置圆角
        cardView = CardView(requireContext()).apply {
            // 设置CardView参数
            cardElevation = 0f // 不设置阴影
            
            // 20dp converted to pixels with the system display density, e.g. a density of 2.0
            // gives a 40px corner radius.
            radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                Resources.getSystem().displayMetrics
            )
            setCardBackgroundColor(Color.TRANSPARENT)
        }

        // 加载内容布局并添加到CardView中
        contentView = inflater.inflate(getLayoutRes(), container, false)
        cardView!!.addView(contentView)

        return cardView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke(this)
    }

    /**
     * Runs after super.onStart has shown the dialog, so the width set here replaces the
     * MATCH_PARENT width from onCreateView.
     */
    override fun onStart() {
        super.onStart()
        applyDialogWidth()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews comes first so that every later hook and the external listener can use the
        // views a subclass looked up.
        bindViews()
        contentView?.let { onContentViewCreated(it) }
        setupListeners()
        onViewsReady()
        onViewCreatedListener?.invoke(this)
    }

    /**
     * 绑定视图
     * 子类实现
     */
    protected open fun bindViews() {}

    /**
     * 内容布局创建完成
     * 默认不做处理
     */
    protected open fun onContentViewCreated(containerView: View) {}

    /**
     * 视图绑定和监听器设置完成
     * 子类可覆写此方法进行额外的视图状态更新
     */
    protected open fun onViewsReady() {}

    /**
     * 设置监听器
     * 子类实现
     */
    protected open fun setupListeners() {}

    /**
     * 设置ViewCreated监听器
     */
    fun setOnViewCreatedListener(listener: (CardDialogFragment) -> Unit) = this.apply {
        onViewCreatedListener = listener
    }

    /**
     * 设置窗口宽度（默认屏幕宽度的90%）
     * 子类可覆写
     */
    protected open fun applyDialogWidth() {
        // Example: a 1080px wide display gives a 972px window; if the fragment has no activity or
        // dialog, the exception is printed and the window keeps its earlier size.
        try {
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            val width = (metrics.widthPixels * 0.9).toInt()
            requireDialog().window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
