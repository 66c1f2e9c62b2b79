/*
 * Binds NotificatinDetailActivity's views for ButterKnife. The constructor looks up required views
 * in the decor view, or in a given source view, and assigns them to the activity's fields. It also
 * routes clicks on the close icon to onBtnCloseClick through a debouncing listener. unbind clears
 * those fields and removes the listener; calling it a second time throws IllegalStateException.
 */
package vn.ixtaro.app.ui.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import vn.ixtaro.app.R;

public class NotificatinDetailActivity_ViewBinding implements Unbinder {
  private NotificatinDetailActivity target;

  private View view2131230848;

  @UiThread
  public NotificatinDetailActivity_ViewBinding(NotificatinDetailActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificatinDetailActivity_ViewBinding(final NotificatinDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has another type.
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'wv'", WebView.class);
    target.asvpBannerTop = Utils.findRequiredViewAsType(source, R.id.asvp_banner_top, "field 'asvpBannerTop'", AutoScrollViewPager.class);
    target.indicatorTop = Utils.findRequiredViewAsType(source, R.id.indicator_top, "field 'indicatorTop'", CirclePageIndicator.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner_top, "field 'rlBanner'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onBtnCloseClick'");
    // The close view is kept so that unbind can remove its click listener.
    view2131230848 = view;
    // The debouncing wrapper drops clicks that come in rapid succession, so finish is not
    // triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificatinDetailActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv = null;
    target.asvpBannerTop = null;
    target.indicatorTop = null;
    target.rlBanner = null;

    view2131230848.setOnClickListener(null);
    view2131230848 = null;
  }
}
