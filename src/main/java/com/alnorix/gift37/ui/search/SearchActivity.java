/*
 * Keyword search screen that opens a result activity chosen by the caller and keeps a separate
 * list of recent keywords for each result class. start() passes that class and an optional hint as
 * extras, and initData loads the saved history stored under the class's name. A search can be
 * typed, sent with the keyboard action, started from the search icon or picked from a history row.
 * Each one opens the result activity with a "keyword" extra, moves the word to the front of the
 * history and saves it. Other screens can also add words by sending an AddSearchKeyEvent, which is
 * handled on the main thread.
 */
package com.alnorix.gift37.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.EditTextUtils;
import com.module.common.util.KeyBoardUtils;
import com.module.common.util.StatusBarUtil;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.FlowLayoutManager;
import com.alnorix.gift37.R;
import com.alnorix.gift37.event.AddSearchKeyEvent;
import com.alnorix.gift37.manager.DataManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {
    private static final String RESULT_ACTIVITY = "reault_activity";
    private static final String SEARCH_HINT = "search_hint";

    @BindView(R.id.search_image)
    ImageView searchImage;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.search_history_rv)
    RecyclerView searchHistoryRv;
    @BindView(R.id.history_rl)
    RelativeLayout historyRl;

    /**
     * Shows the searchHistory list instance; every change passes the list back through setNewData
     * so the rows redraw.
     */
    private BaseQuickAdapter searchHistoryAdapter;
    /**
     * Newest keyword first, at most 20 entries; initData replaces it with the stored list.
     */
    private List<String> searchHistory = new ArrayList<>();
    /**
     * Launched for every search; its name is also the storage key, so each result screen has its
     * own history.
     */
    private Class<?> resultActivity;

    /**
     * @param target   result activity
     * @param hint     search hint content
     */
    public static void start(Context context, Class<?> target, String hint) {
        // The class travels as a Serializable extra and is read back in initData; a null or empty
        // hint keeps the layout's own hint.
        Intent starter = new Intent(context, SearchActivity.class);
        starter.putExtra(RESULT_ACTIVITY, target);
        starter.putExtra(SEARCH_HINT, hint);
        context.startActivity(starter);
    }

    /**
     * Same as the three-argument form, with the layout's default hint.
     */
    public static void start(Context context, Class<?> target) {
        start(context, target, null);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    @Override
    protected void init() {
        initView();
        initData();
    }

    private void initView() {
        StatusBarUtil.setStatusBarColorWithMode(this, Color.WHITE, 0);
        // Opens the soft keyboard 100 ms after init, posted through the edit text.
        searchEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.openKeybord(mActivity, searchEt);
            }
        }, 100);
        // Only the IME search action is consumed; other actions return false so their default
        // handling still runs.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        searchHistoryAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.itemview_search_history) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.search_history_item, item);
                // Tapping a row puts the word in the field, sets the selection and searches, which
                // also moves the word to the top of the history.
                helper.getView(R.id.layout_item_root).setOnClickListener(v -> {
                    EditTextUtils.setValueAndSelection(searchEt, item);
                    search();
                });
            }
        };
        searchHistoryRv.setLayoutManager(new FlowLayoutManager());
        searchHistoryRv.setAdapter(searchHistoryAdapter);
    }

    private void initData() {
        resultActivity = (Class<?>) getIntent().getSerializableExtra(RESULT_ACTIVITY);
        String hint = getIntent().getStringExtra(SEARCH_HINT);
        if (!TextUtils.isEmpty(hint)) {
            searchEt.setHint(hint);
        }
        // A null result means nothing is saved yet; it becomes an empty list so later add and
        // clear calls have a list to change.
        searchHistory = DataManager.getInstance().readSearchHistory(this,
                resultActivity.getName());
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }
        searchHistoryAdapter.setNewData(searchHistory);
        showOrHiddenHistory();
    }

    @OnClick({R.id.cancel_tv, R.id.clear_search_rl, R.id.search_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                onBackPressed();
                break;
            case R.id.clear_search_rl:

                // clearHistory runs only from the dialog's button callback, not directly from the
                // click.
                CustomDialog.alert(mActivity, mActivity.getResources().getString(R.string.clear_old_history),mActivity.getResources().getString(R.string.sure_title), mActivity.getResources().getString(R.string.cancel_title), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog rong, @NonNull DialogAction which) {
                        clearHistory();

                    }
                }).show();
                break;
            case R.id.search_image:
                search();
                break;
        }
    }

    private void search() {
        // Whitespace is trimmed, so a blank field shows a toast and neither opens a screen nor
        // changes the history.
        String content = searchEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(mActivity.getResources().getString(R.string.input_import_keys));
            return;
        }
        Intent intent = new Intent(mActivity, resultActivity);
        intent.putExtra("keyword", content);
        mActivity.startActivity(intent);
        // The result screen is started before the history is updated and saved.
        addKeyWord(content);
    }

    /**
     * Removing the word first keeps each keyword once. With 20 entries and a new word, the last
     * one is dropped and the count stays at 20. Searching a word already in a full list brings it
     * to 19, so no other entry is lost.
     */
    private void addKeyWord(String word) {
        searchHistory.remove(word);
        if (searchHistory.size() >= 20) {
            searchHistory.remove(searchHistory.size() - 1);
        }
        searchHistory.add(0, word);
        searchHistoryAdapter.setNewData(searchHistory);

        DataManager.getInstance().saveSearchHistory(this, resultActivity.getName(),
                searchHistory);
        showOrHiddenHistory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addKeyword(AddSearchKeyEvent searchKeyEvent) {
        if (searchKeyEvent != null) {
            addKeyWord(searchKeyEvent.getKeyword());
        }
    }

    /**
     * Empties both the in-memory list and the stored history for this result class, then hides the
     * history block.
     */
    private void clearHistory() {
        searchHistory.clear();
        searchHistoryAdapter.setNewData(searchHistory);
        DataManager.getInstance().clearSearchHistory(this, resultActivity.getName());
        showOrHiddenHistory();
    }


    /**
     * The block is hidden when the list is null or empty and shown otherwise.
     */
    private void showOrHiddenHistory() {
        if (searchHistory == null) {
            historyRl.setVisibility(View.GONE);
        } else {
            historyRl.setVisibility(searchHistory.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
