/*
 * Shows a titled message dialog as soon as it is constructed, so creating the object is its whole
 * use. Back and outside taps cannot cancel it, and the OK button, whose listener is empty, closes
 * it through AlertDialog's default dismiss.
 */
package com.telnero.madanichannel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class MessageBox {
    AlertDialog.Builder builder;

    public MessageBox(Activity context, String message, String title) {
        this.builder = new AlertDialog.Builder(context);
        this.builder.setTitle(title);
        this.builder.setMessage(message);
        this.builder.setCancelable(false);
        this.builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
