package cn.dalretra.radish.common.exception;

/**
 * 未登录的异常
 */
public class UnauthorizedException extends RuntimeException {
}
