/*
 * Serves as the parent of the app's fragments: subclasses put their Retrofit calls in listRequest,
 * and onDestroy cancels the ones still running so their callbacks stop. checkInternetConnection
 * asks NetworkUtils for the connection status and, when it is TYPE_NOT_CONNECTED, opens the
 * settings screen and shows a toast before returning.
 */
package vn.ixtaro.app.ui.base;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

import vn.ixtaro.app.R;
import vn.ixtaro.app.util.MessageBox;
import vn.ixtaro.app.util.NetworkUtils;
import vn.ixtaro.app.util.SettingsScreenUtils;

/**
 * class cha cua moi Fragment trong app
 */
public abstract class BaseFragment extends Fragment {

    public List<Call<ResponseBody>> listRequest = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();

        //dung toan bo cac webservice dang chay khi fragment bi destroy
        try {

            for (int i = 0; i < listRequest.size(); i++) {

                // Only calls already executed and not yet cancelled are cancelled; null entries
                // are skipped, and any exception ends the loop silently.
                if (listRequest.get(i) != null
                        && listRequest.get(i).isExecuted()
                        && !listRequest.get(i).isCanceled()) {

                    listRequest.get(i).cancel();
                }
            }


        } catch (Exception e) {
        }

    }


    /**
     * kiem tra interner
     */
    public boolean checkInternetConnection() {
        // getActivity() must be non-null here, so call this only while the fragment is attached.
        int status = NetworkUtils.getConnectivityStatus(getActivity().getApplicationContext());

        if (status == NetworkUtils.TYPE_NOT_CONNECTED) {// chua co ket noi internet

            SettingsScreenUtils.showSettingScreen(getActivity().getApplicationContext());

            MessageBox.showToast(getActivity().getApplicationContext(), getString(R.string.msg_not_internet_connection));
        }
        // Any status of zero or below is reported as offline, even one that is not
        // TYPE_NOT_CONNECTED.
        return status > 0;

    }
}
