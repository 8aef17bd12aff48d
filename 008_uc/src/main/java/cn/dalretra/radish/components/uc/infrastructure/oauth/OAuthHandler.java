/*
 * Extension point turning a platform login code for an app id into session identifiers.
 */
package cn.dalretra.radish.components.uc.infrastructure.oauth;

import cn.dalretra.radish.extension.annotation.SPI;

/**
 * oauth处理接口，各个平台实现
 **/
@SPI
public interface OAuthHandler {

    SessionInfo codeToSession(String appId, String code);

}
