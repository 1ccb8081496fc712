/*
 * Shows one row per string entry. Each entry is split on ':' into a name, a birth year and a
 * place. Tapping a row opens CeSuanResultActivity with those parts and an age count worked out
 * from the current year.
 */
package omc.mmc.xingmingcesuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import omc.mmc.xingmingcesuan.CeSuanResultActivity;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

public class ImageListAdapter extends BaseAdapter {

	private List<String> imagesList;
	private Context context;
	public static boolean flag = false;
	private String histotyItem;
	private String[] item;
	public ImageListAdapter(Context context, List<String> imagesList) {
		this.context = context;
		this.imagesList = imagesList;
	}

	public int getCount() {
		return imagesList.size();
	}

	public Object getItem(int i) {
		return imagesList.get(i);
	}

	/**
	 * The id is just the position.
	 */
	public long getItemId(int i) {
		return i;
	}

	public View getView(final int position, View view, ViewGroup viewGroup) {

		Holder holder;
		if (view == null) {
			holder = new Holder();
			view = LayoutInflater.from(context).inflate(R.layout.girl_view,
					null);

			
			holder.xmName = (TextView) view.findViewById(R.id.xmName);
			holder.xmYear = (TextView) view.findViewById(R.id.xmYear);
			holder.xmLocation = (TextView) view.findViewById(R.id.xmLocation);
			holder.linearLayout = (LinearLayout) view
					.findViewById(R.id.xmLinearLayout);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// A recycled row is bound again, with this position's entry.
		histotyItem = imagesList.get(position);
		// Each entry needs at least three parts. For example, "A:1990:X" splits into ["A", "1990",
		// "X"]. With fewer parts, item[1] or item[2] throws ArrayIndexOutOfBoundsException.
		item=histotyItem.split(":");
		//设置名字
		holder.xmName.setText(item[0].toString());
		//设置出生年月
		holder.xmYear.setText(item[1].toString());
		//设置出生地
		holder.xmLocation.setText(item[2].toString());
		// Each bind sets a new listener, replacing the one a recycled view had for its old row.
		holder.linearLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Calendar cal=Calendar.getInstance();
				int inyear=cal.get(Calendar.YEAR);
				// The entry is read again at click time, because histotyItem and item hold
				// whichever row was bound last.
				histotyItem = imagesList.get(position);
				item=histotyItem.split(":");
				// The count is inclusive: the current year minus the birth year, plus 1. A birth
				// year equal to the current year gives 1. A year part that is not a number makes
				// parseInt throw NumberFormatException.
				int xmYear=inyear-Integer.parseInt(item[1].toString())+1;
				Intent rIntent = new Intent(context,
						CeSuanResultActivity.class);
				rIntent.putExtra("xmcs_et_xm", item[0].toString());
				rIntent.putExtra("year", Integer.parseInt(item[1].toString()));
				rIntent.putExtra("xmcs_year", xmYear);
				rIntent.putExtra("xmcs_et_location", item[2].toString());
				context.startActivity(rIntent);
			}
		});
		return view;
	}

	class Holder {
		//显示个人信息
		TextView xmName;
		TextView xmYear;
		TextView xmLocation;
		LinearLayout linearLayout;
	}
}
