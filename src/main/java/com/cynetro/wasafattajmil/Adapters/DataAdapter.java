/*
 * Feeds a list widget with rows built from navItem entries, one row per entry in list order.
 * getView inflates or reuses a nav_list_item row, then sets its icon and title, and shows the
 * counter only for entries whose counter flag is set.
 */
package com.cynetro.wasafattajmil.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynetro.wasafattajmil.R;
import com.cynetro.wasafattajmil.coreData.navItem;

import java.util.ArrayList;

public class DataAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<navItem> navDrawerItems;
    private LayoutInflater mInflater;

    public DataAdapter(Context context, ArrayList<navItem> navDrawerItems){
        this.navDrawerItems = navDrawerItems;
        this.context = context;
        // The inflater is fetched once here and reused by every getView call.
        mInflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow list order rather than the entries
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; each of its views is set again below, so nothing from
        // its earlier entry is left showing.
        if (convertView == null) {

            convertView = mInflater.inflate(
                    R.layout.nav_list_item,
                    null);
        }

        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.navImage);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.navTitle);
        TextView txtCount = (TextView) convertView.findViewById(R.id.navCount);
        imgIcon.setImageResource(navDrawerItems.get(position).getImageResource());
        txtTitle.setText(navDrawerItems.get(position).getTitle());
        // The counter must also be hidden explicitly otherwise, because a reused row may still
        // show a previous entry's counter.
        if (navDrawerItems.get(position).getCounterVisibility()) {
            txtCount.setText(navDrawerItems.get(position).getCount());
            txtCount.setVisibility(View.VISIBLE);
        } else
            // hide the counter view
            txtCount.setVisibility(View.GONE);

        return convertView;
    }

}
