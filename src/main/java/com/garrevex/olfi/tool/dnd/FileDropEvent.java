package com.garrevex.olfi.tool.dnd;

import java.io.File;
import java.util.EventObject;

/**
 * The files dropped on a FileDrop target.
 */
public class FileDropEvent extends EventObject
{
   private final File[] files;

   public FileDropEvent( File[] files, Object source )
   {
      super( source );
      // Stores the array itself, so later changes by the caller show through.
      this.files = files;
   }

}   // end FileDropEvent
