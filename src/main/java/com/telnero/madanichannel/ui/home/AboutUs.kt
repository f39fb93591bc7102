package com.telnero.madanichannel.ui.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telnero.madanichannel.R

/**
 * Shows the about text of the string resources.
 */
class AboutUs : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
    }
}
