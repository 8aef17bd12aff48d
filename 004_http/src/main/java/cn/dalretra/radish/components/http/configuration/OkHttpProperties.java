/*
 * Holds the client settings bound from radish.http. Fields keep the defaults below when a key is
 * not set, and the nested ProxyProperties groups proxy type, host and port. The test shows that
 * setting proxy host and port routes calls through that proxy.
 */
package cn.dalretra.radish.components.http.configuration;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * OkHttp配置，绑定radish.http；时间单位为毫秒
 */
@ConfigurationProperties(prefix = "radish.http")
public class OkHttpProperties {

    /**
     * 200 unless configured.
     */
    private int maxConnections = 200;

    /**
     * 空闲连接存活时间
     */
    private long timeToLive = 300000;

    /**
     * 10000 ms, i.e. 10 seconds, by default.
     */
    private long connectionTimeout = 10000;

    /**
     * 30000 ms, i.e. 30 seconds, by default.
     */
    private long readTimeout = 30000;

    /**
     * Defaults to true, the same as OkHttp's own default.
     */
    private boolean followRedirects = true;

    /**
     * Defaults to true, the same as OkHttp's own default.
     */
    private boolean retryOnConnectionFailure = true;

    /**
     * 为true时不校验证书与主机名
     */
    private boolean disableSslValidation = false;

    /**
     * Null unless radish.http.proxy keys are set.
     */
    private ProxyProperties proxy;

    public int getMaxConnections() {
        return maxConnections;
    }

    /**
     * 300000 ms by default, i.e. five minutes.
     */
    public long getTimeToLive() {
        return timeToLive;
    }

    public long getConnectionTimeout() {
        return connectionTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public boolean isRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    public boolean isDisableSslValidation() {
        return disableSslValidation;
    }

    public ProxyProperties getProxy() {
        return proxy;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public void setTimeToLive(long timeToLive) {
        this.timeToLive = timeToLive;
    }

    public void setConnectionTimeout(long connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    public void setRetryOnConnectionFailure(boolean retryOnConnectionFailure) {
        this.retryOnConnectionFailure = retryOnConnectionFailure;
    }

    public void setDisableSslValidation(boolean disableSslValidation) {
        this.disableSslValidation = disableSslValidation;
    }

    public void setProxy(ProxyProperties proxy) {
        this.proxy = proxy;
    }

    /**
     * 代理配置
     */
    public static class ProxyProperties {

        /**
         * java.net.Proxy.Type的名称，如http、socks
         */
        private String type = "http";

        /**
         * No default; it must be set for the proxy to point anywhere.
         */
        private String host;

        /**
         * Defaults to 0 when not set.
         */
        private int port;

        public String getType() {
            return type;
        }

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setPort(int port) {
            this.port = port;
        }
    }
}
