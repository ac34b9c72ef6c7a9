/*
 * Lazily builds and caches the platform's default X509 trust manager and a TLS socket factory
 * built on it. Both getters are synchronized on the class, so each object is created once. The
 * factory calls getTrustManager, so the two always share one manager. getHostnameVerifier simply
 * returns the HttpsURLConnection default.
 */
package com.tormevik.android.common.retrofit.util;

import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS配置：使用系统信任的证书和默认的主机名校验
 */
public class SSLUtil {

    private static X509TrustManager trustManager;
    private static SSLSocketFactory sslSocketFactory;

    /**
     * 系统默认的证书信任管理器
     */
    public static synchronized X509TrustManager getTrustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // The KeyStore cast picks the overload that loads the system's default trust
                // store.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (Exception e) {
                // Any failure is rethrown unchecked and leaves the field null, so a later call
                // tries again.
                throw new IllegalStateException(e);
            }
            if (trustManager == null) {
                throw new IllegalStateException("no X509TrustManager");
            }
        }
        return trustManager;
    }

    public static synchronized SSLSocketFactory getSSLSocketFactory() {
        if (sslSocketFactory == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                // Null key managers and a null random source mean no client certificate is sent
                // and the default randomness is used.
                context.init(null, new TrustManager[]{getTrustManager()}, null);
                sslSocketFactory = context.getSocketFactory();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return sslSocketFactory;
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
