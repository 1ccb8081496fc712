/*
 * Pushes pending orders to the server on the IntentService worker thread each time startSave is
 * called. First, when a network is available, each file in the OfflineOrderStore directory is read
 * as an OrderTask and replayed as a blocking HTTP request. This happens only while this pass holds
 * a file lock on .lock in that directory. A file is deleted when it can't be read or when the
 * server reports success. Then, whatever the network check gave, saveOfflineOrders submits the
 * orders kept by MMCPayController and removes those that were accepted.
 */
package oms.mmc.pay.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mmc.base.http.HttpRequest;
import com.mmc.base.http.HttpRequestManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.OfflineOrderStore;
import oms.mmc.pay.OrderTask;
import oms.mmc.pay.PayConfig;
import oms.mmc.pay.PayOrderManager;
import oms.mmc.pay.ServerResult;
import oms.mmc.pay.util.PayLogger;
import oms.mmc.pay.util.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveOrderService extends IntentService {
    private static final String LOG_TAG = SaveOrderService.class
            .getSimpleName();

    public SaveOrderService() {
        super(LOG_TAG);
    }

    /**
     * Each call queues one more pass. IntentService runs queued intents one after another, so
     * passes within one process don't overlap; the file lock covers other processes.
     */
    public static void startSave(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SaveOrderService.class);
        context.startService(intent);
    }

    /**
     * Submits stored orders in the map's iteration order. A JSON object with a gmcontent key goes
     * to the GM content URL; anything else, including text that isn't JSON, goes to the order URL.
     * The loop stops at the first rejected order, which leaves it and every untried order for a
     * later pass.
     */
    private static void saveOfflineOrders(Context app) {
        PayLogger.log(LOG_TAG, "[order] [save] start save offline order to server...");
        PayOrderManager manager = PayOrderManager.getInstance(app);
        Map<String, String> orders = MMCPayController
                .getOfflineOrders(app);
        if (orders == null || orders.size() == 0) {
            PayLogger.log(LOG_TAG, "[order] [save] none offline orders...");
            return;
        }

        List<String> alreadySaveOrderNos = new ArrayList<String>();
        Set<String> orderNos = orders.keySet();
        for (String orderNo : orderNos) {
            String orderString = orders.get(orderNo);
            // Empty entries and the literal text null are skipped and never removed, so they stay
            // in the store.
            if (TextUtils.isEmpty(orderString) || "null".equals(orderString)) {
                continue;
            }
            String json = "";
            try {
                JSONObject jsonData = new JSONObject(orderString);
                if (jsonData.has("gmcontent")) {
                    json = manager.submitOrder(orderString,
                            PayConfig.getGmContentUrl());
                } else {
                    json = manager.submitOrder(orderString,
                            PayConfig.getOrderUrl());
                }
            } catch (JSONException e) {
                // 不是JSON格式，按普通订单提交。
                json = manager.submitOrder(orderString,
                        PayConfig.getOrderUrl());
            }

            ServerResult status = PayOrderManager.checkResult(json);
            if (status.isSuccess()) {
                alreadySaveOrderNos.add(orderNo);
            } else {
                PayLogger.log(LOG_TAG, "[order] [save] save offline order failed,results=" + status);
                break;
            }
        }
        // 移除离线订单
        for (String orderNo : alreadySaveOrderNos) {
            PayLogger.log(LOG_TAG, "[order] [save] already saved offline order, key=" + orderNo);
            MMCPayController.removeOfflineOrder(
                    app, orderNo);
        }

        PayLogger.log(LOG_TAG, "[order] [save] end save offline order to server...");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        FileLock lock = null;
        Context app = getApplicationContext();
        OfflineOrderStore store = new OfflineOrderStore(app);
        // Without a network the directory pass is skipped, but saveOfflineOrders below still runs.
        if (PayUtils.isNetworkAvailable(store.context)) {
            // The listing is taken before the lock is acquired, so each entry is checked again
            // with exists before it is read.
            File[] files = store.orderDir.listFiles();
            if (files != null && files.length != 0) {
                // 用锁文件防止多个应用同时处理同一目录
                File lockFile = new File(store.orderDir, ".lock");
                lockFile.deleteOnExit();
                FileOutputStream stream = null;
                try {
                    stream = new FileOutputStream(lockFile);
                    // tryLock returns null at once, instead of waiting, when another program holds
                    // the lock. The branch below treats that as a busy directory: only the stream
                    // is closed and no order file is touched.
                    lock = stream.getChannel().tryLock();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (lock == null) {
                    PayLogger.log(OfflineOrderStore.TAG, "\u76ee\u5f55\u5df2\u7ecf\u88ab\u5176\u5b83\u5e94\u7528\u52a0\u9501");
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    for (File file : files) {
                        // The lock file shares the directory with the orders, so it is excluded by
                        // name.
                        if (file != null && file.exists() && !".lock".equals(file.getName())) {
                            OrderTask task = OfflineOrderStore.readOrderTask(file);
                            if (task == null) {
                                PayLogger.log(OfflineOrderStore.TAG,
                                        "\u8bfb\u53d6GM\u652f\u4ed8\u8fc7\u7684\u8ba2\u5355\u6587\u4ef6\u51fa\u9519:"
                                        + file.getName());
                                // An unreadable file is deleted rather than retried, so its order
                                // is dropped for good.
                                file.delete();
                            } else {
                                // Only a method of post, in any letter case, becomes code 1; every
                                // other value becomes 0.
                                int method = "post".equalsIgnoreCase(task.getMethod()) ? 1 : 0;
                                HttpRequest.Builder builder = new HttpRequest.Builder(task.getUrl()).setRetryPolicy(7000, 2);
                                builder.method = method;
                                if (task.getParams() != null && task.getParams().size() > 0) {
                                    for (String key : task.getParams().keySet()) {
                                        builder.addParam(key, task.getParams().get(key));
                                    }
                                }
                                HttpRequest request = builder.build();
                                // requestSync blocks this worker thread until the response
                                // arrives. When the result isn't a success the file stays on disk
                                // and is replayed on the next pass.
                                if (PayOrderManager.checkResult(HttpRequestManager.getInstance(store.context).requestSync(request)).isSuccess()) {
                                    file.delete();
                                }
                            }
                        }
                    }
                    // The lock is released before its stream is closed. The stream is non-null
                    // here because the lock could only come from it.
                    if (lock != null) {
                        try {
                            lock.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                PayLogger.log(OfflineOrderStore.TAG,
                        "\u6ca1\u6709\u9700\u8981\u901a\u77e5\u670d\u52a1\u5668\u6539\u53d8\u72b6\u6001\u7684GM\u8ba2\u5355!!!");
            }
        }
        saveOfflineOrders(app);
    }
}
