package omc.mmc.xingmingcesuan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import oms.mmc.app.fragment.BaseMMCFragment;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

/**
 * 姓名测算-第1个选项 页面
 */

public class CeSuanFragment extends BaseMMCFragment{
	private View sView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated once with no parent, so every getFragmentView call returns this same view.
		sView = inflater.inflate(R.layout.activity_cesuan, null);
	}


	@Override
	public View getFragmentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view can have only one parent, so it is taken out of the container still holding it.
		ViewGroup p = (ViewGroup) sView.getParent();  
		if (p != null) {  
			p.removeView(sView);  
		}  

		return sView;
	}




}
