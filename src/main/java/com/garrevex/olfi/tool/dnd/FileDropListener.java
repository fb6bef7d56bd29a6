package com.garrevex.olfi.tool.dnd;

import java.util.EventListener;

/**
 * Defines a listener to accept events from a FileDrop target.
 */
public interface FileDropListener extends EventListener
{
   /**
    * This method is called when files have been successfully dropped.
    *
    * @param evt The event describing the dropped files.
    */
   public abstract void filesDropped( FileDropEvent evt );

}   // end FileDropListener
