/*
 * Exposes an initialize method with an empty body, so calling it does nothing.
 */
package com.telsatra.wither;

public final class WitherLogicService {
    public void initialize() {
    }
}
