/*
 * Runs Downloader, FileDownloader and RemoteTextFile against an in-process HTTP server on the
 * loopback address. serve looks the request path up in files, answering 404 when absent, 206 with
 * the tail for a Range of the form bytes=N-, and 416 when N is at or past the end; requests counts
 * every hit. Result records each progress value and whether onSuccess or onFailure came last.
 */
package com.ixneren.common.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Downloads from a small HTTP server on the loopback address that serves byte ranges. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
  private final Context ctx = RuntimeEnvironment.getApplication();
  private final Map<String, byte[]> files = new HashMap<>();
  /**
   * JUnit makes a new instance per test, so this count starts at zero in each test.
   */
  private final AtomicInteger requests = new AtomicInteger();
  private HttpServer server;
  private String base;

  @Before
  public void startServer() throws IOException {
    // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", this::serve);
    server.start();
    base = "http://localhost:" + server.getAddress().getPort();
  }

  @After
  public void stopServer() {
    // Stopping with no delay frees the port before the next test starts its own server.
    server.stop(0);
  }

  private void serve(HttpExchange ex) throws IOException {
    requests.incrementAndGet();
    byte[] body = files.get(ex.getRequestURI().getPath());
    String range = ex.getRequestHeaders().getFirst("Range");
    int status = 200;
    if (body == null) {
      status = 404;
      body = new byte[0];
    } else if (range != null) {
      // Strips the six characters of bytes= and the trailing dash, so bytes=40000- gives 40000; a
      // range with an end would not parse.
      int from = Integer.parseInt(range.substring(6, range.length() - 1));
      if (from >= body.length) {
        status = 416;
        body = new byte[0];
      } else {
        status = 206;
        body = Arrays.copyOfRange(body, from, body.length);
      }
    }
    // For HttpServer a length of -1 means no body, while 0 would mean a chunked one.
    ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }

  private static class Result implements DownloadCallback<String> {
    final List<Integer> progress = new ArrayList<>();
    String outcome;

    @Override public void onProgress(int p) {
      progress.add(p);
    }

    @Override public void onSuccess() {
      outcome = "success";
    }

    @Override public void onFailure() {
      outcome = "failure";
    }
  }

  /**
   * Byte i holds the low eight bits of i, so any shift, gap or truncation changes the bytes
   * compared.
   */
  private static byte[] content(int n) {
    byte[] b = new byte[n];
    for (int i = 0; i < n; i++) {
      b[i] = (byte) i;
    }
    return b;
  }

  @Test
  public void downloaderReportsProgressAndResumesAPartialFile() throws Exception {
    byte[] full = content(100_000);
    files.put("/pack.zip", full);
    File dest = new File(ctx.getExternalFilesDir(null), "dl/pack.zip");
    Result r = new Result();
    new Downloader(base + "/pack.zip", dest.getPath(), r).run();
    assertEquals("success", r.outcome);
    assertArrayEquals(full, Files.readAllBytes(dest.toPath()));
    // 100,000 bytes arrive in more than one progress step.
    assertTrue(r.progress.size() > 1);
    assertEquals(100, (int) r.progress.get(r.progress.size() - 1));

    // Cutting the file to its first 40,000 bytes leaves the state of an interrupted download; the
    // next run must ask for bytes=40000- and append the remaining 60,000.
    Files.write(dest.toPath(), Arrays.copyOf(full, 40_000));
    r = new Result();
    new Downloader(base + "/pack.zip", dest.getPath(), r).run();
    assertEquals("success", r.outcome);
    assertArrayEquals(full, Files.readAllBytes(dest.toPath()));
    // the progress of a resumed file counts the part on disk: it starts past 40 % and ends at 100
    assertTrue(r.progress.toString(), r.progress.get(0) >= 40);
    assertEquals(100, (int) r.progress.get(r.progress.size() - 1));

    // a complete file: the server can't satisfy the range and the file stays as it is
    r = new Result();
    new Downloader(base + "/pack.zip", dest.getPath(), r).run();
    assertEquals("success", r.outcome);
    assertEquals(full.length, dest.length());
  }

  @Test
  public void fileDownloaderCopiesTheBodyAndFailuresAreReported() throws Exception {
    files.put("/img.png", content(3000));
    String dest = ctx.getCacheDir() + "/img.png";
    FileDownloader.downloadFile(base + "/img.png", dest);
    assertArrayEquals(content(3000), Files.readAllBytes(new File(dest).toPath()));
    // A 404 makes downloadFile throw IOException.
    assertThrows(IOException.class, () -> FileDownloader.downloadFile(base + "/none.png", dest));
    Result r = new Result();
    // Downloader reports the 404 through onFailure instead of throwing.
    new Downloader(base + "/missing.zip", ctx.getCacheDir() + "/m.zip", r).run();
    assertEquals("failure", r.outcome);
  }

  @Test
  public void remoteTextFileDownloadsOnceThenServesItsCopy() throws Exception {
    files.put("/cfg/ads.cfg", "{\"offers\":[]}".getBytes(StandardCharsets.UTF_8));
    String folder = ctx.getFilesDir() + "/configs";
    RemoteTextFile file = new RemoteTextFile(ctx, "ads.cfg", folder, base + "/cfg/ads.cfg");
    assertEquals("{\"offers\":[]}", file.getText());
    files.put("/cfg/ads.cfg", "changed".getBytes(StandardCharsets.UTF_8));
    // The copy on disk is served although the server's content changed; one request in all proves
    // no second fetch.
    assertEquals("{\"offers\":[]}", file.getText());
    assertEquals(1, requests.get());
    // After invalidate the next getText downloads again and sees the new content.
    file.invalidate();
    assertEquals("changed", file.getText());

    RemoteTextFile missing = new RemoteTextFile(ctx, "none.cfg", folder, base + "/cfg/none.cfg");
    // A 404 surfaces from getText as IOException.
    assertThrows(IOException.class, missing::getText);
  }
}
