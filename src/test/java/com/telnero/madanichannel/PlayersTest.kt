/*
 * Checks the two players opened from the home screen under Robolectric. The video player embeds a
 * live stream page in a WebView, chosen by the pos extra. The audio player plays the audio_url
 * address with a MediaPlayer, read through reflection because the field is private.
 * ShadowMediaPlayer only plays addresses it knows, so each audio test first registers its stream.
 * The offline tests clear the active network before opening the screen.
 */
package com.telnero.madanichannel

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.telnero.madanichannel.ui.home.AudioPlayerActivity
import com.telnero.madanichannel.ui.home.VideoPlayerActivity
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val urdu = "http://127.0.0.1:8089/live/urdu/audio.m3u8"

    private fun offline() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
    }

    private fun video(pos: Int) = Robolectric.buildActivity(VideoPlayerActivity::class.java,
        Intent(app, VideoPlayerActivity::class.java).putExtra("video_url", urdu).putExtra("pos", pos)).setup().get()

    private fun audio(): AudioPlayerActivity {
        val player = Robolectric.buildActivity(AudioPlayerActivity::class.java,
            Intent(app, AudioPlayerActivity::class.java).putExtra("audio_url", urdu).putExtra("title", "Urdu"))
            .setup().get()
        // Lets work the activity posted during opening run for 10 ms of clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        return player
    }

    /**
     * Reads the private mMediaPlayer field by reflection; it is null when the activity made no
     * player.
     */
    private fun AudioPlayerActivity.mediaPlayer() = javaClass.getDeclaredField("mMediaPlayer")
        .also { it.isAccessible = true }.get(this) as MediaPlayer?

    @Test
    fun videoEmbedsTheLiveStreamChosenByPos() {
        // Each pos from 0 to 2 picks its own channel id for the embedded live stream, with
        // autoplay on.
        for ((pos, channel) in listOf(0 to "UC0000000000000000000001", 1 to "UC0000000000000000000002",
                2 to "UC0000000000000000000003")) {
            val page = shadowOf(video(pos).findViewById<WebView>(R.id.iframe)).lastLoadData.data
            assertTrue(page.contains("embed/live_stream?channel=$channel&autoplay=1"))
        }
    }

    @Test
    fun videoOfflineShowsTheAlertAndLoadsNothing() {
        offline()
        val player = video(0)
        // Offline, the WebView is given no page at all.
        assertNull(shadowOf(player.findViewById<WebView>(R.id.iframe)).lastLoadData)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Internet Connection Alert", shadowOf(dialog).title)
        // The alert's negative button finishes the player.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.isFinishing)
    }

    @Test
    fun audioPlaysTheAddressAndToggles() {
        AppHost.registerStreams()
        val player = audio()
        // The title wraps the title extra, as in "Radio: (Urdu)".
        assertEquals("Radio: (Urdu)", player.findViewById<Toolbar>(R.id.toolbaraudioplayer).title)
        val button = player.findViewById<Button>(R.id.btnpauseAudio)
        assertTrue(button.isEnabled)
        assertTrue(player.mediaPlayer()!!.isPlaying)
        button.performClick()
        // The button text names the next action: Play while paused, Pause while playing.
        assertEquals("Play", button.text)
        assertFalse(player.mediaPlayer()!!.isPlaying)
        button.performClick()
        assertEquals("Pause", button.text)
        assertTrue(player.mediaPlayer()!!.isPlaying)
    }

    @Test
    fun audioPreparesASlowStreamWithoutHoldingTheScreen() {
        // An hour-long stream that takes 1000 ms to prepare, so opening the screen must not wait
        // for preparation.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(urdu), ShadowMediaPlayer.MediaInfo(3_600_000, 1000))
        val opened = SystemClock.uptimeMillis()
        val player = audio()
        // Less than the 1000 ms delay passed while opening, so preparation did not hold up the
        // activity's setup.
        assertTrue(SystemClock.uptimeMillis() - opened < 1000)
        val button = player.findViewById<Button>(R.id.btnpauseAudio)
        val bar = player.findViewById<View>(R.id.progressbaraudio)
        // Until prepared, the button is disabled and the progress bar shows; afterwards the bar
        // becomes invisible rather than gone.
        assertFalse(button.isEnabled)
        assertEquals(View.VISIBLE, bar.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertTrue(player.mediaPlayer()!!.isPlaying)
        assertTrue(button.isEnabled)
        assertEquals(View.INVISIBLE, bar.visibility)
    }

    @Test
    fun audioOfflinePlaysNothing() {
        AppHost.registerStreams()
        offline()
        val player = audio()
        // Offline, no MediaPlayer is created, and a tap on the button neither throws nor changes
        // its text.
        assertNull(player.mediaPlayer())
        player.findViewById<Button>(R.id.btnpauseAudio).performClick()
        assertEquals("Pause", player.findViewById<Button>(R.id.btnpauseAudio).text)
    }
}
