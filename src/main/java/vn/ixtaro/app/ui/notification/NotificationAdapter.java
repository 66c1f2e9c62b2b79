/*
 * Fills a ListView with notification rows inflated from item_list_notification. Rows are reused
 * through an Image1Text2Holder kept in each row's tag. The list passed to the constructor is used
 * by reference, so count, items and positions follow its current contents. Only the title of each
 * row is filled.
 */
package vn.ixtaro.app.ui.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import vn.ixtaro.app.R;
import vn.ixtaro.app.holder.Image1Text2Holder;

public class NotificationAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private int selectedlayerIndex;
	private Context context;
	private ArrayList<NotificationItem> filteredData = null;

	public NotificationAdapter(Context context, ArrayList<NotificationItem> arrayList, int selectedlayerIndex) {
		this.filteredData = arrayList;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.selectedlayerIndex = selectedlayerIndex;
	}

	@Override
	public int getCount() {
		// A null list passed to the constructor throws here.
		return filteredData.size();
	}

	@Override
	public Object getItem(int position) {
		return filteredData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Image1Text2Holder holder;
		if (convertView == null) {
			// With a null parent the row root's layout_ attributes are ignored and the ListView's
			// default layout params apply.
			convertView = mInflater.inflate(R.layout.item_list_notification, null);
			holder = new Image1Text2Holder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvSubTitle = (TextView) convertView.findViewById(R.id.tv_sub_title);
			holder.iv = (ImageView)convertView.findViewById(R.id.img_icon);

			convertView.setTag(holder);
		} else {
			holder = (Image1Text2Holder) convertView.getTag();
		}

		NotificationItem item = filteredData.get(position);
		// A null item leaves a recycled row showing its previous title.
		if (item != null) {
			// The subtitle and icon views are not set here, so they keep their layout defaults or
			// a recycled row's values.
			holder.tvTitle.setText(item.getTitle());
		}
		return convertView;
	}
}
