/*
 * Hosts the main screen, which has four buttons (watch, listen, radio, about) and an action-bar
 * menu, and hands the actual content and actions to a Gas instance. The public static type field
 * is the shared mode flag: playVideo and playAudio set it to "video" or "audio", and
 * ChannelAdapter reads it when a channel is tapped. Each button handler swaps the four button
 * icons so that only its own shows the pressed drawable, then calls into gas. Back is intercepted
 * by an exit confirmation that stops the radio and closes the task's activities.
 */
package com.telnero.madanichannel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class MainActivity extends AppCompatActivity {
    Button urdustreaming, bunglasreaming, btnRadio, btnAbout, btnListen, btnWatch;

    Dialog selectiondialog;
    String streaminglanguage;
    /**
     * The field is static so other classes can read the current mode without a reference to this
     * activity; it starts as "video", and playRadio and about leave it unchanged.
     */
    public static String type = "video";
    Gas gas = new Gas();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v1);
        Toolbar tool_bar = findViewById(R.id.toolbar);
        setSupportActionBar(tool_bar);
        if (getSupportActionBar() != null) {
            setTitle(" Madani Channel");
            getSupportActionBar().setIcon(R.drawable.icon);
        }
        // This runs before the playVideo call below, which calls gas.setCurrentType and
        // gas.loadMC.
        gas.init(this);
        btnWatch = findViewById(R.id.cmdWatch);
        btnListen = findViewById(R.id.cmdListen);
        btnRadio = findViewById(R.id.cmdRadio);
        btnAbout = findViewById(R.id.cmdAbout);


        selectiondialog = new Dialog(this);
        selectiondialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // This call must come after the four findViewById calls, because playVideo sets icons on
        // those buttons; it opens the screen in video mode.
        playVideo();

        // Only the watch button gets a listener in code; playAudio, playRadio and about take a
        // single View argument, the form a layout's onClick attribute calls.
        btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                playVideo();
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean isBack = true;
        // Known item ids go to gas. Any other id first stops the radio and sets the transition
        // animation, then returns whatever the superclass decides.
        switch (item.getItemId()) {
            case R.id.more_app:
                gas.loadMoreApps();
                break;
            case R.id.share:
                gas.loadShare();
                break;
            case R.id.review:
                gas.loadSubmitReview();
                break;
            default:
                gas.stopRadio();
                overridePendingTransition(R.anim.bfi, R.anim.bfo);
                isBack = super.onOptionsItemSelected(item);
                break;
        }

        return isBack;
    }

    @Override
    public void onBackPressed() {

        // Replaces the default finish with a confirmation dialog.
        backpres();

    }


    public void playVideo() {

        btnListen.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.listen, 0, 0);
        btnWatch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tv_press, 0, 0);
        btnRadio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.net_radio, 0, 0);
        btnAbout.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.about_us, 0, 0);

        type = "video";
        // The numeric counterpart of type passed to gas: 0 for video here, and 1 for audio in
        // playAudio.
        gas.setCurrentType(0);
        gas.loadMC();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void playAudio(View view) {
        getResources().getDrawable(R.drawable.tv);

        btnListen.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.listen_press, 0, 0);
        btnWatch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tv, 0, 0);
        btnRadio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.net_radio, 0, 0);
        btnAbout.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.about_us, 0, 0);

        type = "audio";
        gas.setCurrentType(1);
        gas.loadMC();
    }

    public void playRadio(View view) {

        btnListen.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.listen, 0, 0);
        btnWatch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tv, 0, 0);
        btnRadio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.net_radio_prees, 0, 0);
        btnAbout.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.about_us, 0, 0);

        // This does not change type or call setCurrentType, so type keeps whatever watch or listen
        // last set.
        gas.loadRadio();
    }

    public void about(View view) {

        btnListen.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.listen, 0, 0);
        btnWatch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tv, 0, 0);
        btnRadio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.net_radio, 0, 0);
        btnAbout.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.about_us_press, 0, 0);

        gas.loadAboutUs();
    }

    public void backpres() {
        AlertDialog.Builder builder;
        // On API 21 and up the dialog uses the Material alert theme; older versions get the
        // default theme.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this,
                    android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("Close")
                .setMessage("Are you sure you want to Exit?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    public void onClick(DialogInterface dialog, int which) {
                        gas.stopRadio();
                        // The radio is stopped first, then finishAffinity closes this activity and
                        // those below it in the same task.
                        finishAffinity();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * A callback type with a single stop method; ChannelAdapter implements it.
     */
    public interface stopaudio {
        void stop();
    }
}
