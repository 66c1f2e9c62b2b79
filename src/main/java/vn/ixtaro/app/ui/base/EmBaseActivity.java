/*
 * Forms the base screen for the app's activities. onCreate goes fullscreen and inflates a shared
 * frame. It places the subclass layout from getMainLayout inside that frame, binds the top bar and
 * progress views, and then calls initView and initData in that order. Subclasses register Retrofit
 * calls in listRequest, and onDestroy cancels those still running. The Vietnamese/English choice
 * is a boolean setting that every resume reads into lang, which the notification request sends.
 * Switching it updates the locale and restarts at HomeActivity. getNotification fetches
 * notifications when they are enabled and shows them in a dialog.
 */
package vn.ixtaro.app.ui.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.ixtaro.app.R;
import vn.ixtaro.app.ui.DetailPoint.DetailNewActivity;
import vn.ixtaro.app.ui.DetailPoint.QrCodeActivity;
import vn.ixtaro.app.ui.DetailPoint.ViewCameraActivity;
import vn.ixtaro.app.ui.camera_gallery.SlidePhotoDetailActivity;
import vn.ixtaro.app.ui.login.LoginActivity;
import vn.ixtaro.app.ui.mapui.HomeActivity;
import vn.ixtaro.app.ui.mapui.InfoActivity;
import vn.ixtaro.app.ui.notification.NOtificationDialog;
import vn.ixtaro.app.ui.notification.NotificatinDetailActivity;
import vn.ixtaro.app.ui.notification.NotificationItem;
import vn.ixtaro.app.util.MessageBox;
import vn.ixtaro.app.util.NetworkUtils;
import vn.ixtaro.app.util.SettingHelper;
import vn.ixtaro.app.util.SettingsScreenUtils;
import vn.ixtaro.app.webservice.RetrofitHttpApi;
import vn.ixtaro.app.webservice.RetrofitHttpConfig;

public abstract class EmBaseActivity extends FragmentActivity {
    public RelativeLayout rlMainContent;
    public FrameLayout rlTabBottom;
    public Toolbar toolbar;
    public View lineBottom, viewToolbar;
    public ProgressBar pb;
    public TextView tvEmpty, tvTopBarTitle;
    public ImageView ivTopBarLeft, ivTopBarRight;
    public boolean isFirstLoad = true;
    /**
     * Set by showLoading and cleared by hideLoading, including when the notification request
     * finishes or fails.
     */
    public boolean isLoading = false;
    /**
     * Language code sent with the notification request; starts as "vi" and is recomputed from the
     * stored setting in onResume and changeLanguage.
     */
    public String lang = "vi";
    /**
     * Each call added here is cancelled by removeHttpRequest in onDestroy if it is still running;
     * removeHttpRequest cancels entries but does not remove them from the list.
     */
    public List<Call<ResponseBody>> listRequest = new ArrayList<>();
    public ArrayList<NotificationItem> dataNotification = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set full man hinh
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.em_activity_base);

        //layout base
        rlMainContent = (RelativeLayout) findViewById(R.id.rl_base_main);
        // Subclass content goes inside rl_base_main, so its views can be found from initView
        // through the activity's findViewById.
        View.inflate(this, getMainLayout(), rlMainContent);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewToolbar = findViewById(R.id.rl_base_tab_top);

        //top bar
        ivTopBarLeft = (ImageView) findViewById(R.id.iv_top_bar_left);
        ivTopBarRight = (ImageView) findViewById(R.id.iv_top_bar_right);
        tvTopBarTitle = (TextView) findViewById(R.id.tv_top_bar_title);

        //progressbar
        pb = (ProgressBar) findViewById(R.id.base_progressBar);
        tvEmpty = (TextView) findViewById(R.id.tv_base_empty);

        //doi mau progressbar
        pb.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.clr_orange_text), PorterDuff.Mode.SRC_IN);

        // initView runs before initData, and both run after the base views are bound, so
        // subclasses can use pb, tvEmpty and the top bar in either; the back listener and toolbar
        // hiding below come after both.
        initView(savedInstanceState);
        initData(savedInstanceState);

        // nut back tren top bar dong activity
        ivTopBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // For the listed screens the shared top bar area is removed from the layout, while every
        // other subclass keeps it; a new screen that should not show the bar has to be added to
        // this check.
        if (this instanceof LoginActivity || this instanceof HomeActivity
                || this instanceof ViewCameraActivity
                || this instanceof SlidePhotoDetailActivity ||
                this instanceof QrCodeActivity
                || this instanceof DetailNewActivity
                || this instanceof NotificatinDetailActivity
                || this instanceof InfoActivity ) {

            viewToolbar.setVisibility(View.GONE);
        }
        // Taps on the empty-state text are handed to the subclass through emptyTextViewClick.
        tvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyTextViewClick();
            }
        });
    }

    //set du lieu
    protected abstract void initData(Bundle savedInstanceState);

    //dinh nghia
    protected abstract void initView(Bundle savedInstanceState);

    //sự kien bo trong.
    protected abstract void emptyTextViewClick();

    //set man hinh
    protected abstract int getMainLayout();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeHttpRequest();

    }

    /**
     * dung toan bo cac webservice dang chay
     */
    public void removeHttpRequest() {
        // Any exception stops the cancelling of the remaining calls and is discarded.
        try {

            for (int i = 0; i < listRequest.size(); i++) {
                // Calls never executed or already cancelled are skipped, so running this twice
                // does not cancel a call again.
                if (listRequest.get(i) != null
                        && listRequest.get(i).isExecuted()
                        && !listRequest.get(i).isCanceled()) {

                    listRequest.get(i).cancel();
                }
            }

        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads the language setting each time the screen comes back, so lang matches a change
        // made elsewhere before the next notification request.
        getSettingLanguage();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * show loading
     */
    public void showLoading() {
        isLoading = true;

        pb.setVisibility(View.VISIBLE);

    }

    /**
     * hide loading
     */
    public void hideLoading() {

        isLoading = false;

        pb.setVisibility(View.GONE);

    }

    /**
     * kiem tra interner
     */
    public boolean checkInternetConnection() {
        int status = NetworkUtils.getConnectivityStatus(getApplicationContext());

        if (status == NetworkUtils.TYPE_NOT_CONNECTED) {// chua co ket noi internet

            SettingsScreenUtils.showSettingScreen(getApplicationContext());

            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_not_internet_connection));
        }
        return status > 0;

    }

    public void settingLanguage() {

        // Flips the stored flag, where true means Vietnamese; example: a stored true (or unset)
        // becomes false, then changeLanguage sets lang to "en" and applies it.
        SettingHelper.putBoolean(getApplicationContext(), "language", !checkLanguageVnSetting());
        changeLanguage();
    }

    public boolean checkLanguageVnSetting() {

        // A missing "language" key reads as true, so the app starts in Vietnamese until the
        // setting is changed.
        return SettingHelper.getBoolean(getApplicationContext(), "language", true);
    }

    public void changeLanguage() {

        getSettingLanguage();
        setLocale(lang);
    }

    public void getSettingLanguage() {
        if (checkLanguageVnSetting()) {

            lang = "vi";
        } else {
            lang = "en";
        }
    }

    /**
     * Applies the locale to this activity's Resources, then finishes this screen and opens
     * HomeActivity so that screen is built again with strings of the new language.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        Intent refresh = new Intent(this, HomeActivity.class);
        finish();
        startActivity(refresh);
    }

    public void getNotification() {
        // Notifications are fetched unless the "notification" setting has been stored as false; an
        // unset value counts as enabled.
        if (SettingHelper.getBoolean(getApplicationContext(), "notification", true))
            getListNotification();
    }

    private void getListNotification() {

        // The shared RetrofitHttpApi instance is reset and pointed at HOST_URL before the service
        // is built, so this call goes to HOST_URL whatever host the instance held before.
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);

        Call<ResponseBody> call;
        call = RetrofitHttpApi.INSTANCE.EmozikHttpService().getNotification(lang);

        // Registered before enqueue so onDestroy can cancel it if the activity closes while the
        // request is in flight.
        listRequest.add(call);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    //check va hien thong bao.
                    hideLoading();
                    String dataBody = "";
                    try {
                        // For an error response Retrofit gives a null body, so this throws; the
                        // catch leaves dataBody empty and nothing is parsed.
                        dataBody = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(dataBody)) {
                        // serializeNulls only affects writing JSON; here Gson only reads a
                        // top-level JSON array into a list of NotificationItem.
                        Gson gson1 = new GsonBuilder().serializeNulls().create();
                        Type type = new TypeToken<ArrayList<NotificationItem>>() {
                        }.getType();

                        // Replaces the previous list; a body that is not an array of objects
                        // throws JsonParseException, which is caught below so no dialog appears.
                        dataNotification = gson1.fromJson(dataBody, type);

                        // Only a non-empty list opens the dialog; an empty array "[]" gives an
                        // empty list and shows nothing.
                        if (dataNotification != null && dataNotification.size() >= 1) {
                            final NOtificationDialog dialog = new NOtificationDialog(EmBaseActivity.this, dataNotification, getString(R.string.title_notification), 0);
                            dialog.dialog.show();
                        }
                    }
                } catch (JsonParseException e) {

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    // Failures, including cancellation through removeHttpRequest, only hide the
                    // spinner and show no message.
                    hideLoading();

                } catch (Exception e) {
                }
            }
        });


    }
}
