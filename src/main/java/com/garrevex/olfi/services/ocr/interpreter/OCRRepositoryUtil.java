/*
 * Stores and looks up interpreted OCR values as file nodes in the "/garrevexRoot/ocr" folder that
 * are linked to their source documents. Every lookup asks CmsDbTools.getRelatedNodes for file
 * nodes and uses only the first hit, if any. Reads deserialize the node content with CmsUtil and
 * show an error dialog on corrupt data, returning null. Saving reuses the existing node or creates
 * one, writes the serialized values, then adds the relation.
 */
package com.garrevex.olfi.services.ocr.interpreter;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;

import java.util.List;
import java.util.zip.DataFormatException;

/**
 * Interpreted OCR values are stored as a file node under /garrevexRoot/ocr, related to their source
 * document.
 */
public class OCRRepositoryUtil {

	/**
	 * Set as the mimetype only on nodes this class creates.
	 */
	public static String INTERPRETED_MIME_TYPE = "OCR_INTERPRETED";

	public static InterpretedValues getInterpretedValuesForDocument(rep_nodeObject document) {
		return getInterpretedValuesForDocumentId(document.getNode_id());
	}

	public static rep_nodeObject getDocumentForInterpretedValues(rep_nodeObject interpretedDocument) {
		rep_nodeObject node = null;
		@SuppressWarnings("unchecked")
		List<rep_nodeObject> rr = CmsDbTools.getRelatedNodes(interpretedDocument.getNode_id(), CmsDbTools.node_type_file, null, 0);
		if (rr.size() != 0) {
			node = rr.get(0);
		}
		return node;
	}

	public static String getDocumentForInterpretedValuesAsNodeId(rep_nodeObject interpretedDocument) {
		return getDocumentForInterpretedValues(interpretedDocument).getNode_id();
	}

	public static InterpretedValues getInterpretedValuesFromRepositoryIndex(String interpretedIndex) {
		InterpretedValues v = null;
		// Looks the node up by UUID rather than through a relation. The result is null when the
		// node is missing or its data is corrupt.
		rep_nodeObject rr = CmsDbTools.getCmsNodeByUUID(interpretedIndex);
		if (rr != null) {
			try {
				v = CmsUtil.getObjectFromCms(rr, InterpretedValues.class);
			} catch (DataFormatException ex) {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Dataen er korrupt!").showDialog();
			}
		}
		return v;
	}

	public static InterpretedValues getInterpretedValuesForDocumentId(String documentId) {
		InterpretedValues v = null;
		@SuppressWarnings("unchecked")
		List<rep_nodeObject> nodes = CmsDbTools.getRelatedNodes(documentId, CmsDbTools.node_type_file, "/garrevexRoot/ocr", 0);
		if (nodes.size() != 0) {
			try {
				v = CmsUtil.getObjectFromCms(nodes.get(0), InterpretedValues.class);
			} catch (DataFormatException ex) {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Dataen er korrupt!").showDialog();
			}
		}
		return v;
	}

	public static boolean hasInterpretedValuesForDocumentId(String documentId) {
		@SuppressWarnings("unchecked")
		List<rep_nodeObject> nodes = CmsDbTools.getRelatedNodes(documentId, CmsDbTools.node_type_file, "/garrevexRoot/ocr", 0);
		return nodes.size() != 0;
	}

	public static rep_nodeObject getInterpretedValuesForDocumentIdAsRepositoryNode(String documentId) {
		@SuppressWarnings("unchecked")
		List<rep_nodeObject> nodes = CmsDbTools.getRelatedNodes(documentId, CmsDbTools.node_type_file, "/garrevexRoot/ocr", 0);
		if (nodes.size() != 0) {
			return nodes.get(0);
		}
		return null;
	}

	public static boolean saveInterpretedValues(InterpretedValues values, rep_nodeObject relatedDocument) {
		// The overload either returns a node or throws a RuntimeException, so this yields true or
		// propagates the exception.
		return saveInterpretedValues(values, relatedDocument.getNode_id()) != null;
	}
	public static boolean removeInterpretedValuesFromNode(String rep_nodeId) {
		List l = CmsDbTools.getRelatedNodes(rep_nodeId, CmsDbTools.node_type_file, "/garrevexRoot/ocr", 0);
		rep_nodeObject interpretNode = null;
		// Only the first related interpreted node is deleted. The result is false when there is
		// none.
		if (l.size() > 0) {
			interpretNode = (rep_nodeObject) l.get(0);
			CmsDbTools.deleteDocument(interpretNode);
			return true;
		}else {
			// Kan ikke slette noe som ikke finnes
			return false;
		}
	}
	public static rep_nodeObject saveInterpretedValues(InterpretedValues values, String relatedDocumentId) {
		rep_nodeObject documentNode = CmsDbTools.getNodeFromId(relatedDocumentId);
		@SuppressWarnings("unchecked")
		List<rep_nodeObject> l = CmsDbTools.getRelatedNodes(documentNode, CmsDbTools.node_type_file, "/garrevexRoot/ocr", 0);
		rep_nodeObject interpretNode = null;
		// Reusing an existing node means a repeated save overwrites its content instead of
		// creating a second node.
		if (l.size() > 0) {
			interpretNode = l.get(0);
		} else {
			interpretNode = new rep_nodeObject();
			interpretNode.setParentpath("/garrevexRoot/ocr");
			// For a document named "a.pdf" in "/docs", this gives the name "tolking av a.pdf.xml"
			// and the path "/docs/tolking av a.pdf.xml".
			interpretNode.setName("tolking av " + documentNode.getName() + ".xml");
			interpretNode.setMimetype(INTERPRETED_MIME_TYPE);
			interpretNode.setType(CmsDbTools.node_type_file);
			// The path uses the document's parent folder while the parent path is /garrevexRoot/ocr.
			interpretNode.setPath(documentNode.getParentpath() + "/" + interpretNode.getName());
		}

		// The node record is saved before its content is written and before its id is used for the
		// relation.
		CmsDbTools.saveNode(interpretNode);
		try {
			CmsDbTools.saveCmsNode(interpretNode, CmsUtil.getByteFromObject(values));
		} catch (Exception ex) {
			// The original exception is not attached, so only this message reaches the caller.
			throw new RuntimeException("Kunne ikke lagre node");
		}

		try {
			// Runs on every save, including when the node was found through this same relation. A
			// failure here leaves the node and its content already stored.
			CmsDbTools.addRelation(relatedDocumentId, interpretNode.getNode_id());
			return interpretNode;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException("Kunne ikke lagre relasjon");
		}
	}
}
