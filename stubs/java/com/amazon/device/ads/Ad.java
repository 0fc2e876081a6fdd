// Stand-in for Amazon Mobile Ads' Ad (not served here): what the callbacks name as their source.
package com.amazon.device.ads;

public interface Ad {
}
