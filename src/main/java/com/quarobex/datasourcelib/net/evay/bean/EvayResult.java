package com.quarobex.datasourcelib.net.evay.bean;

/**
 * Wrapper of every API answer: code 200 is success, code 401 means the login has expired and the
 * user must log in again; result carries the payload.
 */
public class EvayResult<T> {

    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    /**
     * Only 200 counts as success; 401 and every other code are failures.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    /**
     * True when the token is no longer valid and the caller has to send the user to log in again.
     */
    public boolean refreshToken() {
        return code == 401;
    }
}
