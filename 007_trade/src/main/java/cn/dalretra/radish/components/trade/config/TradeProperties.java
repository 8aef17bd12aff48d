/*
 * Binds settings under radish.trade into a Spring bean; the setters let the binder fill the
 * fields, e.g. radish.trade.apps.shop.key=v gives getApps().get("shop").get("key") = "v".
 */
package cn.dalretra.radish.components.trade.config;

import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "radish.trade")
public class TradeProperties {
    // 每个业务申请的微信/支付宝商户信息
    private Map<String, Map<String, String>> apps;
    // 通知回调地址前缀
    private String notifyUrlPrefix;

    public Map<String, Map<String, String>> getApps() {
        return apps;
    }

    /**
     * Stays null when radish.trade.notify-url-prefix is not set.
     */
    public String getNotifyUrlPrefix() {
        return notifyUrlPrefix;
    }

    public void setApps(Map<String, Map<String, String>> apps) {
        this.apps = apps;
    }

    public void setNotifyUrlPrefix(String notifyUrlPrefix) {
        this.notifyUrlPrefix = notifyUrlPrefix;
    }
}
