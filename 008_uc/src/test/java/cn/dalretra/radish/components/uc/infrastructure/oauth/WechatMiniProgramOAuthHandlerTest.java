/*
 * Runs the mini-program OAuth handler end to end against a local mock server. The handler is found
 * through ExtensionLoader by its extension name, and its HTTP call is rerouted to the mock. The
 * test then checks both the parsed identity and the js_code that was sent.
 */
package cn.dalretra.radish.components.uc.infrastructure.oauth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.dalretra.radish.common.spring.SpringContextHolder;
import cn.dalretra.radish.components.http.configuration.OkHttpAutoConfiguration;
import cn.dalretra.radish.components.uc.constant.PlatformConstants;
import cn.dalretra.radish.components.wechat.config.WechatAppProperties;
import cn.dalretra.radish.extension.ExtensionLoader;

import okhttp3.Interceptor;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

class WechatMiniProgramOAuthHandlerTest {

    @Test
    void jsCodeGivesOpenIdAndUnionId() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"openid\":\"o-mini\",\"unionid\":\"u-1\",\"session_key\":\"k\"}"));
            // Rebuilds every outgoing URL on the mock server, keeping only the encoded path and
            // query, so the request meant for WeChat is captured instead.
            Interceptor toMockServer = chain -> chain.proceed(chain.request().newBuilder()
                    .url(server.url(chain.request().url().encodedPath() + "?" + chain.request().url().encodedQuery()))
                    .build());
            // ExtensionLoader and the handler bean must both be in the context, because the loader
            // registers @Extension beans only after all singletons exist.
            new ApplicationContextRunner()
                    .withUserConfiguration(SpringContextHolder.class, OkHttpAutoConfiguration.class,
                            WechatAppProperties.class, ExtensionLoader.class, WechatMiniProgramOAuthHandler.class)
                    .withBean(Interceptor.class, () -> toMockServer)
                    .withPropertyValues("radish.wechat.apps.wxmini.secret=s1")
                    .run(context -> {
                        SessionInfo session = ExtensionLoader.getExtension(OAuthHandler.class,
                                PlatformConstants.EXT_NAME_WECHAT_MINI_PROGRAM).codeToSession("wxmini", "c1");
                        assertEquals("o-mini", session.getOpenId());
                        assertEquals("u-1", session.getUnionId());
                        // The code passed to codeToSession must reach WeChat as the js_code query
                        // parameter.
                        assertEquals("c1", server.takeRequest().getRequestUrl().queryParameter("js_code"));
                    });
        }
    }
}
