package vn.ixtaro.app.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder with two images and one text.
 */
public class Image2Text1Holder {
    public ImageView img1;
    public ImageView img2;
    public TextView tv1;

    public Image2Text1Holder() {
    }
}
