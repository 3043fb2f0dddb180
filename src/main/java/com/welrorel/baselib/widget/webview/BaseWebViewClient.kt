package com.welrorel.baselib.widget.webview

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/** Shows the progress bar while a page loads and hides it when the page has finished. */
open class BaseWebViewClient(private val progressBar: ProgressBar? = null) : WebViewClient() {

    protected val TAG: String = "BaseWebViewClient"

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        progressBar?.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        progressBar?.visibility = View.GONE
    }
}
