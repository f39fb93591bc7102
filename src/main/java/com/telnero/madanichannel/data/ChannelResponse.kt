/*
 * Models the top-level JSON returned by the channel request: a version string plus separate URL
 * lists for iOS, Android and radio, each null when its key is absent.
 */
package com.telnero.madanichannel.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChannelResponse {
    @SerializedName("Version")
    @Expose
    var version: String? = null
    @SerializedName("IOS_Url")
    @Expose
    var iOSUrl: List<IOSUrl>? = null
    @SerializedName("Android_Url")
    @Expose
    var androidUrl: List<AndroidUrl>? = null
    @SerializedName("Radio_url")
    @Expose
    var radioUrl: List<RadioUrl>? = null
}
