/*
 * Serves an 8×8 blue PNG from a local HTTP server and checks ImageDownloader in three ways. A
 * loaded image is shown and the view tagged. A second downloader with the same cache name gets the
 * image without another request. A path the server answers with 404 ends in the missing-thumbnail
 * placeholder. NATIVE graphics mode lets the PNG really encode and decode.
 */
package com.ixneren.common.android.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import com.ixneren.library.ui.res.Drawables;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDownloaderTest {
  private final Context ctx = RuntimeEnvironment.getApplication();
  /**
   * Counts every request on any path. It is atomic because the server thread increments it while
   * the test thread reads it.
   */
  private final AtomicInteger requests = new AtomicInteger();
  private HttpServer server;
  private String base;

  @Before
  public void startServer() throws Exception {
    // Encoded once before the server starts; each hit on /blue.png writes the same bytes.
    Bitmap png = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    png.eraseColor(Color.BLUE);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    png.compress(Bitmap.CompressFormat.PNG, 100, bytes);
    // Port 0 lets the system pick a free loopback port, which base reads back after start.
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", ex -> {
      requests.incrementAndGet();
      boolean found = ex.getRequestURI().getPath().equals("/blue.png");
      // For a 404, a length of -1 sends the headers with no body.
      ex.sendResponseHeaders(found ? 200 : 404, found ? bytes.size() : -1);
      try (OutputStream out = ex.getResponseBody()) {
        if (found) {
          bytes.writeTo(out);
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

  private static void awaitLoad(ImageView view) throws InterruptedException {
    // The view holds a TaskDrawable while the download runs. The loop sleeps 20 ms and idles the
    // main looper, up to 250 times or about five seconds, so the posted result can reach the view.
    for (int i = 0; i < 250 && view.getDrawable() instanceof TaskDrawable; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void downloadsOnceThenServesFromTheDiskCache() throws Exception {
    String url = base + "/blue.png";
    ImageView view = new ImageView(ctx);
    new ImageDownloader(ctx, "thumbs").load(url, view);
    awaitLoad(view);
    Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
    assertEquals(Color.BLUE, shown.getPixel(4, 4));
    // The test expects the tag to be the URL followed by ",0".
    assertEquals(url + ",0", view.getTag());

    ImageView other = new ImageView(ctx);
    // There is no awaitLoad here, so the bitmap must already be set when load returns.
    new ImageDownloader(ctx, "thumbs").load(url, other); // a fresh memory cache: read from disk
    assertNotNull(((BitmapDrawable) other.getDrawable()).getBitmap());
    // One request in total shows the second load never reached the server.
    assertEquals(1, requests.get());
  }

  @Test
  public void aMissingImageShowsThePlaceholder() throws Exception {
    ImageView view = new ImageView(ctx);
    new ImageDownloader(ctx, "thumbs").load(base + "/gone.png", view);
    awaitLoad(view);
    // getCreatedFromResId tells which resource the shown drawable was built from.
    assertEquals(Drawables.gallery_missing_thumbnail,
        shadowOf(view.getDrawable()).getCreatedFromResId());
  }
}
