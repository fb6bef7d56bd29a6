package com.garrevex.olfi.tool.dnd;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes a component (and the components inside it) accept files dragged from the desktop, and
 * hands the dropped files to a listener.
 */
public class FileDrop
{
   /**
    * The file list some desktops (X11) hand over instead of javaFileListFlavor.
    */
   private static DataFlavor uriListFlavor;

   static
   {
      try
      {
         // The class part makes getTransferData return the whole list as one String.
         uriListFlavor = new DataFlavor( "text/uri-list;class=java.lang.String" );
      }
      catch ( ClassNotFoundException e )
      {
         // Null switches off the URI-list path; isFileDrag and readFiles then use only
         // javaFileListFlavor.
         uriListFlavor = null;
      }
   }

   public FileDrop( final Component component, final Listener listener )
   {
      makeDropTarget( component, listener );
   }

   private void makeDropTarget( final Component component, final Listener listener )
   {
      // Copy is the only action offered; the final true makes the target active at once.
      new DropTarget( component, DnDConstants.ACTION_COPY, new DropTargetAdapter()
      {
         @Override
         public void dragEnter( DropTargetDragEvent evt )
         {
            if ( isFileDrag( evt.getTransferable() ) )
            {
               evt.acceptDrag( DnDConstants.ACTION_COPY );
            }
            else
            {
               // Rejecting here shows the no-drop cursor for text or other non-file drags.
               evt.rejectDrag();
            }
         }

         @Override
         public void dragOver( DropTargetDragEvent evt )
         {
            if ( isFileDrag( evt.getTransferable() ) )
            {
               // Only file drags reach zdragOver, so an override never sees other drags.
               zdragOver( evt.getLocation() );
            }
         }

         @Override
         public void drop( DropTargetDropEvent evt )
         {
            Transferable tr = evt.getTransferable();
            if ( !isFileDrag( tr ) )
            {
               evt.rejectDrop();
               return;
            }
            // The drop must be accepted before getTransferData is called, and must end with
            // dropComplete on every path.
            evt.acceptDrop( DnDConstants.ACTION_COPY );
            try
            {
               File[] files = readFiles( tr );
               // An empty list completes the drop without calling the listener.
               if ( files.length > 0 )
               {
                  listener.filesDropped( files, component );
               }
               evt.getDropTargetContext().dropComplete( true );
            }
            catch ( Exception e )
            {
               // A failed read, or an exception from the listener, ends the drop as failed.
               e.printStackTrace();
               evt.getDropTargetContext().dropComplete( false );
            }
         }
      }, true );

      // A drop lands on the innermost component, so the children get the same target.
      if ( component instanceof Container )
      {
         // Only children present now get a target; components added later do not.
         for ( Component child : ( (Container) component ).getComponents() )
         {
            makeDropTarget( child, listener );
         }
      }
   }

   /**
    * Called again and again while files are dragged over the component, with the point under the
    * cursor in that component's coordinates (a child's, when the drag is over a child). Does
    * nothing here; trees override it to open the folder under the cursor.
    */
   public void zdragOver( Point p )
   {
   }

   private static boolean isFileDrag( Transferable tr )
   {
      // readFiles prefers javaFileListFlavor in the same way and falls back to the URI list.
      return tr.isDataFlavorSupported( DataFlavor.javaFileListFlavor )
            || ( uriListFlavor != null && tr.isDataFlavorSupported( uriListFlavor ) );
   }

   private static File[] readFiles( Transferable tr ) throws Exception
   {
      List<File> files = new ArrayList<File>();
      if ( tr.isDataFlavorSupported( DataFlavor.javaFileListFlavor ) )
      {
         for ( Object o : (List<?>) tr.getTransferData( DataFlavor.javaFileListFlavor ) )
         {
            files.add( (File) o );
         }
      }
      else
      {
         String uris = (String) tr.getTransferData( uriListFlavor );
         // Entries are separated by CRLF or LF; lines starting with # are comments in this format.
         for ( String line : uris.split( "\r?\n" ) )
         {
            line = line.trim();
            if ( line.length() > 0 && !line.startsWith( "#" ) )
            {
               // Each entry must be an absolute file: URI; anything else throws and fails the
               // whole drop.
               files.add( new File( new URI( line ) ) );
            }
         }
      }
      return files.toArray( new File[files.size()] );
   }

   /**
    * Told of the files dropped on the component.
    */
   public static interface Listener
   {
      /**
       * source is the component the drop landed on, which may be a child of the one given to the
       * constructor.
       */
      public abstract void filesDropped( File[] files, Object source );
   }

}   // end FileDrop
