/*
 * Builds a centered two-button message dialog at construction and forwards button taps to a
 * NoticeDialogListener. Each button first dismisses the dialog and then, if a listener was given,
 * calls its left or right callback with an empty string. The cancel flag decides whether the back
 * key and outside touches can close the dialog without either callback. The private helpers switch
 * between the content container and a tinted progress spinner.
 */
package vn.ixtaro.app.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.ixtaro.app.R;

public class NoticeDialog {
    public Dialog dialog = null;
    LayoutInflater inflater = null;
    private TextView tvTitle;
    private Context context;
    private EditText editText;
    private ProgressBar progressBar;
    private RelativeLayout rlMain;
    private NoticeDialogListener noticeDialogListener;

    public NoticeDialog(Context context, NoticeDialogListener noticeDialogListener, String title, String mess, String leftString, String rightString, boolean cancel) {
        this.context = context;
        this.noticeDialogListener = noticeDialogListener;
        this.createActivity(title, mess, leftString, rightString, cancel);
    }

    void createActivity(String title, String message, String leftString, String rightString, boolean cancel) {
        dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_notice2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Both calls take the same flag, so outside taps and the back key are enabled or disabled
        // together.
        dialog.setCanceledOnTouchOutside(cancel);
        dialog.setCancelable(cancel);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_mess)).setText(message);
        TextView tvLeft = dialog.findViewById(R.id.tv_left);
        tvLeft.setText(leftString);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the callback runs; a null listener turns the tap into a
                // plain close.
                dialog.dismiss();
                if (noticeDialogListener != null) {
                    noticeDialogListener.onLeftClick("");
                }
            }
        });
        TextView tvRight = dialog.findViewById(R.id.tv_right);
        tvRight.setText(rightString);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (noticeDialogListener != null) {
                    noticeDialogListener.onRightClick("");
                }
            }
        });
        rlMain = dialog.findViewById(R.id.ll_main);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        // SRC_IN tints the spinner's animated drawable with the app colour, keeping its shape and
        // replacing its colour.
        progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.orange_cloud_game), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Success and error both bring back the content and hide the spinner; httpLoading does the
     * reverse.
     */
    private void httpSuccess() {
        rlMain.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void httpError() {
        rlMain.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void httpLoading() {
        rlMain.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }
}
