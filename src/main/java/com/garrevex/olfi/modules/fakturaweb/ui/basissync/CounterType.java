/*
 * Lists three counter strategies: Garrevex continues, the web continues, or counters are not
 * updated.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.basissync;

public enum CounterType {
    continueInGarrevex, continueInFw, dontSync
}
