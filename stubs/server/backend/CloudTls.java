// The TLS side of the backend replacement: https://cloud.example, the record service that the shared-play screen asks,
// https://aialarm1.example, the alarm host of the cloud SDK's cameras, and https://h5.phkj-iot.com, a data-card service
// (stubs/hosts maps the names here), served on port 443 with the certificate for these names that the build makes
// (pom: keytool, into target/tls; the test runs trust it). Not served where the run may not bind port 443.
package backend;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class CloudTls {
    static final int PORT = 443;

    private CloudTls() {
    }

    /** The server, not yet started; null without the build's key store (-Dbackend.tls.keystore) or the port. */
    static HttpsServer open() {
        String path = System.getProperty("backend.tls.keystore");
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            char[] password = System.getProperty("backend.tls.password", "changeit").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(context));
            return server;
        } catch (IOException | GeneralSecurityException e) {
            System.err.println("backend: the https hosts are not served: " + e);
            return null;
        }
    }
}
