/*
 * Checks the older screens under Robolectric: the startup splash and version check, the button
 * screen Gas fills, a channel tap into player, the menu and exit dialog, and the Channel_list and
 * MessageBox helpers. Each test builds its activity or service afresh and reads back what was
 * started from the shadow application. Its nextStartedActivity and nextStartedService each take
 * the oldest queued intent, so the checks follow the order of the taps. Addresses go into the
 * private "url" preferences that Gas and ChannelAdapter read.
 */
package com.telnero.madanichannel

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import android.widget.VideoView
import com.telnero.madanichannel.service.RadioService
import com.telnero.madanichannel.ui.home.AboutUs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EarlierVersionTest {
    private val app = RuntimeEnvironment.getApplication()
    private val urls get() = app.getSharedPreferences("url", Context.MODE_PRIVATE)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Builds each row through the adapter and reads its channelname text, or the row itself when
     * it is a bare TextView, so the same helper reads channel rows and radio rows.
     */
    private fun rows(list: ListView) = (0 until list.adapter.count).map {
        val row = list.adapter.getView(it, null, list)
        (row.findViewById<TextView>(R.id.channelname) ?: row as TextView).text.toString()
    }

    /**
     * Index 1 of compoundDrawables is the top drawable, and createdFromResId gives the resource it
     * came from, so a pressed button shows as its _press drawable id.
     */
    private fun topIcon(button: Button) = shadowOf(button.compoundDrawables[1]).createdFromResId

    @Test
    fun startupRecordsTheVersionStartsTheCheckAndOpensMainAfterThreeSeconds() {
        val startup = Robolectric.buildActivity(Startup::class.java).setup().get()
        // Back during the splash must not finish it; only the timed step does.
        startup.onBackPressed()
        assertFalse(startup.isFinishing)
        // Advances the main looper's clock by 3 seconds so the delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("1.0", Startup.currentVersion_onStore)
        assertEquals(VersionCheck::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(startup.isFinishing)
    }

    @Test
    fun versionCheckStoresTheAddressesAndTellsOfANewerVersion() {
        val server = AppHost.serve()
        try {
            // The stub data serves version 1.1. Installed 1.1 gives no toast (null), and installed
            // 1.0 gives the newer-version toast. ShadowToast.reset keeps a toast from the first
            // round from counting in the second.
            for ((installed, toast) in listOf("1.1" to null, "1.0" to "A newer version (1.1) is available")) {
                ShadowToast.reset()
                Startup.currentVersion_onStore = installed
                val check = Robolectric.buildService(VersionCheck::class.java).create().startCommand(0, 1).get()
                // The fetch runs off the main thread, so waitFor keeps idling the looper until the
                // service stops itself, which it does whether or not the fetch worked.
                AppHost.waitFor("the version check") { shadowOf(check).isStoppedBySelf }
                assertEquals(toast, ShadowToast.getTextOfLatestToast())
            }
            // These addresses come from the stub data, so they prove the fetched response was
            // written under the keys Gas and ChannelAdapter read.
            assertEquals("http://127.0.0.1:8089/live/urdu/video.m3u8", urls.getString("android_urdu_v1", null))
            assertEquals("http://127.0.0.1:8089/live/english/audio.m3u8", urls.getString("android_english_a", null))
            assertEquals("http://127.0.0.1:8089/radio/muzakrah.mp3", urls.getString("Madani Muzakrah", null))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun watchListenRadioAndAboutEachShowTheirPressedButtonAndList() {
        val main = open()
        assertEquals(" Madani Channel", main.supportActionBar!!.title)
        val list = main.findViewById<ListView>(R.id.channellist)
        val (watch, listen, radio, about) = listOf(R.id.cmdWatch, R.id.cmdListen, R.id.cmdRadio, R.id.cmdAbout)
            .map { main.findViewById<Button>(it) }
        val channels = listOf("Madani Channel (Urdu)", "Madani Channel (Bangla)", "Madani Channel (English)")
        assertEquals(channels, rows(list))
        assertEquals(listOf(R.drawable.tv_press, R.drawable.listen, R.drawable.net_radio, R.drawable.about_us),
            listOf(watch, listen, radio, about).map(::topIcon))

        // Listen swaps only the icons; the three channel names stay.
        listen.performClick()
        assertEquals("audio", MainActivity.type)
        assertEquals(channels, rows(list))
        assertEquals(listOf(R.drawable.tv, R.drawable.listen_press), listOf(watch, listen).map(::topIcon))

        // commit writes at once, so loadRadio reads this address on the next click.
        urls.edit().putString("Naat", "http://127.0.0.1:8089/radio/naat.mp3").commit()
        radio.performClick()
        assertEquals(Gas.radioNames.toList(), rows(list))
        assertEquals(R.drawable.net_radio_prees, topIcon(radio))
        // Position 2 is the third radio name, Naat, so its stored address and name must reach
        // RadioService.
        shadowOf(list).performItemClick(2)
        val play = shadowOf(app).nextStartedService
        assertEquals(RadioService::class.java.name, play.component!!.className)
        assertEquals("com.marothiatechs.customnotification.action.play", play.action)
        assertEquals("http://127.0.0.1:8089/radio/naat.mp3", play.getStringExtra("url"))
        assertEquals("Naat", play.getStringExtra("title"))

        about.performClick()
        assertEquals(R.drawable.about_us_press, topIcon(about))
        assertEquals(AboutUs::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aChannelTapOpensThePlayerOnTheStoredAddress() {
        urls.edit().putString("android_urdu_v1", "http://127.0.0.1:8089/live/urdu/video.m3u8").commit()
        val main = open()
        val list = main.findViewById<ListView>(R.id.channellist)
        // The click goes to the channellayout view inside the row, because loadMC leaves the list
        // without an item listener.
        list.adapter.getView(0, null, list).findViewById<android.view.View>(R.id.channellayout).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(player::class.java.name, intent.component!!.className)
        assertEquals("video", intent.getStringExtra("type"))
        val video = Robolectric.buildActivity(player::class.java, intent).setup().get()
            .findViewById<VideoView>(R.id.videoView)
        assertEquals("http://127.0.0.1:8089/live/urdu/video.m3u8", shadowOf(video).videoURIString)
        assertTrue(video.isPlaying)

        val english = "http://127.0.0.1:8089/live/english/video.m3u8"
        urls.edit().putString("android_english_v1", english).commit()
        // A one-row adapter whose only row is named English opens the English address even at
        // position 0, so the address is chosen by the row's name and not by its position.
        val adapter = ChannelAdapter(main, arrayOf("Madani Channel (English)"), intArrayOf(R.drawable.tv), arrayOf(), arrayOf())
        adapter.getView(0, null, list).findViewById<android.view.View>(R.id.channellayout).performClick()
        assertEquals(english, shadowOf(app).nextStartedActivity.getStringExtra("name"))
    }

    @Test
    fun theMenuSendsItsIntentsAndBackAsksBeforeClosing() {
        val main = open()
        shadowOf(main).clickMenuItem(R.id.share)
        assertEquals(Intent.ACTION_SEND, shadowOf(app).nextStartedActivity.action)
        shadowOf(main).clickMenuItem(R.id.review)
        assertEquals("market://details?id=com.telnero.madanichannel", shadowOf(app).nextStartedActivity.dataString)
        shadowOf(main).clickMenuItem(R.id.more_app)
        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", shadowOf(app).nextStartedActivity.dataString)

        // Back opens the exit question: No leaves the screen open, and Yes sends the
        // stop-foreground action and finishes.
        main.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Are you sure you want to Exit?", shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("com.marothiatechs.customnotification.action.stopforeground", shadowOf(app).nextStartedService.action)
        assertTrue(main.isFinishing)
    }

    @Test
    fun channelListShowsItsTwoChannels() {
        val screen = Robolectric.buildActivity(Channel_list::class.java).setup().get()
        assertEquals(listOf("Urdu", "Bangla"), rows(screen.findViewById(R.id.channellist)))
    }

    @Test
    fun messageBoxClosesOnlyWithOk() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        MessageBox(activity, "Saved", "Note")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Saved", shadowOf(dialog).message)
        // Not cancelable, so only its neutral button closes it.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        assertFalse(dialog.isShowing)
        // No other dialog is left showing behind it.
        assertNull(ShadowDialog.getLatestDialog().takeIf { it.isShowing })
    }
}
