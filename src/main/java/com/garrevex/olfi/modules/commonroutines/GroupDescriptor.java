package com.garrevex.olfi.modules.commonroutines;

/**
 * Describes a group of {@link CommonRoutine}
 */
public interface GroupDescriptor extends CommonCustomRoutine {

}
