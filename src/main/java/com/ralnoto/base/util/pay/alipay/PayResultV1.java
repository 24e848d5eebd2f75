/*
 * Splits the older Alipay pay result string on semicolons and keeps the resultStatus and result
 * values. Both stay null when the string is null or empty, or when that part is absent.
 */
package com.ralnoto.base.util.pay.alipay;

import android.text.TextUtils;

/**
 * Result string of the older Alipay PayTask.pay, e.g. "resultStatus={9000};memo={};result={...}".
 */
public class PayResultV1 {

    private String resultStatus;
    private String result;

    public PayResultV1(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus has to be tested before result because "resultStatus={...}" also starts
            // with "result". Other parts, such as memo, are skipped.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    /**
     * "key={value}" gives value.
     */
    private String valueOf(String part, String key) {
        // Takes the text between the prefix and the last "}". For "resultStatus={9000}" the prefix
        // is 14 characters and the last brace is at index 18, so substring(14, 18) gives "9000".
        String prefix = key + "={";
        return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
