/*
 * Extends the attachment extraction action so it works on every node of an inbox tree, bound to
 * Alt+U. actionPerformed loads all tree nodes into the base through setMails before delegating,
 * while getEmails queries the child and sub nodes of the inbox path from the CMS.
 */
package com.garrevex.cms.gui.actions;

import com.garrevex.cms.actions.ExtractEmailAttachments;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class ExtractAllEmailAttachmentsAction extends ExtractEmailAttachments {

	private final JcrTree inbox;

	public ExtractAllEmailAttachmentsAction(JcrTree inbox) {
		super();
		this.putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/mail_out.png"));
		this.putValue(AbstractAction.SHORT_DESCRIPTION, "Hent ut vedlegg fra alle e-poster i innboksen (Alt+U)");
		this.inbox = inbox;
		this.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.ALT_DOWN_MASK));
		this.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_U);
	}

	@Override
	public rep_nodeObject[] getEmails() {
		// The array is sized from the tree's node count, but List.toArray returns a new array when
		// the given one is too small, so the size only serves as a hint.
		return CmsDbTools.getChildAndSubNodes(inbox.getPath()).toArray(new rep_nodeObject[inbox.getAllNodes().size()]);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		rep_nodeObject[] toArray = inbox.getAllNodes().toArray(new rep_nodeObject[inbox.getAllNodes().size()]);
		// setMails must run before super.actionPerformed so the base works on the current inbox
		// nodes.
		setMails(toArray);
		super.actionPerformed(e);
	}

}
