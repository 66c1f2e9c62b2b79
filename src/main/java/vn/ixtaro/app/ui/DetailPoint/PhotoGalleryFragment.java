/*
 * Shows the item's images as a grid. onViewCreated reads the serialized ResponseGetListItem from
 * the arguments and finds the views, then initGallery copies each image path into listData and
 * binds it to a resizing GalleryAdapter. A tap stores the whole path list and the tapped position
 * on the application object before opening SlidePhotoDetailActivity, so both are shared through
 * application state rather than intent extras.
 */
package vn.ixtaro.app.ui.DetailPoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.ixtaro.app.R;
import vn.ixtaro.app.model.ImageLotem;
import vn.ixtaro.app.model.ResponseGetListItem;
import vn.ixtaro.app.ui.base.BaseFragment;
import vn.ixtaro.app.ui.camera_gallery.GalleryAdapter;
import vn.ixtaro.app.ui.camera_gallery.SlidePhotoDetailActivity;
import vn.ixtaro.app.util.Utils;

public class PhotoGalleryFragment extends BaseFragment implements View.OnClickListener{
	private View rootview;
	private Context context;
	private GridView gvGallery;
	private TextView tvLd;
	private GalleryAdapter adapter;
	private ResponseGetListItem responseGetListItem;
	/**
	 * Paths in image order, so a cell's grid position equals its index here.
	 */
	private List<String> listData = new ArrayList<String>();
	private ProgressBar pb;
	private boolean isLoading = false;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootview = inflater.inflate(R.layout.layout_photo_gallery, null);
		context = getActivity().getApplicationContext();
		return rootview;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bd = getArguments();
		responseGetListItem = (ResponseGetListItem) bd.getSerializable("item");
		getViews();
		initGallery();
		
	}
	
	private void getViews(){
		gvGallery = (GridView) rootview.findViewById(R.id.gv_gallery);
		tvLd = (TextView) rootview.findViewById(R.id.tv_notice);
		pb = (ProgressBar) rootview.findViewById(R.id.progressBar1);
	}
	
	private void initGallery() {
		// A missing item or image list leaves listData empty; the grid still gets an adapter and
		// simply shows no cells.
		if(responseGetListItem != null && responseGetListItem.getImages() != null){
			List<ImageLotem> listImages = responseGetListItem.getImages();
			if(listImages != null && listImages.size() > 0){
				for(int i = 0; i < listImages.size(); i++){
					ImageLotem image = listImages.get(i);
					listData.add(image.getImagePath());
				}
			}
		}
		// create the adapter
		adapter = new GalleryAdapter(context, listData);
		adapter.setIsResize(true);
		gvGallery.setAdapter(adapter);
		gvGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both values are set before the activity starts; with three images and the second
				// one tapped, the list of three paths and index 1 are stored.
				Utils.getMyApplication(context).setListData(listData);
				Utils.getMyApplication(context).setSelectedIndex(position);
				startActivity(new Intent(context, SlidePhotoDetailActivity.class));
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Toggles the notice text, not the progress bar.
	 */
	public void showLoading() {
		tvLd.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		tvLd.setVisibility(View.GONE);
	}
}
