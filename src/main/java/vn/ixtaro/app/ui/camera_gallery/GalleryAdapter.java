/*
 * Adapts a list of image URIs to an adapter view, one item_gallery row per entry, with the image
 * loaded by the shared Universal Image Loader instance. A null list is treated as empty.
 */
package vn.ixtaro.app.ui.camera_gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import vn.ixtaro.app.R;
import vn.ixtaro.app.holder.Image2Text1Holder;

public class GalleryAdapter extends BaseAdapter {

    private final Context context;

    private final LayoutInflater inflater;

    private List<String> data;
    private DisplayImageOptions options;
    /**
     * Set to 0 by the constructor; it is public, so callers read or change it directly.
     */
    public int count;
    /**
     * Flag whether items should be resized
     */
    private boolean isResize;

    /**
     * Create gallery adapter
     *
     * @param context
     * @param data
     */
    public GalleryAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;


        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The default thumbnail stands in while loading, for empty URIs and on failure, so a
        // broken image looks the same as one not yet loaded.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_thumb_default_img)
                .showImageForEmptyUri(R.drawable.bg_thumb_default_img)
                .showImageOnFail(R.drawable.bg_thumb_default_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        count=0;
    }

    /**
     * Get context
     *
     * @return context
     */
    public Context getContext() {
        return context;
    }

    public int getCount() {
        // Returning 0 for a null list keeps getView, which has no null check, from being called.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    public long getItemId(int position) {
        // Row ids are plain positions, so an item's id changes when entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Image2Text1Holder holder = new Image2Text1Holder();
        // A fresh row is inflated on every call and convertView is ignored, so views are never
        // reused and the holder tag is not read back here.
        convertView = inflater.inflate(R.layout.item_gallery, null);
        holder.img1 = (ImageView)convertView.findViewById(R.id.photo);
        // Only img1 gets an image below; the selection icon and count text keep whatever the
        // layout sets.
        holder.img2 = (ImageView)convertView.findViewById(R.id.is_select);
        holder.tv1= (TextView)convertView.findViewById(R.id.tv_count);
        convertView.setTag(holder);

        final ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(data.get(position), holder.img1, options);
        return convertView;
    }



    /**
     * Set resize flag
     *
     * @param isResize
     */
    public void setIsResize(boolean isResize) {
        this.isResize = isResize;
    }
}
