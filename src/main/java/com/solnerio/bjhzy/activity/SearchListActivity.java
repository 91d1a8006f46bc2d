/*
 * Shows a sorted list of hospitals or departments read from the "data_cache" preferences, with a
 * letter side bar that jumps to the first entry under the touched letter. Loading goes through
 * EventBus: onCreate posts a SearchOneEvent with code "2", the background subscriber parses and
 * sorts the cached JSON into items, then posts code "1", which builds the adapter on the main
 * thread. A one-second delayed observable shows a loading dialog meanwhile and, in hospital mode,
 * then opens SearchOneActivity with the location extras. Picking a row posts the chosen item on
 * EventBus and closes the page.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.DoctorInfoItemAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.DoctorInfo;
import com.solnerio.bjhzy.bean.SearchOneEvent;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.widget.WordsNavigation;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ desc:   搜索的
 */
public class SearchListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.mContactRv)
    RecyclerView rv_contacts;
    @BindView(R.id.tv_word)
    TextView tv_word;
    @BindView(R.id.words)
    WordsNavigation words;
    /**
     * Read by the adapter, the letter jump and the row click listener; replaced by a fresh list on
     * each code "2", so the adapter has to be rebuilt afterwards, which code "1" does.
     */
    private List<DoctorInfo.Item> items;
    /**
     * Runs the delayed hide of the centre letter overlay on the main thread.
     */
    private Handler handler = new Handler();

    /**
     * 1 selects the "list_hospital" cache and the hand-off to the search page; any other value
     * selects "list_department". It is also copied onto the picked item as its flag, and defaults
     * to 1 when the intent has no extra.
     */
    private int switch_params =1;
    /**
     * Location names from the intent; they are only forwarded to SearchOneActivity, where they
     * drive an initial search.
     */
    private String switch_province,switch_city,switch_contry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        ViewUtils.inject(this);
        switch_params = getIntent().getIntExtra("switch_params",1);
        switch_province = getIntent().getStringExtra("DATUM_PROVINCE");
        switch_city = getIntent().getStringExtra("DATUM_CITY");
        switch_contry = getIntent().getStringExtra("DATUM_CONTRY");
        // Each letter touched on the side bar is shown in the centre and the list scrolls to it.
        words.setOnWordsChangeListener(new WordsNavigation.OnWordsChangeListener() {
            @Override
            public void wordsChange(String words) {
                updateWord(words);
                updateListView(words);
            }
        });

        // Emits once after a one-second delay: the dialog appears on subscribe and is dismissed in
        // onComplete on the main thread, so the hand-off below happens about a second after the
        // page opens.
        Observable.just(1)
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showDialogSetText("拉取数据中");
                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                        // Only hospital mode forwards to the search page, passing the three
                        // location strings under the keys SearchOneActivity reads.
                        if(switch_params == 1 ){
                            ToastUtil.myToast("筛选附近机构");
                            Intent search_one_intent = new Intent(SearchListActivity.this, SearchOneActivity.class);
                            search_one_intent.putExtra("switch_params",switch_params);
                            search_one_intent.putExtra("search_name_pro",switch_province);
                            search_one_intent.putExtra("search_name_city",switch_city);
                            search_one_intent.putExtra("search_name_contry",switch_contry);
                            startActivity(search_one_intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }
                });


        // Code "2" starts the cache load handled in reRreshResumeView.
        EventBus.getDefault().post(new SearchOneEvent("初始化","2"));


    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus delivery to this activity once it is being destroyed.
        EventBus.getDefault().unregister(this);
    }


    // "2": load the cached list in the background, then post "1" to build the list view on the main thread
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void reRreshResumeView(SearchOneEvent event){
        switch (event.getOnbackcode()){
            case "1":
                // The "1" event is posted from the background handler, so it arrives off the main
                // thread; intervalRange(0, 1, 0, 1, SECONDS) emits one value at once and observeOn
                // moves initListView onto the main thread, where the RecyclerView must be touched.
                Observable.intervalRange(0, 1, 0, 1 ,TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                initListView();
                            }
                        }).subscribe();
                LogUtils.e("eventbus-->> BACKGROUND"+Thread.currentThread().getName());
                break;
            case "2":
                LogUtils.e("eventbus-->> BACKGROUND"+Thread.currentThread().getName());
                // A new list per load, so a repeated "2" does not append the cache twice.
                items = new ArrayList<>();
                String list_hosp = "";
                if(switch_params ==1 ){
                    list_hosp = SPUtils.getInstance("data_cache").getString("list_hospital");
                }else {
                    list_hosp = SPUtils.getInstance("data_cache").getString("list_department");
                }
                // If the key is missing, SPUtils returns an empty string, Gson yields null, and
                // nothing is added.
                List<DoctorInfo.Item> cacheList =new Gson().fromJson(list_hosp, new TypeToken<List<DoctorInfo.Item>>(){}.getType());
                if (cacheList != null) {
                    items.addAll(cacheList);
                }
                // Orders by DoctorInfo.Item's own compareTo; updateListView scrolls to the first
                // index whose header word matches, so a letter jump lands on the start of a group
                // only if that ordering keeps equal header words together.
                Collections.sort(items);
                // Posting "1" hands the sorted list to the main-thread list build above.
                EventBus.getDefault().post(new SearchOneEvent("初始化","1"));
                break;
        }


    }


    private void initView() {
        items = new ArrayList<>();

        String list_hosp = "";
        if(switch_params ==1 ){
            list_hosp = SPUtils.getInstance("data_cache").getString("list_hospital");
        }else {
            list_hosp = SPUtils.getInstance("data_cache").getString("list_department");
        }
        List<DoctorInfo.Item> cacheList =new Gson().fromJson(list_hosp, new TypeToken<List<DoctorInfo.Item>>(){}.getType());
        if (cacheList != null) {
            items.addAll(cacheList);
        }
        Collections.sort(items);
        words.setOnWordsChangeListener(new WordsNavigation.OnWordsChangeListener() {
            @Override
            public void wordsChange(String words) {
                updateWord(words);
                updateListView(words);
            }
        });

        handler = new Handler();
        initListView();
    }

    /**
     * 更新中间显示的字母
     *
     * @param words
     */
    private void updateWord(String words) {
        // Shows the touched letter in the centre overlay.
        tv_word.setText(words);
        tv_word.setVisibility(View.VISIBLE);

        // Drops any pending hide so quick successive letters keep the overlay up; it vanishes 300
        // ms after the last change, e.g. letters at 0 ms and 200 ms hide it at 500 ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_word.setVisibility(View.GONE);
            }
        }, 300);
    }

    /**
     * 更新ListView
     *
     * @param words
     */
    private void updateListView(String words) {
        // Linear scan for the first item with the touched header word; when none matches, the list
        // stays where it is.
        for (int i = 0; i < items.size(); i++) {
            if (words.equals(items.get(i).getHeaderWord())) {
                rv_contacts.scrollToPosition(i);
                return;
            }
        }
    }

    private void initListView() {
        // Builds a fresh adapter over the current items on each call, with a vertical layout.
        DoctorInfoItemAdapter adapter = new DoctorInfoItemAdapter(items);
        rv_contacts.setLayoutManager(new LinearLayoutManager(this));
        rv_contacts.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new ItemClickListener());
    }

    /**
     * The click position indexes straight into items, which is the same list the adapter shows.
     */
    private class ItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            DoctorInfo.Item doctorInfo = items.get(position);
            // The flag tells receivers of the posted item whether it came from the hospital list
            // (1) or the department list.
            doctorInfo.setFlag(switch_params);
            EventBus.getDefault().post(doctorInfo);
            // Closes this page right after posting, with the fade transition.
            onBackPressed();
        }
    }

    @OnClick({R.id.et_input, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                SearchListActivity.this.onBackPressed();
                break;
            // Tapping the input field does not type here: it hides the keyboard and opens
            // SearchOneActivity with only the mode, so no location search runs there.
            case R.id.et_input:
                KeyboardUtils.hideSoftInput(view);
                Intent intent = new Intent(SearchListActivity.this, SearchOneActivity.class);
                intent.putExtra("switch_params",switch_params);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes with a fade instead of the default transition; used by the back arrow and after
        // a pick.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
