/*
 * Receives YearDialog's chosen sex and year texts and the compass switch state.
 */
package vn.ixtaro.app.ui.popup;

public interface PopupYearListener {
    void onLayerClick(String sex, String date, boolean isShowCompas);
}
