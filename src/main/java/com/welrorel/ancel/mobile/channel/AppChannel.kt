/*
 * Holds per-build-channel configuration: each constant supplies its name, document links,
 * supported VCI styles and names, and upgrade and complaint IDs. findByChannelName turns a name
 * read at runtime into the matching constant.
 */
package com.welrorel.ancel.mobile.channel

import app.config.AppConfig
import app.settings.AppSettings

enum class AppChannel : AppConfig {
    ANCEL {
        override fun channelName() = "ancel"
        // Links are built on each call, so they pick up the current AppSettings.language after a
        // language change.
        override fun registrationAgreementLink(): String ="https://docs.vendor.example/app/register.html?lang=${AppSettings.language}"
        override fun helperCenterLink(): String ="https://docs.vendor.example/app/help.html?lang=${AppSettings.language}"
        override fun privacyAgreementLink():String="https://docs.vendor.example/app/privacy.html?lang=${AppSettings.language}"
        // Style codes and names pair up by position; each channel supports one VCI.
        override fun supportVciStyle(): Array<Int> = arrayOf(17)
        override fun supportVciName(): Array<String> = arrayOf("OBD_ANCEL")
        override fun apkUpgradeChannelId() = 193
        override fun complainFrom() = 13
    },
    TTS {
        override fun channelName() = "tts"
        override fun registrationAgreementLink(): String ="https://docs.vendor.example/partner/register.html?lang=${AppSettings.language}"
        override fun helperCenterLink(): String ="https://docs.vendor.example/partner/help.html?lang=${AppSettings.language}"
        override fun privacyAgreementLink():String="https://docs.vendor.example/partner/privacy.html?lang=${AppSettings.language}"
        override fun supportVciStyle(): Array<Int> = arrayOf(39)
        override fun supportVciName(): Array<String> = arrayOf("TTB_VCI")
        override fun apkUpgradeChannelId() = 254
        override fun complainFrom()=13
        // Only TTS overrides registerId; ANCEL inherits whatever AppConfig provides.
        override fun registerId()=2
    };

    abstract fun channelName(): String

    companion object{
        /**
         * Linear search over all constants; a null or unknown name returns null.
         */
        fun findByChannelName(channelName:String?):AppChannel?{
            for (channel in values()){
                if (channelName == channel.channelName()){
                    return channel
                }
            }
            return null
        }

        fun isAncel() = ANCEL.channelName()=="tts"

        fun isTts()=TTS.channelName()=="tts"
    }
}
