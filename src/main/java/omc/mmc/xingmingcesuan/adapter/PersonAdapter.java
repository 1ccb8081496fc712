/*
 * Lists PersonOrder records, showing name, gender, birth year, place, a gender icon and a paid or
 * unpaid label. setDataList replaces the contents and refreshes the view. Ordinary persons come
 * first, in reverse of their given order. Persons flagged with key_person_is_example follow, in
 * their given order. getView binds each row from this merged list.
 */
package omc.mmc.xingmingcesuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.user.PersonMap;
import oms.mmc.xingmingcesuan.pay.PersonOrder;

public class PersonAdapter extends BaseAdapter {

	/**
	 * The list starts empty, so getCount is 0 until setDataList is called.
	 */
	private List<PersonOrder> mPersonOrders = new ArrayList<PersonOrder>();
	private Context context;
	private LayoutInflater inflater;
	public static boolean flag = false;
	private String histotyItem;
	private String[] item;
	public PersonAdapter(Context mContext) {
		context = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return mPersonOrders.size();
	}

	public PersonOrder getItem(int i) {
		return mPersonOrders.get(i);
	}

	/**
	 * Each call drops the old rows. For example, input [A, B, ex1, C], where ex1 is an example,
	 * becomes [C, B, A, ex1].
	 */
	public void setDataList(List<PersonOrder> datas) {
		mPersonOrders.clear();
		List<PersonOrder> normals = new ArrayList<PersonOrder>();
		List<PersonOrder> examples = new ArrayList<PersonOrder>();
		for (int i = 0; i < datas.size(); i++) {
			PersonOrder personOrder = datas.get(i);
			if (!personOrder.getPerson().getBoolean("key_person_is_example")) {
				normals.add(personOrder);
			} else {
				examples.add(personOrder);
			}
			
		}
		Collections.reverse(normals);
		mPersonOrders.addAll(normals);
		mPersonOrders.addAll(examples);
		this.notifyDataSetChanged();
	}

	/**
	 * The id is just the position.
	 */
	public long getItemId(int i) {
		return i;
	}
	
	public View getView(final int position, View view, ViewGroup viewGroup) {
		Holder holder = null;
		if (view == null) {
			holder = new Holder();
			view = LayoutInflater.from(context).inflate(R.layout.girl_view,
					null);
			holder.xmName = (TextView) view.findViewById(R.id.xmName);
			holder.xmYear = (TextView) view.findViewById(R.id.xmYear);
			holder.xmSex = (TextView) view.findViewById(R.id.xmSex);
			holder.headIcon = (ImageView) view.findViewById(R.id.hend_icon);
			holder.xmLocation = (TextView) view.findViewById(R.id.xmLocation);
			holder.linearLayout = (LinearLayout) view
					.findViewById(R.id.xmLinearLayout);
			holder.xmUserPaid = (TextView) view
					.findViewById(R.id.xmcs_userPaid);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		
		PersonOrder po = getItem(position);
		PersonMap person = po.getPerson();
		//设置名字
		holder.xmName.setText(person.getName());
		//设置性别
		int sex = person.getGender();
		// For genders 0 and 1, the block further down overwrites this label with the other string.
		// Only other gender values keep the label set here.
		if (sex == 0) {
			holder.xmSex.setText(context.getResources().getString(
					R.string.xmcs_female));
		} else {
			holder.xmSex.setText(context.getResources().getString(
					R.string.xmcs_male));
		}
		//设置出生年月
		holder.xmYear.setText(person.getString("key_year", ""));
		//设置出生地
		holder.xmLocation.setText(person.getString("key_location", ""));
		
		int gender = person.getGender();
		// The label and the head icon background are set together here. Any other gender value
		// leaves the icon from the view's previous row.
		if (gender == 1) {
			holder.xmSex.setText(context.getResources().getString(
					R.string.xmcs_female));
			holder.headIcon.setBackgroundResource(R.drawable.male_icon);
		} else if (gender == 0) {
			holder.xmSex.setText(context.getResources().getString(
					R.string.xmcs_male));
			holder.headIcon.setBackgroundResource(R.drawable.famale_icon);
		}
		// The label is reset to unpaid first. isBuy then picks the paid or unpaid string, so a
		// recycled row never keeps its old status.
		holder.xmUserPaid.setText(R.string.xmcs_weifufei);
		if(po.isBuy()){
			holder.xmUserPaid.setText(R.string.xmcs_yifufei);
		}else{
			holder.xmUserPaid.setText(R.string.xmcs_weifufei);
		}
		return view;
	}

	class Holder {
		TextView xmName;
		TextView xmYear;
		TextView xmSex;
		TextView xmLocation;
		LinearLayout linearLayout;
		ImageView headIcon;
		TextView xmUserPaid;

	}
}
