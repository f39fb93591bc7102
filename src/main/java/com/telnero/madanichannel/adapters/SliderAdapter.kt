package com.telnero.madanichannel.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.telnero.madanichannel.R
import com.telnero.madanichannel.classes.Drawer
import com.smarteist.autoimageslider.SliderViewAdapter

/**
 * Shows one slide per Drawer. getCount is the list size, so an empty list shows no slides.
 */
class SliderAdapter(
    private val context: Context,
    private val mSliderItems: List<Drawer>
) : SliderViewAdapter<SliderAdapter.SliderVH>() {
    override fun onCreateViewHolder(parent: ViewGroup?): SliderVH {
        return SliderVH(
            LayoutInflater.from(parent?.context).inflate(R.layout.image_slider_item, parent, false))
    }

    /**
     * The position indexes mSliderItems directly, so the list must not shrink while the slider is
     * showing.
     */
    override fun onBindViewHolder(viewHolder: SliderVH?, position: Int) {
        // Loading through the adapter's context ties the Glide request to that context's
        // lifecycle, not the parent view's.
        // A null holder, or a layout without slide_image, throws here.
        Glide.with(context)
            .load(mSliderItems[position].image)
            .into(viewHolder?.imageView!!)
    }

    override fun getCount(): Int {
        return mSliderItems.size
    }

    class SliderVH(itemView: View?) : ViewHolder(itemView) {
        var imageView: ImageView? = itemView?.findViewById(R.id.slide_image)

        init {
            itemView?.setOnClickListener { }
        }
    }
}
