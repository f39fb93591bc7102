/*
 * Shows a full-screen stream chosen by intent extras. onCreate sets the window flags, looks up the
 * views and checks connectivity. When online, it builds an HTML page whose iframe embeds a live
 * stream sized to the display and loads it into the WebView; when offline, it shows a dialog that
 * ends the activity. initPlayer is a separate path that plays a URI in the VideoView and drives
 * the spinner and error label from player callbacks, sharing errorMessage with onCreate. The
 * lifecycle methods restart, pause-flag and stop that VideoView.
 */
package com.telnero.madanichannel.ui.home

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ContentLoadingProgressBar

import com.telnero.madanichannel.R
import com.telnero.madanichannel.managers.isOnline
import com.telnero.madanichannel.managers.toast

class VideoPlayerActivity : AppCompatActivity() {
    var videoView: VideoView? = null
    var webView: WebView? = null
    var positon = 0
    /**
     * Text for tverrormessage: onCreate copies it into the label once, and initPlayer's info
     * listener overwrites it when an error code arrives.
     */
    var errorMessage:String ="null";
    /**
     * Both lateinit views are assigned in onCreate, so initPlayer must run after onCreate or
     * reading them throws UninitializedPropertyAccessException.
     */
    lateinit var progressbar:ContentLoadingProgressBar
    lateinit var  tverrormessage: TextView
    /**
     * Sent as the WebView's user agent in loadWeb, so the embedded page sees this string instead
     * of the WebView default.
     */
    private val USERAGENT = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/77.0.3865.90 Safari/537.36"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        try {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Any exception from here through loadWeb is caught below and only reported in a
            // toast; the activity stays open with whatever loaded.
            val videoUri = Uri.parse(intent.getStringExtra("video_url"))
            webView = findViewById(R.id.iframe)
            videoView = findViewById(R.id.videoView);
            progressbar=findViewById(R.id.contentloadingprogressbar)
            tverrormessage=findViewById(R.id.tverrorMsg)
            // When offline, no page is loaded and the dialog decides whether the activity closes.
            if (isOnline(this)) {
                if (!videoUri.equals(null)) {
                    loadWeb(videoUri)
                    tverrormessage.setText(errorMessage)
                }
            } else {
                showNoInternetDialog()
            }
        } catch (e: java.lang.Exception) {
            toast(this, "error occured , error message :" + e.message)
        }
    }

    /**
     * Configures the WebView, then builds the page as one string: the iframe's width and height
     * are the display size in pixels, and its src is picked by the "pos" extra (0, 1, or anything
     * else).
     */
    private fun loadWeb(video: Uri) {
        // A scale of 1 combined with overview mode and a wide viewport below makes the page open
        // zoomed out to fit the screen.
        webView!!.setInitialScale(1)
        webView!!.setWebChromeClient(WebChromeClient())
        webView!!.getSettings().allowFileAccess = true
        webView!!.getSettings().setPluginState(WebSettings.PluginState.ON)
        webView!!.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND)
        // A plain WebViewClient keeps any navigation inside this WebView rather than handing the
        // URL to another app.
        webView!!.setWebViewClient(WebViewClient())
        webView!!.getSettings().javaScriptEnabled = true
        webView!!.getSettings().loadWithOverviewMode = true
        webView!!.getSettings().setUseWideViewPort(true)
        // Without this, the autoplay=1 parameter in the iframe URL would wait for a tap before
        // playing.
        webView!!.getSettings().mediaPlaybackRequiresUserGesture = false
        webView!!.getSettings().setUserAgentString(USERAGENT)
        val displayMetrics = DisplayMetrics()
        // For example, a 1080x1920 display yields width 1080 and height 1920, which are written
        // into the iframe attributes below.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        // the "pos" extra selects which live stream is embedded
        val html = "<!DOCTYPE html>" + "<html> " +
                "<head> " +
                "<meta charset=\"UTF-8\">" + "<meta name=\"viewport\" content=\"target-densitydpi=high-dpi\" /> " +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"> " +
                "<link rel=\"stylesheet\" media=\"screen and (-webkit-device-pixel-ratio:1.5)\" href=\"hdpi.css\" />" +
                "</head> " + "<body style=\"background:black;margin:0 0 0 0; padding:0 0 0 0;\">" +
                " <iframe style=\"background:black;\" width=' " +
                width +
                "' height='" +
                height +
                "' src= '" +
                (if (intent
                        .getIntExtra("pos",
                            0) == 0) "https://www.youtube.com/embed/live_stream?channel=UC0000000000000000000001&autoplay=1&rel=0" else if (intent
                        .getIntExtra("pos",
                            0) == 1) "https://www.youtube.com/embed/live_stream?channel=UC0000000000000000000002&autoplay=1&rel=0" else "https://www.youtube.com/embed/live_stream?channel=UC0000000000000000000003&autoplay=1&rel=0  ") +
                        "' frameborder=" +
                        "\"0\">" +
                        "</iframe> " +
                        "</body> " +
                        "</html> "
        // loadData receives only the HTML text; the iframe then fetches the stream itself over the
        // network.
        webView!!.loadData(html, "text/html", "UTF-8")
    }

    fun showNoInternetDialog() {
        // Not cancelable, so back and outside taps are ignored and the user must pick a button;
        // both buttons end the activity.
        AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("Internet Connection Alert")
            .setMessage("Please Check Your Internet Connection And Try Again!")
            .setPositiveButton("Connect Internet") { di: DialogInterface, i: Int ->
                di.dismiss()
                // Settings is started before finish so it opens while this activity closes behind
                // it.
                startActivity(Intent(Settings.ACTION_DATA_USAGE_SETTINGS))
                finish()
            }
            .setNegativeButton("Cancel") { dialog: DialogInterface, which: Int ->
                dialog.cancel()
                finish()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Shows the spinner, points the VideoView at the URI and installs listeners: info codes toggle
     * the spinner and label, and most errors reload the same URI.
     */
    private fun initPlayer(video: Uri) {
        progressbar.setVisibility(View.VISIBLE)
        try {
            // A failure to set the URI is swallowed, so the listeners below are still attached.
            videoView?.setVideoURI(video)

        } catch (e: Exception) {

        }
        videoView?.requestFocus()
        // The info listener is registered only once playback is prepared, so info events from
        // before preparation are not observed.
        videoView?.setOnPreparedListener(MediaPlayer.OnPreparedListener { mediaPlayer ->
            mediaPlayer.start()
            // The rendering-start and buffering codes drive the spinner. The error codes only show
            // the label and set errorMessage.
            mediaPlayer?.setOnInfoListener(MediaPlayer.OnInfoListener { mp, what, extra ->
                when(what) {
                    MediaPlayer.MEDIA_ERROR_UNKNOWN -> {
                        tverrormessage.setVisibility(View.VISIBLE)
                        errorMessage="Media Error unkown";
                    }
                    MediaPlayer.MEDIA_ERROR_SERVER_DIED -> {
                        tverrormessage.setVisibility(View.VISIBLE)
                        errorMessage="The media server died. " +
                                "This is probably not my fault, but playback had to be stopped, " +
                                "feel free to start it again.";

                    }
                    MediaPlayer.MEDIA_ERROR_TIMED_OUT -> {
                        tverrormessage.setVisibility(View.VISIBLE)
                        errorMessage="The media player timed out.";
                    }
                    MediaPlayer.MEDIA_ERROR_IO -> {
                        tverrormessage.setVisibility(View.VISIBLE)
                        errorMessage="There was an error reading the current media file.";
                    }
                    MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                        tverrormessage.setVisibility(View.INVISIBLE)
                        progressbar.setVisibility(View.INVISIBLE)
                    }
                    MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                        tverrormessage.setVisibility(View.INVISIBLE)
                        progressbar.setVisibility(View.VISIBLE)

                    }
                    MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                        tverrormessage.setVisibility(View.INVISIBLE)
                        progressbar.setVisibility(View.INVISIBLE)

                    }
                }
                // Returning false marks the info event as not handled by this listener.
                false
            })
        })
        // Both branches return true, marking the error as handled, so VideoView does not treat it
        // as unhandled.
        videoView?.setOnErrorListener(MediaPlayer.OnErrorListener { mediaPlayer: MediaPlayer?, what: Int, extra: Int ->
            when (extra) {
                // 9300 is ignored; any other error restarts the stream
                9300 -> {
                    true
                }
                else -> {
                    try {

                        // Resets the same URI and starts again; this repeats for every error whose
                        // extra is not 9300.
                        videoView?.setVideoURI(video)

                    } catch (e: Exception) {
                    }
                    videoView?.start()
                    true
                }
            }
        })

    }

    /**
     * The flag is re-added here because onPause clears it; start resumes the VideoView whenever
     * the field is set.
     */
    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (videoView != null) {
            videoView?.start()
        }
    }

    override fun onPause() {
        super.onPause()
        // Lets the screen turn off while the activity is not in the foreground.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    /**
     * stopPlayback stops the VideoView's playback and frees its player; it is called from
     * onDestroy.
     */
    fun releasePlayer() {
        if (videoView != null) {
            videoView?.stopPlayback()
        }
    }
}
