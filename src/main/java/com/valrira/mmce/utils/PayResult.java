/*
 * Scans the raw string with one regex into a map; unknown keys are dropped, a missing key reads
 * null, and a repeated one keeps its last value.
 */
package com.valrira.mmce.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Alipay's answer, "resultStatus={9000};memo={...};result={...}", split into its values.
 */
public class PayResult {
    private final Map<String, String> values = new HashMap<>();

    public PayResult(String rawResult) {
        // Lazy match plus lookahead: a value ends at the first } followed by ; or the end, so
        // "memo={a}b};" yields a}b.
        Matcher m = Pattern.compile("(resultStatus|memo|result)=\\{(.*?)\\}(?=;|$)").matcher(rawResult);
        while (m.find()) {
            values.put(m.group(1), m.group(2));
        }
    }

    public String getResultStatus() {
        return values.get("resultStatus");
    }

    public String getResultInfo() {
        return values.get("result");
    }
}
