/*
 * Empty abstract base; concrete subclasses still implement all four PickingModelListener
 * callbacks.
 */
package com.garrevex.olfi.modules.ordre.packaging.model;

public abstract class AbstractPickingModelListener implements PickingModelListener
{
}
