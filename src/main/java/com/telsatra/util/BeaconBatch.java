/*
 * Wraps a list of strings in a read-only copy, so later changes to the caller's list never show
 * through.
 */
package com.telsatra.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BeaconBatch {
    private final List<String> entries;

    public BeaconBatch(List<String> entries) {
        this.entries = Collections.unmodifiableList(new ArrayList<>(entries));
    }

    public List<String> entries() {
        return entries;
    }
}
