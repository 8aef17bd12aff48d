/*
 * Builds one shared OkHttpClient from bound OkHttpProperties, a ConnectionPool bean and any
 * Interceptor beans, then wraps it in the RadishHttpClient bean. The okHttpClient bean method
 * applies interceptors and proxy to the factory's builder before timeouts, redirects, pool and
 * retry. It keeps the built client in a field so destroy can stop its dispatcher threads and empty
 * its pool when the context closes.
 */
package cn.dalretra.radish.components.http.configuration;

import cn.dalretra.radish.components.http.RadishHttpClient;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.annotation.PreDestroy;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.util.StringUtils;

/**
 * OkHttp配置类
 * <p>
 * 通过注入Interceptor的Bean来进行拦截处理
 */
@Configuration(proxyBeanMethods = false)
@EnableConfigurationProperties(OkHttpProperties.class)
public class OkHttpAutoConfiguration {

    private static final Logger log = LoggerFactory.getLogger(OkHttpAutoConfiguration.class);

    /**
     * Set only by okHttpClient(); it stays null if that bean was never built, which destroy
     * checks.
     */
    private OkHttpClient okHttpClient;

    /**
     * Radish的默认HttpClient
     */
    @Bean
    public RadishHttpClient radishHttpClient(OkHttpClient okHttpClient) {
        return new RadishHttpClient(okHttpClient);
    }

    @Bean
    public OkHttpClientFactory okHttpClientFactory() {
        return new OkHttpClientFactory();
    }

    @Bean
    public ConnectionPool httpClientConnectionPool(OkHttpProperties okHttpProperties) {
        int maxTotalConnections = okHttpProperties.getMaxConnections();
        // The first ConnectionPool argument caps idle connections kept, not open ones; timeToLive
        // is their keep-alive in milliseconds, so 300000 keeps an idle connection five minutes.
        long timeToLive = okHttpProperties.getTimeToLive();
        // 连接池
        return new ConnectionPool(maxTotalConnections, timeToLive, TimeUnit.MILLISECONDS);
    }

    /**
     * Ensures the springContextHolder bean is initialized before this client is built.
     */
    @Bean
    @DependsOn("springContextHolder")
    public OkHttpClient okHttpClient(OkHttpClientFactory clientFactory,
                                     ConnectionPool connectionPool,
                                     OkHttpProperties okHttpProperties,
                                     Optional<List<Interceptor>> optionalInterceptors) {
        // The SSL validation flag is handed to the factory, which decides how it shapes the
        // builder.
        OkHttpClient.Builder builder = clientFactory.createBuilder(okHttpProperties.isDisableSslValidation());

        // 设置拦截器
        setInterceptors(builder, optionalInterceptors);
        // 设置代理
        setProxy(builder, okHttpProperties.getProxy());

        okHttpClient = builder.connectTimeout(okHttpProperties.getConnectionTimeout(), TimeUnit.MILLISECONDS)
               .followRedirects(okHttpProperties.isFollowRedirects())
                // 流读取超时时间
               .readTimeout(Duration.ofMillis(okHttpProperties.getReadTimeout()))
               .connectionPool(connectionPool)
               .retryOnConnectionFailure(okHttpProperties.isRetryOnConnectionFailure())
               .build();

        return okHttpClient;
    }

    /**
     * 设置拦截器
     * <p>
     * 全部加载
     */
    private void setInterceptors(OkHttpClient.Builder builder, Optional<List<Interceptor>> optionalInterceptors) {
        // The Optional is empty when no Interceptor bean exists, leaving the client with none;
        // otherwise each is added in list order.
        if (optionalInterceptors.isPresent()) {
            optionalInterceptors.get().stream().forEach(interceptor -> {
                log.info("set interceptor: {} to OkHttpClient", interceptor.getClass().getName());
                builder.addInterceptor(interceptor);
            });
        }
    }

    /**
     * 设置代理
     */
    private void setProxy(OkHttpClient.Builder builder, OkHttpProperties.ProxyProperties proxyProperties) {
        // A missing proxy section or an empty host leaves the client on its default proxy
        // selection.
        if (proxyProperties == null || !StringUtils.hasLength(proxyProperties.getHost())) {
            return;
        }

        // Upper-casing lets "http" or "socks" match Proxy.Type names; an unknown name makes
        // valueOf throw and fails bean creation.
        Proxy.Type proxyType = Proxy.Type.valueOf(proxyProperties.getType().toUpperCase());
        InetSocketAddress address = new InetSocketAddress(proxyProperties.getHost(), proxyProperties.getPort());
        Proxy proxy = new Proxy(proxyType, address);
        builder.proxy(proxy);
    }

    /**
     * shutdown lets queued and running calls finish but takes no new ones; evictAll closes the
     * pooled idle connections.
     */
    @PreDestroy
    public void destroy() {
        if (okHttpClient != null) {
            // 停止线程
            okHttpClient.dispatcher().executorService().shutdown();
            // 清理、关闭连接池
            okHttpClient.connectionPool().evictAll();
        }
    }
}
