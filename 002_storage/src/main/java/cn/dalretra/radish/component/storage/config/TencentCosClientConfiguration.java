/*
 * Creates the COS client and its settings only when the COS SDK is on the classpath and
 * radish.storage.cos.enabled is "true". That is the same property condition
 * TencentCosStorageClient carries, and that client autowires both beans. Settings are bound from
 * radish.storage.cos.* properties into TencentCosConfig, which cosClient then reads for region and
 * credentials.
 */
package cn.dalretra.radish.component.storage.config;

import com.qcloud.cos.COSClient;
import com.qcloud.cos.ClientConfig;
import com.qcloud.cos.auth.BasicCOSCredentials;
import com.qcloud.cos.auth.COSCredentials;
import com.qcloud.cos.http.HttpProtocol;
import com.qcloud.cos.region.Region;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnClass(COSClient.class)
@ConditionalOnProperty(value = "radish.storage.cos.enabled",havingValue = "true")
public class TencentCosClientConfiguration {

    @Bean
    @ConfigurationProperties(prefix = "radish.storage.cos")
    public TencentCosConfig cosConfig() {
        return new TencentCosConfig();
    }

    @Bean
    public COSClient cosClient(TencentCosConfig cosConfig) {

        Region region = new Region(cosConfig.getRegion());
        ClientConfig clientConfig = new ClientConfig(region);
        // Every request made by this client uses HTTPS.
        clientConfig.setHttpProtocol(HttpProtocol.https);

        // The credentials are built from the bound secretId and secretKey.
        COSCredentials cred = new BasicCOSCredentials(cosConfig.getSecretId(), cosConfig.getSecretKey());
        return new COSClient(cred, clientConfig);
    }


}
