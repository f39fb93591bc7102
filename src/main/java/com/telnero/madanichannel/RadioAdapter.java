/*
 * Binds a list of Radio items to rows of the radio_view layout, showing only each item's name, and
 * reuses rows through a holder stored in the view's tag.
 */
package com.telnero.madanichannel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class RadioAdapter extends ArrayAdapter<Radio> {
    private class ViewHolder {
        TextView name;
    }

    Context context;
    ArrayList<Radio> radioList;

    public RadioAdapter(Context context, ArrayList<Radio> radioList) {
        super(context, R.layout.radio_view, radioList);
        this.context = context;
        this.radioList = radioList;

    }

    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder = null;
        if (contentView == null) {


            // Inflating against the parent without attaching it gives the row its layout params
            // from the list; the cast requires the adapter's context to be an Activity.
            contentView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.radio_view, parent, false);
            holder = new ViewHolder();
            holder.name = contentView.findViewById(R.id.radioNm);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // Items are read from the same list passed to super, so the superclass's count and the
        // rows shown here stay in step.
        Radio radio = radioList.get(position);

        holder.name.setText(radio.getName());

        return contentView;
    }

}
