package server;

import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support: starts the stand-in server on a free port of 127.0.0.1 and points the app's
 * "server_base_url" setting ("ServerSettings" preferences) at it; stops it after the test.
 */
public class StandInServerRule extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() throws Exception {
        use(StandInServer.withAllEndpoints(0).start());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Points the app at {@code other} instead (this rule stops it after the test). */
    public void use(StandInServer other) {
        if (server != null) {
            server.stop();
        }
        server = other;
        RuntimeEnvironment.getApplication().getSharedPreferences("ServerSettings", Context.MODE_PRIVATE)
                .edit().putString("server_base_url", server.baseUrl()).commit();
    }

    /** Sends one call to the server as another client would, and returns the body it answers. */
    public String call(String method, String path, String contentType, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
