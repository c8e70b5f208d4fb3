package com.valrira.mmce.callback;

import com.valrira.mmce.baseclass.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a server answer with status 200 to onSuccess; any other status (50001 among them), an
 * HTTP error or a failed call goes to onError with its code and message.
 */
public abstract class HttpCallback<T> implements Callback<T> {
    public static final int SUCCESS = 200;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (body instanceof BaseResponse) {
            BaseResponse<?> result = (BaseResponse<?>) body;
            if (result.getStatus() == SUCCESS) {
                onSuccess(call, body);
            } else {
                onError(result.getStatus(), result.getMsg());
            }
        } else {
            onError(response.code(), response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(-1, t.getMessage());
    }

    public abstract void onSuccess(Call<T> call, T response);

    public abstract void onError(int code, String msg);
}
