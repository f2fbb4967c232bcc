/*
 * Hosts a web page for opening or upgrading VIP and turns the item the page picks into either a
 * paid checkout or a zero-amount order submission. The launch flag picks the title and page URL,
 * then loadWebview registers a script bridge named Gift37Android before loading that page. The
 * page calls openToPay with JSON, which is parsed on the UI thread. switchCenter then copies the
 * item's fields into the shared lianlianResultBean. A nonzero amount opens OpenOrUpVipPayActivity.
 * A zero amount builds a ReqSubmitH5Order and posts it, and a returned order opens
 * LianlianStatusActivity and closes this screen. Back navigation walks the web history before
 * leaving.
 */
package com.alnorix.gift37.ui.viph5;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import com.google.gson.Gson;
import com.module.common.common.Consts;
import com.module.common.manager.BaseDataManager;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.CharacterOperationUtils;
import com.module.common.util.LogUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.ProgressWebView;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.H5ItemBean;
import com.alnorix.gift37.bean.LianlianResultBean;
import com.alnorix.gift37.bean.OrderPayBean;
import com.alnorix.gift37.bean.req.ReqSubmitH5Order;
import com.alnorix.gift37.manager.AppManager;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.lianlianpay.LianlianStatusActivity;
import com.alnorix.gift37.ui.product.OpenOrUpVipPayActivity;

public class VipH5Activity extends BaseActivity {

    @BindView(R.id.title_nol)
    NormalTitleBarLayout titleNol;
    @BindView(R.id.webview)
    ProgressWebView webView;
    private Dialog loading;
    private String url;
    /**
     * Holds the bridge object exposed to the page's JavaScript; it is built once per loadWebview
     * call.
     */
    private Object gift37Android;
    private H5ItemBean h5ItemBean;
    /**
     * Stays "0" until the page reports an item; after that each pick overwrites it, along with
     * money, itemId, vipType and name.
     */
    private String h5Type = "0";
    private String money;
    private String itemId;
    private String name;
    private String vipType = "0";
    /**
     * Built only on the zero-amount path of switchCenter, and read by submitH5Order.
     */
    private ReqSubmitH5Order reqSubmitH5Order;
    /**
     * Created once in initData and reused for every pick, so fields from an earlier pick are
     * overwritten rather than reset before it is passed to the next screen.
     */
    private LianlianResultBean lianlianResultBean;
    private String orderNo;
    private static final String IS_OPEN_VIP = "isOpenVip";
    private boolean isOpenVip = false;//true-开通 false-升级

    /**
     * The flag is read back in initData, where a missing extra counts as false and selects the
     * upgrade page.
     */
    public static void start(Context c, boolean isOpenVip) {
        Intent i = new Intent(c, VipH5Activity.class);
        i.putExtra(IS_OPEN_VIP, isOpenVip);
        c.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_viph5;
    }

    @Override
    protected void init() {
        initEvent();
        initData();
    }

    private void initData() {
        // The dialog has to exist before any page pick can reach submitH5Order, which shows it;
        // creating it first in initData guarantees that.
        loading = CustomDialog.loading(mActivity, mActivity.getResources().getString(R.string.wait_a_while));
        lianlianResultBean = new LianlianResultBean();
        isOpenVip = getIntent().getBooleanExtra(IS_OPEN_VIP, false);
        if (isOpenVip) {
            titleNol.setTitle(mActivity.getResources().getString(R.string.open_vip));
            url = Consts.OPEN_VIP_H5;
        } else {
            titleNol.setTitle(mActivity.getResources().getString(R.string.upgrade_vip));
            url = Consts.UPGRADE_VIP_H5;
        }
        loadWebview();

    }

    private Object getHtmlObject() {
        gift37Android = new Object() {
            // The page passes the selected item as JSON here, and the work is posted to the main
            // thread because the activity's views and navigation are touched from there.
            @JavascriptInterface
            public void openToPay(final String itemInfo) {//页面选中条目后以JSON传入，转到主线程处理
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d("---itemInfo---" + itemInfo);
                        // Null or empty JSON is ignored, and so is JSON that Gson maps to null, so
                        // nothing changes until the page sends a real item.
                        if (!TextUtils.isEmpty(itemInfo)) {
                            h5ItemBean = new Gson().fromJson(itemInfo, H5ItemBean.class);
                            if (null != h5ItemBean) {
                                switchCenter(h5ItemBean);
                            }
                        }
                    }
                });
            }

            // Hands the stored token to the page only when isTrustedPage matches the page now
            // shown against the URL this screen loaded; otherwise the page receives null.
            @JavascriptInterface
            public String getToken() {
                if (!isTrustedPage()) {
                    return null;
                }
                return BaseDataManager.getInstance().readToken(mActivity);
            }

            // Called by the page when its session has expired. It shows a toast and hands control
            // to AppManager.quit.
            @JavascriptInterface
            public void gotoLogin() {
                ToastUtils.showShort("登录过期，请重新登陆");
                AppManager.getInstance().quit();
            }

        };
        return gift37Android;
    }

    /**
     * WebView.getUrl must be read on the UI thread, so the read is wrapped in a FutureTask, posted
     * with runOnUiThread and awaited from the calling bridge thread. It returns true only when the
     * current URL and the loaded url share the same scheme and the same non-null host. For
     * example, a page on the same host reached over a different scheme fails. A null URL on either
     * side, an interrupt or a failed read all give false.
     */
    private boolean isTrustedPage() {
        FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() {
                return webView.getUrl();
            }
        });
        runOnUiThread(task);
        try {
            String current = task.get();
            if (current == null || url == null) {
                return false;
            }
            Uri currentUri = Uri.parse(current);
            Uri expectedUri = Uri.parse(url);
            return currentUri.getHost() != null
                    && TextUtils.equals(currentUri.getScheme(), expectedUri.getScheme())
                    && TextUtils.equals(currentUri.getHost(), expectedUri.getHost());
        } catch (InterruptedException | ExecutionException e) {
            return false;
        }
    }

    private void switchCenter(H5ItemBean h5ItemBean) {
        h5Type = h5ItemBean.getType();
        money = MoneyUtils.formatterAmount2(h5ItemBean.getMoney());
        itemId = h5ItemBean.getId();
        vipType = h5ItemBean.getRoleCode();
        name = h5ItemBean.getName();
        LogUtils.d("---h5Type---" + h5Type + "---money---" + money + "---itemId---" + itemId + "---vipType---" + vipType);

        lianlianResultBean.setH5Type(h5Type);
        lianlianResultBean.setMoney(money);
        lianlianResultBean.setItemId(itemId);
        lianlianResultBean.setVipType(vipType);
        lianlianResultBean.setName(name);
        lianlianResultBean.setOperatorType(LianlianResultBean.OperatorType.PAY);
        lianlianResultBean.setRechargeFromType(LianlianResultBean.RechargeFromType.H5);

        // The formatted amount is parsed back to a number. Any nonzero value goes to the payment
        // screen, and exactly 0.0 skips payment and submits the order directly.
        if (0.0 != CharacterOperationUtils.getDoubleumber(money)) {
            OpenOrUpVipPayActivity.start(mActivity, lianlianResultBean);
        } else {
            reqSubmitH5Order = new ReqSubmitH5Order();
            reqSubmitH5Order.roleId = lianlianResultBean.getItemId();
            reqSubmitH5Order.payType = "0";//0-连连
            reqSubmitH5Order.consumType = lianlianResultBean.getH5Type();//1-开通；2-升级
            // Role codes other than "1" or "2" leave orderType unset on the request.
            if ("1".equals(lianlianResultBean.getVipType())) {//普通会员
                reqSubmitH5Order.orderType = "4";//4-消费升级普通会员
            } else if ("2".equals(lianlianResultBean.getVipType())) {//钻石会员
                reqSubmitH5Order.orderType = "5";//5-消费升级钻石会员
            }

            submitH5Order();
        }
    }

    @SuppressLint("JavascriptInterface")
    private void loadWebview() {
        webView.setLoadFirst(true);
        // The interface is added before loadUrl because a WebView exposes injected objects only to
        // pages loaded after they are added.
        webView.addJavascriptInterface(getHtmlObject(), "Gift37Android");
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        // Forwarding the lifecycle lets the WebView pause and resume its own work together with
        // the activity.
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down event is handled, so holding the back key does not step back
        // through several pages. Returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Steps back through the WebView's history first, and falls through to the activity's default
     * back behaviour only when there is no earlier page.
     */
    private void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    private void initEvent() {

    }

    /**
     * Shows the loading dialog, posts reqSubmitH5Order on an IO thread with results on the main
     * thread, and binds the call to this activity's lifecycle. onFinish dismisses the dialog.
     */
    protected void submitH5Order() {
        loading.show();
        RetrofitUtils.getApiService()
                .submitH5Order(reqSubmitH5Order)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<OrderPayBean>() {
                    @Override
                    public void onSuccess(OrderPayBean model) {
                        OrderPayBean.OrderPayInfoBean data = model.getData();
                        // A response without data leaves the user on this screen. Only a present
                        // order moves on to the status screen and closes this one.
                        if (null != data) {
                            orderNo = data.getOrderNo();
                            LianlianStatusActivity.start(mActivity, lianlianResultBean);
                            finish();
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }
                });
    }
}
