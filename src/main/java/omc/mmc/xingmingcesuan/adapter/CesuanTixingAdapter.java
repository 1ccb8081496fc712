/*
 * Feeds a list view with the saved persons from UsersProvider and keeps track of one checked row.
 * The rows appear in the reverse of the provider's order. At first, getView checks the row whose
 * id equals the person id passed in, and it records that row's position. Once setSelectItem picks
 * a position, getView checks that row instead and copies its id into mPersonId. getSelectItem
 * returns the position, or -1 until either path has set it.
 */
package omc.mmc.xingmingcesuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UsersProvider;

public class CesuanTixingAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PersonMap> mPersons;
    /**
     * -1 means no position has been chosen yet, which makes getView match rows by mPersonId.
     */
    private int mSelectItem = -1;
    private String mPersonId;
    
    public CesuanTixingAdapter(Context mContext, String personId) {
        super();
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mPersons = UsersProvider.getPersons(mContext);
        // The list is reversed in place, and every position used by this adapter refers to the
        // reversed order.
        Collections.reverse(mPersons);
        mPersonId = personId;
    }
    

    public void setSelectItem(int position) {
        // An out-of-range position is ignored: the selection stays as it was and no refresh
        // happens.
        if (position < 0 || position >= mPersons.size()) {
            return;
        }
        this.mSelectItem = position;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return mPersons.size();
    }

    @Override
    public PersonMap getItem(int position) {
        return mPersons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the person's hash code, not the position, so two people can get the
        // same id.
        return mPersons.get(position).hashCode();
    }

    public int getSelectItem() {
    	return mSelectItem;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        class ViewHolder {
            TextView userNameTv;//用户
            TextView userSexTv;//性别
            TextView userBirthdayTv;//日期
            TextView userLoctionTv;//位置
            ImageView userImage;//性别图
            CheckBox userXingMingCb;
        }

        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.xmcs_person_cesuan_listview_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.userNameTv = (TextView) convertView.findViewById(R.id.xmcs_name);
            mViewHolder.userSexTv = (TextView) convertView.findViewById(R.id.xmcs_gandle);
            mViewHolder.userBirthdayTv = (TextView) convertView.findViewById(R.id.xmcs_year);
            mViewHolder.userLoctionTv = (TextView) convertView.findViewById(R.id.xmcs_location);
            mViewHolder.userXingMingCb = (CheckBox) convertView.findViewById(R.id.userXingming_checkBox);
            mViewHolder.userImage = (ImageView)convertView.findViewById(R.id.userPhoto_imageView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        PersonMap person = getItem(position);
        mViewHolder.userNameTv.setText(person.getName());
        mViewHolder.userSexTv.setText( (person.getGender() == 0 ? mContext.getResources().getString(R.string.xmcs_male) : mContext.getResources().getString(R.string.xmcs_female)));
        mViewHolder.userBirthdayTv.setText(person.getString("key_year"));
        mViewHolder.userLoctionTv.setText(person.getString("key_location"));
        // The box is cleared first because a recycled view may still show the check of the row it
        // held before.
        mViewHolder.userXingMingCb.setChecked(false);
        
        // A gender other than 0 or 1 sets no icon, so a recycled view keeps its previous image.
        if (person.getGender()==1) {
        	mViewHolder.userImage.setImageResource(R.drawable.male_icon);
		}else if(person.getGender()==0){
			mViewHolder.userImage.setImageResource(R.drawable.famale_icon);
		}

        if (mSelectItem == -1){
        	// Before any selection, the row matching the initial id is checked, and its position
        	// is stored. Later binds then take the position branch.
        	if (mPersonId.equals(person.getID())) {
        		mViewHolder.userXingMingCb.setChecked(true);
        		mSelectItem = position;
			}
        }else {
        	// After a selection, the position decides and mPersonId follows it, so the id always
        	// names the checked row.
        	if (mSelectItem == position) {
				mViewHolder.userXingMingCb.setChecked(true);
				mPersonId = person.getID();
			}
		}
        
        return convertView;
    }
}
