/*
 * Reads six whole numbers from the launching intent and combines them into one code number through
 * ConmandUtil.getXuSuiMiMa. It then looks that number up in the records from XuSuiMiMaData and
 * shows the matched analysis text, the second text and the number itself. The lookup has to run
 * before the views are filled, because only goXuSuiMiMa sets fenxi and gong.
 */
package omc.mmc.xingmingcesuan;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

import omc.mmc.xingmingcesuan.data.XuSuiMiMaData;
import omc.mmc.xingmingcesuan.model.XuSuiMiMaMaModel;
import omc.mmc.xingmingcesuan.util.ConmandUtil;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

public class XuSuiMiMaActivity extends BaseMMCActivity {

	private String fenxi,gong;
	private int xmcs_year,tian,ren,di,zong,wai,num;
	private TextView textView1,textView2,textView3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiyty_cesuan_xusuimima);
		
		//初始化界面传递的参数
		xmcs_year = getIntent().getIntExtra("xmcs_year", 0);
		// Each value that the intent lacks defaults to 0, so the code number is still computed
		// from zeros.
		tian = getIntent().getIntExtra("tian", 0);
		ren=getIntent().getIntExtra("ren", 0);
		di=getIntent().getIntExtra("di", 0);
		zong=getIntent().getIntExtra("zong", 0);
		wai=getIntent().getIntExtra("wai", 0);
				
		//取得数字密码
		num=ConmandUtil.getXuSuiMiMa(xmcs_year,tian,ren,di,wai,zong);
		//查出相关数字对应解析
		goXuSuiMiMa(num);
		
		//计算结果显示
		textView1=(TextView)findViewById(R.id.textView1);
		textView2=(TextView)findViewById(R.id.textView2);
		textView3=(TextView)findViewById(R.id.textView3);
		// If no record matched or loading failed, fenxi and gong are still null here.
		textView1.setText(fenxi);
		textView2.setText(gong);
		textView3.setText(num+"");
	}

	/**
	 * 通过密码数字查找数据，返回计算结果类
	 */
	private void goXuSuiMiMa(int mima) {
		try {
			ArrayList<XuSuiMiMaMaModel> resultData = XuSuiMiMaData.getOneResult(XuSuiMiMaActivity.this);
			// The loop does not stop at the first match, so when several records share the number,
			// the last one wins.
			for (XuSuiMiMaMaModel re : resultData) {
				if(re.getMima()==mima){
					fenxi=re.getFenxi().trim();
					gong=re.getGong().trim();
				}
			}
		} catch (Exception e) {
			// A failure while loading the records is only printed, and fenxi and gong keep their
			// earlier values.
			e.printStackTrace();
		}
	}
}
