package vn.ixtaro.app.Constraint;

import vn.ixtaro.app.model.ResponseTokenItem;

/**
 * Values shared across screens.
 */
public class Constraint {

    // The signed-in user (LoginActivity sets a placeholder).
    public static ResponseTokenItem userInforItem;

    // Interval of the notification banner's auto scroll, in milliseconds.
    public static final long BANNER_SCROLL_TIME = 3000;
}
