/*
 * Adds PDF support to the viewer registry. isExtensionSupported accepts "pdf" in any letter case,
 * and constructNewViewer returns a new PDFContentViewer. Every displayContent overload of that
 * viewer narrows its argument down to a document name and ends in the byte-array-and-name version.
 * That version builds a new ZPDFViewer, opens the bytes in it and returns the viewer as the
 * component. An IOException from opening is turned into a NotSupportedException that carries the
 * name.
 */
package com.garrevex.cms.viewer;

import com.garrevex.cms.ui2.repositorytree.node.CmsMutableTreeNode;
import com.garrevex.cms.ui2.tree.node.CmsNode;
import com.garrevex.cms.ui2.viewer.DefaultAbstractViewer;
import com.garrevex.cms.ui2.viewer.Viewer;
import com.garrevex.cms.ui2.viewer.ViewerConstructor;
import com.garrevex.cms.ui2.viewer.exceptions.NotSupportedException;
import com.garrevex.dataObjects.rep_nodeObject;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Makes viewers for PDF files, each showing its document in a ZPDFViewer.
 */
public class PDFViewerConstructor extends ViewerConstructor {

    @Override
    public Viewer constructNewViewer() {
        return new PDFContentViewer();
    }

    @Override
    public boolean isExtensionSupported(String extension) {
        // Compared on the literal, so a null extension gives false; "PDF" and "Pdf" match, but
        // ".pdf" with a dot does not.
        return "pdf".equalsIgnoreCase(extension);
    }

    /**
     * Static and private, so it can only be created through constructNewViewer.
     */
    private static class PDFContentViewer extends DefaultAbstractViewer {

        @Override
        public Component displayContent(byte[] content, CmsMutableTreeNode node) throws NotSupportedException {
            // The cast throws ClassCastException if the tree node is not a CmsNode.
            return displayContent(content, ((CmsNode) node).getRepNodeWrapper().getCmsFile());
        }

        @Override
        public Component displayContent(byte[] content, rep_nodeObject node) throws NotSupportedException {
            return displayContent(content, node.getName());
        }

        @Override
        public Component displayContent(byte[] content, String name) throws NotSupportedException {
            // A new viewer per call, so each shown document gets its own panel and ICEpdf
            // controller.
            ZPDFViewer viewer = new ZPDFViewer();
            try {
                viewer.openDocument(new ByteArrayInputStream(content), name);
            } catch (IOException ex) {
                // Only an IOException is converted; unchecked exceptions from ICEpdf pass through
                // unchanged.
                throw new NotSupportedException("Kan ikke vise " + name + ": " + ex.getMessage());
            }
            return viewer;
        }

        @Override
        public Component displayContent(byte[] content) throws NotSupportedException {
            // With no name, the empty string serves as the document id and appears as the name in
            // any error message.
            return displayContent(content, "");
        }
    }
}
