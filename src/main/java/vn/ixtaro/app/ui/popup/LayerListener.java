/*
 * Receives a LayerDialog row index, or -1 when it closes.
 */
package vn.ixtaro.app.ui.popup;

public interface LayerListener {
    void onLayerClick(int index, String layer);
}
