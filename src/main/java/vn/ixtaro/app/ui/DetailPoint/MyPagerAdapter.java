/*
 * Builds the pages of a detail screen from one ResponseGetListItem given at construction.
 * Positions 0 and 4 are WebViewFragments, position 1 is a PhotoGalleryFragment, and positions 2
 * and 3 are ListVideoFragments. The page count and titles come only from SetTitlesData, so no
 * pages show until titles are set. Each page gets the item under "item", and all pages except the
 * gallery also get their own position under "key", which the fragment uses to pick its content.
 */
package vn.ixtaro.app.ui.DetailPoint;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import vn.ixtaro.app.model.Item;
import vn.ixtaro.app.model.ResponseGetListItem;

public class MyPagerAdapter extends FragmentStatePagerAdapter {
	private String type;
    private Item item;
    private Context context;
    /**
     * One title per page; the array length is the page count, and getItem returns null for
     * positions beyond 4.
     */
    private String[] TITLES;
    private ResponseGetListItem responseGetListItem;
    
    public MyPagerAdapter(FragmentManager fm, Context context, ResponseGetListItem responseGetListItem) {
        super(fm);
        this.context = context;
        this.responseGetListItem = responseGetListItem;
    }
 
    public void SetTitlesData(String[] firstTitles){
    	TITLES = firstTitles;
    }
    
    public void SetData(Item item){
    	this.item = item;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty title while no titles are set.
        return TITLES == null? "" : TITLES[position];
    }
 
    @Override
    public int getCount() {
        return TITLES == null? 0 : TITLES.length;
    }
 
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: // description and info page
            	WebViewFragment fragment = new WebViewFragment();
            	Bundle b = new Bundle();
            	b.putSerializable("item", responseGetListItem);
            	// WebViewFragment reads this back as its page type, here 0.
            	b.putInt("key", position);
            	fragment.setArguments(b);
                return fragment;
            case 1: // photo gallery
                PhotoGalleryFragment photoFg = new PhotoGalleryFragment();
                Bundle bd = new Bundle();
                bd.putSerializable("item", responseGetListItem);
                photoFg.setArguments(bd);
                return photoFg;
            case 2: // video list
            	 ListVideoFragment fg = new ListVideoFragment();
            	 Bundle b2 = new Bundle();
                 b2.putSerializable("item", responseGetListItem);
                 // Stored as a boxed Integer; ListVideoFragment reads it back with getInt.
                 b2.putSerializable("key", position);
            	 fg.setArguments(b2);
                return fg;
            case 3: // link list
            	  ListVideoFragment fg2 = new ListVideoFragment();
            	  Bundle b3 = new Bundle();
                  b3.putSerializable("item", responseGetListItem);
                  b3.putSerializable("key", position);
            	  fg2.setArguments(b3);
            	  return fg2;
            case 4: // 360 view page
            	WebViewFragment fragment4 = new WebViewFragment();
            	Bundle b4 = new Bundle();
            	b4.putSerializable("item", responseGetListItem);
            	b4.putInt("key", position);
            	fragment4.setArguments(b4);
                return fragment4;
            default:
                return null;
        }
    }

	@Override
	public int getItemPosition(Object object) { 
	   // Reporting every page as gone makes notifyDataSetChanged rebuild all fragments, so new
	   // titles or data take effect.
	   return POSITION_NONE;
	}
	
	@Override
	public Parcelable saveState() {
		// Returns no saved state, so the adapter keeps none of the pages' fragment states across a
		// restore.
		return null;
	}
}
