/*
 * Shows a map of gas stations near the selected location, with one swipeable card per station kept
 * in step with a price marker on the map. The location lives in LocationDataManager, which the
 * AMap location listener, the reset button and address-change events all update; initView then
 * sets the map up once and calls loadNearbyStations, which rebuilds the fragments, the markers and
 * the pager from the server reply. The fragments list, the markers list and each station marker's
 * snippet share one index, so page i, markers[i] and snippet "i" describe the same station. Around
 * this sit an oil-type picker that reloads the list, a server-configured floating image, a
 * scrolling marquee and a reward countdown driven by an RxJava timer and EventBus events.
 */
package main.java.com.product.bearbill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.loanhome.bearbill.R;
import com.sunfusheng.marqueeview.MarqueeView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import lib.app.core.common.base.LocationDataManager;
import lib.app.core.common.base.event.AddressChangedEvent;
import lib.app.core.common.base.event.FreeCountDownEvent;
import lib.app.core.common.base.user.UserInfoManager;
import lib.app.core.common.base.util.LocationUtils;
import app.storage.PrefsHelper;
import lib.app.core.common.base.util.StatusBarUtils;
import lib.app.core.common.base.util.TimeUtils;
import lib.app.core.common.base.util.image.ImageLoadUtils;
import lib.app.core.module.dialog.DialogManager;
import lib.app.core.module.launch.ActionLauncher;
import lib.app.core.module.net.config.ConfigDefaults;
import lib.app.core.view.toast.ToastUtils;

import main.java.com.product.bearbill.adapter.FragmentMainPagerAdapter;
import main.java.com.product.bearbill.adapter.OilSelectAdapter;
import main.java.com.product.bearbill.adapter.OnItemClickListener;
import main.java.com.product.bearbill.bean.ExportationTab;
import main.java.com.product.bearbill.bean.OilInfo;
import main.java.com.product.bearbill.bean.json.NullStringToEmptyAdapterFactory;
import main.java.com.product.bearbill.dialog.OilWelcomeDialogFragment;
import main.java.com.product.bearbill.fragment.OilFragment;
import main.java.com.product.bearbill.util.CommonItemDecoration;
import main.java.com.zbzhi.ad.chuanshanjia.CommentGraphQLNetController;
import main.java.com.zbzhi.ad.chuanshanjia.dialog.BaseAdDialogFragment;
import main.java.com.zbzhi.ad.chuanshanjia.locker.widget.WrapContentHeightViewPager;
import main.java.com.zbzhi.base.activity.BaseActivity;
import main.java.com.zbzhi.view.component.WebActionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OilSeparationActivity extends BaseActivity {

    /**
     * Opens this screen from any Context with a plain explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OilSeparationActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.action_bar_immerse)
    public WebActionBar actionBarImmerse;
    @BindView(R.id.map_view)
    public MapView mapView;
    public AMap aMap;

    public AMapLocationClient locationClient = null;
    public MyLocationStyle myLocationStyle;

    @BindView(R.id.iv_floating)
    public ImageView ivFloating;
    @BindView(R.id.iv_oil_type)
    public ImageView ivOilType;
    @BindView(R.id.tv_scroll_before)
    public MarqueeView tvScrollBefore;
    @BindView(R.id.tv_oil_type)
    public TextView tvOilType;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.ln_no_location)
    public LinearLayout lnNoLocation;
    @BindView(R.id.ln_oil_type)
    public LinearLayout lnOilType;
    @BindView(R.id.rv_oil_type)
    public RecyclerView rvOilType;
    @BindView(R.id.tv_before_order)
    public TextView tvBeforeOrder;
    @BindView(R.id.vp_item)
    public WrapContentHeightViewPager vpItem;
    @BindView(R.id.tv_free_describe)
    public TextView tvFreeDescribe;
    @BindView(R.id.tv_bar_hour)
    public TextView tvBarHour;
    @BindView(R.id.tv_bar_minute)
    public TextView tvBarMinute;
    @BindView(R.id.tv_bar_second)
    public TextView tvBarSecond;
    @BindView(R.id.ln_free_count_down)
    public RelativeLayout lnFreeCountDown;

    /**
     * Marquee contents built by initScrollMessages; the two lists are filled in the same loop, so
     * entry i of each belongs together.
     */
    public ArrayList<CharSequence> scrollTexts = new ArrayList<>();
    public ArrayList<String> scrollIds = new ArrayList<>();
    /**
     * Station markers in page order, cleared and refilled on every successful station load; the
     * search-location marker is never added here.
     */
    public List<Marker> markers = new ArrayList<>();
    /**
     * Three-digit prefixes that initScrollMessages picks from at random for the masked numbers in
     * the marquee lines.
     */
    public List<String> phonePrefixes = Arrays.asList("133", "149", "153", "173", "177", "180", "181", "189", "199",
            "130", "131", "132", "145", "155", "156", "155", "166", "171", "175", "176", "185", "186", "166",
            "131", "135", "136", "137", "138", "139", "147", "150", "151", "152", "157", "158", "159", "172",
            "178", "182", "183", "184", "187", "188", "198");
    /**
     * One OilFragment per station, in the order the pager shows them; highlightMarker, resetMarker
     * and onPageSelected look up the station data here by index.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * The marker currently drawn as selected; addMarker sets it to the first station, and the
     * marker-click and page-change handlers replace it.
     */
    public Marker selectedMarker;

    /**
     * Subscription of the running countdown timer; it is disposed before a new one starts, when
     * the reward banner is hidden, and in onDestroy.
     */
    public Disposable countDownDisposable;
    public OilSelectAdapter oilAdapter;
    /**
     * Last order returned by the station query, set only when the reply has order info, which is
     * also when the button that reads it is made visible.
     */
    public OilInfo previousOrder;

    /**
     * Binds the views, registers for EventBus events, prepares the location client and the
     * oil-type picker, links pager swipes to map markers, then starts the marquee, the map, the
     * floating image and the countdown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_separation);
        ButterKnife.bind(this);
        StatusBarUtils.setImmersive(actionBarImmerse, getWindow());
        EventBus.getDefault().register(this);

        // MapView needs each lifecycle call forwarded to it; this one has to come before the map
        // is used in initMap.
        mapView.onCreate(savedInstanceState);

        // With a known device location, it is copied into the selected location so the map opens
        // on it and the search box shows its place name.
        if (LocationDataManager.getInstance().getCurrentLocation() != null) {
            LocationDataManager.getInstance().applySelectedLocation(LocationDataManager.getInstance().getCurrentLocation());
            tvSearch.setText(LocationDataManager.getInstance().getSelectedLocation().getPoiName());
        }

        // The location client is only configured here; it is started from the open-location button
        // after permissions are granted, and its listener stores the fix.
        locationClient = new AMapLocationClient(getContext());
        locationClient.setLocationListener(locationListener);
        locationClient.setLocationOption(LocationUtils.getDefaultOption());
        // The welcome dialog is shown through DialogManager whenever the saved welcome flag reads
        // false.
        if (!PrefsHelper.isOilWelcome()) {
            BaseAdDialogFragment mOilWelcomeDialog = new OilWelcomeDialogFragment();
            mOilWelcomeDialog.setCurrentTag("WELCOME");
            DialogManager.getInstance().showDialog(mOilWelcomeDialog, getSupportFragmentManager());
        }

        // Oil types are laid out four per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        rvOilType.setLayoutManager(layoutManager);
        CommonItemDecoration spaceItemDecoration = new CommonItemDecoration(8, 0, 4, getContext());
        rvOilType.addItemDecoration(spaceItemDecoration);
        oilAdapter = new OilSelectAdapter();
        // Choosing an oil type shows it in the header, collapses the panel, resets the header
        // colour and arrow, and reloads stations; passing false allows one fallback reload if that
        // type has no stations.
        oilAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                tvOilType.setText(oilAdapter.getSelectedOilType());
                lnOilType.setVisibility(View.GONE);
                tvOilType.setTextColor(Color.parseColor("#333333"));
                ivOilType.setImageResource(R.mipmap.icon_down);
                loadNearbyStations(false);
            }
        });
        rvOilType.setAdapter(oilAdapter);
        // 添加页数监听器
        vpItem.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Keeps the map in step with the pager: the old marker is put back to its normal
            // style, the marker at the same index becomes selected, and the camera recentres on
            // that station's coordinates.
            @Override
            public void onPageSelected(int position) {
                // startAnimation runs the animation last attached to the old marker by
                // highlightMarker; resetMarker then swaps its icon and z-index back.
                if (selectedMarker != null) {
                    selectedMarker.startAnimation();
                    resetMarker();
                }
                // Relies on markers and fragments holding the same stations in the same order,
                // which loadNearbyStations ensures by adding both in one loop.
                selectedMarker = markers.get(position);
                highlightMarker();
                OilFragment currentFrag = (OilFragment) fragments.get(position);
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(currentFrag.getData().getLat(), currentFrag.getData().getLng())));
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // initView either shows the map or shows the no-location panel, so stations load here only
        // if a selected location already exists; otherwise they load later from the location
        // listener or an address event.
        initScrollMessages();
        initView();
        loadFloatingImage();
        updateFreeCountDown();
    }

    //高亮选中的marker点
    private void highlightMarker() {
        if (selectedMarker != null) {
            int position = Integer.parseInt(selectedMarker.getSnippet());
            OilFragment currentFrag = (OilFragment) fragments.get(position);
            //选中后显示在上层
            selectedMarker.setZIndex(fragments.size());
            selectedMarker.setIcon(createSelectedMarkerIcon(currentFrag.getData()));
            // Scales from 1.2 down to 1 with zero duration; it is only attached here and runs when
            // startAnimation is later called on this marker in the selection handlers.
            Animation animation = new ScaleAnimation(1.2f, 1f, 1.2f, 1f);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                }
            });
            animation.setDuration(0);
            animation.setFillMode(1);
            selectedMarker.setAnimation(animation);
        }
    }


    /**
     * Handles fixes from the location client: a fix with error code 0 is stored as both the
     * current and the selected location, and initView then shows the map and loads stations; any
     * other code is logged and a failure toast is shown.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Marked as located before the result is checked, so a failed or null fix still counts
            // as an attempt.
            LocationDataManager.getInstance().setLocated(true);
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    LocationDataManager.getInstance().setCurrentLocation(amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation.getCity(), amapLocation.getCityCode(), amapLocation.getPoiName(), amapLocation.getAdCode());
                    LocationDataManager.getInstance().setSelectedLocation(amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation.getCity(), amapLocation.getCityCode(), amapLocation.getPoiName(), amapLocation.getAdCode());
                    initView();
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    ToastUtils.show("定位失败");
                }
            }
        }
    };

    /**
     * Returns a number from 0 to 9999 zero-padded to four characters, for example 7 becomes "0007"
     * and 345 becomes "0345".
     */
    public String randomDigits() {
        int num = new Random().nextInt(10000);
        if (num < 10) {
            return "000" + num;
        } else if (num < 100) {
            return "00" + num;
        } else if (num < 1000) {
            return "0" + num;
        } else {
            return "" + num;
        }
    }

    /**
     * The whole part is drawn uniformly from min to max inclusive, and the cents from 00 to 99,
     * padded. randomPrice(200, 150) yields "150.00" to "200.99". max must be at least min, or
     * nextInt gets a bound below 1 and throws.
     */
    public String randomPrice(int max, int min) {
        int yuan = new Random().nextInt(max - min + 1) + min;
        int cents = new Random().nextInt(100);
        // Cents below 10 get a leading zero, so 5 cents is written "05" and the result always has
        // two decimals.
        return "" + yuan + "." + (cents < 10 ? "0" + cents : cents);
    }


    /**
     * Chooses between the map and the no-location panel from the selected location alone; it can
     * run many times, since initMap configures the map once but reloads stations on every call.
     */
    public void initView() {
        if (LocationDataManager.getInstance().getSelectedLocation() != null) {
            lnNoLocation.setVisibility(View.GONE);
            initMap();
        } else {
            lnNoLocation.setVisibility(View.VISIBLE);
        }
    }

    // 加载底部浮层
    public void loadFloatingImage() {
        CommentGraphQLNetController.getInstance().requestExportationByCode("add_gas", new CommentGraphQLNetController.ResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONObject dataObject = null;
                try {
                    // getJSONObject throws when "data" is missing or not an object; the exception
                    // is caught and the null result ends the callback below.
                    dataObject = data.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dataObject == null) {
                    return;
                }

                // 处理数据
                Gson gson = new GsonBuilder()
                        .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                        .create();
                ExportationTab exportationTab = gson.fromJson(dataObject.toString(), ExportationTab.class);
                List<ExportationTab.ExportationByCodeBean> mChannelBeanList = exportationTab.getExportationByCode();
                if (mChannelBeanList != null && mChannelBeanList.size() > 0) {
                    ivFloating.setVisibility(View.VISIBLE);
                    ImageLoadUtils.loadImage(getContext(), mChannelBeanList.get(0).getBeforeClickImgUrl(), ivFloating);
                    // The action is stored on the view as a JSON string under view_tag; the
                    // iv_floating click reads it back and passes it to ActionLauncher.
                    ivFloating.setTag(R.id.view_tag, new Gson().toJson(mChannelBeanList.get(0).getAction()));
                } else {
                    ivFloating.setVisibility(View.GONE);
                }
            }

            // A failed request changes nothing, so the floating image keeps whatever visibility it
            // had.
            @Override
            public void onFailed(String errorMessage) {

            }
        });
    }

    /**
     * 更新免费次数的文案
     */
    public void updateFreeCountDown() {
        if (UserInfoManager.getInstance().getUserInfo() == null
                || UserInfoManager.getInstance().getUserInfo().getNextDayCountDown() == 0
                || UserInfoManager.getInstance().getUserInfo().getNewUserFreeInfo().getProgress() >= 3) {
            lnFreeCountDown.setVisibility(View.GONE);
            if (countDownDisposable != null) {
                countDownDisposable.dispose();
                countDownDisposable = null;
            }
            return;
        }
        lnFreeCountDown.setVisibility(View.VISIBLE);
        if (UserInfoManager.getInstance().getUserInfo().getNewUserFreeInfo().getProgress() != 0) {
            tvFreeDescribe.setText("下单返" + UserInfoManager.getInstance().getUserInfo().getNewUserFreeInfo().getShowPrice() + "元");
        } else {
            tvFreeDescribe.setText("首单返" + UserInfoManager.getInstance().getUserInfo().getNewUserFreeInfo().getShowPrice() + "元");
        }
        // 开始倒计时
        startCountDown();
    }

    // 初始化地图并加载附近油站
    public void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setMapLanguage("zh_cn");
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // The search-location marker has an empty snippet, so clicks on it are not
                    // handled here and fall back to the map's default handling.
                    if (TextUtils.isEmpty(marker.getSnippet())) {
                        return false;
                    }
                    if (selectedMarker != null) {
                        selectedMarker.startAnimation();
                        resetMarker();
                    }
                    selectedMarker = marker;
                    highlightMarker();
                    // setCurrentItem fires onPageSelected when the page changes, which resets and
                    // highlights this same marker again, so it still ends up selected.
                    int position = Integer.parseInt(selectedMarker.getSnippet());
                    vpItem.setCurrentItem(position);
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(selectedMarker.getPosition().latitude, selectedMarker.getPosition().longitude)));
                    // Returning true marks the click as handled, so the map skips its own click
                    // behaviour.
                    return true;
                }
            });

            aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });

            // Transparent stroke and fill hide the accuracy circle, leaving only the custom
            // location icon.
            myLocationStyle = new MyLocationStyle();
            myLocationStyle.strokeColor(Color.TRANSPARENT);
            myLocationStyle.radiusFillColor(Color.TRANSPARENT);
            // 设置我的GPS定位图标
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_mine_location)));
            myLocationStyle.myLocationType(5);
            // Asks for a location update every 2000 ms.
            myLocationStyle.interval(2000);
            myLocationStyle.showMyLocation(true);
            aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {

                @Override
                public void onMyLocationChange(Location location) {
                    // Only logs the error code that the map puts in the location extras; the map's
                    // own location never feeds LocationDataManager.
                    Log.e("报错", location.getExtras().getInt("errorCode") + "");
                }
            });
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);// 触发定位并显示当前位置
        }
        // Runs on every call, including repeated ones after the first setup.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        loadNearbyStations(false);
    }


    /**
     * Replaces the marquee contents with 100 generated lines, each a grey part with a masked
     * number and an amount followed by a red saved amount, and starts the marquee with them.
     */
    public void initScrollMessages() {
        scrollTexts.clear();
        scrollIds.clear();
        for (int i = 0; i < 100; i++) {
            // A line joins a random prefix, "****", four random digits and a price from 150.00 to
            // 200.99, then a saved amount from 12.00 to 25.99 that is appended in red.
            SpannableString messageSS = new SpannableString("车主 " + phonePrefixes.get(new Random().nextInt(phonePrefixes.size())) + "****" + randomDigits() + " 加油" + randomPrice(200, 150) + "元,");
            SpannableString coinSS = new SpannableString("节省" + randomPrice(25, 12) + "元");
            messageSS.setSpan(new ForegroundColorSpan(Color.parseColor("#ff666666")),
                    0, messageSS.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            coinSS.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff3633")),
                    0, coinSS.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(messageSS).append(coinSS);
            scrollTexts.add(spannableStringBuilder);
            // Index-based ids kept alongside the texts, one per line.
            scrollIds.add(i + "ddddddddddddd");
        }
        tvScrollBefore.startWithList(scrollTexts);
    }

    // 倒计时
    public void startCountDown() {
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
        // The count of ticks is fixed when the timer starts; updateFreeCountDown restarts it when
        // a FreeCountDownEvent arrives.
        countDownDisposable = Flowable.intervalRange(0, UserInfoManager.getInstance().getUserInfo().getNextDayCountDown() / 1000, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long tick) {
                        // The tick number is ignored and the remaining time is read from the user
                        // info again, so the display shows whatever value UserInfoManager holds at
                        // each tick.
                        return UserInfoManager.getInstance().getUserInfo().getNextDayCountDown() / 1000;
                    }
                })
                .doOnError(e -> Log.e("报错", e.getMessage()))
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long secondsLeft) {
                        if (tvBarHour != null) {
                            // formatCountDown's result must hold at least three colon-separated
                            // parts, read as hours, minutes and seconds.
                            String[] timeParts = TimeUtils.formatCountDown(secondsLeft).split(":");
                            tvBarHour.setText(timeParts[0]);
                            tvBarMinute.setText(timeParts[1]);
                            tvBarSecond.setText(timeParts[2]);
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                    }
                })
                .subscribe();
    }

    // 重置选中样式
    public void resetMarker() {
        if (selectedMarker != null) {
            int position = Integer.parseInt(selectedMarker.getSnippet());
            OilFragment currentFragment = (OilFragment) fragments.get(position);
            selectedMarker.setZIndex(position);
            selectedMarker.setIcon(createUnselectedMarkerIcon(currentFragment.getData()));
            Animation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                }
            });
            animation.setDuration(0);
            animation.setFillMode(1);
            selectedMarker.setAnimation(animation);
        }
    }

    /**
     * Pauses the map and stops the marquee from flipping while the screen is hidden; onResume
     * undoes both.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        tvScrollBefore.stopFlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        tvScrollBefore.startFlipping();
    }

    /**
     * The map's state is saved into the same bundle that onCreate later hands back to
     * mapView.onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Releases the map and the location client, stops the countdown, and unregisters from EventBus
     * to match the register call in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        locationClient.onDestroy();
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_floating, R.id.tv_open_location, R.id.iv_reset_mine_location, R.id.tv_search, R.id.tv_oil_type, R.id.tv_before_order, R.id.ln_oil_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_floating:
                // The tag exists only after loadFloatingImage has had a non-empty reply, so taps
                // made before that do nothing.
                if (ivFloating.getTag(R.id.view_tag) != null) {
                    String action = (String) ivFloating.getTag(R.id.view_tag);
                    ActionLauncher.launch(getContext(), action);
                }
                break;
            case R.id.iv_reset_mine_location:
                if (aMap != null) {
                    // Recentres on the map's own location fix; the selected location changes only
                    // when its city code differs from the current one, and then the search text
                    // and the stations are refreshed. Inside the same city only the camera moves.
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMap.getMyLocation().getLatitude(),
                            aMap.getMyLocation().getLongitude())));
                    if (!LocationDataManager.getInstance().getCurrentLocation().getCityCode().equalsIgnoreCase(LocationDataManager.getInstance().getSelectedLocation().getCityCode())) {
                        LocationDataManager.getInstance().setSelectedLocation(LocationDataManager.getInstance().getCurrentLocation().getLat(), LocationDataManager.getInstance().getCurrentLocation().getLon(), LocationDataManager.getInstance().getCurrentLocation().getCity(),
                                LocationDataManager.getInstance().getCurrentLocation().getCityCode(), LocationDataManager.getInstance().getCurrentLocation().getPoiName(), LocationDataManager.getInstance().getCurrentLocation().getAdCode());
                        tvSearch.setText(LocationDataManager.getInstance().getSelectedLocation().getPoiName());
                        loadNearbyStations(false);
                    }
                }
                break;
            case R.id.tv_search:
                // Address search opens only once a device location is known.
                if (LocationDataManager.getInstance().getCurrentLocation() != null) {
                    AddressSearchActivity.start(getContext(), false);
                }
                break;
            case R.id.tv_before_order:
                // The button shows only after a reply that held order info, which is also when
                // previousOrder is set; the URL takes the station id, then longitude, then
                // latitude.
                tvBeforeOrder.setVisibility(View.GONE);
                String url = String.format(ConfigDefaults.UrlDefaults.GAS_STATION_URL, previousOrder.getGasId(), LocationDataManager.getInstance().getCurrentLocation().getLon(), LocationDataManager.getInstance().getCurrentLocation().getLat());
                ActionLauncher.launch(getContext(), url);
                break;
            // Tapping the open panel's area closes it and resets the header to the collapsed
            // colour and arrow.
            case R.id.ln_oil_type:
                lnOilType.setVisibility(View.GONE);
                tvOilType.setTextColor(Color.parseColor("#333333"));
                ivOilType.setImageResource(R.mipmap.icon_down);
                break;
            case R.id.tv_oil_type:
                if (LocationDataManager.getInstance().getCurrentLocation() != null) {
                    // Toggles the picker: opening refreshes the adapter and shows the header in
                    // orange with an up arrow, and closing restores grey and a down arrow.
                    if (lnOilType.getVisibility() == View.GONE) {
                        lnOilType.setVisibility(View.VISIBLE);
                        oilAdapter.notifyDataSetChanged();
                        tvOilType.setTextColor(Color.parseColor("#FC6D40"));
                        ivOilType.setImageResource(R.mipmap.icon_up);
                    } else {
                        lnOilType.setVisibility(View.GONE);
                        tvOilType.setTextColor(Color.parseColor("#333333"));
                        ivOilType.setImageResource(R.mipmap.icon_down);
                    }
                }
                break;
            case R.id.tv_open_location:
                // Location starts only when every requested permission is granted and location
                // services are on; with services off the settings screen opens, a partial grant
                // does nothing, and a denial goes to handlePermissionDenied.
                XXPermissions.with(getContext())
                        .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                if (all) {
                                    if (LocationUtils.isLocationServiceEnabled(getContext())) {
                                        locationClient.startLocation();
                                    } else {
                                        LocationUtils.openLocationSettings(getContext());
                                    }
                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                LocationUtils.handlePermissionDenied(getContext());
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Shows the no-stations-for-this-oil-type message as a long toast in the middle of the screen.
     */
    public void showNoOilTip() {
        Toast toast = Toast.makeText(getContext(),
                "当前城市没有该油号", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Renders a marker bitmap from view_map_mark with grey price text and the unselected
     * background and arrow. Status 0 hides the badge, 1 shows the nearby icon, 2 shows the
     * low-price icon, and any other value keeps the layout's default badge.
     */
    public BitmapDescriptor createUnselectedMarkerIcon(OilInfo data) {
        final View markerView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_map_mark, mapView, false);
        TextView tvMoney = markerView.findViewById(R.id.tv_money);
        tvMoney.setTextColor(Color.parseColor("#333333"));
        ImageView ivArr = markerView.findViewById(R.id.iv_arr);
        ivArr.setImageResource(R.mipmap.icon_map_down_unselect);
        markerView.findViewById(R.id.ln_mark_bg).setBackgroundResource(R.drawable.icon_map_mark_unselect);
        //设置ImageView
        ImageView ivStatus = markerView.findViewById(R.id.iv_status);
        if (data != null) {
            tvMoney.setText("¥" + data.getPrice());
            switch (data.getStatus()) {
                case 0:
                    ivStatus.setVisibility(View.GONE);
                    break;
                case 1:
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.mipmap.icon_near);
                    break;
                case 2:
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.mipmap.icon_low_price);
                    break;
                default:
                    break;
            }
        }

        return BitmapDescriptorFactory.fromView(markerView);
    }

    /**
     * Same layout and status badges as the unselected icon, but with white price text and the
     * selected background and arrow.
     */
    public BitmapDescriptor createSelectedMarkerIcon(OilInfo data) {
        final View markerView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_map_mark, mapView, false);
        markerView.findViewById(R.id.ln_mark_bg).setBackgroundResource(R.drawable.icon_map_mark_select);
        TextView tvMoney = markerView.findViewById(R.id.tv_money);
        tvMoney.setTextColor(Color.parseColor("#FFFFFF"));
        ImageView ivArr = markerView.findViewById(R.id.iv_arr);
        ivArr.setImageResource(R.mipmap.icon_map_down_select);
        //设置ImageView
        ImageView ivStatus = markerView.findViewById(R.id.iv_status);
        if (data != null) {
            tvMoney.setText("¥" + data.getPrice());
            switch (data.getStatus()) {
                case 0:
                    ivStatus.setVisibility(View.GONE);
                    break;
                case 1:
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.mipmap.icon_near);
                    break;
                case 2:
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.mipmap.icon_low_price);
                    break;
                default:
                    break;
            }
        }
        return BitmapDescriptorFactory.fromView(markerView);
    }

    /**
     * Measures the view with no size limits, lays it out at its measured size and returns its
     * drawing cache; clearing the cache first makes sure the returned bitmap reflects the current
     * content.
     */
    public static Bitmap viewToBitmap(View view) {
        view.destroyDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();
        view.layout(0, 0, viewWidth, viewHeight);
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache(true);
    }


    /**
     * Adds one station marker whose snippet is its page index, which the click and highlight
     * handlers parse back; index 0 gets the selected icon and z-index 100 and becomes
     * selectedMarker, the others get -1.
     */
    public void addMarker(OilInfo oilInfo, int position) {
        // 根据经纬度构建 MarkerOptions
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.zIndex(position == 0 ? 100 : -1);
        markerOptions.position(new LatLng(oilInfo.getLat(), oilInfo.getLng()));
        markerOptions.snippet("" + position);
        markerOptions.draggable(true);
        markerOptions.icon(position == 0 ? createSelectedMarkerIcon(oilInfo) : createUnselectedMarkerIcon(oilInfo));
        // Called in page order right after markers.clear(), so a marker's place in the list
        // matches its snippet.
        markers.add(aMap.addMarker(markerOptions));
        if (position == 0) {
            selectedMarker = markers.get(0);
        }
    }

    /**
     * Puts a pin on the selected location; the empty snippet is what makes the marker-click
     * listener ignore it.
     */
    public void addSearchMarker() {
        // 根据经纬度构建 MarkerOptions
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng( LocationDataManager.getInstance().getSelectedLocation().getLat(), LocationDataManager.getInstance().getSelectedLocation().getLon()));
        markerOptions.snippet("");
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_search_location)));
        aMap.addMarker(markerOptions);
    }

    /**
     * Queries stations for the selected location and oil type, then rebuilds the pages, markers
     * and camera from the reply. backLoad is true only for the single retry after the chosen oil
     * type had no stations, and that retry ends with the no-oil tip.
     */
    public void loadNearbyStations(boolean backLoad) {
        CommentGraphQLNetController.getInstance().requestTuanyouHomeList( LocationDataManager.getInstance().getSelectedLocation().getLat(), LocationDataManager.getInstance().getSelectedLocation().getLon(), LocationDataManager.getInstance().getSelectedLocation().getAdCode(),
                oilAdapter.getSelectedOilType().replace("#", ""), new CommentGraphQLNetController.ResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                // A reply with no "data" object changes nothing on screen.
                JSONObject dataObject = data.optJSONObject("data");
                if (dataObject != null) {
                    JSONObject homeList = dataObject.optJSONObject("tuanyouHomeList");
                    // With no station list, the map recentres on the selected location, a
                    // no-stations toast is shown, and the search marker is skipped.
                    if (homeList == null) {
                        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(LocationDataManager.getInstance().getSelectedLocation().getLat(), LocationDataManager.getInstance().getSelectedLocation().getLon())));
                        ToastUtils.show("附近暂无油站");
                        return;
                    }
                    JSONArray gasInfos = homeList.optJSONArray("tuanyouGasInfos");
                    JSONObject tuanyouOrderInfo = homeList.optJSONObject("tuanyouOrderInfo");
                    JSONObject closestGasInfo = homeList.optJSONObject("closestGasInfo");
                    String refuelPrice = homeList.optString("refuelPrice");
                    if (tuanyouOrderInfo != null) {
                        previousOrder = new Gson().fromJson(tuanyouOrderInfo.toString(), OilInfo.class);
                        tvBeforeOrder.setText("上次加油：" + previousOrder.getPoiAddress());
                        tvBeforeOrder.setVisibility(View.VISIBLE);
                    } else {
                        tvBeforeOrder.setVisibility(View.GONE);
                    }
                    OilInfo closestInfo = null;
                    if (closestGasInfo != null) {
                        closestInfo = new Gson().fromJson(closestGasInfo.toString(), OilInfo.class);
                    }
                    if (gasInfos != null) {
                        // A non-empty list replaces every page, marker and map overlay from the
                        // previous load.
                        List<OilInfo> infos = new Gson().fromJson(gasInfos.toString(), new TypeToken<List<OilInfo>>() {
                        }.getType());
                        if (infos.size() > 0) {
                            fragments.clear();
                            markers.clear();
                            aMap.clear();
                            List<LatLng> latLngList = new ArrayList<>();
                            // The closest station is put first with status 1, so it gets the
                            // nearby badge, becomes page 0 and starts as the selected marker.
                            if (closestInfo != null) {
                                closestInfo.setStatus(1);
                                infos.add(0, closestInfo);
                            }
                            String lowPrice = "";
                            // 第一个普通油站的价格作为最低价，同价的都标记为低价
                            for (int i = 0; i < infos.size(); i++) {
                                if (infos.get(i).getStatus() == 0 && infos.get(i).getPrice() != null) {
                                    if (TextUtils.isEmpty(lowPrice)) {
                                        lowPrice = infos.get(i).getPrice();
                                        infos.get(i).setStatus(2);
                                    } else {
                                        if (lowPrice.equalsIgnoreCase(infos.get(i).getPrice())) {
                                            infos.get(i).setStatus(2);
                                        }
                                    }
                                }
                                // Every station gets the same refuelPrice; optString gives an
                                // empty string when the field is missing.
                                infos.get(i).setRefuelPrice("" + refuelPrice);
                                fragments.add(OilFragment.newInstance(infos.get(i)));
                                // Passing the loop index keeps the page order, the marker list and
                                // the snippets aligned.
                                addMarker(infos.get(i), i);
                            }
                            vpItem.setAdapter(new FragmentMainPagerAdapter(getSupportFragmentManager(), fragments));
                            // Only the first station is used for the framing, so the view fits a
                            // square around the selected location reaching that station's
                            // distance.
                            latLngList.add(new LatLng(infos.get(0).getLat(), infos.get(0).getLng()));
                            moveCameraToBounds(latLngList);
                            // After framing, the camera moves its centre back to the selected
                            // location and keeps the zoom chosen by the framing.
                            aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(LocationDataManager.getInstance().getSelectedLocation().getLat(), LocationDataManager.getInstance().getSelectedLocation().getLon())));
                            if (backLoad) {
                                showNoOilTip();
                            }
                        } else {
                            // 没有该油号的油站时，改选第一个油号重新加载
                            if (!backLoad) {
                                oilAdapter.setSelectedPosition(0);
                                tvOilType.setText(oilAdapter.getSelectedOilType());
                                loadNearbyStations(true);
                            }
                        }
                    } else {
                        // A reply without a station array clears the pages, markers and overlays
                        // and shows the no-oil tip.
                        fragments.clear();
                        markers.clear();
                        aMap.clear();
                        vpItem.setAdapter(new FragmentMainPagerAdapter(getSupportFragmentManager(), fragments));
                        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(LocationDataManager.getInstance().getSelectedLocation().getLat(), LocationDataManager.getInstance().getSelectedLocation().getLon())));
                        showNoOilTip();
                    }
                    // The search pin is added only when both the latitude and the longitude differ
                    // between the device location and the selected one; it comes after
                    // aMap.clear() in this callback, so the clear does not remove it.
                    if (!Objects.equals(LocationDataManager.getInstance().getCurrentLocation().getLat(), LocationDataManager.getInstance().getSelectedLocation().getLat())
                            && !Objects.equals(LocationDataManager.getInstance().getCurrentLocation().getLon(), LocationDataManager.getInstance().getSelectedLocation().getLon())) {
                        addSearchMarker();
                    }
                }
            }

            // On failure the map recentres on the selected location and the no-oil tip is shown;
            // previous pages and markers stay.
            @Override
            public void onFailed(String errorMessage) {
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(LocationDataManager.getInstance().getSelectedLocation().getLat(), LocationDataManager.getInstance().getSelectedLocation().getLon())));
                showNoOilTip();
            }
        });
    }

    /**
     * Fits the camera to a square around the selected location whose corner lies at the distance
     * to the first station in the list. With 2000 m that is r = 2 km, and the corners lie 2 km
     * away to the north-east and south-west, with 200 px of padding.
     */
    public void moveCameraToBounds(List<LatLng> latLngList) {
        LatLng centerLng = new LatLng(LocationDataManager.getInstance().getSelectedLocation().getLat(), LocationDataManager.getInstance().getSelectedLocation().getLon());
        LatLonPoint centerPt = new LatLonPoint(centerLng.latitude, centerLng.longitude);

        // 中心点到第一个油站的距离，单位公里
        double newR = LocationUtils.calculateDistance(centerPt, new LatLonPoint(latLngList.get(0).latitude, latLngList.get(0).longitude)) / 1000d;

        LatLng northEast = computeOffsetLatLng( newR, centerLng, 45);
        LatLng southWest = computeOffsetLatLng( newR, centerLng, 225);
        LatLngBounds bounds = new LatLngBounds(southWest, northEast);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
    }

    // 由中心点、距离(公里)和角度求偏移后的经纬度
    public static LatLng computeOffsetLatLng(double r, LatLng cLatLng, double angle) {
        //r为半径，angle为角度,θ为弧度
        double θ = Math.PI * angle / 180;
        double x = cLatLng.latitude + (r * Math.cos(θ)) / 111.00;
        double y = cLatLng.longitude + (r * Math.sin(θ)) / ((111.00 * Math.cos(Math.PI * cLatLng.latitude / 180)));
        return new LatLng(x, y);
    }

    /**
     * Redraws the reward banner on the main thread whenever a countdown event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountDownEvent(FreeCountDownEvent event) {
        updateFreeCountDown();
    }

    /**
     * Falls back to the device location when nothing is selected, then reruns initView in both
     * branches so the map and the stations follow the new address before the search text is
     * updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressChangedEvent(AddressChangedEvent event) {
        if (LocationDataManager.getInstance().getSelectedLocation() == null) {
            LocationDataManager.getInstance().applySelectedLocation(LocationDataManager.getInstance().getCurrentLocation());
            initView();
        } else {
            initView();
        }
        tvSearch.setText(LocationDataManager.getInstance().getSelectedLocation().getPoiName());
    }

}
