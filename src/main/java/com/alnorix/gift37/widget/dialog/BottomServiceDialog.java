/*
 * Shows a list of service entries in a dialog that slides in from the bottom of the screen. The
 * constructor keeps the host activity. onCreate builds the window and then calls setView to attach
 * a RecyclerView adapter, and setData supplies the list of service beans. setData may run before
 * or after the dialog is first shown: before, the list is held in dataList and bound when setView
 * runs; after, it goes straight to the adapter. Tapping the close icon or outside the dialog
 * dismisses it.
 */
package com.alnorix.gift37.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.util.ScreenUtils;
import com.module.common.util.StringUtils;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.GoodInfoBean;

import java.util.ArrayList;
import java.util.List;

public class BottomServiceDialog extends AlertDialog {

    private Activity mActivity;

    private ImageView serviceClose;
    private RecyclerView serviceRx;

    private BaseQuickAdapter adapter;

    /**
     * Starts as an empty list so setView has something to bind if setData was never called.
     */
    private List<GoodInfoBean.GoodInfo.ServiceListBean> dataList=new ArrayList<>();

    public BottomServiceDialog(Activity activity) {
        super(activity, R.style.dialog);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomInOutAnimation);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.dialog_bottom_service, null);
        serviceClose = view.findViewById(R.id.service_close);
        serviceRx = view.findViewById(R.id.service_rv);

        serviceClose.setOnClickListener(v -> dismiss());

        // Content is set on the window from a view inflated with no parent, then gravity pins it
        // to the bottom edge.
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);

        // 获取手机的方法，修改布局的宽度
        DisplayMetrics metrics = new DisplayMetrics();
        // 获得屏幕基础信息：宽、高等
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The params ask for the full screen width in pixels and two thirds of the screen height,
        // truncated; a 1920-pixel-tall screen gives (int)(0.666 × 1920) = 1278.
        attributes.width = metrics.widthPixels;
        attributes.height = (int) (0.666F * ScreenUtils.getScreenHeight(mActivity));

        setCanceledOnTouchOutside(true);

        // Must come after the findViewById calls, because setView uses serviceRx.
        setView();
    }

    private void setView() {
        adapter=new BaseQuickAdapter<GoodInfoBean.GoodInfo.ServiceListBean, BaseViewHolder>(R.layout.service_explanation_item) {
            @Override
            protected void convert(BaseViewHolder helper, GoodInfoBean.GoodInfo.ServiceListBean item) {
                helper.setText(R.id.service_title, StringUtils.filterNull(item.getServiceTitle()))
                        .setText(R.id.service_info,StringUtils.filterNull(item.getServiceInfo()));
            }
        };

        serviceRx.setLayoutManager(new LinearLayoutManager(mActivity));
        serviceRx.setAdapter(adapter);
        // Binds whatever dataList holds at this point, which is the list from an earlier setData
        // call if there was one.
        adapter.setNewData(dataList);
    }

    public void setData(List<GoodInfoBean.GoodInfo.ServiceListBean> dataList){
        this.dataList=dataList;
        // The adapter is only created in onCreate, so before the dialog is shown it is null and
        // the list is just stored.
        if (adapter!=null){
            adapter.setNewData(dataList);
        }
    }
}
