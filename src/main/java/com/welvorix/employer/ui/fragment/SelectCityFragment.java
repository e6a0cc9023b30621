/*
 * Lets the user pick a service city from a four-column grid, or take the city found by a one-shot
 * device location fix. The arguments from newInstance seed the current city, the city list and the
 * coordinates. onViewCreated then starts location, asking for permissions first on Android 6.0 and
 * up, and fills the grid from the passed list or from a signed server request. Every pick, whether
 * a grid item or the located city resolved to an id by getCityId, ends in setItemCallBackData.
 * That method posts a SelectCityEvent, closes the page, and stores the choice on the server for a
 * logged-in user or in preferences otherwise. The location callback writes cityName, lng, lat and
 * Province, and the later requests read them.
 */
package com.welvorix.employer.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.CityBean;
import com.welvorix.employer.bean.ProvinceBean;
import com.welvorix.employer.bean.UserInfoBean;
import com.welvorix.employer.eventbus.SelectCityEvent;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.adapter.SelectCityAdapter;
import com.welvorix.employer.utils.HelpUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.NetWorkUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：选择城市
 */

public class SelectCityFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.cityname_text)
    TextView citynameText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    Unbinder unbinder;
    /**
     * City list passed in by the caller; when it is null or empty, the response of getCityList
     * replaces it.
     */
    private CityBean mCityBean;
    /**
     * Starts as the passed name and is overwritten by each successful fix; getCityId receives it
     * when the located city text is tapped.
     */
    private String cityName;
    private SelectCityAdapter mAdapter;
    /**
     * Set once a city has been chosen, so that onBackPressedSupport lets the page close.
     */
    private boolean isItemBack = false;
    /**
     * cityId keeps the passed value and is sent as curcityid, while lng and lat are replaced by
     * each successful fix; mySetCityId sends the three only when none of them is empty.
     */
    private String cityId, lng, lat;//传过来的城市ID 经纬度等
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Request code for the location permission request; onRequestPermissionsResult matches on it.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;

    /**
     * Stores the arguments under the keys onCreate reads back; the city bean travels as a
     * Serializable.
     */
    public static SelectCityFragment newInstance(String cityName, String cityId, CityBean bean, String lng, String lat) {
        Bundle bundle = new Bundle();
        SelectCityFragment fragment = new SelectCityFragment();
        bundle.putString("cityname", cityName);
        bundle.putString("cityid", cityId);
        bundle.putString("lng", lng);
        bundle.putString("lat", lat);
        bundle.putSerializable("citybean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all five fields stay null, so setData fetches the list and mySetCityId
        // leaves out the coordinate fields.
        if (getArguments() != null) {
            cityName = getArguments().getString("cityname");
            mCityBean = (CityBean) getArguments().getSerializable("citybean");
            cityId = getArguments().getString("cityid");
            lng = getArguments().getString("lng");
            lat = getArguments().getString("lat");
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_selectcity, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("城市选择");
        recycleview.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new SelectCityAdapter(R.layout.item_text_selectcity);
        recycleview.setAdapter(mAdapter);
        // Items report child clicks, so only a tap on the view with id city_text selects a city.
        mAdapter.setOnItemChildClickListener(onItemclickListener);
        // setData may hand the passed list to the adapter at once, so it must run after the
        // adapter is set above.
        setData();
    }

    BaseQuickAdapter.OnItemChildClickListener onItemclickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The cast relies on the adapter holding CityBean.DataBean items, which both
            // setNewData calls supply.
            CityBean.DataBean bean = (CityBean.DataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.city_text:
                    setItemCallBackData(bean.getId(), bean.getName());
                    // The id is stored under cityadid here for every user, in addition to whatever
                    // setItemCallBackData stores.
                    HelpUtils.saveString(mContext, "cityadid", bean.getId());
                    break;
            }
        }
    };

    /**
     * Common end of every selection, from the grid or from getCityId; the event carries the name
     * first and the id second. isItemBack is set before onBackPressed so that onBackPressedSupport
     * returns false and the page really closes. For a logged-in user the preferences are written
     * only after the server accepts the city in mySetCityId. Otherwise the choice is saved locally
     * at once.
     */
    void setItemCallBackData(String cityId, String cityname) {
        if (!StringUtils.isFastDoubleClick()) return;
        isItemBack = true;
        EventBus.getDefault().post(new SelectCityEvent(cityname, cityId));
        _mActivity.onBackPressed();
        if (HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false)) {
            mySetCityId(cityId, cityname);
        } else {
            /*保存选择城市信息*/
            HelpUtils.saveString(mContext, "save_cityid", "" + cityId);
            HelpUtils.saveString(mContext, "save_cityname", cityname);
            // The same id and name also go under cityadid and cityname, the keys that mySetCityId
            // writes after a server success.
            HelpUtils.saveString(mContext, "cityadid", "" + cityId);
            HelpUtils.saveString(mContext, "cityname", cityname);
        }
    }

    /**
     * Back closes the page, subject to onBackPressedSupport. A tap on the city text retries
     * location when it shows the failure text; otherwise the located province and city are
     * resolved to a server id and selected.
     */
    @OnClick({R.id.title_back, R.id.cityname_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.cityname_text:
                // The comparison depends on the exact failure string written in locationListener,
                // so changing one without the other breaks the retry.
                if ("定位失败，重新获取".equals(citynameText.getText().toString().trim())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用動態權限
                        showContacts();
                    } else {
                        getLocation();
                    }
                    // This check only warns; the location attempt above is made either way.
                    if (!NetWorkUtils.isNetworkConnected(mContext)) {
                        ToastUtils.show(mContext, "网络连接失败，请重试");
                    }
                } else {
                    // Province and cityName come from the last successful fix; before any fix,
                    // Province is still null and cityName is the passed name.
                    getCityId(Province, cityName);
                }
                break;
        }
    }

    /**
     * Starts location and, independently, fills the grid: the passed list is shown when it has at
     * least one entry, otherwise the list is fetched.
     */
    private void setData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用動態權限
            showContacts();
        } else {
            getLocation();
        }
        if (mCityBean != null && mCityBean.getData() != null && mCityBean.getData().size() > 0) {
            mAdapter.setNewData(mCityBean.getData());
        } else {
            getCityList();
        }
    }

    /**
     * Starts location only when both coarse and fine location are granted. Otherwise it asks for
     * both, and location then starts from onRequestPermissionsResult.
     */
    public void showContacts() {
        int nstPermisson1 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
        int nstPermisson2 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        if (nstPermisson1 != PackageManager.PERMISSION_GRANTED || nstPermisson2 != PackageManager.PERMISSION_GRANTED) {
            try {
                // The request goes through the fragment, so the answer arrives in this fragment's
                // onRequestPermissionsResult with code 100.
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, BAIDU_READ_PHONE_STATE);
            } catch (Exception e) {
            }
        } else {
            //有权限，获取设备信息
            getLocation();
        }
    }

    @Override//6.0以上的權限請求回調
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            // Only the first result is checked, which is coarse location, the first permission in
            // the request.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                Toast.makeText(mContext.getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each call builds a new client, destroying the one before, and asks for one fresh fix: cache
     * off, 30000 ms timeout, address included so that city and province are filled.
     */
    private void getLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//低功耗模式
        mLocationOption.setGpsFirst(false);//不优先使用GPS
        mLocationOption.setHttpTimeOut(30000);//请求超时时间
        mLocationOption.setInterval(2000);//设置定位间隔
        mLocationOption.setNeedAddress(true);//返回地址信息
        mLocationOption.setOnceLocation(true);//单次定位
        mLocationOption.setOnceLocationLatest(true);
        // The protocol is set through the option class rather than on mLocationOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mLocationOption.setLocationCacheEnable(false);
        mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        mLocationClient.setLocationOption(mLocationOption);// 给定位客户端对象设置定位参数
        mLocationClient.setLocationListener(locationListener);// 设置定位监听
        mLocationClient.startLocation();// 启动定位
    }

    /**
     * Receives the fixes requested by getLocation. A fix with error code 0 updates the shown city
     * and the fields that later requests use. A null fix or any other code shows the failure text,
     * which onViewClicked treats as a retry request.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    citynameText.setText(amapLocation.getCity());
                    cityName = amapLocation.getCity();
                    // Stored as strings because mySetCityId sends them as request parameters.
                    lng = String.valueOf(amapLocation.getLongitude());
                    lat = String.valueOf(amapLocation.getLatitude());
                    Province = amapLocation.getProvince();
                } else {
                    // 定位失败
                    citynameText.setText("定位失败，重新获取");
                }
            } else {
                citynameText.setText("定位失败，重新获取");
                LogUtils.e("位置", "定位失败");
            }
        }
    };

    /**
     * Province of the last successful fix; getCityId sends it together with cityName.
     */
    private String Province;

    /**
     * Posts platform 1 with a sign. On status 200 and result 1 the returned list replaces the grid
     * data; any other status shows the server message, and a failure only runs the base handler.
     */
    private void getCityList() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("platform", "1");
        // The sign is computed over the entries already in the map, so it must be added after
        // them.
        map.put("sign", SignUtil.getInstance().getSign(map));
        LogUtils.e("mHashMap", map.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CITYLIST, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取已开通城市列表", content.toString());
                mCityBean = new Gson().fromJson(content.toString(), CityBean.class);
                if (mCityBean.getStatus() == 200 && mCityBean.getResult() == 1) {
                    mAdapter.setNewData(mCityBean.getData());
                } else {
                    ToastUtils.show(mContext, mCityBean.getMsg());
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fix arriving after this would find the views unbound.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        // Unbinding a second time throws IllegalStateException, so this must run once per bind.
        unbinder.unbind();
    }

    /**
     * Returning true keeps the user on this page. Back is allowed once a city has been picked
     * here, or when a name was saved earlier under save_cityname. For example, on a first launch
     * with nothing saved, back only shows the toast.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (isItemBack) {
            return false;
        } else if (!TextUtils.isEmpty(HelpUtils.getString(mContext, "save_cityname"))) {//用户选过一次城市后可以返回上一页
            return false;
        }
        Toast.makeText(mContext.getApplicationContext(), "请选择服务城市", Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Resolves a province and city name to a server city id with a signed request. On status 200
     * and result 1 the id and the located name go through setItemCallBackData, which selects the
     * city as a grid tap would; otherwise the server message is shown.
     */
    private void getCityId(String Province, final String cityname) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("provname", Province);
        map.put("cityname", cityname);
        map.put("sign", SignUtil.getInstance().getSign(map));
        LogUtils.e("mHashMap", map.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CITYID, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取城市ID", content.toString());
                ProvinceBean bean = new Gson().fromJson(content.toString(), ProvinceBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    setItemCallBackData(bean.getData().getCityid(), cityname);
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Tells the server about the new city for a logged-in user: the id and uuid from mLoginBean,
     * the city id when it is not empty, the coordinates with the passed city id when all three are
     * present, and the app version name. Only status 200 with result 1 stores the id and name
     * locally.
     */
    private void mySetCityId(final String id, final String cityname) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("id", mLoginBean.getData().getId());
        map.put("uuid", mLoginBean.getData().getUuid());

        if (!TextUtils.isEmpty(id)) {
            map.put("cityid", id);
        }
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(cityId)) {
            map.put("lng", lng);
            map.put("lat", lat);
            map.put("curcityid", cityId);
        }
        map.put("version", StringUtils.getAppVersionName(mContext));
        // The sign must be put last so that it covers every parameter above.
        map.put("sign", SignUtil.getInstance().getSign(map));
        LogUtils.e("mHashMap", map.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_USERINFO, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取会员信息接口", content.toString());
                UserInfoBean bean = new Gson().fromJson(content.toString(), UserInfoBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    HelpUtils.saveString(mContext, "cityadid", "" + id);
                    HelpUtils.saveString(mContext, "cityname", cityname);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

}
