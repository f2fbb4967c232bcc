// Stand-in for Banner 1.4.x (not served here): only the members this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
