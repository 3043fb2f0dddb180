/*
 * Base for data-bound fragments that log lifecycle steps and turn network Result values into
 * loading dialogs, toasts and failure reports. onAttach stores the context, then calls
 * onAttachContext; onCreateView inflates the binding and runs initView, initData and onViewReady
 * in that order. onResume fires onFirstVisible once per created view. onDestroyView cancels the
 * loading dialog, calls onCleanupViews, then unbinds, so binding is valid only between
 * onCreateView and onDestroyView.
 */
package app.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import app.errormsg.ErrorMessages
import app.util.AppLog

import com.welrorel.baselib.app.BaseApplication
import com.welrorel.baselib.http.model.Result
import com.welrorel.baselib.ui.activity.BaseActivity
import com.welrorel.baselib.widget.LoadingDialog
import com.welrorel.baselib.widget.toast.shortToast

abstract class BaseFragment<BD : ViewDataBinding>(private val layoutId: Int) : Fragment() {

    private var mBinding: BD? = null
    val classTag: String = javaClass.simpleName

    /**
     * Reset in onDestroyView, so a recreated view triggers onFirstVisible again.
     */
    private var initialized = false

    /**
     * Reading safeContext, or calling handleResult, before onAttach throws
     * UninitializedPropertyAccessException.
     */
    open lateinit var mContext: Context

    val safeContext: Context
        get() = mContext

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppLog.info("FragmentLifecycleCallbacks", "$classTag -> onAttach")
        mContext = context
        onAttachContext()
    }

    /** Called in onAttach once mContext (safeContext) is set. */
    open fun onAttachContext() {
    }

    private fun <T : ViewDataBinding> inflateBinding(
        inflater: LayoutInflater,
        layoutId: Int,
        container: ViewGroup?
    ): T {
        return DataBindingUtil.inflate<T>(inflater, layoutId, container, false).apply {
            setLifecycleOwner(viewLifecycleOwner)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.info("FragmentLifecycleCallbacks", "$classTag -> onDestroy")
    }

    override fun onDestroyView() {
        AppLog.info("FragmentLifecycleCallbacks", "$classTag -> onDestroyView")
        LoadingDialog.cancel()
        // Called before unbinding, so onCleanupViews still sees a live binding.
        onCleanupViews()
        super.onDestroyView()
        initialized = false
        mBinding?.let {
            it.unbind()
            mBinding = null
        }
    }

    override fun onResume() {
        AppLog.info("FragmentLifecycleCallbacks", "$classTag -> onResume")
        super.onResume()

        // onFirstVisible runs once per created view, on the first onResume where isHidden is false.
        if (!initialized && !isHidden) {
            initialized = true
            onFirstVisible()
        }
    }

    /** 视图创建后首次 onResume 且未隐藏时调用 */
    open fun onFirstVisible() {
    }

    /** 初始化视图 */
    abstract fun initView()

    /** 初始化数据 */
    open fun initData() {
    }

    /** 在 initView、initData 之后调用，此时 binding 可用 */
    open fun onViewReady() {
    }

    /** 当视图销毁 (onDestroyView) 时调用 */
    open fun onCleanupViews() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLog.info("FragmentLifecycleCallbacks", "$classTag -> onCreateView")
        mBinding = inflateBinding(inflater, layoutId, container)

        initView()
        initData()
        onViewReady()
        return binding.root
    }

    open val binding: BD
        get() = mBinding!!

    /**
     * Returns result.data only for Success; Loading, BizError, Exception and any other subtype
     * return null.
     */
    fun <T> handleResult(
        result: Result<T>,
        loadingMessage: String? = null,
        isCancelable: Boolean = true,
        showSuccessToast: Boolean = false,
        showErrorToast: Boolean = true,
        showExceptionToast: Boolean = true
    ): T? {
        when (result) {
            is Result.Loading -> {
                // Loading shows the dialog and leaves it up; every other branch cancels it.
                LoadingDialog.show(mContext, loadingMessage, isCancelable)
            }

            is Result.Success -> {
                LoadingDialog.cancel()
                if (showSuccessToast) {
                    result.msg.shortToast()
                }
                return result.data
            }

            is Result.BizError -> {
                LoadingDialog.cancel()
                if (showErrorToast) {
                    result.msg.shortToast()
                }

                // A BizError always reports to onRequestFailed, whatever showErrorToast says.
                BaseApplication.instance.onRequestFailed()
            }

            is Result.Exception -> {
                LoadingDialog.cancel()
                if (showExceptionToast) {
                    ErrorMessages.getErrorMessage(mContext, result.t).shortToast()
                }

                // An Exception with a null t may still toast, but it reports no failure.
                if (result.t != null) {
                    BaseApplication.instance.onRequestFailed()
                }
            }

            else -> {
                LoadingDialog.cancel()
            }
        }
        return null
    }

    /**
     * Hides the system bars when the host is a BaseActivity; other hosts are left unchanged.
     */
    fun showActivityLoading() {
        val act = mContext
        if (act is BaseActivity<*>) {
            act.hideSystemBars()
        }
    }

    fun hideActivityLoading() {
        val act = mContext
        (act as? BaseActivity<*>)?.showSystemBars()
    }
}
