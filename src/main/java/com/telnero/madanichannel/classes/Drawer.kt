/*
 * Holds one slide's image as an Int, which SliderAdapter passes to Glide.
 */
package com.telnero.madanichannel.classes

data class Drawer(val image: Int)
