package vn.ixtaro.app.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder with one image and one text.
 */
public class Image1Text1Holder {
    public ImageView iv;
    public TextView tvTitle;

    public Image1Text1Holder() {
    }
}
