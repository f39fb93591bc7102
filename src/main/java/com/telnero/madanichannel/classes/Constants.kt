/*
 * Gathers the app's shared values in one companion object: date patterns, key strings, integer
 * ids, font file names, service base addresses and bit flags. Nothing here computes anything, so
 * what each value means rests on the code that reads it by name. Most members are compile-time
 * constants copied into each caller, while ALARM_BITS, NAMAZ_NOTIFICATION_ID and LOCALE are
 * ordinary properties that exist at run time.
 */
package com.telnero.madanichannel.classes

import java.text.DecimalFormatSymbols
import java.util.Locale

class Constants {

    /**
     * Const members are fixed at compile time, while the non-const ones are created once, when the
     * companion is first initialized, and then shared by every caller.
     */
    companion object {
        /*Datetime informations*/
        const val PATTERN_DATE_TIME = "yyyy-MM-dd hh:mm:ss a"
        /**
         * Uppercase HH is the 0 to 23 hour with no AM/PM marker, so 13:05 gives 13:05:00 here but
         * 01:05:00 PM under the hh plus a pattern above.
         */
        const val PATTERN_DATE_TIME_24 = "yyyy-MM-dd HH:mm:ss"
        const val PATTERN_DATE = "yyyy-MM-dd"
        /**
         * Produces the abbreviated weekday, a two-digit day, the full month name and a four-digit
         * year, with the text parts in the formatter's locale.
         */
        const val PATTERN_COLLAPSE_DATE = "EEE dd MMMM yyyy"


        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val HIJRI_DATE = "adjustment"
        const val METHOD = "method"
        const val ELEVATION = "elevation"
        const val LAST_COORDINATES = "latLng"
        const val LAST_LOCATION = "lastLocation"
        const val LAST_LOCATION_TYPE = "lastLocationType"
        const val APP_VERSION_NAME = "app_version_name"
        const val MY_LOCATION = "current_location"
        const val AZAN_ALARM_INDEX = "namaz_index"
        const val AZAN_ALARM_TEXT = "namaz_text"
        const val AZAN_ALARM_TITLE = "namaz_title"
        const val AZAN_ALARM_TIME = "namaz_time"
        const val AZAN_ALARM_LOCATION = "namaz_location"
        const val AZAN_ALARM_DAY = "namaz_day"
        const val AZAN_ALARM_INSPIRATION_ID = "inspiration"
        const val AZAN_ALARM_INSPIRATION_IMAGE = "inspiration_image"
        const val AZAN_ALARM_BEFORE = "before"
        const val FOR_EVER_MINUTES: Double = 0.0
        const val TEMPERATURE: Double = 12.714
        const val PRESSURE: Double = 1010.0
        /**
         * The start, end and key groups sit in separate hundreds (401 to 405, 501 to 505, 301 to
         * 306), so none of them equals another or any other integer id in this object.
         */
        const val START_ALARAM_FAJR = 401
        const val START_ALARAM_ZUHR = 402
        const val START_ALARAM_ASR = 403
        const val START_ALARAM_MAGHRIB = 404
        const val START_ALARAM_ISHA = 405
        const val END_ALARAM_FAJR = 501
        const val END_ALARAM_ZUHR = 502
        const val END_ALARAM_ASR = 503
        const val END_ALARAM_MAGHRIB = 504
        const val END_ALARAM_ISHA = 505
        const val KEY_ALARAM_FAJR = 301
        const val KEY_ALARAM_ZUHR = 302
        const val KEY_ALARAM_ASR = 303
        const val KEY_ALARAM_MAGHRIB = 304
        const val KEY_ALARAM_ISHA = 305
        const val KEY_ALARAM_WITR = 306
        /**
         * These values are bare file names with extensions and no folder part.
         */
        const val FONT_WEB_2_D = "arabic.otf"
        const val FONT_NOORI = "Mehr_Nastaliq_Web_3.ttf"
        const val FONT_MUSAF = "Al_Mushaf.ttf"
        const val FONT_ENG = "calibrib.ttf"
        const val FONT_LATEEF = "lateef.otf"
        const val FIREBASE_NOTIFICATION_TOPIC = "prayertime"
        const val AZAN_JOB_SCHEDULER = 999


        /*Thumbnail Prefex*/
        const val THUMBNAIL_NAME = "thumb_"

        const val RECITE_QURAN_KEY = "recite_quran_enable"
        /**
         * Entries 0, 3, 4, 5 and 6 equal FAJRBIT, ZUHRBIT, ASRBIT, MAGHRIBBIT and ISHABIT, and
         * entries 1 and 2 are zero, which adds no bit when ORed in. The array is mutable and
         * shared, so a write to one element is seen by every reader.
         */
        val ALARM_BITS = intArrayOf(0x01, 0x00, 0x00, 0x02, 0x04, 0x08, 0x010)
        /**
         * Mutable and global, so an assignment anywhere changes the value that every later reader
         * sees.
         */
        var NAMAZ_NOTIFICATION_ID = 2526
        /**
         * Formats numbers with ASCII digits and a dot as the decimal separator whatever the device
         * locale, so 3.5 stays 3.5 rather than taking a comma form.
         */
        val LOCALE = DecimalFormatSymbols(Locale.ENGLISH)


        /*PRAYERTIME APP PREFERENCE*/
        const val MONTH_FEATURE_TIME = "month_feature_time"
        const val HIJRI_FEATURE_TIME = "hijri_feature_time"
        const val TASBIH_FEATURE_TIME = "tasbih_feature_time"
        const val QIBLA_FEATURE_TIME = "qibla_feature_time"
        const val SILENT_FEATURE_TIME = "silent_feature_time"
        const val LOCATION_FEATURE_TIME = "location_feature_time"
        const val QAZA_FEATURE_TIME = "qaza_feature_time"
        const val FEATURE_WATCH_ENABLE = "feature_watch_enable"

        /*SILENT MODE*/
        const val SILENT_FAJR = "silent_fajr_mode"
        const val SILENT_ZUHR = "silent_zuhr_mode"
        const val SILENT_ASR = "silent_asr_mode"
        const val SILENT_MAGHRIB = "silent_maghrib_mode"
        const val SILENT_ISHA = "silent_isha_mode"
        const val START_AZAN_TONE = "start_azan_tone"
        const val END_TIME_DELTA = "end_time_alarm_delta"

        /*Qaza Maker*/
        const val KEY_FAJR_QAZA = "fajir_qaza"
        const val KEY_ZUHR_QAZA = "zuhr_qaza"
        const val KEY_ASR_QAZA = "asr_qaza"
        const val KEY_WITR_QAZA = "witr_qaza"
        const val KEY_MAGHRIB_QAZA = "maghrib_qaza"
        const val KEY_ISHA_QAZA = "isha_qaza"
        const val KEY_SYNC_DAY = "sync_days"
        const val KEY_SYNC_CHECK = "sync_check"
        const val KEY_SYNC_ID = "sync_account"
        const val KEY_TOTAL_QAZA_NAMAZ_NO = "total_qaza_namaz_no"
        const val KEY_QAZA_NAMAZ_TUTORIAL = "aza_namaz_tutorial"

        /*keys*/
        const val NAMAZ_TIME_INTENT_ID = 1001
        const val NAMAZ_TIME_END_INTENT_ID = 2001
        /**
         * The two widget actions differ only after their shared prefix, and intent action matching
         * compares the whole string.
         */
        const val NAMAZ_WIDGET_UPDATE = "com.telnero.namaz.widget.PrayerAppWidget.NAMAZ_WIDGET_UPDATE"
        const val NAMAZ_WIDGET_UPDATE_CANCEL =  "com.telnero.namaz.widget.PrayerAppWidget.NAMAZ_WIDGET_UPDATE_CANCEL"
        /**
         * Ends in a question mark, so PREFEX_LAT, which has no leading ampersand, goes straight
         * after it, followed by PREFEX_LNG and then PREFEX_KEY, for example base + lat=24.8 +
         * &long=67.0.
         */
        const val LOCATION_WEB_SERVICE_URL = "http://203.0.113.38:8080/wsprayertimes/location?"
        /**
         * Each of these three ends in an equals sign, so the coordinate text is appended directly
         * with nothing in between.
         */
        const val ELEVATION_API_URL = "https://maps.googleapis.com/maps/api/elevation/json?locations="
        const val TIMEZONE_API_URL = "https://maps.googleapis.com/maps/api/timezone/json?location="
        const val LOCATION_API_URL = "https://maps.googleapis.com/maps/api/geocode/json?latlng="
        const val PREFEX_LAT = "lat="
        const val PREFEX_KEY = "&key="
        const val PREFEX_LNG = "&long="
        const val WIDGET_LOG = "NAMAZ_WIDGET_UPDATE"
        const val IS_OPTIMIZE_BATTERY = "isOptimizeBattery"




        const val MY_IGNORE_OPTIMIZATION_REQUEST = 1100
        const val REQUEST_PERMISSION_CODE = 1
        const val APP_LANG = "isLanguage"
        const val APP_FONT_REGULAR = "font_regular"
        const val APP_FONT_BOLD = "font_bold"
        const val APP_LOCALE = "locale"
        const val APP_TUTORIAL = "app_tutorial"
        const val APP_DIRECTION = "direction"
        /**
         * With a whole-string match this accepts any single line that holds at least one digit,
         * such as 05:30 but not N/A, because the dot does not match line breaks by default.
         */
        const val MATCH_STR_TIME = ".*\\d.*"


        const val STATUS_RUNNING = "status_running"
        const val STATUS_PAUSED = "status_paused"
        const val STATUS_SUCCESSFUL = "status_successful"
        const val STATUS_FAILED = "status_failed"
        const val STATUS_EMPTY = "status_empty"
        const val STATUS_PENDING = "status_pending"
        const val MAIN_ACTION = "com.marothiatechs.customnotification.action.main"
        const val PLAY_ACTION = "com.marothiatechs.customnotification.action.play"
        const val PAUSE = "com.marothiatechs.customnotification.action.pause"
        const val STARTFOREGROUND_ACTION =
            "com.marothiatechs.customnotification.action.startforeground"
        const val STOPFOREGROUND_ACTION =
            "com.marothiatechs.customnotification.action.stopforeground"
        /*Notificaiont Constants*/
        const val PRAYER_CHANNEL_ID = "com.telnero.namaz"
        const val PRAYER_CHANNEL_NAME = "Prayer Time Notification Channel"
        const val FOREGROUND_SERVICE = 101
        const val EXTRAS_KEY = "feed_notif_id"
        /**
         * Feet per metre, so 100 m times this gives 328.084 ft.
         */
        const val METTER_TO_FEET: Double = 3.28084
        /**
         * Has no leading slash because the server links below end in one, so joining them gives a
         * single slash.
         */
        const val SERVER_PREFEX = "wsprayertimes/districts?"
        const val SERVER_LINK_DEFUALT_API = "https://api-default.example/"
        const val SERVER_LINK_QURAN_API = "https://api-recitation.example/"
        const val SERVER_LINK_DI_API = "https://api-main.example/"
        const val SERVER_RADIO = "https://radio.example/"
        const val URL_APP_VERSION_CHECK="https://updates.example/update_app/update_app.json"
        const val URL_INSPIRATION ="https://api-default.example/mobile/inspiration/"
        const val URL_MADANI_CHANNEL ="https://stream.example/live/audio/playlist.m3u8"

        /*VERSIONs*/
        const val VERSION_CODE_KEY = "version_code_key"
        const val VERSION_NAME_KEY = "version_name_key"
        /*ALARAM IDS*/
        const val FAJRBIT = 0x01
        const val ZUHRBIT = 0x02
        const val ASRBIT = 0x04
        const val MAGHRIBBIT = 0x08
        const val ISHABIT = 0x010

        const val RECITE_QURAN_ID = 100

        const val PAKACKGE_NAME="com.telnero.namaz"
    }

}
