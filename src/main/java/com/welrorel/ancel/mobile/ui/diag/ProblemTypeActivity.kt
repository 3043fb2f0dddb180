/*
 * Shows a fixed two-level list of problem categories and returns the user's pick to the calling
 * screen. initView creates the parent adapter and attaches it to the RecyclerView. initData then
 * builds six categories with their child problems and hands them to that adapter, so initData must
 * run after initView or the lateinit access throws. Tapping a category opens a bottom sheet
 * listing its children as a single-choice list. Confirm sends back the text "category: problem" in
 * the "description" extra with RESULT_OK and closes the screen.
 */
package com.welrorel.ancel.mobile.ui.diag

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import adapter.FeedbackProblemAdapter
import adapter.FeedbackProblemAdapter2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.welrorel.ancel.mobile.channel.AppChannel
import com.welrorel.ancel.mobile.model.FeedbackProblemChild
import com.welrorel.ancel.mobile.model.FeedbackProblemParent
import com.welrorel.baselib.ui.activity.BaseActivity
import com.welrorel.baselib.widget.dialog.BaseBottomSheetDialog
import app.databinding.RecyclerListBinding
import app.res2.R
import app.util.SizeUtils
import com.welrorel.baselib.widget.decoration.SpaceItemDecoration

/**
 * 故障类型
 */
class ProblemTypeActivity : BaseActivity<RecyclerListBinding>() {

    /**
     * Assigned in initView; any read before that throws because it is lateinit.
     */
    private lateinit var parentAdapter: FeedbackProblemAdapter2
    /**
     * Filled once in initData and handed to parentAdapter; nothing removes entries afterwards.
     */
    private val parentItems = ArrayList<FeedbackProblemParent>()

    /**
     * Kept as a field so initView can pass this one listener to the parent adapter; it forwards
     * taps to onParentItemClick.
     */
    private val itemClickListener = OnItemClickListener { adapter, view, position: Int ->
        onParentItemClick(adapter, view, position)
    }

    /**
     * Looks up the tapped category by position in parentAdapter, not in the adapter argument, and
     * opens its child sheet.
     */
    private fun onParentItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val parentItem = parentAdapter.getItem(position) as FeedbackProblemParent
        showChildDialog(parentItem)
    }

    private fun showChildDialog(parent: FeedbackProblemParent) {

        // A new child adapter is made for each opening; the confirm handler and onChildItemClick
        // both read this same instance.
        val childAdapter = FeedbackProblemAdapter()
        childAdapter.setOnItemClickListener { adapter, view, position ->
            onChildItemClick(childAdapter, adapter, view, position)
        }

        // The builder lambda binds the title, the close and confirm buttons and the list;
        // cancelable(true) lets the sheet be dismissed without choosing.
        BaseBottomSheetDialog(this, layoutId = R.layout.diag_dialog_bottom_sheet
        ) { vh, dialog ->
            vh.setText(R.id.tv_title, parent.name)
                .setOnClickListener(R.id.iv_close) { dialog.dismiss() }
                .setOnClickListener(R.id.tv_confirm) {
                    // The sheet closes on confirm even when nothing is checked; then the loop
                    // finds no match, no result is set and the activity stays open.
                    dialog.dismiss()
                    // Takes the first checked child, which onChildItemClick keeps as the only one.
                    // Example: category "A" with child "B" checked gives description "A: B".
                    for (child in childAdapter.data) {
                        if (child.isChecked) {
                            val intent = Intent()
                            intent.putExtra("description", parent.name + ": " + child.description)
                            setResult(Activity.RESULT_OK, intent)

                            finish()
                            break
                        }
                    }
                }
                .getView<RecyclerView>(R.id.recyclerView)?.apply {
                    adapter = childAdapter
                }
            // Loads this category's children into the sheet's list.
            childAdapter.setNewData(parent.childList)
        }.cancelable(true).show()
    }

    /**
     * Keeps the child list single-choice. Tapping the already checked row does nothing; otherwise
     * the checked row is cleared and refreshed, then the tapped row is checked. Example: with row
     * 2 checked, tapping row 4 clears row 2 and checks row 4; with none checked, only row 4
     * changes.
     */
    private fun onChildItemClick(childAdapter: FeedbackProblemAdapter, adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        if (childAdapter.getItem(position).isChecked) {
            return
        } else {
            // Stops at the first checked row, relying on at most one being checked.
            for (i in 0 until childAdapter.data.size) {
                if (childAdapter.getItem(i).isChecked) {
                    childAdapter.getItem(i).isChecked = false
                    childAdapter.notifyItemChanged(i, 1)
                    break
                }
            }
            childAdapter.getItem(position).isChecked = true
            childAdapter.notifyItemChanged(position, 1)
        }
    }


    override fun createBinding(layoutInflater: LayoutInflater): RecyclerListBinding = RecyclerListBinding.inflate(layoutInflater)

    /**
     * Builds six categories with ids 10001 to 10006; child ids restart at 1 in each category, and
     * each child stores its category id as parentId.
     */
    override fun initData() {
        super.initData()
        // parentItem and childItem are reused vars, but each block assigns a new instance before
        // adding it, so earlier entries are not overwritten.
        var parentItem = FeedbackProblemParent().setId(10001).setName(getString(R.string.problem_type_10001))
        var childItem = ArrayList<FeedbackProblemChild>()
        childItem.add(FeedbackProblemChild().setParentId(10001).setId(1).setDescription(getString(R.string.problem_10001_1)))
        childItem.add(FeedbackProblemChild().setParentId(10001).setId(2).setDescription(getString(R.string.problem_10001_2)))
        parentItem.setChildList(childItem)
        parentItems.add(parentItem)

        parentItem = FeedbackProblemParent().setId(10002).setName(getString(R.string.problem_type_10002))
        childItem = ArrayList<FeedbackProblemChild>()
        childItem.add(FeedbackProblemChild().setParentId(10002).setId(1).setDescription(getString(R.string.problem_10002_1)))
        childItem.add(FeedbackProblemChild().setParentId(10002).setId(2).setDescription(getString(R.string.problem_10002_2)))
        parentItem.setChildList(childItem)
        parentItems.add(parentItem)

        parentItem = FeedbackProblemParent().setId(10003).setName(getString(R.string.problem_type_10003))
        childItem = ArrayList<FeedbackProblemChild>()
        childItem.add(FeedbackProblemChild().setParentId(10003).setId(1).setDescription(getString(R.string.problem_10003_1)))
        childItem.add(FeedbackProblemChild().setParentId(10003).setId(2).setDescription(getString(R.string.problem_10003_2)))
        childItem.add(FeedbackProblemChild().setParentId(10003).setId(3).setDescription(getString(R.string.problem_10003_3)))
        childItem.add(FeedbackProblemChild().setParentId(10003).setId(4).setDescription(getString(R.string.problem_10003_4)))
        childItem.add(FeedbackProblemChild().setParentId(10003).setId(5).setDescription(getString(R.string.problem_10003_5)))
        parentItem.setChildList(childItem)
        parentItems.add(parentItem)

        parentItem = FeedbackProblemParent().setId(10004).setName(getString(R.string.problem_type_10004))
        childItem = ArrayList<FeedbackProblemChild>()
        childItem.add(FeedbackProblemChild().setParentId(10004).setId(1).setDescription(getString(R.string.problem_10004_1)))
        childItem.add(FeedbackProblemChild().setParentId(10004).setId(2).setDescription(getString(R.string.problem_10003_5)))
        parentItem.setChildList(childItem)
        parentItems.add(parentItem)

        parentItem = FeedbackProblemParent().setId(10005).setName(getString(R.string.problem_type_10005))
        childItem = ArrayList<FeedbackProblemChild>()
        childItem.add(FeedbackProblemChild().setParentId(10005).setId(1).setDescription(getString(R.string.problem_10003_5)))
        childItem.add(FeedbackProblemChild().setParentId(10005).setId(2).setDescription(getString(R.string.problem_10005_2)))
        parentItem.setChildList(childItem)
        parentItems.add(parentItem)

        parentItem = FeedbackProblemParent().setId(10006).setName(getString(R.string.problem_type_10006))
        childItem = ArrayList<FeedbackProblemChild>()
        childItem.add(FeedbackProblemChild().setParentId(10006).setId(1).setDescription(getString(R.string.problem_10003_5)))
        childItem.add(FeedbackProblemChild().setParentId(10006).setId(2).setDescription(getString(R.string.problem_10005_2)))
        parentItem.setChildList(childItem)
        parentItems.add(parentItem)

        // Hands the complete list to the adapter created in initView.
        parentAdapter.setNewData(parentItems)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            parentAdapter = FeedbackProblemAdapter2().apply {
                setOnItemClickListener(itemClickListener)
            }
            // Both channels add 10dp of bottom spacing per item, the Tts case also passing true to
            // the decoration; any other channel gets no spacing.
            if(AppChannel.isAncel()){
                addItemDecoration(SpaceItemDecoration(Rect(0, 0, 0, SizeUtils.getInstance().dp2px(10f))))
            } else if(AppChannel.isTts()){
                addItemDecoration(SpaceItemDecoration(Rect(0, 0, 0, SizeUtils.getInstance().dp2px(10f)), true))
            }
            adapter = parentAdapter
        }
    }
}
