/*
 * Runs RadishHttpClient against a MockWebServer inside a small Spring context. It checks how query
 * strings, JSON bodies and form bodies are written, and that a registered Interceptor bean is
 * applied. It also checks that non-2xx replies become THIRD_ERROR and that proxy properties route
 * calls. A fresh server is started before and shut down after every test.
 */
package cn.dalretra.radish.components.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.dalretra.radish.common.code.CommonStatusCode;
import cn.dalretra.radish.common.exception.BusinessException;
import cn.dalretra.radish.common.spring.SpringContextHolder;
import cn.dalretra.radish.components.http.configuration.OkHttpAutoConfiguration;
import cn.dalretra.radish.components.http.constant.HttpMethodType;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

class RadishHttpClientTest {

    /**
     * open_id is the JSON name the client must send, page is a number, and empty stays null so it
     * must be left out.
     */
    public static class Query {
        @JsonProperty("open_id")
        public String openId = "o1";
        public Integer page = 2;
        public String empty;
    }

    public static class Reply {
        public String name;
    }

    private MockWebServer server;

    /**
     * The same runner is reused by each test, with extra beans or properties added per test.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withUserConfiguration(SpringContextHolder.class, OkHttpAutoConfiguration.class);

    @BeforeEach
    void start() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @AfterEach
    void stop() throws Exception {
        server.shutdown();
    }

    @Test
    void sendsQueryJsonAndFormAndReadsReplies() {
        // An Interceptor bean in the context is expected to be added to the client. It stamps a
        // header that the server checks below.
        runner.withBean(Interceptor.class, () -> chain -> chain.proceed(
                chain.request().newBuilder().header("x-radish", "yes").build())).run(context -> {
            RadishHttpClient client = context.getBean(RadishHttpClient.class);
            // One queued reply per call; three calls follow, served in order.
            for (int i = 0; i < 3; i++) {
                server.enqueue(new MockResponse().setBody("{\"name\":\"tom\",\"other\":1}"));
            }

            Reply reply = client.execute(server.url("/get?lang=en").toString(), HttpMethodType.GET, new Query(), Reply.class);
            assertEquals("tom", reply.name);
            RecordedRequest get = server.takeRequest();
            // lang=en from the url comes first, then page and open_id; empty is absent because
            // null values are skipped.
            assertEquals("/get?lang=en&page=2&open_id=o1", get.getPath());
            assertEquals("yes", get.getHeader("x-radish"));

            client.execute(server.url("/json").toString(), HttpMethodType.POST_APPLICATION, Map.of("a", 1), Reply.class);
            RecordedRequest json = server.takeRequest();
            assertEquals("POST", json.getMethod());
            assertEquals("{\"a\":1}", json.getBody().readUtf8());
            // Matches the client's APPLICATION_JSON media type exactly.
            assertEquals("application/json; charset=utf-8", json.getHeader("Content-Type"));

            assertEquals("tom", client.execute(server.url("/form").toString(), HttpMethodType.POST_FORM, new Query(),
                    Reply.class).name);
            // The form body uses the same parameters as the GET query.
            assertEquals("page=2&open_id=o1", server.takeRequest().getBody().readUtf8());
        });
    }

    @Test
    void failingStatusIsAThirdPartyError() {
        runner.run(context -> {
            // A 500 with no body; the null request adds no parameters.
            server.enqueue(new MockResponse().setResponseCode(500));
            BusinessException e = assertThrows(BusinessException.class, () -> context.getBean(RadishHttpClient.class)
                    .execute(server.url("/x").toString(), HttpMethodType.GET, null, String.class));
            assertEquals(CommonStatusCode.THIRD_ERROR.getCode(), e.getStatusCode().getCode());
        });
    }

    @Test
    void proxySettingRoutesTheCall() {
        // The proxy points at the mock server itself, so a call to a host that does not resolve
        // still gets the queued reply.
        runner.withPropertyValues("radish.http.proxy.host=" + server.getHostName(),
                "radish.http.proxy.port=" + server.getPort()).run(context -> {
            server.enqueue(new MockResponse().setBody("ok"));
            assertEquals("ok", context.getBean(RadishHttpClient.class)
                    .execute("http://api.example.invalid/ping", HttpMethodType.GET, null, String.class));
            // The request line carries the absolute url, which is how an HTTP proxy receives a
            // request. This shows the call went through the proxy.
            assertEquals("GET http://api.example.invalid/ping HTTP/1.1", server.takeRequest().getRequestLine());
        });
    }
}
