/*
 * Stores pay records in a private SharedPreferences file, one string entry per record id. Each key
 * is the prefix pay_ followed by the id. UserSaveRead turns records into strings and back.
 * setRecord writes with apply and then broadcasts ACTION_PAYRECORD_CHANGE so that listeners can
 * reload.
 */
package oms.mmc.naming.modul;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oms.mmc.tools.StringUtil;

public class UserPayRecord {
	public static final String ACTION_PAYRECORD_CHANGE = "ACTION_PAYRECORD_CHANGE";
	private SharedPreferences payData;
	private String sharedName = "Naming_pay";
	private Context mContext;
	
	public UserPayRecord(Context payContext) {
		mContext = payContext;
		payData = mContext.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
	}
	
	public Map<Long , UserPayRecord$Record> getAllRecords(){
		Set<String> keySet = payData.getAll().keySet();
		Iterator<String> iterator = keySet.iterator();
		Map<Long , UserPayRecord$Record> records = new HashMap<Long, UserPayRecord$Record>();
		while(iterator.hasNext()){
			String next = iterator.next();
			if (next.startsWith("pay_")) {
				// Drops the four-character prefix. A key such as pay_abc fails parseLong and is
				// skipped by the catch, as is any entry whose value fails to deserialize or to
				// cast.
				String substring = next.substring(4);
				try{
					Long id = Long.parseLong(substring);
					String string = payData.getString(next, null);	
					if(StringUtil.isEmpty(string)){
						continue;
					}
					UserPayRecord$Record stringToSerializable = (UserPayRecord$Record) UserSaveRead.stringToSerializable(string);
					records.put(id, stringToSerializable);
				}catch (Exception e) {
					e.printStackTrace();
				}	
			}
		}
		return records;
	}
	

	public UserPayRecord$Record getRecord(long id){
		String string = payData.getString("pay_" + id, null);
		// A missing key passes null on to UserSaveRead.stringToSerializable, and the cast applies
		// to whatever that call returns.
		return (UserPayRecord$Record) UserSaveRead.stringToSerializable(string);
	}
	
	public void setRecord(long id , UserPayRecord$Record record){
		String serializableToString = UserSaveRead.serializableToString(record);
		// apply returns before the disk write finishes, but later reads through this
		// SharedPreferences see the new value at once, so listeners reacting to the broadcast read
		// the update.
		payData.edit().putString("pay_" + id, serializableToString).apply();
		
		Intent intent = new Intent(ACTION_PAYRECORD_CHANGE);
		mContext.sendBroadcast(intent);
	}
}
