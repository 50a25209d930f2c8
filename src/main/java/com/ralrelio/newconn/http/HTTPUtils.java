/*
 * Pins an HTTPS connection to a single bundled CA certificate, chosen by the connection's host.
 * The certificate is loaded into an otherwise empty key store, which feeds a trust manager and a
 * TLS context. That context's socket factory replaces the connection's default, and two request
 * headers are set along the way. Plain HTTP connections, and any failure while building the trust
 * chain, give back the connection passed in unchanged.
 */
package com.ralrelio.newconn.http;

import android.content.Context;
import android.text.TextUtils;

import com.ralrelio.newconn.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class HTTPUtils {
    public static HttpURLConnection getSSLCompliance(HttpURLConnection httpURLConnection, Context context) {
        HttpURLConnection connection = httpURLConnection;
        if (!(connection instanceof HttpsURLConnection)) {
            return connection;
        }
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) connection;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            InputStream caInput;
            // An empty host, including one whose lookup threw, takes the else branch; so does any
            // host found as a substring of the fixed URL text.
            String host = "";
            try {
                host = connection.getURL().getHost();
            } catch (Exception e) {

            }

            // Hosts other than the main server use the second bundled certificate
            if (!TextUtils.isEmpty(host) && !"https://mobileapp.provider.example".contains(host)) {
                caInput = context.getResources().openRawResource(R.raw.pmsuryghar);
            } else {
                caInput = context.getResources().openRawResource(R.raw.empmitracert);
            }
            caInput = new BufferedInputStream(caInput);
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                // Closed in finally so the resource stream is released even when the certificate
                // fails to parse.
                caInput.close();
            }
// Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null creates an empty store, which is required before an entry can be
            // added.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

// Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

// Create an SSLContext that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers send no client certificate, and null randomness uses the default
            // source.
            sslContext.init(null, tmf.getTrustManagers(), null);
            httpsURLConnection.setRequestProperty("USER-AGENT", "Mozilla/5.0");
            httpsURLConnection.setRequestProperty("ACCEPT-LANGUAGE", "en-US,en;0.5");
            httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            return httpsURLConnection;

        } catch (Exception e) {
            e.printStackTrace();
            return connection;
        }
    }
}
