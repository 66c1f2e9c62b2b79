package vn.ixtaro.app.ui.mapui;

import android.os.Bundle;
import android.view.View;

import vn.ixtaro.app.R;
import vn.ixtaro.app.ui.base.EmBaseActivity;

/**
 * About screen opened from the options menu: a title, a short text and a close button.
 */
public class InfoActivity extends EmBaseActivity {

    @Override
    protected int getMainLayout() {
        return R.layout.activity_info;
    }

    @Override
    protected void emptyTextViewClick() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.btn_info_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
