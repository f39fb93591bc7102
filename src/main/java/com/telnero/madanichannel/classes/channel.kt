package com.telnero.madanichannel.classes

/**
 * One row of the channel strip: icon is a drawable id, the two links are the stream addresses.
 */
data class channel(val name: String, val icon: Int, val videoUrl: String, val audioUrl: String)
