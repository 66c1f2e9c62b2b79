package vn.ixtaro.app.holder;

import android.widget.CheckBox;
import android.widget.ImageView;

/**
 * Row holder with one image and one check box.
 */
public class Image1CheckBox1Holder {
    public ImageView image;
    public CheckBox cb;

    public Image1CheckBox1Holder() {
    }
}
