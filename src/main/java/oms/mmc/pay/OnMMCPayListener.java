package oms.mmc.pay;

import oms.mmc.pay.gmpay.OnGmpayListener;
import oms.mmc.pay.mmpay.OnMMpayListener;

/**
 * MMCPayController 内部使用的总监听：移动MM + 谷歌支付
 */
public interface OnMMCPayListener extends OnMMpayListener, OnGmpayListener {
}
