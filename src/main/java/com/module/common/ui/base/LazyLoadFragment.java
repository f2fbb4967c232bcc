/*
 * Defers lazyLoad until the view exists, the user-visible hint is true and the fragment is not
 * hidden. The check is repeated from the visible-hint, hidden-change and resume callbacks. mLoaded
 * limits loading to once per view and is reset in onDestroyView.
 */
package com.module.common.ui.base;

/**
 * 懒加载 Fragment：视图创建后、第一次对用户可见时调用 lazyLoad
 */
public abstract class LazyLoadFragment extends BaseFragment {

    private boolean mLoaded;

    protected abstract void lazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        // Resetting here lets a recreated view, for example one coming back from the back stack,
        // load again.
        mLoaded = false;
        super.onDestroyView();
    }

    private void tryLazyLoad() {
        // getView() can still be null here, because setUserVisibleHint may be called before
        // onCreateView.
        if (!mLoaded && getView() != null && getUserVisibleHint() && !isHidden()) {
            mLoaded = true;
            lazyLoad();
        }
    }
}
