/*
 * Shows one tab per bonded device, and each tab holds that device's inspection records. initData
 * asks the shared view model to load the records. The bondedDevices observer then either builds a
 * page and a tab title for each device or swaps in the empty state. Pages change only when a tab
 * is tapped, and a listener restyles the tab text as the selection changes.
 */
package com.welrorel.ancel.mobile.ui.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.welrorel.ancel.mobile.model.BondedDevice
import com.welrorel.ancel.mobile.viewmodel.InspectRecordViewModel
import com.welrorel.baselib.http.model.Result
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.TabPagerBinding
import pager.InspectionPagerAdapter
import app.settings.SpanUtils

@AndroidEntryPoint
class InspectionRecordActivity : Hilt_InspectionRecordActivity<TabPagerBinding>() {
    private val viewModel: InspectRecordViewModel by viewModels()

    override fun createBinding(layoutInflater: LayoutInflater): TabPagerBinding {
        return TabPagerBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.apply {
            // ViewPager2 keeps its pages in an internal RecyclerView as its first child; turning
            // off that child's overscroll removes the edge glow.
            val child = viewPager.getChildAt(0)
            if (child is RecyclerView) {
                child.overScrollMode = View.OVER_SCROLL_NEVER
            }
            // Swiping between pages is disabled, so pages change only through the tabs.
            viewPager.isUserInputEnabled = false
            viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            tabLayout.addOnTabSelectedListener(TabSelectedListener())
        }
    }

    override fun initData() {
        viewModel.findRecord()
    }

    override fun initListener() {
        viewModel.bondedDevices.observe(this) { result ->
            val bondedDevices = handleResult(result)
            // Wait for the final result before updating the pages
            if (result is Result.Loading) {
                return@observe
            }
            // A null result and an empty list both lead to the empty state.
            if (bondedDevices.isNullOrEmpty()) {
                showEmptyState()
            } else {
                setupPages(bondedDevices)
            }
        }
    }

    private fun setupPages(bondedDevices: List<BondedDevice>) {
        // Titles and fragments are filled in the same device order, so one tab position indexes
        // both lists.
        val tabTitles = mutableListOf<String>()
        val pageFragments = mutableListOf<Fragment>()
        bondedDevices.forEach { device ->
            tabTitles.add(device.deviceName)
            pageFragments.add(InspectionRecordFragment.newInstance(device))
        }
        binding.apply {
            viewPager.adapter = InspectionPagerAdapter(
                supportFragmentManager,
                lifecycle,
                pageFragments
            )
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.text = tabTitles[position]
                // The first tab starts out selected, so it is given the selected style (1) when
                // its title is set.
                if (position == 0) {
                    SpanUtils.setStyledTabText(tab, 1)
                }
            }.attach()
        }
    }

    private fun showEmptyState() {
        // Hides the tab and pager group and shows the empty container in its place.
        binding.also {
            it.group.visibility = View.GONE
            it.container.visibility = View.VISIBLE
        }
    }

    /**
     * Style 1 marks the selected tab and style 0 the unselected one; reselecting a tab changes
     * nothing.
     */
    private class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            SpanUtils.setStyledTabText(tab, 1)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            SpanUtils.setStyledTabText(tab, 0)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }
}
