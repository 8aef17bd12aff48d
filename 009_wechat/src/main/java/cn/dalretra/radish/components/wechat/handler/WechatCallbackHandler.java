/*
 * Extension point that handles a callback request parsed as R and returns an optional reply T.
 */
package cn.dalretra.radish.components.wechat.handler;

import cn.dalretra.radish.extension.annotation.SPI;

@SPI
public interface WechatCallbackHandler<R, T> {
  String BUSINESS_RADISH = "radish";

  T handle(String appId, R request);
}
