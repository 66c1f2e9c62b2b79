/*
 * Builds a dialog that lists notifications and opens the detail screen for the row that is tapped.
 * The constructor stores its inputs and then calls createActivity at once, so the public dialog
 * field is ready to show as soon as the object exists. Tapping a row starts
 * NotificatinDetailActivity with the item's id under the extra "key" and closes the dialog.
 * Tapping the root layout or the close icon also closes it.
 */
package vn.ixtaro.app.ui.notification;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vn.ixtaro.app.R;
import vn.ixtaro.app.util.Utils;

public class NOtificationDialog implements View.OnClickListener{
	public Dialog dialog = null;
	private Context context;
	private String title;
	private ListView listView;
	private ArrayList<NotificationItem> data = new ArrayList<NotificationItem>();
	private NotificationAdapter adapter;
	private TextView tvTitle;
	private ProgressBar progressBar;
	private RelativeLayout rlMain;
	private String btn;
	private String content;
	private int selectedLayerIndex;
	private String selectedId;
	/**
	 * createActivity must run after the fields are set, because it reads data, title and
	 * selectedLayerIndex.
	 */
	public NOtificationDialog(Context context, ArrayList<NotificationItem> data, String title, int selectedLayerIndex) {
        super();
        this.context = context;
        this.data = data;
		this.title = title;
		this.selectedLayerIndex = selectedLayerIndex;
        createActivity();
	}

	void createActivity(){
		dialog = new Dialog(context);
		// Android requires requestWindowFeature before setContentView and throws if the order is
		// reversed.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_notification);
		// A transparent window background leaves only what popup_notification draws itself
		// visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setGravity(Gravity.CENTER);
		listView = (ListView) dialog.findViewById(R.id.lv_list);
		adapter = new NotificationAdapter(context, data, selectedLayerIndex);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				NotificationItem notificationItem = (NotificationItem)adapter.getItem(position);
				Intent i = new Intent(context, NotificatinDetailActivity.class);
				// Adding "" turns the id into a String; the detail activity reads it with
				// getStringExtra("key"), so the key and the String type must match on both sides.
				i.putExtra("key", "" + notificationItem.getId());
				context.startActivity(i);
				dialog.dismiss();
			}
		});

		// When the title is null or empty, the layout's own text in tv_title stays.
		if (!Utils.isNullOrEmpty(title))
			((TextView) dialog.findViewById(R.id.tv_title)).setText(title);


		// Taps on the root view that no child handles close the dialog.
		dialog.findViewById(R.id.main).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				arg0.dismiss();
			}
		});

		dialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	@Override
	public void onClick(View v) {
	}
}
