/*
 * Base for data-bound dialogs: a subclass passes a layout id, overrides hooks and window
 * properties, and the lifecycle applies them. onCreateView inflates the binding and runs initView,
 * onBindingReady and initData; onViewCreated sets the cancel rules and installs this fragment as
 * the key listener. onStart sizes and places the window from the open properties, and onResume
 * fires onFirstShow once per created view. onDestroyView unbinds and resets that flag.
 */
package app.ui.base

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import app.util.ScreenUtils

import com.welrorel.baselib.widget.listener.DialogLifecycleCallback

abstract class BaseDialogFragment<BD : ViewDataBinding>(private val layoutId: Int) : DialogFragment(),
    DialogInterface.OnKeyListener {

    private var mBinding: BD? = null
    val classTag: String = javaClass.simpleName
    /**
     * Reset in onDestroyView, so a recreated view gets onFirstShow again.
     */
    private var initialized = false

    /**
     * Set in onAttach; reading hostContext or windowWidth before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
        private set

    val hostContext: Context
        get() = mContext

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            val ft = manager.beginTransaction()
            ft.add(this, tag).commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        initialized = false
        mBinding?.let {
            it.unbind()
            mBinding = null
        }
    }

    private var dismissCallback: DialogLifecycleCallback? = null

    private fun <T : ViewDataBinding> inflateBinding(
        inflater: LayoutInflater,
        layoutId: Int,
        container: ViewGroup?
    ): T {
        return DataBindingUtil.inflate<T>(inflater, layoutId, container, false).apply {
            // Layout bindings then follow the view lifecycle, which already exists while
            // onCreateView runs.
            setLifecycleOwner(viewLifecycleOwner)
        }
    }

    override fun onResume() {
        super.onResume()
        // onFirstShow runs once per created view, on the first onResume where isHidden is false.
        if (!initialized && !isHidden) {
            initialized = true
            onFirstShow()
        }
    }

    /** 视图创建后首次 onResume 且未隐藏时调用 */
    open fun onFirstShow() {
    }

    /** 初始化视图 */
    abstract fun initView()

    /** 在 initView 之后调用 */
    open fun onBindingReady() {

    }

    open fun initData() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Requested before the content view is set, as requestWindowFeature requires.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Hooks run in this order: initView, onBindingReady, initData. All of them run before the
        // root view is returned, so they can use binding.
        mBinding = inflateBinding(inflater, layoutId, container)
        initView()
        onBindingReady()

        initData()

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, after the superclass handling.
        dismissCallback?.onDismiss()
    }


    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        // A transparent window background lets the layout draw its own shape; animations are set
        // only for a positive resource id.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (animationRes > 0) window.setWindowAnimations(animationRes)
        val params = window.attributes
        // Example: on a 1080 px wide screen the default windowWidth is (1080 * 0.85).toInt() =
        // 918.
        params.width = windowWidth
        params.height = getWindowHeight()
        params.y = yOffset
        params.dimAmount = dimAmount
        params.gravity = gravity
        window.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.apply {
            window?.decorView?.setPadding(0, 0, 0, 0)
            setCancelable(isDialogCancelable)
            setCanceledOnTouchOutside(isCanceledOnTouchOutside)
            // Back presses then pass through onKey below.
            setOnKeyListener(this@BaseDialogFragment)
        }
    }

    /**
     * By default this follows DialogFragment's isCancelable, which also decides whether onKey
     * dismisses.
     */
    open val isDialogCancelable: Boolean
        get() = isCancelable
    open val isCanceledOnTouchOutside: Boolean = false
    open val animationRes: Int = 0
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, when
     * mBinding is null.
     */
    val binding: BD
        get() = mBinding!!
    open val dimAmount: Float = 0.6f
    open val gravity: Int = Gravity.CENTER
    open fun getWindowHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    /** 对话框 Y 轴偏移，正值向下，负值向上 */
    open val yOffset: Int = 0
    open val windowWidth: Int
        get() = (ScreenUtils.getRealScreenWidth(mContext) * 0.85).toInt()

    fun isDialogShowing(): Boolean {
        return dialog?.isShowing == true
    }

    /**
     * 设置对话框关闭时的回调
     */
    fun setDismissCallback(callback: DialogLifecycleCallback?) {
        dismissCallback = callback
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back ACTION_DOWN is consumed, and only while cancelable; it dismisses the
        // dialog. All other events return false for default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (isDialogCancelable) {
                    dismiss()
                    return true
                }
            }
        }
        return false
    }
}
