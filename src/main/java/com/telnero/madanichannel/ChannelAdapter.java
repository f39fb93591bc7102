/*
 * Fills a list with one row per channel name, showing the name, its icon and a border image, and
 * turns a tap on a row into a launch of the player activity. At tap time the static
 * MainActivity.type ("video" or "audio") and the exact channel name together pick the stream
 * addresses. Most addresses are read from the private "url" SharedPreferences file and passed as
 * the "name", "name_2" and "type" extras. Rows are recycled through a ViewHolder that stores
 * itself as the view's tag.
 */
package com.telnero.madanichannel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ChannelAdapter extends BaseAdapter implements MainActivity.stopaudio {
    Intent intent;
    private Context context;
    private String channelname[];
    String channel[];
    String channel_http_rtsp[];
    private int channelicon[];
    private static String buttonstatus = "";
    ProgressDialog progressdialog;
    ArrayList<Channel_List_Model> list;
    Activity activity;
    MediaPlayer mediaplayer;
    SharedPreferences preferences;

    public ChannelAdapter(Context c, String[] channelname, int[] channelicon, String channel[], String channel_http_rtsp[]) {
        this.context = c;
        this.channelname = channelname;
        this.channelicon = channelicon;
        this.channel = channel;
        this.channel_http_rtsp = channel_http_rtsp;
        // Both constructors open the same "url" preferences file, and click handlers read from it
        // only at tap time, so values written there later are still picked up.
        preferences = c.getSharedPreferences("url", Context.MODE_PRIVATE);
    }

    /**
     * Channel_list uses this constructor; the list is stored, but getView reads only channelname
     * and channelicon.
     */
    public ChannelAdapter(Context context, String[] channelname, int[] channelicon, ArrayList<Channel_List_Model> list2) {
        this.context = context;
        this.channelname = channelname;
        this.channelicon = channelicon;
        this.list = list2;
        preferences = context.getSharedPreferences("url", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        // The row count comes from channelname alone, so channelicon must be at least as long, or
        // getView fails with an index error on the extra rows.
        return this.channelname.length;

    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.customchannel_list, null);
            // the holder attaches itself to the view as its tag
            new ViewHolder(view);
        }

        // The cast needs the adapter to be built with an Activity as its context; any other
        // Context throws ClassCastException here.
        activity = (Activity) context;
        // This works for both new and recycled views because the ViewHolder constructor always
        // sets the tag.
        final ViewHolder holder = (ViewHolder) view.getTag();

        if (MainActivity.type.equals("audio")) {
            if (channelname[position].equals(buttonstatus)) {
                holder.listborder.setImageResource(R.drawable.border_pressed);
            }
        }
        holder.channelname.setText(channelname[position]);
        holder.chanelimage.setImageResource(channelicon[position]);
        holder.listborder.setImageResource(R.drawable.border_normal);

        // A fresh listener is set on every bind and replaces the one from the row's previous
        // position, so a recycled row launches the channel it now shows.
        holder.channellayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The border shows pressed first, and each branch that launches resets it to
                // normal just before startActivity; a name that matches no branch leaves it
                // pressed.
                holder.listborder.setImageResource(R.drawable.border_pressed);
                intent = new Intent(context, player.class);
                // The type is read when the row is tapped, not when it is bound, so switching
                // between watch and listen in MainActivity affects rows already on screen. Names
                // must match exactly, including the language in parentheses, so Channel_list's
                // "Urdu" and "Bangla" match no branch.
                if (MainActivity.type.equals("video")) {
                    if (channelname[position].equals("Madani Channel (Urdu)")) {
                        // getString falls back to "" when the key is absent, so player receives an
                        // empty string rather than null.
                        intent.putExtra("name", preferences.getString("android_urdu_v1", ""));
                        intent.putExtra("name_2", preferences.getString("ios_urdu_v", ""));
                        intent.putExtra("type", MainActivity.type);


                        holder.listborder.setImageResource(R.drawable.border_normal);
                        context.startActivity(intent);
                    } else if (channelname[position].equals("Madani Channel (Bangla)")) {
                        // For Bangla the "name" extra is a fixed string in code, not a preference;
                        // only its "name_2" is read from the preferences.
                        intent.putExtra("name", "https://media.example/live/bn/playlist.m3u8");
                        intent.putExtra("name_2", preferences.getString("ios_bangla_v", ""));
                        intent.putExtra("type", MainActivity.type);


                        holder.listborder.setImageResource(R.drawable.border_normal);
                        context.startActivity(intent);
                    } else if (channelname[position].equals("Madani Channel (English)")) {
                        intent.putExtra("name", preferences.getString("android_english_v1", ""));
                        intent.putExtra("name_2", preferences.getString("ios_english_v", ""));
                        intent.putExtra("type", MainActivity.type);


                        holder.listborder.setImageResource(R.drawable.border_normal);
                        context.startActivity(intent);
                    }

                } else if (MainActivity.type.equals("audio")) {
                    // The audio branches mirror the video ones but read the keys ending in _a; for
                    // example, Urdu reads android_urdu_a and ios_urdu_a.
                    if (channelname[position].equals("Madani Channel (Urdu)")) {
                        intent.putExtra("name", preferences.getString("android_urdu_a", ""));
                        intent.putExtra("name_2", preferences.getString("ios_urdu_a", ""));
                        intent.putExtra("type", MainActivity.type);

                        holder.listborder.setImageResource(R.drawable.border_normal);
                        context.startActivity(intent);


                    } else if (channelname[position].equals("Madani Channel (Bangla)")) {
                        intent.putExtra("name", "https://media.example/live/bn_audio/playlist.m3u8");
                        intent.putExtra("name_2", preferences.getString("ios_bangla_a", ""));
                        intent.putExtra("type", MainActivity.type);


                        holder.listborder.setImageResource(R.drawable.border_normal);
                        context.startActivity(intent);
                    }
                    else if (channelname[position].equals("Madani Channel (English)")) {
                        intent.putExtra("name", preferences.getString("android_english_a", ""));
                        intent.putExtra("name_2", preferences.getString("ios_english_a", ""));
                        intent.putExtra("type", MainActivity.type);


                        holder.listborder.setImageResource(R.drawable.border_normal);
                        context.startActivity(intent);
                    }
                }
            }
        });

        return view;
    }


    private class ViewHolder {
        boolean istablet;
        LinearLayout channellayout;
        TextView channelname;
        ImageView chanelimage;
        ImageView listborder;

        /**
         * The constructor looks up the four row views and sets itself as the view's tag, which
         * getView relies on instead of setting the tag itself.
         */
        public ViewHolder(View v) {
            channellayout = v.findViewById(R.id.channellayout);
            channelname = v.findViewById(R.id.channelname);
            chanelimage = v.findViewById(R.id.channelicon);
            listborder = v.findViewById(R.id.listborder);
            v.setTag(this);
        }
    }

    @Override
    public void stop() {

    }

    public void stopaudio() {

    }
}
