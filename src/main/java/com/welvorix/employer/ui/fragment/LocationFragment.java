/*
 * Lets the user pick a service address on a map and returns it to the caller. The map opens on the
 * coordinates passed in or, when both are 0, on a one-shot location fix. A keyword search looks
 * for places within 5000 m of the current map centre and fills the list. Tapping a row selects
 * that place, shows it in the confirm bar with its distance from myLatLng, and centres the map on
 * it. The confirm bar then hands back lat, lon and address as the fragment result and pops the
 * page. The MapView gets its lifecycle calls from the matching fragment callbacks.
 */
package com.welvorix.employer.ui.fragment;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.ui.adapter.LocitionAdapter;
import com.welvorix.employer.utils.HelpUtils;
import com.welvorix.employer.utils.KeyboardUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.ToastUtils;

import java.util.Locale;

/**
 * 选择服务地址：地图 + 搜索地点，选中后返回 {"lat", "lon", "address"}
 */
public class LocationFragment extends BaseFragment {
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.location_recycleview)
    RecyclerView locationRecycleview;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.address_text)
    TextView addressText;
    @BindView(R.id.distance_text)
    TextView distanceText;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_text)
    TextView searchText;
    @BindView(R.id.position_linear)
    LinearLayout positionLinear;
    Unbinder unbinder;

    /**
     * These coordinates come from the arguments. Both being 0, which is also the default when
     * there are no arguments, means there is no known point.
     */
    private double lat;
    private double lng;
    private AMap aMap;
    private LocitionAdapter mAdapter;
    /**
     * Created by the first startLocation call and reused by every later one, including presses of
     * the relocate button.
     */
    private AMapLocationClient mLocationClient;
    /**
     * 用户所在位置（定位结果，或打开时传入的点）；null = 未知
     */
    private LatLng myLatLng;
    /**
     * 当前选中的地点
     */
    private PoiItem selectedPoi;

    /**
     * Both values are stored even when they are 0, and onViewCreated reads that pair as no known
     * point.
     */
    public static LocationFragment newInstance(double lat, double lng) {
        Bundle args = new Bundle();
        LocationFragment fragment = new LocationFragment();
        args.putDouble("lat", lat);
        args.putDouble("lng", lng);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lat = getArguments().getDouble("lat");
            lng = getArguments().getDouble("lng");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView needs onCreate before its map is used, so this call comes before getMap.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // The confirm bar stays hidden until selectPoi shows it.
        positionLinear.setVisibility(View.GONE);

        locationRecycleview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new LocitionAdapter(R.layout.item_location);
        locationRecycleview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on a row's all_linear child select the place; taps on other child
                // views in the row are ignored here.
                if (view.getId() == R.id.all_linear) {
                    selectPoi((PoiItem) adapter.getData().get(position));
                }
            }
        });

        // 传入 0,0 表示没有已知地址，先定位
        if (lat != 0 || lng != 0) {
            myLatLng = new LatLng(lat, lng);
            // Zoom 16 is the same level used after a successful location fix.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 16));
        } else {
            startLocation();
        }
    }

    @OnClick({R.id.back_image, R.id.search_text, R.id.relocation_text, R.id.position_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                _mActivity.onBackPressed();
                break;
            case R.id.search_text:
                KeyboardUtils.hideSoftInput(searchEdit);
                // The text is trimmed before the search, so input made only of spaces gets the
                // "enter a place name" toast instead of a search.
                searchPoi(searchEdit.getText().toString().trim());
                break;
            case R.id.relocation_text:
                startLocation();
                break;
            case R.id.position_linear:
                // Without a selection, the toast is shown and the page stays open.
                if (selectedPoi == null) {
                    ToastUtils.show(mContext, "请选择服务地址");
                    return;
                }
                Bundle bundle = new Bundle();
                // The result keys are lat, lon and address, and address holds the place title
                // rather than its snippet.
                bundle.putDouble("lat", selectedPoi.getLatLonPoint().getLatitude());
                bundle.putDouble("lon", selectedPoi.getLatLonPoint().getLongitude());
                bundle.putString("address", selectedPoi.getTitle());
                setFragmentResult(RESULT_OK, bundle);
                pop();
                break;
        }
    }

    /**
     * 定位，成功后地图移到当前位置
     */
    private void startLocation() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // One fix is requested per startLocation call; pressing relocate asks for another.
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // A fix can arrive after the view is gone; in that case nothing is touched.
                    if (getView() == null) {
                        return;
                    }
                    // Only error code 0 counts as success. On failure, the camera and myLatLng
                    // stay as they were.
                    if (location != null && location.getErrorCode() == 0) {
                        myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 16));
                    } else {
                        LogUtils.e("定位失败", location == null ? "" : location.getErrorInfo());
                        ToastUtils.show(mContext, "定位失败，请搜索服务地址");
                    }
                }
            });
        }
        mLocationClient.startLocation();
    }

    /**
     * 在地图中心附近搜索地点
     */
    private void searchPoi(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(mContext, "请输入地点名称");
            return;
        }
        // The search centres on wherever the camera is now, so after the user pans the map it
        // searches the new area.
        LatLng center = aMap.getCameraPosition().target;
        // The city comes from the value HelpUtils returns for the key cityname.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", HelpUtils.getString(mContext, "cityname"));
        PoiSearch poiSearch = new PoiSearch(mContext, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(center.latitude, center.longitude), 5000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int resultCode) {
                // A reply that arrives after the user leaves the page is dropped here.
                if (mAdapter == null || getView() == null) {
                    return;
                }
                // Only code 1000 with a non-empty list replaces the rows; in any other case the
                // old rows stay and a toast is shown.
                if (resultCode == 1000 && result != null && result.getPois() != null && result.getPois().size() > 0) {
                    mAdapter.setNewData(result.getPois());
                } else {
                    ToastUtils.show(mContext, "没有找到相关地点");
                }
            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * 选中地点：显示在确认栏，地图移过去
     */
    private void selectPoi(PoiItem item) {
        selectedPoi = item;
        nameText.setText(item.getTitle());
        addressText.setText(item.getSnippet());
        LatLonPoint point = item.getLatLonPoint();
        // The distance is known only when myLatLng is set; otherwise the distance line is hidden.
        if (myLatLng != null) {
            float[] results = new float[1];
            Location.distanceBetween(myLatLng.latitude, myLatLng.longitude, point.getLatitude(), point.getLongitude(), results);
            // Example: 850.6 m is cast down and shows as 850m; 2340 m is at least 1000 and shows
            // as 2.3km.
            distanceText.setText(results[0] < 1000 ? "距您" + (int) results[0] + "m"
                    : String.format(Locale.CHINA, "距您%.1fkm", results[0] / 1000));
            distanceText.setVisibility(View.VISIBLE);
        } else {
            distanceText.setVisibility(View.GONE);
        }
        positionLinear.setVisibility(View.VISIBLE);
        // The camera keeps its current zoom and only re-centres on the place.
        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(point.getLatitude(), point.getLongitude())));
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed before unbind, while mapView is still bound.
        mapView.onDestroy();
        // Nulling the adapter is what makes a pending search callback see null and return.
        mAdapter = null;
        unbinder.unbind();
    }
}
