package com.ralnoto.base.util.pay.alipay;

import java.util.Map;

/**
 * Result of Alipay PayTask.payV2: the map's resultStatus ("9000" = paid) and result.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    /**
     * rawResult must not be null; missing keys leave the fields null.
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
