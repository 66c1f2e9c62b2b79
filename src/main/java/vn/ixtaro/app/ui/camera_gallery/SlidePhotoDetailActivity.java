/*
 * Shows the app's shared image list as a swipeable full-screen gallery, starting at the selected
 * index; both values are read from the application object. The base class inflates
 * vtd_activity_slide_photo_detail and calls initView, which wires a FullScreenImageAdapter to the
 * ViewPager and writes a "current/total" counter. initView also sets up the close, left and right
 * buttons. onPageSelected and the arrow clicks keep currentPosition in step with the pager, and
 * setStatus hides the arrows at either end. The base class hides its shared top bar for this
 * activity.
 */
package vn.ixtaro.app.ui.camera_gallery;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import vn.ixtaro.app.R;
import vn.ixtaro.app.ui.base.EmBaseActivity;
import vn.ixtaro.app.util.Utils;

public class SlidePhotoDetailActivity extends EmBaseActivity {

    String TAG = "SlidePhotoDetailActivity";

    private ViewPager viewPager;
    private FullScreenImageAdapter adapter;

    private List<String> arrItem;

    boolean loading = false;

    private ImageView imgLeft, imgRight, imgClose;
    private int currentPosition = 0;
    private int totalPic = 1;

    private TextView tvTotalPic;
    ViewGroup viewGroup;
    int REQUEST_TYPE;
    /**
     * Separate from the base class's pb: this one is pb_loading, while showLoading and hideLoading
     * still act on the base progress bar.
     */
    private ProgressBar pb;

    @Override
    protected void initView(Bundle savedInstanceState) {

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        imgClose = (ImageView) findViewById(R.id.iv_close);
        imgLeft = (ImageView) findViewById(R.id.iv_left);
        imgRight = (ImageView) findViewById(R.id.iv_right);
        pb = (ProgressBar) findViewById(R.id.pb_loading);

        // The list and index must be stored on the application object before this screen starts; a
        // null list fails at size() below.
        arrItem = Utils.getMyApplication(getApplicationContext()).getListData();
        currentPosition = Utils.getMyApplication(getApplicationContext()).getSelectedIndex();

        adapter = new FullScreenImageAdapter(getApplicationContext(), arrItem, ImageLoader.getInstance());

        //totalPic
        totalPic = arrItem.size();
        viewPager.setAdapter(adapter);
        // Set before the page listener is added, so onPageSelected does not fire for the starting
        // page; setStatus is called by hand further down instead.
        viewPager.setCurrentItem(currentPosition);
        tvTotalPic = (TextView) findViewById(R.id.tv_total);
        // The counter is one-based: index 2 of 5 images reads "3/5", and an empty list reads
        // "1/0".
        tvTotalPic.setText((currentPosition + 1) + "/" + totalPic);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and arrow clicks both end here, keeping currentPosition, the counter and
                // the arrows in step.
                currentPosition = position;
                tvTotalPic.setText((currentPosition + 1) + "/" + totalPic);
                setStatus(currentPosition, totalPic);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setStatus(currentPosition, totalPic);

        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left arrow stops at the first page.
                if (currentPosition > 0) {
                    currentPosition--;

                    viewPager.setCurrentItem(currentPosition);
                }
            }
        });

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // setStatus makes this arrow INVISIBLE on the last page, and an invisible view
                // takes no taps, so clicks come only from earlier pages.
                if (currentPosition < totalPic) {
                    currentPosition++;
                    viewPager.setCurrentItem(currentPosition);
                }
            }
        });

    }

    // an/hien nut trai phai theo vi tri anh hien tai
    private void setStatus(int currentPosition, int totalPic) {

        // With 5 images, position 0 hides the left arrow, position 4 hides the right one and
        // positions 1 to 3 show both; a single image hides both. INVISIBLE keeps the arrows' space
        // in the layout.
        if (totalPic == 1) {
            imgLeft.setVisibility(View.INVISIBLE);
            imgRight.setVisibility(View.INVISIBLE);
        } else {
            if (currentPosition == 0) {
                imgLeft.setVisibility(View.INVISIBLE);
                imgRight.setVisibility(View.VISIBLE);
            } else {
                if (currentPosition == totalPic - 1) {
                    imgRight.setVisibility(View.INVISIBLE);
                    imgLeft.setVisibility(View.VISIBLE);
                } else {
                    imgLeft.setVisibility(View.VISIBLE);
                    imgRight.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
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

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of calling the base implementation.
        finish();
    }

    @Override
    protected void emptyTextViewClick() {

    }

    /**
     * Read by EmBaseActivity.onCreate, which inflates this layout into the base frame before
     * initView runs.
     */
    @Override
    protected int getMainLayout() {

        return R.layout.vtd_activity_slide_photo_detail;
    }
}
