/*
 * Shows a web page under a progress toolbar, with the title and URL taken from intent extras.
 * start packs both extras. initView hides the toolbar when no title was passed and installs a
 * client that intercepts helpcenter scheme links. initData passes the URL through
 * ServerConfig.pageUrl before loading it.
 */
package com.welrorel.ancel.mobile.ui.help

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.welrorel.baselib.ui.activity.BaseWebActivity
import com.welrorel.baselib.widget.webview.BaseWebViewClient
import app.databinding.ProgressToolbarBinding
import res.Colors
import app.util.AppLog
import server.ServerConfig

class AncelWebActivity : BaseWebActivity<ProgressToolbarBinding>() {

    companion object {
        private const val TAG = "AncelWebActivity"

        /**
         * Either value may be null; a null title later hides the toolbar, and a null url is still
         * handed to ServerConfig.pageUrl.
         */
        fun start(ctx: Context, title: String?, url: String?) {
            ctx.startActivity(Intent(ctx, AncelWebActivity::class.java).apply {
                putExtra("title", title)
                putExtra("url", url)
            })
        }
    }

    override fun getProgressBar(): ProgressBar = binding.progressBar

    override fun createBinding(layoutInflater: LayoutInflater): ProgressToolbarBinding {
        return ProgressToolbarBinding.inflate(layoutInflater)
    }

    override fun initData() {
        loadUrl(ServerConfig.pageUrl(intent.getStringExtra("url")))
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val binding = binding
        val title = intent.getStringExtra("title")
        if (title == null) {
            binding.toolbar.visibility = View.GONE
        } else {
            binding.toolbar.setTitleText(title)
        }
        // Replaces the client the base class set, passing the same progress bar so loading
        // progress still shows; if getWebView returns null, no client is installed.
        getWebView()?.webViewClient = HelpCenterWebViewClient(this, getProgressBar())
    }

    override fun initListener() {
    }

    override fun getBackgroundColor(): Int {
        return ContextCompat.getColor(this, Colors.webBackground)
    }

    override fun getContainer(): FrameLayout {
        return binding.container
    }

    class HelpCenterWebViewClient(private val context: Context, progressBar: ProgressBar? = null) :
        BaseWebViewClient(progressBar) {

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            request?.url?.let { uri ->
                val url = uri.toString()
                val parse = Uri.parse(url)
                val scheme = parse.scheme
                val host = parse.authority
                AppLog.debug(TAG, "shouldOverrideUrlLoading: url = $url")

                // helpcenter:// links are handled here; helpcenter://back closes the page
                if (scheme == "helpcenter") {
                    // The page only closes when the client was built with an Activity context;
                    // otherwise the link is still swallowed.
                    if (host == "back") {
                        (context as? Activity)?.finish()
                    }
                    return true
                }
            }

            // Links with other schemes, or a null request or URL, fall back to the base client's
            // decision.
            return super.shouldOverrideUrlLoading(view, request)
        }
    }


}
