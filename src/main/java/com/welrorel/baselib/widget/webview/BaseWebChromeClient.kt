package com.welrorel.baselib.widget.webview

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

/** Moves the progress bar with the page's load progress and hides it at 100. */
open class BaseWebChromeClient(private val progressBar: ProgressBar? = null) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progressBar?.apply {
            progress = newProgress
            visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
        }
    }
}
