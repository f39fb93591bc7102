/*
 * Shows three language channels in a sideways list with an image slider above them, and sends each
 * tap on to a video or audio player screen or to RadioService. Channel stream links are read from
 * string preferences once, in onCreate. Tapping a channel offers Watch or Radio. Either choice
 * stops a running RadioService, checks the connection, and shows a progress dialog for one second
 * before starting the player screen. The five radio buttons go through playRadio, which sends a
 * start intent to the service. The dialog is closed either by playRadio's two-second check or by
 * bReceiver, and the two share the success and waiting fields; bReceiver is registered only while
 * the activity is resumed.
 */
package com.telnero.madanichannel.ui.home

import android.app.ActivityManager
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telnero.madanichannel.R
import com.telnero.madanichannel.adapters.SliderAdapter
import com.telnero.madanichannel.adapters.channelAdapter
import com.telnero.madanichannel.classes.Constants
import com.telnero.madanichannel.classes.Drawer
import com.telnero.madanichannel.classes.channel
import com.telnero.madanichannel.managers.CoroutineManager
import com.telnero.madanichannel.managers.getStringPreference
import com.telnero.madanichannel.managers.isOnline
import com.telnero.madanichannel.managers.toast
import com.telnero.madanichannel.service.RadioService
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView

import kotlinx.coroutines.delay

/**
 * Implements ListCallback, so the channel adapter can pass channel taps back through onClick.
 */
class MainActivity : AppCompatActivity(), ListCallback {
    /**
     * Holds the three channels built in onCreate. The order is Urdu, Bangla, English, so list
     * positions 0, 1 and 2 map to them.
     */
    lateinit var channelList: List<channel>
    var recyclerView: RecyclerView? = null
    var recyclerViewLayoutManager: RecyclerView.LayoutManager? = null
    var adapter: channelAdapter? = null
    var horizontalLayout:LinearLayoutManager?=null
    /**
     * One dialog instance is shared by both player openers and every playRadio branch, so each use
     * sets its own title and message before calling show.
     */
    lateinit var progressDialog:ProgressDialog
    lateinit var sliderView:SliderView
    lateinit var listImages:MutableList<Drawer>
    lateinit var btnShare:ImageView
    lateinit var btnRating:ImageView
    lateinit var btnMoreApps:ImageView
    lateinit var btnAboutUs:ImageView
    lateinit var tvShare:TextView
    lateinit var tvRating:TextView
    lateinit var tvMoreApps:TextView
    lateinit var tvAboutUs:TextView
    lateinit var btnalqurankareen:Button
    lateinit var btntilawatequran:Button
    lateinit var btnfarzeuloom:Button
    lateinit var btnnaat:Button
    lateinit var btnmadanimuzakara:Button





    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        progressDialog= ProgressDialog(this);

        getStringPreference(this,"version")
        val urduVideoLink = getStringPreference(this,"urdu_v")
        val banglaVideoLink = getStringPreference(this,"bangla_v")
        val englishVideoLink = getStringPreference(this,"english_v")

        val urduAudioLink = getStringPreference(this,"urdu_a")
        val banglaAudioLink = getStringPreference(this,"bangla_a")
        val englishAudioLink = getStringPreference(this,"english_a")




        // The !! on the first five links throws in onCreate if any of those lookups returns null.
        // The English audio link is passed as nullable, and setChannelList turns it into text with
        // toString.
        channelList=setChannelList(urduVideoLink!!,urduAudioLink!!,banglaVideoLink!!,banglaAudioLink!!,englishVideoLink!!,englishAudioLink)
        recyclerView = findViewById<RecyclerView>(R.id.rvwatchorlisten)
        sliderView=findViewById<SliderView>(R.id.imageSlider)
        recyclerViewLayoutManager = LinearLayoutManager(applicationContext)
        recyclerView?.layoutManager = recyclerViewLayoutManager
        adapter= channelAdapter(channelList,this)
        // This horizontal manager replaces the vertical one set two lines above, so the channel
        // list scrolls sideways.
        horizontalLayout= LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView?.layoutManager = horizontalLayout
        recyclerView?.adapter = adapter
        listImages=ArrayList()
        //addlist
        listImages.add(
            Drawer(R.drawable.slider1)
        )
        listImages.add(
            Drawer(R.drawable.slider2)
        )

        listImages.add(
            Drawer(R.drawable.slider_english)
        )


        // This local adapter shadows the channelAdapter field and is used only for the slider. The
        // slider shows the three drawables added just above.
        val adapter = SliderAdapter(this, listImages)
        sliderView.setSliderAdapter(adapter)

        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM)
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)
        sliderView.setAutoCycleDirection(2)
        sliderView.setIndicatorSelectedColor(Color.WHITE)
        sliderView.setIndicatorUnselectedColor(Color.GRAY)
        // Each slide stays for four seconds before auto-cycling moves on.
        sliderView.setScrollTimeInSec(4)
        sliderView.startAutoCycle()



          btnAboutUs=findViewById<ImageView>(R.id.imageviewaboutus)
          btnMoreApps=findViewById<ImageView>(R.id.imageviewmoreapps)
          btnShare=findViewById<ImageView>(R.id.imageviewshare)
          btnRating=findViewById<ImageView>(R.id.imageviewrating)
          tvAboutUs=findViewById<TextView>(R.id.tvAboutus)
          tvMoreApps=findViewById<TextView>(R.id.tvmoreapps)
          tvShare=findViewById<TextView>(R.id.tvshare)
          tvRating=findViewById<TextView>(R.id.tvSubmitReview)

       btnalqurankareen=findViewById<Button>(R.id.btnalQurankareen)
       btntilawatequran=findViewById<Button>(R.id.btntilawatequran)
       btnfarzeuloom=findViewById<Button>(R.id.btnFarzeuloom)
       btnnaat=findViewById<Button>(R.id.btnnaat)
       btnmadanimuzakara=findViewById<Button>(R.id.btnMadaniMuzakara)
    }





    /**
     * Builds the channels in fixed order, all with the same background drawable. With a null ea
     * the English audio link becomes the text "null", because of toString.
     */
    private fun setChannelList(uv: String, ua: String, bv: String, ba: String, ev: String, ea: String?): List<channel> {

        return listOf(
            channel("Urdu", R.drawable.live_bg, uv, ua),
            channel("Bangla", R.drawable.live_bg, bv, ba),
            channel("English", R.drawable.live_bg, ev, ea.toString())
        )
    }

    /**
     * Called for a tapped channel with its links, list position and title. It only opens the
     * Watch/Radio chooser.
     */
    override fun onClick(Videourl: String, Audiourl: String, position: Int, title: String) {





            showAlertDialog(Videourl,Audiourl,title,position)
    }

    /**
     * Choice 0 is Watch and 1 is Radio, and checkedItem -1 leaves neither preselected. Picking an
     * item dismisses the chooser at once, then runs on the main coroutine. If RadioService is
     * running it is told to stop first, so the radio does not keep playing next to the new player.
     * With no connection, the no-internet dialog appears and no player screen opens.
     */
    private fun showAlertDialog(Videourl: String,Audiourl:String,title: String,position: Int) {
        val selection = arrayOf("Watch","Radio")
        val checkedItem = -1
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Choose")
        builder.setSingleChoiceItems(selection,checkedItem){ dialog, which ->
            when (which){
                0 -> {
                    dialog.dismiss()
                    CoroutineManager.main {
                        val isrunning= isMyServiceRunning(RadioService::class.java)
                        if(isrunning){
                            stopService()
                            if (isOnline(this@MainActivity)) {
                            OpenVideoPlayer(Videourl,position)
                            } else {
                                showNoInternetDialog()
                            }
                        } else{
                            if (isOnline(this@MainActivity)) {
                            OpenVideoPlayer(Videourl,position)
                            } else {
                                showNoInternetDialog()
                            }
                        }
                    }
                }

                1->{
                    dialog.dismiss()
                    CoroutineManager.main {
                        val isrunning= isMyServiceRunning(RadioService::class.java)
                        if(isrunning){
                            stopService()
                            if (isOnline(this@MainActivity)) {
                            OpeningAudioPlayer(Audiourl,position,title)
                            } else {
                                showNoInternetDialog()
                            }
                        } else{
                            if (isOnline(this@MainActivity)) {
                            OpeningAudioPlayer(Audiourl,position,title)
                            } else {
                                showNoInternetDialog()
                            }
                        }
                    }

                }

            }

        }

        val dialog: AlertDialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Shows the shared dialog, waits 1000 ms, then starts AudioPlayerActivity with the extras
     * audio_url, pos and title, and closes the dialog. Because of the delay it must run in a
     * coroutine. Any exception on the way is shown as a toast of its message.
     */
    suspend fun OpeningAudioPlayer(audioUrl: String,position: Int,title: String) {

                try {
                    progressDialog.setTitle("Opening Audio Player")
                    progressDialog.setMessage("Please Wait...")
                    progressDialog.show()
                    delay(1000)
                    val intent = Intent(this@MainActivity, AudioPlayerActivity::class.java)
                    intent.putExtra("audio_url",audioUrl)
                    intent.putExtra("pos",position)
                    intent.putExtra("title",title)
                    startActivity(intent)
                    progressDialog.dismiss()
                } catch (e: Exception) {
                    toast(this@MainActivity,e.message.toString())
                }



    }

    /**
     * Works like OpeningAudioPlayer, but starts VideoPlayerActivity and passes only video_url and
     * pos, with no title.
     */
    suspend fun OpenVideoPlayer(videoUrl: String,position: Int) {
            try {
                progressDialog.setTitle("Opening Video Player")
                progressDialog.setMessage("Please Wait...")
                progressDialog.show()
                delay(1000)
                val intent = Intent(this@MainActivity, VideoPlayerActivity::class.java)
                intent.putExtra("video_url",videoUrl)
                intent.putExtra("pos",position)
                startActivity(intent)
                progressDialog.dismiss()

            } catch (e: Exception) {
                toast(this@MainActivity,e.message.toString())
            }
    }

    /**
     * Takes a View so it can act as a click handler, but never reads it. The icon and label switch
     * to their selected look, then revert 50 ms later, just before the share sheet opens. The
     * surrounding try covers only the scheduling of that delayed block.
     */
    fun Share(view: View) {
        btnShare.setImageResource(R.drawable.share_selected)
        tvShare.setTextColor(resources.getColor(R.color.textselected))

        try {
            Handler().postDelayed({

                btnShare.setImageResource(R.drawable.share_unselected)
                tvShare.setTextColor(resources.getColor(R.color.textUnselected))
                loadShare()

            }, 50)
        } catch (e: Exception) {

        }
    }

    /**
     * Uses the same 50 ms highlight as Share, then opens the store review page.
     */
    fun giveRating(view: View) {
        btnRating.setImageResource(R.drawable.review_selected)
        tvRating.setTextColor(resources.getColor(R.color.textselected))
        try {
            Handler().postDelayed({

                btnRating.setImageResource(R.drawable.review_unselected)
                tvRating.setTextColor(resources.getColor(R.color.textUnselected))

                // Runs after the outer try has returned: without a store app there is nothing to
                // open the review page, which this inner try catches.
                try {
                    loadSubmitReview()
                } catch (e: Exception) {
                }

            }, 50)
        } catch (e: Exception) {

        }
    }

    /**
     * Same highlight pattern, then opens the store's developer page through loadMoreApps.
     */
    fun moreApps(view: View) {
        btnMoreApps.setImageResource(R.drawable.more_selected)
        tvMoreApps.setTextColor(resources.getColor(R.color.textselected))

        try {
            Handler().postDelayed({


                tvMoreApps.setTextColor(resources.getColor(R.color.textUnselected))
                btnMoreApps.setImageResource(R.drawable.more_unselected)
                loadMoreApps()
            }, 50)

        } catch (e: Exception) {

        }
    }

    /**
     * Same highlight pattern with no try at all, then opens the AboutUs screen.
     */
    fun aboutus(view: View) {
        btnAboutUs.setImageResource(R.drawable.about_selected)
        tvAboutUs.setTextColor(resources.getColor(R.color.textselected))

        Handler().postDelayed({



            btnAboutUs.setImageResource(R.drawable.about_unselected)
            tvAboutUs.setTextColor(resources.getColor(R.color.textUnselected))

            val i = Intent(this, AboutUs::class.java)
            startActivity(i)
        }, 50)
    }

    /**
     * The view is disabled and only enabled again 500 ms later, so more taps in that window do
     * nothing. That re-enable runs after the try/catch, online or not. When online, the text
     * flashes the primary colour for 10 ms, then the farzUloom link is read at tap time and handed
     * to playRadio.
     */
    fun farzeuloom(view: View) {
        synchronized(view){
        view.setEnabled(false)
            try{
           if(isOnline(this)){
               CoroutineManager.main {
               btnfarzeuloom.setTextColor(resources.getColor(R.color.primaryColor))
               delay(10)
               btnfarzeuloom.setTextColor(resources.getColor(R.color.white))
               val url = getStringPreference(this@MainActivity,"farzUloom")
               playRadio("FarzUloom", url)

               }
           }
           else{
               showNoInternetDialog()
           }
        }
        catch (e:Exception){
            toast(this,e.message.toString())}
            view.postDelayed({
                view.isEnabled = true
            }, 500)
    }
    }
    /**
     * Same tap guard and flash as farzeuloom, using the naat preference and the title Naat.
     */
    fun naat(view: View) {
        synchronized(view){
        view.setEnabled(false)
            try{
            if(isOnline(this)){
                CoroutineManager.main {
                btnnaat.setTextColor(resources.getColor(R.color.primaryColor))
                delay(10)
                btnnaat.setTextColor(resources.getColor(R.color.white))
                val url = getStringPreference(this@MainActivity,"naat")
                playRadio("Naat", url)

                }
            }
            else{
                showNoInternetDialog()
            }
        }
        catch (e:Exception){
            toast(this,e.message.toString())}
            view.postDelayed({
                view.isEnabled = true
            }, 500)
    }
    }
    /**
     * Same pattern, using the madaniMuzakrah preference and the title Madani Muzakrah.
     */
    fun madaniMuzakara(view: View) {
        synchronized(view){
        view.setEnabled(false)
            try{
            if(isOnline(this)){
                CoroutineManager.main {
                btnmadanimuzakara.setTextColor(resources.getColor(R.color.primaryColor))
                delay(10)
                btnmadanimuzakara.setTextColor(resources.getColor(R.color.white))
                    val url = getStringPreference(this@MainActivity,"madaniMuzakrah")
                    playRadio("Madani Muzakrah", url)

                }
            }
            else{
                showNoInternetDialog()
            }
        }
        catch (e:Exception){
            toast(this,e.message.toString())}
            view.postDelayed({
                view.isEnabled = true
            }, 500)
    }
    }
    /**
     * Same pattern, using the alQuranKareemTranslation preference for the translation stream.
     */
    fun playAlQuranKareem(view: View){
        synchronized(view){
        view.setEnabled(false)
            try{
           if(isOnline(this)){
               CoroutineManager.main {
           btnalqurankareen.setTextColor(resources.getColor(R.color.primaryColor))
           delay(10)
           btnalqurankareen.setTextColor(resources.getColor(R.color.white))
                   val url = getStringPreference(this@MainActivity, "alQuranKareemTranslation")
                   playRadio("Al-Quran Kareem (Translation)", url)
               }
           }
           else{
               showNoInternetDialog()
           }
        }
        catch (e:Exception){
            toast(this,e.message.toString())}
            view.postDelayed({
                view.isEnabled = true
            }, 500)
    }
    }
    /**
     * Same pattern, using the tilawatEQuran preference and the title Tilawat-e-Quran.
     */
    fun tilawateQuran(view: View){
        synchronized(view){
        view.setEnabled(false)
            try{
            if(isOnline(this)){
                CoroutineManager.main {
                btntilawatequran.setTextColor(resources.getColor(R.color.primaryColor))
                delay(10)
                btntilawatequran.setTextColor(resources.getColor(R.color.white))
                    val url = getStringPreference(this@MainActivity, "tilawatEQuran")
                    playRadio("Tilawat-e-Quran", url)

                }
            }
            else{
                showNoInternetDialog()
            }
        }
        catch (e:Exception){
            toast(this,e.message.toString())}
            view.postDelayed({
                view.isEnabled = true
            }, 500)
    }


    }
    /**
     * Back press and outside taps cannot close this dialog; only its two buttons can. Cancel just
     * closes it and leaves the user on this screen.
     */
    fun showNoInternetDialog() {
        val dialog = AlertDialog.Builder(this).setIcon(
            android.R.drawable.ic_dialog_alert
        ).setTitle("Internet Connection Alert")
            .setMessage("Please Check Your Internet Connection And Try Again!")
            .setCancelable(false).setPositiveButton(
                "Connect Internet"
            ) { dialogInterface, i ->
                dialogInterface.dismiss()
                // The data usage settings screen opens, and finish then closes this activity, so
                // returning from settings does not land here.
                startActivity(Intent(Settings.ACTION_DATA_USAGE_SETTINGS))
                finish()
            }
            .setNegativeButton("Cancel") { dialogInterface, i ->
                dialogInterface.cancel()
            }
            .create()
        dialog.show()
    }

    /**
     * Opens the store developer listing with ACTION_VIEW. It is run from moreApps' delayed block.
     */
    fun loadMoreApps() {
        this.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")
            )
        )
    }

    /**
     * The market scheme needs an app that can handle it. giveRating's inner try catches the case
     * where none is installed.
     */
    fun loadSubmitReview() {
        this.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.telnero.madanichannel")
            )
        )
    }

    /**
     * Sends a fixed plain-text message with a download link through ACTION_SEND. Whatever app the
     * user picks delivers it.
     */
    fun loadShare() {
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        i.putExtra(
            Intent.EXTRA_TEXT,
            "Good News...\n\nI.T Department of Example Org Launched Madani Channel Android App." +
                    "\n\nAn easy way to Watch or Listen Madani Channel Live Transmission." +
                    "\n\nNow! Apart from Urdu, Streaming is also available in English and Bangla languages." +
                    "\n\nDownload Link:" +
                    "\nhttps://play.google.com/store/apps/details?id=com.telnero.madanichannel"
        )
        this.startActivity(i)
    }

    /**
     * Scans the running services list (limit Integer.MAX_VALUE) and compares each entry's class
     * name with the fully qualified name of serviceClass. It returns on the first match and gives
     * false for an empty list. On newer Android versions this list holds only the caller's own
     * services, which still includes RadioService.
     */
    public fun isMyServiceRunning(serviceClass: Class<*>): Boolean
    {
        val manager: ActivityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        for (service: ActivityManager.RunningServiceInfo in manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (serviceClass.getName().equals(service.service.className))
            {
                return true
            }
        }
        return false
    }
    /**
     * Takes one of three paths. A running, playing service is switched with resetandplay under the
     * title "Switching To". A running service that is not playing gets the same intent under a
     * "wait until service starts" message. With no service running, play sends PLAY_ACTION. Each
     * path shows a non-cancelable dialog and waits two seconds with waiting set true. If the
     * service is running but its player is null, the !! throws and the catch only prints the stack
     * trace.
     */
    suspend fun playRadio(name:String?, url:String?){
        try {
            val isrunning = isMyServiceRunning(RadioService::class.java)
            if (isrunning) {
                if (RadioService.player!!.isPlaying) {
                    CoroutineManager.main {
                        progressDialog.setTitle("Switching To :" + name)
                        progressDialog.setMessage("Please Wait...")
                        progressDialog.show()
                        progressDialog.setCancelable(false)
                        ResetAndplay(name, url)
                        // Worked timing: if success=true arrives at 0.5 s, waiting is true, so
                        // bReceiver leaves the dialog open and the check after the delay closes it
                        // at 2 s. If success=true arrives at 3 s, waiting is already false, so
                        // bReceiver closes it. A success=false answer closes it whenever it
                        // arrives.
                        waiting = true
                        delay(2000)
                        waiting = false
                        // The non-cancelable dialog is closed here if success is already true
                        // after the 2 s wait. Otherwise bReceiver closes it on the answer.
                        if (success) {
                            progressDialog.dismiss()
                        }
                    }
                } else {
                    CoroutineManager.main {
                        progressDialog.setTitle("Please Wait...")
                        progressDialog.setMessage("Please Wait Until Service Starts")
                        progressDialog.show()
                        progressDialog.setCancelable(false)
                        ResetAndplay(name, url)
                        waiting = true
                        delay(2000)
                        waiting = false
                        if (success) {
                            progressDialog.dismiss()
                        }

                    }
                }
            } else {
                CoroutineManager.main {
                    progressDialog.setTitle("Playing :" + name)
                    progressDialog.setMessage("Please Wait...")
                    progressDialog.show()
                    progressDialog.setCancelable(false)
                    play(name!!, url!!)
                    waiting = true
                    delay(2000)
                    waiting = false
                    if (success) {
                        progressDialog.dismiss()
                    }

                }
            }
        }
        catch (ex:Exception){
            ex.printStackTrace()
        }
    }
    /**
     * Starts false and keeps the value from the last broadcast. A result from an earlier play can
     * therefore close a later dialog at the two-second check.
     */
    var success:Boolean = false
    // True during playRadio's two-second wait; an answer that comes after it closes the dialog.
    var waiting:Boolean = false
    /**
     * Reads the boolean extra "success". A missing key reads as false, while an intent with no
     * extras throws at the !!. It closes the dialog on failure, or when playRadio is no longer
     * inside its two-second wait.
     */
    private val bReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {


            success = intent!!.extras?.getBoolean("success")!!
            if (!success || !waiting) {
                progressDialog.dismiss()
            }
        }
    }




    /**
     * Listens for local broadcasts with action "message" only while resumed. Answers sent while
     * paused are lost, and then only playRadio's two-second check can close the dialog.
     */
    override protected fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(this).registerReceiver(bReceiver,
            IntentFilter("message")
        );
    }
    /**
     * Unregisters in onPause, pairing each registration in onResume with exactly one removal.
     */
    override protected fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bReceiver);
    }


    /**
     * Sends the url and title to RadioService with the action "resetandplay", on the main
     * coroutine.
     */
    private fun ResetAndplay(name: String?, url: String?) {

        CoroutineManager.main {
            val intent = Intent(this@MainActivity, RadioService::class.java)
            intent.putExtra("url",url)
            intent.putExtra("title",name)
            intent.setAction("resetandplay")
            startService(intent)
        }
    }
    /**
     * The stop request goes through startService as Constants.STOPFOREGROUND_ACTION, not through
     * stopService, so RadioService handles it as a start command.
     */
    fun stopService(){
        CoroutineManager.main {
            val intent = Intent(this@MainActivity, RadioService::class.java)
            intent.setAction(Constants.STOPFOREGROUND_ACTION)
            startService(intent)

        }

    }

    /**
     * Starts RadioService with Constants.PLAY_ACTION plus the url and title extras. playRadio uses
     * it only when no RadioService is running.
     */
    fun play(name: String, url: String) {
        CoroutineManager.main {
            val intent = Intent(this@MainActivity, RadioService::class.java)
            intent.putExtra("url",url)
            intent.putExtra("title",name)
            intent.setAction(Constants.PLAY_ACTION)
            startService(intent)

        }
    }








}
