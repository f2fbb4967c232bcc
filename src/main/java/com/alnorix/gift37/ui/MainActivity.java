/*
 * Hosts four bottom tabs (home, classify, shop cart, mine) in a view pager and keeps the logged-in
 * user's saved data up to date. init reads the user, schedules an update check after the first
 * layout, registers a broadcast receiver and builds the tabs. Each resume binds the push account
 * and then refreshes the user info. A refresh fetches the user info, saves it when forced or
 * changed, may schedule a delayed status check, then fetches the delivery address and merges it
 * in. Tab clicks and that status check both pass through UserStatusCheckAspect's around advice,
 * using static join point data prepared when the class loads.
 */
package com.alnorix.gift37.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;

import butterknife.BindView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.module.common.bean.UserInfo;
import com.module.common.manager.BaseDataManager;
import com.module.common.net.base.exception.BussinessError;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.storage.SPHelper;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.LogUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StatusBarUtil;
import com.module.common.util.ToastUtils;
import com.module.common.widget.ImageTextView;
import com.module.common.widget.NoScrollViewPager;
import com.alnorix.gift37.R;
import com.alnorix.gift37.aspect.UserStatusCheck;
import com.alnorix.gift37.aspect.UserStatusCheckAspect;
import com.alnorix.gift37.bean.DeliveryAddressBean;
import com.alnorix.gift37.bean.GetUserInfoBean;
import com.alnorix.gift37.event.RequestUpdateUserInfoEvent;
import com.alnorix.gift37.manager.AppManager;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.adapter.MainAdapter;
import com.alnorix.gift37.ui.classify.ClassifyFragment;
import com.alnorix.gift37.ui.home.HomeFragment;
import com.alnorix.gift37.ui.mine.MineFragment;
import com.alnorix.gift37.ui.shopcart.ShopCartFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 * 使用ViewPager布局
 * <p>
 */
public class MainActivity extends BaseActivity {

    /**
     * Static description of a checkUserStatus execution; initJoinPoints sets it once at class
     * load, and every call reuses it.
     */
    private static JoinPoint.StaticPart checkUserStatusJoinPoint = null;
    /**
     * UserStatusCheck annotation of checkUserStatus, found by reflection on the first call and
     * then reused.
     */
    private static Annotation checkUserStatusAnnotation;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.viewpagertab)
    TabLayout viewpagertab;
    @BindView(R.id.btn_switch)
    Button btnSwitch;
    private MainAdapter adapter;
    /**
     * The three lists are parallel: index i in each describes the same tab, and the order must
     * match the MainPage constants because selectPage uses a constant as the pager position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<Integer> tabIconsList = new ArrayList<>();
    private List<Integer> tabTextsList = new ArrayList<>();

    private HomeFragment homeFragment;
    /**
     * True only during the 2000 ms after a first back press; a second press inside that window
     * leaves the screen.
     */
    private boolean isExit = false;

    /**
     * Set in init and read without a null check by refreshUserInfo and setAliPushAcccount, so init
     * must run before either.
     */
    private UserInfo mUserInfo;
    /**
     * Id of the user last given the delayed status check; refreshUserInfo schedules no new check
     * while it equals the current id, and it starts empty so the first check can run.
     */
    private String mUserChecked = "";

    static {
        // Runs at class load, so the static join point exists before any instance calls
        // checkUserStatus.
        initJoinPoints();
    }

    /**
     * Set by setStatus and reset to 0 in init.
     */
    private int status = 0;

    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", MainActivity.class);
        // Describes execution of the private, argument-less, void checkUserStatus of this class;
        // the aspect gets its signature from this.
        checkUserStatusJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkUserStatus",
                        "com.alnorix.gift37.ui.MainActivity", "", "", "", "void"), 195);
    }


    /**
     * Source retention: these constants only mark int parameters for readers and tools and are not
     * present at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MainPage {

        //首页
        int HOME = 0;
        //分类页
        int CLASSIFY = 1;
        //购物车页
        int SHOPCART = 2;
        //我的页面
        int MINE = 3;


    }

    /**
     * Keeps the value in the field and under the "status" key through SPHelper, then forces a
     * refresh so the user info is saved even if unchanged.
     */
    public void setStatus(int status) {
        this.status = status;
        SPHelper.set("status", status);
        refreshUserInfo(true);
    }

    @Override
    protected void setStatusBar() {

        // Before API 23 the call takes no middle argument; from API 23 on it passes 0 there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(MainActivity.this, null);
        } else {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;

    }


    @Override
    public void init() {
        // Read only here; BaseDataManager keeps this one object and copies each saved user into it,
        // so isLoggedIn and getId follow a logout and the next login.
        mUserInfo = BaseDataManager.getInstance().readUserInfo(mActivity);
        status = 0;
        btnSwitch.setVisibility(View.GONE);
        // Waits for the pager's first layout pass; the listener removes itself first so the update
        // check runs once rather than on every later layout.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                AppManager.getInstance().checkUpdate(MainActivity.this, false);
            }
        });

// 初始化时注册Receiver
        IntentFilter msgReceiverFilter = new IntentFilter();
        msgReceiverFilter.addAction("sobot_unreadCountBrocast");
        registerReceiver(new SobotMsgReceiver(), msgReceiverFilter);
        initTabView();
    }

    /**
     * Receives the broadcast registered in init and only logs its content.
     */
    public class SobotMsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int noReadCount = intent.getIntExtra("noReadCount", 0);
            String content = intent.getStringExtra("content");
            LogUtils.d("新消息内容:" + content);
        }
    }

    /**
     * 检测用户状态
     * 由UserStatusCheckAspect的环绕通知处理，方法体本身为空
     */
    @UserStatusCheck(status = 1)
    private void checkUserStatus() {
        try {
            // A fresh join point per call binds this activity to the shared static part.
            JoinPoint joinPoint = Factory.makeJP(checkUserStatusJoinPoint, this, this);
            UserStatusCheckAspect aspect = UserStatusCheckAspect.aspectOf();
            // The array order (activity, join point) must match what CheckUserStatusClosure.run
            // reads from its state.
            ProceedingJoinPoint closure = new CheckUserStatusClosure(new Object[]{this, joinPoint})
                    .linkClosureAndJoinPoint(69648);
            Annotation annotation = checkUserStatusAnnotation;
            // Only the first call pays for the reflective lookup; later calls use the stored
            // annotation.
            if (annotation == null) {
                annotation = MainActivity.class.getDeclaredMethod("checkUserStatus")
                        .getAnnotation(UserStatusCheck.class);
                checkUserStatusAnnotation = annotation;
            }
            aspect.aroundJoinPoint(closure, (UserStatusCheck) annotation);
        } catch (Throwable th) {
            // rethrow passes any Throwable on unchanged, checked ones included, without wrapping
            // it.
            throw rethrow(th);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both steps return early when no user is logged in.
        setAliPushAcccount();
        // 获取最新用户信息
        refreshUserInfo(false);
    }

    /**
     * Tabs without a custom view are skipped; the selected one scales from half to full size in
     * both axes over 100 ms.
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view == null) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1);
        animatorSet.setDuration(100);
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.start();
    }

    /**
     * Tab clicks go through MainTabClickListener so that page switches pass the user status check.
     */
    private View.OnClickListener mTabOnClickListener = new MainTabClickListener(this);

    private void initTabView() {
        // Kept in a field because onPageSelected and getStatusView call into the home page
        // directly.
        fragmentList.add(homeFragment = new HomeFragment());
        tabIconsList.add(R.drawable.tab_home_selector);
        tabTextsList.add(R.string.home_page);
        fragmentList.add(new ClassifyFragment());
        tabIconsList.add(R.drawable.tab_classify_selector);
        tabTextsList.add(R.string.classify);
        fragmentList.add(new ShopCartFragment());
        tabIconsList.add(R.drawable.tab_shopcart_selector);
        tabTextsList.add(R.string.shop_cart);
        fragmentList.add(new MineFragment());
        tabIconsList.add(R.drawable.tab_mine_selector);
        tabTextsList.add(R.string.mine);
        adapter = new MainAdapter(getSupportFragmentManager(), fragmentList);
        // With a limit equal to the page count (4), every page stays alive, so switching tabs does
        // not rebuild fragments.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Home calls onShow(true) and leaves the status bar mode as it is; mine sets dark
                // mode and the other two set light mode, and both call onShow(false) on home.
                if (fragmentList.get(position) instanceof HomeFragment) {
                    homeFragment.onShow(true);
                } else if (fragmentList.get(position) instanceof MineFragment) {
                    StatusBarUtil.setDarkMode(mActivity);
                    homeFragment.onShow(false);

                } else {
                    StatusBarUtil.setLightMode(mActivity);
                    homeFragment.onShow(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Builds the tabs from the pager's adapter, so it must follow setAdapter; the loop below
        // then gives each tab its custom view.
        viewpagertab.setupWithViewPager(viewPager);
        for (int i = 0; i < fragmentList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.custom_tab_item, null, false);
            ImageTextView imageTextView = view.findViewById(R.id.tab_item_view);
            // Text color comes from a selector, so it follows the tab's selected state.
            imageTextView.getText().setTextColor(getResources().getColorStateList(R.color.tab_text_color_selector));
            imageTextView.getText().setText(getResources().getString(tabTextsList.get(i)));
            imageTextView.getImage().setImageResource(tabIconsList.get(i));
            viewpagertab.getTabAt(i).setCustomView(view);
            // The view id is the tab index; MainTabClickListener reads it back as the page position.
            view.setId(i);
            // Clicks on the custom view go to the shared listener, which checks user status before
            // switching pages.
            view.setOnClickListener(mTabOnClickListener);
        }
        // Selection only triggers the scale animation; page switching is done by the click
        // listener and selectPage.
        viewpagertab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Selects the tab before moving the pager; getTabAt returns null for an index with no tab, and
     * then only the pager is moved.
     */
    public void selectPage(@MainPage int page) {
        TabLayout.Tab tab = viewpagertab.getTabAt(page);
        if (tab != null) {
            tab.select();
        }
        viewPager.setCurrentItem(page);
    }

    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    /**
     * refreshUserInfo schedules the delayed status check only when this "fromStart" extra is true.
     */
    public static void start(Context context, boolean bundle) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("fromStart", bundle);
        context.startActivity(intent);
    }

    /**
     * "toPage" is read only in onNewIntent, so it takes effect when the intent reaches an instance
     * that already exists.
     */
    public static void start(Context context, @MainPage int page) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("toPage", page);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A logout (AppManager.quit) reaches the running screen here: bind the next user at resume.
        bindSuccess = false;
        // -1 marks an intent without a page. Without setIntent, getIntent still returns the first
        // intent, so the "fromStart" check in refreshUserInfo keeps seeing the launch intent's
        // value.
        @MainPage int page = intent.getIntExtra("toPage", -1);
        if (page != -1) {
            selectPage(page);
        }
    }

    /**
     * Returns the home page's view with id lianlian_iv, or null before the home fragment has
     * created its view.
     */
    public View getStatusView() {

        if (homeFragment != null && homeFragment.getView() != null) {
            return homeFragment.getView().findViewById(R.id.lianlian_iv);
        }
        return null;
    }


    /**
     * Does nothing when no user is logged in. Otherwise fetches user info,
     * saves it, may schedule the status check, then fetches the delivery address and merges it
     * into the saved user info.
     */
    public void refreshUserInfo(final boolean forceUpdate) {
        UserInfo userInfo = mUserInfo;
        // Returns early with no request and no status check when the user is not logged in.
        if (!userInfo.isLoggedIn()) {
            return;
        }
        RetrofitUtils.getApiService()
                .getUserInfo()
                .flatMap(new Function<GetUserInfoBean, ObservableSource<DeliveryAddressBean>>() {
                    @Override
                    public ObservableSource<DeliveryAddressBean> apply(GetUserInfoBean userInfoBean) throws Exception {
                        // On failure the chain ends with a BussinessError carrying the server code
                        // and message, so no address request is made.
                        if (userInfoBean.isSucceed()) {
                            UserInfo newUserInfo = userInfoBean.getData();
                                status = 0;
                                switch (status) {
                                    //未注册 0
                                    case 0:
                                        break;
                                    //未认证 1
                                    case 1:
                                        newUserInfo.setIsAuthentication(0);
                                        newUserInfo.setIsPassAuthentication(0);
                                        newUserInfo.setRole(UserInfo.Role.NORMAL);
                                        break;
                                    //已认证审核中 2
                                    case 2:
                                        newUserInfo.setIsAuthentication(1);
                                        newUserInfo.setIsPassAuthentication(0);
                                        newUserInfo.setRole(UserInfo.Role.NORMAL);

                                        break;
                                    //已认证审核失败 3
                                    case 3:
                                        newUserInfo.setIsAuthentication(1);
                                        newUserInfo.setIsPassAuthentication(2);
                                        newUserInfo.setRole(UserInfo.Role.NORMAL);
                                        break;
                                    //已认证审核成功未购卡(非会员) 4
                                    case 4:
                                        newUserInfo.setIsAuthentication(1);
                                        newUserInfo.setIsPassAuthentication(1);
                                        newUserInfo.setRole(UserInfo.Role.NORMAL);
                                        break;
                                    //购卡，标准会员 5
                                    case 5:
                                        newUserInfo.setIsAuthentication(1);
                                        newUserInfo.setIsPassAuthentication(1);
                                        newUserInfo.setRole(UserInfo.Role.MEMBER_STANDARD);
                                        newUserInfo.setRoleName("假标准会员");
                                        break;
                                    //钻石会员 6
                                    case 6:
                                        newUserInfo.setIsAuthentication(1);
                                        newUserInfo.setIsPassAuthentication(1);
                                        newUserInfo.setRole(UserInfo.Role.MEMBER_DIAMOND);
                                        newUserInfo.setRoleName("假钻石会员");
                                        break;
                                }
                            // The new info is saved only when it is non-null and either
                            // forceUpdate is set or it differs from the stored copy by
                            // UserInfo.equals.
                            UserInfo oldUserInfo = BaseDataManager.getInstance().readUserInfo(mActivity);
                            if (newUserInfo != null && (forceUpdate ||
                                    !newUserInfo.equals(oldUserInfo))) {
                                BaseDataManager.getInstance().saveUserInfo(mActivity, newUserInfo);
                            }

                            // Schedules the check only when the current user's id differs from the
                            // last checked one and the launch intent carried fromStart=true.
                            if (!mUserChecked.equals(mUserInfo.getId())
                                    && getIntent().getBooleanExtra("fromStart", false)) {
                                // Posted on the pager so it runs on the main thread 1000 ms later;
                                // the isDestroyed guard skips it if the screen has gone.
                                // mUserChecked is updated only when it runs, so two refreshes
                                // within that second can both schedule it.
                                viewPager.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isDestroyed()) {
                                            mUserChecked = mUserInfo.getId();
                                            checkUserStatus();
                                        }
                                    }
                                }, 1000);
                            }

                            // The address request starts only after user info has succeeded and
                            // been stored.
                            return RetrofitUtils.getApiService()
                                    .getDeliveryAddress();
                        } else {
                            return Observable.error(
                                    new BussinessError(userInfoBean.getCode(), userInfoBean.getMsg()));
                        }
                    }
                })
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<DeliveryAddressBean>() {
                    @Override
                    public void onSuccess(DeliveryAddressBean deliveryAddressBean) {
                        // Re-reads the stored info, not mUserInfo, so the address is merged into
                        // what the flatMap step just saved and is then saved again.
                        UserInfo info = BaseDataManager.getInstance().readUserInfo(mActivity);
                        info.setDeliveryAddress(deliveryAddressBean.getData());
                        BaseDataManager.getInstance().saveUserInfo(mActivity, info);
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Every error is answered with true.
                        return true;
                    }
                });
    }

    /**
     * Set by the push bind callbacks: true after success, false after failure, so each resume
     * retries until a bind succeeds.
     */
    boolean bindSuccess = false;

    /**
     * 绑定用户到阿里云推送账户
     */
    private void setAliPushAcccount() {
        // Binds only when no bind has succeeded yet and a user is logged in; a resume before the
        // callback arrives starts a second bind.
        if (!bindSuccess && mUserInfo.isLoggedIn()) {
            PushServiceFactory.getCloudPushService().bindAccount(mUserInfo.getId(), new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    bindSuccess = true;
                }

                @Override
                public void onFailed(String s, String s1) {
                    bindSuccess = false;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (!isExit) {
            isExit = true;
            ToastUtils.showShort("再按一次返回桌面");
            // Posted on the pager, so the flag is cleared on the main thread 2000 ms after the
            // first press.
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            // Sends the whole task to the background without finishing the activity.
            moveTaskToBack(true);
        }
    }

    /**
     * ---------------------
     * EventBus
     */

    @Override
    protected boolean shouldBindEvent() {
        // True opts this screen into EventBus so requestUpdateUserInfo receives
        // RequestUpdateUserInfoEvent on the main thread.
        return true;
    }

    /**
     * =---------==========
     * 更新用户事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestUpdateUserInfo(RequestUpdateUserInfoEvent event) {
        //请求更新用户信息
        refreshUserInfo(true);

    }

    /**
     * Empty body run by CheckUserStatusClosure when the aspect proceeds, so proceeding has no
     * effect of its own.
     */
    static final void checkUserStatusBody(MainActivity mainActivity, JoinPoint joinPoint) {

    }

    /**
     * The unchecked cast lets any Throwable leave without a throws clause; it never returns, and
     * callers write "throw rethrow(th)" so the compiler sees the method end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
