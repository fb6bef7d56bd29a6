/*
 * Makes an AbstractCustomRoutine usable as a GroupDescriptor; subclasses still supply
 * getCustomComponent.
 */
package com.garrevex.olfi.modules.commonroutines;

public abstract class DefaultGroupDescriptor extends AbstractCustomRoutine implements GroupDescriptor {

}
