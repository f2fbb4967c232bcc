/*
 * Lets a merchant enter a points value for each SKU of one goods item and submit the values in one
 * of three modes chosen by the caller of start. init reads the extras, sets the title and button
 * label for the mode, then calls loadData to fetch the SKU list. On success, setSkuView inflates
 * one row per SKU and records each row's EditText in mEdtList, with the SKU code stored as that
 * field's tag. The confirm button walks mEdtList to build the request list, so it can only send
 * values after the rows exist. Every submit path posts SmGoodsPointsEditedEvent and closes the
 * activity on success.
 */
package com.module.scoremall.ui.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.common.net.base.BaseResponse;
import com.module.common.net.base.exception.BussinessError;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.BitmapUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.PageSwitch;
import com.module.scoremall.R;
import com.module.scoremall.bean.GetGoodsPoints;
import com.module.scoremall.bean.req.ReqEditGoodsPoints;
import com.module.scoremall.bean.req.ReqFirstSetGoodsPoints;
import com.module.scoremall.bean.req.ReqGetGoodsPoints;
import com.module.scoremall.bean.req.ReqOperateGoodsByMerchant;
import com.module.scoremall.event.SmGoodsPointsEditedEvent;
import com.module.scoremall.net.api.SmRetrofitUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品设置/修改积分
 */
public class SmSetOrChangeGoodsPointsActivity extends BaseActivity {

    /**
     * start and init must use these same keys to pass the goods data and mode through the Intent.
     */
    private static final String GOODS_ID = "goods_id";
    private static final String GOODS_IMG = "goods_img";
    private static final String GOODS_NAME = "goods_name";
    private static final String TYPE = "type";

    private NormalTitleBarLayout ntlyt;
    private ImageView ivGoodsImg;
    private TextView tvGoodsName;
    private LinearLayout llytContent;
    private CustomCommonButton ccbConfirm;
    private PageSwitch mPageSwitch;
    private FrameLayout flytContent;
    private Dialog mDlgChanging, mDlgSetting;

    private String mGoodsId, mGoodsImg, mGoodsName;
    /**
     * Set by loadData from the response. It stays null until the first fetch returns, and
     * setSkuView iterates it.
     */
    private List<GetGoodsPoints.GetGoodsPointsItem> mDataList;// 商品信息集合
    /**
     * Holds one field per SKU row, in the same order as mDataList. Each field carries its SKU code
     * as its tag, and the confirm handler reads the fields in this order.
     */
    private List<EditText> mEdtList = new ArrayList<>();
    /**
     * init overwrites this with the TYPE extra, which defaults to 1 when the extra is absent.
     */
    private int mType = 1; // 1-首次设置，2-修改，3-重新上架

    /**
     * type must be 1, 2 or 3. Any other value leaves the layout's title and button text as they
     * are, and the confirm button then sends nothing.
     */
    public static void start(Context context, String goodsId, String goodsImg, String goodsName, int type) {
        Intent intent = new Intent(context, SmSetOrChangeGoodsPointsActivity.class);
        intent.putExtra(GOODS_ID, goodsId);
        intent.putExtra(GOODS_IMG, goodsImg);
        intent.putExtra(GOODS_NAME, goodsName);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_activity_change_goods_points;
    }

    @Override
    protected void init() {
        bindViews();
        bindEvent();

        mGoodsId = getIntent().getStringExtra(GOODS_ID);
        mGoodsImg = getIntent().getStringExtra(GOODS_IMG);
        mGoodsName = getIntent().getStringExtra(GOODS_NAME);
        mType = getIntent().getIntExtra(TYPE, 1);

        switch (mType) {
            case 1:
                ntlyt.setTitle("设置积分");
                ccbConfirm.setText("确认设置");
                break;
            case 2:
                ntlyt.setTitle("修改积分");
                ccbConfirm.setText("确认修改");
                break;
            case 3:
                ntlyt.setTitle("修改积分");
                ccbConfirm.setText("重新上架");
                break;
        }
        BitmapUtils.displayNetworkImg(mActivity, mGoodsImg, ivGoodsImg);
        tvGoodsName.setText(mGoodsName);
        // Both loading dialogs are built once and reused. setPoints shows mDlgSetting, the two
        // edit paths show mDlgChanging, and each request's onFinish dismisses its dialog.
        mDlgChanging = CustomDialog.loading(mActivity, "修改中...");
        mDlgSetting = CustomDialog.loading(mActivity, "设置中...");

        // The page switch covers flytContent while the SKU list loads or after it fails. Its retry
        // action shows the loading state and calls loadData again.
        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(flytContent)
                .setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray_f8))
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        mPageSwitch.showLoading();
                        loadData();
                    }
                }).create();

        loadData();
    }

    /**
     * Fetches the SKU points list for mGoodsId through RxUtils.ioToMain, bound to the activity
     * lifecycle. A null or empty list is treated as a failure: an error page is shown instead of
     * rows.
     */
    private void loadData() {
        ReqGetGoodsPoints req = new ReqGetGoodsPoints(mActivity, mGoodsId);
        SmRetrofitUtils.getApiService().getGoodsPoints(req)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<GetGoodsPoints>() {
                    @Override
                    public void onSuccess(GetGoodsPoints response) {
                        mDataList = response.getData();
                        if (mDataList == null || mDataList.size() == 0) {
                            mPageSwitch.showError("商品信息获取失败");
                            return;
                        }
                        mPageSwitch.hide();
                        setSkuView();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // The error type picks the page: one code shows the network-error page,
                        // another shows the server's message, and every other type shows the
                        // generic error page.
                        if (e.type == 4098) {
                            mPageSwitch.showNetworkError();
                        } else if (e.type == 4100) {
                            mPageSwitch.showError(e.msg);
                        } else {
                            mPageSwitch.showError();
                        }
                        return true;
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Mode 1 path. It sends the first-time points for all SKUs in one request.
     */
    private void setPoints(List<ReqEditGoodsPoints.SkuPoints> list) {
        mDlgSetting.show();
        ReqFirstSetGoodsPoints req = new ReqFirstSetGoodsPoints(mActivity, mGoodsId, list);
        SmRetrofitUtils.getApiService().operateFirstSetGoodsPoints(req)
                .compose(RxUtils.ioToMain())
                .as(mActivity.<BaseResponse>bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Subscribers to this event are told the points changed before this screen
                        // closes.
                        EventBus.getDefault().post(new SmGoodsPointsEditedEvent());
                        ToastUtils.showShort("设置成功");
                        finish();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        mDlgSetting.dismiss();
                    }
                });
    }

    /**
     * Mode 2 path. It is reached only from the confirmation alert in bindEvent, and it uses the
     * edit endpoint rather than the first-set one.
     */
    private void changePoints(List<ReqEditGoodsPoints.SkuPoints> list) {
        mDlgChanging.show();
        ReqEditGoodsPoints req = new ReqEditGoodsPoints(mActivity, mGoodsId, list);
        SmRetrofitUtils.getApiService().edtGoodsPoints(req)
                .compose(RxUtils.ioToMain())
                .as(mActivity.<BaseResponse>bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        EventBus.getDefault().post(new SmGoodsPointsEditedEvent());
                        ToastUtils.showShort("操作成功");
                        finish();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        mDlgChanging.dismiss();
                    }
                });
    }

    /**
     * Mode 3 path. It chains two requests: the points edit runs first, and the relisting call runs
     * only if the edit reports success.
     */
    private void changePointsThenUp(List<ReqEditGoodsPoints.SkuPoints> list) {
        mDlgChanging.show();
        ReqEditGoodsPoints req = new ReqEditGoodsPoints(mActivity, mGoodsId, list);
        SmRetrofitUtils.getApiService().edtGoodsPoints(req)
                .flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse response) throws Exception {
                        // A failed edit response becomes a BussinessError carrying its code and
                        // message. This ends the chain without making the merchant operation call,
                        // and the observer sees it as a failure.
                        if (response.isSucceed()) {
                            // Only this goods id is sent, wrapped as a one-element list, with
                            // operation code 1.
                            ReqOperateGoodsByMerchant req2 = new ReqOperateGoodsByMerchant(mActivity, Arrays.asList(mGoodsId), 1);
                            return SmRetrofitUtils.getApiService().operateGoodsByMerchant(req2);
                        } else {
                            return Observable.error(new BussinessError(response.getCode(), response.getMsg()));
                        }
                    }
                })
                .compose(RxUtils.ioToMain())
                .as(mActivity.<BaseResponse>bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        EventBus.getDefault().post(new SmGoodsPointsEditedEvent());
                        ToastUtils.showShort("操作成功");
                        finish();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        mDlgChanging.dismiss();
                    }
                });
    }

    /**
     * Builds one input row per SKU and appends it to llytContent. Each row's points field is
     * prefilled with the current value. The clear icon shows while the field has text after an
     * edit; on a focus change it shows only when the field is focused and not empty.
     */
    private void setSkuView() {
        for (GetGoodsPoints.GetGoodsPointsItem item : mDataList) {
            View view = getLayoutInflater().inflate(R.layout.sm_svitem_change_goods_points, llytContent, false);

            final ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.tvSku.setText("规格：" + item.getAttrProperty());
            viewHolder.tvPrice.setText("价格：" + MoneyUtils.formatterAmount2(item.getPrice()));
            viewHolder.edtPoints.setText(item.getPoints() + "");
            // The SKU code kept on the tag lets the confirm handler pair each typed value with its
            // SKU without looking back into mDataList.
            viewHolder.edtPoints.setTag(item.getSkuCode());
            viewHolder.edtPoints.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    int text2Length = viewHolder.edtPoints.getText().length();
                    viewHolder.ivClear.setVisibility(hasFocus && text2Length > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            });
            viewHolder.edtPoints.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    viewHolder.ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            viewHolder.ivClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting null empties the field. That fires onTextChanged with length 0,
                    // which hides the clear icon again.
                    viewHolder.edtPoints.setText(null);
                }
            });

            // Adding to mEdtList inside this loop keeps its order equal to mDataList.
            mEdtList.add(viewHolder.edtPoints);
            llytContent.addView(view);
        }
    }

    static class ViewHolder {
        TextView tvSku;
        TextView tvPrice;
        EditText edtPoints;
        ImageView ivClear;

        ViewHolder(View view) {
            tvSku = view.findViewById(R.id.tv_sku);
            tvPrice = view.findViewById(R.id.tv_price);
            edtPoints = view.findViewById(R.id.edt_points);
            ivClear = view.findViewById(R.id.iv_clear);
        }
    }

    private void bindViews() {
        ntlyt = findViewById(R.id.ntlyt);
        ivGoodsImg = findViewById(R.id.iv_goods_img);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        llytContent = findViewById(R.id.llyt_content);
        ccbConfirm = findViewById(R.id.ccb_confirm);
        flytContent = findViewById(R.id.flyt_content);
    }

    private void bindEvent() {
        ccbConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field must hold a non-zero number. At the first empty or zero field, a
                // toast is shown and nothing is sent; for example, values 10, 0, 5 stop at the
                // second row. A value such as "00" also parses to 0 and is rejected.
                List<ReqEditGoodsPoints.SkuPoints> skuList = new ArrayList<>();
                for (EditText edt : mEdtList) {
                    String points = edt.getText().toString();
                    if (TextUtils.isEmpty(points) || Integer.parseInt(points) == 0) {
                        ToastUtils.showShort("积分不能为0");
                        return;
                    } else {
                        // The points go out as the raw text the user typed, paired with the SKU
                        // code taken from the field's tag.
                        skuList.add(new ReqEditGoodsPoints.SkuPoints(edt.getTag().toString(), points));
                    }
                }
                // Mode 1 submits at once, mode 2 asks for confirmation first, and mode 3 edits the
                // points and then relists the goods.
                switch (mType) {
                    case 1:
                        setPoints(skuList);
                        break;
                    case 2:
                        CustomDialog.alert(mActivity, "是否确认修改以上积分？", "是", "否",
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        changePoints(skuList);
                                    }
                                }).show();
                        break;
                    case 3:
                        changePointsThenUp(skuList);
                        break;
                }
            }
        });
    }
}
