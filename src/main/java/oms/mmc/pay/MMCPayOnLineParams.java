/*
 * Holds one payment-method entry (id, name, recommendation flag and text, description) and turns a
 * JSON array string into a list of them. getDefaultParams picks one of two string resources,
 * depending on whether the Google Play variant is wanted, and hands it to parseParams. Instances
 * travel between components as Parcelables, and their read and write orders match field for field.
 */
package oms.mmc.pay;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

import oms.mmc.R;
import oms.mmc.pay.util.PayLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMCPayOnLineParams implements Parcelable {
    public String paymodeId;
    public String paymodeName;
    public String isRecommend;// 是否推荐
    public String recommendString;// 推荐描述
    public String description;// 介绍


    public MMCPayOnLineParams() {

    }

    /**
     * The read order must match writeToParcel exactly; reordering either side shifts values into
     * the wrong fields.
     */
    protected MMCPayOnLineParams(Parcel in) {
        paymodeId = in.readString();
        paymodeName = in.readString();
        isRecommend = in.readString();
        recommendString = in.readString();
        description = in.readString();
    }

    public static List<MMCPayOnLineParams> getDefaultParams(Context context, boolean isGooglePlay) {
        int defaultParamsId;
        if (isGooglePlay) {
            defaultParamsId = R.string.com_mmc_pay_default_online_params_gm;
        } else {
            defaultParamsId = R.string.com_mmc_pay_default_online_params;
        }
        String defaultParams = context.getString(defaultParamsId);
        return parseParams(defaultParams);
    }

    /**
     * Never returns null. Null or empty input gives an empty list and a warning. A JSON error is
     * logged, and the entries parsed before it are kept: in a three-element array whose second
     * object lacks "description", getString throws and the list holds only the first entry.
     */
    public static List<MMCPayOnLineParams> parseParams(String params) {
        List<MMCPayOnLineParams> onLineParams = new LinkedList<>();
        if (!TextUtils.isEmpty(params)) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(params);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Every element must be a JSON object with all five keys; a missing key or a
                    // non-object element ends the loop through the catch below.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MMCPayOnLineParams onLineParam = new MMCPayOnLineParams();
                    onLineParam.paymodeId = jsonObject.getString("paymodeId");
                    onLineParam.isRecommend = jsonObject.getString("isRecommend");
                    onLineParam.paymodeName = jsonObject.getString("paymodeName");
                    onLineParam.recommendString = jsonObject.getString("recommendString");
                    onLineParam.description = jsonObject.getString("description");
                    onLineParams.add(onLineParam);
                }
            } catch (JSONException e) {
                PayLogger.error("MMCPayOnLineParams", "values/string 下面的com_mmc_pay_default_online_params字符串配置出错或者友盟在线参数配置出错", e);
            }
        } else {
            PayLogger.warn("MMCPayOnLineParams", "values/string 下面的com_mmc_pay_default_online_params字符串配置出错或者友盟在线参数配置为空");
        }
        return onLineParams;
    }

    /**
     * The Parcelable creator that Android uses to rebuild instances from a Parcel.
     */
    public static final Creator<MMCPayOnLineParams> CREATOR = new OnLineParamsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "MMCPayOnLineParams={" +
                "paymodeId='" + paymodeId + '\'' +
                ", paymodeName='" + paymodeName + '\'' +
                ", isRecommend='" + isRecommend + '\'' +
                ", recommendString='" + recommendString + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymodeId);
        dest.writeString(paymodeName);
        dest.writeString(isRecommend);
        dest.writeString(recommendString);
        dest.writeString(description);
    }
}
