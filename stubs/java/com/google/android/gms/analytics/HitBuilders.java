// Stand-in for Google Analytics for Android (not served); see README, Stand-ins.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Analytics SDK's hit builders: each builds the map of hit parameters.
 */
public class HitBuilders {

  protected static class HitBuilder {
    final Map<String, String> map = new HashMap<>();

    HitBuilder(String type) {
      map.put("&t", type);
    }

    public Map<String, String> build() {
      return new HashMap<>(map);
    }
  }

  public static class ScreenViewBuilder extends HitBuilder {
    public ScreenViewBuilder() {
      super("screenview");
    }

    /**
     * Keeps the campaign URL (or bare query) as the hit's campaign parameter.
     */
    public ScreenViewBuilder setCampaignParamsFromUrl(String url) {
      // The real builder splits the URL's utm_ parameters into separate campaign fields instead.
      if (url != null) {
        map.put("&cu", url);
      }
      return this;
    }
  }

  public static class EventBuilder extends HitBuilder {
    public EventBuilder() {
      super("event");
    }

    public EventBuilder setCategory(String category) {
      map.put("&ec", category);
      return this;
    }

    public EventBuilder setAction(String action) {
      map.put("&ea", action);
      return this;
    }

    public EventBuilder setLabel(String label) {
      map.put("&el", label);
      return this;
    }

    public EventBuilder setValue(long value) {
      map.put("&ev", Long.toString(value));
      return this;
    }
  }

  public static class ExceptionBuilder extends HitBuilder {
    public ExceptionBuilder() {
      super("exception");
    }

    public ExceptionBuilder setDescription(String description) {
      map.put("&exd", description);
      return this;
    }

    public ExceptionBuilder setFatal(boolean fatal) {
      map.put("&exf", fatal ? "1" : "0");
      return this;
    }
  }
}
