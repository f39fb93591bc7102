package com.telnero.madanichannel

import android.os.Looper
import channelserver.ChannelServer
import com.sun.net.httpserver.HttpServer
import com.telnero.madanichannel.managers.setPreference
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * What the host does for the app under Robolectric: serves stubs/ as the channel server, points
 * base_url at it, knows the stream addresses as the device's player would, and runs the main
 * looper while the app's background work goes on.
 */
object AppHost {
    val stubs = File("stubs")

    fun serve(path: String = ""): HttpServer {
        val server = ChannelServer.start(stubs, 0)
        setPreference(RuntimeEnvironment.getApplication(), "base_url",
            "http://127.0.0.1:${server.address.port}/$path")
        return server
    }

    /** Every address of the stub data plays, as a live stream of an hour. */
    fun registerStreams() {
        Regex("http://127\\.0\\.0\\.1[^\"]+").findAll(File(stubs, "MadaniChannel.json").readText())
            .forEach {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.value),
                    ShadowMediaPlayer.MediaInfo(3_600_000, 0))
            }
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }
}
