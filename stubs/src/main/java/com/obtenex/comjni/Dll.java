/*
 * Stand-in for com.obtenex.comjni.Dll from the Windows COM bridge, which no registry serves.
 * Loading the bridge's native library and unlocking its runtime cannot happen here: the Windows
 * library is not on this machine, so the call fails as a missing native library does. It checks
 * and unlocks nothing.
 */
package com.obtenex.comjni;

public final class Dll {

    private Dll() {
    }

    public static void runRoyaltyFree(String dllPath, long key) {
        throw new UnsatisfiedLinkError("The COM bridge's native library " + dllPath + " cannot be loaded on this machine");
    }
}
