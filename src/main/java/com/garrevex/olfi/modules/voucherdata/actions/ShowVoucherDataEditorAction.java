/*
 * Opens a voucher data overlay panel for one document inside the host that
 * AdditionalDataViewSupport provides. One constructor fixes the document. The other takes a
 * JcrTree and reads the tree's selected document each time the action runs, replacing the stored
 * document. The action reports itself enabled only when a view support object was supplied. When
 * it runs with both a document and a view support object, it builds the panel through the static
 * factory and hands it to showAdditionalData.
 */
package com.garrevex.olfi.modules.voucherdata.actions;

import com.garrevex.cms.gui.JcrTree;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.view.AdditionalDataViewSupport;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.voucherdata.ui.VoucherDataViewOverlayPanel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class ShowVoucherDataEditorAction extends AbstractAction {
	private static final String TITLE = "Bilagsdata";
	private static final String TOOLTIP = "Vis bilagsdata (F3)";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/voucher_edit.png");
	private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
	private static final int MNEMONIC = KeyEvent.VK_F3;
	
	/**
	 * Set only by the document constructor. In tree mode it holds the last selection read from the
	 * tree.
	 */
	private rep_nodeObject document;
	/**
	 * Null when the document constructor was used, so actionPerformed keeps the fixed document.
	 */
	private JcrTree tree;
	private AdditionalDataViewSupport viewSupport;
	
	public ShowVoucherDataEditorAction(rep_nodeObject document, AdditionalDataViewSupport viewSupport) {
		if (TITLE != null) {
			putValue(AbstractAction.NAME, TITLE);
		}
		if (ICON != null) {
			putValue(AbstractAction.SMALL_ICON, ICON);
		}
		if (TOOLTIP != null) {
			putValue(AbstractAction.SHORT_DESCRIPTION, TOOLTIP);
		}
		if (ACCELERATOR != null) {
			putValue(AbstractAction.ACCELERATOR_KEY, ACCELERATOR);
		}
		putValue(AbstractAction.MNEMONIC_KEY, MNEMONIC);
		
		this.document = document;
		this.viewSupport = viewSupport;
	}
	
	public ShowVoucherDataEditorAction(JcrTree tree, AdditionalDataViewSupport viewSupport) {
		if (TITLE != null) {
			putValue(AbstractAction.NAME, TITLE);
		}
		if (ICON != null) {
			putValue(AbstractAction.SMALL_ICON, ICON);
		}
		if (TOOLTIP != null) {
			putValue(AbstractAction.SHORT_DESCRIPTION, TOOLTIP);
		}
		if (ACCELERATOR != null) {
			putValue(AbstractAction.ACCELERATOR_KEY, ACCELERATOR);
		}
		putValue(AbstractAction.MNEMONIC_KEY, MNEMONIC);
		
		this.tree = tree;
		this.viewSupport = viewSupport;
	}
	
	/**
	 * This override ignores AbstractAction's enabled flag, so setEnabled does not change what it
	 * returns.
	 */
	public boolean isEnabled() {
		return this.viewSupport != null;
	}
	
	public void actionPerformed(ActionEvent e) {
		if (this.tree != null) {
			// If the tree has no selected document, the stored document becomes null and nothing
			// is shown.
			this.document = this.tree.getSelectedDocument();
		}
		if ((this.document != null) && (this.viewSupport != null)) {
			this.viewSupport.showAdditionalData(getVoucherDataEditorAdditionalDataView(this.document, this.viewSupport));
		}
	}
	
	/**
	 * Being public and static, it builds the same panel without needing an action instance.
	 */
	public static JComponent getVoucherDataEditorAdditionalDataView(rep_nodeObject document, AdditionalDataViewSupport viewSupport) {
		return new VoucherDataViewOverlayPanel(document, viewSupport);
	}
}
