// Billing stand-in for a payment SDK's pay call: no payment service is reached. Every order is
// answered resultStatus "6001" (cancelled, unpaid), unless a test's own call setPaid(true) came
// first; then "9000" (paid).
package billing;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Blocks like the real call, so it runs on a worker thread; answers the result map. */
    public Map<String, String> pay(String orderInfo) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        return result;
    }
}
