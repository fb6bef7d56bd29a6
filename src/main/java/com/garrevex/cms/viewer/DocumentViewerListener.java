package com.garrevex.cms.viewer;

import com.garrevex.dataObjects.rep_nodeObject;

/**
 * This interface is used by {@link DocumentViewer} to notify listeners that a
 * document was opened, or closed.
 * 
 */
public interface DocumentViewerListener {
	/**
	 * Notifies listeners of closing a document.
	 * @param event
	 */
	public void documentClosed(DocumentViewerEvent event);

	/**
	 * Notifies listeners of opening a document
	 * @param event
	 */
	public void documentOpened(DocumentViewerEvent event);

	/**
	 * Class for passing event data of closing or opening a new file.
	 */
	public static class DocumentViewerEvent {
		private rep_nodeObject node;
		private DocumentViewer source;

		/**
		 * Immutable holder; node and source are stored as given, so either may be null if the
		 * caller passes null.
		 */
		public DocumentViewerEvent(final rep_nodeObject node, final DocumentViewer source) {
			this.node = node;
			this.source = source;
		}

		/**
		 * Returns the document the event concerns; it is the same instance passed to the
		 * constructor.
		 */
		public rep_nodeObject getNode() {
			return node;
		}

		public DocumentViewer getSource() {
			return source;
		}

	}
}
