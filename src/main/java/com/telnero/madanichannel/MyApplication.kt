/*
 * At app start, sets up the Prefs library once to use the default shared preferences in private
 * mode.
 */
package com.telnero.madanichannel

import android.app.Application
import android.content.Context

import com.pixplicity.easyprefs.library.Prefs

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        Prefs.Builder().setContext(this).setMode(Context.MODE_PRIVATE)
            .setPrefsName(packageName).setUseDefaultSharedPreference(true).build();
    }
}
