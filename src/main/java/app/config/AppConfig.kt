package app.config

import com.welrorel.baselib.app.BaseApplication

/**
 * What a sales channel of the app sets: its web pages, the VCIs it accepts and the ids it sends
 * to the server. Each channel (com.welrorel.ancel.mobile.channel.AppChannel) implements it.
 */
interface AppConfig {
    fun registrationAgreementLink(): String

    fun helperCenterLink(): String

    fun privacyAgreementLink(): String

    /** The VCI style ids this channel binds. */
    fun supportVciStyle(): Array<Int>

    /** The VCI names this channel finds in a scan. */
    fun supportVciName(): Array<String>

    fun apkUpgradeChannelId(): Int

    fun complainFrom(): Int

    /** Sent as registerFrom when a user registers or logs in. */
    fun registerId(): Int = 1

    /** The authority of the app's FileProvider. */
    fun fileProvider(): String = BaseApplication.getContext().packageName + ".fileprovider"

    companion object {
        /** The running app's configuration, by the name it is known under. */
        @JvmStatic
        fun getValue(): String = BaseApplication.getInstance().config()?.toString() ?: ""
    }
}
