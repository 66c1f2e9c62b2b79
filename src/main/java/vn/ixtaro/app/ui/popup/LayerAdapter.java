/*
 * Supplies rows for a list of strings shown in a popup and narrows them by a typed query. The
 * adapter keeps two list references: originalData stays the full set that ItemFilter searches,
 * while filteredData is what getCount, getItem and getView read. Both start as the list given to
 * the constructor, and each finished filter pass swaps in a new list and asks the list view to
 * redraw. Row 1 carries an on/off icon drawn from the shared "notification" setting, which
 * LayerDialog flips on tap.
 */
package vn.ixtaro.app.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.ixtaro.app.R;
import vn.ixtaro.app.holder.Image1Text2Holder;
import vn.ixtaro.app.util.SettingHelper;

public class LayerAdapter extends BaseAdapter implements Filterable {
    private List<String> originalData = null;
    private List<String> filteredData = null;
    private Context context;
    private ItemFilter mFilter = new ItemFilter();
    private LayoutInflater mInflater;
    private int selectedlayerIndex;

    public LayerAdapter(Context context,
                        List<String> filteredData, int selectedlayerIndex) {
        this.filteredData = filteredData;
        this.originalData = filteredData;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.selectedlayerIndex = selectedlayerIndex;
    }



    @Override
    public int getCount() {
        return filteredData.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they shift whenever filtering changes the visible list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Image1Text2Holder holder;
        // Child views are inflated and looked up only for a fresh row; recycled rows reuse the
        // holder kept in the view tag, so every field set below must be reset on each call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_agency, null);
            holder = new Image1Text2Holder();
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.tvSubTitle = (TextView) convertView
                    .findViewById(R.id.tv_sub_title);
            holder.iv = (ImageView) convertView.findViewById(R.id.img_icon);
            convertView.setTag(holder);
        } else
            holder = (Image1Text2Holder) convertView.getTag();

        String contact = filteredData.get(position);

        // only the second row shows the notification switch
        if (position == 1) {
            holder.iv.setVisibility(View.VISIBLE);
        } else {
            holder.iv.setVisibility(View.GONE);
        }
        // The image is set on every row even when it is hidden, and the setting counts as on when
        // it was never stored.
        if (SettingHelper.getBoolean(context, "notification", true)) {
            holder.iv.setImageResource(R.drawable.switch_on);
        } else {
            holder.iv.setImageResource(R.drawable.switch_off);
        }

        if (contact != null) {
            holder.tvTitle.setText(contact);
        }
        return convertView;
    }


    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {

            // Matching is a case-insensitive substring search: the query "map" keeps "Road Map",
            // and an empty query keeps every entry because contains("") is true.
            String filterString = prefix.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<String> list = originalData;

            int count = list.size();
            final ArrayList<String> nlist = new ArrayList<>(count);

            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                if (filterableString.toLowerCase().contains(filterString)) {
                    nlist.add(filterableString);
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // This runs on the UI thread after performFiltering; from here on the new list drives
            // getCount and getView, while originalData keeps the full set for the next query.
            filteredData = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }

    }
}
