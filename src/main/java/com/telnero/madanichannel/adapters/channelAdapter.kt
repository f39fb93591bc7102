/*
 * Binds a fixed list of channel rows to RecyclerView holders inflated from customchannel_list.
 * Each bind sets a new click listener that captures that row's item and position, so a recycled
 * holder always reports the row it now shows.
 */
package com.telnero.madanichannel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telnero.madanichannel.R
import com.telnero.madanichannel.classes.channel
import com.telnero.madanichannel.ui.home.ListCallback

/**
 * Shows each channel's icon and name. A tap hands the row's links, position and name to
 * listCallback.
 */
class channelAdapter(
    private val channelList: List<channel>,
    private val listCallback: ListCallback
) : RecyclerView.Adapter<channelAdapter.ChannelVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelVH {
        return ChannelVH(
            LayoutInflater.from(parent.context).inflate(R.layout.customchannel_list, parent, false))
    }

    override fun onBindViewHolder(holder: ChannelVH, position: Int) {
        val item = channelList[position]
        holder.imageView.setImageResource(item.icon)
        holder.textView.text = item.name
        holder.itemView.setOnClickListener {
            // Both addresses go out on every tap; which one is used is left to listCallback.
            listCallback.onClick(item.videoUrl, item.audioUrl, position, item.name)
        }
    }

    override fun getItemCount(): Int {
        return channelList.size
    }

    /**
     * The two views are looked up once per holder, not on each bind.
     */
    class ChannelVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(R.id.channelicon)
        var textView: TextView = itemView.findViewById(R.id.channelname)
    }
}
