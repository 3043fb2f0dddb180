/*
 * Hosts the OBD diagnosis fragment under a toolbar. initView keeps the screen on, wires the back,
 * feedback and readiness buttons, and then creates ObdDiagView with the DiagParam taken from the
 * intent. initData registers for GUI events that show or hide the readiness icon, and
 * releaseResources undoes both the keep-screen-on flag and the registration. A back press goes to
 * the fragment first and closes the activity only when the fragment does not consume it.
 */
package com.welrorel.ancel.mobile.ui.obd

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.databinding.ThumbnailItemBinding
import app.res2.ViewIds
import app.util.BundleUtil
import app.util.ScreenUtils
import com.jaltanex.adiagservice.data.DiagParam
import com.jaltanex.diag.diagview.BaseDiagFragment
import com.jaltanex.diag.diagview.BaseView
import com.welrorel.ancel.mobile.event.GUIEvent
import com.welrorel.ancel.mobile.ui.diag.SendFeedbackActivity
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class OBDDiagActivity : Hilt_OBDDiagActivity<ThumbnailItemBinding>() {
    /**
     * Created in initDiagFragment, so it stays null until initView has run.
     */
    private var diagView: ObdDiagView? = null
    private var diagParam: DiagParam? = null

    override fun createBinding(layoutInflater: LayoutInflater) = ThumbnailItemBinding.inflate(layoutInflater)

    private fun initDiagFragment() {
        diagView = ObdDiagView()
        val bundle = intent.extras
        // concatenateTitle is cleared before the param is applied, so the fragment receives the
        // modified value; a missing extra leaves diagParam null.
        diagParam = BundleUtil.getSerializable(bundle, "diag_param", DiagParam::class.java)?.also { it.concatenateTitle = false }
        BaseDiagFragment.applyDiagParam(diagView, diagParam)

        supportFragmentManager.beginTransaction().replace(ViewIds.fragmentContainer, diagView!!).commit()
    }

    fun setProgressVisible(visible: Boolean) {
        binding.thirdImage.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTitleText(text: String?) {
        binding.titleText.text = text
    }

    override fun onBackPressed() {
        // The fragment gets the first chance to handle back; a null view or a false result falls
        // through to normal back handling.
        if (diagView?.onBackRequested() != true) {
            super.onBackPressed()
        }
    }

    /**
     * Delivered on the main thread because it changes view visibility; event types other than the
     * two below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGUIEvent(e: GUIEvent) {
        when (e.type) {
            "im_readiness_attached" -> {
                setProgressVisible(true)
            }

            "im_readiness_detached" -> {
                setProgressVisible(false)
            }
        }
    }

    override fun initData() {
        super.initData()
        // The guard stops a repeated initData from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ScreenUtils.setKeepScreenOn(this, true)
        binding.firstImage.setOnClickListener { onBackPressed() }
        binding.secondImage.setOnClickListener {
            // The path is built from the diag param, so a null param yields "null" segments in the
            // string.
            val logFile = "${diagParam?.logPath}/${diagParam?.logName}"
            SendFeedbackActivity.start(this, logFile, diagView?.currentTitle)
        }
        binding.thirdImage.setOnClickListener { startActivity(Intent(this@OBDDiagActivity, ImInfoActivity::class.java)) }
        BaseView.initActionBarVisible(false)
        initDiagFragment()
    }

    override fun releaseResources() {
        ScreenUtils.setKeepScreenOn(this, false)
        EventBus.getDefault().unregister(this)
        super.releaseResources()
    }

    companion object Launcher {
        fun launch(ctx: Context, diagParam: DiagParam) {
            val intent = Intent(ctx, OBDDiagActivity::class.java)
            intent.putExtra("diag_param", diagParam)
            // Starting an activity from a non-Activity context needs NEW_TASK, otherwise Android
            // refuses the start.
            if (ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ctx.startActivity(intent)
        }
    }
}
