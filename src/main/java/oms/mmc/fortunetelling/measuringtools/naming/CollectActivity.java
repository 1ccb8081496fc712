/*
 * Lists the names saved in UserInfoStore. onCreate loads every stored UserInfo into collectItems,
 * binds them to the list through CollectAdapter, and shows the empty-state view instead when
 * nothing was loaded. A ContentObserver is registered on the store's URI, including descendant
 * URIs, for the activity's lifetime and is unregistered in onDestroy. rightOnclick deletes the
 * record behind a list position. buildEncodedData turns the userInfo field into JSON and encodes
 * it with DataEncoder, and fillWordView fills the character, wu xing and pin yin views for one
 * prefix.
 */
package oms.mmc.fortunetelling.measuringtools.naming;

import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.encode.DataEncoder;
import oms.mmc.fortunetelling_lib.measuringtools.naming.R;
import oms.mmc.naming.data.CollectItem;
import oms.mmc.naming.data.UserInfoStore;
import oms.mmc.naming.modul.DictionaryGuide;
import oms.mmc.naming.modul.DictionaryGuide.WordInfo;
import oms.mmc.naming.modul.RightOnClick;
import oms.mmc.naming.modul.UserInfo;
import oms.mmc.naming.modul.XiYongGuide;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectActivity extends BaseNamingActivity implements RightOnClick{

	/**
	 * Created when the field is initialised, so the instance registered in onCreate is the same
	 * one unregistered in onDestroy; the no-argument Handler binds to the looper of the thread
	 * that constructs the activity.
	 */
	private ContentObserver collectObserver=new CollectObserver(this,new Handler());
	List<CollectItem> collectItems;
    CollectAdapter adapter;
    ListView listView;
    UserInfoStore userInfoStore;
    DictionaryGuide dictionaryGuide;
    int[] xiYongShenIndexes;
    UserInfo userInfo;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.naming_fragment_history);
		// The store and the list must both exist before loadCollectItems runs, because it reads
		// from one and appends to the other.
		userInfoStore= new UserInfoStore(this);
		collectItems = new ArrayList<CollectItem>();
		loadCollectItems();	
		getContentResolver().registerContentObserver(UserInfoStore.CONTENT_URI, true, collectObserver);
		Lunar lunar = LunarConverter.solarToLunar(Calendar.getInstance());
		// The index is derived from today's date converted to the lunar calendar, not from any
		// birth date, and is wrapped in a one-element array.
		xiYongShenIndexes = new int[]{new XiYongGuide(lunar,this).getXiyongshenIndex()};
		listView=(ListView)findViewById(R.id.lsv_history);
		adapter=new CollectAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CollectItemClickListener(this));
		// Visibility is decided once, from the initial load only.
		if(collectItems.size()!=0&&collectItems!=null)
		{
			listView.setVisibility(ListView.VISIBLE);
			findViewById(R.id.name_collect_isnull).setVisibility(View.GONE);
		}else
		{	
			listView.setVisibility(ListView.GONE);
			findViewById(R.id.name_collect_isnull).setVisibility(View.VISIBLE);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(collectObserver);
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	

	/**
	 * Appends without clearing first, so a second call adds every stored entry again and leaves
	 * duplicates.
	 */
	public final void loadCollectItems() {
		for (UserInfo info : userInfoStore.queryAll()) {
			CollectItem item = new CollectItem();
			item.userInfo = info;
			collectItems.add(item);
		}
	}
	
	/**
	 * View ids are resolved by name at run time, so for a prefix "p" the page must contain txv_p,
	 * txv_p_wu_xing and txv_p_pin_yin; getIdentifier returns 0 for a name that has no id.
	 */
	protected final void fillWordView(View page, WordInfo wordInfo, String prefix, char recommendChar) {
		Resources rs = getResources();
		TextView view = (TextView) page.findViewById(rs.getIdentifier("txv_" + prefix, "id", this.getPackageName()));
		// A non-zero recommendChar takes precedence over the dictionary's suitable word; the char
		// value 0 means no recommendation was given.
		if (recommendChar != 0) {
			view.setText(String.valueOf(recommendChar));
		} else {
			view.setText(wordInfo.getSuitableWord().getZi() + "");
		}
		view = (TextView) page.findViewById(rs.getIdentifier("txv_" + prefix + "_wu_xing",
				"id", this.getPackageName()));
		view.setText(String.format(getString(R.string.naming_hua_shu),
				 wordInfo.getWuXing()));
		view = (TextView) page.findViewById(rs.getIdentifier("txv_" + prefix + "_pin_yin",
				"id", this.getPackageName()));
		view.setText(wordInfo.simplifyPinYin());
	}
	
	@Override
	protected final void setupTopTitle(TextView txv) {
		super.setupTopTitle(txv);
		txv.setText(R.string.naming_collect);
	}

	@Override
	protected final void setupTopRightButton(Button btnshare) {
		btnshare.setVisibility(View.GONE);
		btnshare.setBackgroundResource(R.drawable.name_share_bt);
		btnshare.setOnClickListener(new CollectShareClickListener(this));
	}

	/**
	 * Needs the userInfo field to be set first. A solar string such as "1990-05-12/08" is split on
	 * "/" into birthday "1990-05-12" and hour "08".
	 */
	final String buildEncodedData() {
		String[] splitedStr = this.userInfo.birthDay.getSolarDataString(
				"yyyy-MM-dd/HH").split("/");
		String encodedData = "";
		JSONObject data = new JSONObject();
		try {
			data.put("family_name", String.copyValueOf(this.userInfo.name
					.familyName));
			data.put("given_name", String.copyValueOf(this.userInfo.name
					.givenName));
			// The sex value is inverted: a stored non-zero value is sent as 0, and a stored 0 is
			// sent as 1.
			data.put("sex", this.userInfo.sex != 0 ? 0 : 1);
			data.put("birthday", splitedStr[0]);
			data.put("hour", splitedStr[1]);
			data.put("dateType", this.userInfo.birthDay.dateType);
			data.put("index", -1);

			encodedData = DataEncoder.encode(data.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// If a JSONException is thrown, the empty string initialised above is returned.
		return encodedData;
	}
	
	Handler handler = new CollectHandler(this);

	@Override
	public void rightOnclick(int position) {
		// Deletes only the stored record and leaves collectItems unchanged, so position indexes
		// the list as it was loaded in onCreate.
		userInfoStore.delete(collectItems.get(position).userInfo);

	}
	
}
