/*
 * Immutable holder of one pay server reply (status, message, content). Status 1 is success, and
 * STATUS_ERROR (-1) marks replies built locally from transport errors, as PayRequestListener does.
 */
package oms.mmc.pay;

/**
 * 支付服务器的应答：{"status":1,"msg":"...","content":...}，status 为 1 表示成功
 */
public class ServerResult {
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_ERROR = -1;

    public final int status;
    public final String message;
    /** 成功时的数据（JSON文本） */
    public final String content;

    public ServerResult(int status, String message, String content) {
        this.status = status;
        this.message = message;
        this.content = content;
    }

    /**
     * Any other status, such as 0 or -1, is a failure.
     */
    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    @Override
    public String toString() {
        return "ServerResult{status=" + status + ", message='" + message + "', content='" + content + "'}";
    }
}
