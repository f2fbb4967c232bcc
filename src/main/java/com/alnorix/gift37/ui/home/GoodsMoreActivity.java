/*
 * Reads a title and an activity id from the launching intent and shows the title in the title bar,
 * falling back to a fixed default when the title is null or empty. Only when the id is present
 * does it place a SecondClassifyFragment built from that id into the frame container; otherwise
 * the page shows just the title bar.
 */
package com.alnorix.gift37.ui.home;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.module.common.ui.base.BaseActivity;
import com.module.common.util.StringUtils;
import com.module.common.widget.NormalTitleBarLayout;
import com.alnorix.gift37.R;
import com.alnorix.gift37.ui.classify.SecondClassifyFragment;

/**
 * 更多商品页
 */
public class GoodsMoreActivity extends BaseActivity {

    /**
     * Intent extra keys under which callers must put the page title and the activity id.
     */
    public static String TITLE = "title";
    public static String ACTIVITY_ID = "activity_id";
    @BindView(R.id.ntblyt)
    NormalTitleBarLayout ntblyt;
    @BindView(R.id.more_good_framelayout)
    FrameLayout moreGoodFramelayout;
    private String title;
    private String activityId;

    /**
     * Set only when an activity id arrived; stays null otherwise.
     */
    private SecondClassifyFragment secondClassifyFragment;

    @Override
    protected void init() {

        title = getIntent().getStringExtra(TITLE);
        activityId = getIntent().getStringExtra(ACTIVITY_ID);

        ntblyt.setTitle(StringUtils.isEmpty(title) ? "更多商品" : title);

        // With a null or empty id, no fragment is created and the container stays empty.
        if (!StringUtils.isEmpty(activityId)) {
            secondClassifyFragment = SecondClassifyFragment.newInstance(3,
                    activityId);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace removes any fragment already in the container before adding this one, so the
            // container holds at most one list fragment.
            fragmentTransaction.replace(R.id.more_good_framelayout, secondClassifyFragment);
            fragmentTransaction.commit();
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_goods_more;
    }

}
