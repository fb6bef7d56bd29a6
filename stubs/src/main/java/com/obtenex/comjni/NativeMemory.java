/*
 * Stand-in for com.obtenex.comjni.NativeMemory from the Windows COM bridge, which no registry
 * serves. A block of native memory for out-parameters; with no COM on this machine nothing is ever
 * written into it.
 */
package com.obtenex.comjni;

public class NativeMemory {
}
