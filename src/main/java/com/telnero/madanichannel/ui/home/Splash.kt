/*
 * Runs at launch and loads the app's stream links before the main screen opens. When the device is
 * online, onCreate waits for the Job returned by MadaniChannelData. That Job fetches a
 * ChannelResponse through loadJsonFromServer and stores its links as string preferences. After a
 * one-second pause it starts MainActivity in a fresh task. When the device is offline, a dialog
 * that cannot be dismissed sends the user to settings or closes the screen.
 */
package com.telnero.madanichannel.ui.home

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.telnero.madanichannel.R
import com.telnero.madanichannel.data.ChannelResponse
import com.telnero.madanichannel.managers.ApiRequest
import com.telnero.madanichannel.managers.CoroutineManager
import com.telnero.madanichannel.managers.getStringPreference
import com.telnero.madanichannel.managers.isOnline
import com.telnero.madanichannel.managers.setPreference
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class Splash : AppCompatActivity() {


    var status: String = "AlreadyUpdated"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        if (isOnline(this)) {
            // The one-second delay runs after MadaniChannelData's fetch and store finish. Only then
            // is MainActivity started from this block.
            CoroutineManager.io {
                // If MadaniChannelData returns null because the device went offline between the
                // two isOnline checks, the safe call skips join, and MainActivity still opens
                // after the delay.
                MadaniChannelData()?.join()
                delay(1000)
                val intent = Intent(this@Splash, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // NEW_TASK together with CLEAR_TASK replaces the current task, so pressing back
                // from MainActivity cannot return to this splash screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }

        } else {
            showNoInternetDialog()
        }

    }

    private var i: Int = 0

    fun showNoInternetDialog() {
        // Because the dialog cannot be cancelled by back press or by touching outside it, the user
        // must pick one of its two buttons, and both buttons finish the activity.
        AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("Internet Connection Alert").setMessage("Please Check Your Internet Connection And Try Again!")
            .setPositiveButton("Connect Internet", DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                // This opens the data usage settings and closes the splash screen; the online
                // check runs again only when the app is next launched.
                startActivity(Intent(Settings.ACTION_DATA_USAGE_SETTINGS))
                finish()
            })
            .setNegativeButton("Cancel", DialogInterface.OnClickListener { dialog, which ->
                dialog.cancel()
                finish()
            })
            .setCancelable(false)
            .create()
            .show()
    }

    fun MadaniChannelData(): Job? {
        if (isOnline(this)) {
            return CoroutineManager.ioThenMain(
                work = {
                    loadJsonFromServer()
                }, callback = { response ->
                    if (response != null) {
                        // Only a non-null body is stored. Each preference key holds one field from
                        // the first element of androidUrl or radioUrl, for example urdu_a takes
                        // audioUrdu and urdu_v takes videoUrdu.
                        setPreference(this, "version", response.version!!)
                        setPreference(
                            this,
                            "urdu_a",
                            response.androidUrl!![0].audioUrdu!!
                        )
                        setPreference(
                            this,
                            "urdu_v",
                            response.androidUrl!![0].videoUrdu!!
                        )
                        setPreference(
                            this,
                            "bangla_a",
                            response.androidUrl!![0].audioBangla!!
                        )
                        setPreference(
                            this,
                            "bangla_v",
                            response.androidUrl!![0].videoBangla!!
                        )
                        setPreference(
                            this,
                            "english_a",
                            response.androidUrl!![0].audioEnglish!!
                        )
                        setPreference(
                            this,
                            "english_v",
                            response.androidUrl!![0].videoEnglish!!
                        )
                        // The radio links are saved under keys that match their field names in the
                        // first radioUrl entry.
                        setPreference(
                            this,
                            "alQuranKareemTranslation",
                            response.radioUrl!![0].alQuranKareemTranslation!!
                        )
                        setPreference(
                            this,
                            "farzUloom",
                            response.radioUrl!![0].farzUloom!!
                        )
                        setPreference(
                            this,
                            "madaniMuzakrah",
                            response.radioUrl!![0].madaniMuzakrah!!
                        )
                        setPreference(
                            this,
                            "naat",
                            response.radioUrl!![0].naat!!
                        )
                        setPreference(
                            this,
                            "tilawatEQuran",
                            response.radioUrl!![0].tilawatEQuran!!
                        )
                    }
                })
        }
        // Returning null when offline tells onCreate that there is no fetch to wait for.
        return null
    }

    private suspend fun loadJsonFromServer(): ChannelResponse? {
        // BASE_URL is set before getApiRequest is used, so the request goes to the host saved
        // under "base_url", or to the fallback when that preference is missing.
        ApiRequest.BASE_URL = getStringPreference(this, "base_url") ?: "https://api.example/"
        val response = ApiRequest.getApiRequest.getChannelResponse()
        // With Retrofit, body() is null for an unsuccessful response, and the callback then stores
        // nothing.
        return response.body()
    }
}
