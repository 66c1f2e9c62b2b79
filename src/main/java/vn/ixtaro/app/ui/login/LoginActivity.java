/*
 * Acts as a splash step. initData replaces the shared Constraint.userInforItem with a placeholder
 * token and asks Firebase for the instance id, which it only logs. On the first onResume it waits
 * 2000 ms, then finishes itself and starts HomeActivity. An "EXIT" extra set to true, or a back
 * key, sets isKill, and onDestroy then calls Utils.killApp(true).
 */
package vn.ixtaro.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import vn.ixtaro.app.Constraint.Constraint;
import vn.ixtaro.app.R;
import vn.ixtaro.app.model.ResponseTokenItem;
import vn.ixtaro.app.model.ResponseTokenUserInfoItem;
import vn.ixtaro.app.ui.base.EmBaseActivity;
import vn.ixtaro.app.ui.mapui.HomeActivity;
import vn.ixtaro.app.util.Utils;

public class LoginActivity extends EmBaseActivity {

  private final String LOG_TAG = LoginActivity.class.getSimpleName();
  private Button btnLogin;
  private EditText eMsisdn;
  private EditText ePassword;
  private CheckBox chbxRememberPass;
  private RelativeLayout relativeLayoutMain;
  private boolean isRememberPass = false;
  private boolean isKill = false;
  private String sUserName = "";
  private String sPassword = "";

  @Override protected int getMainLayout() {
    return R.layout.activity_login_new;
  }

  @Override protected void emptyTextViewClick() {

  }

  @Override protected void initView(Bundle savedInstanceState) {
    changeLanguage();
    ButterKnife.bind(this);
    // When started with "EXIT" true, the screen finishes at once, and because isKill stays true,
    // onDestroy kills the app.
    isKill = getIntent().getBooleanExtra("EXIT", false);
    if (isKill) {
      finish();
    }

  }

  @Override protected void initData(Bundle savedInstanceState) {
    // The placeholder's token type and user id are a single space, so code reading
    // Constraint.userInforItem finds non-null objects rather than a token left from an earlier
    // login.
    Constraint.userInforItem = new ResponseTokenItem();
    Constraint.userInforItem.setTokenType(" ");
    ResponseTokenUserInfoItem info = new ResponseTokenUserInfoItem();
    info.setId(" ");
    Constraint.userInforItem.setUserInfo(info);
    // Get token
    FirebaseInstanceId.getInstance()
        .getInstanceId()
        .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
          @Override public void onComplete(@NonNull Task<InstanceIdResult> task) {
            // A failed task returns here, before getResult, which would throw for a failed task.
            if (!task.isSuccessful()) {
              Log.w("-----------notification", "getInstanceId failed", task.getException());
              return;
            }
            Log.d("-----------notification", "------------token =" + task.getResult().getToken());
          }
        });
  }

  @Override protected void onResume() {
    Utils.log(LOG_TAG, "onResume()");
    super.onResume();
    // isFirstLoad is inherited; clearing it before posting means later resumes do not queue
    // another jump to HomeActivity.
    if (isFirstLoad) {
      isFirstLoad = false;
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          showHome();
        }
      }, 2000);
    }
  }

  @Override protected void onPause() {
    Utils.log(LOG_TAG, "onPause()");
    super.onPause();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    Utils.log(LOG_TAG, "onDestroy()");
    if (isKill) {
      Utils.killApp(true);
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

    // Only the first back-key event is handled here, and repeats fall through to super. Setting
    // isKill before finish makes onDestroy kill the app instead of only closing the screen.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
      isKill = true;
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    isKill = true;
    finish();
  }

  /**
   * Finishing before starting HomeActivity keeps this screen off the back stack. isKill stays
   * false, so onDestroy does not kill the app.
   */
  private void showHome() {
    finish();
    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
  }
}
