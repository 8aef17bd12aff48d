/*
 * Builds the unified response body. with copies the code and message from a status code, and ok
 * starts from the OK status and attaches the payload. There are no setters, so instances come only
 * from these two factories.
 */
package cn.dalretra.radish.common.dto.response;

import cn.dalretra.radish.common.code.CommonStatusCode;
import cn.dalretra.radish.common.code.StatusCode;

/**
 * 统一响应，JSON为 code、message、data
 */
public class Response {

    private int code;

    private String message;

    private Object data;

    public static Response ok(Object data) {
        Response response = with(CommonStatusCode.OK);
        response.data = data;
        return response;
    }

    public static Response with(StatusCode statusCode) {
        Response response = new Response();
        response.code = statusCode.getCode();
        response.message = statusCode.getMessage();
        return response;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
