/*
 * Collects two names for a pairing reading, checks them and starts HunYinPeiDuiMain with both
 * names as extras. onCreate inflates one view, wires the text boxes and buttons to onClick, and
 * loads a dropdown of past names from a comma-separated history string. getFragmentView returns
 * that same view each time. A successful start saves both names to the history and to the "pdName"
 * preferences, which onResume reads back into the boxes. The surname buttons set static flags in
 * Contants and swap which button of each pair looks selected.
 */
package omc.mmc.xingmingcesuan.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import omc.mmc.xingmingcesuan.HunYinPeiDuiMain;
import omc.mmc.xingmingcesuan.util.Contants;

import oms.mmc.app.fragment.BaseMMCFragment;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

/**
 * 
 * 姓名配对的基础
 * 
 */
public class XingMingPeiDuiFragment extends BaseMMCFragment implements
		View.OnClickListener {
	/**
	 * Built once in onCreate and returned by every getFragmentView call, so its child views and
	 * listeners are kept when the fragment's view is recreated.
	 */
	private View sView;

	/**一些控件 */
	private AutoCompleteTextView xmEtxm1, xmEtxm2;
	private Button xmBtnDanXing1, xmBtnDanXing2, xmBtnFuXing1, xmBtnFuXing2,
			xmBtnPeiDui;

	/**保存姓名和历史记录 */
	private SharedPreferences sp, saSp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestTopView(false);
		requestAds(false);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// 保存姓名
		sp = getActivity().getSharedPreferences("pdName", Context.MODE_PRIVATE);
		saSp = getActivity().getSharedPreferences("saveHistory",
				Context.MODE_PRIVATE);
		// Inflated with the activity's vPager only as the source of layout params; attachToRoot is
		// false, so the view is not added there.
		sView = inflater.inflate(R.layout.activity_hunyin_peidui,
				(ViewGroup) getActivity().findViewById(R.id.vPager), false);

		// /实例化文本框并设置可点击
		xmEtxm1 = (AutoCompleteTextView) sView.findViewById(R.id.xmpd_et_xm1);
		xmEtxm2 = (AutoCompleteTextView) sView.findViewById(R.id.xmpd_et_xm2);

		xmEtxm1.setDropDownBackgroundResource(R.color.huang);
		xmEtxm2.setDropDownBackgroundResource(R.color.huang);
		// Both boxes read the same history key, so a name typed in either box becomes a suggestion
		// in both. The click listener set inside this call is replaced by this fragment just
		// below.
		initAutoComplete("xm_save", xmEtxm1);
		initAutoComplete("xm_save", xmEtxm2);

		// /实例化单姓复姓和开始匹配按钮
		xmBtnDanXing1 = (Button) sView.findViewById(R.id.xmpd_danxing1);
		xmBtnDanXing2 = (Button) sView.findViewById(R.id.xmpd_danxing2);
		xmBtnFuXing1 = (Button) sView.findViewById(R.id.xmpd_fuxing1);
		xmBtnFuXing2 = (Button) sView.findViewById(R.id.xmpd_fuxing2);
		xmBtnPeiDui = (Button) sView.findViewById(R.id.xmpd_start);

		// /设置文本框、单姓复姓和开始按钮的点击事件
		xmEtxm1.setOnClickListener(this);
		xmEtxm2.setOnClickListener(this);
		xmBtnDanXing1.setOnClickListener(this);
		xmBtnDanXing2.setOnClickListener(this);
		xmBtnFuXing1.setOnClickListener(this);
		xmBtnFuXing2.setOnClickListener(this);
		xmBtnPeiDui.setOnClickListener(this);
		// /文本框焦点变化时切换图标
		EtOnFocusChange();
	}

	/*
	 * 恢复上次保存的姓名
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Refills the pair saved on the last successful start; before any start the default empty
		// string leaves the boxes blank.
		xmEtxm1.setText(sp.getString("sName1", ""));
		xmEtxm2.setText(sp.getString("sName2", ""));

	}

	@Override
	public View getFragmentView(LayoutInflater inflater, ViewGroup arg1,
			Bundle arg2) {
		// sView is inflated once and reused. A view that still has a parent cannot be added again,
		// so it is taken out of its old parent first.
		ViewGroup view = (ViewGroup) sView.getParent();
		if (view != null) {
			view.removeView(sView);
		}

		return sView;
	}

	/*
	 * 单机事件，点击时响应
	 */
	public void onClick(View v) {

		// 开始配对
		if (v.getId() == R.id.xmpd_start) {
			String name1 = xmEtxm1.getText().toString();
			String name2 = xmEtxm2.getText().toString();
			// Matches any single character outside U+4E00 to U+9FA5, so find() returning true
			// means the name holds something other than those ideographs, e.g. 张三 passes while 张3
			// or 张 三 fails.
			String regEx = "[^\\u4e00-\\u9fa5]";
			Pattern p = Pattern.compile(regEx);
			Matcher matcher1 = p.matcher(name1);
			Matcher matcher2 = p.matcher(name2);

			// 两个姓名都至少两个字、不为空且全是汉字时才开始测算
			if (name1.length() >= 2 && name2.length() >= 2
					&& !name1.equals("") && !name2.equals("")
					&& !matcher1.find() && !matcher2.find()) {
				// 保存输入的姓名并跳入页面
				saveNameHistory("xm_save", xmEtxm1);
				// Both boxes write into the same history. If both names are the same, the second
				// save finds it already stored and adds nothing.
				saveNameHistory("xm_save", xmEtxm2);
				Intent intent = new Intent(getActivity(),
						HunYinPeiDuiMain.class);
				intent.putExtra("xmcs_name1", name1);
				intent.putExtra("xmcs_name2", name2);

				// Stored apart from the history so that onResume can restore exactly this pair;
				// commit writes synchronously before the next activity starts.
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("sName1", name1);
				editor.putString("sName2", name2);
				editor.commit();

				startActivity(intent);
			} else {
				//输入的姓名不符合要求
				Toast.makeText(
						getActivity(),
						getActivity().getResources().getString(
								R.string.xmcs_bufuhe), Toast.LENGTH_SHORT)
						.show();
			}
		}//单姓 
		else if (v.getId() == R.id.xmpd_danxing1) {
			// Sets the static flag in Contants for the first name. The pressed button gets the
			// _pre background and wihte text, the other gets the plain background and hui text.
			Contants.isDanXing1 = true;
			xmBtnFuXing1.setBackgroundResource(R.drawable.xmcs_btn_single);
			xmBtnDanXing1.setBackgroundResource(R.drawable.xmcs_btn_single_pre);
			xmBtnDanXing1.setTextColor(getResources().getColor(R.color.wihte));
			xmBtnFuXing1.setTextColor(getResources().getColor(R.color.hui));
		}//复姓 
		else if (v.getId() == R.id.xmpd_fuxing1) {
			// Mirror of the branch above, selecting the compound-surname button of the first pair.
			Contants.isDanXing1 = false;
			xmBtnDanXing1.setBackgroundResource(R.drawable.xmcs_btn_single);
			xmBtnFuXing1.setBackgroundResource(R.drawable.xmcs_btn_single_pre);
			xmBtnDanXing1.setTextColor(getResources().getColor(R.color.hui));
			xmBtnFuXing1.setTextColor(getResources().getColor(R.color.wihte));
		} else if (v.getId() == R.id.xmpd_danxing2) {
			// Same two branches for the second name's pair and Contants.isDanXing2.
			Contants.isDanXing2 = true;
			xmBtnFuXing2.setBackgroundResource(R.drawable.xmcs_btn_single);
			xmBtnDanXing2.setBackgroundResource(R.drawable.xmcs_btn_single_pre);
			xmBtnDanXing2.setTextColor(getResources().getColor(R.color.wihte));
			xmBtnFuXing2.setTextColor(getResources().getColor(R.color.hui));
		} else if (v.getId() == R.id.xmpd_fuxing2) {
			Contants.isDanXing2 = false;
			xmBtnDanXing2.setBackgroundResource(R.drawable.xmcs_btn_single);
			xmBtnFuXing2.setBackgroundResource(R.drawable.xmcs_btn_single_pre);
			xmBtnDanXing2.setTextColor(getResources().getColor(R.color.hui));
			xmBtnFuXing2.setTextColor(getResources().getColor(R.color.wihte));
		} else if (v.getId() == R.id.xmpd_et_xm1) {

			// Reloads suggestions from storage, so names saved since onCreate appear, and puts
			// back the listener that opens the dropdown on later taps.
			initAutoComplete("xm_save", xmEtxm1);
		} else if (v.getId() == R.id.xmpd_et_xm2) {

			initAutoComplete("xm_save", xmEtxm2);
		}
	}

	/*
	 * 焦点变化时切换文本框图标
	 */
	private void EtOnFocusChange() {
		// Box 1 uses the male icon pair and box 2 the female pair, each switching to its _pre
		// variant while focused.
		Drawable drawablePencilPre = getResources().getDrawable(
				R.drawable.icon_male_pre);
		Drawable drawablePencil = getResources()
				.getDrawable(R.drawable.icon_male);
		Drawable drawablePencilPre1 = getResources().getDrawable(
				R.drawable.icon_female_pre);
		Drawable drawablePencil1 = getResources().getDrawable(
				R.drawable.icon_female);

		// setCompoundDrawables draws with the bounds already on each drawable, so bounds are set
		// here; all four icons take the focused male icon's minimum size.
		drawablePencilPre.setBounds(0, 0, drawablePencilPre.getMinimumWidth(),
				drawablePencilPre.getMinimumHeight());
		drawablePencil.setBounds(0, 0, drawablePencilPre.getMinimumWidth(),
				drawablePencilPre.getMinimumHeight());
		drawablePencilPre1.setBounds(0, 0, drawablePencilPre.getMinimumWidth(),
				drawablePencilPre.getMinimumHeight());
		drawablePencil1.setBounds(0, 0, drawablePencilPre.getMinimumWidth(),
				drawablePencilPre.getMinimumHeight());
		xmEtxm1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					xmEtxm1.setCompoundDrawables(drawablePencilPre, null, null,
							null);
				} else {
					xmEtxm1.setCompoundDrawables(drawablePencil, null, null,
							null);
				}
			}
		});
		xmEtxm2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					xmEtxm2.setCompoundDrawables(drawablePencilPre1, null,
							null, null);
				} else {
					xmEtxm2.setCompoundDrawables(drawablePencil1, null, null,
							null);
				}
			}
		});
	}

	// ///自动填写
	/**
	 * 保存姓名到历史记录中
	 * 
	 * @param field 存储历史记录的文件名和key
	 * @param autoCompleteTextView 输入姓名的文本框
	 */
	private void saveNameHistory(String field,
			AutoCompleteTextView autoCompleteTextView) {
		String text = autoCompleteTextView.getText().toString();
		SharedPreferences sp = getActivity().getSharedPreferences(field,
				Context.MODE_PRIVATE);
		// History is one string of names, newest first, each followed by a comma, e.g. "张三,李四,".
		// This local sp is the file named by field, not the "pdName" field.
		String longhistory = sp.getString(field, "");
		// A name is added only if it is not already one of the entries in the stored history.
		if (!("," + longhistory).contains("," + text + ",")) {
			// Prepending keeps newest first: adding 王五 to "张三,李四," gives "王五,张三,李四,". The leading
			// comma in the check lets the first entry match too, so 张三 is found in ",张三,李四," and
			// skipped.
			StringBuilder sb = new StringBuilder(longhistory);
			sb.insert(0, text + ",");
			sp.edit().putString(field, sb.toString()).commit();
		}
	}

	/**
	 * 初始化AutoComplete historyKey sp用来存储历史记录的key值
	 * autoCompleteTextView是用来显示的AutoCompleteTextView
	 */
	// 设置能用一个AutoCompleteTextView为一个字段保存多个值的方 法
	private void initAutoComplete(String historyKey,
			AutoCompleteTextView autoCompleteTextView) {
		// 首先获取所有的历史记录
		SharedPreferences sp = getActivity().getSharedPreferences(historyKey,
				Context.MODE_PRIVATE);
		// With no history the default empty string splits into a single empty entry. String.split
		// drops the empty piece after the last comma, so "张三,李四," gives two entries.
		String longhistory = sp.getString(historyKey, "");
		String[] hisArrays = longhistory.split(",");
		// 用历史记录创建下拉列表的适配器，最多显示50条
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_dropdown_item_1line, hisArrays);
		// More than 50 entries are cut to the first 50, which are the newest.
		if (hisArrays.length > 50) {
			String[] st = new String[50];
			System.arraycopy(hisArrays, 0, st, 0, 50);
			adapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_dropdown_item_1line, st);

		}
		// 文本框对应适配器
		autoCompleteTextView.setAdapter(adapter);
		// 点击文本框时显示下拉列表
		autoCompleteTextView.setOnClickListener(new View.OnClickListener() {
			// Runs on taps after the listener is installed: it reapplies the focus icons, and
			// showDropDown opens the list without waiting for typed text.
			public void onClick(View v) {
				AutoCompleteTextView view = (AutoCompleteTextView) v;
				EtOnFocusChange();
				view.showDropDown();
			}
		});
	}
}
