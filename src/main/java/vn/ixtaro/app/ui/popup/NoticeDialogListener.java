/*
 * Receives the left or right NoticeDialog button tap, each with an empty string.
 */
package vn.ixtaro.app.ui.popup;

public interface NoticeDialogListener {
    void onLeftClick(String s);

    void onRightClick(String s);
}
