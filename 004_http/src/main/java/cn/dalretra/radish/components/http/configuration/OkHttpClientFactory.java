/*
 * Creates a fresh OkHttpClient.Builder for callers to configure further. When the flag is set, it
 * installs a TLS context built on a trust manager that accepts every chain and a verifier that
 * accepts every host name.
 */
package cn.dalretra.radish.components.http.configuration;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * OkHttpClient.Builder工厂
 */
public class OkHttpClientFactory {

    /**
     * 信任所有证书的TrustManager
     */
    private static final X509TrustManager TRUST_ALL = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // No issuers are listed because the checks above accept any chain.
            return new X509Certificate[0];
        }
    };

    /**
     * @param disableSslValidation true时信任任意证书与主机名
     */
    public OkHttpClient.Builder createBuilder(boolean disableSslValidation) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (disableSslValidation) {
            try {
                // A new SSLContext is made per call. The same manager is handed to OkHttp along
                // with the socket factory built from it.
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{TRUST_ALL}, new SecureRandom());
                builder.sslSocketFactory(sslContext.getSocketFactory(), TRUST_ALL)
                        .hostnameVerifier((hostname, session) -> true);
            } catch (GeneralSecurityException e) {
                // Checked security errors are rethrown unchecked, so callers need no throws
                // clause.
                throw new IllegalStateException("create ssl context failed", e);
            }
        }
        // Without the flag, the builder keeps OkHttp's default TLS settings.
        return builder;
    }
}
