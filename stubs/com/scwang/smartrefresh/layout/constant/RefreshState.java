// Stand-in for SmartRefreshLayout 1.1.0 (not served here): only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, ReleaseToRefresh, ReleaseToLoad, PullDownCanceled, PullUpCanceled,
    Refreshing, Loading, RefreshFinish, LoadFinish
}
