package com.cyleno.mediation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Records an ad's callbacks, and runs the main looper until a condition holds. */
public final class Recorder implements AdListener {
  /**
   * Events are kept in order of arrival. Tests read the last one or the count.
   */
  public final List<String> events = new ArrayList<>();

  @Override public void onLoaded(String providerName) { events.add("loaded:" + providerName); }
  @Override public void onFailedToLoad(AdError error) { events.add("failed:" + error); }
  @Override public void onClicked() { events.add("clicked"); }
  @Override public void onDismissed() { events.add("dismissed"); }

  /** Parses instructions made of these lines, as the SDK does, and loads them reporting here. */
  public MediatedProvider load(Activity activity, String... lines) throws Exception {
    // Every instruction text is wrapped in the "#/mi/v4" header line and the "#/end" line.
    StringBuilder text = new StringBuilder("#/mi/v4\n");
    for (String line : lines) {
      text.append(line).append('\n');
    }
    MediatedProvider provider = (MediatedProvider) new InstructionParser().parse(text.append("#/end\n").toString());
    provider.setListener(this);
    // This does not wait. A caller that needs a result calls await.
    provider.load(activity);
    return provider;
  }

  public String last() {
    // Returns null when nothing has been recorded yet.
    return events.isEmpty() ? null : events.get(events.size() - 1);
  }

  /** Idles the main looper (where results are posted) until an event arrives, for up to 20 s. */
  public String await() {
    return await(1);
  }

  /**
   * count is the total size of events to reach, not a number of new events. When 20 s pass first,
   * the last event is returned anyway, and the caller's assertion fails.
   */
  public String await(int count) {
    long end = System.currentTimeMillis() + 20000;
    while (events.size() < count && System.currentTimeMillis() < end) {
      // Results are posted to the main looper, so idling runs them. The sleep gives the loading
      // threads time.
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
    return last();
  }
}
