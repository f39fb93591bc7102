package com.telnero.madanichannel.ui.home

/**
 * One callback carrying an item's video link, audio link, position and title.
 */
interface ListCallback {
    fun onClick(videoUrl: String, audioUrl: String, position: Int, title: String)
}
