/*
 * Binds DetailNewActivity's annotated fields and click handlers to views found under a root view,
 * and undoes that binding. The constructor looks up each required view by id and casts it to the
 * field's type. It also attaches debouncing click listeners that call onShowMyLocation,
 * onCloseClick and onCloseMyLocation on the activity. The three clicked views are kept in fields
 * so that unbind can detach their listeners; unbind can succeed only once per binding.
 */
package vn.ixtaro.app.ui.DetailPoint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jean.jcplayer.view.JcPlayerView;

import vn.ixtaro.app.R;

public class DetailNewActivity_ViewBinding implements Unbinder {
  private DetailNewActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners.
   */
  private View view2131230858;

  private View view2131230849;

  private View view2131230848;

  @UiThread
  public DetailNewActivity_ViewBinding(DetailNewActivity target) {
    // Uses the window's decor view as the search root, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailNewActivity_ViewBinding(final DetailNewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type; the text
    // argument names the field in that error.
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'wv'", WebView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb'", ProgressBar.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.imgAudio = Utils.findRequiredViewAsType(source, R.id.img_audio, "field 'imgAudio'", ImageView.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.jcplayer, "field 'player'", JcPlayerView.class);
    target.relativeLayoutImageLocation = Utils.findRequiredViewAsType(source, R.id.rl_image_location, "field 'relativeLayoutImageLocation'", RelativeLayout.class);
    target.imageViewLocation = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'imageViewLocation'", ImageView.class);
    // This view is both a field and a click target, so it is found once, cast for the field and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.img_show_location, "field 'imageShowLocation' and method 'onShowMyLocation'");
    target.imageShowLocation = Utils.castView(view, R.id.img_show_location, "field 'imageShowLocation'", ImageView.class);
    view2131230858 = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowMyLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClick'");
    view2131230848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close_image_location, "method 'onCloseMyLocation'");
    view2131230849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseMyLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailNewActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv = null;
    target.imgAvatar = null;
    target.tvTitle = null;
    target.pb = null;
    target.tvEmpty = null;
    target.imgAudio = null;
    target.player = null;
    target.relativeLayoutImageLocation = null;
    target.imageViewLocation = null;
    target.imageShowLocation = null;

    // Removing the listeners stops these views from calling back into the released activity.
    view2131230858.setOnClickListener(null);
    view2131230858 = null;
    view2131230848.setOnClickListener(null);
    view2131230848 = null;
    view2131230849.setOnClickListener(null);
    view2131230849 = null;
  }
}
