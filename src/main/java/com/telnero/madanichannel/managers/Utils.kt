package com.telnero.madanichannel.managers

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.widget.Toast
import com.pixplicity.easyprefs.library.Prefs

/**
 * True when the active network is connected.
 */
fun isOnline(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}

val Context.isOnline: Boolean
    @JvmName("contextIsOnline")
    get() = isOnline(this)

fun toast(context: Context, text: String) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

@JvmName("contextToast")
fun Context.toast(text: String) = toast(this, text)

/**
 * Reads and writes go through Prefs, which MyApplication builds. A missing key reads as null.
 */
fun getStringPreference(context: Context, key: String): String? = Prefs.getString(key, null)

fun setPreference(context: Context, key: String, value: String) = Prefs.putString(key, value)

fun isAtLeastVersion(code: Int): Boolean = Build.VERSION.SDK_INT >= code
