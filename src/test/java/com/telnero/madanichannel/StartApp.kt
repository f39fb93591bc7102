/*
 * Starts the launcher activity named by the package's launch intent and then the MainActivity it
 * starts, against the local server and registered streams. For each screen it prints the visible
 * texts and saves a PNG of the window under target/screens; native graphics mode makes the drawing
 * produce real pixels.
 */
package com.telnero.madanichannel

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.telnero.madanichannel.ui.home.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in its host as Android would (README: "Start"). Not one of the tests: Surefire
 * runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val server = AppHost.serve()
        AppHost.registerStreams()
        try {
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(launch.component!!.className) as Class<Activity>
            show(Robolectric.buildActivity(launcher, launch).setup().get())
            AppHost.waitFor("MainActivity") {
                shadowOf(app).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name
            }
            // Robolectric only records the start, so MainActivity is built from the recorded
            // intent to bring it up.
            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity)
                .setup().get()
            val slide = main.findViewById<ImageView>(R.id.slide_image)
            // The screen is captured only once the first slide has an image.
            AppHost.waitFor("the first slide") { slide.drawable != null }
            show(main)
        } finally {
            server.stop(0)
        }
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        println("Screen: " + activity.javaClass.name)
        texts(root)
        // setup() has laid the window out; a zero width or height would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  picture: $file")
    }

    private fun texts(view: View) {
        // Walks the view tree depth first, printing only text views that are shown and not empty.
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println("  text: " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
    }
}
