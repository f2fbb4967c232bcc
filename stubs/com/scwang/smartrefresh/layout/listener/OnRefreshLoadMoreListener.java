// Stand-in for SmartRefreshLayout 1.1.0 (not served here): only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
