/*
 * Login screen that checks a user name and password, posts them to the token endpoint and, on
 * success, stores the returned token in Constraint.userInforItem and the credentials in
 * SettingHelper before opening HomeActivity. The login button and the keyboard Done action both go
 * through login(), which checks the fields and then calls loginToServer(). One second after the
 * first resume, checkRememberPass() fills the fields from saved settings and logs in when the
 * saved "irp" flag is true. The inherited isLoading flag blocks overlapping requests, and each
 * call is added to listRequest.
 */
package vn.ixtaro.app.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import okhttp3.ResponseBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.ixtaro.app.Constraint.Constraint;
import vn.ixtaro.app.R;
import vn.ixtaro.app.model.PostTokenItem;
import vn.ixtaro.app.model.ResponseTokenItem;
import vn.ixtaro.app.ui.base.EmBaseActivity;
import vn.ixtaro.app.ui.mapui.HomeActivity;
import vn.ixtaro.app.util.MessageBox;
import vn.ixtaro.app.util.SettingHelper;
import vn.ixtaro.app.util.Utils;
import vn.ixtaro.app.webservice.RetrofitHttpApi;
import vn.ixtaro.app.webservice.RetrofitHttpConfig;
import vn.ixtaro.app.webservice.RetrofitHttpUtils;

@RuntimePermissions public class LoginActivityBackup extends EmBaseActivity
    implements TextView.OnEditorActionListener {

  private final String LOG_TAG = LoginActivityBackup.class.getSimpleName();
  private Button btnLogin;
  private EditText eMsisdn;
  private EditText ePassword;
  private CheckBox chbxRememberPass;
  private RelativeLayout relativeLayoutMain;
  /**
   * Taken from the checkbox in login() or from key "irp" in checkRememberPass(). After a
   * successful login it decides whether the password is saved.
   */
  private boolean isRememberPass = false;
  private boolean isKill = false;
  /**
   * These hold the credentials that loginToServer sends. They are filled from the trimmed fields
   * or from saved settings, so one of those steps must run before loginToServer.
   */
  private String sUserName = "";
  private String sPassword = "";

  @Override protected int getMainLayout() {
    return R.layout.activity_login_new;
  }

  @Override protected void emptyTextViewClick() {

  }

  @Override protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    isKill = getIntent().getBooleanExtra("EXIT", false);
    if (isKill) {
      finish();
    }
    // Views are looked up by id here. Only the password field gets the editor listener, so only
    // its Done action reaches onEditorAction.
    relativeLayoutMain = (RelativeLayout) findViewById(R.id.layout_content);
    eMsisdn = (EditText) findViewById(R.id.activity_login_username);
    ePassword = (EditText) findViewById(R.id.activity_login_password);
    chbxRememberPass = (CheckBox) findViewById(R.id.activity_login_checkbox_remember_pass);
    ePassword.setOnEditorActionListener(this);
    btnLogin = (Button) findViewById(R.id.activity_login_login);
    btnLogin.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        hideKeyboard();
        // isLoading is checked here and again in login() and loginToServer(), so a second tap
        // sends no second request while one is pending.
        if (!isLoading) login();
      }
    });
    findViewById(R.id.tv_not_reg).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        removeHttpRequest();
        Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
        startActivity(intent);
      }
    });
  }

  @Override protected void initData(Bundle savedInstanceState) {
  }

  /**
   * Both fields are trimmed, so input of only spaces counts as empty. The user name is checked
   * first, so with both fields empty only the user-name toast appears.
   */
  private void login() {
    hideKeyboard();
    if (isLoading) return;
    sUserName = eMsisdn.getText().toString().trim();
    sPassword = ePassword.getText().toString().trim();
    isRememberPass = chbxRememberPass.isChecked();
    if (Utils.isNullOrEmpty(sUserName)) {
      MessageBox.showToast(getApplicationContext(), getString(R.string.msg_input_username));
      return;
    }
    if (Utils.isNullOrEmpty(sPassword)) {
      MessageBox.showToast(getApplicationContext(), getString(R.string.msg_input_pass));
      return;
    }
    loginToServer();
  }

  @Override protected void onResume() {
    Utils.log(LOG_TAG, "onResume()");
    super.onResume();
    // Only on the first resume are the layout shown and saved credentials loaded, after 1000 ms;
    // later resumes skip this.
    if (isFirstLoad) {
      isFirstLoad = false;
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          relativeLayoutMain.setVisibility(View.VISIBLE);
          checkRememberPass();
        }
      }, 1000);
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

    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
      isKill = true;
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private void hideKeyboard() {
    InputMethodManager inputManager =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // The keyboard is hidden for both fields' windows, since either may hold focus.
    inputManager.hideSoftInputFromWindow(eMsisdn.getWindowToken(), 0);
    inputManager.hideSoftInputFromWindow(ePassword.getWindowToken(), 0);
  }

  @Override public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
    // Only IME_ACTION_DONE starts login and consumes the event. Other actions return false and get
    // the default handling.
    if (EditorInfo.IME_ACTION_DONE == id) {
      login();
      return true;
    }
    return false;
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    isKill = true;
    finish();
  }

  /**
   * Nothing is filled when no user name is saved. With a saved name but "irp" false, both fields
   * are filled and the user taps login. In that case "pw" was saved as "", so the password field
   * is empty.
   */
  private void checkRememberPass() {
    sUserName = SettingHelper.getString(getApplicationContext(), "us", "");
    sPassword = SettingHelper.getString(getApplicationContext(), "pw", "");
    isRememberPass =
        SettingHelper.getBoolean(getApplicationContext(), "irp", false);
    if (!Utils.isNullOrEmpty(sUserName)) {
      eMsisdn.setText(sUserName);
      ePassword.setText(sPassword);
      if (isRememberPass) {
        loginToServer();
      }
    }
  }

  /**
   * The request is built from the current sUserName and sPassword. The shared
   * RetrofitHttpApi.INSTANCE is reset and pointed at HOST_URL + SUB_ACCOUNT on every call before
   * posting to the TOKEN path.
   */
  private void loginToServer() {
    if (isLoading) return;
    PostTokenItem postTokenItem = new PostTokenItem();
    postTokenItem.setUsername(sUserName);
    postTokenItem.setPassword(sPassword);
    showLoading();
    RetrofitHttpApi.INSTANCE.reset();
    RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL + RetrofitHttpConfig.SUB_ACCOUNT);
    Call<ResponseBody> call = RetrofitHttpApi.INSTANCE.EmozikHttpService()
        .getContentByPostMethod(RetrofitHttpConfig.TOKEN, RetrofitHttpUtils.createRequestBody(postTokenItem));
    listRequest.add(call);
    call.enqueue(new Callback<ResponseBody>() {
      @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          // Loading is hidden before any check, so each early return below leaves no spinner.
          hideLoading();

          int code = response.code();

          // Status codes are checked in order: 401 shows the login-error toast and 403 the
          // locked-user toast. Any other non-200 code, such as 500 or 201, shows the generic HTTP
          // error, and only 200 reaches body parsing.
          if (code == 401) {
            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_login_error));
            return;
          }
          if (code == 403) {
            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_user_lock));
            return;
          }
          if (code != 200) {
            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_error));
            return;
          }
          String jsonResponse = "";
          // A failure while reading the body is caught and leaves jsonResponse empty, which then
          // gives the response-error toast.
          try {
            if (response.body() != null) {
              jsonResponse = response.body().string();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

          if (TextUtils.isEmpty(jsonResponse)) {
            MessageBox.showToast(getApplicationContext(),
                getString(R.string.msg_http_response_error));
            return;
          }
          // Malformed JSON throws JsonParseException, caught at the end. Input such as a literal
          // null yields a null item, handled below.
          ResponseTokenItem responseTokenItem = new GsonBuilder().serializeNulls()
              .create()
              .fromJson(jsonResponse, new TypeToken<ResponseTokenItem>() {
              }.getType());
          if (responseTokenItem == null) {
            MessageBox.showToast(getApplicationContext(),
                getString(R.string.msg_http_response_error));
            return;
          }
          Constraint.userInforItem = responseTokenItem;
          // The password is saved under "pw" only when remember is on and is otherwise overwritten
          // with "". The user name and flag are always saved.
          SettingHelper.putString(getApplicationContext(), "pw", isRememberPass ? sPassword : "");
          SettingHelper.putString(getApplicationContext(), "us", sUserName);
          SettingHelper.putBoolean(getApplicationContext(), "irp",
              isRememberPass);
          showHome();
        } catch (JsonParseException e) {
          MessageBox.showToast(getApplicationContext(), getString(R.string.msg_parse_error));
        }
      }

      // Retrofit calls this for network errors or cancellation. HTTP error codes arrive in
      // onResponse instead.
      @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
        try {
          System.err.println("-----t " + t.toString());
          hideLoading();
          MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_error));
        } catch (Exception e) {
        }
      }
    });
  }

  private void showHome() {
    finish();
    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * The dispatcher checks these four permissions and requests any that are missing before it calls
   * this method.
   */
  @NeedsPermission(
          {Manifest.permission.ACCESS_COARSE_LOCATION,
                  Manifest.permission.ACCESS_FINE_LOCATION,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE,
                  Manifest.permission.READ_EXTERNAL_STORAGE}

  ) void checkAllRequestPermission() {
  }
}
