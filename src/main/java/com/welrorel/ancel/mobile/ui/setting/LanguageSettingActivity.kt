/*
 * Shows the languages from LanguageManager as a vertical list, marks the one whose abbr equals the
 * stored language, and on a tap stores a different choice and closes. initView creates LangAdapter
 * and wires the RecyclerView, and initData then fills that adapter, so initView must run first. A
 * tap on a new language writes it to AppSettings and to prefs, posts a change_language
 * SettingsEvent on the default EventBus, then finishes. A tap on the current language does nothing
 * and the page stays open.
 */
package com.welrorel.ancel.mobile.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welrorel.ancel.mobile.event.SettingsEvent
import com.welrorel.ancel.mobile.model.LangItem
import com.welrorel.baselib.widget.decoration.DividerItemDecoration
import adapter.LangAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.SimpleListBinding
import app.language.LanguageManager
import app.settings.AppSettings
import app.util.PrefsUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class LanguageSettingActivity : Hilt_LanguageSettingActivity<SimpleListBinding>() {

    /**
     * Assigned in initView and read by initData and the click handler; reading it before initView
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var bindingAdapter: LangAdapter

    private val itemClickListener = OnItemClickListener { adapter, view, position ->
        onLanguageItemClick(adapter, view, position)
    }

    override fun createBinding(inflater: LayoutInflater): SimpleListBinding {
        return SimpleListBinding.inflate(inflater)
    }

    override fun initData() {
        // 构建 LangItem 列表（包装 Lang 模型）
        val items = ArrayList<LangItem>()
        LanguageManager.getLanguages().forEach { lang ->
            val isSelected = AppSettings.getLanguage() == lang.abbr
            items.add(LangItem(lang, isSelected))
        }

        bindingAdapter.setList(items)
    }

    override fun initView(savedInstanceState: Bundle?) {
        bindingAdapter = LangAdapter().apply {
            setOnItemClickListener(itemClickListener)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, true, 11f, 11f))
        binding.recyclerView.adapter = bindingAdapter
    }

    private fun onLanguageItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position comes from the click listener, so it indexes the list passed to setList in
        // initData.
        val item = bindingAdapter.getItem(position)

        // item 是 LangItem，通过 lang 字段访问语言
        val langAbbr = item.lang.abbr

        // 只有当选中的语言和当前语言不同时才处理
        val currentAbbr = AppSettings.getLanguage()
        if (langAbbr != currentAbbr) {
            // 保存设置
            AppSettings.setLanguage(langAbbr)
            PrefsUtils.putString2("current_language", langAbbr)

            // 通知语言变更
            EventBus.getDefault().post(SettingsEvent("change_language"))

            // 关闭页面
            finish()
        }
    }
}
