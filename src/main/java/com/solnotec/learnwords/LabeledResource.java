/*
 * Pairs a resource id with a text label; both fields stay package-visible and mutable.
 */
package com.solnotec.learnwords;

final class LabeledResource {
    String label;
    int resourceId;

    LabeledResource(int resId, String lab) {
        resourceId = resId;
        label = lab;
    }
}
