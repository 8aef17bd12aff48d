/*
 * Wraps each request in a ContentCachingRequestWrapper, creates an AccessLogger from it before the
 * chain runs, and logs in finally, so a line is written even when the chain throws. Active unless
 * the ENABLE_ACCESS_LOG property is set to something other than true.
 */
package cn.dalretra.radish.web.log;

import cn.dalretra.radish.web.constant.RadishWebConstants;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;
import org.springframework.web.util.ContentCachingRequestWrapper;

/**
 * Writes one AccessLogger line for each request.
 */
@Component
@ConditionalOnProperty(value = RadishWebConstants.ENABLE_ACCESS_LOG,
        havingValue = "true",
        matchIfMissing = true)
public class AccessLogFilter extends OncePerRequestFilter {

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        // The wrapper keeps a copy of the body bytes as the handler reads them, so the logger can
        // include request data after the stream has been consumed.
        ContentCachingRequestWrapper requestWrapper = new ContentCachingRequestWrapper(request);
        AccessLogger accessLogger = new AccessLogger(requestWrapper);
        try {
            chain.doFilter(requestWrapper, response);
        } finally {
            accessLogger.log(requestWrapper, response);
        }
    }
}
