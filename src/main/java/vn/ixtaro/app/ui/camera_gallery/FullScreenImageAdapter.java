/*
 * Supplies full-screen, zoomable pages to a ViewPager, one page per image URI in the list it was
 * given. Each page inflates vtd_item_photo_full_screen and asks the passed Universal Image Loader
 * to load the URI into its TouchImageView. The page's spinner shows until loading ends, and once
 * an image arrives the zoom is reset to 1. The page view itself is the key handed back to the
 * pager, and no pager state is saved.
 */
package vn.ixtaro.app.ui.camera_gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import vn.ixtaro.app.R;
import vn.ixtaro.app.customView.TouchImageView;

public class FullScreenImageAdapter extends PagerAdapter {


    private Context _activity;
    private List<String> _imagePaths;
    private LayoutInflater inflater;
    int iconWidth = 160;
    DisplayImageOptions options;
    private ImageLoader uilImageLoader;

    public FullScreenImageAdapter(Context activity,
                                  List<String> imagePaths, ImageLoader mUilImageLoader) {


        this._activity = activity;
        this._imagePaths = imagePaths;

        this.uilImageLoader = mUilImageLoader;
        // A default thumbnail shows while loading, ic_empty for an empty URI and ic_error on
        // failure; images are cached in memory and on disk, rotated by EXIF data and decoded as
        // RGB_565, two bytes per pixel instead of four.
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

    @Override
    public int getCount() {
        // There is no null guard, so the list passed to the constructor must not be null.
        return this._imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the inflated page view as the key.
        return view.equals(object);
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The view is not attached on inflate; it is added to the container below, after the
        // loader has been started.
        View viewLayout = inflater.inflate(R.layout.vtd_item_photo_full_screen
                , container, false);


        TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.touch_image_view);

        final ProgressBar spinner = (ProgressBar) viewLayout.findViewById(R.id.loading);


        String binaryPhoto = _imagePaths.get(position);
        uilImageLoader.displayImage(binaryPhoto, imgDisplay, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

                spinner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {

                spinner.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {

                spinner.setVisibility(View.GONE);

                // Resets any zoom left on the reused TouchImageView once the bitmap is set.
                imgDisplay.setZoom(1);


            }
        });

        container.addView(viewLayout, 0);

        return viewLayout;
    }


    /**
     * The casts require the container to be a ViewPager and the root of vtd_item_photo_full_screen
     * to be a FrameLayout, otherwise this throws ClassCastException.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((FrameLayout) object);

    }

    public List<String> getData() {
        return this._imagePaths;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * Returning null here and ignoring restoreState means the adapter keeps no page state across
     * recreation.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }


}
