/*
 * ArrayAdapter that renders each LevelsData as a single text row, adding the completion figure
 * once a level has any progress.
 */
package com.telrivio.gkgameintelugu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ListViewAdapter extends ArrayAdapter<LevelsData> {
    protected List<LevelsData> data = null;
    protected LayoutInflater inflater;

    public ListViewAdapter(Activity context, int resId, List<LevelsData> data) {
        super(context, resId, data);
        this.data = data;

    }

    /**
     * Inflates a fresh item_list row on every call and reads from the list it was given, which is
     * the same list LevelsActivity indexes on click.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.item_list, parent, false);

        LevelsData item = data.get(position);

        TextView textView = rowView.findViewById(R.id.item_label);
        // Only values above 0 show progress, so 75.0 renders as "Name : 75.0% Completed", while
        // 0.0 shows the name alone.
        if (item.getPercentage()>0){
            textView.setText(item.getLevel()+" : "+item.getPercentage()+"% Completed");
        }else {
            textView.setText(item.getLevel());
        }

       return rowView;
    }


}
