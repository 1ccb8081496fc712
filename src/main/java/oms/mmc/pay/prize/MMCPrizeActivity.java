/*
 * Shows the user's prizes as a paged list backed by PrizeListAdapter, with pull-to-refresh and a
 * load-more footer; their handlers, the item click listener and the request callback are separate
 * classes that hold this activity. requestPrizes sends one page request. The response comes back
 * through onPrizesLoaded, which shows or replaces the list, or through appendPrizes, which adds
 * further items. parsePrizes also writes currentPage and totalPage from each response it parses.
 * showPrizes switches between the refresh layout with the list, prizeLayout when nothing came
 * back, and reloadLayout after a failure.
 */
package oms.mmc.pay.prize;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mmc.base.http.HttpRequest;
import com.mmc.base.http.HttpRequestManager;

import java.util.ArrayList;

import oms.mmc.R;
import oms.mmc.app.BaseActivity;
import oms.mmc.pay.PayConfig;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.pay.PayOrderManager;
import oms.mmc.pay.PayRequestListener;
import oms.mmc.widget.loadmore.LoadMoreDefaultFooterView;
import oms.mmc.widget.loadmore.LoadMoreListViewContainer;
import oms.mmc.widget.refresh.PtrClassicFrameLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMCPrizeActivity extends BaseActivity implements View.OnClickListener {
    ListView prizeListView;
    PrizeListAdapter adapter;
    LoadMoreListViewContainer loadMoreContainer;
    PtrClassicFrameLayout refreshLayout;
    /**
     * Page numbers start at 1. Both values are overwritten from current_page and total_page each
     * time a response is parsed, and they become 0 when those keys are missing.
     */
    int currentPage = 1;
    int totalPage = 0;
    PayOrderManager orderManager;
    /**
     * 加载失败处理布局
     */
    private View reloadLayout;
    private LinearLayout prizeLayout;
    /**
     * 重新加载按钮
     */
    private Button reloadButton;
    /**
     * Read from the launching intent under com_mmc_pay_intent_params; requestPrizes dereferences
     * it, so the activity has to be started with that extra.
     */
    protected PayIntentParams intentParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oms_mmc_pay_prize);
        reloadLayout = findViewById(R.id.lingji_reload_lay);
        prizeLayout = (LinearLayout) findViewById(R.id.lingji_prize_linearlayout);

        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        prizeListView = (ListView) findViewById(R.id.lingji_prize_listview);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.lingji_prize_rotate_header);

        /**
         * 错误重载
         */
        reloadButton = (Button) findViewById(R.id.reload_button);
        orderManager = PayOrderManager.getInstance(this);
        /**
         * 获取跳转页面携带数据
         */
        intentParams = (PayIntentParams) getIntent().getParcelableExtra("com_mmc_pay_intent_params");
        /**
         * 往加载更多组件中添加view
         */
        LoadMoreDefaultFooterView loadMoreView = new LoadMoreDefaultFooterView(loadMoreContainer.getContext());
        // The footer starts hidden and is also registered as the container's UI handler, so one
        // view fills the footer slot and receives its load-more state.
        loadMoreView.setVisibility(View.GONE);
        loadMoreContainer.setLoadMoreView(loadMoreView);
        loadMoreContainer.setLoadMoreUIHandler(loadMoreView);
        loadMoreContainer.setShowLoadingForFirstPage(true);

        loadMoreContainer.setLoadMoreHandler(new PrizeLoadMoreHandler(this));
        reloadButton.setOnClickListener(this);
        adapter = new PrizeListAdapter(this, R.layout.oms_mmc_prize_listview_item);
        prizeListView.setOnItemClickListener(new PrizeItemClickListener(this));
        // With no result, loading and not failed, both the empty layout and the error layout are
        // hidden and the refresh layout is shown. The screen stays blank until a response arrives.
        showPrizes(null, true, false);
        prizeListView.setAdapter(adapter);

        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PrizeRefreshHandler(this));
        // Pull resistance is 1.7, and a release past 1.2 times the header height triggers a
        // refresh. The two close durations are 200 and 1000 milliseconds, and the header stays
        // visible while refreshing.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != refreshLayout) {
            // The task runs on the main thread 100 ms after every resume, including the first one
            // after onCreate.
            refreshLayout.postDelayed(new PrizeResumeTask(this), 100);
        }
    }

    /**
     * Turns one response into prize items and, as a side effect, updates currentPage and
     * totalPage. A JSONException is printed and swallowed, so the caller gets whatever items were
     * read before the error, possibly none.
     */
    private ArrayList<PrizeItem> parsePrizes(String jsonString) {
        ArrayList<PrizeItem> prizeList = new ArrayList<PrizeItem>();
        try {
            JSONObject obj = new JSONObject(jsonString);
            currentPage = obj.optInt("current_page");
            totalPage = obj.optInt("total_page");
            // The lists array is read as text and parsed again. When the key is absent the text is
            // empty, the JSONArray constructor throws, and the list stays empty with the page
            // fields already set.
            JSONArray dataArray = new JSONArray(obj.optString("lists"));
            for (int i = 0; i < dataArray.length(); i++) {

                PrizeItem prize = new PrizeItem();
                // Each field uses an opt getter, so a missing key gives an empty string or 0. Only
                // getJSONObject throws, when an element is not an object.
                JSONObject prizeObj = dataArray.getJSONObject(i);
                prize.prizeId = prizeObj.optString("prizeid");
                prize.priceType = prizeObj.optString("price_type");
                prize.prizeRuleId = prizeObj.optString("prizeruleid");
                prize.curl = prizeObj.optString("curl");
                prize.prizeStatus = prizeObj.optInt("prizestatus");
                prize.prizeName = prizeObj.optString("prizename");
                prize.code = prizeObj.optString("code");
                prize.num = prizeObj.optLong("num");
                prize.overtime = prizeObj.optString("overtime");
                prize.totalLimit = prizeObj.optInt("totallimit");
                prize.currentLimit = prizeObj.optInt("currentlimit");
                prize.productIdAndroid = prizeObj.optString("productid_android");
                prize.extra = prizeObj.optString("extra");
                prizeList.add(prize);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return prizeList;
    }


    /**
     * 处理请求返回的数据
     */
    final void showPrizes(String result, boolean isLoading, boolean isFailed) {
        // When result has text, isFailed is ignored. Parsed items replace the adapter's data and
        // only the list is shown; zero items shows prizeLayout instead. With a null or empty
        // result, the flags pick the view. Loading and not failed hides both overlays. Not loading
        // and not failed shows prizeLayout. Not loading and failed shows reloadLayout. Loading and
        // failed changes neither overlay.
        ArrayList<PrizeItem> prizeList = new ArrayList<PrizeItem>();
        if (!TextUtils.isEmpty(result)) {
            prizeList = parsePrizes(result);
            if (prizeList.size() > 0) {
                adapter.setData(prizeList);
                reloadLayout.setVisibility(View.GONE);
                prizeLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                prizeLayout.setVisibility(View.VISIBLE);
                reloadLayout.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            if (isLoading && !isFailed) {
                prizeLayout.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.GONE);
            } else if (!isLoading && !isFailed) {
                prizeLayout.setVisibility(View.VISIBLE);
                reloadLayout.setVisibility(View.GONE);
            } else if (!isLoading && isFailed) {
                prizeLayout.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 追加下一页的奖品数据
     */
    void appendPrizes(String result) {
        // Adds a parsed page to the adapter without changing any visibility; a response that fails
        // to parse adds nothing.
        adapter.addData(parsePrizes(result));
    }

    /**
     * 请求结束后刷新界面
     */
    void onPrizesLoaded(String result, boolean isFailed) {
        // Always passes isLoading false, so a null result shows prizeLayout when not failed and
        // reloadLayout when failed.
        showPrizes(result, false, isFailed);
    }

    /**
     * 请求指定页的奖品数据
     */
    void requestPrizes(int page) {
        // Each request carries the app key, the ids from intentParams, apptype 1 and the page
        // number as a string. Method code 1 is the code SaveOrderService gives to post requests.
        HttpRequest.Builder builder = new HttpRequest.Builder(PayConfig.getPrizeUrl());
        builder.method = 1;
        HttpRequest request = builder.addParam("appkey", PayConfig.getAppKey())
                .addParam("userid", intentParams.userId)
                .addParam("productid", intentParams.productId)
                .addParam("prizeruleid", intentParams.prizeRuleId)
                .addParam("apptype", "1")
                .addParam("page", String.valueOf(page))
                .addParam("channel", intentParams.channel)
                .addParam("appid", intentParams.appId)
                .build();
        // The HTTP manager uses the order manager's context. The response goes to
        // PayRequestListener, which wraps a PrizeRequestCallback bound to this activity.
        HttpRequestManager.getInstance(orderManager.context).request(request,
                new PayRequestListener(orderManager, new PrizeRequestCallback(this)));
    }

    @Override
    public void onClick(View view) {
        if (view == reloadButton) {
            // A retry goes through autoRefresh, so it takes the same path as a user's pull instead
            // of calling requestPrizes directly.
            refreshLayout.autoRefresh();
        }
    }
}
