/*
 * Unchecked exception that carries a StatusCode. The status message also becomes the exception
 * message, so logs and handlers see the same text.
 */
package cn.dalretra.radish.common.exception;

import cn.dalretra.radish.common.code.StatusCode;

/**
 * 业务异常，携带状态码
 */
public class BusinessException extends RuntimeException {

    private final StatusCode statusCode;

    public BusinessException(StatusCode statusCode) {
        super(statusCode.getMessage());
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }
}
