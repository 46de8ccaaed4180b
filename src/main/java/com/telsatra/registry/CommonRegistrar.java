/*
 * Declares registration steps for blocks, beacon blocks, items, mob head items, entities and
 * effects.
 */
package com.telsatra.registry;

public interface CommonRegistrar {
    void registerBlocks();

    void registerBeaconBlocks();

    void registerItems();

    void registerMobHeadItems();

    void registerEntities();

    void registerEffects();
}
