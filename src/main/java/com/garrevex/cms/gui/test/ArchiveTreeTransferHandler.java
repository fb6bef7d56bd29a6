/*
 * Turns a drag from an ArchiveTree into a Transferable with a single flavor that holds the nodes
 * selected when the drag starts, and offers only a move. Any other component gets no transfer.
 */
package com.garrevex.cms.gui.test;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Drag side of the archive tree: the selected nodes are carried as a RepositoryTreeNode[], which
 * RepositoryTreeDropTarget moves on drop.
 */
public class ArchiveTreeTransferHandler extends TransferHandler {

	/**
	 * One flavor serves both the export and the check, matched with equals in
	 * isDataFlavorSupported.
	 */
	private static final DataFlavor NODES_FLAVOR = new DataFlavor(RepositoryTreeNode[].class, "Arkivnoder");

	@Override
	public int getSourceActions(JComponent c) {
		return MOVE;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		// Returning null tells Swing there is nothing to drag.
		if (!(c instanceof ArchiveTree)) {
			return null;
		}
		// The selection is read once, when the drag starts; getTransferData returns this same
		// array on every call.
		final RepositoryTreeNode[] nodes = ((ArchiveTree) c).getSelectedNodes();
		return new Transferable() {

			@Override
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[]{NODES_FLAVOR};
			}

			@Override
			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return NODES_FLAVOR.equals(flavor);
			}

			@Override
			public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
				// Any other flavor is refused with the standard exception, as the Transferable
				// contract requires.
				if (!isDataFlavorSupported(flavor)) {
					throw new UnsupportedFlavorException(flavor);
				}
				return nodes;
			}
		};
	}
}
