/*
 * Shows a refreshable list of app version log entries and opens a tapped entry in
 * MessageDetailActivity. initData asks the view model to load the logs, and the pull-to-refresh
 * listener calls initData again. initListener observes the view model's result, switches between
 * the list and an empty-content view, and then stops the refresh spinner. The adapter is shared by
 * the list, the click listener and the observer, so a clicked position indexes the list the
 * observer last supplied.
 */
package com.welrorel.ancel.mobile.ui.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AppVersionLogAdapter
import app.databinding.ToolbarRefreshListBinding
import app.res2.ColorIds
import app.res2.ImageIds
import app.res2.StringIds
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.welrorel.ancel.mobile.viewmodel.MessageViewModel
import com.welrorel.baselib.widget.decoration.DividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MessageCenterActivity : Hilt_MessageCenterActivity<ToolbarRefreshListBinding>() {
    private val viewModel by viewModels<MessageViewModel>()
    /**
     * This lazy value has no synchronization, and it is only read here from view setup, click and
     * observer callbacks.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { AppVersionLogAdapter() }
    /**
     * Looks up the tapped item by its adapter position and passes it to the detail screen.
     */
    private val cl = OnItemClickListener { _, _, i ->
        MessageDetailActivity.launch(this, adapter.getItem(i))
    }

    override fun createBinding(layoutInflater: LayoutInflater) = ToolbarRefreshListBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        with(binding) {
            refreshLayout.setColorSchemeResources(ColorIds.refreshColor)
            // Each pull-to-refresh reruns the same load as initData, and the observer below turns
            // the spinner off.
            refreshLayout.setOnRefreshListener { initData() }
            iconImage.setImageResource(ImageIds.toolbarIcon)
            titleText.setText(getText(StringIds.messageCenterTitle))
            recyclerView.layoutManager = LinearLayoutManager(this@MessageCenterActivity, RecyclerView.VERTICAL, false)
            recyclerView.addItemDecoration(DividerItemDecoration(this@MessageCenterActivity,true))
            adapter.setOnItemClickListener(cl)
            recyclerView.adapter = adapter
        }
    }

    override fun initData() = viewModel.appVersionLog()

    override fun initListener() {
        // If handleResult yields null, the views keep their current state, but the spinner below
        // is still stopped.
        viewModel.appVersionLogs.observe(this) {
            handleResult(it)?.also { logs ->
                if (logs.isEmpty()) {
                    binding.recyclerView.visibility = View.GONE
                    binding.contentLayout.visibility = View.VISIBLE
                } else {
                    binding.contentLayout.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                    adapter.setList(logs)
                }
            }

            // This runs for every emission, whether or not it carried data, so a refresh is always
            // ended once a result arrives.
            if (binding.refreshLayout.isRefreshing) {
                binding.refreshLayout.isRefreshing = false
            }
        }
    }
}
