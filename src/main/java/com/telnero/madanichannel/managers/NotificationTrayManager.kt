/*
 * Registers the app's notification channel with the system NotificationManager. The class wraps a
 * Context so that getSystemService can be called directly.
 */
package com.telnero.madanichannel.managers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import com.telnero.madanichannel.veriables.Constants

class NotificationTrayManager(context: Context) : ContextWrapper(context) {
    private lateinit var mManager: NotificationManager
    /**
     * NotificationChannel exists only from API 26. When a channel with this id is created again,
     * the system keeps the user's existing settings for it.
     */
    fun createPrayerTimesChannels() {
        val notificationChannel =
            NotificationChannel(
                Constants.MADANI_CHANNEL_ID,
                Constants.MADANI_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
            )
        notificationChannel.enableLights(true)
        notificationChannel.enableVibration(true)
        notificationChannel.lightColor = Color.GREEN
        // PRIVATE shows these notifications on a secure lock screen with their content hidden.
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        getManager().createNotificationChannel(notificationChannel)
    }

    /**
     * Looks up the service on every call and stores it in mManager, so the field is unset until
     * the first call.
     */
    private fun getManager(): NotificationManager {
        mManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        return mManager
    }
}
