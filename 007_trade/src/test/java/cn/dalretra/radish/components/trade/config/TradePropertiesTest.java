/*
 * Checks that TradeProperties binds the radish.trade prefix: a nested key under apps lands in a
 * per-app map, and the kebab-case notify-url-prefix reaches notifyUrlPrefix.
 */
package cn.dalretra.radish.components.trade.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.context.ConfigurationPropertiesAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

class TradePropertiesTest {

    @Test
    void merchantSettingsAreBoundFromRadishTrade() {
        // ConfigurationPropertiesAutoConfiguration is loaded so that @ConfigurationProperties
        // binding runs at all in this bare context.
        new ApplicationContextRunner()
                .withConfiguration(AutoConfigurations.of(ConfigurationPropertiesAutoConfiguration.class))
                .withUserConfiguration(TradeProperties.class)
                .withPropertyValues("radish.trade.apps.shop.mchId=1900000109",
                        "radish.trade.notify-url-prefix=https://pay.example.com/notify")
                .run(context -> {
                    TradeProperties properties = context.getBean(TradeProperties.class);
                    // The outer map key is the app name shop, and the inner key keeps the
                    // property's own case, mchId.
                    assertEquals("1900000109", properties.getApps().get("shop").get("mchId"));
                    assertEquals("https://pay.example.com/notify", properties.getNotifyUrlPrefix());
                });
    }
}
