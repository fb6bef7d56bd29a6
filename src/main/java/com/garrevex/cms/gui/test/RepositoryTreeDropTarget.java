/*
 * Drop target for ArchiveTree that gives drag feedback and performs drops. While dragging, it
 * selects and autoscrolls to the row under the pointer. A Swing timer toggles the expansion of a
 * row that stays hovered for 1250 ms. RepNodeTransferApprover decides which cursor to suggest. On
 * drop, a file list is imported under the target through ArchiveTreeUtil.insertFiles, while
 * RepositoryTreeNode arrays are moved through moveNodes. lastPath and lastPathExplored are shared
 * between dragOver and the timer callback.
 */
package com.garrevex.cms.gui.test;

import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.Timer;
import javax.swing.tree.TreePath;

public class RepositoryTreeDropTarget extends DropTarget {
	private final ArchiveTree tree;

	/**
	 * Created on the first dragOver and reused afterwards. drop stops it, so drop expects at least
	 * one dragOver to have happened.
	 */
	private Timer dragtimer = null;
	/**
	 * Path waiting for the hover timer. It is cleared once that path has been toggled.
	 */
	private TreePath lastPath = null;
	/**
	 * Last toggled path. A tick that finds it equal to lastPath only stops the timer, so the same
	 * row is not toggled again.
	 */
	private TreePath lastPathExplored = null;
	/**
	 * Only stored here, and read through getSuggestedCursor.
	 */
	private Cursor suggestedCursor=null;	
	public static final Cursor NORMAL_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);
	public static final Cursor MOVE_NO_CURSOR = DragSource.DefaultMoveNoDrop;
	public static final Cursor MOVE_OK_CURSOR = DragSource.DefaultMoveDrop;
	public static final Cursor COPY_NO_CURSOR = DragSource.DefaultCopyNoDrop;
	public static final Cursor COPY_OK_CURSOR = DragSource.DefaultCopyDrop;
	
	public RepositoryTreeDropTarget(ArchiveTree tree) {
		this.tree = tree;
	}

	public Cursor getSuggestedCursor() {
		return suggestedCursor;
	}
	
	public synchronized void dragOver(DropTargetDragEvent dtde) {
		Transferable transferable =dtde.getTransferable();
		if (dragtimer == null) {
			// Swing timers repeat by default, so every branch of the callback stops it. Each
			// restart therefore gives a single tick.
			dragtimer = new Timer(1250, new ActionListener  () {
				public void actionPerformed(ActionEvent arg0) {
					if (lastPathExplored != null && lastPathExplored.equals(lastPath)) {
						dragtimer.stop();
					} else {
						// The toggle happens only if the selection is still the very same path
						// object, meaning the pointer has not moved to another row.
						if (lastPath != null && lastPath == tree.getSelectionPath()) {

							// show node contents
							if (tree.isExpanded(lastPath))
								tree.collapsePath(lastPath);
							else
								tree.expandPath(lastPath);

							// Recording the toggled path and clearing lastPath keeps the next tick
							// from collapsing what was just expanded.
							lastPathExplored = lastPath;
							lastPath = null;
						}
						dragtimer.stop();
					}
				}
			});
			dragtimer.start();
		}

		
		TreePath previousSelectionPath = tree.getSelectionPath();
		// The selection follows the pointer. Over blank space the path is null, which clears the
		// selection.
		tree.setSelectionPath(tree.getPathForLocation(dtde.getLocation().x, dtde.getLocation().y));
		tree.autoscroll(dtde.getLocation());
		TreePath path = tree.getPathForLocation(dtde.getLocation().x, dtde.getLocation().y);
		if (path != null) {
			if (lastPath != path) {
				tree.setSelectionPath(path);
				// The hover delay starts again whenever the hovered path differs from the previous
				// selection.
				if (path != previousSelectionPath) {// Restart the timer for the new path
					lastPath = path;
					dragtimer.restart();
				}

			}
		}
		if (dtde.getCurrentDataFlavors()!=null && dtde.getCurrentDataFlavors().length > 0) {
			// An internal move is recognised by the representation class of the first flavor.
			// Allowed targets get the move-ok cursor and refused ones the move-no cursor.
			if (dtde.getCurrentDataFlavors()[0].getRepresentationClass().equals(RepositoryTreeNode[].class)) {
				RepositoryTreeNode[] nodes;
				try {
					nodes = (RepositoryTreeNode[]) transferable.getTransferData(dtde.getCurrentDataFlavorsAsList().get(0));
					if (RepNodeTransferApprover.allowTransfer(nodes, tree.getNodeForPoint(dtde.getLocation()))) {
						suggestedCursor = MOVE_OK_CURSOR;
					} else {
						suggestedCursor = MOVE_NO_CURSOR;
					}
				} catch (UnsupportedFlavorException ex) {
					ex.printStackTrace();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		} else {
			// Reached only when the event lists no current flavors.
			if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				RepositoryTreeNode[] nodes;
				try {
					nodes = (RepositoryTreeNode[]) transferable.getTransferData(dtde.getCurrentDataFlavorsAsList().get(0));
					if (RepNodeTransferApprover.allowTransfer(nodes, tree.getNodeForPoint(dtde.getLocation()))) {
						suggestedCursor = COPY_OK_CURSOR;
					} else {
						suggestedCursor = COPY_NO_CURSOR;
					}
				} catch (UnsupportedFlavorException ex) {
					ex.printStackTrace();
				} catch (IOException ex) {
					ex.printStackTrace();
				}				
			}
		}
	}

	public synchronized void drop(DropTargetDropEvent dtde) {
		// Stopping the timer here keeps a pending hover toggle from firing after the drop.
		dragtimer.stop();
		Transferable transferable = dtde.getTransferable();
		if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			// The drop is accepted as a copy before the data is read, since the files are copied
			// into the repository.
			dtde.acceptDrop(DnDConstants.ACTION_COPY);
			try {
					List<File> fileList = (List<File>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
					ArchiveTreeUtil.insertFiles(fileList.toArray(new File[fileList.size()]), tree.getNodeForPoint(dtde.getLocation()), tree);
					// Returning here leaves out the cursor reset and super.drop below.
					return;
				} catch (IOException e) {
					e.printStackTrace();
				} catch (UnsupportedFlavorException e) {
					e.printStackTrace();
				}
		} else {
		// Every flavor is checked, and each one with a node-array representation class triggers
		// moveNodes. Any exception is printed, so it does not leave drop.
		for (DataFlavor df : transferable.getTransferDataFlavors()) {
			try {
				if (df.getRepresentationClass().equals(RepositoryTreeNode[].class)) {
					RepositoryTreeNode[] nodes = (RepositoryTreeNode[]) transferable.getTransferData(df);
					ArchiveTreeUtil.moveNodes(nodes, tree.getNodeForPoint(dtde.getLocation()), tree);
				}
			} catch (UnsupportedFlavorException ex) {
				ex.printStackTrace();
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch(Exception e){
				e.printStackTrace();
			}			
		}
		}
		// Back to the default cursor once the move attempt is done.
		tree.setCursor(NORMAL_CURSOR);
		super.drop(dtde);
	}

}
