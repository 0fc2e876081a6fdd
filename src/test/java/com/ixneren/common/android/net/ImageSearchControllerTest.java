/*
 * Points ImageSearchController at a local HTTP server and checks its search path. The request
 * string carries the URL, then a header name and value on the following lines. The response body
 * reaches the web view by loading "javascript:parseResponse()". setImages turns the page's URL and
 * link lines into results for the listener. A stopped server and a 503 both reach the listener as
 * NETWORK_ERROR. The 503 is also counted, and the page is then never told to parse.
 */
package com.ixneren.common.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageSearchControllerTest {
  private HttpServer server;
  private String base;
  /**
   * Volatile because the server thread writes it and the test thread reads it.
   */
  private volatile String acceptHeader;

  @Before
  public void startServer() throws Exception {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", ex -> {
      acceptHeader = ex.getRequestHeaders().getFirst("Accept");
      boolean ok = ex.getRequestURI().getPath().equals("/search");
      byte[] body = "first\nsecond".getBytes(StandardCharsets.UTF_8);
      // Any path other than /search gets 503 with no body.
      ex.sendResponseHeaders(ok ? 200 : 503, ok ? body.length : -1);
      try (OutputStream out = ex.getResponseBody()) {
        if (ok) {
          out.write(body);
        }
      }
    });
    server.start();
    base = "http://localhost:" + server.getAddress().getPort();
  }

  @After
  public void stopServer() {
    server.stop(0);
  }

  /**
   * Set by the listener that search() installs; both stay null until the listener is called.
   */
  private RequestStatus status;
  private ImageSearchResponse found;

  private ImageSearchController search(String request) throws InterruptedException {
    ImageSearchController controller = new ImageSearchController(new WebView(RuntimeEnvironment.getApplication()),
        (status, response) -> {
          this.status = status;
          this.found = response;
        });
    // searchTask stays non-null while the search runs. The loop polls up to 250 times 20 ms, about
    // five seconds, idling the main looper so posted results are delivered.
    controller.setSearchUrl(request);
    shadowOf(Looper.getMainLooper()).idle();
    for (int i = 0; i < 250 && controller.searchTask != null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return controller;
  }

  @Test
  public void searchResponseIsHandedToThePage() throws Exception {
    ImageSearchController controller = search(base + "/search\nAccept\ntext/plain");
    assertEquals("text/plain", acceptHeader);
    assertEquals("first\nsecond", controller.getResponseData());
    assertEquals("javascript:parseResponse()", shadowOf(controller.webView).getLastLoadedUrl());

    // the page's script parses the response and hands back image URL and page link pairs
    controller.setImages("https://img.example/cat%20one.png\nhttps://page.example/cats");
    assertEquals(RequestStatus.SUCCESS, status);
    assertEquals(1, found.results.size());
    assertEquals("https://img.example/cat one.png", found.results.get(0).url);
    assertEquals("https://page.example/cats", found.results.get(0).link);
    assertEquals("img.example", found.results.get(0).site);
  }

  @Test
  public void aSearchThatCannotConnectTellsTheListener() throws Exception {
    // Stopping the server before the search makes the connection fail.
    server.stop(0);
    search(base + "/search");
    assertEquals(RequestStatus.NETWORK_ERROR, status);
    assertNull(found);
  }

  @Test
  public void aFailedSearchIsCountedAndThePageGetsNoData() throws Exception {
    ImageSearchController controller = search(base + "/down");
    // The 503 counts as one error, leaves no response data, and never loads the parse script into
    // the page.
    assertEquals(1, controller.errorCount);
    assertNull(controller.getResponseData());
    assertEquals(RequestStatus.NETWORK_ERROR, status);
    assertNull(shadowOf(controller.webView).getLastLoadedUrl());
  }
}
