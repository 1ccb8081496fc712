/*
 * Builds user-event log entries whose shape depends on an ActionPurpose. The constructor creates
 * exactly one sub-log object for the purpose, sharing this instance with it, and records the
 * purpose code under "operation". The static createBaseLog builds the common JSON envelope
 * separately. fillMissingKeys then pads absent keys with empty strings, so each record of a
 * purpose carries the same key set. Nested enums map choices to the string codes stored in the
 * log.
 */
package oms.mmc.logpick.base;

import android.content.Context;

import java.util.LinkedHashMap;

import oms.mmc.logpick.action.EnterAppLog;
import oms.mmc.logpick.action.ExitLog;
import oms.mmc.logpick.action.DeleteLog;
import oms.mmc.logpick.action.LeaveAppLog;
import oms.mmc.logpick.action.LoginLog;
import oms.mmc.logpick.action.RegisterLog;
import oms.mmc.logpick.action.ReplyPushLog;
import oms.mmc.logpick.action.ScanLog;
import oms.mmc.logpick.action.ShareLog;
import oms.mmc.logpick.action.SubmitLog;
import oms.mmc.logpick.action.UpdateInfoLog;
import oms.mmc.logpick.pay.BuyLog;
import oms.mmc.logpick.util.LogUtil;
import oms.mmc.naming.util.UserIdEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户事件采集日志
 */
public final class UserClickLog extends BaseLog {
    /**
     * These three keys are padded into this log's own params for every purpose, unlike the purpose
     * arrays below, which go into the map passed to fillMissingKeys.
     */
    private static final String[] moduleKeys = new String[]{
            "module_name", "module_type", "operation"
    };

    //用户注册模块
    private static final String[] registerKeys = new String[]{
            "phone_num", "register_time"
    };

    //用户修改资料模块
    private static final String[] updateInfoKeys = new String[]{
            "set_project"
    };

    //用户登录模块
    private static final String[] loginKeys = new String[]{
            "login_way", "login_time"
    };

    //用户退出模块
    private static final String[] exitKeys = new String[]{
            "logout_time"
    };

    //用户查询模块
    private static final String[] scanKeys = new String[]{
            "click_time"
    };

    //用户购买模块
    private static final String[] buyKeys = new String[]{
            "goods_name", "ord_time", "pay_result", "pay_time", "pay_way", "pay_price"
    };

    //用户分享模块
    private static final String[] shareKeys = new String[]{
            "share_time", "share_channel", "share_success"
    };

    //用户提交模块
    private static final String[] submitKeys = new String[]{
            "submit_firstname", "submit_name", "submit_gender", "submit_birthday", "submit_time"
    };

    //用户离开app模块
    private static final String[] leaveAppKeys = new String[]{
            "leave_time", "leave_page"
    };

    //用户进入app模块
    private static final String[] enterAppKeys = new String[]{
            "enter_time"
    };

    //用户删除模块
    private static final String[] deleteKeys = new String[]{
            "delete_time"
    };

    //用户推送回复模块
    private static final String[] replyPushKeys = new String[]{
            "req_push_time"
    };

    /**
     * Each of the fourteen purposes sets exactly one of these fields and leaves the others null; a
     * ScanLog serves SCAN, COLLECTION and ANALYZE.
     */
    public RegisterLog registerLog;
    public UpdateInfoLog updateInfoLog;
    public LoginLog loginLog;
    public ExitLog exitLog;
    public ScanLog scanLog;
    public BuyLog buyLog;
    public ShareLog shareLog;
    public SubmitLog submitLog;
    public LeaveAppLog leaveAppLog;
    public EnterAppLog enterAppLog;
    public DeleteLog deleteLog;
    public ReplyPushLog replyPushLog;

    /**
     * For example, BUY sets buyLog to a BuyLog holding this object and stores "6" as the
     * operation.
     */
    public UserClickLog(ActionPurpose purpose) {
        switch (purpose) {
            case REGISTER:
                registerLog = new RegisterLog(this);
                break;
            case UPDATE_INFO:
                updateInfoLog = new UpdateInfoLog(this);
                break;
            case LOGIN:
                loginLog = new LoginLog(this);
                break;
            case EXIT:
                exitLog = new ExitLog(this);
                break;
            case SCAN:
                scanLog = new ScanLog(this);
                break;
            case BUY:
                buyLog = new BuyLog(this);
                break;
            case COLLECTION:
                scanLog = new ScanLog(this);
                break;
            case ANALYZE:
                scanLog = new ScanLog(this);
                break;
            case SHARE:
                shareLog = new ShareLog(this);
                break;
            case SUBMIT:
                submitLog = new SubmitLog(this);
                break;
            case LEAVE_APP:
                leaveAppLog = new LeaveAppLog(this);
                break;
            case ENTER_APP:
                enterAppLog = new EnterAppLog(this);
                break;
            case DELETE:
                deleteLog = new DeleteLog(this);
                break;
            case REPLY_PUSH:
                replyPushLog = new ReplyPushLog(this);
                break;
            default:
                break;
        }
        // The stored value is the enum's string code, not its ordinal, so LOGIN gives "3".
        putParam("operation", purpose.getIndex());
    }


    /**
     * A new object is returned on each call; if a put throws JSONException, the stack trace is
     * printed and the partly filled object is still returned.
     */
    public static JSONObject createBaseLog(Context context) {
        JSONObject baseLog = new JSONObject();
        try {
            baseLog.put("app_id", "D21");
            // LogUtil.init is called before each of the three LogUtil reads below.
            LogUtil.init();
            baseLog.put("app_version", LogUtil.getAppVersion(context));
            LogUtil.init();
            baseLog.put("channel", LogUtil.getChannel(context));
            baseLog.put("log_type", "3");
            // Milliseconds are divided down to whole seconds, so 1234567 ms is stored as 1234.
            baseLog.put("log_time", System.currentTimeMillis() / 1000);
            LogUtil.init();
            // The raw id from LogUtil is passed through UserIdEncoder.encode rather than stored as
            // is.
            baseLog.put("user_id", UserIdEncoder.encode(LogUtil.getUserId()));
            // Both nested objects start empty here.
            baseLog.put("user_scan", new JSONObject());
            baseLog.put("user_info", new JSONObject());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseLog;
    }

    /**
     * Both setters return this, so calls can be chained after the constructor, such as new
     * UserClickLog(ActionPurpose.LOGIN).setModuleName(name).setModuleType(ButtonType.GOTO).
     */
    public final UserClickLog setModuleName(String module_name) {
        putParam("module_name", module_name);
        return this;
    }

    public final UserClickLog setModuleType(ButtonType buttonType) {
        // The stored value is the enum's label text, for example "跳转" for GOTO.
        putParam("module_type", buttonType.getType());
        return this;
    }

    /**
     * Keys that already exist are never overwritten; only absent ones get "". For BUY with params
     * holding only pay_way, the call adds goods_name, ord_time, pay_result, pay_time and pay_price
     * as empty strings.
     */
    @Override
    public final void fillMissingKeys(LinkedHashMap<String, String> params, ActionPurpose purpose) {
        // Module keys are checked against this log's own params and written with putParam, not
        // into the params argument.
        LinkedHashMap<String, String> lackParams = getParams();
        for (String moduleParams : moduleKeys) {
            if (!lackParams.containsKey(moduleParams)) {
                putParam(moduleParams, "");
            }
        }
        // COLLECTION and ANALYZE have no purpose keys, so only the module keys are padded for
        // them.
        if (purpose == ActionPurpose.ANALYZE || purpose == ActionPurpose.COLLECTION) {
            //不需要添加参数
        } else {
            String[] childKeys = null;
            switch (purpose) {
                case REGISTER:
                    childKeys = registerKeys;
                    break;
                case UPDATE_INFO:
                    childKeys = updateInfoKeys;
                    break;
                case LOGIN:
                    childKeys = loginKeys;
                    break;
                case EXIT:
                    childKeys = exitKeys;
                    break;
                case SCAN:
                    childKeys = scanKeys;
                    break;
                case BUY:
                    childKeys = buyKeys;
                    break;
                case SHARE:
                    childKeys = shareKeys;
                    break;
                case SUBMIT:
                    childKeys = submitKeys;
                    break;
                case LEAVE_APP:
                    childKeys = leaveAppKeys;
                    break;
                case ENTER_APP:
                    childKeys = enterAppKeys;
                    break;
                case DELETE:
                    childKeys = deleteKeys;
                    break;
                case REPLY_PUSH:
                    childKeys = replyPushKeys;
                    break;
            }
            // Each purpose that reaches the switch has a non-empty array, so this check only
            // guards against a purpose with no case.
            if (childKeys != null && childKeys.length > 0) {
                for (String key : childKeys) {
                    if (!params.containsKey(key)) {
                        params.put(key, "");
                    }
                }
            }
        }


    }

    /** 事件 */
    public enum ActionPurpose {
        /** 注册 */
        REGISTER("1"),
        /** 资料更新 */
        UPDATE_INFO("2"),
        /** 登录 */
        LOGIN("3"),
        /** 登出 */
        EXIT("4"),
        /** 查询 */
        SCAN("5"),
        /** 购买 */
        BUY("6"),
        /** 收藏 */
        COLLECTION("7"),
        /** 分析 */
        ANALYZE("8"),
        /** 分享 */
        SHARE("9"),
        /** 提交 */
        SUBMIT("10"),
        /** 退出到后台 */
        LEAVE_APP("11"),
        /** 进入应用 */
        ENTER_APP("12"),
        /** 删除 */
        DELETE("13"),
        /** 推送回复 */
        REPLY_PUSH("14");

        /**
         * Codes run "1" to "14" in declaration order and become the "operation" value.
         */
        private String index;

        private ActionPurpose(String index) {
            this.index = index;
        }

        public final String getIndex() {
            return this.index;
        }
    }

    /**按钮事件类型  */
    public enum ButtonType {
        /**切换 */
        SWITCHOVER("切换"),
        /** 跳转*/
        GOTO("跳转");

        /**
         * The Chinese label itself is the value written to "module_type".
         */
        private String type;

        private ButtonType(String type) {
            this.type = type;
        }

        public final String getType() {
            return this.type;
        }
    }

    /** 登录方式类型 */
    public enum LoginType {
        /** 手机号登录 */
        PHONE("0"),
        /** 邮箱登录 */
        EMAIL("1"),
        /** 用户名 登录*/
        USERNAME("2"),
        /** 微博登录*/
        WEIBO("3"),
        /** 微信登录 */
        WECHAT("4"),
        /** QQ登录 */
        QQ("5");

        /**
         * Codes run "0" to "5" in declaration order.
         */
        private String index;

        private LoginType(String index) {
            this.index = index;
        }

        public final String getIndex() {
            return this.index;
        }
    }

    /**支付结果*/
    public enum PayResult {
        /**已支付 */
        HAD_PAY("1"),
        /** 未支付*/
        NON_PAY("0");

        /**
         * Paid maps to "1" and unpaid to "0".
         */
        private String payStatus;

        private PayResult(String payStatus) {
            this.payStatus = payStatus;
        }

        public final String getPayStatus() {
            return this.payStatus;
        }
    }

    /**支付方式*/
    public enum PayWay {
        /** 微信支付*/
        WECHAT("wechat"),
        /** 支付宝 */
        ALIPAY("alipay"),
        /** 银联支付*/
        UNIONPAY("unionpay");

        /**
         * Each code is the lowercase payment channel name.
         */
        private String payWay;

        private PayWay(String payWay) {
            this.payWay = payWay;
        }

        public final String getPayWay() {
            return this.payWay;
        }
    }

}
