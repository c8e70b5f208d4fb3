package com.valrira.mmce.baseclass;

/**
 * The server's envelope: a status (200 on success), its message, and the payload.
 */
public class BaseResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
