package com.garrevex.cms.viewer.actions;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.viewer.PreRegistration;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.InputStream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

/**
 * Opens the pre-registration of a document (a journal entry stored as a related node of mimetype
 * "FEB") in the viewer's south panel. A document without one gets a new node, related to the
 * document when it is first saved. After saving, the next action (if any) is run.
 */
public class PreRegistrationAction extends AbstractAction {

	private final rep_nodeObject document;
	private final boolean subDocument;
	private final String name;
	private final Action nextAction;
	private final JPanel southPanel;

	public PreRegistrationAction(rep_nodeObject document, boolean subDocument, InputStream stream, String name, Action nextAction, JPanel southPanel) {
		super("Forhåndsregistrer", GarrevexIcons.getIcon("images/16/edit.png"));
		putValue(Action.SHORT_DESCRIPTION, "Forhåndsregistrer regnskapsdata for dokumentet");
		this.document = document;
		this.subDocument = subDocument;
		this.name = name;
		this.nextAction = nextAction;
		this.southPanel = southPanel;
		// Sub-documents are never pre-registered.
		setEnabled(document != null && !subDocument);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Guards direct calls, even though the action is disabled in these cases.
		if (document == null || subDocument) {
			return;
		}
		rep_nodeObject existing = null;
		// The first related node of mimetype "FEB" is taken, and any later ones are ignored.
		for (rep_nodeObject related : CmsUtil.getRelatedFiles(document)) {
			if (related != null && "FEB".equals(related.getMimetype())) {
				existing = related;
				break;
			}
		}
		final boolean isNew = existing == null;
		final rep_nodeObject febNode;
		if (isNew) {
			febNode = new rep_nodeObject();
			// The given name, else the document's name, plus ".feb", e.g. "faktura.pdf" gives
			// "faktura.pdf.feb". The node sits in the document's own folder.
			febNode.setName((name != null ? name : document.getName()) + ".feb");
			febNode.setMimetype("FEB");
			febNode.setType(CmsDbTools.node_type_file);
			febNode.setParentpath(document.getParentpath());
			febNode.setPath(febNode.getParentpath() + "/" + febNode.getName());
		} else {
			febNode = existing;
		}

		PreRegistration preRegistration = new PreRegistration() {
			// Records whether the relation exists, so it is added on the first save only.
			boolean related = !isNew;

			@Override
			public void save() {
				super.save();
				// The node has its id only after the first save, so the relation is made then.
				if (!related) {
					CmsDbTools.addRelation(document, febNode);
					related = true;
				}
				if (nextAction != null) {
					// Runs after every save, not only the first.
					nextAction.actionPerformed(new ActionEvent(PreRegistrationAction.this, ActionEvent.ACTION_PERFORMED, "next"));
				}
			}
		};
		preRegistration.setDagbokObject(febNode);

		// The pre-registration replaces whatever the south panel showed. Revalidate and repaint
		// are needed after changing the children of a shown panel.
		southPanel.removeAll();
		southPanel.add(preRegistration, BorderLayout.CENTER);
		southPanel.revalidate();
		southPanel.repaint();
	}
}
