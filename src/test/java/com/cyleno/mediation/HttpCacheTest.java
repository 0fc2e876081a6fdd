/*
 * Drives HttpCache against the test server, with a temporary folder as the cache directory. Each
 * cached URL has two files: F holds the body, and C holds an info line of etag and expiry time
 * separated by a comma. Tests write these files directly to force a fresh hit, a stale entry, an
 * empty body or an unreadable info line. A response with headers came from the network; one
 * without headers came from the cache.
 */
package com.cyleno.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.cyleno.common.android.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.HostsServer;

/** HttpCache against the instructions server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpCacheTest {
  /**
   * The server's body for this URL contains FacebookNativeAdProvider, and tests use that text to
   * tell a network body from a cached one.
   */
  private static final String URL = "https://mediation.example/mi?slotId=learnwords_app_of_the_day&mivc=v4";
  /**
   * A body different from the server's but still accepted by the validator, so a response equal to
   * it must have been read from the cache.
   */
  private static final String OTHER = "#/mi/v4\nreturn x\n#/end\n";
  /**
   * Accepts a body only when the parser's pattern matches it, and matches() requires the whole
   * text to match.
   */
  private static final ResponseValidator VALIDATOR = new ResponseValidator() {
    @Override public boolean validate(String text) {
      return InstructionParser.magicPattern.matcher(text).matches();
    }
  };
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private String dir;

  @Before
  public void setUp() {
    HostsServer.ensureStarted();
    dir = folder.getRoot().getAbsolutePath();
  }

  private File cacheFile(String prefix, String url) {
    // Follows the cache's own file naming: a prefix letter plus the URL's hashCode in hex. This
    // lets the tests read and overwrite exactly the files the cache uses.
    return new File(dir, prefix + Integer.toHexString(url.hashCode()));
  }

  @Test
  public void freshEntryIsServedFromTheCacheWithoutTheNetwork() throws Exception {
    HttpResponse first = new HttpCache(URL, dir, VALIDATOR).fetch();
    assertNotNull(first.getHeaders());
    assertTrue(first.getBody().contains("FacebookNativeAdProvider"));
    // Replacing the body after the first fetch shows that the second fetch reads the file rather
    // than the network.
    FileUtils.writeFile(cacheFile("F", URL).getPath(), OTHER);

    HttpResponse second = new HttpCache(URL, dir, VALIDATOR).fetch();
    assertNull(second.getHeaders());
    assertEquals(OTHER, second.getBody());
  }

  @Test
  public void staleEntryIsRevalidatedWithItsEtag() throws Exception {
    new HttpCache(URL, dir, VALIDATOR).fetch();
    String info = FileUtils.readFile(cacheFile("C", URL).getPath());
    // Keeps the stored etag but sets the expiry to 0, which makes the entry stale so the next
    // fetch must revalidate.
    String etag = info.split(",")[0];
    FileUtils.writeFile(cacheFile("C", URL).getPath(), etag + ",0");
    FileUtils.writeFile(cacheFile("F", URL).getPath(), OTHER);

    HttpResponse response = new HttpCache(URL, dir, VALIDATOR).fetch();
    // 304: the server was asked (headers) and the cached body stands
    assertNotNull(response.getHeaders());
    assertEquals(OTHER, response.getBody());
    assertTrue(response.isValid());
    // The expiry rewritten after revalidation lies in the future, so the entry counts as fresh
    // again.
    assertTrue(Long.parseLong(FileUtils.readFile(cacheFile("C", URL).getPath()).split(",")[1]) > System.currentTimeMillis());
  }

  @Test
  public void invalidBodyIsReturnedUnvalidatedAndNotStored() throws Exception {
    String url = "https://mediation.example/mi?slotId=test_not_instructions";
    HttpResponse response = new HttpCache(url, dir, VALIDATOR).fetch();
    // This body fails the validator, so the response is marked invalid and no body file is
    // written.
    assertFalse(response.isValid());
    assertFalse(cacheFile("F", url).exists());
  }

  @Test
  public void anEmptyCachedBodyReadsAsEmptyAndIsFetchedAgain() throws Exception {
    // An empty cached body with expiry 0. The fetch runs on a worker thread with a 20 second
    // limit, so a hang fails the test instead of blocking it.
    FileUtils.writeFile(cacheFile("F", URL).getPath(), "");
    FileUtils.writeFile(cacheFile("C", URL).getPath(), "null,0");
    ExecutorService executor = Executors.newSingleThreadExecutor();
    HttpResponse response = executor.submit(() -> new HttpCache(URL, dir, VALIDATOR).fetch()).get(20, TimeUnit.SECONDS);
    executor.shutdown();
    assertTrue(response.getBody().contains("FacebookNativeAdProvider"));
  }

  @Test
  public void anInfoLineWithoutACommaIsReadAsNoInfo() throws Exception {
    FileUtils.writeFile(cacheFile("F", URL).getPath(), OTHER);
    // Without a comma the info line cannot be split into etag and expiry, so the network body is
    // returned even though a cached body exists.
    FileUtils.writeFile(cacheFile("C", URL).getPath(), "null");
    assertTrue(new HttpCache(URL, dir, VALIDATOR).fetch().getBody().contains("FacebookNativeAdProvider"));
  }

  @Test
  public void networkFailureFallsBackToTheCachedBody() throws Exception {
    // Requests to this address fail to connect, so the stale cached body is returned as a fallback
    // and still counts as valid.
    String url = "https://mediation.example:9/mi?slotId=learnwords_app_of_the_day";
    FileUtils.writeFile(cacheFile("F", url).getPath(), OTHER);
    FileUtils.writeFile(cacheFile("C", url).getPath(), "null,0");
    HttpResponse response = new HttpCache(url, dir, VALIDATOR).fetch();
    assertEquals(OTHER, response.getBody());
    assertTrue(response.isValid());

    try {
      // Nothing is cached for this URL, so a failed fetch has no fallback and throws IOException.
      new HttpCache("https://mediation.example/mi?slotId=no_such_slot", dir, VALIDATOR).fetch();
      fail();
    } catch (IOException expected) {
    }
  }
}
