/*
 * Stand-in for China Mobile MM's SMS billing SDK (not to be had here): the listener an order
 * reports to. See SMSPurchase.
 */
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	/**
	 * @param code
	 *            1001 or 1214 when paid
	 * @param info
	 *            when paid, "Paycode" and "TradeID"
	 */
	void onBillingFinish(int code, HashMap info);

	void onInitFinish(int code);
}
