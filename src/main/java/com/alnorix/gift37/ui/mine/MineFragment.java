/*
 * Shows the logged-in user's profile header, order status badges and shortcut entries, and styles
 * the header by membership role. init sets margins, a scroll listener that fades the header in,
 * and pull-to-refresh for order counts, then fills the profile through userInfoUpdate. That same
 * method also runs on the main thread for each posted UserInfoUpdateEvent. mUserInfo is replaced
 * there and read by the scroll listener, onResume and the copy action. Each click goes through
 * onViewClicked, which wraps it in an AspectJ join point and hands it to UserStatusCheckAspect. If
 * the aspect proceeds, OnViewClickedClosure calls onViewClickedBody, which dispatches on the view
 * id.
 */
package com.alnorix.gift37.ui.mine;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.module.common.arounter.ARouterUtils;
import com.module.common.bean.UserInfo;
import com.module.common.common.Consts;
import com.module.common.event.UserInfoUpdateEvent;
import com.module.common.manager.BaseDataManager;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.storage.SPHelper;
import com.module.common.ui.base.BaseFragment;
import com.module.common.util.BitmapUtils;
import com.module.common.util.CopyUtils;
import com.module.common.util.DeviceUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.ImageTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alnorix.gift37.R;
import com.alnorix.gift37.aspect.UserStatusCheck;
import com.alnorix.gift37.aspect.UserStatusCheckAspect;
import com.alnorix.gift37.bean.GetOrderStatusCount;
import com.alnorix.gift37.manager.AppManager;
import com.alnorix.gift37.manager.UiManager;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.mine.order.AllOrdersActivity;
import com.alnorix.gift37.ui.mine.plan.inapp.PlanActivity;
import com.alnorix.gift37.ui.mine.setting.SettingActivity;
import com.alnorix.gift37.ui.mine.wallet.WalletActivity;
import com.alnorix.gift37.ui.viph5.VipH5Activity;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：我的-主界面
 */

public class MineFragment extends BaseFragment {
    /**
     * Caches the UserStatusCheck annotation of onViewClicked; it is filled by reflection on the
     * first click and reused afterwards.
     */
    private static Annotation onViewClickedAnnotation;
    /**
     * Static description of the onViewClicked execution; it is built once and shared by every
     * click's join point.
     */
    private static JoinPoint.StaticPart onViewClickedStaticPart;
    @BindView(R.id.user_image)
    RoundedImageView userImage;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.upgrade_image)
    ImageView upgradeImage;
    @BindView(R.id.user_name_layout)
    RelativeLayout userNameLayout;
    @BindView(R.id.user_tag_tv)
    TextView userTagTv;
    @BindView(R.id.to_pay_view)
    ImageTextView toPayView;
    @BindView(R.id.to_check_view)
    ImageTextView toCheckView;
    @BindView(R.id.to_dispatch_view)
    ImageTextView toDispatchView;
    @BindView(R.id.to_consignee_view)
    ImageTextView toConsigneeView;
    @BindView(R.id.refund_view)
    ImageTextView refundView;
    @BindView(R.id.crlyt)
    CustomRefreshLayout crlyt;
    @BindView(R.id.functions_divide)
    View functionsDivide;
    @BindView(R.id.order_divide)
    View orderDivide;
    @BindView(R.id.mine_layout)
    LinearLayout mineLayout;
    @BindView(R.id.hot_selling_view)
    ImageTextView hotSellingView;
    @BindView(R.id.mine_status_bar)
    View mineStatusBar;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.my_wallet_view)
    ImageTextView myWalletView;
    @BindView(R.id.my_service_view)
    ImageTextView myServiceView;
    @BindView(R.id.setting_image)
    ImageView settingImage;
    @BindView(R.id.mine_scrollview)
    NestedScrollView mineScrollview;
    @BindView(R.id.username_tv)
    TextView usernameTv;
    @BindView(R.id.upgrade_item_layout)
    RelativeLayout upgradeItemLayout;
    @BindView(R.id.vip_image)
    ImageView vipImage;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.all_order_layout)
    LinearLayout allOrderLayout;
    @BindView(R.id.plan_view)
    ImageTextView planView;
    @BindView(R.id.top_image)
    ImageView topImage;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    private UserInfo mUserInfo;

    static {
        // Runs once at class load, so onViewClickedStaticPart is ready before any click can
        // arrive.
        initStaticParts();
    }

    //切面连接点所需的方法签名
    private static void initStaticParts() {
        Factory factory = new Factory("MineFragment.java", MineFragment.class);
        // The signature names onViewClicked with a single View parameter and a void return, which
        // matches the method that the reflection lookup in onViewClicked finds.
        onViewClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.alnorix.gift37.ui.mine.MineFragment",
                        "android.view.View", "view", "", "void"), 285);
    }

    @Override
    protected void init() {
        // Scales 10 units of a 375-wide design to the real screen width in integer math; for
        // example, a width of 1080 gives 10800 / 375 = 28.8, truncated to 28. Multiplying before
        // dividing keeps this precision.
        int dp10 = 10 * DeviceUtils.getScreenWidth() / 375;
        // mineLayout must sit inside a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout.LayoutParams mMineLayoutLayoutParams = (RelativeLayout.LayoutParams) mineLayout.getLayoutParams();
        mMineLayoutLayoutParams.setMarginStart(dp10);
        mMineLayoutLayoutParams.setMarginEnd(dp10);
        mineLayout.setLayoutParams(mMineLayoutLayoutParams);

        mineScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int maxDistance = DeviceUtils.dp2px(71.0f);
                // Clamps the offset to 0..maxDistance: overscroll below 0 becomes 0, and anything
                // past 71dp stops at maxDistance.
                int scrollYDiff = scrollY > 0 ? scrollY : 0;
                scrollY = scrollYDiff > maxDistance ? maxDistance : scrollYDiff;
                //标题栏的背景
                float eleavation = (float) scrollY / maxDistance;
                topLayout.setBackgroundColor(ColorUtils.setAlphaComponent(getResources().getColor(R.color.white), (int) (255 * eleavation)));
                userName.setTextColor(ColorUtils.setAlphaComponent(getResources().getColor(R.color.home_font_black), (int) (255 * eleavation)));
                // The black icon appears only once the fade is complete. Before that, the icon
                // matches the diamond or standard header, which means mUserInfo must already be
                // set when scrolling starts.
                settingImage.setImageResource((scrollY < maxDistance) ? (mUserInfo.getRole()==UserInfo.Role.MEMBER_DIAMOND?R.mipmap.diamond_setting:R.mipmap.setting) : R.mipmap.black_setting);
            }
        });
        // Only pull-to-refresh is active, and a refresh reloads the order counts only, not the
        // user info.
        crlyt.setEnableLoadMore(false);
        crlyt.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getOrderStatusCount();
            }
        });
        // Passing null works because the method never reads its event and always rereads the
        // stored user.
        userInfoUpdate(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdate(UserInfoUpdateEvent event) {
        // Replaces mUserInfo on every call, so later scrolls, resumes and copy clicks see the
        // latest stored user.
        mUserInfo = BaseDataManager.getInstance().readUserInfo(mActivity);
        //未登录时不刷新界面
        if (!mUserInfo.isLoggedIn())
            return;
        if (mUserInfo != null) {
            // Resets every color, background and icon to the standard look first. A user who drops
            // from diamond therefore loses the diamond styling; the diamond case then overrides
            // these values.
            BitmapUtils.displayNetworkImg(mActivity, mUserInfo.getHeadimgurl(), R.mipmap.pic_avatar, userImage);
            usernameTv.setTextColor(getResources().getColor(R.color.main_color));
            codeTv.setTextColor(getResources().getColor(R.color.main_color));
            userTagTv.setBackgroundResource(R.drawable.user_standard_tag_bg);
            tvCopy.setBackgroundResource(R.drawable.shape_mine_copy);
            tvCopy.setTextColor(getResources().getColor(R.color.main_color));
            settingImage.setImageResource(R.mipmap.setting);
            topImage.setImageResource(R.mipmap.mine_bg2);
            usernameTv.setText(mUserInfo.getNickname());
            userTagTv.setText(mUserInfo.getRoleName());
            codeTv.setText("邀请码：" + mUserInfo.getInviteCode());
            //是否显示会员/会员升级
            if (mUserInfo.getIsPassAuthentication() == 1) {
                // A role without a case keeps the standard styling and leaves the upgrade row's
                // visibility and listener as they were.
                switch (mUserInfo.getRole()) {
                    case NORMAL:
                        upgradeItemLayout.setVisibility(View.VISIBLE);
                        tvVip.setText("开通会员立享多重优惠");
                        upgradeImage.setImageResource(R.mipmap.openvip);
                        userTagTv.setVisibility(View.INVISIBLE);
                        // The listener is replaced on each update, so the row passes true for
                        // normal users and false for standard members.
                        upgradeItemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                VipH5Activity.start(mActivity, true);
                            }
                        });
                        break;
                    case MEMBER_STANDARD:
                        upgradeItemLayout.setVisibility(View.VISIBLE);
                        tvVip.setText("升级钻石会员立享多重优惠");
                        upgradeImage.setImageResource(R.mipmap.upgraded);
                        userTagTv.setVisibility(View.VISIBLE);
                        upgradeItemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                VipH5Activity.start(mActivity, false);
                            }
                        });
                        break;
                    case MEMBER_DIAMOND:
                        // Diamond users get one fixed text color for the name, the invite code and
                        // the copy button, plus the diamond header and settings icon; the upgrade
                        // row is hidden.
                        int diamondTextColor = Color.parseColor("#644629");
                        usernameTv.setTextColor(diamondTextColor);
                        codeTv.setTextColor(diamondTextColor);
                        tvCopy.setBackgroundResource(R.drawable.shape_mine_copy2);
                        tvCopy.setTextColor(diamondTextColor);
                        settingImage.setImageResource(R.mipmap.diamond_setting);
                        upgradeItemLayout.setVisibility(View.GONE);
                        topImage.setImageResource(R.mipmap.mine_bg);
                        userTagTv.setVisibility(View.VISIBLE);
                        userTagTv.setBackgroundResource(R.drawable.user_diamond_tag_bg);
                        break;
                }
            } else {
                // Users without passed authentication see neither the role tag nor the upgrade
                // row, whatever their role is.
                userTagTv.setVisibility(View.INVISIBLE);
                upgradeItemLayout.setVisibility(View.GONE);
            }
        }
    }

    //点击逻辑的实际执行体，由 UserStatusCheckAspect 校验用户状态后调用
    static final void onViewClickedBody(MineFragment fragment, View view, JoinPoint joinPoint) {
        // Each case handles one clicked view id; an id with no case does nothing.
        switch (view.getId()) {
            case R.id.setting_image: //设置
                SettingActivity.start(fragment.mActivity);
                break;
            case R.id.turntable_view: //大转盘
                ToastUtils.showShort("功能暂未开通，敬请期待");
                break;
            case R.id.score_mall_view://积分商城
                // The route opens only in TEST environment mode; in any other mode the tap shows
                // the not-yet-available toast.
                if (Consts.sEvnMode == Consts.ENV_MODE.TEST) {
                    ARouterUtils.navigation("/scoreMall/MainActivity");
                } else {
                    ToastUtils.showShort("功能暂未开通，敬请期待");
                }
                break;
            case R.id.my_service_view: //我的客服
                AppManager.getInstance().startSobotChat(fragment.mActivity, null);
                break;
            case R.id.to_pay_view://待付款
                AllOrdersActivity.start(fragment.mActivity, 1);
                break;
            case R.id.to_check_view: //待审核
                AllOrdersActivity.start(fragment.mActivity, 2);
                break;
            case R.id.to_dispatch_view://待发货
                AllOrdersActivity.start(fragment.mActivity, 3);
                break;
            case R.id.to_consignee_view://待收货
                AllOrdersActivity.start(fragment.mActivity, 4);
                break;
            case R.id.refund_view: //退款
                AllOrdersActivity.start(fragment.mActivity, 5);
                break;
            case R.id.hot_selling_view: //热卖
                // The id comes from shared preferences with a null default; when it is missing or
                // empty, the tap does nothing.
                String hotGoodsAdvertAllId = SPHelper.get("hot_goods_advert_all_id", null);
                if (!StringUtils.isEmpty(hotGoodsAdvertAllId)) {
                    UiManager.startGoodsMoreActivity(fragment.mActivity, hotGoodsAdvertAllId, fragment.getString(R.string.hot_selling));
                }
                break;
            case R.id.all_order_layout://全部订单
                AllOrdersActivity.start(fragment.mActivity, 0);
                break;
            case R.id.plan_view://我的方案
                PlanActivity.start(fragment.mActivity);
                break;
            case R.id.my_wallet_view://我的钱包
                WalletActivity.start(fragment.mActivity);
                break;
            case R.id.tv_copy://复制邀请码
                // Reads mUserInfo; an empty invite code copies nothing and shows no toast.
                if (!TextUtils.isEmpty(fragment.mUserInfo.getInviteCode())) {
                    CopyUtils.copyTextToSystem(fragment.mActivity, fragment.mUserInfo.getInviteCode());
                    ToastUtils.showShort(fragment.mActivity.getResources().getString(R.string.copy_success));
                }
                break;
        }
    }

    /**
     * The aspect reads the status and value arrays through the cached annotation, and each of the
     * three values also appears in the OnClick list below.
     */
    @UserStatusCheck(status = {3, 3, 3},
            value = {2131297089, 2131297598, 2131296540})
    @OnClick({2131297701, 2131297571, 2131297612, 2131297568, 2131297570, 2131297569, 2131297042, 2131296693,
            2131296981, 2131296860, 2131296861, 2131297154, 2131296318, 2131297089, 2131297598, 2131296540})
    public void onViewClicked(View view) {
        //交由 UserStatusCheckAspect 环绕执行
        try {
            // The state order must stay fragment, view, join point, because
            // OnViewClickedClosure.run reads it by index.
            JoinPoint joinPoint = Factory.makeJP(onViewClickedStaticPart, this, this, view);
            // The closure's run calls onViewClickedBody, so the click's action happens only if the
            // aspect proceeds.
            UserStatusCheckAspect aspect = UserStatusCheckAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new OnViewClickedClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = onViewClickedAnnotation;
            // Reflection runs only when the cache is empty, normally on the first click; later
            // clicks reuse the static field.
            if (annotation == null) {
                annotation = MineFragment.class.getDeclaredMethod("onViewClicked", View.class)
                        .getAnnotation(UserStatusCheck.class);
                onViewClickedAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (UserStatusCheck) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is rethrown unchanged without being declared.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the network call for the not-logged-in role. This reads mUserInfo, so
        // userInfoUpdate must have run before the fragment resumes.
        if (mUserInfo.getRole() == UserInfo.Role.NOT_LODDEG_IN) return;
        getOrderStatusCount();
    }

    /**
     * 各个状态订单数
     */
    private void getOrderStatusCount() {
        RetrofitUtils.getApiService()
                .getOrderStatusCount()
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<GetOrderStatusCount>() {
                    @Override
                    public void onSuccess(GetOrderStatusCount getOrderStatusCount) {
                        // Null data leaves the current badges unchanged. Only four badges are set
                        // here; the refund badge is never updated.
                        GetOrderStatusCount.OrderStatusCount data = getOrderStatusCount.getData();
                        if (data != null) {
                            toPayView.setRedTag(getFormatCount(data.getNotPaidTotal()));
                            toCheckView.setRedTag(getFormatCount(data.getPaidTotal()));
                            toDispatchView.setRedTag(getFormatCount(data.getDeliveredTotal()));
                            toConsigneeView.setRedTag(getFormatCount(data.getReceivedTotal()));
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        // Stops the refresh indicator that a pull started, since onRefresh only
                        // triggers this request.
                        crlyt.finishRefresh();
                    }
                });
    }

    private String getFormatCount(int total) {
        // Caps the badge text: 100 gives "99+", 99 gives "99", and 0 gives "0".
        return total > 99 ? "99+" : String.valueOf(total);
    }

    //不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original object is thrown as it is. The
        // RuntimeException return type is never produced; it only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
