/*
 * Shows the mall rules as a fixed vertical list of title and body pairs built from string
 * resources; init binds the views, sets up the adapter and then fills it once in initData.
 */
package com.module.scoremall.ui.service;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.ui.base.BaseActivity;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.scoremall.R;
import com.module.scoremall.bean.SmMallRuleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:商城规则
 */
public class SmMallRuleActivity extends BaseActivity {
    private NormalTitleBarLayout ntlyt;
    private RecyclerView recyclerview;

    private BaseQuickAdapter ruleAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.sm_activity_mall_rule;
    }

    @Override
    protected void init() {
        bindViews();

        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        // Each row binds one rule's title to title_tv and its body to content_tv.
        ruleAdapter = new BaseQuickAdapter<SmMallRuleBean, BaseViewHolder>(R.layout.sm_item_mall_rule) {
            @Override
            protected void convert(BaseViewHolder helper, SmMallRuleBean item) {
                helper.setText(R.id.title_tv, item.getTitle())
                        .setText(R.id.content_tv, item.getContent());

            }
        };
        recyclerview.setAdapter(ruleAdapter);

        initData();
    }

    private void initData() {
        List<SmMallRuleBean> smMallRuleBeanList = new ArrayList<>();
        // titleId and contentId are paired by index and the loop runs over titleId's length, so a
        // new rule needs an entry in both arrays, at the same position.
        int[] titleId = new int[]{R.string.sm_mall_rule_title1,
                R.string.sm_mall_rule_title2,
                R.string.sm_mall_rule_title3,
                R.string.sm_mall_rule_title4};
        int[] contentId = new int[]{R.string.sm_mall_rule_content1,
                R.string.sm_mall_rule_content2,
                R.string.sm_mall_rule_content3,
                R.string.sm_mall_rule_content4};
        for (int i = 0; i < titleId.length; i++) {
            smMallRuleBeanList.add(new SmMallRuleBean(getString(titleId[i]), getString(contentId[i])));
        }
        ruleAdapter.setNewData(smMallRuleBeanList);
    }

    private void bindViews() {
        ntlyt = findViewById(R.id.ntlyt);
        recyclerview = findViewById(R.id.recyclerview);
    }
}
