/*
 * Moves pay orders between the local order store and the remote order service. isRecover reports
 * whether the old orders still need uploading. sync sends, as one upload batch built by
 * updateAllOrder, every local order that maps to a known person and product. recover pulls the
 * remote orders on a new thread and writes orders and persons back. A product id and a local pay
 * item code are linked by sharing an index in consumableSkus and PRODUCT_PAY_ID, and both
 * directions rely on that, while default SharedPreferences keep the sync flag and the checksum of
 * the last recovered data.
 */
package oms.mmc.xingmingcesuan.pay;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import omc.mmc.xingmingcesuan.compent.LibXingMingCeSuanPayManager;

import oms.mmc.order.OrderMap;
import oms.mmc.order.OrderProvider;
import oms.mmc.pay.MMCPayController.ServiceContent;
import oms.mmc.pay.OrderAsync;
import oms.mmc.pay.OrderAsync.OrderContentData;
import oms.mmc.pay.OrderAsync.OrderRecoverData;
import oms.mmc.pay.OrderAsync.OrderUploadData;
import oms.mmc.tools.Umeng;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UsersProvider;
import oms.mmc.util.L;
import oms.mmc.util.Util;

public class OrderUpdate {

    private Context mContext;
    private SharedPreferences mSP;
    static final String IMPORT_TYPE = "xmcs";
    static final String OMS_MMC_ORDERMAP_DAT = "oms_mmc_ordermap.dat";
    static final String LAST_RECOVERMD5 = "last_data_md5";
    static final String IS_SYNC = "issync";
    
    /**
     * Holds the application context, which the thread started by recover also uses.
     */
    public OrderUpdate(Context context) {
        this.mContext = context.getApplicationContext();
        this.mSP = PreferenceManager.getDefaultSharedPreferences(mContext);
    }
    
    /**
     * With no old order file there is nothing to upload, so the flag is stored as true and true is
     * returned; otherwise the stored flag is returned, which is false until something stores it.
     */
    public boolean isRecover() {
        boolean result = true;
        File file =  mContext.getDatabasePath(OMS_MMC_ORDERMAP_DAT);
        if (!file.exists()) {
            L.i("旧订单还没同步");
            mSP.edit().putBoolean(IS_SYNC, true).commit();
        } else {
            result = mSP.getBoolean(IS_SYNC, false);
        }
        return result;
    }
    
     
    /**上传所有旧订单 */
    public void sync() {
        // updateAllOrder reads both providers on the calling thread, and an empty batch sends
        // nothing.
        OrderAsync mOrderAsync = OrderAsync.getInstance(mContext);
        List<OrderUploadData>  orderUploadDatas = updateAllOrder();
        if (!orderUploadDatas.isEmpty()) {
            String devicesn = Util.getUUID(mContext);
            mOrderAsync.addOrderUploadFile(LibXingMingCeSuanPayManager.PRODUCT_ID, null, null, devicesn, orderUploadDatas);
        }
    }
    
    /** 恢复订单 */
    public void recover() {
        new Thread(new Runnable() {
            public void run() {
                OrderAsync mOrderAsync = OrderAsync.getInstance(mContext);
                String devicesn = Util.getUUID(mContext);
                String proId = LibXingMingCeSuanPayManager.PRODUCT_ID;
                String channel = Umeng.getUmengChannel(mContext);
                OrderRecoverData recoverData = mOrderAsync.getOrderRecoverData(null, null, devicesn, proId, channel);
                String lastSyncTime = mSP.getString(LAST_RECOVERMD5, null);
                if (recoverData == null) {
                    if (L.Debug) {
                        L.d("--->没有要恢复的数据");
                    }
                    return;
                }
                // Compares with the checksum of the last fully processed payload; e.g. if the
                // server returns the same MD5 twice, the second run adds nothing.
                if (lastSyncTime != null && lastSyncTime.equals(recoverData.getDataMD5())) {
                    if (L.Debug) {
                        L.d("--->上次已经同步");
                    }
                    return;
                }
                List<OrderContentData> allOrderContentData = recoverData.getOrderContentDatas();
                List<PersonMap> allPerson = UsersProvider.getPersons(mContext);
                // Indexed by getFingerPrint2, the same key used for the orders written below, so
                // persons already on the device are found without a scan.
                HashMap<String, PersonMap> maps = new HashMap<String, PersonMap>();
                for (PersonMap personMap2 : allPerson) {
                    maps.put(personMap2.getFingerPrint2(), personMap2);
                }
                for (OrderContentData data : allOrderContentData) {
                    // Orders with any other import type are passed over.
                    if (!data.getImportType().equals(IMPORT_TYPE)) {
                        if (L.Debug) {
                            L.d("importtype:"+data.getImportType());    
                        }
                        continue;
                    }
                    String servierid = data.getServerid();
                    ServiceContent serviceContent = data.getServiceContent();
                    PersonMap personMap = LibXingMingCeSuanPayManager.getPersonMap(serviceContent);
                    if (personMap != null) { 
                        // Finds the server id's index in consumableSkus and stores the pay item
                        // code at that index; e.g. a match at index 1 stores PRODUCT_PAY_ID[1]. A
                        // server id with no match adds no order, yet its person may still be added
                        // below.
                        for (int i = 0; i < LibXingMingCeSuanPayManager.consumableSkus.length; i++) {
                            String productId = LibXingMingCeSuanPayManager.consumableSkus[i];
                            if (productId.equals(servierid)) {
                                int payItem = LibXingMingCeSuanPayManager.PRODUCT_PAY_ID[i];
                                OrderMap orderMap = OrderMap.newInstance(personMap.getFingerPrint2(), "xingmingcesuan");
                                orderMap.putInt(PayController.BUY_ITEM_KEY, payItem);
                                // The yearly pages look for one true boolean per bought year, as a
                                // finished payment records them.
                                for (String keyYear : personMap.getString(LibXingMingCeSuanPayManager.SERVERCONTENT_KEY_YEARTYPE, "").split(";")) {
                                    orderMap.putBoolean(keyYear, true);
                                }
                                OrderProvider.addOrder(mContext, orderMap);
                                break;
                            } 
                        }
                        PersonMap temp = maps.get(personMap.getFingerPrint2());
                        if (temp == null) {
                            //只有在云端存在用户数据并且本地不存在的时候才恢复
                            UsersProvider.addPerson(mContext, personMap);
                        }
                    }
                }
                // Stored only after the loop completes, so a run that ends early through an
                // exception handles the same payload again next time.
                mSP.edit().putString(LAST_RECOVERMD5, recoverData.getDataMD5()).commit();
            }
        }).start();
    }
    
    /** 获取所有待上传的旧订单 */
    public List<OrderUploadData> updateAllOrder() {
        // Keyed by getFingerPrint, not getFingerPrint2 as in recover; persons without a
        // fingerprint are left out, so their orders are skipped below.
        List<PersonMap> allPerson = UsersProvider.getPersons(mContext);
        HashMap<String, PersonMap> mapAllPerson = new HashMap<String, PersonMap>();
        for (PersonMap personMap : allPerson) {
            if (personMap.getFingerPrint() != null){
                mapAllPerson.put(personMap.getFingerPrint(), personMap);
            }
        }
        List<OrderMap> allOrderMap = OrderProvider.getAllOrderMaps(mContext);
        List<OrderUploadData> uploadData = new ArrayList<OrderAsync.OrderUploadData>();
        for (OrderMap orderMap : allOrderMap) {
            PersonMap person = mapAllPerson.get(orderMap.getFingerPrint());
            if (person == null) {
                L.w("pseron is null :"+orderMap.getFingerPrint());
                continue;
            }
            L.i("xingmingcesuan", "发现订单："+person.getName());
            String serverid = null;
            int code = orderMap.getInt(PayController.BUY_ITEM_KEY);
            // Reverse of the lookup in recover: the stored code must equal one PRODUCT_PAY_ID
            // entry exactly for its product id to be found.
            for (int i = 0; i < LibXingMingCeSuanPayManager.PRODUCT_PAY_ID.length; i++) {
                if (code == LibXingMingCeSuanPayManager.PRODUCT_PAY_ID[i]) {
                    serverid = LibXingMingCeSuanPayManager.consumableSkus[i];
                    break;
                }
            }
            if (serverid == null) {
                L.i("没找到计费点！");
                continue;
            }
            // Rebuilds the order's service content from the person's saved fields, with the birth
            // time formatted by the shared dateFormat.
            String name = person.getName();
            int gender = person.getGender();
            String birthYear = person.getString("key_year");
            String location = person.getString("key_location");
            String time = LibXingMingCeSuanPayManager.dateFormat.format(person.getDateTime());
            String year = person.getString("yeartype", "");
            String danfu = person.getString("key_xing");
            ServiceContent content = LibXingMingCeSuanPayManager.getServiceContent(name, gender, time, year, birthYear, location, danfu);
            OrderUploadData orderUploadData = new OrderUploadData(null, Util.getUUID(mContext), LibXingMingCeSuanPayManager.PRODUCT_ID, serverid, content);
            uploadData.add(orderUploadData);
        }
        return uploadData;
    }
}
