/*
 * Shows live DPF data values and can save them as a detection record. updateItem merges incoming
 * DpfInfo by id: a changed name or value/unit triggers a partial rebind, and a new item is
 * inserted at the top or appended. A header container stays hidden until the first item arrives.
 * It then shows loading text until saveRecord stamps the time, marks progress 100 and writes the
 * list as JSON into a DetectRecord in ObjectBox. Scrolling down slides the header out by its own
 * height, and scrolling up brings it back.
 */
package com.welrorel.ancel.mobile.ui.dpf

import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.DpfValueAdapter
import app.database.ObjectBoxHelper
import app.databinding.ProgressRecyclerBinding
import app.json.GsonUtils
import resources.LayoutIds
import resources.StringIds
import app.settings.UserSession
import app.util.DateUtil
import com.jaltanex.adiagservice.data.DpfInfo
import com.welrorel.ancel.mobile.model.DetectRecord
import res.ColorIds

/**
 *  DPF再生 - 实时数据
 * */
class DpfDataFragment : DpfRegenBaseFragment<ProgressRecyclerBinding>(LayoutIds.DPF_DATA) {

    /**
     * Set only by saveRecord. The header text and the stored record both read this value, so they
     * show the same time.
     */
    private var lastUpdateTime: Long = 0

    /**
     * The adapter outlives the view binding, which is why onCleanupViews clears its data.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) { DpfValueAdapter() }

    override fun initView() {
        super.initView()
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(safeContext, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scroll steps of 10px or less in either direction are ignored. For example, dy =
                // 15 with a height of 120 animates translationY to 120 unless it is already there.
                if (dy > 10) {
                    if (binding.container.translationY.toInt() != binding.container.height)
                        binding.container.animate()
                            .translationY(binding.container.height.toFloat())
                            .setInterpolator(DecelerateInterpolator())
                } else if (dy < -10) {
                    if (binding.container.translationY != 0F)
                        binding.container.animate()
                            .translationY(0f)
                            .setInterpolator(AccelerateInterpolator())
                }
            }
        })

        // Starts hidden; updateItem shows it when the first item arrives.
        binding.container.visibility = View.GONE
    }

    override fun onCleanupViews() {
        // Rows from the previous view are dropped, so a new view starts with an empty list.
        adapter.data.clear()
        super.onCleanupViews()
    }

    private fun updateProgress(value: Int) {
        // While the header is hidden, progress changes are ignored, so saveRecord before any item
        // leaves the header untouched.
        if (binding.container.visibility != View.VISIBLE) return
        // 0–99 shows loading text and 100 shows the finished state. Other values, such as -1 or
        // 150, change nothing.
        if (value in 0..99) {
            binding.titleText.text = getString(StringIds.DATA_LOADING)
        } else if (value == 100) {
            binding.progressBar.visibility = View.GONE
            binding.titleText.text =
                getString(StringIds.DATA_UPDATED, DateUtil.format2(lastUpdateTime, "yyyy-MM-dd HH:mm:ss"))
            binding.titleText.setTextColor(ContextCompat.getColor(safeContext, ColorIds.FINISHED))
        }
    }

    fun updateItem(item: DpfInfo) {
        if (binding.container.visibility != View.VISIBLE) {
            binding.container.visibility = View.VISIBLE
            updateProgress(0)
        }
        var position = -1
        for (index in 0 until adapter.data.size) {
            val info = adapter.getItem(index)
            if (item.id == info.id) {
                // The name and the value/unit are checked separately with payloads 2 and 3, so
                // only the changed part rebinds. TextUtils.equals treats two nulls as equal.
                if (!TextUtils.equals(item.name, info.name)) {
                    info.name = item.name
                    adapter.notifyItemChanged(index, 2)
                }
                if (!TextUtils.equals(item.value, info.value)
                    || !TextUtils.equals(item.unit, info.unit)
                ) {
                    info.value = item.value
                    info.unit = item.unit
                    adapter.notifyItemChanged(index, 3)
                }
                position = index
                break
            }
        }
        if (position < 0) {
            // 置顶项插入到列表最前面
            if (item.isTop) {
                // Each new top item goes to index 0, so a later top item sits above earlier ones.
                adapter.addData(0, item)
            } else {
                adapter.addData(item)
            }
        }
    }

    fun saveRecord(carName: String, sn: String) {
        // The time is stamped before updateProgress(100) so the header shows this save time.
        lastUpdateTime = System.currentTimeMillis()
        updateProgress(100)
        // With an empty list, no record is written, but the header still switches to the updated
        // state.
        if (adapter.data.isNotEmpty()) {
            DetectRecord(
                userid = UserSession.userId,
                carModel = carName,
                serialNumber = sn,
                childInfo = GsonUtils.toJson(adapter.data) ?: "",
                detectTime = DateUtil.format2(lastUpdateTime, "yyyy-MM-dd HH:mm:ss")
            ).also {
                ObjectBoxHelper.put(DetectRecord::class.java, it)
            }
        }
    }
}
