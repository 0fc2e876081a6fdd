// Stand-in for the app's servers: a local HTTPS server serving stubs/hosts; see README, server.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers (content.example, ads-config.example, mediation.example, the remote
 * prefs host): one local HTTPS server on port 443 that serves the files under
 * stubs/hosts/&lt;host&gt;/&lt;path&gt; (-Dstubs.hosts=&lt;dir&gt; overrides the folder), the host taken from the
 * Host header. A query on a directory picks the file "&lt;name&gt;=&lt;value&gt;" of its first parameter that
 * names one. Strong ETag from the content, 304 on a matching If-None-Match, 404 for what isn't there;
 * extra response headers only from the host's ".headers" file ("Name: value" lines). A Range
 * "bytes=N-[M]" gets 206 with that part (416 past the end). Its certificate
 * is stubs/server/server.p12; runs reach it through the hosts file and trust store in the pom.
 */
public final class HostsServer {
  private static final String STORE_PASSWORD = "changeit";
  private static final long BIND_WAIT_MS = 120000;

  private static HttpsServer server;
  private static ExecutorService executor;

  private HostsServer() {}

  /** Starts the server once per JVM; later calls do nothing. */
  public static synchronized void ensureStarted() {
    if (delegated("ensureStarted") || server != null) {
      return;
    }
    try {
      SSLContext ssl = tls();
      KeyStore keys = KeyStore.getInstance("PKCS12");
      try (InputStream in = new FileInputStream(new File("stubs/server/server.p12").getAbsoluteFile())) {
        keys.load(in, STORE_PASSWORD.toCharArray());
      }
      KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
      kmf.init(keys, STORE_PASSWORD.toCharArray());
      ssl.init(kmf.getKeyManagers(), null, null);

      HttpsServer s = bind();
      s.setHttpsConfigurator(new HttpsConfigurator(ssl));
      s.createContext("/", HostsServer::handle);
      executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-hosts-server");
        t.setDaemon(true);
        return t;
      });
      s.setExecutor(executor);
      s.start();
      server = s;
    } catch (Exception e) {
      throw new IllegalStateException("stub hosts server did not start", e);
    }
  }

  public static synchronized void stop() {
    if (delegated("stop") || server == null) {
      return;
    }
    server.stop(0);
    executor.shutdownNow();
    server = null;
    executor = null;
  }

  /**
   * Robolectric loads test classes again in each sandbox; the copy on the application class path
   * holds the one server of the JVM, so the others hand the call to it.
   */
  private static boolean delegated(String method) {
    ClassLoader app = ClassLoader.getSystemClassLoader();
    if (HostsServer.class.getClassLoader() == app) {
      return false;
    }
    try {
      Class.forName(HostsServer.class.getName(), true, app).getMethod(method).invoke(null);
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Conscrypt's TLS where it is on the class path. Robolectric puts Conscrypt first among the JVM's
   * security providers when a test starts; a JDK TLS server then fails its handshakes (its EC
   * groups and signatures come from Conscrypt), whether it was made before or after that.
   */
  private static SSLContext tls() throws Exception {
    try {
      Provider conscrypt = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
      return SSLContext.getInstance("TLS", conscrypt);
    } catch (ReflectiveOperationException | LinkageError e) {
      return SSLContext.getInstance("TLS");
    }
  }

  /** Port 443 is one per machine: a test JVM of another checkout may hold it for a while. */
  private static HttpsServer bind() throws IOException, InterruptedException {
    long end = System.currentTimeMillis() + BIND_WAIT_MS;
    while (true) {
      try {
        return HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
      } catch (BindException e) {
        if (System.currentTimeMillis() > end) {
          throw e;
        }
        Thread.sleep(500);
      }
    }
  }

  private static File root() {
    return new File(System.getProperty("stubs.hosts", "stubs/hosts")).getAbsoluteFile();
  }

  private static void handle(HttpExchange exchange) throws IOException {
    try {
      String host = exchange.getRequestHeaders().getFirst("Host");
      host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
      File hostDir = new File(root(), host);
      File file = find(hostDir, exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery());
      if (file == null || host.isEmpty() || !inside(root(), file)) {
        exchange.sendResponseHeaders(404, -1);
        return;
      }
      byte[] body = Files.readAllBytes(file.toPath());
      String etag = "\"" + hex(MessageDigest.getInstance("SHA-256").digest(body)) + "\"";
      addHeaders(exchange, new File(hostDir, ".headers"));
      exchange.getResponseHeaders().set("ETag", etag);
      if (matches(exchange.getRequestHeaders().get("If-None-Match"), etag)) {
        exchange.sendResponseHeaders(304, -1);
        return;
      }
      int status = 200;
      String range = exchange.getRequestHeaders().getFirst("Range");
      if (range != null && range.matches("bytes=\\d+-\\d*")) {
        String[] ends = range.substring("bytes=".length()).split("-", -1);
        long start = Long.parseLong(ends[0]);
        if (start >= body.length) {
          exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
          exchange.sendResponseHeaders(416, -1);
          return;
        }
        long end = ends[1].isEmpty() ? body.length - 1 : Math.min(Long.parseLong(ends[1]), body.length - 1);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
        body = Arrays.copyOfRange(body, (int) start, (int) end + 1);
        status = 206;
      }
      boolean head = "HEAD".equals(exchange.getRequestMethod());
      exchange.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
      if (!head) {
        try (OutputStream out = exchange.getResponseBody()) {
          out.write(body);
        }
      }
    } catch (Exception e) {
      if (exchange.getResponseCode() == -1) {
        exchange.sendResponseHeaders(500, -1);
      }
    } finally {
      exchange.close();
    }
  }

  /** The file for a path; for a directory with a query, its file named "name=value". */
  private static File find(File hostDir, String path, String query) {
    File file = new File(hostDir, path == null ? "" : path);
    if (file.isFile() && !file.getName().equals(".headers")) {
      return file;
    }
    if (!file.isDirectory() || query == null) {
      return null;
    }
    for (String pair : query.split("&")) {
      File choice = new File(file, URLDecoder.decode(pair, StandardCharsets.UTF_8));
      if (pair.contains("=") && choice.isFile() && inside(file, choice)) {
        return choice;
      }
    }
    return null;
  }

  private static boolean inside(File dir, File file) {
    try {
      return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  private static void addHeaders(HttpExchange exchange, File headers) throws IOException {
    if (!headers.isFile()) {
      return;
    }
    for (String line : Files.readAllLines(headers.toPath(), StandardCharsets.UTF_8)) {
      int colon = line.indexOf(':');
      if (colon > 0) {
        exchange.getResponseHeaders().add(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
      }
    }
  }

  private static boolean matches(List<String> ifNoneMatch, String etag) {
    if (ifNoneMatch != null) {
      for (String value : ifNoneMatch) {
        for (String tag : value.split(",")) {
          if (tag.trim().equals(etag) || tag.trim().equals("*")) {
            return true;
          }
        }
      }
    }
    return false;
  }

  private static String hex(byte[] bytes) {
    StringBuilder sb = new StringBuilder();
    for (byte b : bytes) {
      sb.append(String.format("%02x", b));
    }
    return sb.toString();
  }
}
