package vn.ixtaro.app.ui.mapui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the search results by exhibit name. The list is the caller's, so notifyDataSetChanged
 * shows its changes.
 */
public class SearchAdapter extends BaseAdapter {
    private ArrayList<HienVatItem> data;
    private LayoutInflater inflater;

    public SearchAdapter(Context context, ArrayList<HienVatItem> data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            // The adapter gets the application context, whose theme may give light text, so the
            // row sets its own colours.
            ((TextView) convertView.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
            convertView.setBackgroundColor(Color.WHITE);
        }
        TextView tvName = (TextView) convertView.findViewById(android.R.id.text1);
        HienVatItem item = data.get(position);
        tvName.setText(item != null && item.getExhibitName() != null ? item.getExhibitName() : "");
        return convertView;
    }
}
