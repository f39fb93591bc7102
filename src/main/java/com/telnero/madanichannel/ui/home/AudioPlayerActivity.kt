/*
 * Plays an audio stream whose address and title arrive as the "audio_url" and "title" extras of
 * the launching intent. onCreate binds the views, reads the extras and posts a short delayed task
 * that calls checkIfOnlineThenPlay, which passes the parsed Uri to playContentUri. That method
 * creates a MediaPlayer, keeps it in mMediaPlayer and prepares it in the background; its prepared,
 * error and info listeners switch the progress bar and button on and off. pauseSound toggles that
 * shared player, and releasePlayer frees it on toolbar navigation, on back press and on destroy.
 */
package com.telnero.madanichannel.ui.home

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import com.telnero.madanichannel.R
import com.telnero.madanichannel.managers.isOnline
import com.telnero.madanichannel.managers.toast
import java.io.IOException

class AudioPlayerActivity : AppCompatActivity() {

    lateinit var button: Button
    lateinit var title: String
    lateinit var toolbar: Toolbar
    lateinit var progressbaraudio: ContentLoadingProgressBar
    lateinit var uri: Uri
    lateinit var url: String
    private var mMediaPlayer: MediaPlayer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_player)
        try {
            setflags()
            // init must run before the toolbar, progress bar and button are used below, because
            // those lateinit fields stay unassigned until it does.
            init()
            if (intent != null) {
                url = intent.extras?.get("audio_url").toString()
                title = intent.extras?.get("title").toString()
                uri = Uri.parse(url)
            }

            toolbar.title = "Radio: ($title)"
            setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener {
                releasePlayer()
                finish()

            }
            progressbaraudio.visibility = View.VISIBLE
            // The stream prepares in the background: playContentUri shows the bar again and keeps
            // the button disabled until playback starts.
            Handler().postDelayed(
                { //stuff that updates ui
                    progressbaraudio.visibility = View.INVISIBLE
                    button.isEnabled = true
                    // This runs on the main thread about 10 ms after onCreate; when the device is
                    // offline, checkIfOnlineThenPlay does nothing, so the button is left enabled
                    // with no player behind it.
                    checkIfOnlineThenPlay() },
                10
            )
        } catch (e: Exception) {
            // Any failure from setup, such as a view id missing from the layout, ends here and is
            // shown as a toast instead of crashing the activity.
            toast(this, "${e.message}")
        }
    }

    private fun setflags() {
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    private fun checkIfOnlineThenPlay() {
        if (isOnline(this)) {
            try {
                if (uri != null) {
                    playContentUri(uri)
                } else {
                    toast(this, "uri is null")
                }
            } catch (e: Exception) {
                toast(this, "error occured , error message :${e.message}")
            }
        }
    }

    private fun init() {
        button = findViewById(R.id.btnpauseAudio)
        toolbar = findViewById(R.id.toolbaraudioplayer)
        progressbaraudio = findViewById(R.id.progressbaraudio)
    }

    /**
     * The label names the action the next tap will take: while playing, a tap pauses and the label
     * becomes Play; otherwise the label becomes Pause and the player starts only if one exists.
     */
    fun pauseSound(view: View) {
        try {
            if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
                button.text = "Play"
                mMediaPlayer!!.pause()
            } else {
                button.text = "Pause"
                if (mMediaPlayer != null) mMediaPlayer!!.start()
            }
        } catch (e: Exception) {
            toast(this, e.message.toString())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    private fun releasePlayer() {
        try {
            if (mMediaPlayer != null) {
                // Setting the field to null after release lets repeated calls, such as
                // onBackPressed followed by onDestroy, find no player on the second call and do
                // nothing.
                mMediaPlayer!!.release()
                mMediaPlayer = null
            }
        } catch (e: Exception) {
            Log.d("AudioPlayerActivity", "releasePlayer:  ${e.message}")
        }
    }

    /**
     * Builds a new player and prepares it in the background. Only IOException is handled here;
     * anything else reaches the caller's catch.
     */
    fun playContentUri(uri: Uri) {
        val mp = MediaPlayer()
        try {
            mp.setDataSource(application, uri)
            mp.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            mp.setOnPreparedListener {
                progressbaraudio.visibility = View.INVISIBLE
                button.isEnabled = true
                mp.start()
            }
            mp.setOnErrorListener { _, what, _ ->
                releasePlayer()
                progressbaraudio.visibility = View.INVISIBLE
                button.isEnabled = true
                toast(this, "error occured , error code :$what")
                // Returning true marks the error as handled, so MediaPlayer does not also call a
                // completion listener for it.
                true
            }
            // Assigned before preparing, so releasePlayer also ends a stream that is still
            // preparing; the button stays disabled until then, so pauseSound never starts it.
            mMediaPlayer = mp
            progressbaraudio.visibility = View.VISIBLE
            button.isEnabled = false
            mp.prepareAsync()
            // Buffering events arrive only after preparing has started, so registering this after
            // prepareAsync still lets it catch every stall and recovery during playback.
            mp.setOnInfoListener { player, what, extra ->
                when (what) {
                    MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                        progressbaraudio.visibility = View.VISIBLE
                        button.isEnabled = false
                    }
                    MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                        progressbaraudio.visibility = View.INVISIBLE
                        button.isEnabled = true
                    }
                }
                false
            }
        } catch (e: IOException) {
            // A failed setDataSource leaves no player, so the button has nothing to start or pause.
            mp.release()
            mMediaPlayer = null
            toast(this, "error occured , error message :${e.message}")
        }
    }

    /**
     * super.onBackPressed finishes the activity, and releasing here stops the sound at once
     * instead of waiting for onDestroy.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        releasePlayer()
    }
}
