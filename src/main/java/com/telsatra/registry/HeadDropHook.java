/*
 * Rolls an optional head drop string for a given entity id string.
 */
package com.telsatra.registry;

import java.util.Optional;

public interface HeadDropHook {
    Optional<String> rollHeadDrop(String entityId);
}
