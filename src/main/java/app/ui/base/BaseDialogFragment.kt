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

    private var binding: BD? = null
    val classTag: String = javaClass.simpleName
    private var initialized = false

    lateinit var mContext: Context
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * If the superclass call throws, this fragment is instead added with the same tag through a
     * new transaction on the same manager.
     */
    override fun M3(manager: FragmentManager, tag: String?) {
        try {
            super.M3(manager, tag)
        } catch (e: Exception) {
            val ft = manager.beginTransaction()
            ft.add(this, tag).j()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so onFirstShow runs again when the view is recreated.
        initialized = false
        binding?.let {
            it.O()
            binding = null
        }
    }

    private var dismissCallback: DialogLifecycleCallback? = null

    private fun <T : ViewDataBinding> inflateBinding(
        inflater: LayoutInflater,
        layoutId: Int,
        container: ViewGroup?
    ): T {
        return DataBindingUtil.inflate<T>(inflater, layoutId, container, false).apply {
            L(K1())
        }
    }

    override fun onResume() {
        super.onResume()
        // onFirstShow runs once per created view, on the first onResume where R1() is false.
        if (!initialized && !R1()) {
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
        // A window feature has to be requested before the dialog gets its content view, so this
        // comes before inflation.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Hooks run in this order: initView, onBindingReady, initData. All of them run before the
        // root view is returned, so they can use getBinding().
        binding = inflateBinding(inflater, layoutId, container)
        initView()
        onBindingReady()

        initData()

        return getBinding().root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.onDismiss()
    }


    override fun C2() {
        super.C2()
        // Without a dialog window, none of the layout overrides below are applied.
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A value of 0 or less keeps the window's default animations.
        if (animationRes > 0) window.setWindowAnimations(animationRes)
        val params = window.attributes
        params.width = windowWidth
        params.height = windowHeight
        params.y = yOffset
        params.dimAmount = dimAmount
        params.gravity = gravity
        window.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.apply {
            window?.decorView?.setPadding(0, 0, 0, 0)
            // onKey also checks isDialogCancelable, so BACK is handled the same way here and
            // there.
            setCancelable(isDialogCancelable)
            setCanceledOnTouchOutside(isCanceledOnTouchOutside)
            setOnKeyListener(this@BaseDialogFragment)
        }
    }

    open val isDialogCancelable: Boolean = true
    open val isCanceledOnTouchOutside: Boolean = false
    open val animationRes: Int = 0
    /**
     * Throws before onCreateView and after onDestroyView.
     */
    fun getBinding(): BD {
        return binding!!
    }
    open val dimAmount: Float = 0.6f
    open val gravity: Int = Gravity.CENTER
    open val windowHeight: Int = WindowManager.LayoutParams.WRAP_CONTENT

    /** 对话框 Y 轴偏移，正值向下，负值向上 */
    open val yOffset: Int = 0
    /**
     * mContext is set in onAttach, so reading this earlier throws. For example, a real screen
     * width of 1080 px gives 918.
     */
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

    /**
     * Only a BACK key-down is consumed, and only when isDialogCancelable. Every other event,
     * including BACK key-up, returns false.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (isDialogCancelable) {
                    C3()
                    return true
                }
            }
        }
        return false
    }
}
