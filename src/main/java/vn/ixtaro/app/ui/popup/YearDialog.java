/*
 * Lets the user pick a year and a sex from two spinners and toggle a compass switch in a centered
 * dialog, then hands the choices to a PopupYearListener. On creation it restores the spinner
 * positions and the switch state from SettingHelper. On OK it stores the two positions back, then
 * passes the selected item texts and the switch value on. Tapping the root view closes the dialog
 * with no callback, and OK does nothing until setListner has supplied a listener.
 */
package vn.ixtaro.app.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.ixtaro.app.R;
import vn.ixtaro.app.customView.NDSpinner;
import vn.ixtaro.app.util.SettingHelper;

public class YearDialog implements View.OnClickListener {
    public Dialog dialog = null;
    private LayerAdapter adapter;
    private TextView tvTitle;
    private List<String> data = new ArrayList<>();
    private Context context;
    private String title, content, selectedId, btn;
    private ProgressBar progressBar;
    private RelativeLayout rlMain;
    private ListView listView;
    private PopupYearListener listener;
    NDSpinner spYear;
    NDSpinner sex;
    Button btnOk;
    Switch aSwitch;

    public YearDialog(Context context) {
        this.context = context;
        this.createActivity();
    }

    void createActivity() {
        this.dialog = new Dialog(this.context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.popup_year);

        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.getWindow().setGravity(Gravity.CENTER);
        spYear = (NDSpinner) dialog.findViewById(R.id.sp_year);
        sex = (NDSpinner) dialog.findViewById(R.id.sp_sex);
        aSwitch = (Switch) dialog.findViewById(R.id.sw_show_compass);
        // Missing settings fall back to an unchecked switch and to spinner position 0, the first
        // item.
        aSwitch.setChecked(SettingHelper.getBoolean(context, "isShow", false));
        spYear.setSelection(SettingHelper.getInt(context, "year", 0));
        sex.setSelection(SettingHelper.getInt(context, "sex", 0));
        btnOk = (Button) dialog.findViewById(R.id.btn_ok);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    dialog.dismiss();
                    // Positions rather than texts are stored, so the next dialog can restore them
                    // with setSelection.
                    SettingHelper.putInt(context, "year", spYear.getSelectedItemPosition());
                    SettingHelper.putInt(context, "sex", sex.getSelectedItemPosition());

                    // The listener gets the displayed item labels rather than positions, plus the
                    // current switch state.
                    listener.onLayerClick(sex.getSelectedItem().toString(), spYear.getSelectedItem().toString(), aSwitch.isChecked());
                }
            }
        });
        dialog.findViewById(R.id.main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void setListner(PopupYearListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
    }
}
