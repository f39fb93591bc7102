/*
 * Turns MainActivity's buttons into list contents and intents. The activity given to init sits in
 * one field that every other method reads. currentIcon is state shared between setCurrentType and
 * loadMC, so set the mode first and then reload the channels to see the new icon. loadRadio reads
 * the stored radio addresses and installs its own click listener, which hands the tapped radio to
 * RadioService as a play request; loadMC removes that listener again. stopRadio reaches the same
 * service with the stop-foreground action.
 */
package com.telnero.madanichannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnero.madanichannel.classes.Constants;
import com.telnero.madanichannel.service.RadioService;
import com.telnero.madanichannel.ui.home.AboutUs;

import java.util.ArrayList;

/**
 * The screen actions of MainActivity: fills its channellist with the channels or the radios and
 * sends the about, store, share and stop intents. init must be called before any of them.
 */
public class Gas {
    /**
     * Null until init; each method below reads it, so a call before init throws a
     * NullPointerException.
     */
    Activity activity;
    /**
     * Starts as the video icon, so loadMC before any setCurrentType shows tv icons.
     */
    int currentIcon = R.drawable.tv;
    /**
     * These are both the radio row labels and the preference keys VersionCheck stores each address
     * under. The order here is the row order, so position 2 is Naat.
     */
    static final String[] radioNames = {"Tilawat-e-Quran", "Al-Quran Kareem (Translation)", "Naat",
            "Madani Muzakrah", "FarzUloom"};

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * 0 is the video mode and 1 the audio mode; the mode picks the icon of the channel rows.
     */
    public void setCurrentType(int type) {
        // Any value other than 0 picks the listen icon.
        currentIcon = type == 0 ? R.drawable.tv : R.drawable.listen;
    }

    public void loadMC() {
        String[] names = {"Madani Channel (Urdu)", "Madani Channel (Bangla)", "Madani Channel (English)"};
        int[] icons = {currentIcon, currentIcon, currentIcon};
        ListView list = activity.findViewById(R.id.channellist);
        // Drops a listener loadRadio may have set, so a channel tap after the radio list does not
        // start RadioService with that radio's index.
        list.setOnItemClickListener(null);
        list.setAdapter(new ChannelAdapter(activity, names, icons, new ArrayList<Channel_List_Model>()));
    }

    /**
     * The radio addresses come from the "url" preferences, stored by VersionCheck under each
     * radio's name.
     */
    public void loadRadio() {
        SharedPreferences preferences = activity.getSharedPreferences("url", Context.MODE_PRIVATE);
        final ArrayList<Radio> radios = new ArrayList<>();
        for (String name : radioNames) {
            // A name with no stored address gets an empty one, so all five rows show even before
            // VersionCheck has run.
            radios.add(new Radio(name, preferences.getString(name, "")));
        }
        ListView list = activity.findViewById(R.id.channellist);
        list.setAdapter(new RadioAdapter(activity, radios));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, RadioService.class);
                // position indexes radios, which is built in the same order as the adapter's rows.
                intent.putExtra("url", radios.get(position).getAdd());
                intent.putExtra("title", radios.get(position).getName());
                intent.setAction(Constants.PLAY_ACTION);
                activity.startService(intent);
            }
        });
    }

    public void loadAboutUs() {
        activity.startActivity(new Intent(activity, AboutUs.class));
    }

    public void loadMoreApps() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
    }

    public void loadSubmitReview() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.telnero.madanichannel")));
    }

    public void loadShare() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT,
                "Good News...\n\nI.T Department of Example Org Launched Madani Channel Android App."
                        + "\n\nAn easy way to Watch or Listen Madani Channel Live Transmission."
                        + "\n\nNow! Apart from Urdu, Streaming is also available in English and Bangla languages."
                        + "\n\nDownload Link:"
                        + "\nhttps://play.google.com/store/apps/details?id=com.telnero.madanichannel");
        activity.startActivity(i);
    }

    public void stopRadio() {
        Intent intent = new Intent(activity, RadioService.class);
        intent.setAction(Constants.STOPFOREGROUND_ACTION);
        activity.startService(intent);
    }
}
