/*
 * Pairs a numeric code with a message template and optional format arguments. args() returns a new
 * instance instead of setting fields, so static constants can be shared. getMessage fills the
 * template only when arguments are present.
 */
package cn.dalretra.radish.common.code;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 错误状态码
 */
public class StatusCode {
    private static final Logger log = LoggerFactory.getLogger(StatusCode.class);

    protected int code;

    protected String message;

    protected Object[] args;

    public StatusCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public StatusCode(int code, String message, Object[] args) {
        this.code = code;
        this.message = message;
        this.args = args;
    }

    /**
     * 添加message参数
     */
    public StatusCode args(Object... args) {
        // A new instance keeps the receiver's args unchanged. Subclasses override this method to
        // return their own type.
        return new StatusCode(this.code, this.message, args);
    }

    public String getMessage() {
        // For example, a template "方法: %s" with args ("GET") formats to "方法: GET". A null or empty
        // args array skips formatting.
        if (args != null && args.length > 0) {
            return String.format(this.message, this.args);
        }
        // Any '%' triggers the warning, even a literal one. The template is still returned
        // unformatted.
        if (this.message.contains("%")) {
            log.warn("error message [{}] need arguments, but none passed", this.message);
        }
        return this.message;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return "StatusCode(code=" + this.getCode() + ", message=" + this.getMessage() + ", args=" + Arrays.deepToString(this.getArgs())
                + ")";
    }
}
