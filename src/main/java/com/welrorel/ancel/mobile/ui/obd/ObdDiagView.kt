/*
 * Adapts the shared diagnosis fragment to this app: it routes reads and writes to the current VCI
 * link, builds GUI components through the factory, and manages the bottom button bar and title
 * shown in OBDDiagActivity. Bottom buttons live both as children of buttonLayout and in the static
 * underButtonViews map; adding a new button schedules a ButtonRefreshTask that rebuilds the bar
 * from that map. writeService and readService share the paused flag: a write sets it for certain
 * requests on style-8 VCIs, and the next read uses it to decide on a device activity check and
 * then clears it.
 */
package com.welrorel.ancel.mobile.ui.obd

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import app.res2.LayoutIds
import app.res2.ViewIds
import app.settings.AppSettings
import com.jaltanex.diag.diagview.BaseDiagFragment
import com.jaltanex.diag.diagview.GUIDiagMenu
import com.jaltanex.diag.diagview.GUIDiagStream
import com.welrorel.ancel.mobile.view.gui.VciAidl as GuiDiagFactory
import com.welrorel.ancel.mobile.view.gui.IAncelDiagnosisViewCreator
import com.welrorel.vcilink.vcimanager.VciApp as LinkManager
import com.welrorel.vcilink.vcimanager.VciInfo
import com.welrorel.vcilink.vcimanager.PduOperation as VciOperator
import callback.DataStreamCallback as DataInterface
import java.util.Timer
import java.util.TimerTask
import kotlin.experimental.and
import ui.PhoneDiagView

class ObdDiagView : PhoneDiagView(), IAncelDiagnosisViewCreator {

    private fun setInfoText(text: String?) {
        // This cast is unconditional, so it only works while the fragment is hosted by
        // OBDDiagActivity.
        with(activity as OBDDiagActivity) {
            setTitleText(text)
        }
    }

    /**
     * These accessors give ButtonRefreshTask this view's activity, its button layout and the
     * shared map.
     */
    companion object {
        fun getActivity(obd: ObdDiagView) = obd.activity

        fun getButtonContainer(obd: ObdDiagView) = obd.buttonLayout

        fun getButtonMap(): HashMap<Int, View?> {
            return BaseDiagFragment.underButtonViews
        }
    }

    override fun refreshDiagView() {}

    override fun addUnderButton(text: String?, id: Int, onClickListener: View.OnClickListener, isNow: Boolean) {
        // Posted to the UI thread because it changes views; isNow is not used.
        activity.runOnUiThread {
            updateButton(id, text, onClickListener)
        }
    }

    private fun updateButton(id: Int, text: String?, listener: View.OnClickListener?) {
        var button: Button? = null

        // Finds an existing button by its view id, which is set to the caller's id when the button
        // is created.
        for (i in 0..< buttonLayout.childCount) {
            val v = buttonLayout.getChildAt(i)
            if (v.id == id) {
                button = v as Button
                break
            }
        }

        // Null or empty text removes the button from both the layout and the map, and nothing is
        // created.
        if (TextUtils.isEmpty(text)) {
            if (button != null) {
                buttonLayout.removeView(button)
            }

            if (BaseDiagFragment.underButtonViews.containsKey(id)) {
                BaseDiagFragment.underButtonViews.remove(id)
            }

            return
        }

        if (button == null) {
            // A new view is only stored in the map here, not added to buttonLayout; it appears
            // when the scheduled refresh rebuilds the bar about 300 ms later, and each new button
            // schedules its own rebuild.
            val view = LayoutInflater.from(activity).inflate(LayoutIds.underButton, null)
            button = view.findViewById(ViewIds.underButton)
            button!!.id = id
            button.text = text
            button.setOnClickListener(listener)
            BaseDiagFragment.underButtonViews[id] = view
            // A one-shot timer: cancelled once its task runs, so its thread ends.
            val timer = Timer()
            val refreshTask = ButtonRefreshTask(this)
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // Cancelling inside the task ends the Timer's thread after this single run.
                    timer.cancel()
                    refreshTask.run()
                }
            }, 300)
        } else {
            button.text = text
            button.setOnClickListener(listener)
        }
    }

    override fun availableBytes(): Int {
        val link = LinkManager.getInstance().currentLink
        // When there is no current link, zero bytes are reported as available.
        return link?.available() ?: 0
    }

    override fun isDeviceConnected(): Boolean {
        return LinkManager.getInstance().isDeviceConnected()
    }

    override fun cleanInput(): Int {
        LinkManager.getInstance().currentLink?.cleanInput()
        // Always returns 0, whether or not a link exists.
        return 0
    }

    override fun createGUIDiagMenu(): GUIDiagMenu {
        return GuiDiagFactory.createDiagMenu(this)
    }

    override fun createGuiDiagStream(): GUIDiagStream {
        return GuiDiagFactory.createDataStream(this)
    }

    override fun createIMReadiness(): DataInterface {
        return GuiDiagFactory.createReadiness(this)
    }

    override fun createStreamInterface(): DataInterface {
        return GuiDiagFactory.createNewDataStream(this)
    }

    override fun showHtml(html: String?) {}

    override fun onDiagEvent(eventName: String?, eventData: String?) {

    }

    override fun getVciStyle(): Int {
        return VciInfo.getVciStyle()
    }

    override fun getVccVoltage(): Float {
        // Falls back to 0 when the diag param has no OBD voltage.
        return diagParam.obdVoltage?.vcc ?: 0f
    }

    override fun getMachineTypeId() = 60

    override fun getUnitType() = AppSettings.dataUnit

    override fun reInitCarDiagView(carDbName: String?) {
        (activity as? OBDDiagActivity)?.also {
            it.runOnUiThread { setInfoText(carDbName) }
        }
        super.reInitCarDiagView(carDbName)
    }

    override fun readService(buf: ByteArray?, len: Int, timeout: Int): Int {
        // With no jniProxy the read reports 0 bytes and leaves paused unchanged.
        if (jniProxy == null) {
            return 0
        }

        var n = 0
        // Short timeouts are tripled, longer ones doubled
        var remaining = timeout
        // For example, 200 ms becomes 600, 299 becomes 897, 300 becomes 600 and 1000 becomes 2000.
        if (remaining < 300) {
            remaining *= 3
        } else {
            remaining *= 2
        }

        val link = LinkManager.getInstance().currentLink
        // A missing or disconnected link clears paused, so a stale flag does not carry over to a
        // later read.
        if (link == null || !link.isConnected()) {
            paused = false
            return 0
        }

        n = link.read(buf, len, remaining)

        // An empty read after a flagged request on a style-8 VCI triggers a device activity check
        if (paused && n == 0 && VciInfo.checkStyle(VciOperator.getVciInfo(), 8)) {
            // If the first check fails, it is retried once after a 2-second sleep on the calling
            // thread.
            if (!VciOperator.checkActiveDevice()) {
                VciOperator.sleepMillis(2000)
                VciOperator.checkActiveDevice()
            }
        }

        // Cleared after every read that reaches the link, so one flagged write affects exactly one
        // read.
        paused = false

        return n
    }

    override fun switchLinkMode(mode: Int) {
        // Only modes 1, 2, 16 and 32 are forwarded, and any other value does nothing, although
        // isSupportedMode reports true for every mode.
        when (mode) {
            1 -> {
                LinkManager.getInstance().switchToMode(1)
            }

            2 -> {
                LinkManager.getInstance().switchToMode(2)
            }

            16 -> {
                LinkManager.getInstance().switchToMode(16)
            }

            32 -> {
                LinkManager.getInstance().switchToMode(32)
            }
        }
    }

    override fun isSupportedMode(mode: Int): Boolean {
        return true
    }

    override fun writeService(buf: ByteArray?): Int {
        // Returns 0 when the manager is busy or there is no connected link; the inner return exits
        // writeService directly.
        if (LinkManager.getInstance().isBusy() || LinkManager.getInstance().currentLink.also {
                if (it == null || !it.isConnected) return 0
            } == null) {
            return 0
        }

        // The full buffer size is reported as written, not the result of write2; a null buffer
        // gives 0.
        var n = buf?.size ?: 0

        if (buf == null) {
            paused = false
        } else {
            // Flag requests whose fifth byte has 0x1 in its high nibble on style-8 VCIs
            if (VciInfo.checkStyle(VciOperator.getVciInfo(), 8) && buf.size > 5 && (0xf0.toByte() and buf[4]) == 0x10.toByte()) {
                // For example, a fifth byte of 0x1A masks to 0x10 and sets paused, while 0x21
                // masks to 0x20 and clears it; the buffer needs at least six bytes.
                paused = true
            } else {
                paused = false
            }
            // Calls connect2, cleanInput and write2 in that order on the current link; the !!
            // relies on the connected-link check above.
            LinkManager.getInstance().currentLink!!.apply {
                connect2()
                cleanInput()
                write2(buf)
            }
        }

        return n
    }
}
