package vn.ixtaro.app.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder with one image, a title and a subtitle.
 */
public class Image1Text2Holder {
    public TextView tvTitle;
    public TextView tvSubTitle;
    public ImageView iv;

    public Image1Text2Holder() {
    }
}
