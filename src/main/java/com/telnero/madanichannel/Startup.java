/*
 * A splash screen locked to portrait for three seconds; it then records the app's own version
 * name, starts the VersionCheck service and replaces itself with MainActivity.
 */
package com.telnero.madanichannel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;

public class Startup extends Activity {
    CountDownTimer cdt;
    public static String currentVersion_onStore = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Runs for 3000 ms in total with 1000 ms ticks; onTick does nothing, so only onFinish has
        // any effect.
        cdt = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                try {
                    // The version is stored in a static field before the service is started; if
                    // the package lookup fails, the field keeps its previous value.
                    currentVersion_onStore = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                startService(new Intent(getBaseContext(), VersionCheck.class));
                Intent intent = new Intent(Startup.this, MainActivity.class);
                startActivity(intent);
                // finish removes the splash from the back stack, so pressing back on the main
                // screen does not return here; the transition override follows it.
                finish();
                overridePendingTransition(R.anim.fi, R.anim.fo);
            }
        };
        cdt.start();
    }

    /**
     * The empty body ignores back during the splash, so back cannot cancel the countdown.
     */
    @Override
    public void onBackPressed() {
    }
}
