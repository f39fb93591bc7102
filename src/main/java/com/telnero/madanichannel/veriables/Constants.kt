/*
 * Holds fixed string keys for app preferences and for the notification channel, read as
 * Constants.NAME without creating an instance.
 */
package com.telnero.madanichannel.veriables

class Constants {
    /**
     * Being const val inside a companion object, each value is a compile-time constant that Java
     * code can also read as a static field of Constants.
     */
    companion object {
        ////////////////////////////////// Preferences ////////////////////////////////////////
        const val APP_LOCALE = "locale"
        const val APP_DIRECTION = "direction"
        const val APP_FONT_BOLD = "font_bold"
        const val APP_FONT_REGULAR = "font_regular"

        //////////////////////////////////Notifications//////////////////////////////////////
        const val MADANI_CHANNEL_ID = "com.telnero.madanichannel"
        const val MADANI_CHANNEL_NAME = "Madani Notification Channel"
    }
}
