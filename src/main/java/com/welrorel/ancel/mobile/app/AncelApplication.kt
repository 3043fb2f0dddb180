/*
 * Sets up the Hilt application: channel, API base URL and app language come from overrides, and
 * onCreate prepares languages, settings, ObjectBox and xUtils. Receiver registration is wrapped so
 * that on Android 13 and later every receiver gets an explicit export flag.
 */
package com.welrorel.ancel.mobile.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.database.ObjectBoxHelper
import app.language.LanguageManager
import app.settings.AppSettings
import app.settings.PackageMetadata
import com.welrorel.ancel.mobile.channel.AppChannel
import com.welrorel.baselib.util.lang.Lang
import dagger.hilt.android.HiltAndroidApp
import org.xutils.x

@HiltAndroidApp
class AncelApplication : Hilt_AncelApplication() {
    /**
     * Channel is found by the CHANNEL_NAME manifest metadata; a value matching no AppChannel gives
     * null.
     */
    override fun channel() = AppChannel.findByChannelName(PackageMetadata.getMetaDataString(this,"CHANNEL_NAME"))
    override fun baseUrl(): String ="https://api.vendor.example/api/"

    override fun appLanguage(): String = AppSettings.language

    override fun onCreate() {
        super.onCreate()
        // Supported languages are set before AppSettings.load, all after super.onCreate so Hilt
        // injection is done first.
        LanguageManager.setLanguages(Lang.EN, Lang.ES)
        AppSettings.load()
        ObjectBoxHelper.init(this)
        // xUtils serves the feedback drafts' database (feedback.FeedbackDbManager) and HttpApi.
        x.Ext.init(this)
    }

    //Android 13 需动态注册广播需明确指定exported
    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Receivers registered without flags are marked exported here.
            super.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            super.registerReceiver(receiver, filter)
        }
    }

    override fun registerReceiver(
        receiver: BroadcastReceiver?,
        filter: IntentFilter?,
        flags: Int
    ): Intent? {
        // On Android 13 and later a flags value carrying neither export bit, such as 0, is
        // registered as exported; flags that already say exported or not exported pass through
        // unchanged.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            (flags and Context.RECEIVER_EXPORTED) == 0 &&
            (flags and Context.RECEIVER_NOT_EXPORTED) == 0
        ) {
            super.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            super.registerReceiver(receiver, filter, flags)
        }
    }
}
