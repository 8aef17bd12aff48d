/*
 * Turns exceptions thrown while Spring MVC handles a request into responses. Bad or mistyped
 * arguments, failed validation, an unsupported method or media type and missing parameters become
 * a Response body carrying a CommonStatusCode. A BusinessException returns its own status code.
 * Authorization failures, a missing handler and any other Throwable set a bare HTTP status with no
 * body. Every handler logs the request URL at warn or error level. The advice is registered only
 * when radish.web.exception-handler.enable is true or absent, and its highest-precedence order
 * puts it ahead of other controller advice.
 */
package cn.dalretra.radish.web.handler;

import cn.dalretra.radish.common.code.CommonStatusCode;
import cn.dalretra.radish.common.dto.response.Response;
import cn.dalretra.radish.common.exception.BusinessException;
import cn.dalretra.radish.common.exception.PermissionDeniedException;
import cn.dalretra.radish.common.exception.UnauthorizedException;
import cn.dalretra.radish.web.constant.RadishWebConstants;

import java.util.Arrays;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.validation.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpStatus;
import org.springframework.validation.ObjectError;
import org.springframework.web.HttpMediaTypeNotSupportedException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;
import org.springframework.web.servlet.NoHandlerFoundException;

/**
 * @descriptionRest异常处理器
 **/
@RestControllerAdvice
@Order(Ordered.HIGHEST_PRECEDENCE)
@ConditionalOnProperty(value = RadishWebConstants.ENABLE_EXCEPTION_HANDLER,
        havingValue = "true",
        matchIfMissing = true)
public class RestExceptionHandler {
    private static final Logger log = LoggerFactory.getLogger(RestExceptionHandler.class);

    /**
     * 参数类型错误
     */
    @ExceptionHandler(MethodArgumentTypeMismatchException.class)
    public Response handleArgumentTypeMismatch(MethodArgumentTypeMismatchException e, HttpServletRequest request) {
        // Logs the offending parameter name with the stack trace; the parameter name and its
        // required type are passed as the arguments of BAD_REQUEST.
        log.warn("argument type mismatch, request url: {}", getRequestURL(request), e);
        return Response.with(CommonStatusCode.BAD_REQUEST.args(e.getName(), e.getRequiredType()));
    }

    /**
     * 参数不对
     */
    @ExceptionHandler(MethodArgumentNotValidException.class)
    public Response handleMethodArgumentNotValidException(MethodArgumentNotValidException e, HttpServletRequest request) {
        log.warn("request url: {}, method argument not valid.", getRequestURL(request), e);
        // All binding errors are collapsed into one string: two errors "must not be null" and
        // "size must be between 1 and 10" give "must not be null;size must be between 1 and 10".
        String error = e.getBindingResult().getAllErrors()
                .stream()
                .map(ObjectError::getDefaultMessage)
                .collect(Collectors.joining(";"));
        return Response.with(CommonStatusCode.BAD_REQUEST.args(error));
    }

    /**
     * 参数验证失败
     */
    @ExceptionHandler(ValidationException.class)
    public Response handleValidationException(ValidationException e, HttpServletRequest request) {
        log.warn("request url: {}, argument not valid.", getRequestURL(request), e);
        // Also catches subclasses such as ConstraintViolationException; the exception message
        // becomes the BAD_REQUEST argument.
        return Response.with(CommonStatusCode.BAD_REQUEST.args(e.getMessage()));
    }

    /**
     * 参数非法
     */
    @ExceptionHandler(IllegalArgumentException.class)
    public Response handleIllegalArgumentException(IllegalArgumentException e, HttpServletRequest request) {
        log.warn("request url: {}, illegal argument: {}", getRequestURL(request), e);
        return Response.with(CommonStatusCode.BAD_REQUEST.args(e.getMessage()));
    }

    /**
     * 业务异常
     */
    @ExceptionHandler(BusinessException.class)
    public Response handleBusinessException(BusinessException e, HttpServletRequest request) {
        log.warn("request url: {}, error code: {}", getRequestURL(request), e.getStatusCode(), e);
        // The status code comes from the exception itself, so each business failure keeps its own
        // code instead of a generic BAD_REQUEST.
        return Response.with(e.getStatusCode());
    }

    /**
     * 未授权
     */
    @ExceptionHandler(UnauthorizedException.class)
    @ResponseStatus(HttpStatus.UNAUTHORIZED)
    public void handleUnauthorizedException(UnauthorizedException e, HttpServletRequest request) {
        // A void handler with @ResponseStatus marks the response as handled, so the client
        // receives only the 401 status with an empty body.
        log.warn("request url: {} unauthorized", getRequestURL(request), e);
    }

    /**
     * 没有权限
     */
    @ExceptionHandler(PermissionDeniedException.class)
    @ResponseStatus(HttpStatus.FORBIDDEN)
    public void handlePermissionDeniedException(PermissionDeniedException e, HttpServletRequest request) {
        // Logged at error level, unlike the 401 case; the response is a bodyless 403.
        log.error("request url: {} forbidden", getRequestURL(request), e);
    }

    /**
     * 处理器不存在异常。
     */
    @ExceptionHandler(NoHandlerFoundException.class)
    @ResponseStatus(HttpStatus.NOT_FOUND)
    public void handleNoHandlerFoundException(HttpServletRequest request) {
        // Takes no exception parameter, and runs only when the DispatcherServlet is set to throw
        // NoHandlerFoundException instead of sending its default 404.
        log.error("not handler found, request method: {}, url: {}.", request.getMethod(), request.getRequestURL());
    }

    /**
     * HTTP请求方法不支持异常处理方法
     */
    @ExceptionHandler(HttpRequestMethodNotSupportedException.class)
    public Response handleRequestMethodNotSupported(HttpRequestMethodNotSupportedException e, HttpServletRequest request) {
        // Arrays.toString renders the allowed methods as, for example, [GET, POST], or "null" when
        // the exception reports none; the same text goes to the log and, with the request's own
        // method, to the METHOD_NOT_SUPPORT arguments.
        String supportedMethods = Arrays.toString(e.getSupportedMethods());
        log.warn("request method not supported. request url: {}, request method:{}, support method:{}",
                request.getRequestURL(), e.getMethod(), supportedMethods);
        return Response.with(CommonStatusCode.METHOD_NOT_SUPPORT.args(request.getMethod(), supportedMethods));
    }

    /**
     * 请求的数据类型和后台接口希望处理的不一致
     * 例如
     * 请求数据是 multipart/form-data
     * 后台接口只允许 application/json 或者  application/x-www-form-urlencoded
     */
    @ExceptionHandler(HttpMediaTypeNotSupportedException.class)
    public Response handleMediaTypeNotSupported(HttpMediaTypeNotSupportedException e, HttpServletRequest request) {
        log.warn("media type not supported, request url: {}, content type: {}",
                request.getRequestURL(), request.getContentType(), e);
        // Mapped to NOT_ACCEPTABLE with no arguments, so the rejected content type appears only in
        // the log.
        return Response.with(CommonStatusCode.NOT_ACCEPTABLE);
    }

    /**
     * 方法参数中，必须的参数，但是找不到
     */
    @ExceptionHandler(value = MissingServletRequestParameterException.class)
    public Response handleMissingServletRequestParameterException(MissingServletRequestParameterException e, HttpServletRequest request) {
        log.warn("request url: {}, request param missing exception.", request.getRequestURL(), e);
        // The exception message, which names the missing parameter, is passed through as the
        // BAD_REQUEST argument.
        return Response.with(CommonStatusCode.BAD_REQUEST.args(e.getMessage()));
    }

    /**
     * 未知异常
     * 这里打印错误日志
     */
    @ExceptionHandler(value = Throwable.class)
    @ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
    public void handleUnknownException(Throwable e, HttpServletRequest request) {
        // Catch-all for any Throwable: Spring picks the handler with the closest matching
        // exception type, so this runs only when none of the handlers above match, and it answers
        // with a bodyless 500.
        log.error("unknown exception occur, request url: {}", getRequestURL(request), e);
    }

    /**
     * getRequestURL rebuilds scheme, host, port and path but leaves out the query string, so
     * logged URLs never include query parameters.
     */
    private String getRequestURL(HttpServletRequest request) {
        return request.getRequestURL().toString();
    }
}
