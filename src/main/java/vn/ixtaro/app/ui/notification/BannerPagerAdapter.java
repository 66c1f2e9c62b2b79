/*
 * Supplies the image pages of a view pager: each page is an ImageView that Universal Image Loader
 * fills from a NotificationImageItem's image name. Views are reused through a holder kept in each
 * view's tag. The constructor fixes the list and whether images are drawn rounded, and builds both
 * display option sets. setInfiniteLoop switches getCount to Integer.MAX_VALUE and makes
 * getPosition wrap pager positions over the list, so the pager can scroll on past the last image.
 * A banner click listener can be stored through setBannerClickListener.
 */
package vn.ixtaro.app.ui.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import vn.ixtaro.app.R;

/**
 * BannerPagerAdapter is a RecyclingPagerAdapter implement.<br>
 */
public class BannerPagerAdapter extends RecyclingPagerAdapter {
	private Context context;
	private List<NotificationImageItem> imageIdList;
	private boolean isInfiniteLoop;
	private int size;
	private DisplayImageOptions options;
    private DisplayImageOptions optionsRound ;
	private boolean isRoundImage = false;
	/**
	 * Callback carrying the tapped item's index and a data string.
	 */
	public interface onClickBannerListener{
		public abstract void onClickBannerItem(final int index, String data);
	}
	private onClickBannerListener mListener;
	public void setBannerClickListener( onClickBannerListener mListener){
		try{
			this.mListener = mListener;
		}catch(Exception ex){

		}
	}
	/**
	 * The list reference is kept as given, so later changes to it show up in getView and
	 * getPosition.
	 */
	public BannerPagerAdapter(Context context, List<NotificationImageItem> imageIdList , boolean isRoundImage ) {
		this.context = context;
		this.imageIdList = imageIdList;
		// size is read while isInfiniteLoop still holds its default false, so it is the list
		// length at construction; getPosition reads the list's current size instead.
		size = getCount();
		isInfiniteLoop = false;
		this.isRoundImage = isRoundImage;
		// Both option sets show the default thumbnail while loading, for an empty URI and on
		// failure. They cache on disk but not in memory, and decode as RGB_565, which uses 2 bytes
		// per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_thumb_default_img)
				.showImageForEmptyUri(R.drawable.bg_thumb_default_img)
				.showImageOnFail(R.drawable.bg_thumb_default_img)
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// Same settings plus a RoundedBitmapDisplayer with corner radius 80, used only when
		// isRoundImage is true.
		optionsRound = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(80))
				.showImageOnLoading(R.drawable.bg_thumb_default_img)
				.showImageForEmptyUri(R.drawable.bg_thumb_default_img)
				.showImageOnFail(R.drawable.bg_thumb_default_img)
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : imageIdList.size();
	}

	/**
	 * get real position in the image list
	 */
	private int getPosition(int position) {
		// This maps a position in the Integer.MAX_VALUE range back into the list as it is now, e.g.
		// 3 items and position 7 give 1.
		return isInfiniteLoop ? position % imageIdList.size() : position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup container) {
		ViewHolder holder;
		// A new ImageView is built only when the pager has no view to recycle; the holder stored
		// as its tag lets the else branch reuse it without setup.
		if (view == null) {
			holder = new ViewHolder();
			view = holder.imageView = new ImageView(context);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// In loop mode an empty list makes the modulo in getPosition divide by zero and throw
		// ArithmeticException, so the list needs at least one item before looping is turned on.
		NotificationImageItem item = imageIdList.get(getPosition(position));
		// A null item leaves a recycled view showing whatever image it last held.
		if(item != null){
				// The rounded or plain option set is chosen per call from the flag fixed at
				// construction.
				if(isRoundImage){
					ImageLoader.getInstance().displayImage(item.getImageName(), holder.imageView, optionsRound);
				}else{
					ImageLoader.getInstance().displayImage(item.getImageName(), holder.imageView, options);
				}

				holder.imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

					}
				});
		}

		return view;
	}

	/**
	 * The page view and the holder's ImageView are the same object.
	 */
	private static class ViewHolder {
		ImageView imageView;
	}

	/**
	 * @return the isInfiniteLoop
	 */
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * @param isInfiniteLoop
	 *            the isInfiniteLoop to set
	 */
	public BannerPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		// Returns the adapter so the call can be chained after construction; with true, getCount
		// reports Integer.MAX_VALUE and positions wrap.
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}
}
