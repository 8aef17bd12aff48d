/*
 * Tests the web module's exception handling and access logging without booting an application: a
 * standalone MockMvc wraps a small controller with RestExceptionHandler as advice and
 * AccessLogFilter as filter. One test maps each thrown exception or binding error to the expected
 * JSON code or HTTP status. The other attaches a list appender to the logger named after AccessLog
 * and checks the line written for a normal request and for one marked @SkipLogRequestData.
 */
package cn.dalretra.radish.web;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.dalretra.radish.common.code.BizStatusCode;
import cn.dalretra.radish.common.exception.BusinessException;
import cn.dalretra.radish.common.exception.PermissionDeniedException;
import cn.dalretra.radish.common.exception.UnauthorizedException;
import cn.dalretra.radish.web.annotation.SkipLogRequestData;
import cn.dalretra.radish.web.handler.RestExceptionHandler;
import cn.dalretra.radish.web.log.AccessLog;
import cn.dalretra.radish.web.log.AccessLogFilter;
import cn.dalretra.radish.web.log.AccessLogger;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

class WebTest {

    @RestController
    static class DemoController {
        @GetMapping("/fail/{kind}")
        public String fail(@PathVariable String kind) {
            switch (kind) {
                case "business":
                    // A status of 1001 and 2 with a format message; the response is expected to
                    // carry code 10010002 and the message with A1 filled in for %s.
                    throw new BusinessException(BizStatusCode.newInstance(1001, 2, "order %s closed").args("A1"));
                case "unauthorized":
                    throw new UnauthorizedException();
                case "forbidden":
                    throw new PermissionDeniedException();
                case "argument":
                    throw new IllegalArgumentException("bad id");
                default:
                    throw new IllegalStateException("boom");
            }
        }

        @GetMapping("/need")
        public String need(@RequestParam int id) {
            return "ok";
        }

        @PostMapping("/echo")
        public String echo(@RequestBody String body) {
            // The value contains a line break; the logged line shows order=A1, so the break is
            // removed before logging.
            AccessLogger.getLogger().logContext("order", "A\n1");
            return body;
        }

        /**
         * This handler's body must not reach the access log, which shows - in its place.
         */
        @SkipLogRequestData
        @PostMapping("/secret")
        public String secret(@RequestBody String body) {
            return "ok";
        }
    }

    /**
     * Every request asks for JSON by default, so error bodies are rendered as JSON for the
     * jsonPath checks.
     */
    private final MockMvc mvc = MockMvcBuilders.standaloneSetup(new DemoController())
            .setControllerAdvice(new RestExceptionHandler()).addFilters(new AccessLogFilter())
            .defaultRequest(get("/").accept(MediaType.APPLICATION_JSON)).build();

    @Test
    void exceptionsBecomeTheirResponseOrStatus() throws Exception {
        // A BusinessException is answered with HTTP 200, carrying its code and formatted message
        // in the body rather than an error status.
        mvc.perform(get("/fail/business")).andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value(10010002)).andExpect(jsonPath("$.message").value("order A1 closed"));
        // An IllegalArgumentException becomes code 400, with its message appended after a fixed
        // prefix.
        mvc.perform(get("/fail/argument")).andExpect(jsonPath("$.code").value(400))
                .andExpect(jsonPath("$.message").value("请求参数非法: bad id"));
        // A missing id and an id that is not an int both give code 400; a POST to a GET-only path
        // gives code 405.
        mvc.perform(get("/need")).andExpect(jsonPath("$.code").value(400));
        mvc.perform(get("/need").param("id", "x")).andExpect(jsonPath("$.code").value(400));
        mvc.perform(post("/need")).andExpect(jsonPath("$.code").value(405));
        // Unauthorized, permission-denied and other exceptions set the HTTP status itself: 401,
        // 403 and 500.
        mvc.perform(get("/fail/unauthorized")).andExpect(status().isUnauthorized());
        mvc.perform(get("/fail/forbidden")).andExpect(status().isForbidden());
        mvc.perform(get("/fail/other")).andExpect(status().isInternalServerError());
    }

    @Test
    void accessLogHasRequestDataUnlessSkippedAndContextPairs() throws Exception {
        // The appender must be started before it records anything; it collects lines in order, so
        // index 0 is the echo request and index 1 the secret one.
        ListAppender<ILoggingEvent> lines = new ListAppender<>();
        lines.start();
        ((Logger) LoggerFactory.getLogger(AccessLog.class)).addAppender(lines);

        mvc.perform(post("/echo").content("hello\nworld")).andExpect(content().string("hello\nworld"));
        String echo = lines.list.get(0).getFormattedMessage();
        // Fields run: method, URI, URL pattern, a literal null, handler as class-method.
        assertTrue(echo.contains(" | POST | /echo | /echo | null | DemoController-echo | "), echo);
        // The body hello\nworld is logged as helloworld, followed by a - field and then the
        // context pair.
        assertTrue(echo.endsWith(" | 200 | helloworld | - | order=A1"), echo);

        mvc.perform(post("/secret").content("password"));
        // Request data of a skipped handler is logged as -.
        assertTrue(lines.list.get(1).getFormattedMessage().endsWith(" | 200 | - | -"));
    }
}
