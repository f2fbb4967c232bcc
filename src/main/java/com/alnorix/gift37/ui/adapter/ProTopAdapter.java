/*
 * Supplies the product media pager with one fragment per SrcBean: type 2 becomes a video fragment
 * and every other type an image fragment. setNewData rebuilds the thumbnail and detail URL lists
 * along with a map from pager position to image index. Tapping an image then opens
 * PreviewImagesActivity on the whole image set at that image's index, together with the shared
 * view. Because getItemPosition returns POSITION_NONE, each notifyDataSetChanged makes the pager
 * drop and recreate every fragment.
 */
package com.alnorix.gift37.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnorix.gift37.bean.SrcBean;
import com.alnorix.gift37.ui.product.PreviewImagesActivity;
import com.alnorix.gift37.ui.product.ProductImageFragment;
import com.alnorix.gift37.ui.product.ProductVideoFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProTopAdapter extends FragmentStatePagerAdapter {

    private Activity mActivity;
    private View mShareView;
    private List<SrcBean> dataList = new ArrayList<>();
    private Fragment currentFragment;
    ArrayList<String> thumbImageUrls = new ArrayList<>();
    ArrayList<String> detailImageUrls = new ArrayList<>();
    /**
     * Maps a pager position to that item's index among non-video items; video positions have no
     * entry.
     */
    HashMap<Integer, Integer> positionMap = new HashMap<>();
    /**
     * Keeps the first fragment created for each position, and later getItem calls for that
     * position do not replace it.
     */
    public HashMap<Integer, Fragment> fragmentMap = new HashMap<>();

    public ProTopAdapter(Activity activity, FragmentManager fm, View view) {
        super(fm);
        mActivity = activity;
        mShareView = view;

    }

    public void setNewData(List<SrcBean> data) {
        dataList = data;
        positionMap.clear();
        thumbImageUrls.clear();
        detailImageUrls.clear();
        // Cleared together with the lists so that fragmentMap only holds fragments built from the
        // current data.
        fragmentMap.clear();
        // Example: types [2, 1, 1] give positionMap {1→0, 2→1} and two URLs in each list, so
        // tapping page 1 opens the preview at index 0.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getType() != 2) {
                positionMap.put(i, thumbImageUrls.size());
                thumbImageUrls.add(data.get(i).getThumbUrl());
                detailImageUrls.add(data.get(i).getDetailUrl());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        SrcBean bean = dataList.get(position);
        Fragment fragment = null;
        if (bean.getType() == 2) {
            fragment = ProductVideoFragment.newInstance(bean);
            if (!fragmentMap.containsKey(position)) {
                fragmentMap.put(position, fragment);
            }
        } else {
            ProductImageFragment fragment1 = ProductImageFragment.newInstance(bean);
            fragment1.setOnImageClickListener(new ProductImageFragment.OnImageClickListener() {
                @Override
                public void onImageClick(ImageView imageView) {
                    // Read at click time, with a fallback to index 0 when the position has no
                    // entry.
                    int i = 0;
                    if (positionMap.containsKey(position)) {
                        i = positionMap.get(position);
                    }
                    // Passes the adapter's own URL lists as they stand at the moment of the click.
                    PreviewImagesActivity.start(mActivity, thumbImageUrls, detailImageUrls, i, mShareView);
                }
            });
            fragment = fragment1;
            if (!fragmentMap.containsKey(position)) {
                fragmentMap.put(position, fragment);
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Recorded before delegating, so getCurrentFragment returns the page the pager last made
        // primary.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every existing fragment as stale, so all pages are rebuilt after setNewData.
        return POSITION_NONE;
    }
}
