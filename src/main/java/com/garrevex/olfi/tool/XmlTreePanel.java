package com.garrevex.olfi.tool;

import com.garrevex.core.util.xml.VSX2;

import java.awt.BorderLayout;
import java.io.InputStream;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;

/**
 * Shows an XML document as a tree. The stream is read to its end, and reset afterwards when it
 * supports that.
 */
public class XmlTreePanel extends JPanel {

	public XmlTreePanel(InputStream in, String name) {
		super(new BorderLayout());
		try {
			if (in.markSupported()) {
				// Integer.MAX_VALUE as read limit, so the mark still holds however long the
				// document is.
				in.mark(Integer.MAX_VALUE);
			}
			JTree tree = new JTree(new VSX2().parse(in));
			if (in.markSupported()) {
				in.reset();
			}
			// Each expanded row adds rows, so the count is read again every pass; 200 caps the
			// work for large documents.
			for (int row = 0; row < tree.getRowCount() && row < 200; row++) {
				tree.expandRow(row);
			}
			add(new JScrollPane(tree), BorderLayout.CENTER);
		} catch (Exception e) {
			add(new JLabel("Kunne ikke lese " + name + ": " + e.getLocalizedMessage()), BorderLayout.NORTH);
		}
	}
}
