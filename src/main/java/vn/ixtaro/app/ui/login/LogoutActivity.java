/*
 * Confirmation screen for logging out. btn_yes clears the saved login and profile settings, sets
 * RESULT_OK and returns to LoginActivity, while btn_no only closes the screen. ButterKnife binds
 * both buttons in initView and sends their clicks to onClick.
 */
package vn.ixtaro.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.ixtaro.app.R;
import vn.ixtaro.app.ui.base.EmBaseActivity;
import vn.ixtaro.app.util.SettingHelper;

public class LogoutActivity extends EmBaseActivity {

  private final String LOG_TAG = LogoutActivity.class.getSimpleName();
  @BindView(R.id.btn_yes) Button btnYes;
  @BindView(R.id.btn_no) Button btnNo;

  @Override protected int getMainLayout() {
    return R.layout.activity_logout;
  }

  @Override protected void emptyTextViewClick() {

  }

  @Override protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);
  }

  @Override protected void initData(Bundle savedInstanceState) {

  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override public void onStop() {
    super.onStop();
  }

  @OnClick({ R.id.btn_no, R.id.btn_yes }) void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_yes:
        // Once "irp", "us" and "pw" are cleared, checkRememberPass in LoginActivityBackup finds no
        // user name and fills nothing. zodiac is reset to -1, and year and sex to 0.
        SettingHelper.putBoolean(getApplicationContext(), "irp", false);
        SettingHelper.putString(getApplicationContext(), "us", "");
        SettingHelper.putString(getApplicationContext(), "pw", "");
        SettingHelper.putInt(getApplicationContext(), "zodiac", -1);
        SettingHelper.putInt(getApplicationContext(), "year", 0);
        SettingHelper.putInt(getApplicationContext(), "sex", 0);
        SettingHelper.putBoolean(getApplicationContext(), "isShow", false);
        // The result is set before finish, so a caller that started this screen for a result
        // receives RESULT_OK.
        setResult(RESULT_OK, new Intent());
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, if a LoginActivity is already in the task, the
        // activities above it are removed and that instance is reused instead of a new one being
        // created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
        break;
      case R.id.btn_no:
        finish();
        break;
      default:
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }
}
