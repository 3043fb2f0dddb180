/*
 * Lists the inspection records of one bonded device, taken from the activity-scoped view model by
 * the device's serial number. Tapping a row opens its details. Swiping a row removes it from the
 * adapter, asks the view model to delete it and shows a snackbar. The snackbar's action puts the
 * record back at its old position and submits it again. The list decoration and the swipe handler
 * both depend on the app channel; when neither channel matches, no decoration or swipe is
 * attached.
 */
package com.welrorel.ancel.mobile.ui.record

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.DetectRecordAdapter
import app.ui.base.BaseFragment
import com.welrorel.ancel.mobile.channel.AppChannel
import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.ancel.mobile.model.DetectRecord
import com.welrorel.ancel.mobile.viewmodel.InspectRecordViewModel
import com.welrorel.baselib.widget.decoration.DividerItemDecoration
import com.welrorel.baselib.widget.decoration.SpaceItemDecoration
import com.welrorel.baselib.widget.listener.OnItemClickListener
import com.welrorel.baselib.widget.swipe.OnSwipeListener
import com.welrorel.baselib.widget.swipe.SwipeCallback
import app.databinding.RecyclerBinding
import app.ui.helpers.getParcelableCompat
import res.R
import app.settings.SnackbarHolder
import app.util.SizeUtils
import ui.swipe.DeleteSwipeCallback

class InspectionRecordFragment : BaseFragment<RecyclerBinding>(R.layout.bottom_information) {
    companion object Factory {
        /**
         * The device is stored under the key that initData reads back.
         */
        fun newInstance(device: BondedDevice): Fragment {
            return InspectionRecordFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("record_device", device)
                }
            }
        }
    }

    private var device: BondedDevice? = null
    /**
     * Shared with the hosting activity, which loads the records that every page reads.
     */
    private val sharedViewModel: InspectRecordViewModel by activityViewModels()
    /**
     * Created on first use, without any locking.
     */
    private val adapter: DetectRecordAdapter by lazy(LazyThreadSafetyMode.NONE) { DetectRecordAdapter() }
    private val itemClickListener = object : OnItemClickListener {

        override fun onItemClick(view: View, position: Int) {
            // Passes the row's record along with this page's device.
            InspectionRecordDetailsActivity.start(
                requireContext(), device, adapter.getItem(position)
            )
        }
    }

    override fun initData() {
        device = arguments?.getParcelableCompat("record_device", BondedDevice::class.java)
        // With no device, or no entry for its serial number, the list stays empty.
        device?.let { device ->
            sharedViewModel.recordsBySerial[device.serialNumber]?.let { allRecords ->
                adapter.replaceAll(allRecords)
            }
        }
    }

    private fun showDeleteConfirm(position: Int, item: DetectRecord) {
        SnackbarHolder.showSnackbar(
            binding.itemList,
            getString(R.string.str_delete_filter, device?.deviceName),
            getString(R.string.str_undo),
            0,
            { deleteRecord(position, item) },
            null
        )
    }

    /**
     * Undo path: the record goes back to its earlier index and is submitted to the view model
     * again.
     */
    private fun deleteRecord(position: Int, item: DetectRecord) {
        adapter.insertItem(position, item)
        sharedViewModel.submitRecord(item)
    }

    override fun initView() {
        adapter.setOnItemClickListener(itemClickListener)
        binding.itemList.let {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            if (AppChannel.isAncel()) {
                it.addItemDecoration(DividerItemDecoration(requireContext(), true))
            } else if (AppChannel.isTts()) {
                // Adds 10 dp of space on the left and right and 12 dp below each item.
                it.addItemDecoration(
                    SpaceItemDecoration(Rect(SizeUtils.getInstance().dp2px(10f), 0, SizeUtils.getInstance().dp2px(10f), SizeUtils.getInstance().dp2px(12f)), true)
                )
            }

            it.adapter = adapter
        }
        // Ancel rows swipe only to the left; the TTS callback sets its own directions.
        if (AppChannel.isAncel()) {
            ItemTouchHelper(SwipeCallback(
                0,
                ItemTouchHelper.LEFT, object : OnSwipeListener {
                    override fun onSwiped(
                        viewHolder: RecyclerView.ViewHolder?,
                        direction: Int,
                        position: Int
                    ) {
                        // The removed item is needed for both the delete call and the undo
                        // snackbar, so it is captured first.
                        val item = adapter.removeItem(position)
                        sharedViewModel.deleteRecord(item)
                        showDeleteConfirm(position, item)
                    }
                })).attachToRecyclerView(binding.itemList)
        } else if (AppChannel.isTts()) {
            ItemTouchHelper(object : DeleteSwipeCallback(requireContext()) {
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // The position is read from the holder at swipe time, before the item is
                    // removed.
                    val position = viewHolder.bindingAdapterPosition
                    val item = adapter.removeItem(position)
                    sharedViewModel.deleteRecord(item)
                    showDeleteConfirm(position, item)
                }
            }).attachToRecyclerView(binding.itemList)
        }
    }

}
