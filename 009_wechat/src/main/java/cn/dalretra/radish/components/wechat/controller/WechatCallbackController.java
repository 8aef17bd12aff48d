/*
 * Receives WeChat callbacks for a configured app named by the appId path segment. A GET checks the
 * signature and echoes echostr back to confirm the URL. A POST checks the signature, unwraps and
 * decrypts the body, and passes it first to the common radish handler and then to a handler chosen
 * by message type and event. Any non-empty reply is encrypted before it is returned. Handlers are
 * looked up as extensions by business scenario, and each handler's generic request type decides
 * which class the XML is parsed into. The controller is registered only when radish.wechat.enable
 * is true.
 */
package cn.dalretra.radish.components.wechat.controller;

import cn.dalretra.radish.common.util.JsonUtils;
import cn.dalretra.radish.common.util.XmlUtils;
import cn.dalretra.radish.components.wechat.config.WechatAppProperties;
import cn.dalretra.radish.components.wechat.crypto.MessageCrypto;
import cn.dalretra.radish.components.wechat.dto.AppInfo;
import cn.dalretra.radish.components.wechat.handler.WechatCallbackHandler;
import cn.dalretra.radish.components.wechat.officialaccount.dto.calllback.AesEncryptData;
import cn.dalretra.radish.components.wechat.officialaccount.dto.calllback.DecryptedData;
import cn.dalretra.radish.components.wechat.officialaccount.dto.calllback.EventCallbackRequest;
import cn.dalretra.radish.components.wechat.officialaccount.dto.calllback.VerifyUrlRequest;
import cn.dalretra.radish.extension.BusinessScenario;
import cn.dalretra.radish.extension.ExtensionLoader;
import cn.dalretra.radish.web.annotation.SkipInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.core.ResolvableType;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@SkipInterceptor
@RestController
@RequestMapping("/api/wechat/callback")
@ConditionalOnProperty(value = "radish.wechat.enable", havingValue = "true")
public class WechatCallbackController {
  private static final Logger log = LoggerFactory.getLogger(WechatCallbackController.class);
  @Autowired private WechatAppProperties appProperties;

  @GetMapping("/{appId}")
  public String verifyUrl(@PathVariable("appId") String appId, VerifyUrlRequest request) {
    log.info(
        "appId: {} receive verify url request, request data: {}", appId, JsonUtils.toJson(request));

    // The crypto is built for this appId only, so both the signature check and the echoed value
    // are tied to that app's token.
    MessageCrypto crypto = getMessageCrypto(appId);

    // 校验签名
    crypto.validateSign(request.getTimestamp(), request.getNonce(), request.getSignature());

    // 校验成功，原值返回
    return request.getEchostr();
  }

  @Transactional
  @PostMapping("/{appId}")
  public Object eventCallback(
      @PathVariable("appId") String appId,
      @RequestBody String postData,
      EventCallbackRequest request) {
    MessageCrypto crypto = getMessageCrypto(appId);

    // 校验签名
    crypto.validateSign(request.getTimestamp(), request.getNonce(), request.getSignature());

    // When encrypt_type is present, the body is an XML envelope whose Encrypt element holds the
    // ciphertext; otherwise the raw body goes to decrypt unchanged.
    if (StringUtils.hasLength(request.getEncrypt_type())) {
      postData = XmlUtils.fromXML(postData, AesEncryptData.class).getEncrypt();
    }

    // 消息解密
    String data =
        crypto.decrypt(
            request.getTimestamp(), request.getNonce(), request.getMsg_signature(), postData);

    log.info("appId: {} receive callback from wechat, callback data: {}", appId, data);

    // 回调业务处理
    String replyMsg = handleCallback(appId, data);

    // 消息加密
    if (StringUtils.hasLength(replyMsg)) {
      // The reply is encrypted with the same timestamp and nonce that came with the request.
      replyMsg = crypto.encrypt(replyMsg, request.getTimestamp(), request.getNonce());
    }

    // When no handler produced a reply this is an empty string, returned without encryption.
    return replyMsg;
  }

  /**
   * 微信事件回调处理
   *
   * @param appId 公众号appid
   * @param data 微信数据xml
   * @return 需要被动回复用户的消息
   */
  private String handleCallback(String appId, String data) {
    // The common radish scenario runs for every message before the business scenario, and its
    // reply is discarded.
    BusinessScenario radishScenario = BusinessScenario.of(WechatCallbackHandler.BUSINESS_RADISH);

    // 先处理通用回调
    executeEventHandler(appId, radishScenario, true, data);

    // 再处理业务单独回调
    DecryptedData decryptedData = XmlUtils.fromXML(data, DecryptedData.class);
    BusinessScenario bizScenario;
    // An event message uses its Event as the use case, giving for example (event, subscribe,
    // appId); any other type, such as text, gives (text, defaultUseCase, appId).
    if (decryptedData.getMsgType().equals("event")) {
      bizScenario = BusinessScenario.of(decryptedData.getMsgType(), decryptedData.getEvent(), appId);
    } else {
      bizScenario = BusinessScenario.of(decryptedData.getMsgType(), "defaultUseCase", appId);
    }

    // Only the business handler's reply reaches the caller.
    return executeEventHandler(appId, bizScenario, true, data);
  }

  /**
   * 执行事件处理器
   *
   * @param appId 公众号appId
   * @param scenario 微信自定义业务场景
   * @param failOver 处理器未找到时是否忽略
   * @param data 微信数据
   * @return 需要被动回复用户的消息
   */
  private String executeEventHandler(
      String appId, BusinessScenario scenario, boolean failOver, String data) {
    WechatCallbackHandler handler =
        ExtensionLoader.getExtension(WechatCallbackHandler.class, scenario, failOver);
    // With failOver true a missing handler yields null, which becomes an empty reply.
    if (handler == null) {
      return "";
    }

    // Resolves the handler class's first type argument, R, of WechatCallbackHandler, so the XML is
    // parsed into the class that handler expects.
    ResolvableType resolvableType =
        ResolvableType.forClass(handler.getClass()).as(WechatCallbackHandler.class);
    Object result =
        handler.handle(
            appId,
            XmlUtils.fromXML(
                data, resolvableType.getGeneric(0).resolve())); // fixme how to avoid type cast?
    // A null result maps to an empty string so that the caller skips encryption.
    if (result == null) {
      return "";
    }

    return XmlUtils.toXML(result);
  }

  private MessageCrypto getMessageCrypto(String appId) {
    // Looks up the app's callback token and AES key by appId from configuration, and builds a new
    // MessageCrypto on each call.
    AppInfo appInfo = appProperties.getApps().get(appId);

    return new MessageCrypto(appInfo.getToken(), appInfo.getEncodingAesKey(), appId);
  }
}
