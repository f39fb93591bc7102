/*
 * Checks the newer home screen under Robolectric: its channel strip and image slider, the Choose
 * dialog that leads to the video or audio player, and the offline alert. It also covers the radio
 * buttons with their progress dialog and local-broadcast answer, and the share, rating, more-apps
 * and about buttons. Every address key is stored through setPreference before the activity is
 * built, so each test starts from a screen with all its addresses.
 */
package com.telnero.madanichannel

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.smarteist.autoimageslider.SliderView
import com.telnero.madanichannel.managers.setPreference
import com.telnero.madanichannel.service.RadioService
import com.telnero.madanichannel.ui.home.AboutUs
import com.telnero.madanichannel.ui.home.AudioPlayerActivity
import com.telnero.madanichannel.ui.home.MainActivity
import com.telnero.madanichannel.ui.home.VideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity

    @Before
    fun openWithStoredAddresses() {
        // Each key's address ends in the key itself, so an assertion can tell which key was read:
        // the Bangla video lookup must yield .../bangla_v.
        for (key in listOf("urdu_v", "urdu_a", "bangla_v", "bangla_a", "english_v", "english_a", "tilawatEQuran",
                "alQuranKareemTranslation", "naat", "madaniMuzakrah", "farzUloom")) {
            setPreference(app, key, "http://127.0.0.1:8089/$key")
        }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Taps the strip row at position and expects the Choose dialog. It then picks item choice (0
     * opens the video player, 1 the audio player, as the tests below show) and advances the clock
     * 2 seconds so posted work runs.
     */
    private fun tapChannel(position: Int, choice: Int) {
        main.findViewById<RecyclerView>(R.id.rvwatchorlisten).getChildAt(position).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Choose", shadowOf(dialog).title)
        shadowOf(dialog).clickOnItem(choice)
        idleFor(2000)
    }

    @Test
    fun showsTheChannelStripAndCyclesTheSlides() {
        val strip = main.findViewById<RecyclerView>(R.id.rvwatchorlisten)
        assertEquals(listOf("Urdu", "Bangla", "English"),
            (0 until 3).map { strip.getChildAt(it).findViewById<TextView>(R.id.channelname).text.toString() })
        val slider = main.findViewById<SliderView>(R.id.imageSlider)
        val seen = mutableListOf(slider.currentPagePosition)
        repeat(4) {
            idleFor(4000)
            seen += slider.currentPagePosition
        }
        // Read every 4 seconds, the pages run 0, 1, 2, 1, 0: the slider turns back at the last
        // page instead of jumping to the first.
        assertEquals(listOf(0, 1, 2, 1, 0), seen)
    }

    @Test
    fun watchAndRadioOpenThePlayersWithTheChannel() {
        tapChannel(1, 0)
        val video = shadowOf(app).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, video.component!!.className)
        assertEquals("http://127.0.0.1:8089/bangla_v", video.getStringExtra("video_url"))
        // pos carries the tapped row's position, 1 for Bangla.
        assertEquals(1, video.getIntExtra("pos", -1))

        tapChannel(2, 1)
        val audio = shadowOf(app).nextStartedActivity
        assertEquals(AudioPlayerActivity::class.java.name, audio.component!!.className)
        assertEquals("http://127.0.0.1:8089/english_a", audio.getStringExtra("audio_url"))
        assertEquals(2, audio.getIntExtra("pos", -1))
        // The audio player also gets the row's name as its title.
        assertEquals("English", audio.getStringExtra("title"))
    }

    @Test
    fun offlineAChannelOrARadioShowsTheAlert() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the isOnline check in the managers reads false.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        tapChannel(0, 0)
        assertEquals("Internet Connection Alert", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        // Nothing is started while offline; the radio button below is checked the same way.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        main.findViewById<TextView>(R.id.btnnaat).performClick()
        idleFor(100)
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    @Test
    fun aRadioButtonStartsTheRadioAndItsAnswerClosesTheProgress() {
        main.findViewById<TextView>(R.id.btnFarzeuloom).performClick()
        idleFor(10)
        val play = shadowOf(app).nextStartedService
        assertEquals("com.marothiatechs.customnotification.action.play", play.action)
        assertEquals("http://127.0.0.1:8089/farzUloom", play.getStringExtra("url"))
        assertEquals("FarzUloom", play.getStringExtra("title"))
        // The progress dialog stays up after the service is started and waits for the answer.
        assertTrue(main.progressDialog.isShowing)
        // The answer is a local broadcast with action "message" and a boolean "success" extra.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("message").putExtra("success", true))
        idleFor(2000)
        assertFalse(main.progressDialog.isShowing)
    }

    @Test
    fun aLateOrAFailedAnswerStillClosesTheProgress() {
        val radio = main.findViewById<TextView>(R.id.btnFarzeuloom)
        fun answer(success: Boolean) {
            LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("message").putExtra("success", success))
            idleFor(10)
        }
        radio.performClick()
        // Three seconds without an answer leave the dialog up, so it closes on the answer and not
        // on a timer of that length.
        idleFor(3000)
        assertTrue(main.progressDialog.isShowing)
        answer(true)
        assertFalse(main.progressDialog.isShowing)
        radio.performClick()
        idleFor(10)
        assertTrue(main.progressDialog.isShowing)
        // A failed answer closes the dialog just as a successful one does.
        answer(false)
        assertFalse(main.progressDialog.isShowing)
    }

    @Test
    fun aSecondRadioWhileOnePlaysSwitchesStreams() {
        // Makes RadioService look running and its player started, so the screen sees a stream
        // already playing.
        val running = ActivityManager.RunningServiceInfo()
        running.service = ComponentName(app, RadioService::class.java)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(running))
        RadioService.player = MediaPlayer()
        shadowOf(RadioService.player).setState(org.robolectric.shadows.ShadowMediaPlayer.State.STARTED)
        main.findViewById<TextView>(R.id.btnnaat).performClick()
        idleFor(10)
        val switch = shadowOf(app).nextStartedService
        // With a stream playing, the tap sends resetandplay rather than the play action, carrying
        // the new address.
        assertEquals("resetandplay", switch.action)
        assertEquals("http://127.0.0.1:8089/naat", switch.getStringExtra("url"))
    }

    @Test
    fun shareRatingMoreAppsAndAboutOpenTheirScreens() {
        fun open(button: Int): Intent {
            main.findViewById<android.view.View>(button).performClick()
            idleFor(50)
            return shadowOf(app).nextStartedActivity
        }
        val share = open(R.id.imageviewshare)
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text carries the store link of this app.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=com.telnero.madanichannel"))
        assertEquals("market://details?id=com.telnero.madanichannel", open(R.id.imageviewrating).dataString)
        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", open(R.id.imageviewmoreapps).dataString)
        val about = open(R.id.imageviewaboutus)
        assertEquals(AboutUs::class.java.name, about.component!!.className)
        val aboutUs = Robolectric.buildActivity(AboutUs::class.java, about).setup().get()
        val text = aboutUs.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        assertEquals(app.getString(R.string.about_us), text.text.toString())
        // After the tap, the about label goes back to its unselected colour.
        assertEquals(app.getColor(R.color.textUnselected), main.findViewById<TextView>(R.id.tvAboutus).currentTextColor)

        // Without a store app, the review tap opens nothing and the screen stays.
        shadowOf(app).checkActivities(true)
        main.findViewById<android.view.View>(R.id.imageviewrating).performClick()
        idleFor(50)
        // The rating label likewise ends unselected when the store intent has nowhere to go.
        assertEquals(app.getColor(R.color.textUnselected), main.findViewById<TextView>(R.id.tvSubmitReview).currentTextColor)
    }
}
