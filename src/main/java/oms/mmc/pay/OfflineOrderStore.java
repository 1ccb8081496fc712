/*
 * Keeps pending server requests as one JSON file each, in a directory under the app's files dir.
 * The constructor makes sure the directory exists, and readOrderTask turns one file into an
 * OrderTask, or into null.
 */
package oms.mmc.pay;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oms.mmc.pay.util.PayLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待通知服务器的订单请求，每个请求存为订单目录下的一个JSON文件：
 * {"url":"...","method":"post","params":{"key":"value",...}}
 */
public class OfflineOrderStore {
    public static final String TAG = "OfflineOrderStore";
    private static final String DIR_NAME = "com_mmc_pay_orders";

    public final Context context;
    public final File orderDir;

    public OfflineOrderStore(Context context) {
        this.context = context;
        orderDir = new File(context.getFilesDir(), DIR_NAME);
        // mkdirs runs only when the directory is missing; if it fails, the store is still built
        // and the failure is only logged.
        if (!orderDir.exists() && !orderDir.mkdirs()) {
            PayLogger.warn(TAG, "cannot create " + orderDir);
        }
    }

    /**
     * 读取一个订单请求文件，读不出或格式不对时返回null
     */
    public static OrderTask readOrderTask(File file) {
        try {
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The stream is closed in finally, also when read throws.
            try {
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // The whole file is buffered first and decoded as UTF-8 before parsing.
            JSONObject json = new JSONObject(bytes.toString("UTF-8"));
            // A missing url throws JSONException, which makes the method return null; method
            // defaults to "post".
            String url = json.getString("url");
            String method = json.optString("method", "post");
            // The LinkedHashMap keeps parameters in the order keys() returned them; non-string
            // values are stored as their text.
            Map<String, String> params = new LinkedHashMap<String, String>();
            JSONObject paramsJson = json.optJSONObject("params");
            if (paramsJson != null) {
                Iterator<String> keys = paramsJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, paramsJson.optString(key));
                }
            }
            return new OrderTask(url, method, params);
        } catch (IOException e) {
            PayLogger.error(TAG, "read " + file, e);
        } catch (JSONException e) {
            PayLogger.error(TAG, "parse " + file, e);
        }
        // Read errors and parse errors are both logged and end here, so callers must handle null.
        return null;
    }
}
