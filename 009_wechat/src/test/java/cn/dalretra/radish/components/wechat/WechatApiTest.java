/*
 * Exercises the WeChat API classes against a MockWebServer. Each test queues JSON replies in the
 * order its calls will consume them, then checks the recorded requests in that same order.
 * Together the tests cover calls with and without the cached access token, token reuse and expiry,
 * unknown apps, and a failing token fetch.
 */
package cn.dalretra.radish.components.wechat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.dalretra.radish.common.code.CommonStatusCode;
import cn.dalretra.radish.common.exception.BusinessException;
import cn.dalretra.radish.common.spring.SpringContextHolder;
import cn.dalretra.radish.components.http.configuration.OkHttpAutoConfiguration;
import cn.dalretra.radish.components.wechat.config.WechatAppProperties;
import cn.dalretra.radish.components.wechat.dto.AppInfo;
import cn.dalretra.radish.components.wechat.miniprogram.api.UserApi;
import cn.dalretra.radish.components.wechat.officialaccount.api.MenuApi;
import cn.dalretra.radish.components.wechat.officialaccount.api.MessageApi;
import cn.dalretra.radish.components.wechat.officialaccount.dto.menu.Button;
import cn.dalretra.radish.components.wechat.officialaccount.dto.menu.CreateMenuRequest;
import cn.dalretra.radish.components.wechat.officialaccount.dto.message.TemplateMessageRequest;
import cn.dalretra.radish.components.wechat.officialaccount.dto.user.GetUserInfoRequest;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

class WechatApiTest {

    private MockWebServer server;

    private ApplicationContextRunner runner;

    @BeforeEach
    void start() throws Exception {
        server = new MockWebServer();
        server.start();
        // sends api.weixin.qq.com to the mock server
        Interceptor toMockServer = chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url()
                .newBuilder().scheme("http").host(server.getHostName()).port(server.getPort()).build()).build());
        // The context holds only what the API classes reach through SpringContextHolder: the HTTP
        // client configuration, the app properties and the rerouting interceptor.
        runner = new ApplicationContextRunner()
                .withUserConfiguration(SpringContextHolder.class, OkHttpAutoConfiguration.class, WechatAppProperties.class)
                .withBean(Interceptor.class, () -> toMockServer);
    }

    @AfterEach
    void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Replies are served first in, first out, so each test must queue them in the exact order its
     * calls are made.
     */
    private void reply(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    @Test
    void miniProgramSessionAndPhoneNumber() {
        // Binding this property creates an app keyed wxmini, and setApps copies that key into its
        // appId, which appears in the queries below.
        runner.withPropertyValues("radish.wechat.apps.wxmini.secret=s1").run(context -> {
            reply("{\"openid\":\"o1\",\"unionid\":\"u1\",\"session_key\":\"k\"}");
            UserApi userApi = WechatApiFactory.miniProgram().userApi("wxmini");
            assertEquals("u1", userApi.jsCodeToSession("c1").getUnionId());
            // jscode2session sends the secret and code itself and no access_token; the expected
            // path also fixes the order of the query parameters.
            assertEquals("/sns/jscode2session?secret=s1&appid=wxmini&js_code=c1&grant_type=authorization_code",
                    server.takeRequest().getPath());

            // getPhoneNumber needs a token first, so two replies are queued: the token fetch is
            // served T1, and the phone call gets the phone_info reply.
            reply("{\"access_token\":\"T1\",\"expires_in\":7200}");
            reply("{\"errcode\":0,\"phone_info\":{\"phoneNumber\":\"+86 13800000000\",\"purePhoneNumber\":\"13800000000\"}}");
            assertEquals("13800000000", userApi.getPhoneNumber("p1").getPhoneInfo().getPurePhoneNumber());
            assertEquals("/cgi-bin/token?grant_type=client_credential&appid=wxmini&secret=s1",
                    server.takeRequest().getPath());
            assertEquals("/wxa/business/getuserphonenumber?access_token=T1&code=p1", server.takeRequest().getPath());
            // An appId not listed under radish.wechat.apps throws before any request is made.
            assertThrows(IllegalArgumentException.class, () -> WechatApiFactory.miniProgram().userApi("unknown"));
        });
    }

    @Test
    void officialAccountCallsShareOneTokenUntilItExpires() throws Exception {
        AppInfo app = new AppInfo();
        app.setAppId("wxoa");
        app.setSecret("s2");
        // The test relies on a time to live of 1 lapsing within the 1.1-second sleep below, so
        // that a second token is fetched.
        app.setTimeToLive(1);
        runner.run(context -> {
            reply("{\"access_token\":\"T1\",\"expires_in\":7200}");
            reply("{\"errcode\":0,\"errmsg\":\"ok\"}");
            Button button = new Button();
            button.setName("home");
            assertEquals(0, new MenuApi(app).create(new CreateMenuRequest(List.of(button))).getErrcode());
            // Discards the token request, so the menu call is the next one taken.
            server.takeRequest();
            RecordedRequest menu = server.takeRequest();
            assertEquals("/cgi-bin/menu/create?access_token=T1", menu.getPath());
            assertEquals("home", menu.getBody().readUtf8().replaceAll(".*\"name\":\"(\\w+)\".*", "$1"));

            reply("{\"errcode\":0,\"msgid\":200228332}");
            // The message call reuses T1, so only its own reply is queued. The message id comes
            // back as a string, and the body goes out as form fields.
            assertEquals("200228332", new MessageApi(app).sendTemplateMessage(TemplateMessageRequest.builder()
                    .receiverOpenId("o1").templateId("t1").build()).getMessageId());
            RecordedRequest message = server.takeRequest();
            assertEquals("/cgi-bin/message/template/send?access_token=T1", message.getPath());
            assertEquals("touser=o1&template_id=t1", message.getBody().readUtf8());

            Thread.sleep(1100);
            reply("{\"access_token\":\"T2\",\"expires_in\":7200}");
            // After expiry, the user info call fetches T2 first, which is why the token reply is
            // queued ahead of the user reply.
            reply("{\"subscribe\":1,\"openid\":\"o1\",\"unionid\":\"u1\"}");
            var userApi = new cn.dalretra.radish.components.wechat.officialaccount.api.UserApi(app);
            assertEquals("u1", userApi.getUserBaseInfo("o1").getUnionId());
            server.takeRequest();
            assertEquals("/cgi-bin/user/info?access_token=T2&openid=o1", server.takeRequest().getPath());

            reply("{\"openid\":\"o1\",\"nickname\":\"tom\"}");
            // getUserInfo carries its own user access token W1 in the request, so no app token is
            // fetched and no token reply is queued.
            assertEquals("tom", userApi.getUserInfo(GetUserInfoRequest.builder().accessToken("W1").openId("o1")
                    .build()).getNickName());
            assertEquals("/sns/userinfo?access_token=W1&openid=o1", server.takeRequest().getPath());
            // Six requests in all: token T1, menu, message, token T2, user info and the web user
            // info. This proves T1 served two calls.
            assertEquals(6, server.getRequestCount());
        });
    }

    @Test
    void tokenErrorCodeThrowsAndCachesNothing() {
        AppInfo app = new AppInfo();
        app.setAppId("wxbad");
        runner.run(context -> {
            // A token reply that carries only an error code must throw a BusinessException with
            // THIRD_ERROR.
            reply("{\"errcode\":40013,\"errmsg\":\"invalid appid\"}");
            BusinessException e = assertThrows(BusinessException.class, () -> new MenuApi(app).create(null));
            assertEquals(CommonStatusCode.THIRD_ERROR.getCode(), e.getStatusCode().getCode());

            // The failed fetch cached nothing, so the next call fetches a token again. The API's
            // own errcode 40001 is then returned in the response rather than thrown.
            reply("{\"access_token\":\"T3\"}");
            reply("{\"errcode\":40001,\"errmsg\":\"invalid credential\"}");
            assertEquals(40001, new MenuApi(app).create(null).getErrcode());
            // Three requests: the failed token fetch, the fetch of T3 and the menu call.
            assertEquals(3, server.getRequestCount());
        });
    }
}
