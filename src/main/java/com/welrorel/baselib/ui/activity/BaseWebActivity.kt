/*
 * Base screen that hosts a WebView created in code inside a container supplied by the subclass.
 * initView creates the view, styles it, applies the settings and clients, and adds it to the
 * container at full size. Lifecycle overrides pause and resume the view, send back presses to page
 * history first, and on destroy clear, detach and destroy it. Internal uses go through the open
 * getWebView, so a subclass that overrides it changes which view is driven.
 */
package com.welrorel.baselib.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import app.util.AppLog
import app.util.ValidateUtils
import com.welrorel.baselib.widget.webview.BaseWebChromeClient
import com.welrorel.baselib.widget.webview.BaseWebViewClient

abstract class BaseWebActivity<VB : ViewBinding> : BaseActivity<VB>() {

    /**
     * Set in initView and cleared in onDestroy; it is null outside that span.
     */
    private var webView: WebView? = null

    private fun initWebClient() {
        getWebView()?.run {
            // Both clients get the same progress bar, which may be null.
            webViewClient = BaseWebViewClient(getProgressBar())
            webChromeClient = BaseWebChromeClient(getProgressBar())
        }
    }

    /**
     * Suppresses the lint warning about enabling JavaScript in the next method.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSettings() {
        getWebView()?.run {
            settings?.run {
                javaScriptEnabled = true//支持js
                javaScriptCanOpenWindowsAutomatically = true//js能够打开新窗口
                useWideViewPort = true//将图片调整到适合webview的大小
                loadWithOverviewMode = true//缩放至屏幕的大小
                //缩放操作
                setSupportZoom(true)//支持缩放，默认为true,是下面那个的前提
                builtInZoomControls = true//设置内置的缩放控件，若为false，则该webview不可缩放
                displayZoomControls = false//隐藏原生的缩放控件
                blockNetworkImage = true//图片网络资源阻塞
                databaseEnabled = true
                domStorageEnabled = true//是否存储DOM
                // Cached content is used whenever it exists, even if it is stale, and the network
                // is used only when it does not.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK//优先使用缓存
            }
        }
    }

    abstract fun getProgressBar(): ProgressBar?

    abstract fun getBackgroundColor(): Int

    /**
     * Called from initView after the binding is set, so it must return a view from the inflated
     * layout.
     */
    abstract fun getContainer(): FrameLayout

    open fun getWebView(): WebView? = webView

    /**
     * Only URLs that ValidateUtils accepts as http are loaded. Anything else loads blank inline
     * HTML, so the page is cleared rather than left showing old content.
     */
    fun loadUrl(url: String?) {
        if (ValidateUtils.isHttpUrl(url)) {
            AppLog.debug(className, "loadUrl: url = $url")
            // The non-null assertion depends on isHttpUrl rejecting null.
            getWebView()?.loadUrl(url!!)
        } else {
            getWebView()?.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null)
        }
    }

    open fun setWebView(webView: WebView?) {
        this.webView = webView
    }

    override fun initView(savedInstanceState: Bundle?) {
        // This replaces the base initView, so a subclass that overrides it must call super or no
        // WebView is created.
        setWebView(WebView(this))
        getWebView()?.run {
            //设置滚动条
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            setBackgroundColor(getBackgroundColor())
        }
        initWebSettings()
        initWebClient()
        // -1 is MATCH_PARENT, so the WebView fills the container in both directions.
        getContainer().addView(getWebView(), FrameLayout.LayoutParams(-1, -1))
    }

    override fun onDestroy() {
        // super runs first, so the base class's dialog cancel and releaseResources happen while
        // the WebView is still attached.
        super.onDestroy()
        if (getWebView() != null) {
            getWebView()?.run {
                loadDataWithBaseURL(null, "", "text/html", "UTF-8", null)
                clearHistory()
                // 关键：从父布局移除 WebView
                getContainer().removeView(this)
                // 销毁 WebView 内部资源
                destroy()
            }
            // Afterwards the default getWebView returns null, so later key events, pause and
            // resume calls skip the view.
            setWebView(null)
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back returns true and is consumed only when the page has history. Otherwise it falls to
        // the default handling, which finishes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            //webview 回退
            if (event?.action == KeyEvent.ACTION_DOWN) {
                getWebView()?.run {
                    if (canGoBack()) {
                        getWebView()?.goBack()//返回上个页面
                        return true
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the WebView's processing along with the activity, and onResume restarts it.
        getWebView()?.onPause()
    }

    override fun onResume() {
        super.onResume()
        getWebView()?.onResume()
    }
}
