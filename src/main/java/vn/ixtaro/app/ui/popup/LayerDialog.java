/*
 * Shows the strings in a centered, title-less dialog list backed by LayerAdapter and reports
 * choices to a LayerListener. Tapping row 1 flips the stored "notification" flag and redraws the
 * list in place. Tapping any other row closes the dialog and reports its position. Every close,
 * whether by row, close icon or background tap, also reports index -1 through the dismiss
 * listener. With no listener set, row taps do nothing, so setListner should be called before the
 * dialog is shown.
 */
package vn.ixtaro.app.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.ixtaro.app.R;
import vn.ixtaro.app.util.SettingHelper;
import vn.ixtaro.app.util.Utils;

public class LayerDialog implements View.OnClickListener {
    public Dialog dialog = null;
    private LayerAdapter adapter;
    private TextView tvTitle;
    private List<String> data = new ArrayList<>();
    private Context context;
    private String title, content, selectedId, btn;
    private ProgressBar progressBar;
    private RelativeLayout rlMain;
    private ListView listView;
    private LayerListener listener;
    private int selectedLayerIndex;


    public LayerDialog(Context context, List<String> data, String title, int selectedLayerIndex) {
        this.context = context;
        this.data = data;
        this.title = title;
        this.selectedLayerIndex = selectedLayerIndex;
        // The whole dialog is built here, so callers only need to set the listener and then show
        // dialog.
        this.createActivity();
    }

    void createActivity() {
        this.dialog = new Dialog(this.context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.popup_comment);

        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.getWindow().setGravity(Gravity.CENTER);
        listView = this.dialog.findViewById(R.id.lv_list);
        // The adapter receives the same list reference that was passed to this dialog.
        adapter = new LayerAdapter(this.context, data, selectedLayerIndex);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // the second row toggles notifications instead of closing
                    if (position == 1) {
                        SettingHelper.putBoolean(LayerDialog.this.context, "notification", !SettingHelper.getBoolean(LayerDialog.this.context, "notification", true));
                        // The redraw makes row 1 reload its switch image from the newly stored
                        // value.
                        adapter.notifyDataSetChanged();
                    } else {
                        dialog.dismiss();
                        listener.onLayerClick(position, "");
                    }
                }
            }
        });
        if (!Utils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        }
        dialog.findViewById(R.id.main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Index -1 tells the listener the dialog closed; after a row pick, this arrives in
                // addition to that row's own index.
                if (listener != null) {
                    dialogInterface.dismiss();
                    listener.onLayerClick(-1, "");
                }
            }
        });

        dialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void setListner(LayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
    }
}
