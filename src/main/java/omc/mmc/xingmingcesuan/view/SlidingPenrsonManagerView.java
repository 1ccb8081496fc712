/*
 * Inflates the drawer layout into itself and shows one PersonOrder per saved person through
 * PersonAdapter. Each time the window becomes visible, loadPersons rebuilds the list from
 * UsersProvider and asks the application's pay manager for each person's order. A tap stores that
 * person as the default and starts CeSuanResultActivity, passing name, age, birth year, location
 * and surname type as extras.
 */
package omc.mmc.xingmingcesuan.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import omc.mmc.xingmingcesuan.CeSuanResultActivity;
import omc.mmc.xingmingcesuan.adapter.PersonAdapter;
import omc.mmc.xingmingcesuan.compent.LibXingMingCeSuanPayManager;
import omc.mmc.xingmingcesuan.util.SharedPreferencesUtils;

import oms.mmc.app.MMCApplication;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UsersProvider;
import oms.mmc.xingmingcesuan.pay.PersonOrder;

/**
 * The drawer's archive of saved persons, newest first, each with its paid state. The list is read
 * again whenever the window shows; a tap makes that person the default and opens its reading.
 */
public class SlidingPenrsonManagerView extends FrameLayout {
	private final Activity mActivity;
	private final PersonAdapter mAdapter;

	public SlidingPenrsonManagerView(Activity activity) {
		super(activity);
		mActivity = activity;
		LayoutInflater.from(activity).inflate(R.layout.cesuan_slidingmenu, this, true);
		ListView listView = (ListView) findViewById(R.id.listview);
		// The hint view shows in place of the list when the adapter is empty.
		listView.setEmptyView(findViewById(R.id.tv_hint));
		mAdapter = new PersonAdapter(activity);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openPerson(mAdapter.getItem(position).getPerson());
			}
		});
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// The list is rebuilt on every showing, so persons added or paid for elsewhere appear
		// without a manual refresh.
		if (visibility == View.VISIBLE) {
			loadPersons();
		}
	}

	private void loadPersons() {
		// The pay manager is taken from the application each time, so the paid state reflects its
		// current records.
		LibXingMingCeSuanPayManager payManager = (LibXingMingCeSuanPayManager) ((MMCApplication) mActivity
				.getApplication()).getMMCVersionHelper().getPayVersionManager(mActivity);
		List<PersonOrder> orders = new ArrayList<PersonOrder>();
		for (PersonMap person : UsersProvider.getPersons(mActivity)) {
			orders.add(payManager.getPersonOrder(person));
		}
		mAdapter.setDataList(orders);
	}

	private void openPerson(PersonMap person) {
		// The default is stored before the result screen opens, so that screen and later launches
		// see the same person.
		SharedPreferencesUtils.setDefaultPersonId(mActivity, person.getID());
		// The year is stored as a string. A missing key gives 0, and a non-numeric value makes
		// parseInt throw.
		int year = Integer.parseInt(person.getString("key_year", "0"));
		Intent intent = new Intent(mActivity, CeSuanResultActivity.class);
		intent.putExtra("xmcs_et_xm", person.getName());
		// Counts both ends: born in the current year gives 1, and born the year before gives 2.
		intent.putExtra("xmcs_year", Calendar.getInstance().get(Calendar.YEAR) - year + 1);
		intent.putExtra("year", year);
		intent.putExtra("xmcs_et_location", person.getString("key_location", ""));
		// True when key_xing is "0" or missing, and false for any other stored value.
		intent.putExtra("isDanXing", "0".equals(person.getString("key_xing", "0")));
		mActivity.startActivity(intent);
	}
}
