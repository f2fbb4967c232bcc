/*
 * Fragment base class. onCreateView inflates the layout, binds ButterKnife to the root, registers
 * with EventBus when requested, and calls init before returning the view. onDestroyView undoes
 * these steps and drops rootView, so init runs again for every new view. mActivity is set in
 * onAttach by casting the host context, so these fragments must live in a BaseActivity.
 */
package com.module.common.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：onCreateView 中加载布局、绑定视图与事件，然后 init
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity mActivity;
    protected View rootView;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a BaseActivity.
        mActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        // The view can be recreated while the fragment instance survives. EventBus rejects a
        // second registration of the same subscriber, hence the isRegistered check.
        if (shouldBindEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // init runs with views already bound, but before the view is attached to its container.
        init();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Dropping the reference lets the old view tree be collected while the fragment stays on
        // the back stack.
        rootView = null;
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    //返回 true 时注册 EventBus
    protected boolean shouldBindEvent() {
        return false;
    }

    //请求随页面生命周期自动解除订阅
    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        // The scope is the fragment's own lifecycle, not its view's.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    //把占位 view 的高度设为状态栏高度
    protected void setStatusBarPaddingTopView(View view) {
        // Looks up the system status_bar_height dimension by name. A result of 0 means the
        // dimension was not found, and the height becomes 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The view must already have layout params, for example from being inflated in a layout.
        // They are reapplied so the new height takes effect.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        view.setLayoutParams(lp);
    }
}
