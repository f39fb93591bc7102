/*
 * Checks two managers under Robolectric. NotificationTrayManager registers its channel with the
 * system, and each CoroutineManager helper runs its work and its callback on the expected threads,
 * recorded in a concurrent map.
 */
package com.telnero.madanichannel

import android.app.NotificationManager
import android.os.Looper
import com.telnero.madanichannel.managers.CoroutineManager
import com.telnero.madanichannel.managers.NotificationTrayManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ManagersTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun createsTheNotificationChannel() {
        NotificationTrayManager(app).createPrayerTimesChannels()
        // The channel id is the package name.
        val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel("com.telnero.madanichannel")
        assertEquals("Madani Notification Channel", channel.name)
    }

    @Test
    fun coroutineCallsRunTheirWorkOnTheirThreads() {
        val main = Looper.getMainLooper().thread
        val threads = java.util.concurrent.ConcurrentHashMap<String, Thread>()
        // ioThenMain does the work off the main thread and hands its result, 7, to a callback on
        // the main thread.
        CoroutineManager.ioThenMain(work = { threads["work"] = Thread.currentThread(); 7 },
            callback = { assertEquals(7, it); threads["callback"] = Thread.currentThread() })
        CoroutineManager.main { threads["main"] = Thread.currentThread() }
        // The main-thread callbacks run only while the looper is idled, which waitFor does.
        AppHost.waitFor("the main callbacks") { threads.size == 3 }
        assertNotEquals(main, threads["work"])
        assertEquals(main, threads["callback"])
        assertEquals(main, threads["main"])

        var result: Int? = null
        runBlocking {
            // join inside runBlocking waits for each job, so result and the io thread are set
            // before the assertions.
            CoroutineManager.ioThenResult(work = { 8 }, callback = { result = it }).join()
            CoroutineManager.io { threads["io"] = Thread.currentThread() }.join()
        }
        assertEquals(8, result)
        assertNotEquals(main, threads["io"])
    }
}
