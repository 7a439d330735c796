package org.nl.core;

public class LicenseResult {
    private final Boolean result;
    private final String msg;
    private final String data;

    public LicenseResult(Boolean result, String msg, String data) {
        this.result = result;
        this.msg = msg;
        this.data = data;
    }

    public static LicenseResult requestResult(Boolean result, String msg, String data) {
        return new LicenseResult(result, msg, data);
    }

    public static LicenseResult requestOk(String msg, String data) {
        return new LicenseResult(true, msg, data);
    }

    public Boolean getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
