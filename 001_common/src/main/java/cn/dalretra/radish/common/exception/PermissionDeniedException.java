package cn.dalretra.radish.common.exception;

/**
 * 无权限的异常
 */
public class PermissionDeniedException extends RuntimeException {
}
