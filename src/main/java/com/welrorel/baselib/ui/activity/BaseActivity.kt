/*
 * Base screen that builds its content from a view binding and maps request results to a shared
 * loading dialog and toasts. It wraps the base context through LanguageManager. onCreate runs a
 * fixed sequence: it creates the insets controller, creates the binding, sets the binding root as
 * the content view, then calls initView, initData and initListener. onDestroy cancels the app-wide
 * loading dialog and then calls releaseResources.
 */
package com.welrorel.baselib.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import app.errormsg.ErrorMessages
import app.language.LanguageManager
import com.welrorel.baselib.app.BaseApplication
import com.welrorel.baselib.http.model.Result
import com.welrorel.baselib.widget.LoadingDialog
import com.welrorel.baselib.widget.toast.shortToast

/**
 * activity基类
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    /**
     * Assigned only in onCreate, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
        private set
    /**
     * Taken from the runtime class, so each subclass gets its own simple name; BaseWebActivity
     * uses it as its log tag.
     */
    val className: String = this.javaClass.simpleName
    /**
     * Null until onCreate runs, so showSystemBars and hideSystemBars do nothing before then.
     */
    private var insetsController: WindowInsetsControllerCompat? = null

    /**
     * 当前activity是否是活着的，没被销毁
     */
    fun isAlive(): Boolean = !(isFinishing || isDestroyed)

    /**
     * Called once in onCreate before setContentView; the root of the returned binding becomes the
     * whole content view.
     */
    abstract fun createBinding(inflater: LayoutInflater): VB

    /**
     * Runs after setContentView, so binding views are ready; savedInstanceState is null on a fresh
     * launch.
     */
    abstract fun initView(savedInstanceState: Bundle?)

    open fun releaseResources() {}

    open fun initListener() {}

    open fun initData() {}

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase?.let { LanguageManager.wrapContext(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化控制器
        insetsController = WindowInsetsControllerCompat(window, window.decorView)
        // The binding must exist before setContentView, and initView, initData and initListener
        // all rely on both being set.
        binding = createBinding(layoutInflater)
        setContentView(binding.root)
        initView(savedInstanceState)
        initData()
        initListener()
    }

    override fun onDestroy() {
        // LoadingDialog is a single app-wide object, so a dialog this screen opened is cancelled
        // before the window goes away.
        LoadingDialog.cancel()
        releaseResources()
        super.onDestroy()
    }

    fun <T> handleResult(
        result: Result<T>,
        message: String?=null,
        cancelable: Boolean = true,
        showSuccessToast: Boolean = false,
        showBizErrorToast: Boolean = true,
        showExceptionToast: Boolean = true
    ): T? {
        // Loading shows or updates the dialog and falls through to return null; every other branch
        // cancels the dialog first.
        when (result) {
            is Result.Loading -> {
                LoadingDialog.show(this, message, cancelable)
            }
            is Result.Success -> {
                LoadingDialog.cancel()
                if (showSuccessToast) shortToast(result.msg)
                return result.data
            }
            is Result.BizError -> {
                LoadingDialog.cancel()
                if (showBizErrorToast) shortToast(result.msg)
                BaseApplication.getInstance().onRequestError()
            }

            is Result.Exception -> {
                LoadingDialog.cancel()
                if (showExceptionToast) shortToast(ErrorMessages.getErrorMessage(this, result.t))
                // The toast is shown even when the throwable is null, but the application is
                // notified only when one exists.
                if (result.t != null) {
                    BaseApplication.getInstance().onRequestError()
                }
            }
            else -> LoadingDialog.cancel()
        }
        // Null for every state except Success, so a Success carrying null data looks the same to
        // the caller as a failure.
        return null
    }

    /**
     * handleResult for a list screen: the loading dialog shows only for the first page, and a
     * business error is toasted only while rows are shown (an empty list shows it in its place).
     */
    fun <T> parseResult(result: Result<T>, isFirstPage: Boolean, isEmptyData: Boolean): T? {
        // For example, Loading on page 2 returns null with no dialog, while Success on page 2
        // still goes through handleResult and cancels any dialog.
        if (result is Result.Loading && !isFirstPage) return null
        return handleResult(result, showBizErrorToast = !isEmptyData)
    }

    fun showSystemBars() {
        insetsController?.show(WindowInsetsCompat.Type.systemBars())
    }

    fun hideSystemBars() {
        insetsController?.hide(WindowInsetsCompat.Type.systemBars())
    }
}
