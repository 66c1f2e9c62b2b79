/*
 * List adapter that shows VideoLotem names in rows inflated from the em_item_left_menu layout.
 * getView delegates to getArtistView. That method reuses a recycled row and its Image1Text1Holder
 * when one is given, and otherwise inflates a new row and stores the holder in its tag. The type
 * chosen at construction sets the row style: 3 hides the icon and puts each title's 1-based
 * position in front of it, while any other value shows the name as it is.
 */
package vn.ixtaro.app.ui.DetailPoint;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import vn.ixtaro.app.R;
import vn.ixtaro.app.holder.Image1Text1Holder;
import vn.ixtaro.app.model.VideoLotem;

public class ListVideoAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * May be null; getCount then reports 0, so the list asks for no rows.
     */
    private List<VideoLotem> data;
    private final Context context;
    private DisplayImageOptions options;
    // 3 hides the icon and numbers the titles
    private int type;

    public ListVideoAdapter(Context context, List<VideoLotem> data, int type) {
        super();
        this.context = context;
        this.data = data;
        this.type = type;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub) // resource或者drawable
                .showImageForEmptyUri(R.drawable.ic_empty) // resource或者drawable
                .showImageOnFail(R.drawable.ic_empty) // resource或者drawable
                .cacheInMemory(false) // default
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build(); // 创建配置过的DisplayImageOptions対象;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int arg0) {
        return data == null ? null : data.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the current order of the list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return getArtistView(position, view, parent);
    }

    public View getArtistView(int position, View convertView,
                              ViewGroup parent) {
        Image1Text1Holder holder;
        View v = convertView;
        // Without a recycled row, a new one is inflated and its holder saved in the tag; with one,
        // the holder from the tag skips the view lookups.
        if (v == null) {
            holder = new Image1Text1Holder();
            v = inflater.inflate(R.layout.em_item_left_menu, null);
            holder.iv = (ImageView) v.findViewById(R.id.iv_menu);
            holder.tvTitle = (TextView) v.findViewById(R.id.tv_title);
            v.setTag(holder);
        } else {
            holder = (Image1Text1Holder) v.getTag();
        }
        final VideoLotem item = data.get(position);
        // A null entry leaves the row as it was inflated or last recycled.
        if (item != null) {
            // Example: position 0 with the name Intro shows "1. Intro" and no icon. Because type
            // is fixed per adapter, a recycled row never needs its icon shown again.
            if(type ==3) {
                holder.iv.setVisibility(View.GONE);
                holder.tvTitle.setText(position+1+". "+item.getName());
            } else {
                holder.tvTitle.setText(item.getName());
            }
        }
        return v;
    }
}
