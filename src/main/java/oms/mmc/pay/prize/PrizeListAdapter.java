/*
 * List adapter that keeps its own copy of the prizes. setData replaces the list and addData
 * appends a page, and both refresh the list view. Each row inflates the given layout, which must
 * contain android.R.id.text1 and text2. text1 shows the name, and text2 shows details built from
 * the code and the expiry time.
 */
package oms.mmc.pay.prize;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.R;

/**
 * 奖品列表：每行显示奖品名称，以及兑换码和有效期
 */
public class PrizeListAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    /**
     * Filled by copying elements, so later changes to the caller's list do not alter the rows
     * until setData or addData is called again.
     */
    private final List<PrizeItem> prizes = new ArrayList<PrizeItem>();

    public PrizeListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setData(ArrayList<PrizeItem> data) {
        prizes.clear();
        prizes.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(ArrayList<PrizeItem> data) {
        prizes.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return prizes.size();
    }

    @Override
    public PrizeItem getItem(int position) {
        return prizes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows are reused; every field is set again below, so old content cannot show
        // through.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        PrizeItem prize = prizes.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(prize.prizeName);
        StringBuilder detail = new StringBuilder();
        if (!TextUtils.isEmpty(prize.code)) {
            detail.append(context.getString(R.string.com_mmc_prize_code, prize.code));
        }
        if (!TextUtils.isEmpty(prize.overtime)) {
            // A newline is added only between the two parts. A code "A1" with an overtime gives
            // two lines; an overtime alone gives one.
            if (detail.length() > 0) {
                detail.append('\n');
            }
            detail.append(context.getString(R.string.com_mmc_prize_overtime, prize.overtime));
        }
        TextView detailText = (TextView) view.findViewById(android.R.id.text2);
        detailText.setText(detail);
        // Hidden when there is neither code nor overtime, so the row shows only the name.
        detailText.setVisibility(detail.length() > 0 ? View.VISIBLE : View.GONE);
        return view;
    }
}
