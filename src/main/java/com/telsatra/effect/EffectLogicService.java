/*
 * Has an initialize hook that the bootstrap calls. Its body is empty, so starting it has no
 * effect.
 */
package com.telsatra.effect;

public final class EffectLogicService {
    public void initialize() {
    }
}
