package oms.mmc.fortunetelling.measuringtools.xingmingcesuan.wxapi;

import oms.mmc.social.BaseWXEntryActivity;

/**
 * WeChat calls back the screen &lt;applicationId&gt;.wxapi.WXEntryActivity; the work is done by
 * BaseWXEntryActivity.
 */
public class WXEntryActivity extends BaseWXEntryActivity {
}
