/*
 * Detail screen that shows one serialized list item, read from the launching intent's "item"
 * extra, as five titled pages in a tabbed pager. initView binds the views and reads the item, sets
 * the top bar title from the item's name, then builds the pager. The arrow buttons, swipes and tab
 * taps all move the same pager. The tabIndex field is shared between the arrow click handlers and
 * the page-change listener, so each sees where the other left the pager.
 */
package vn.ixtaro.app.ui.DetailPoint;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import vn.ixtaro.app.R;
import vn.ixtaro.app.customView.DisableScrollViewPager;
import vn.ixtaro.app.customView.tablayout.SlidingTabLayout;
import vn.ixtaro.app.model.ResponseGetListItem;
import vn.ixtaro.app.ui.base.EmBaseActivity;
import vn.ixtaro.app.util.Utils;

public class DetailActivity extends EmBaseActivity {
	private final String TAG = getClass().getSimpleName();
	/**
	 * Null until initialView runs; initView dereferences it right after, so the launching intent
	 * has to carry the extra.
	 */
	ResponseGetListItem responseLayerListItem;
	/**
	 * Current page as last set by an arrow click or reported by onPageSelected.
	 */
	private int tabIndex = 0;

	private ImageView icLeft;
	private ImageView icRight;
	private DisableScrollViewPager pager;
	private SlidingTabLayout tabs;

	@SuppressWarnings("unused")
	@Override
	protected void emptyTextViewClick() {

	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		// Must run first: it binds the views and loads the item that the next lines and setupPage
		// read.
		initialView();
		tvTopBarTitle.setText(responseLayerListItem.getName());
		System.err.println("----------------responseLayerListItem.getUrl360() ="+responseLayerListItem.getUrl360());
		setupPage();
	}

	private void initialView() {
		icLeft = findViewById(R.id.ic_left);
		icRight = findViewById(R.id.ic_right);
		pager = findViewById(R.id.pager);
		tabs = (SlidingTabLayout) findViewById(R.id.tabs);
		// Keeps all five pages alive beside the visible one, so switching tabs does not rebuild
		// them.
		pager.setOffscreenPageLimit(5);
		pager.setPagingEnabled(true);
		responseLayerListItem = (ResponseGetListItem) getIntent().getSerializableExtra("item");
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}
	private void setupPage() {
		// Starting state for page 0 is that only the forward arrow shows; onPageSelected keeps the
		// arrows in step after that.
		icLeft.setVisibility(View.GONE);
		icRight.setVisibility(View.VISIBLE);
		// Title order fixes the page indices: info is 0, pictures 1, video 2, other 3 and 360 is
		// 4, the index tested in onPageSelected.
		final String[] titles = {getString(R.string.title_info),getString(R.string.title_picture),getString(R.string.title_video), getString(R.string.title_other), getString(R.string.title_360)};
		icRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabIndex = tabIndex +1;
				if(tabIndex > titles.length) {
					tabIndex = 0;
				}
				pager.setCurrentItem(tabIndex);
			}
		});
		icLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabIndex = tabIndex -1;
				if(tabIndex<0) {
					tabIndex = titles.length;
				}
				pager.setCurrentItem(tabIndex);
			}
		});
		// The adapter gets the same item and the same titles array that the arrow handlers count
		// against.
		MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),getApplicationContext(),responseLayerListItem);
		adapter.SetTitlesData(titles);
		pager.setAdapter(adapter);

		// To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Available width
		tabs.setDistributeEvenly(false);

		// Setting Custom Color for the Scroll bar indicator of the Tab View
		tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				return getResources().getColor(R.color.em_yellow_orange);
			}
		});

		// Setting the ViewPager For the SlidingTabsLayout
		tabs.setCustomTabViewColor(R.color.tab_selector_artist);
		tabs.setViewPager(pager);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tabIndex = position;
				// On the 360 page, paging is switched off when the item has a non-empty 360 URL;
				// any other page, or an item without that URL, turns paging back on.
				if(position == 4 && responseLayerListItem!=null && !Utils.isNullOrEmpty(responseLayerListItem.getUrl360())) {
					pager.setPagingEnabled(false);
				} else {
					pager.setPagingEnabled(true);
				}
				// Arrow visibility follows the index: from 4 up only the back arrow shows, at 0 or
				// below only the forward arrow, and both in between.
				if(tabIndex>=4) {
					icRight.setVisibility(View.GONE);
					icLeft.setVisibility(View.VISIBLE);
				} else if(tabIndex <=0) {
					icRight.setVisibility(View.VISIBLE);
					icLeft.setVisibility(View.GONE);
				} else {
					icRight.setVisibility(View.VISIBLE);
					icLeft.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});
	}

	@Override
	protected int getMainLayout() {
		return R.layout.em_activity_my_favourite;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
