/*
 * Adapts a list of ImageItem entries to rows that show the item's file image and a checkbox.
 * Checking or unchecking a box passes the new state and the row position to the registered
 * listener. The adapter keeps no checked state of its own, so the listener is the only place where
 * it can be recorded.
 */
package vn.ixtaro.app.ui.camera_gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import vn.ixtaro.app.R;
import vn.ixtaro.app.holder.Image1CheckBox1Holder;
import vn.ixtaro.app.model.ImageItem;

public class ListCaptionImageAdapter extends BaseAdapter {

    private final Context context;

    private final LayoutInflater inflater;

    private ArrayList<ImageItem> data;
    private DisplayImageOptions options;
    private static final int MAX_IMAGES_DISPLAY = 10;

    public interface onCheckedItemListener {
        /**
         * Receives the new checked value and the index of the row's item in data.
         */
        void onCheck(boolean isCheck, int position);
    }

    /**
     * May stay null, in which case checkbox changes are ignored.
     */
    private onCheckedItemListener mListener;

    /**
     * Create caption image adapter
     *
     * @param context
     * @param data
     */
    public ListCaptionImageAdapter(Context context, ArrayList<ImageItem> data) {
        this.context = context;
        this.data = data;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loading shows a default thumbnail, an empty path shows ic_empty and a failed load shows
        // ic_error, with memory and disk caching and RGB_565 decoding.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_thumb_default_img)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    /**
     * Get context
     */
    public Context getContext() {
        return context;
    }

    public void setListener(onCheckedItemListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {

        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Image1CheckBox1Holder holder = new Image1CheckBox1Holder();
        // Every call inflates a new row, so each checkbox starts from its layout default whenever
        // the list redraws; the listener is attached afterwards and is not fired by that starting
        // state.
        convertView = inflater.inflate(R.layout.vtd_item_caption_image, null);
        holder.image = (ImageView) convertView.findViewById(R.id.photo);

        holder.cb = (CheckBox) convertView.findViewById(R.id.cb_select);
        convertView.setTag(holder);

        final ImageItem item = data.get(position);
        // A null entry still produces a row, but it has no image and no checkbox listener.
        if (item != null) {

            final ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(item.getFilePath(), holder.image, options);

            holder.cb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (mListener != null) {
                        // position is captured when the row is bound, and since rows are not
                        // reused it matches this row's item.
                        mListener.onCheck(b, position);
                    }
                }
            });
        }
        return convertView;
    }
}
