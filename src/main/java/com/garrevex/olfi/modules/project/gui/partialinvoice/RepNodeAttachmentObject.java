/*
 * Wraps a rep_nodeObject as an attachment, copying its name, node id and size plus the given
 * source, and keeps the node in a public field.
 */
package com.garrevex.olfi.modules.project.gui.partialinvoice;

import com.garrevex.dataObjects.rep_nodeObject;

public class RepNodeAttachmentObject extends AttachmentObject {
	
	public final rep_nodeObject node;
	
	public RepNodeAttachmentObject(rep_nodeObject node, String source) {
		this.node = node;
		this.setName(node.getName());
		this.setId(node.getNode_id());
		this.setSize(node.getSize());
		this.setSource(source);
	}
	
}
