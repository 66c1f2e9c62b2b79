/*
 * Runs the main map screen. A Google map's camera follows fused-location updates, a text search
 * fills a result list that opens detail screens, a layer dialog switches a server tile overlay on
 * and off, and lot shapes fetched as GeoJSON open an info window and a detail screen. Every server
 * call goes through the shared RetrofitHttpApi instance, which is reset and given a base URL just
 * before each call; each response is read as a string and parsed with Gson inside its callback.
 * Location updates pass from the fused provider through mLocationCallback into longitude/latitude
 * and onLocationChanged, and the API client behind them is built only in onMapReady, so no update
 * is requested before the map exists. Compass readings rotate the camera and swap the location
 * marker icon only while isBlockRotate is false, a flag saved together with the stored zodiac
 * value.
 */
package vn.ixtaro.app.ui.mapui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;
import com.google.android.gms.maps.model.UrlTileProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.data.Feature;
import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.google.maps.android.data.geojson.GeoJsonPolygonStyle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.ixtaro.app.Constraint.Constraint;
import vn.ixtaro.app.R;
import vn.ixtaro.app.model.ImageLotem;
import vn.ixtaro.app.model.PostGetInBoundItem;
import vn.ixtaro.app.model.PostPointLoInfoItem;
import vn.ixtaro.app.model.ResponseGetInBoundItem;
import vn.ixtaro.app.model.ResponseGetListItem;
import vn.ixtaro.app.model.ResponseLayerListItem;
import vn.ixtaro.app.model.ResponsePointLoInfoItem;
import vn.ixtaro.app.ui.DetailPoint.DetailActivity;
import vn.ixtaro.app.ui.DetailPoint.DetailNewActivity;
import vn.ixtaro.app.ui.DetailPoint.QrCodeActivity;
import vn.ixtaro.app.ui.base.EmBaseActivity;
import vn.ixtaro.app.ui.popup.LayerDialog;
import vn.ixtaro.app.ui.popup.LayerListener;
import vn.ixtaro.app.ui.popup.NoticeDialog;
import vn.ixtaro.app.ui.popup.NoticeDialogListener;
import vn.ixtaro.app.ui.popup.PopupYearListener;
import vn.ixtaro.app.ui.popup.YearDialog;
import vn.ixtaro.app.util.Compass;
import vn.ixtaro.app.util.MessageBox;
import vn.ixtaro.app.util.SettingHelper;
import vn.ixtaro.app.util.Utils;
import vn.ixtaro.app.util.Zodiac;
import vn.ixtaro.app.webservice.RetrofitHttpApi;
import vn.ixtaro.app.webservice.RetrofitHttpConfig;
import vn.ixtaro.app.webservice.RetrofitHttpUtils;

/**
 * Acts as the listener for map clicks, long presses, camera moves, marker and info window taps,
 * polygon taps and the search field's editor action, and as the callback target of the Google API
 * client. These are registered from onMapReady, paintMap, initView and buildGoogleApiClient
 * respectively.
 */
@RuntimePermissions
public class HomeActivity extends EmBaseActivity implements GoogleMap.OnMapClickListener,
        GoogleMap.OnMapLongClickListener, OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnInfoWindowLongClickListener,
        TextView.OnEditorActionListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnPolygonClickListener {
    /**
     * Root view of the map fragment, kept so setMarginMyLocationButton can search inside it.
     */
    View mapView;
    /**
     * Outline width for inbound lot polygons in stylePolygon; the selected lot's GeoJSON outline
     * uses the wider POLYLINE_STROKE_WIDTH_PX instead.
     */
    private static final int POLYGON_STROKE_WIDTH_PX = 2;

    /**
     * Yellow marker added by getPointInfo, tagged with the fetched ResponseGetListItem so the info
     * window adapter can render it.
     */
    Marker makerSearchPoint;
    /**
     * Current server tile overlay; addTitleProvider assigns it and clearTitlePro takes it off the
     * map.
     */
    TileOverlay tileOverlay;
    private static final int POLYLINE_STROKE_WIDTH_PX = 6;
    /**
     * The fill colours below carry alpha 0x80 (128 of 255, about half opaque) so the base map
     * shows through; black is fully opaque and used only for outlines.
     */
    private static final int COLOR_BLACK_ARGB = 0xff000000;
    private static final int COLOR_GREEN_ARGB = 0x80388E3C;
    private static final int COLOR_ORANGE_ARGB = 0x80F57F17;
    private static final int COLOR_RED_ARGB = 0x80E8004C;
    private static final int COLOR_BLUE_ARGB = 0x800082CA;

    /**
     * Marker at the selected lot's centre; addGeoJson creates it together with layerLoSearch, and
     * removeLoSelected removes both.
     */
    Marker makerLoSearch;
    /**
     * Last lot details parsed by either getLoInfo overload. addGeoJson reads this field when the
     * GeoJSON response arrives, so it must already be assigned by then.
     */
    private ResponsePointLoInfoItem pointLoInfoItem;
    /**
     * Points loaded by getListPoint; each one also becomes a marker stored in listMaker.
     */
    private ArrayList<ResponseGetListItem> dataListPoint;
    /**
     * Layers loaded by getLayerUser. It stays null until that request succeeds, and once it holds
     * any item getLayerUser no longer replaces it.
     */
    private ArrayList<ResponseLayerListItem> dataListLayer;
    private float zoomLever = -1;
    private static final float ZOOM_LEVER_ACCEPT = 18;
    private LocationRequest mLocationRequest;
    /**
     * The fast pair (10 s, 2 s) is used by startLocationUpdates0 right after the client connects.
     * The slow pair below (20 min, 10 min) is used by startLocationUpdates after the first
     * location result and on every resume.
     */
    private long UPDATE_INTERVAL = 10 * 1000;  /* 10 secs */
    private long FASTEST_INTERVAL = 2000; /* 2 sec */
    private long UPDATE_INTERVAL2 = 1000 * 60 * 20;  /* 20 mins */
    private long FASTEST_INTERVAL2 = 1000 * 60 * 10; /* 10 mins */

    private GoogleApiClient mGoogleApiClient;
    private LocationCallback mLocationCallback;
    private GoogleMap mMap;
    private Marker marker;
    private ImageView imgClose, imgChangeMap, imgShowOverlay;
    private DisplayImageOptions options;

    /**
     * Coordinates of the last known point. They start at preset values and are then overwritten by
     * each location update and by a long press; setCompassZodiac and onMapReady read them.
     */
    public double longitude = 105.835419;
    public double latitude = 21.036626;
    GeoJsonLayer layerLoSearch;

    /**
     * Starts as satellite. The first tap of the change-map button therefore gives NORMAL, later
     * taps alternate HYBRID and NORMAL, and satellite is not chosen again.
     */
    private int mapType = GoogleMap.MAP_TYPE_SATELLITE;

    /**
     * The same list instance backs searchAdapter. It must be cleared or filled in place and
     * followed by notifyDataSetChanged, and list clicks index into it directly.
     */
    private ArrayList<HienVatItem> dataListHienVat = new ArrayList<>();
    private ListView lvSearch;
    private SearchAdapter searchAdapter;
    private EditText edSearch;
    private Handler handlerMoveCamera;

    /**
     * Time in milliseconds of the previous back press outside the search list. It is static, so
     * every instance of this activity shares it.
     */
    private static long back_pressed;

    /**
     * Unique name of the overlay last switched on; empty means none. The layer dialog compares
     * against it to decide between switching the overlay off and switching to another layer.
     */
    String unique_name = "";
    /**
     * False until the next location update has moved the camera. The location callback sets it,
     * and the My Location button clears it so the camera recentres again.
     */
    boolean isUpdateMyPlace = false;
    boolean isKillApp = false;
    /**
     * Whether the tile overlay should be on. It starts true, and only a second tap on the active
     * layer in the dialog turns it off.
     */
    private boolean overlayShowing = true;

    private ArrayList<Marker> listMaker = new ArrayList<>();

    /**
     * Row highlighted in the layer dialog, or -1 for none; tapping the selected row again resets
     * it to -1.
     */
    private int selectedLayerIndex = -1;
    /**
     * True from the moment the layer dialog opens until a row is tapped; getLayerUser checks it so
     * that it does not open a second dialog.
     */
    private boolean isPopUpOverLayShowed = false;

    /**
     * Sets up the screen once per creation: permission request, compass, stored zodiac settings,
     * map loading, location callback, and the click and text listeners. The map arrives later
     * through onMapReady, so the listeners here check mMap for null where they use it.
     */
    @Override
    protected void initView(Bundle saveInstanceState) {
        ButterKnife.bind(this);
        // The compass sends readings to resultRotate, which acts on them only while isBlockRotate
        // is false; onResume and onPause start and stop it.
        compass = new Compass(this, resultRotate);
        // The generated PermissionsDispatcher helper runs checkAllRequestPermission when the
        // listed permissions are already granted and asks for them otherwise; the answer comes
        // back through onRequestPermissionsResult.
        HomeActivityPermissionsDispatcher.checkAllRequestPermissionWithCheck(HomeActivity.this);
        //zodiac
        zodiacid = SettingHelper.getInt(getApplicationContext(), "zodiac", -1);
        // With no stored zodiac (-1), rotation is forced off whatever was saved, so the compass
        // cannot turn the map until a zodiac exists. Example: saved isShow false with zodiac -1
        // still gives isBlockRotate true.
        isBlockRotate = SettingHelper.getBoolean(getApplicationContext(), "isShow", true);
        if (zodiacid < 0) {
            isBlockRotate = true;
        }


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapview);
        // getMapAsync delivers the map to onMapReady, and mMap stays null until then.
        mapFragment.getMapAsync(this);
        mapView = mapFragment.getView();

        // Options for the info window badge image: memory and disk caching, EXIF orientation
        // honoured, and RGB_565 bitmaps.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Each location update stores the coordinates. Only the first update after isUpdateMyPlace
        // is cleared moves the camera. For that update, location updates are stopped, the camera
        // is moved, and updates restart through startLocationUpdates with the slow 20-minute
        // request instead of the fast one requested on connect. Later locations in the same batch
        // only overwrite the coordinates.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    if (!isUpdateMyPlace) {
                        isUpdateMyPlace = true;
                        stopLocationUpdates();
                        onLocationChanged("" + longitude, "" + latitude);
                        startLocationUpdates();
                    }
                }
            }
        };


        imgClose = (ImageView) findViewById(R.id.img_close);
        // The close image hides the keyboard and the search results, then opens the options menu.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                lvSearch.setVisibility(View.GONE);
                showPopupMenu();
            }
        });


        imgChangeMap = (ImageView) findViewById(R.id.img_change_map);
        imgChangeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (mMap != null) {
                    // The button switches between NORMAL and HYBRID; any other type goes to NORMAL.
                    if (mapType == GoogleMap.MAP_TYPE_NORMAL) {
                        mapType = GoogleMap.MAP_TYPE_HYBRID;
                        imgChangeMap.setImageResource(R.drawable.icon_strees);
                    } else {
                        mapType = GoogleMap.MAP_TYPE_NORMAL;
                        imgChangeMap.setImageResource(R.drawable.icon_vetinh);
                    }
                    mMap.setMapType(mapType);
                }
            }
        });

        imgShowOverlay = (ImageView) findViewById(R.id.img_show_overlay);
        imgShowOverlay.setImageResource(R.drawable.icon_show_overlay);
        // Opens the QR code screen with request code 101. A scanned key comes back through
        // onActivityResult and is looked up with getHienVatInfo.
        imgShowOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvSearch.setVisibility(View.GONE);
                Intent intent = new Intent(getApplicationContext(), QrCodeActivity.class);
                startActivityForResult(intent, 101);
            }
        });


        lvSearch = (ListView) findViewById(R.id.lv_list);
        searchAdapter = new SearchAdapter(getApplicationContext(), dataListHienVat);
        lvSearch.setAdapter(searchAdapter);
        // The clicked position indexes dataListHienVat directly, which is the adapter's own list.
        // An item without an id shows the no-info toast and sends no request.
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                lvSearch.setVisibility(View.GONE);
                hideKeyboard();
                HienVatItem bean = dataListHienVat.get(i);
                if (bean != null && !Utils.isNullOrEmpty(bean.getId())) {
                    removeHttpRequest();
                    getHienVatInfo(bean.getId());
                } else {
                    MessageBox.showToast(getApplicationContext(), getString(R.string.no_info));
                }
            }
        });

        edSearch = (EditText) findViewById(R.id.editText);
        edSearch.setOnEditorActionListener(this);
        // Every edit that leaves non-empty text starts a new search. The list is cleared and
        // redrawn empty first, so results for the previous text are gone while the request runs.
        // Clearing the field to empty starts nothing and keeps the current list.
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !Utils.isNullOrEmpty(s.toString())) {
                    //1.search text
                    removeHttpRequest();
                    dataListHienVat.clear();
                    searchAdapter.notifyDataSetChanged();
                    getListSearchHienVat(s.toString());
                }
            }
        });
    }

    /**
     * Finds the view with id 1 inside the map view, then the view with id 2 under that view's
     * parent. It moves that view to the top of its RelativeLayout with a 55 dp top margin and a 5
     * dp right margin. It does nothing when the map view or the first id is missing.
     */
    private void setMarginMyLocationButton() {
        //set My location button
        if (mapView != null && mapView.findViewById(Integer.parseInt("1")) != null) {
            // Get the button view
            View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));

            // place it at the top right
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            rlp.setMargins(0, (int) Utils.convertDpToPixel(55, getApplicationContext()), (int) Utils.convertDpToPixel(5, getApplicationContext()), 0);
        }
    }

    /**
     * Opens the layer dialog at once when layers are loaded. Otherwise it shows a loading toast
     * and starts getLayerUser, whose response only stores an empty list's replacement, so the
     * dialog opens on a later call.
     */
    private void showPopupOverlay() {
        if (dataListLayer != null && dataListLayer.size() > 0) {
            showPopUpWhenHasData();
        } else {
            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_getting_overlay));
            getLayerUser();
        }
    }

    /**
     * Builds the dialog rows from the layer names in list order, so a row index equals the
     * matching index in dataListLayer, which the listener below relies on.
     */
    private void showPopUpWhenHasData() {
        if (dataListLayer != null && dataListLayer.size() > 0) {
            List<String> listLayerName = new ArrayList<>();
            if (dataListLayer != null && dataListLayer.size() > 0) {
                for (int i = 0; i < dataListLayer.size(); i++) {
                    listLayerName.add(dataListLayer.get(i).getLayerName());
                }
            }

            isPopUpOverLayShowed = true;

            LayerDialog dialog = new LayerDialog(HomeActivity.this, listLayerName, getString(R.string.title_layerList), selectedLayerIndex);
            dialog.dialog.show();
            // A tap on the layer already showing switches the overlay off. Any other tap centres
            // the camera on the layer and replaces the tile overlay. Example: tap row 2 gives
            // index 2 and overlay on; tap row 2 again gives index -1, empty unique_name and
            // overlay off; a third tap on row 2 switches it on again.
            dialog.setListner(new LayerListener() {
                @Override
                public void onLayerClick(int index, String title) {
                    isPopUpOverLayShowed = false;
                    // A negative index means no row was chosen; the dialog-open flag has already
                    // been cleared above.
                    if (index < 0) return;
                    if (selectedLayerIndex == index) {
                        selectedLayerIndex = -1;
                    } else {
                        selectedLayerIndex = index;
                    }
                    if (dataListLayer != null) {
                        ResponseLayerListItem item = dataListLayer.get(index);
                        if (item != null && !Utils.isNullOrEmpty(item.getUniqueName())) {
                            if (!Utils.isNullOrEmpty(unique_name) && unique_name.equals(item.getUniqueName()) && overlayShowing) {
                                MessageBox.showToast(getApplicationContext(), String.format(getString(R.string.msg_overlay_off), item.getLayerName()));
                                unique_name = "";
                                overlayShowing = false;
                                clearTitlePro();
                            } else {
                                // Zero or negative coordinates are treated as missing and leave
                                // the camera where it is. Otherwise the camera jumps to zoom 15
                                // and then animates a zoom to 15 over 2 seconds.
                                if (item.getLon() > 0 && item.getLat() > 0) {
                                    LatLng latlong = new LatLng(item.getLat(), item.getLon());
                                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlong, 15));
                                    mMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
                                }
                                overlayShowing = true;
                                unique_name = item.getUniqueName();
                                // clearTitlePro must run before addTitleProvider because
                                // addTitleProvider overwrites tileOverlay; without it, the
                                // previous overlay would stay on the map with no reference left to
                                // remove it.
                                clearTitlePro();
                                addTitleProvider();
                            }
                        }
                    }
                }
            });

        } else {
            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_no_overlay));
        }
    }

    /**
     * Rows are added in a fixed order, and the listener switches on that index: 0 opens language
     * settings, 2 opens InfoActivity, 4 finishes the activity. Passing -1 means no row starts
     * highlighted.
     */
    private void showPopupMenu() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.tl_change_language));
        list.add(getString(R.string.tl_setting_notification));
        list.add(getString(R.string.tl_about_3DArt));
        list.add(getString(R.string.tl_guide));
        list.add(getString(R.string.tl_exit));

        LayerDialog dialog = new LayerDialog(HomeActivity.this, list, getString(R.string.title_option), -1);
        dialog.dialog.show();
        dialog.setListner(new LayerListener() {
            @Override
            public void onLayerClick(int index, String title) {
                switch (index) {
                    case 0:
                        settingLanguage();
                        break;
                    case 2:
                        startActivity(new Intent(getApplicationContext(), InfoActivity.class));
                        break;
                    case 4:
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * A visible search list takes the back press and is hidden. Otherwise the activity closes only
     * if the previous press was under two seconds ago. Example: presses at 10000 ms and 11500 ms
     * exit because 12000 > 11500. Presses at 10000 ms and 12500 ms only show the toast again, and
     * timing restarts from 12500.
     */
    @Override
    public void onBackPressed() {
        if (lvSearch.getVisibility() == View.VISIBLE) {
            lvSearch.setVisibility(View.GONE);
        } else {
            if (back_pressed + 2000 > System.currentTimeMillis()) {
                isKillApp = true;
                super.onBackPressed();
            } else {
                MessageBox.showToast(getApplicationContext(), getString(R.string.msg_exit_app));
            }
            back_pressed = System.currentTimeMillis();
        }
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
     * Restarts the compass and the slow location request each time the activity returns;
     * startLocationUpdates does nothing until the client built in onMapReady is connected.
     * fixOverLay is filled here before the first-load branch because showOffTestOverLay reads it
     * two seconds later.
     */
    @Override
    protected void onResume() {
        super.onResume();
        compass.start();
        fixOverLay.setId(1);
        fixOverLay.setLat(13.9241);
        fixOverLay.setLon(108.9209);
        fixOverLay.setLayerName("Quang Trung");
        fixOverLay.setUniqueName("ll-80EFBDE1");
        startLocationUpdates();
        // Only the first resume schedules the preset overlay and the notification request.
        // showOffTestOverLay does nothing while mMap is null, and the map may not be ready yet at
        // resume.
        if (isFirstLoad) {
            isFirstLoad = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showOffTestOverLay();
                }
            }, 2000);

            getNotification();
        }
    }

    /**
     * Centres the camera on fixOverLay at zoom 19 and switches the tile overlay on under its
     * unique name, so the layer dialog treats a layer with that name as the one showing. It is
     * called 2 s after the first resume, 4 s after permissions are granted, and from onMapReady
     * when the overlay is off.
     */
    private void showOffTestOverLay() {
        if (mMap != null) {
            if (fixOverLay.getLon() > 0 && fixOverLay.getLat() > 0) {
                LatLng latlong = new LatLng(fixOverLay.getLat(), fixOverLay.getLon());
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlong, 19));
                mMap.animateCamera(CameraUpdateFactory.zoomTo(19), 2000, null);
            }
            overlayShowing = true;
            unique_name = fixOverLay.getUniqueName();
            clearTitlePro();
            addTitleProvider();
        }
    }

    /**
     * Stops compass readings and location updates while the screen is hidden; onResume restarts
     * both.
     */
    @Override
    protected void onPause() {
        super.onPause();
        compass.stop();
        stopLocationUpdates();
    }

    /**
     * Disconnects the API client built in onMapReady, if one was built.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Receives the map, registers every map listener on this activity, and only then builds the
     * API client, so location callbacks begin after mMap is set. No other path in this class can
     * reach onLocationChanged before the call here, and onLocationChanged discards its first call,
     * so the preset coordinates never move the camera.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The blue location dot is enabled only when fine location is granted; the map's built-in
        // location button is hidden a few lines below.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }
        mMap.setOnMapClickListener(this);
        mMap.setOnMapLongClickListener(this);
        mMap.setOnCameraMoveListener(HomeActivity.this);
        mMap.setMapType(mapType);

        onLocationChanged("" + longitude, "" + latitude);
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setCompassEnabled(true);


        mMap.setOnMarkerClickListener(this);
        mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
        mMap.setOnInfoWindowClickListener(this);
        mMap.setOnInfoWindowLongClickListener(this);
        mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
        // Tapping My Location clears isUpdateMyPlace so the next location update recentres the
        // camera. If the compass is rotating the map, rotation is blocked for one second and then
        // restored, so no compass bearing is applied during that second. Returning false keeps the
        // map's default move to the user's location.
        mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                isUpdateMyPlace = false;
                if (!isBlockRotate) {
                    isBlockRotate = !isBlockRotate;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isBlockRotate = !isBlockRotate;
                        }
                    }, 1000);
                }
                return false;
            }
        });
        mMap.setMaxZoomPreference(22);

        buildGoogleApiClient();

        // Runs only if the overlay was switched off before the map became ready, since
        // overlayShowing starts true.
        if (!overlayShowing) {
            showOffTestOverLay();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        hideKeyboard();
    }

    /**
     * Asks for a year and a second value, converts them with Zodiac.convertBirthdaySexToCung and
     * stores the result under "zodiac". Compass mode is toggled only when no zodiac existed
     * before; because initView forces isBlockRotate true in that case, the toggle turns rotation
     * on. Example: -1 to 3 calls setCompassZodiac, while 3 to 5 only stores 5.
     */
    private void showCalendar() {
        YearDialog dialog = new YearDialog(HomeActivity.this);
        dialog.setListner(new PopupYearListener() {
            @Override
            public void onLayerClick(String year, String mess, boolean isShow) {
                int zodiac_cung_olk = zodiacid;
                zodiacid = Zodiac.convertBirthdaySexToCung(year, mess);
                SettingHelper.putInt(getApplicationContext(), "zodiac", zodiacid);
                if (zodiac_cung_olk < 0) {
                    setCompassZodiac();
                }
            }
        });
        dialog.dialog.show();
    }

    /**
     * Flips compass mode and saves it under "isShow". Turning rotation on places the zodiac marker
     * at the current coordinates. Turning it off restores the blue-dot icon and sets the camera
     * bearing to 1 degree, replacing the last compass bearing.
     */
    private void setCompassZodiac() {
        isBlockRotate = !isBlockRotate;
        SettingHelper.putBoolean(getApplicationContext(), "isShow", isBlockRotate);
        if (!isBlockRotate) {
            LatLng latlong = new LatLng(latitude, longitude);
            addPointZodiac(latlong);
        } else {
            if (markerName != null) {
                markerName.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_blue_dot));
            }

            CameraPosition oldPos = mMap.getCameraPosition();
            CameraPosition pos = CameraPosition.builder(oldPos).bearing(1).build();
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(pos));
        }
    }

    /**
     * A long press moves the stored coordinates to the pressed point, which setCompassZodiac then
     * uses, and redraws the location marker there.
     */
    @Override
    public void onMapLongClick(LatLng latlong) {
        longitude = latlong.longitude;
        latitude = latlong.latitude;
        hideKeyboard();
        addPointZodiac(latlong);
    }

    /**
     * Starts the layer and point requests one second after setup. They run back to back on the
     * shared Retrofit instance, each setting its own base URL just before building its call.
     */
    private void initData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getLayerUser();
                getListPoint();
            }
        }, 1000);

    }

    private boolean checkReady() {
        if (mMap == null) {
            Toast.makeText(this, R.string.map_not_ready, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Removes every marker, polygon and overlay from the map; the fields that point at them keep
     * their references.
     */
    public void onClearMap(View view) {
        if (!checkReady()) {
            return;
        }
        mMap.clear();
    }

    /**
     * True until onLocationChanged has been called once; that first call is discarded.
     */
    private boolean isFirstMoveOnLocationChange = true;

    /**
     * Parses the two strings with Double.parseDouble and moves the camera there at zoom 10,
     * followed by a 2 s animated zoom. When a zodiac is set and rotation is on, the zodiac marker
     * is recreated at the point. Empty strings or a null map do nothing, and a non-numeric string
     * throws NumberFormatException.
     */
    public void onLocationChanged(String lon, String lat) {
        if (isFirstMoveOnLocationChange == true) {
            isFirstMoveOnLocationChange = false;
            return;
        }
        if (mMap != null && !Utils.isNullOrEmpty(lon) && !Utils.isNullOrEmpty(lat)) {
            LatLng latlong = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));

            if (zodiacid >= 0) {
                if (!isBlockRotate) {
                    if (markerName != null) {
                        markerName.remove();
                    }
                    markerName = mMap.addMarker(new MarkerOptions()
                            .position(latlong)
                            .title("")
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_quay)));
                }
            }

            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlong, 10));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
        }
    }

    /**
     * Makes the same camera move as onLocationChanged but at zoom 15, without the first-call skip
     * or the marker change. getPointInfo passes X as the longitude and Y as the latitude.
     */
    public void zoomMoveMapToPoint(String lon, String lat) {
        if (mMap != null && !Utils.isNullOrEmpty(lon) && !Utils.isNullOrEmpty(lat)) {
            LatLng latlong = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlong, 15));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
        }
    }

    /**
     * Shows the settings prompt when the location service is unavailable or its GPS provider is
     * off.
     */
    private void checkGPS() {

        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (manager == null || !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        }
    }

    /**
     * Returns true only when GPS is on and neither coordinate is -1; the preset coordinates
     * already pass the second test.
     */
    private boolean checkEnablekGps() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && longitude != -1 && latitude != -1) {
            return true;
        }
        return false;
    }

    /**
     * The left button opens the system location settings; the right button's handler is empty.
     */
    private void buildAlertMessageNoGps() {
        NoticeDialog dialog = new NoticeDialog(HomeActivity.this, new NoticeDialogListener() {
            @Override
            public void onLeftClick(String text) {
                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }

            @Override
            public void onRightClick(String text) {
            }
        }, getString(R.string.tl_notice), getString(R.string.msg_gps_disable), getString(R.string.btn_yes), getString(R.string.btn_no), true);
        dialog.dialog.show();
    }

    /**
     * Once connected, location starts with the fast 10 s / 2 s request; the first location result
     * then switches it to the slow request.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates0();
    }

    @Override
    public void onConnectionSuspended(int i) {
        MessageBox.showToast(getApplicationContext(), getString(R.string.msg_gps_connect_error));
    }

    /**
     * Removes mLocationCallback from the fused provider. It does nothing before the client is
     * built and connected.
     */
    protected void stopLocationUpdates() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            }
        }
    }

    /**
     * Requests high-accuracy updates for mLocationCallback every 20 minutes, at most every 10.
     * Nothing is requested without a connected client and fine location permission.
     */
    protected void startLocationUpdates() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    mLocationRequest = LocationRequest.create()
                            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                            .setInterval(UPDATE_INTERVAL2)
                            .setFastestInterval(FASTEST_INTERVAL2);

                    FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                            mLocationCallback,
                            null /* Looper */);
                }
            }
        }
    }

    /**
     * Same as startLocationUpdates but with the fast 10 s / 2 s intervals; only onConnected calls
     * it.
     */
    protected void startLocationUpdates0() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    mLocationRequest = LocationRequest.create()
                            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                            .setInterval(UPDATE_INTERVAL)
                            .setFastestInterval(FASTEST_INTERVAL);

                    FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                            mLocationCallback,
                            null /* Looper */);
                }
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        MessageBox.showToast(getApplicationContext(), getString(R.string.msg_gps_connect_error));
    }

    /**
     * Builds the client with the location API and connects it; the outcome reaches this activity
     * through onConnected or onConnectionFailed.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * Replaces the single "my place" marker with one drawn from the dial drawable at the given
     * point; longitude comes first in the arguments.
     */
    public void drawMarker(double longitude, double latitude) {
        BitmapDescriptor bitmapDescriptor = getMarkerIconFromDrawable(getResources().getDrawable(R.drawable.dial));

        if (mMap != null) {
            if (marker != null) {
                marker.remove();
            }

            marker = mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .title("my place")
                    .icon(bitmapDescriptor));
        }
    }

    /**
     * Renders the drawable into an ARGB_8888 bitmap of its intrinsic size for use as a marker
     * icon. A drawable without an intrinsic size reports -1, which Bitmap.createBitmap rejects.
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * A click on the zodiac marker is consumed by returning true, so the map neither centres on it
     * nor opens a window. Any other marker returns false and gets the map's default
     * centre-and-info-window handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        hideKeyboard();
        if (marker.equals(markerName)) {
            marker.hideInfoWindow();
            return true;
        } else {
            return false;
        }
    }

    private void showWeb360(ResponseGetListItem info) {
        Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
        intent.putExtra("item", info);
        startActivity(intent);
    }

    /**
     * A tagged marker is expected to carry a ResponseGetListItem, as set by getListPoint,
     * getPointInfo and addGeoJson; its details open in DetailActivity under the "item" extra.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        Object tag = marker.getTag();
        if (tag != null) {
            ResponseGetListItem bean = (ResponseGetListItem) tag;
            marker.hideInfoWindow();
            showWeb360(bean);
        }
    }

    @Override
    public void onInfoWindowLongClick(Marker marker) {
    }

    /**
     * Runs the same search as the text watcher when the keyboard's search action is pressed.
     * Returning false leaves the editor's default handling in place.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            String keyValue = edSearch.getText().toString();
            if (!Utils.isNullOrEmpty(keyValue)) {
                //1.search text
                removeHttpRequest();
                dataListHienVat.clear();
                searchAdapter.notifyDataSetChanged();
                getListSearchHienVat(keyValue);
            }
        }
        return false;
    }


    /**
     * Preset layer shown by showOffTestOverLay; onResume fills it with a constant id, coordinates
     * and names.
     */
    private ResponseLayerListItem fixOverLay = new ResponseLayerListItem();

    /**
     * Adds a 256-pixel tile overlay whose tile URL is RetrofitHttpConfig.MAP_TIT_URL followed by
     * zoom/x/y.png; the URL does not depend on unique_name. Example: x 3, y 5, zoom 10 gives
     * MAP_TIT_URL + "10/3/5.png". Without a map nothing is added and tileOverlay keeps its old
     * value.
     */
    private void addTitleProvider() {
        TileProvider tileProvider = new UrlTileProvider(256, 256) {
            @Override
            public URL getTileUrl(int x, int y, int z) {
                String s = String.format(RetrofitHttpConfig.MAP_TIT_URL + "%d/%d/%d.png",
                        z, x, y);

                URL url = null;
                try {
                    url = new URL(s);
                } catch (MalformedURLException e) {
                    // A malformed URL is raised as an AssertionError instead of returning null,
                    // which the tile provider would treat as no tile.
                    throw new AssertionError(e);
                }
                return url;
            }
        };

        if (mMap != null) {
            tileOverlay = mMap.addTileOverlay(new TileOverlayOptions()
                    .tileProvider(tileProvider));
        }
    }

    /**
     * Accepts zoom levels 14 to 22 inclusive and does not look at x or y. Example: zoom 13 or 23
     * gives false, zoom 14 gives true.
     */
    private boolean checkTileExists(int x, int y, int zoom) {
        int minZoom = 14;
        int maxZoom = 22;

        if ((zoom < minZoom || zoom > maxZoom))
            return false;

        return true;
    }

    /**
     * Takes the overlay off the map and clears its cached tiles; the field keeps the removed
     * overlay.
     */
    private void clearTitlePro() {
        if (tileOverlay != null) {
            tileOverlay.remove();
            tileOverlay.clearTileCache();
        }
    }

    /**
     * Hides the results while loading and shows them again only when the response parses to a
     * list, which then replaces dataListHienVat in place. An empty body leaves the list hidden,
     * and a Gson parse error shows a toast.
     */
    private void getListSearchHienVat(String s) {
        lvSearch.setVisibility(View.GONE);
        showLoading();
        // The shared Retrofit instance is reset and given a base URL before every call in this
        // class, because the calls here use different base URLs: HOST_URL, HOST_URL plus
        // SUB_POINT, and HOST_URL plus "point/lo/".
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        Call<ResponseBody> rq = RetrofitHttpApi.INSTANCE.EmozikHttpService().searchHienVat(s, lang);
        listRequest.add(rq);
        rq.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    hideLoading();
                    String res = "";
                    try {
                        // Retrofit's body() is null for an unsuccessful status. The resulting
                        // NullPointerException is caught here, res stays empty and nothing is
                        // shown.
                        res = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(res)) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type listType = new TypeToken<ArrayList<HienVatItem>>() {
                        }.getType();
                        ArrayList<HienVatItem> list = gson.fromJson(res, listType);
                        if (list != null) {
                            lvSearch.setVisibility(View.VISIBLE);
                            dataListHienVat.clear();
                            dataListHienVat.addAll(list);
                            searchAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JsonParseException e1) {
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_parse_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    hideLoading();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Fetches one search item by id and opens DetailNewActivity with it. A 204 status, an empty
     * body, a null parse result or a Gson error each show the no-info toast; a network failure
     * only hides the loading view.
     */
    private void getHienVatInfo(String idHienVat) {
        showLoading();
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        Call<ResponseBody> rq = RetrofitHttpApi.INSTANCE.EmozikHttpService().infoHienVat(idHienVat, lang);
        listRequest.add(rq);
        rq.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    hideLoading();
                    if (response.code() == 204) {
                        MessageBox.showToast(getApplicationContext(), getString(R.string.no_info));
                        return;
                    }

                    String res = "";
                    try {
                        res = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(res)) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type listType = new TypeToken<HienVatItem>() {
                        }.getType();
                        HienVatItem bean = gson.fromJson(res, listType);
                        if (bean == null) {
                            MessageBox.showToast(getApplicationContext(), getString(R.string.no_info));
                        } else {
                            showHienVatDetail(bean);
                        }
                    } else {
                        MessageBox.showToast(getApplicationContext(), getString(R.string.no_info));
                    }
                } catch (JsonParseException e1) {
                    MessageBox.showToast(getApplicationContext(), getString(R.string.no_info));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    hideLoading();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Loads every point from the SUB_POINT base URL and adds one marker per point, titled with a
     * space and the id and tagged with the item for the info window adapter and onInfoWindowClick.
     * mMap must already be set when the response arrives.
     */
    private void getListPoint() {
        showLoading();
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL + RetrofitHttpConfig.SUB_POINT);
        Call<ResponseBody> rq = RetrofitHttpApi.INSTANCE.EmozikHttpService().getList(RetrofitHttpConfig.LIST);
        listRequest.add(rq);
        rq.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    hideLoading();
                    String res = "";
                    try {
                        res = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(res)) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type listType = new TypeToken<ArrayList<ResponseGetListItem>>() {
                        }.getType();
                        dataListPoint = gson.fromJson(res, listType);
                        if (dataListPoint != null) {
                            for (int i = 0; i < dataListPoint.size(); i++) {
                                ResponseGetListItem item = dataListPoint.get(i);

                                // Y is the latitude and X the longitude, the same order
                                // getPointInfo uses.
                                LatLng latlong = new LatLng(item.getY(), item.getX());
                                Marker maker = mMap.addMarker(new MarkerOptions()
                                        .position(latlong)
                                        .title(" " + item.getId()));
                                maker.setTag(item);
                                listMaker.add(maker);
                            }
                        }
                    }
                } catch (JsonParseException e1) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    hideLoading();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Requests the layers for the user id held in Constraint.userInforItem. When layers are
     * already loaded the body is ignored and the dialog opens unless one is already open;
     * otherwise the body is parsed into dataListLayer without opening the dialog.
     */
    private void getLayerUser() {
        showLoading();
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        Call<ResponseBody> rq = RetrofitHttpApi.INSTANCE.EmozikHttpService().getLayerUser(Constraint.userInforItem.getUserInfo().getId());
        listRequest.add(rq);
        rq.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    hideLoading();
                    if (dataListLayer != null && dataListLayer.size() >= 1) {
                        if (!isPopUpOverLayShowed) {
                            showPopUpWhenHasData();
                        }
                        return;
                    }

                    String res = "";
                    try {
                        res = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(res)) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type listType = new TypeToken<ArrayList<ResponseLayerListItem>>() {
                        }.getType();
                        dataListLayer = gson.fromJson(res, listType);
                    }
                } catch (JsonParseException e1) {
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_parse_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    hideLoading();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Clears the previous lot, fetches lot details by id into pointLoInfoItem, then requests the
     * lot's GeoJSON by its gid. A missing or unparsable body shows the no-info toast.
     */
    private void getLoInfo(String id) {
        removeLoSelected();

        showLoading();
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        Call<ResponseBody> rq = RetrofitHttpApi.INSTANCE.EmozikHttpService().getLoInfo(id);
        listRequest.add(rq);
        rq.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    hideLoading();
                    String res = "";
                    try {
                        res = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(res)) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type listType = new TypeToken<ResponsePointLoInfoItem>() {
                        }.getType();
                        pointLoInfoItem = gson.fromJson(res, listType);
                        if (pointLoInfoItem == null) {
                            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_lo_no_info));
                        } else {
                            getGeoJson("" + pointLoInfoItem.getGid(), true);
                        }
                    } else {
                        MessageBox.showToast(getApplicationContext(), getString(R.string.msg_lo_no_info));
                    }
                } catch (JsonParseException e1) {
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_lo_no_info));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    hideLoading();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Fetches one point by id, adds a yellow marker tagged with it, and centres the camera on it
     * at zoom 15.
     */
    private void getPointInfo(String id) {
        showLoading();
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        Call<ResponseBody> rq = RetrofitHttpApi.INSTANCE.EmozikHttpService().getPointInfo(id);
        listRequest.add(rq);
        rq.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    hideLoading();
                    String res = "";
                    try {
                        res = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(res)) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type listType = new TypeToken<ResponseGetListItem>() {
                        }.getType();
                        ResponseGetListItem item = gson.fromJson(res, listType);
                        if (item != null) {
                            LatLng latlong = new LatLng(item.getY(), item.getX());
                            makerSearchPoint = mMap.addMarker(new MarkerOptions()
                                    .position(latlong)
                                    .title(" " + item.getId())
                                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW)));
                            makerSearchPoint.setTag(item);

                            zoomMoveMapToPoint(item.getX() + "", item.getY() + "");
                        }
                    }
                } catch (JsonParseException e1) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    hideLoading();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Looks up the lot for a map point by posting its latitude and longitude to the LO endpoint
     * under SUB_POINT. A 204 status returns silently; otherwise the flow matches the id overload
     * but passes false for isZoomMap.
     */
    private void getLoInfo(LatLng latLng) {
        removeLoSelected();

        PostPointLoInfoItem post = new PostPointLoInfoItem();
        post.setLat(latLng.latitude);
        post.setLng(latLng.longitude);

        showLoading();
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL + RetrofitHttpConfig.SUB_POINT);
        Call<ResponseBody> rq = RetrofitHttpApi.INSTANCE.EmozikHttpService().
                getContentByPostMethod(RetrofitHttpConfig.LO, RetrofitHttpUtils.createRequestBody(post));
        listRequest.add(rq);
        rq.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    hideLoading();
                    if (response.code() == 204) {
                        return;
                    }
                    String res = "";
                    try {
                        res = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(res)) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type listType = new TypeToken<ResponsePointLoInfoItem>() {
                        }.getType();
                        pointLoInfoItem = gson.fromJson(res, listType);
                        if (pointLoInfoItem == null) {
                            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_lo_no_info));
                        } else {
                            getGeoJson("" + pointLoInfoItem.getGid(), false);
                        }
                    } else {
                        MessageBox.showToast(getApplicationContext(), getString(R.string.msg_lo_no_info));
                    }
                } catch (JsonParseException e1) {
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_lo_no_info));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    hideLoading();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Fetches the GeoJSON outline for a lot's gid and passes the text to addGeoJson; an empty body
     * shows the no-info toast.
     */
    private void getGeoJson(String unique, boolean isZoomMap) {
        showLoading();
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        Call<ResponseBody> rq = RetrofitHttpApi.INSTANCE.EmozikHttpService().getLoGeojson(unique);
        listRequest.add(rq);
        rq.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    hideLoading();
                    String res = "";
                    try {
                        res = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(res)) {
                        addGeoJson(res, isZoomMap);
                    } else {
                        MessageBox.showToast(getApplicationContext(), getString(R.string.msg_lo_no_info));
                    }
                } catch (JsonParseException e1) {
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_lo_no_info));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    hideLoading();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Takes the selected lot's GeoJSON layer and marker off the map; the fields keep their
     * references.
     */
    private void removeLoSelected() {
        if (layerLoSearch != null) {
            layerLoSearch.removeLayerFromMap();
        }
        if (makerLoSearch != null) {
            makerLoSearch.remove();
        }
    }

    /**
     * Draws the selected lot from its GeoJSON text and opens an info window built from the shared
     * pointLoInfoItem. The previous lot and all inbound polygons are removed first, so only this
     * lot stays outlined. The lot layer's z-index of 100000 places it above the inbound polygons
     * at 10000.
     */
    private void addGeoJson(String res, boolean isZoomMap) {
        if (Utils.isNullOrEmpty(res) || mMap == null) {
            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_lo_no_info));
            return;
        }
        removeLoSelected();
        removeAllPolygonInbound();

        // Load GeoJSON file
        try {
            layerLoSearch = new GeoJsonLayer(mMap, new JSONObject(res));
            GeoJsonPolygonStyle polygonStyle = layerLoSearch.getDefaultPolygonStyle();
            polygonStyle.setStrokeColor(COLOR_BLACK_ARGB);
            polygonStyle.setStrokeWidth(POLYLINE_STROKE_WIDTH_PX);
            polygonStyle.setFillColor(COLOR_ORANGE_ARGB);
            polygonStyle.setZIndex(100000);
            layerLoSearch.addLayerToMap();

            // Tapping the lot outline reopens its marker's info window.
            layerLoSearch.setOnFeatureClickListener(new GeoJsonLayer.GeoJsonOnFeatureClickListener() {
                @Override
                public void onFeatureClick(Feature feature) {
                    makerLoSearch.showInfoWindow();
                }
            });

            // The status id picks the message template: 1 gives msg_lo_info_not_sell, 2
            // msg_lo_info_sold, 3 msg_lo_info_order, and null or any other value the normal
            // template. The template is then filled with getKiHieu, getDienTich converted by
            // Utils.doubleFloatParseToIntString, and getDescription, with empty strings for
            // missing text.
            String messageInfoLo = getString(R.string.msg_lo_info_normal);
            if (pointLoInfoItem.getTinhTrangId() != null) {
                if (pointLoInfoItem.getTinhTrangId() == 1) {
                    messageInfoLo = getString(R.string.msg_lo_info_not_sell);
                } else if (pointLoInfoItem.getTinhTrangId() == 2) {
                    messageInfoLo = getString(R.string.msg_lo_info_sold);
                } else if (pointLoInfoItem.getTinhTrangId() == 3) {
                    messageInfoLo = getString(R.string.msg_lo_info_order);
                }
            }

            String description = String.format(messageInfoLo,
                    Utils.isNullOrEmpty(pointLoInfoItem.getKiHieu()) ? "" : pointLoInfoItem.getKiHieu(),
                    Utils.doubleFloatParseToIntString(pointLoInfoItem.getDienTich()),
                    Utils.isNullOrEmpty(pointLoInfoItem.getDescription()) ? "" : pointLoInfoItem.getDescription());

            // The lot is copied into a ResponseGetListItem because the info window adapter and
            // onInfoWindowClick cast marker tags to that type. Newlines in the info text become
            // HTML line breaks.
            ResponseGetListItem item = new ResponseGetListItem();
            item.setId(pointLoInfoItem.getGid());
            item.setX(pointLoInfoItem.getLon());
            item.setY(pointLoInfoItem.getLat());
            item.setName("Lô: " + (Utils.isNullOrEmpty(pointLoInfoItem.getTenLo()) ? "" : pointLoInfoItem.getTenLo()));
            item.setDescription(description);
            item.setLayerId(pointLoInfoItem.getLayerId());
            item.setUrl360(pointLoInfoItem.getUrl360());
            item.setImages(pointLoInfoItem.getImages());
            item.setVideos(pointLoInfoItem.getVideos());

            item.setTinhTrangId(pointLoInfoItem.getTinhTrangId());
            item.setLinkBrochure(pointLoInfoItem.getLinkBrochure());
            item.setLinkConcept(pointLoInfoItem.getLinkConcept());
            item.setLinkContract(pointLoInfoItem.getLinkContract());
            item.setLinkGround(pointLoInfoItem.getLinkGround());
            item.setLinkNewItems(pointLoInfoItem.getLinkNewItems());
            item.setLinkPrice(pointLoInfoItem.getLinkPrice());
            item.setLinkProgress(pointLoInfoItem.getLinkProgress());
            item.setLinkTraining(pointLoInfoItem.getLinkTraining());
            item.setLinkVideoImages(pointLoInfoItem.getLinkVideoImages());
            item.setInfo(!Utils.isNullOrEmpty(pointLoInfoItem.getInfo()) ? pointLoInfoItem.getInfo().replace("\n", "<br/>") : "");

            // A new adapter resets its one-time image redraw flag, so this lot's badge can trigger
            // a redraw when its image loads.
            mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());

            LatLng latlong = new LatLng(pointLoInfoItem.getLat(), pointLoInfoItem.getLon());
            makerLoSearch = mMap.addMarker(new MarkerOptions()
                    .position(latlong)
                    .title("Lô " + item.getName())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bg_divided)));
            makerLoSearch.setTag(item);

            // Centres on the lot while keeping the current zoom; the animated zoom targets that
            // same level.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlong, mMap.getCameraPosition().zoom));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(mMap.getCameraPosition().zoom), 2000, null);

            makerLoSearch.showInfoWindow();
        } catch (JSONException e) {
            Log.e("-", "-----------------------GeoJSON file could not be converted to a JSONObject");
            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_lo_no_info));
        }
    }

    /**
     * Location marker used by the zodiac feature: a blue dot normally, and ic_quay or a
     * compass-chosen zodiac icon while rotation is on. It carries no tag, and onMarkerClick
     * consumes taps on it.
     */
    private Marker markerName;
    /**
     * While true, compass readings are ignored. initView loads it from "isShow", and
     * setCompassZodiac flips and saves it.
     */
    private boolean isBlockRotate = true;
    /**
     * Stored zodiac value; -1 means none is set.
     */
    int zodiacid = -1;
    /**
     * Previous compass reading, used to skip very small bearing changes.
     */
    float olddegre = 0;

    private Compass compass;
    /**
     * For each reading while rotation is on, inbound polygons are cleared, the marker icon is
     * looked up by the drawable name Zodiac.getZodiacByDegrees returns, and the camera bearing
     * follows the reading. The 0.1 threshold compares against the previous reading, not the last
     * applied bearing: 90.00 to 90.05 leaves the camera, then 90.05 to 90.20 (a change of 0.15)
     * turns it to 90.20.
     */
    private Compass.ResultRotate resultRotate = new Compass.ResultRotate() {
        @Override
        public void returnRotate(float degree) {
            if (!isBlockRotate) {
                removeAllPolygonInbound();
                if (markerName != null) {
                    markerName.setIcon(BitmapDescriptorFactory.fromResource(getResources().getIdentifier(Zodiac.getZodiacByDegrees(degree, zodiacid), "drawable", getPackageName())));
                }

                float chenale = Math.abs(degree - olddegre);
                olddegre = degree;
                if (mMap != null && chenale > 0.1) {
                    CameraPosition oldPos = mMap.getCameraPosition();
                    CameraPosition pos = CameraPosition.builder(oldPos).bearing(degree).build();
                    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(pos));
                }
            }
        }
    };

    /**
     * Replaces the location marker at the given point, using ic_quay when a zodiac is set and
     * rotation is on and the blue dot otherwise. mMap must be non-null; a null point does nothing
     * and leaves the old marker in place.
     */
    private void addPointZodiac(LatLng latlong) {
        if (latlong != null) {
            if (markerName != null) {
                markerName.remove();
            }
            if (zodiacid >= 0 && !isBlockRotate) {
                markerName = mMap.addMarker(new MarkerOptions()
                        .position(latlong)
                        .title("")
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_quay)));
            } else {
                markerName = mMap.addMarker(new MarkerOptions()
                        .position(latlong)
                        .title("")
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_blue_dot)));
            }
        }
    }

    @Override
    public void onCameraMove() {
    }

    /**
     * Renders the whole info window for markers tagged with a ResponseGetListItem: first image as
     * a badge, an orange title and an HTML snippet. The views are inflated once per adapter and
     * reused for every marker, so render overwrites each field it fills.
     */
    class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        private final View mWindow;
        private final View mContents;
        /**
         * Limits the redraw after an image load to once per adapter. Without it, each redraw would
         * load the cached image again, complete again and redraw again.
         */
        private boolean isFirstLoadImage = true;

        CustomInfoWindowAdapter() {
            isFirstLoadImage = true;
            mWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
            mContents = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
        }

        /**
         * Because this returns a non-null view, the map uses it as the whole window and does not
         * call getInfoContents.
         */
        @Override
        public View getInfoWindow(Marker marker) {
            render(marker, mWindow);
            return mWindow;
        }

        /**
         * Reached only from the image listener with the marker being rendered; the null return is
         * never used as window content here.
         */
        @Override
        public View getInfoContents(final Marker marker) {
            // re-show the window so that it is drawn again with the loaded image
            if (marker != null && marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
                marker.showInfoWindow();
            }
            return null;
        }

        /**
         * Fills the window from the marker's tag; a marker without a tag has its window hidden
         * instead. The image URL stays empty unless the first image has a valid path, and the
         * empty URL is still passed to ImageLoader.
         */
        private void render(Marker marker, View view) {
            Object tag = marker.getTag();
            if (tag != null) {
                final ResponseGetListItem bean = (ResponseGetListItem) tag;

                ImageView badge = (ImageView) view.findViewById(R.id.badge);
                // The badge is capped at half the screen height and half the screen width.
                badge.setMaxHeight(Utils.getHeight(getApplicationContext()) / 2);
                badge.setMaxWidth(Utils.getWidth(getApplicationContext()) / 2);

                String urlImage = "";
                if (bean.getImages() != null && bean.getImages().size() > 0) {
                    ImageLotem image = bean.getImages().get(0);
                    if (image != null && Utils.isValidUrl(image.getImagePath())) {
                        urlImage = image.getImagePath();
                    }
                }
                ImageLoader.getInstance().displayImage(urlImage, badge, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (isFirstLoadImage) {
                            isFirstLoadImage = false;
                            // Re-showing the marker calls getInfoWindow and render again, which is
                            // why the flag is cleared before this call.
                            getInfoContents(marker);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                    }
                });

                String title = bean.getName();
                final TextView titleUi = ((TextView) view.findViewById(R.id.title));
                if (title != null) {
                    SpannableString titleText = new SpannableString(title);
                    // The span covers the full title length, so the whole title is coloured
                    // clr_orange_01.
                    titleText.setSpan(new ForegroundColorSpan(Utils.getColorWrapper(getApplicationContext(), R.color.clr_orange_01)), 0, titleText.length(), 0);
                    titleUi.setText(titleText);
                } else {
                    titleUi.setText("");
                }

                String snippet = Utils.isNullOrEmpty(bean.getDescription()) ? "" : bean.getDescription();
                ((TextView) view.findViewById(R.id.snippet)).setText(Utils.fromHtml(snippet));

            } else {
                marker.hideInfoWindow();
            }
        }
    }

    /**
     * Posts the box limits and a layer id to the INBOUND endpoint under HOST_URL + "point/lo/",
     * then draws the returned lots as polygons. An empty list or a parse error leaves the current
     * polygons in place.
     */
    private void getInboundMap(double ymax, double xmax, double ymin, double xmin, String layerId) {
        PostGetInBoundItem post = new PostGetInBoundItem();
        post.setXmax(xmax);
        post.setYmax(ymax);
        post.setXmin(xmin);
        post.setYmin(ymin);
        post.setLayer(layerId);

        showLoading();
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL + "point/lo/");
        Call<ResponseBody> rq = RetrofitHttpApi.INSTANCE.EmozikHttpService().
                getContentByPostMethod(RetrofitHttpConfig.INBOUND, RetrofitHttpUtils.createRequestBody(post));
        listRequest.add(rq);
        rq.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    hideLoading();
                    String res = "";
                    try {
                        res = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(res)) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type listType = new TypeToken<ArrayList<ResponseGetInBoundItem>>() {
                        }.getType();
                        ArrayList<ResponseGetInBoundItem> list = gson.fromJson(res, listType);
                        if (list != null && list.size() > 0) {

                            addGeoJsonInbound(list);
                        }
                    }
                } catch (JsonParseException e1) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    hideLoading();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * GeoJSON layers for inbound lots; removeAllGeoJsonInbound takes them off the map and empties
     * the list.
     */
    ArrayList<GeoJsonLayer> listLayerGeoJsonINbound = new ArrayList<>();
    /**
     * Polygons drawn by paintMap. removeAllPolygonInbound removes them, and addGeoJson,
     * addGeoJsonInbound and every compass reading while rotation is on call it.
     */
    ArrayList<Polygon> listPolygonInbound = new ArrayList<>();

    /**
     * Replaces the inbound polygons with one polygon per item that has GeoJSON text, reading
     * coordinates straight from the text rather than through a GeoJSON parser.
     */
    private void addGeoJsonInbound(ArrayList<ResponseGetInBoundItem> list) {
        if (list == null || mMap == null) return;
        removeAllPolygonInbound();

        for (int i = 0; i < list.size(); i++) {
            ResponseGetInBoundItem item = list.get(i);
            if (!Utils.isNullOrEmpty(item.getGeojson())) {
                // strip the geojson text down to a flat "lon,lat,lon,lat,..." list
                String value = item.getGeojson().replaceAll(",0]", "");
                // Example: "[[[105.8,21.0,0],[105.9,21.1,0]]]" loses each ",0]" and becomes
                // "[[[105.8,21.0,[105.9,21.1]]"; removing every character other than digits, dots
                // and commas then leaves "105.8,21.0,105.9,21.1".
                String pattern = "[^\\d.,]";
                value = value.replaceAll(pattern, "");
                // A leading comma would produce an empty first value, which Double.parseDouble
                // rejects.
                if (value.startsWith(","))
                    value = value.substring(1);
                // Values are read in pairs, longitude then latitude, so the count must be even; an
                // odd count makes arrayParse[j + 1] throw ArrayIndexOutOfBoundsException. The
                // example above gives the points (21.0, 105.8) and (21.1, 105.9).
                String[] arrayParse = value.split(",");
                ArrayList<LatLng> listLatlong = new ArrayList<>();
                for (int j = 0; j < arrayParse.length; j += 2) {
                    String lon = arrayParse[j];
                    String lat = arrayParse[j + 1];
                    listLatlong.add(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
                }
                paintMap(listLatlong, item.getTinhTrangId(), new LatLng(item.getLat(), item.getLon()));
            }
        }
    }

    /**
     * Draws one clickable polygon in the item's status colour and turns on the zoom buttons. The
     * tag must hold "beta" while stylePolygon runs so the status colour is chosen, and is then
     * replaced by the lot centre for onPolygonClick. Swapping these steps would give every polygon
     * the default green.
     */
    private void paintMap(ArrayList<LatLng> list, int tinhTrang, LatLng latlong) {
        if (mMap != null && list != null && list.size() > 0) {
            mMap.getUiSettings().setZoomControlsEnabled(true);
            PolygonOptions polygonOptions = new PolygonOptions().clickable(true);
            for (int i = 0; i < list.size(); i++) {
                polygonOptions.add(list.get(i));
            }
            Polygon polygon = mMap.addPolygon(polygonOptions);
            polygon.setTag("beta");
            polygon.setZIndex(10000);
            stylePolygon(polygon, tinhTrang);
            polygon.setTag(latlong);

            listPolygonInbound.add(polygon);

            mMap.setOnPolygonClickListener(HomeActivity.this);

            // The points are already stored in polygonOptions, so clearing the caller's list does
            // not change the drawn polygon.
            list.clear();
        }
    }

    /**
     * The tag is the lot centre set in paintMap and is sent to getLoInfo(LatLng); once that lot's
     * GeoJSON arrives, addGeoJson outlines it and removes all inbound polygons.
     */
    @Override
    public void onPolygonClick(Polygon polygon) {
        Object obj = polygon.getTag();
        if (obj != null) {
            LatLng latLng = (LatLng) obj;
            getLoInfo(latLng);
        }
    }

    /**
     * Status 1 is green, 2 red and 3 blue; any other status, and any tag other than "beta", keeps
     * green. Every polygon gets a solid black 2 px outline, since a null stroke pattern means a
     * solid line. Example: status 2 fills with COLOR_RED_ARGB at about half opacity.
     */
    private void stylePolygon(Polygon polygon, int tinhtrang) {
        String type = "";
        if (polygon.getTag() != null) {
            type = polygon.getTag().toString();
        }

        int color = COLOR_GREEN_ARGB;
        switch (type) {
            case "beta":
                if (tinhtrang == 1) {
                    color = COLOR_GREEN_ARGB;
                } else if (tinhtrang == 2) {
                    color = COLOR_RED_ARGB;
                } else if (tinhtrang == 3) {
                    color = COLOR_BLUE_ARGB;
                }

                break;
        }

        polygon.setStrokePattern(null);
        polygon.setStrokeWidth(POLYGON_STROKE_WIDTH_PX);
        polygon.setStrokeColor(COLOR_BLACK_ARGB);
        polygon.setFillColor(color);
    }

    /**
     * Removes each stored layer from the map, then empties the list so the same layers are not
     * removed twice.
     */
    private void removeAllGeoJsonInbound() {
        if (listLayerGeoJsonINbound != null) {
            for (int i = 0; i < listLayerGeoJsonINbound.size(); i++) {
                GeoJsonLayer layer = listLayerGeoJsonINbound.get(i);
                layer.removeLayerFromMap();
            }
            listLayerGeoJsonINbound.clear();
        }
    }

    private void removeAllPolygonInbound() {
        if (listPolygonInbound != null) {
            for (int i = 0; i < listPolygonInbound.size(); i++) {
                Polygon polygon = listPolygonInbound.get(i);
                polygon.remove();
            }
            listPolygonInbound.clear();
        }
    }

    /**
     * Closes the soft keyboard through the search field's window token.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);
    }

    /**
     * Only RESULT_OK is handled. Request 101, the QR screen, looks up the returned "key" with
     * getHienVatInfo, or shows no-info when the key is missing or empty; request 99 finishes this
     * activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 99) {
                finish();
            } else if (requestCode == 101) {
                if (data != null) {
                    String key = data.getStringExtra("key");
                    if (!Utils.isNullOrEmpty(key)) {
                        getHienVatInfo(key);
                        return;
                    }
                }
                MessageBox.showToast(getApplicationContext(), getString(R.string.no_info));
            }
        }
    }

    /**
     * Opens DetailNewActivity with the search item under the "item" extra.
     */
    private void showHienVatDetail(HienVatItem bean) {
        Intent intent = new Intent(getApplicationContext(), DetailNewActivity.class);
        intent.putExtra("item", bean);
        startActivity(intent);
    }

    /**
     * Forwards the permission answer to the generated dispatcher, which runs
     * checkAllRequestPermission when the permissions were granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomeActivityPermissionsDispatcher.onRequestPermissionsResult(HomeActivity.this, requestCode, grantResults);
    }

    /**
     * Base class hook that starts the delayed layer and point requests.
     */
    @Override
    protected void initData(Bundle saveInstanceState) {
        initData();
    }

    @Override
    protected int getMainLayout() {
        return R.layout.activity_repaint_map;
    }

    @Override
    protected void emptyTextViewClick() {
    }

    /**
     * Runs once the location and storage permissions are granted and shows the preset overlay 4
     * seconds later. If mMap is still null at that point, showOffTestOverLay does nothing.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void checkAllRequestPermission() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showOffTestOverLay();
            }
        }, 4000);
    }

    /**
     * TouchableWrapper sets it to true on ACTION_DOWN and to false on ACTION_UP.
     */
    private boolean mMapIsTouched = false;

    /**
     * Tracks whether the map is being touched.
     */
    private class TouchableWrapper extends FrameLayout {
        public TouchableWrapper(@NonNull Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // getAction is compared without masking, so secondary-pointer, move and cancel events
            // leave the flag unchanged; every event is still passed on to the children.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mMapIsTouched = true;
                    break;

                case MotionEvent.ACTION_UP:
                    mMapIsTouched = false;
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }
    }
}
