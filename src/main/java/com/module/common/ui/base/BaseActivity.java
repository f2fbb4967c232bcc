/*
 * Screen base class. onCreate sets the subclass layout, applies the status bar and binds views
 * with ButterKnife. It then registers with EventBus if asked, passes intent extras to initBundle,
 * and runs initBefore and then init. onDestroy releases the EventBus registration and the view
 * bindings before the framework teardown. Subclasses must supply getLayoutId and init. The other
 * hooks default to doing nothing, a white status bar, or no event subscription.
 */
package com.module.common.ui.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.module.common.util.StatusBarUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity 基类：onCreate 中依次 setContentView、setStatusBar、绑定视图与事件、initBundle、initBefore、init
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected BaseActivity mActivity;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The layout must be set before ButterKnife.bind, or the annotated views cannot be found.
        setContentView(getLayoutId());
        setStatusBar();
        mUnbinder = ButterKnife.bind(this);
        if (shouldBindEvent()) {
            EventBus.getDefault().register(this);
        }
        // initBundle is skipped when the intent has no extras, so fields filled from extras keep
        // their defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            initBundle(bundle);
        }
        initBefore();
        init();
    }

    @Override
    protected void onDestroy() {
        // This checks actual registration, not shouldBindEvent, so any registration of this
        // instance is released.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    //返回 true 时注册 EventBus
    protected boolean shouldBindEvent() {
        return false;
    }

    //默认白色状态栏
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarColorWithMode(this, Color.WHITE, 0);
    }

    protected void initBundle(Bundle bundle) {
    }

    protected void initBefore() {
    }

    //请求随页面生命周期自动解除订阅
    public <T> AutoDisposeConverter<T> bindLifecycle() {
        // Use with RxJava's as(). The stream is disposed at the lifecycle event that matches the
        // point of subscription; for example, subscribing in onCreate leads to disposal in
        // onDestroy.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
