// Stub of the config server behind https://config.example/vodonlyv4/v4/v4/ (not to be had): an
// HTTPS server on loopback that answers with the JSON array of {"name", "url"} servers in a data
// file. Setting (system property): config.stub.list, the data file (default
// stubs/data/config-servers.json). It listens on 127.0.0.1:8443 with a certificate for
// config.example that tools/android-build.sh makes in target/stub-tls.
package stubs;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ConfigServerStub {
    private final HttpsServer server;

    private ConfigServerStub(HttpsServer server) {
        this.server = server;
    }

    public static ConfigServerStub start() throws IOException, GeneralSecurityException {
        String list = System.getProperty("config.stub.list", "stubs/data/config-servers.json");
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/stub-tls/config.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/vodonlyv4/v4/v4/", exchange -> {
            byte[] body = Files.readAllBytes(Paths.get(list));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new ConfigServerStub(server);
    }

    public void stop() {
        server.stop(0);
    }
}
