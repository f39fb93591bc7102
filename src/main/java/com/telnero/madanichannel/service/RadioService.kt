/*
 * Runs internet radio playback as an Android service around one MediaPlayer kept in the companion
 * object. Clients send intent actions with "url" and "title" extras, and onStartCommand turns each
 * action into a prepare, pause, resume, reset or stop of that player. Preparation runs in a
 * coroutine. onPrepared then starts playback and makes the service foreground with a custom
 * notification, whose buttons send Play, PAUSE and STOPFOREGROUND_ACTION back here. A connectivity
 * receiver registered with playback tears everything down when the device goes offline, and
 * outcomes are reported through a local "message" broadcast and a global "play_pause" broadcast.
 */
package com.telnero.madanichannel.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.telnero.madanichannel.R
import com.telnero.madanichannel.classes.Constants
import com.telnero.madanichannel.managers.CoroutineManager
import com.telnero.madanichannel.managers.isAtLeastVersion
import com.telnero.madanichannel.managers.isOnline
import com.telnero.madanichannel.managers.toast
import com.telnero.madanichannel.ui.home.MainActivity

class RadioService : Service(), MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
    AudioManager.OnAudioFocusChangeListener {

    /**
     * Set from the intent extras in onStartCommand, so showNotification, which reads title,
     * depends on a start command having arrived first.
     */
    private lateinit var url: String
    private lateinit var title: String

    private var code: Int = 0

    override fun onCompletion(mp: MediaPlayer?) {

    }

    fun setNotificationName(notificationName: String) {
        this.notificationName = notificationName
    }

    // TAG
    private val TAG = "RadioChannelService"

    // Token required for accessing service
    private val radioBind: IBinder = RadioBinder()

    // media player
    companion object {
        // Held in the companion, so one player is shared by every instance and reachable from
        // other classes in the app.
        var player: MediaPlayer? = null
    }

    private var mAudioManager: AudioManager? = null
    /**
     * Assigned only in showNotification; the STOPFOREGROUND_ACTION branch dereferences it on O and
     * later.
     */
    var mNotificationManager: NotificationManager? = null
    private var notificationName: String? = null

    override fun onCreate() {
        super.onCreate()
        initMusicPlayer()
    }

    /**
     * Creates a fresh player and routes its prepared, completion and error callbacks to this
     * service; called from onCreate and again after each unbind. The partial wake lock keeps the
     * CPU running while audio plays with the screen off.
     */
    fun initMusicPlayer() {
        mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        player = MediaPlayer()
        player?.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
        if (isAtLeastVersion(Build.VERSION_CODES.M)) {
            player?.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
        } else {
            player?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        }

        player?.setOnPreparedListener(this)
        player?.setOnCompletionListener(this)
        player?.setOnErrorListener(this)
    }

    /**
     * setDataSource is only legal on an idle player, which is why the resetandplay branch resets
     * before calling this. prepare blocks until the stream is ready and then triggers onPrepared.
     * Any failure routes through stopService, so a bad URL ends the whole service.
     */
    private fun playRadioWithUrl(url: String, title: String) {
        CoroutineManager.io {
            try {
                if (isAtLeastVersion(Build.VERSION_CODES.M))
                    player!!.setDataSource(url)
                else
                    player!!.setDataSource(this@RadioService, Uri.parse(url))
                player!!.prepare()
                setNotificationName(title)
            } catch (e: Exception) {
                stopService()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return radioBind
    }

    /**
     * Returning false means onRebind is not called when a client binds again.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        player?.stop()
        player?.release()
        // The service may stay started, so later requests get a fresh player.
        initMusicPlayer()
        return false
    }

    // Prepare Media For Playback
    override fun onPrepared(mp: MediaPlayer?) {
        // start playback
        mp!!.start()
        showNotification()
    }

    // Service Error Handler
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        // reset puts the player back in the idle state so a later setDataSource is allowed;
        // returning false lets the completion listener run as well.
        mp!!.reset()
        return false
    }

    // audio focus listeners
    override fun onAudioFocusChange(focusChange: Int) {
        // Audio focus loss codes are negative and gain codes positive, so pausing on zero or below
        // covers full, transient and duck losses alike.
        if (focusChange <= 0) {
            // lost focus
            player!!.pause()
        } else {
            // gained focus
            player!!.start()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        intent?.let {
            try {
                // A missing extra becomes the text "null", since toString on a null value yields
                // that string, and it would then be used as the URL or title.
                url = intent.extras?.get("url").toString()
                title = intent.extras?.get("title").toString()

                // Only puts the notification up; nothing is played on this action.
                if (intent.action == Constants.STARTFOREGROUND_ACTION) {
                    showNotification()
                } else if (intent.action == Constants.PLAY_ACTION) {
                    try {
                        // Returns at once while preparation continues in the background, so the
                        // broadcasts below report that playback was requested, not that it
                        // succeeded.
                        playRadioWithUrl(url, title)
                        // This is the platform's global broadcast, unlike the private Boolean
                        // overload, which stays inside the app.
                        sendBroadcast(Intent("play_pause"))
                        registerReceiver(
                            internetConnectivity,
                            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                        )
                        // Playback starts in onPrepared, once the background prepare finishes.
                        sendBroadcast(true)
                    } catch (e: Exception) {
                        toast(e.message.toString())
                    }

                } else if (intent.action == Constants.PAUSE) {
                    // Playback started by resetandplay, or paused before, has no receiver registered.
                    runCatching { unregisterReceiver(internetConnectivity) }

                    sendBroadcast(Intent("play_pause"))
                    player?.pause()

                }
                else if (intent.action == "resetandplay") {
                    try {
                        if (player != null){
                            // Stops only if playing, and then reset clears the old source so the
                            // new URL can be set on the same player.
                            stopMedia()
                            player?.reset()
                            playRadioWithUrl(url, title)
                            sendBroadcast(true)
                        }
                    } catch (e: Exception) {
                        toast(e.message.toString())
                    }

                } else if (intent.action == "Play") {
                    // Resumes the already prepared player from the notification's play button,
                    // registering the receiver again because PAUSE removed it.
                    registerReceiver(
                        internetConnectivity,
                        IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                    )
                    player?.start()
                } else if (intent.action == Constants.STOPFOREGROUND_ACTION) {
                    if (player != null) {
                        player?.reset()
                        player?.release()
                    }
                    // Passing true also removes the notification that startForeground attached.
                    stopForeground(true)
                    stopSelf()

                    sendBroadcast(Intent("play_pause"))

                    runCatching { unregisterReceiver(internetConnectivity) }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // FOREGROUND_SERVICE is the id passed to startForeground in showNotification.
                        mNotificationManager!!.cancel(Constants.FOREGROUND_SERVICE)
                    }
                } else if (intent.action == "Cancel") {

                }

            } catch (e: Exception) {
                toast(e.message.toString())
            }
        }


        // After the process is killed the system may restart the service with a null intent, which
        // the let block above skips.
        return START_STICKY
    }

    /**
     * A null player makes this a no-op; a player that is not playing is left as it is.
     */
    private fun stopMedia() {
        if (player == null)
            return

        if (player!!.isPlaying) {
            player?.stop()
        }
    }

    // Stops playback and the service once the network connection is lost
    private val internetConnectivity = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                // Only going offline acts; reconnecting does nothing. The receiver unregisters
                // itself so it runs this teardown once.
                if (!this@RadioService.isOnline) {
                    stopForeground(true)
                    stopSelf()
                    player!!.reset()
                    player!!.release()
                    unregisterReceiver(this)
                }
            }
        }
    }

    /**
     * Stays within the app through LocalBroadcastManager; both calls in this class pass true.
     */
    private fun sendBroadcast(success: Boolean) {
        val intent = Intent("message")
        intent.putExtra("success", success)
        LocalBroadcastManager.getInstance(this@RadioService).sendBroadcast(intent)
    }

    private fun showNotification() {
        // Notification layout
        val notiView = RemoteViews(packageName, R.layout.status_bar_radio)
        notiView.setTextViewText(R.id.status_bar_track_name, title)

        // Main activity
        mNotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationIntent = Intent(this, MainActivity::class.java)
        notificationIntent.action = Constants.MAIN_ACTION
        notificationIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there and no flags are set before it.
        var pendingIntentFlags = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE
        }
        val pendingIntent = PendingIntent.getActivity(
            this, 0,
            notificationIntent, pendingIntentFlags
        )

        // Create "play" button
        val playIntent = PendingIntent.getService(
            this@RadioService, 0,
            Intent(this, RadioService::class.java).setAction(
                "Play"
            ), pendingIntentFlags
        )

        // Create "stop" button
        val stopIntent = PendingIntent.getService(
            this@RadioService, 0,
            Intent(this, RadioService::class.java).setAction(
                Constants.STOPFOREGROUND_ACTION
            ), pendingIntentFlags
        )
        // All three service intents share request code 0 but carry different actions, so the
        // system keeps them as separate PendingIntents instead of overwriting one another.
        val pauseIntent = PendingIntent.getService(
            this@RadioService, 0,
            Intent(this, RadioService::class.java).setAction(
                Constants.PAUSE
            ), pendingIntentFlags
        )

        // Bind pending Intents to Notification Layout
        notiView.setOnClickPendingIntent(R.id.status_bar_play, playIntent)
        notiView.setOnClickPendingIntent(R.id.status_bar_collapse, stopIntent)
        notiView.setOnClickPendingIntent(R.id.status_bar_pause, pauseIntent)


        val notification: NotificationCompat.Builder =
            NotificationCompat.Builder(this, Constants.PRAYER_CHANNEL_ID)
        // The same layout is used for both the collapsed and expanded notification.
        notification.setCustomBigContentView(notiView)
        notification.setContent(notiView)
        notification.setPriority(Notification.PRIORITY_HIGH)
        notification.setOngoing(true)

        notification.setSmallIcon(R.mipmap.ic_launcher)
        notification.setContentIntent(pendingIntent)

        // From Oreo a notification needs an existing channel; recreating a channel that already
        // exists leaves it unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(
                Constants.PRAYER_CHANNEL_ID,
                Constants.PRAYER_CHANNEL_NAME,
                importance
            )
            mNotificationManager!!.createNotificationChannel(mChannel)
        }

        // The id here must match the one cancelled in the STOPFOREGROUND_ACTION branch.
        startForeground(Constants.FOREGROUND_SERVICE, notification.build())
    }


    // Binder handing out this service
    inner class RadioBinder : Binder() {
        /**
         * Lets a bound client call the service's methods directly.
         */
        fun getService(): RadioService {
            return this@RadioService
        }
    }

    /**
     * Sends STOPFOREGROUND_ACTION to itself, so error teardown follows the same path in
     * onStartCommand as the notification's stop button.
     */
    internal fun stopService() {
        val intent = Intent(applicationContext, RadioService::class.java)
        intent.action = Constants.STOPFOREGROUND_ACTION
        startService(intent)
    }


}
