/*
 * Robolectric tests drive RadioService through start intents whose action, url and title extras
 * pick what it plays, then check the static RadioService.player and the foreground notification.
 * The start helper creates the service and delivers the first command; later commands reuse its
 * controller or go straight to onStartCommand. Before each test the streams are registered and
 * invalid media-player calls are made to fail, and that setting is cleared after.
 */
package com.telnero.madanichannel

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.telnero.madanichannel.service.RadioService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class RadioServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val naat = "http://127.0.0.1:8089/radio/naat.mp3"

    /** A call that the player's state does not allow fails the test, as it errors on a device. */
    @Before
    fun streams() {
        AppHost.registerStreams()
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "ASSERT")
    }

    @After
    fun lenientPlayers() {
        // The property is global to the JVM, so clearing it keeps the strict check from reaching
        // test classes that run later in the same process.
        System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior")
    }

    /**
     * Runs onCreate, then delivers the command with flags 0 and start id 1; later commands in a
     * test use ids 2, 3 and 4 in turn. It returns the controller, so callers can take the service
     * or send more intents.
     */
    private fun start(action: String, url: String = naat, title: String = "Naat") =
        Robolectric.buildService(RadioService::class.java,
            Intent(app, RadioService::class.java).setAction(action).putExtra("url", url).putExtra("title", title))
            .create().startCommand(0, 1)

    @Test
    fun playsAndShowsItsNotificationWhoseButtonsPauseResumeAndStop() {
        val service = start("com.marothiatechs.customnotification.action.play").get()
        AppHost.waitFor("the notification") { shadowOf(service).lastForegroundNotification != null }
        assertTrue(RadioService.player!!.isPlaying)
        assertEquals(101, shadowOf(service).lastForegroundNotificationId)
        // The big content view is a RemoteViews; applying it into a throwaway FrameLayout inflates
        // real views whose text can be read and whose buttons can be clicked.
        val panel = shadowOf(service).lastForegroundNotification.bigContentView.apply(app, FrameLayout(app))
        assertEquals("Naat", panel.findViewById<TextView>(R.id.status_bar_track_name).text)

        // A click sends the button's pending intent, which Robolectric records as a started
        // service; that intent is taken off the queue and handed to the already created service,
        // each time with start id 2.
        fun press(button: Int) {
            panel.findViewById<View>(button).performClick()
            service.onStartCommand(shadowOf(app).nextStartedService, 0, 2)
        }
        press(R.id.status_bar_pause)
        assertFalse(RadioService.player!!.isPlaying)
        press(R.id.status_bar_play)
        assertTrue(RadioService.player!!.isPlaying)
        press(R.id.status_bar_collapse)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).isForegroundStopped)
    }

    @Test
    fun aStreamThatOpensSlowlyStartsOnceItIsPrepared() {
        // Each media lookup sleeps 300 ms, then reports a duration of 3,600,000 ms (one hour) and
        // no preparation delay, so opening this stream is slow.
        ShadowMediaPlayer.setMediaInfoProvider { Thread.sleep(300); ShadowMediaPlayer.MediaInfo(3_600_000, 0) }
        val service = start("com.marothiatechs.customnotification.action.play", "http://127.0.0.1:8089/radio/slow.mp3").get()
        AppHost.waitFor("the notification") { shadowOf(service).lastForegroundNotification != null }
        assertTrue(RadioService.player!!.isPlaying)
    }

    @Test
    fun resetAndPlaySwitchesTheStreamAfterAPauseAndPausesAgain() {
        val controller = start("com.marothiatechs.customnotification.action.play")
        AppHost.waitFor("the notification") { shadowOf(controller.get()).lastForegroundNotification != null }
        val pause = Intent("com.marothiatechs.customnotification.action.pause")
        controller.withIntent(pause).startCommand(0, 2)
        val tilawat = "http://127.0.0.1:8089/radio/tilawat.mp3"
        controller.withIntent(Intent("resetandplay").putExtra("url", tilawat).putExtra("title", "Tilawat-e-Quran"))
            .startCommand(0, 3)
        // RadioService.player is read afresh in each check, so the wait follows whatever player
        // the field holds after the reset; it passes once that player has the tilawat source and
        // is playing.
        AppHost.waitFor("the new stream") {
            shadowOf(RadioService.player).dataSource == DataSource.toDataSource(tilawat) && RadioService.player!!.isPlaying
        }
        controller.withIntent(pause).startCommand(0, 4)
        assertFalse(RadioService.player!!.isPlaying)
    }

    @Test
    fun aRequestAfterTheClientUnbindsStillPlays() {
        val controller = start("com.marothiatechs.customnotification.action.play").bind()
        AppHost.waitFor("the stream") { RadioService.player!!.isPlaying }
        controller.unbind()
        controller.withIntent(Intent("resetandplay").putExtra("url", naat).putExtra("title", "Naat")).startCommand(0, 2)
        AppHost.waitFor("the stream again") { RadioService.player!!.isPlaying }
    }

    @Test
    fun anAddressThatDoesNotPlayStopsTheService() {
        start("com.marothiatechs.customnotification.action.play", "http://127.0.0.1:8089/radio/none.mp3")
        // peek leaves the intent queued; the test only needs a start with the stop-foreground
        // action to have been requested.
        AppHost.waitFor("the stop request") {
            shadowOf(app).peekNextStartedService()?.action == "com.marothiatechs.customnotification.action.stopforeground"
        }
    }
}
