/*
 * Robolectric tests start the Splash activity against a local HTTP server and check which
 * addresses it saves to preferences before MainActivity is started. The answers come from
 * AppHost.serve, or in one test from a server built here that delays its reply. The offline test
 * removes the active network and clicks each button of the alert that Splash shows.
 */
package com.telnero.madanichannel

import android.content.Context
import android.net.ConnectivityManager
import com.sun.net.httpserver.HttpServer
import com.telnero.madanichannel.managers.getStringPreference
import com.telnero.madanichannel.managers.setPreference
import com.telnero.madanichannel.ui.home.MainActivity
import com.telnero.madanichannel.ui.home.Splash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun storesServedAddressesThenOpensMain() {
        val server = AppHost.serve()
        try {
            Robolectric.buildActivity(Splash::class.java).setup()
            AppHost.waitFor("MainActivity") {
                shadowOf(app).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name
            }
            assertEquals("1.1", getStringPreference(app, "version"))
            assertEquals("http://127.0.0.1:8089/live/bangla/video.m3u8", getStringPreference(app, "bangla_v"))
            assertEquals("http://127.0.0.1:8089/live/english/audio.m3u8", getStringPreference(app, "english_a"))
            assertEquals("http://127.0.0.1:8089/radio/farzuloom.mp3", getStringPreference(app, "farzUloom"))
            assertEquals("http://127.0.0.1:8089/radio/translation.mp3",
                getStringPreference(app, "alQuranKareemTranslation"))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun anAnswerThatTakesOverASecondIsStoredBeforeMainOpens() {
        val body = File(AppHost.stubs, "MadaniChannel.json").readBytes()
        // Port 0 lets the system pick a free port; base_url is then set to it, with a trailing
        // slash.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") {
            // Each request waits 1.5 s before a 200 with the whole file, so a value read right
            // after MainActivity starts must have been stored before that start rather than later.
            Thread.sleep(1500)
            it.sendResponseHeaders(200, body.size.toLong())
            // use closes the response body, which ends the exchange.
            it.responseBody.use { out -> out.write(body) }
        }
        server.start()
        setPreference(app, "base_url", "http://127.0.0.1:${server.address.port}/")
        try {
            Robolectric.buildActivity(Splash::class.java).setup()
            AppHost.waitFor("MainActivity") { shadowOf(app).peekNextStartedActivity() != null }
            assertEquals("http://127.0.0.1:8089/live/urdu/video.m3u8", getStringPreference(app, "urdu_v"))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun answerThatIsNotOkStoresNothing() {
        // With an answer that is not OK, Splash must still open the next screen, and neither
        // version nor urdu_v may be stored.
        val server = AppHost.serve("missing/")
        try {
            Robolectric.buildActivity(Splash::class.java).setup()
            AppHost.waitFor("MainActivity") { shadowOf(app).peekNextStartedActivity() != null }
            assertNull(getStringPreference(app, "version"))
            assertNull(getStringPreference(app, "urdu_v"))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun offlineAsksToConnectAndBothButtonsFinish() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device look offline, so the alert is expected instead of
        // a fetch.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Each pass builds a fresh Splash and clicks one of the two buttons; both must finish the
        // activity.
        for (button in listOf(android.content.DialogInterface.BUTTON_POSITIVE, android.content.DialogInterface.BUTTON_NEGATIVE)) {
            val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals("Internet Connection Alert", shadowOf(dialog).title)
            dialog.getButton(button).performClick()
            // The dialog hands the click on through a message, so the main looper is idled before
            // isFinishing is read.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertTrue(splash.isFinishing)
        }
        // After both passes, the started activity that is checked must be the data usage settings
        // screen.
        assertEquals(android.provider.Settings.ACTION_DATA_USAGE_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }
}
