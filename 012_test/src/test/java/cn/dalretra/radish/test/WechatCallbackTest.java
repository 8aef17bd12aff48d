/*
 * Boots the application and exercises the WeChat callback endpoint for two configured apps: an
 * official account that is sent an AES-encrypted event, and a mini program that is sent plain XML.
 * Two @Extension handlers answer them, chosen by business, use case and app id as scenario. The
 * tests sign each request the way WeChat does, using the app token from WechatAppProperties. They
 * check the URL verification echo, post an encrypted subscribe event and decrypt the encrypted
 * reply with MessageCrypto, and post a plain text message and compare the plain XML reply.
 */
package cn.dalretra.radish.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.dalretra.radish.common.util.XmlUtils;
import cn.dalretra.radish.components.wechat.config.WechatAppProperties;
import cn.dalretra.radish.components.wechat.crypto.MessageCrypto;
import cn.dalretra.radish.components.wechat.dto.AppInfo;
import cn.dalretra.radish.components.wechat.handler.WechatCallbackHandler;
import cn.dalretra.radish.components.wechat.officialaccount.dto.calllback.AesEncryptData;
import cn.dalretra.radish.components.wechat.officialaccount.dto.calllback.DecryptedData;
import cn.dalretra.radish.extension.annotation.Extension;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.stream.Stream;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class WechatCallbackTest {

    /**
     * Both app ids must exist among the configured apps, since signature() and the crypto look up
     * their token and AES key there; they also serve as the extension scenarios.
     */
    private static final String OFFICIAL = "wxradishofficial";

    private static final String MINI = "wxradishmini";

    /**
     * Serves as both request and reply body: Jackson XML maps the public field to a Content
     * element under a root named xml.
     */
    @JacksonXmlRootElement(localName = "xml")
    public static class TextReply {
        @JacksonXmlProperty(localName = "Content")
        public String content;
    }

    /**
     * The library caller's handler of subscribe events of the official account.
     */
    @Extension(business = "event", useCase = "subscribe", scenario = OFFICIAL)
    public static class SubscribeHandler implements WechatCallbackHandler<DecryptedData, TextReply> {
        @Override
        public TextReply handle(String appId, DecryptedData request) {
            TextReply reply = new TextReply();
            // The reply names the event and the app id, so the test can tell that this handler got
            // the decrypted subscribe event for the right app.
            reply.content = "welcome " + request.getEvent() + " " + appId;
            return reply;
        }
    }

    /**
     * The library caller's handler of text messages of the mini program.
     */
    @Extension(business = "text", scenario = MINI)
    public static class TextHandler implements WechatCallbackHandler<TextReply, TextReply> {
        @Override
        public TextReply handle(String appId, TextReply request) {
            // Modifies and returns the parsed request itself, so a Content of hi comes back as got
            // hi.
            request.content = "got " + request.content;
            return request;
        }
    }

    @Autowired
    private MockMvc mvc;

    @Autowired
    private WechatAppProperties properties;

    /**
     * Computes the signature WeChat sends: token, timestamp and nonce are sorted as strings,
     * joined without separators and SHA-1 hashed to hex; digits sort before letters, so 1700000000
     * comes before n1.
     */
    private String signature(String appId, String timestamp, String nonce) {
        String token = properties.getApps().get(appId).getToken();
        return DigestUtils.sha1Hex(String.join("", Stream.of(token, timestamp, nonce).sorted().toArray(String[]::new)));
    }

    private static String msgSignature(String xml) {
        // Replaces the whole text with the word characters inside the MsgSignature CDATA; if there
        // is no such element, replaceAll returns the text unchanged.
        return xml.replaceAll(".*<MsgSignature><!\\[CDATA\\[(\\w+)]]>.*", "$1");
    }

    @Test
    void urlCheckEchoesOnlyWithTheRightSignature() throws Exception {
        // With the right signature the endpoint echoes echostr as the entire body.
        mvc.perform(get("/api/wechat/callback/" + OFFICIAL).param("signature", signature(OFFICIAL, "1700000000", "n1"))
                .param("timestamp", "1700000000").param("nonce", "n1").param("echostr", "hello"))
                .andExpect(content().string("hello"));
        // A wrong signature gets a JSON error with code 400 instead of the echo.
        mvc.perform(get("/api/wechat/callback/" + OFFICIAL).param("signature", "bad")
                .param("timestamp", "1700000000").param("nonce", "n1").param("echostr", "hello"))
                .andExpect(jsonPath("$.code").value(400));
    }

    @Test
    void aesEventIsHandledAndAnsweredEncrypted() throws Exception {
        AppInfo app = properties.getApps().get(OFFICIAL);
        // Built from the same token, AES key and app id as the server's configuration, so the test
        // can encrypt what the server decrypts and decrypt what it answers.
        MessageCrypto crypto = new MessageCrypto(app.getToken(), app.getEncodingAesKey(), OFFICIAL);
        // The encrypted body contains a MsgSignature element, which msgSignature() copies into the
        // msg_signature parameter.
        String body = crypto.encrypt("<xml><FromUserName><![CDATA[o1]]></FromUserName><MsgType><![CDATA[event]]>"
                + "</MsgType><Event><![CDATA[subscribe]]></Event></xml>", "1700000000", "n2");

        // In aes mode the request carries both signatures: signature over token, timestamp and
        // nonce, and msg_signature taken from the encrypted body.
        String reply = mvc.perform(post("/api/wechat/callback/" + OFFICIAL).contentType(MediaType.TEXT_XML).content(body)
                .param("signature", signature(OFFICIAL, "1700000000", "n2")).param("timestamp", "1700000000")
                .param("nonce", "n2").param("encrypt_type", "aes").param("msg_signature", msgSignature(body)))
                .andReturn().getResponse().getContentAsString();
        // The reply is encrypted as well: its Encrypt element is decrypted using the request's
        // timestamp and nonce and the reply's own MsgSignature.
        String decrypted = crypto.decrypt("1700000000", "n2", msgSignature(reply),
                XmlUtils.fromXML(reply, AesEncryptData.class).getEncrypt());
        assertEquals("welcome subscribe " + OFFICIAL, XmlUtils.fromXML(decrypted, TextReply.class).content);
    }

    @Test
    void plainModeMessageIsAnsweredInPlainXml() throws Exception {
        // Without an encrypt_type parameter the mini program message goes through in plain mode,
        // and the bare XML reply shows that TextHandler ran.
        mvc.perform(post("/api/wechat/callback/" + MINI).contentType(MediaType.TEXT_XML)
                .content("<xml><MsgType>text</MsgType><Content>hi</Content></xml>")
                .param("signature", signature(MINI, "1700000000", "n3")).param("timestamp", "1700000000")
                .param("nonce", "n3"))
                .andExpect(content().string("<xml><Content>got hi</Content></xml>"));
    }
}
