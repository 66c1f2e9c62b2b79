/*
 * The register button calls register, which checks the two fields, sends them in a PostTokenItem
 * as a POST body and waits for the answer in a Retrofit callback. The base class's isLoading flag
 * is checked before anything is sent. showLoading runs before the call, and both callbacks call
 * hideLoading. Only status 200 counts as success and closes the screen; any other code and any
 * failure leave the form open with a toast.
 */
package vn.ixtaro.app.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.ixtaro.app.R;
import vn.ixtaro.app.model.PostTokenItem;
import vn.ixtaro.app.ui.base.EmBaseActivity;
import vn.ixtaro.app.util.MessageBox;
import vn.ixtaro.app.util.Utils;
import vn.ixtaro.app.webservice.RetrofitHttpApi;
import vn.ixtaro.app.webservice.RetrofitHttpConfig;
import vn.ixtaro.app.webservice.RetrofitHttpUtils;

/**
 * Registers a username and password through account/MobileRegister, then closes so the user can
 * log in.
 */
public class SignInActivity extends EmBaseActivity {

    private EditText edUsername;
    private EditText edPassword;

    @Override
    protected int getMainLayout() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void emptyTextViewClick() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTopBarTitle.setText(getString(R.string.sign_in_title));
        edUsername = (EditText) findViewById(R.id.ed_sign_in_username);
        edPassword = (EditText) findViewById(R.id.ed_sign_in_password);
        Button btnRegister = (Button) findViewById(R.id.btn_sign_in_register);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    private void register() {
        // The keyboard is hidden before the isLoading check, so a tap during a request still
        // closes it.
        hideKeyboard();
        if (isLoading) return;
        // Both fields are trimmed before the checks, so input of only spaces counts as empty, and
        // the trimmed text is what gets sent.
        String username = edUsername.getText().toString().trim();
        String password = edPassword.getText().toString().trim();
        if (Utils.isNullOrEmpty(username)) {
            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_input_username));
            return;
        }
        if (Utils.isNullOrEmpty(password)) {
            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_input_pass));
            return;
        }
        PostTokenItem postTokenItem = new PostTokenItem();
        postTokenItem.setUsername(username);
        postTokenItem.setPassword(password);
        showLoading();
        // The shared INSTANCE is reset and given the account host before EmozikHttpService builds
        // the call, so the request goes to HOST_URL + SUB_ACCOUNT with MOBILE_REGISTER as its
        // path.
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL + RetrofitHttpConfig.SUB_ACCOUNT);
        Call<ResponseBody> call = RetrofitHttpApi.INSTANCE.EmozikHttpService()
                .getContentByPostMethod(RetrofitHttpConfig.MOBILE_REGISTER,
                        RetrofitHttpUtils.createRequestBody(postTokenItem));
        // The call is kept in the base class's listRequest together with the screen's other
        // requests.
        listRequest.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoading();
                // Success means exactly status 200; any other code, 2xx or not, shows
                // msg_http_response_error and keeps the form open.
                if (response.code() == 200) {
                    MessageBox.showToast(getApplicationContext(), getString(R.string.sign_in_registered));
                    finish();
                    return;
                }
                MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onFailure covers calls that got no response at all, such as network errors, and
                // hides the loading indicator here too.
                try {
                    hideLoading();
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_error));
                } catch (Exception e) {
                }
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(edUsername.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(edPassword.getWindowToken(), 0);
    }
}
