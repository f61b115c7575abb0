// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app). Not rebuilt: there is no payment app or server
// here, so every payment answers unpaid (resultStatus "6001", cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocks like the real call would (call it off the main thread); answers with the result map. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
