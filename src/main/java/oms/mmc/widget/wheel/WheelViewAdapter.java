package oms.mmc.widget.wheel;

import android.view.View;
import android.view.ViewGroup;

/**
 * Items of a {@link oms.mmc.widget.WheelView}.
 */
public interface WheelViewAdapter {

	/**
	 * @return how many items the wheel holds
	 */
	int getItemsCount();

	/**
	 * @param index       item index, 0 .. getItemsCount() - 1
	 * @param convertView a view this adapter made before, to reuse; may be null
	 * @param parent      the wheel's parent, may be null
	 * @return the view that shows the item
	 */
	View getItem(int index, View convertView, ViewGroup parent);
}
