/*
 * Shows a two-row channel list named "Urdu" and "Bangla", with a TV icon on each row, and hands
 * ChannelAdapter an empty model list.
 */
package com.telnero.madanichannel;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

public class Channel_list extends Activity {

    String channelname[];
    int channelicon[];
    ChannelAdapter adapter;
    ListView channelist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_list);
        channelist = findViewById(R.id.channellist);
        // Names and icons are parallel arrays, and getCount uses the name count, so both arrays
        // must stay the same length.
        channelname = new String[]{"Urdu", "Bangla"};
        channelicon = new int[]{R.drawable.tv, R.drawable.tv_press};
        adapter = new ChannelAdapter(this, channelname, channelicon, new ArrayList<Channel_List_Model>());
        channelist.setAdapter(adapter);
    }
}
