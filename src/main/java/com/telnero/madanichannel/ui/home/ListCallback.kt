package com.telnero.madanichannel.ui.home

/**
 * One callback carrying an item's str, kind, position and title.
 */
interface ListCallback {
    fun onClick(str: String, kind: String, position: Int, title: String)
}
