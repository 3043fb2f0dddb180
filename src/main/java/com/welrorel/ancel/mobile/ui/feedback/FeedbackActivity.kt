/*
 * Shows the stored feedback list with a per-row send action and a checkable mode for deleting
 * several entries. initData starts the list query and registers the send-result callback, initView
 * builds the adapter and wires the edit, select-all, cancel and delete controls, and initListener
 * reacts to list, delete and removal updates from the view model. selectedIds is shared by item
 * clicks, select-all, cancel, delete and removal, keyed by adapter position. A send keeps its row
 * position in pendingPosition until the launched screen returns.
 */
package com.welrorel.ancel.mobile.ui.feedback

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrorel.ancel.mobile.channel.AppChannel
import com.welrorel.ancel.mobile.ui.diag.SendFeedbackActivity
import com.welrorel.ancel.mobile.viewmodel.FeedbackViewModel
import com.welrorel.baselib.http.model.Result
import com.welrorel.baselib.ui.activity.BaseActivity
import com.welrorel.baselib.widget.decoration.DividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import adapter.FeedbackAdapter
import feedback.FeedbackManager
import app.databinding.RecyclerToolbarBinding2
import res.ViewIds
import res.Strings
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.util.SizeUtils
import com.welrorel.baselib.widget.decoration.SpaceItemDecoration

@AndroidEntryPoint
class FeedbackActivity : Hilt_FeedbackActivity<RecyclerToolbarBinding2>() {
    private val viewModel: FeedbackViewModel by viewModels()

    private lateinit var feedbackMgr: FeedbackManager
    private lateinit var feedbackListAdapter: FeedbackAdapter

    private var sendLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * -1 means no send is in flight; the send button sets it and the result callback consumes and
     * resets it.
     */
    private var pendingPosition: Int = -1

    /**
     * Maps adapter position to feedback id; 10 is only the initial capacity. The whole map is
     * handed to deleteFeedback, and removals from deleteProgress drop keys again.
     */
    private val selectedIds = SparseIntArray(10)

    private val itemClickListener =
        OnItemClickListener { _, _, position ->
            if (feedbackListAdapter.isCheckable()) {
                val bean = feedbackListAdapter.getItem(position)
                val selected = !bean.isSelected
                bean.isSelected = selected
                // Passes a payload instead of requesting a full rebind of the row.
                feedbackListAdapter.notifyItemChanged(position, 1)
                if (selected) {
                    selectedIds.put(position, bean.id)
                } else {
                    selectedIds.delete(position)
                }
                // The select-all icon mirrors whether every row is selected, e.g. 3 of 3 turns it
                // on, and deselecting one gives 2 != 3 and turns it off.
                binding.settingsIcon.isSelected =
                    selectedIds.size() == feedbackListAdapter.data.size
            }
        }

    private val childClickListener =
        OnItemChildClickListener { _, view, position ->
            val id = view.id
            when (id) {
                ViewIds.sendButton -> {
                    // 发送
                    pendingPosition = position
                    val intent = Intent(this, SendFeedbackActivity::class.java)
                    val item = feedbackListAdapter.getItem(position)
                    intent.putExtra("feedback_id", item.id)
                    sendLauncher?.launch(intent)
                }
            }
        }

    override fun createBinding(layoutInflater: LayoutInflater): RecyclerToolbarBinding2 =
        RecyclerToolbarBinding2.inflate(layoutInflater)

    override fun initData() {
        feedbackMgr = FeedbackManager.getInstance(this)
        viewModel.queryFeedbackList(feedbackMgr)
        // AndroidX only accepts this registration before the activity is started, so it belongs in
        // setup rather than in the click handler.
        sendLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK && pendingPosition >= 0) {
                    // The list can be reloaded or shrunk by deletions while the send screen is
                    // open, so the stored position is checked against the current size.
                    if (pendingPosition in 0 until feedbackListAdapter.data.size) {
                        val bean = feedbackListAdapter.getItem(pendingPosition)
                        bean.setSent(true)
                        feedbackListAdapter.notifyItemChanged(pendingPosition, 5)
                    }
                }
                // Reset for every result, including cancellations, so a later result cannot reuse
                // a stale row.
                pendingPosition = -1
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        feedbackListAdapter = FeedbackAdapter()
        feedbackListAdapter.addChildClickViewIds(ViewIds.sendButton)
        feedbackListAdapter.setOnItemClickListener(itemClickListener)
        feedbackListAdapter.setOnItemChildClickListener(childClickListener)
        // 编辑监听事件
        binding.toolbar.setRightClickListener {
            feedbackListAdapter.setCheckable(true)
            binding.contentLayout.visibility = View.VISIBLE
        }
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        // Decoration depends on the channel: a divider for one and a 10dp bottom gap for the
        // other; any other channel gets none.
        if (AppChannel.isAncel()) {
            binding.recyclerView.addItemDecoration(
                DividerItemDecoration(this, true),
            )
        } else if (AppChannel.isTts()) {
            binding.recyclerView.addItemDecoration(
                SpaceItemDecoration(Rect(0, 0, 0, SizeUtils.getInstance().dp2px(10f)), true),
            )
        }
        binding.recyclerView.setAdapter(feedbackListAdapter)
        // 全选监听事件
        binding.listContainer.setOnClickListener {
            val count = selectedIds.size()
            // count > 0 keeps an empty list (0 == 0) from being treated as fully selected. When
            // everything is selected this clears the selection; otherwise it selects all, e.g. 2
            // of 5 selected becomes 5 of 5.
            if (count > 0 && count == feedbackListAdapter.data.size) {
                binding.settingsIcon.isSelected = false
                selectedIds.clear()
                feedbackListAdapter.data.forEach {
                    it.isSelected = false
                }
            } else {
                binding.settingsIcon.isSelected = true
                feedbackListAdapter.data.forEachIndexed { index, it ->
                    it.isSelected = true
                    selectedIds.put(index, it.id)
                }
            }
            // A full refresh is used because every row's selected flag may have changed.
            feedbackListAdapter.notifyDataSetChanged()
        }
        // 取消监听事件
        binding.cancelButton.setOnClickListener {
            // Leaving edit mode hides the action bar, clears the select-all icon and the
            // selection, then turns checkable mode off.
            binding.contentLayout.visibility = View.GONE
            binding.settingsIcon.isSelected = false
            if (selectedIds.size() > 0) {
                selectedIds.clear()
                feedbackListAdapter.data.forEachIndexed { _, it ->
                    it.isSelected = false
                }
            }
            feedbackListAdapter.setCheckable(false)
        }
        // 删除监听事件
        binding.confirmButton.setOnClickListener {
            // Nothing is sent with an empty selection; outcomes arrive through deleteResult and
            // deleteProgress.
            if (selectedIds.size() > 0) {
                viewModel.deleteFeedback(feedbackMgr, selectedIds)
            }
        }
    }

    override fun initListener() {
        viewModel.feedbackList.observe(this) {
            val datas = handleResult(it)
            // Loading states return early, so the rows already shown stay in place until a final
            // result arrives.
            if (it is Result.Loading) {
                return@observe
            }
            // With a null or empty result the edit action and list are hidden and the footer is
            // shown; setList still receives that value.
            if (datas.isNullOrEmpty()) {
                binding.toolbar.setRightLayoutVisible(View.GONE)
                binding.recyclerView.visibility = View.GONE
                binding.footerLayout.visibility = View.VISIBLE
            } else {
                binding.toolbar.setRightLayoutVisible(View.VISIBLE)
                binding.recyclerView.visibility = View.VISIBLE
                binding.footerLayout.visibility = View.GONE
            }
            feedbackListAdapter.setList(datas)
        }
        viewModel.deleteResult.observe(this) { res ->
            handleResult(res, getString(Strings.deleteMessage), false)
            if (res is Result.Success<*>) {
                // Rows are removed one by one through deleteProgress, so this only switches to the
                // empty layout when none remain.
                if (feedbackListAdapter.data.size == 0) {
                    binding.toolbar.setRightLayoutVisible(View.GONE)
                    binding.recyclerView.visibility = View.GONE
                    binding.contentLayout.visibility = View.GONE
                    binding.footerLayout.visibility = View.VISIBLE
                }
            }
        }
        viewModel.deleteProgress.observe(this) {
            // Each emitted value is a position that is removed from the adapter and from the
            // selection map.
            feedbackListAdapter.removeAt(it)
            selectedIds.delete(it)
        }
    }
}
