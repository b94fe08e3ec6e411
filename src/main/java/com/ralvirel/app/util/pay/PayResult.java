package com.ralvirel.app.util.pay;

import java.util.Map;

/**
 * The payment SDK's result map; a resultStatus of "9000" means paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    /**
     * A missing key leaves its field null; a null map throws NullPointerException.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
