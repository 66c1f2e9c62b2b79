/*
 * Shows one tab of a detail pager as a list. The pager passes a serialized ResponseGetListItem
 * under "item" and the tab position under "key". onViewCreated turns these into VideoLotem rows in
 * the data list, and initData binds that list to ListVideoAdapter. Position 2 lists the item's
 * videos; any other position lists its named links, with each link URL carried in the row's image
 * path. Taps read the same data list and index: video rows open a YouTube player or a camera
 * screen, and link rows on position 3 open a web view.
 */
package vn.ixtaro.app.ui.DetailPoint;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.ixtaro.app.R;
import vn.ixtaro.app.model.ResponseGetListItem;
import vn.ixtaro.app.model.VideoLotem;
import vn.ixtaro.app.ui.base.BaseFragment;
import vn.ixtaro.app.ui.mapui.WebViewActivity;
import vn.ixtaro.app.ui.youtube.FullscreenYoutubeActivity;
import vn.ixtaro.app.util.Utils;
import vn.ixtaro.app.util.YoutubeUtils;

public class ListVideoFragment extends BaseFragment {
	private View rootview;
	private ListView lv;
	private Context context;
	public ProgressBar pb;
	public TextView tvEmpty;
	
	/**
	 * Backing list for the adapter; taps index into it by position, so it must stay the same list
	 * that was handed to ListVideoAdapter.
	 */
	private List<VideoLotem> data = new ArrayList<VideoLotem>();
	private ListVideoAdapter adapter;
	/**
	 * Tab position from the arguments; it decides how rows are built and what a tap opens, and it
	 * is also passed to the adapter.
	 */
	private int index = 0;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; setupInitialViews must run after rootview is assigned, because
		// it searches rootview rather than its parameter.
		rootview = inflater.inflate(R.layout.fragment_left_menu, null);
		context = getActivity().getApplicationContext();
		setupInitialViews(rootview);
		return rootview;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bd = getArguments();
		// May be null; then the list stays empty but the adapter is still attached.
		ResponseGetListItem item = (ResponseGetListItem) bd.getSerializable("item");
		index = bd.getInt("key");
		// A view rebuilt on the same fragment fills the list afresh.
		data.clear();
		
		System.err.println(index+"--------------"+(item != null ? item.getLinkNewItems() : null));
		
		if(item != null){
			// Videos are copied as they come; a null video list leaves the list empty.
			if(index == 2){// 2-tab video
				if(item.getVideos() != null)
					data.addAll(item.getVideos());
			}
			else{
				// other tabs: links
				if(!Utils.isNullOrEmpty(item.getLinkNewItems())){
					// Each non-empty link becomes one row, titled from a string resource and
					// holding the URL in its image path; the order of these blocks is the row
					// order, so with only price and brochure set the list has two rows, price
					// first.
					VideoLotem vl = new VideoLotem();
					vl.setName(getString(R.string.link_new_items));
					vl.setImagePath(item.getLinkNewItems());
					data.add(vl);
				}
				
				if(!Utils.isNullOrEmpty(item.getLinkPrice())){
					VideoLotem vl = new VideoLotem();
					vl.setName(getString(R.string.link_price));
					vl.setImagePath(item.getLinkPrice());
					data.add(vl);
				}

				if(!Utils.isNullOrEmpty(item.getLinkVideoImages())){
					VideoLotem vl = new VideoLotem();
					vl.setName(getString(R.string.link_video_images));
					vl.setImagePath(item.getLinkVideoImages());
					data.add(vl);
				}
				
				if(!Utils.isNullOrEmpty(item.getLinkConcept())){
					VideoLotem vl = new VideoLotem();
					vl.setName(getString(R.string.link_concept));
					vl.setImagePath(item.getLinkConcept());
					data.add(vl);
				}
				
				if(!Utils.isNullOrEmpty(item.getLinkGround())){
					VideoLotem vl = new VideoLotem();
					vl.setName(getString(R.string.link_ground));
					vl.setImagePath(item.getLinkGround());
					data.add(vl);
				}
				
				if(!Utils.isNullOrEmpty(item.getLinkProgress())){
					VideoLotem vl = new VideoLotem();
					vl.setName(getString(R.string.link_progress));
					vl.setImagePath(item.getLinkProgress());
					data.add(vl);
				}
				if(!Utils.isNullOrEmpty(item.getLinkContract())){
					VideoLotem vl = new VideoLotem();
					vl.setName(getString(R.string.link_contract));
					vl.setImagePath(item.getLinkContract());
					data.add(vl);
				}
				if(!Utils.isNullOrEmpty(item.getLinkBrochure())){
					VideoLotem vl = new VideoLotem();
					vl.setName(getString(R.string.link_brochure));
					vl.setImagePath(item.getLinkBrochure());
					data.add(vl);
				}
				if(!Utils.isNullOrEmpty(item.getLinkTraining())){
					VideoLotem vl = new VideoLotem();
					vl.setName(getString(R.string.link_training));
					vl.setImagePath(item.getLinkTraining());
					data.add(vl);
				}
			}
		}
		// Runs on every tab, even when item is null, so the list view always gets an adapter.
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/*
	 * Initialize the UI views and tint the progress bar
	 */
	private void setupInitialViews(View v) {
		lv = (ListView) rootview.findViewById(R.id.lv_list);
		pb = (ProgressBar) rootview.findViewById(R.id.pb_loading);
		tvEmpty = (TextView) rootview.findViewById(R.id.tv_empty);
		// Tints the spinner with the orange text color using SRC_IN, so only the spinner's shape
		// takes the color.
		pb.getIndeterminateDrawable()
			.setColorFilter(getResources().getColor(R.color.clr_orange_text),PorterDuff.Mode.SRC_IN);
	}
	
	private void initData() {
		adapter = new ListVideoAdapter(context, data, index);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(itemClick);
	}
	
	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			// pos maps straight into data because the adapter was built from this same list.
			VideoLotem item = data.get(pos);
			if(index == 2){
				// A path with no extractable YouTube id is handed whole, as the VideoLotem, to
				// ViewCameraActivity; otherwise only the id goes to the fullscreen player.
				String ytb_code = YoutubeUtils.getVideoId(item.getImagePath());
				if(Utils.isNullOrEmpty(ytb_code)){
					Intent itt = new Intent(context, ViewCameraActivity.class);
					itt.putExtra("key", item);
					startActivity(itt);
				}
				else{
					Intent intent = new Intent(context, FullscreenYoutubeActivity.class);
					intent.putExtra("key", ytb_code);
					startActivity(intent);
				}
			}
			else if(index == 3){
				// Link rows open WebViewActivity with the whole VideoLotem; taps on any position
				// other than 2 or 3 do nothing.
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("item", item);
				startActivity(intent);
			}
		}
	};
}
