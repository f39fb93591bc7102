/*
 * Runs the fetch on a background thread and the storing on the main thread through
 * CoroutineManager.ioThenMain. runCatching turns a thrown exception or a missing body into null,
 * so one null check covers every failed fetch. stopSelf runs on both branches, and
 * START_NOT_STICKY asks the system not to restart the service if it is killed.
 */
package com.telnero.madanichannel

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.telnero.madanichannel.managers.ApiRequest
import com.telnero.madanichannel.managers.CoroutineManager
import com.telnero.madanichannel.managers.getStringPreference
import com.telnero.madanichannel.managers.toast

/**
 * Started by Startup: fetches MadaniChannel.json, stores its addresses in the private "url"
 * preferences that ChannelAdapter and Gas read, tells when the served version differs from
 * Startup.currentVersion_onStore, then stops itself. A failed fetch stores nothing.
 */
class VersionCheck : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        CoroutineManager.ioThenMain(work = {
            runCatching {
                // base_url is set before the request is made, and the fixed address is used when
                // the preference is unset.
                ApiRequest.BASE_URL = getStringPreference(this, "base_url") ?: "https://api.example/"
                ApiRequest.getApiRequest.getChannelResponse().body()
            }.getOrNull()
        }, callback = { response ->
            if (response != null) {
                // Only the first entry of each list is read.
                val android = response.androidUrl!![0]
                val radio = response.radioUrl!![0]
                getSharedPreferences("url", Context.MODE_PRIVATE).edit()
                    .putString("android_urdu_v1", android.videoUrdu)
                    .putString("android_english_v1", android.videoEnglish)
                    .putString("android_urdu_a", android.audioUrdu)
                    .putString("android_english_a", android.audioEnglish)
                    .putString("Tilawat-e-Quran", radio.tilawatEQuran)
                    .putString("Al-Quran Kareem (Translation)", radio.alQuranKareemTranslation)
                    .putString("Naat", radio.naat)
                    .putString("Madani Muzakrah", radio.madaniMuzakrah)
                    .putString("FarzUloom", radio.farzUloom)
                    .apply()
                // Any difference shows the toast, not only a higher version: served 1.1 against
                // installed 1.0 shows it, and 1.1 against 1.1 shows nothing.
                if (response.version != Startup.currentVersion_onStore) {
                    toast("A newer version (" + response.version + ") is available")
                }
            }
            stopSelf()
        })
        return START_NOT_STICKY
    }
}
