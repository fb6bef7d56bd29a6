/*
 * Builds the archive screen: a tabbed column of document trees on the left of a split pane and a
 * shared document viewer on the right, with a hidden panel along the bottom. Every tree tab gets
 * the same viewer, and switching tabs closes whatever that viewer shows. The viewer calls back
 * into this form to show or hide extra data in the bottom panel. The form also keeps the last
 * shown voucher-data holder and passes voucher-data requests on to it.
 */
package com.garrevex.cms.gui;

import com.garrevex.cms.ArchiveTabFocusDemander;
import com.garrevex.cms.gui.jcrtree.ApprovedTree;
import com.garrevex.cms.gui.jcrtree.DocumentTree;
import com.garrevex.cms.gui.jcrtree.InboxTree;
import com.garrevex.cms.gui.jcrtree.NotApprovedTree;
import com.garrevex.cms.gui.jcrtree.PendingTree;
import com.garrevex.cms.gui.jcrtree.PivotReportsTree;
import com.garrevex.cms.gui.jcrtree.PosTree;
import com.garrevex.cms.gui.pathchooser.PathChooser;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.view.AdditionalDataViewSupport;
import com.garrevex.gui.components.view.FloorTabbedView;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.voucherbrowser.ArchivedDocumentsController;
import com.garrevex.olfi.modules.voucherdata.ui.VoucherDataView;
import com.garrevex.olfi.modules.voucherdata.ui.VoucherDataViewHolder;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class ArchiveView extends dataForm implements AdditionalDataViewSupport, VoucherDataViewHolder {

	private DocumentViewer documentViewer;
	private FloorTabbedView tabbedPane;
	private final OverlayPanel bottomComponent = new OverlayPanel();
	private VoucherDataViewHolder currentVoucherDataView;

	/**
	 * build() creates tabbedPane, so it must run before setSteps is called on it.
	 */
	public ArchiveView() {
		super(forms_2.form_innboks, forms_2.form_innboks, true);
		build();
		tabbedPane.setSteps(1);
	}

	/**
	 * Keeps the nodes whose mimetype equals the mail-wrapper type, ignoring case; nodes with a
	 * null mimetype are skipped, and no nodes give an empty list.
	 */
	private static List<rep_nodeObject> getEmailNodes(rep_nodeObject... nodes) {
		List<rep_nodeObject> mails = new ArrayList<>();
		for (rep_nodeObject node : nodes) {
			if (node.getMimetype() != null && node.getMimetype().equalsIgnoreCase("Mail Wrapper")) {
				mails.add(node);
			}
		}
		return mails;
	}

	private void build() {

		tpanel.setLayout(new BorderLayout());

		documentViewer = new DocumentViewer("Arkiv", false, true);
		
		// Lets the viewer push extra views into the bottom panel through showAdditionalData and
		// hideAdditionalData.
		documentViewer.setAdditionalDataViewSupportDelegate(this);

		createTabbedPane();

		InboxTree innboks = new InboxTree(this, documentViewer);
		// The inbox title uses the firm's name when it has one and a generic title otherwise.
		addTabPanel(Workbench.getFirma().getNavn() != null ? Workbench.getFirma().getNavn() + " innboks" : "Innboks", "images/16/mail_server.png", innboks, "Din innboks");

		PendingTree pendingTree = new PendingTree(this, documentViewer);
		addTabPanel("Bilag under arbeid", "images/16/voucher_gear.png", pendingTree, "Her kan du se bilag som avventer godkjenning");

		ApprovedTree approvedTree = new ApprovedTree(this, documentViewer);
		addTabPanel("Bilag til bokføring", "images/16/voucher_ok.png", approvedTree, "Her kan du se over de godkjente bilagene");

		NotApprovedTree notApprovedTree = new NotApprovedTree(this, documentViewer);
		addTabPanel("Ikke godkjente bilag", "images/16/voucher_error.png", notApprovedTree, "Her kan du se de ikke godkjente bilagene");

		// The custom-path and cash-transaction tabs are added only in developer mode, and the
		// document-archive tab only outside the cloud, so tab indexes and mnemonics shift with
		// these flags.
		if (Workbench.isDeveloperMode()) {
			addTabPanel("Egendefinert", "images/logos/logo_16x16.png", new PathChooser(documentViewer), "Egendefinert");
		}

		if (Workbench.isDeveloperMode()) {
			PosTree posTree = new PosTree(this, documentViewer);
			addTabPanel("Kassetransaksjoner", "images/16/cashier_preferences.png", posTree, "Kassetransaksjoner");
		}

		if (!Workbench.isCloud()) {
			ArchivedDocumentsController view = new ArchivedDocumentsController();
			addTabPanel("Dokumentarkiv", "images/16/cabinet.png", view, "Dokumentarkiv");
		}

		DocumentTree documentTree = new DocumentTree(this, documentViewer);
		addTabPanel("Dokumenter", "images/16/documents.png", documentTree, "Dokumenter");


		PivotReportsTree pivotReportsTree = new PivotReportsTree(documentViewer);
		addTabPanel("Pivotrapporter", "images/16/table.png", pivotReportsTree, "Pivotrapporter");

		// The divider is placed on the first paint, when the pane has a real size; the init flag
		// keeps later repaints from undoing the user's own drags.
		SplitPane pane = new SplitPane(1) {
			boolean init = false;

            @Override
            protected void paintComponent(Graphics g) {
                if (!init) {
                    // 215 matches the preferred width given to the tab pane below.
                    setDividerLocation(0, 215);
                    init = true;
                }
                super.paintComponent(g);
            }
		};
		pane.add(tabbedPane);
		tabbedPane.setPreferredSize(new Dimension(215, 215));
		pane.add(documentViewer);

		tabbedPane.setMinimumSize(new Dimension(100, 100));
		documentViewer.setMinimumSize(new Dimension(200, 100));

		// The bottom panel stays hidden until showAdditionalData puts a view in it.
		bottomComponent.setVisible(false);
		tpanel.add(bottomComponent, BorderLayout.SOUTH);
		tpanel.add(pane, BorderLayout.CENTER);

		// On each tab switch, the newly selected component takes focus if it asks for it.
		tabbedPane.getTabbedPane().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				JTabbedPane sourceTabbedPane = (JTabbedPane) e.getSource();
				int index = sourceTabbedPane.getSelectedIndex();
				Component componentAt = sourceTabbedPane.getComponentAt(index);

				if (componentAt instanceof ArchiveTabFocusDemander) {
					((ArchiveTabFocusDemander) componentAt).takeFocus();
				}

			}
		});

		// Any tab switch closes the shared viewer, so a document opened from one tree is not left
		// showing under another.
		tabbedPane.getTabbedPane().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				documentViewer.closeViewer();
			}
		});
	}


	private void createTabbedPane() {
		tabbedPane = new FloorTabbedView("ArchiveFloorTabbedView");
		tabbedPane.setPreferredSize(new Dimension(150, 600));
		tabbedPane.setBorder(null);
	}
	
	/**
	 * Mnemonics follow the order in which tabs are added: the count is read after addTab, so the
	 * new tab sits at count - 1. For example, the fifth tab gets '5'. A count of 10 would give
	 * '1', because only the first digit is used.
	 */
	private void addTabPanel(String title, String iconURI,  JComponent component, String tooltip) {

		component.setPreferredSize(new Dimension(200, 100));
		tabbedPane.addTab(title, GarrevexIcons.getIcon(iconURI), component, tooltip);
		int index = tabbedPane.getTabCount();
		tabbedPane.setMnemonicAt(index - 1, ("" + index).charAt(0));
		
	}
	
	
	@Override
	public String getParentId(){
		return "";
	}


	public ArchiveView getArchiveView() {
		return this;
	}

	@Override
	public void showAdditionalData(JComponent view) {

		// A view that is not a holder leaves the earlier holder reference in place.
		if(view instanceof VoucherDataViewHolder)
			this.currentVoucherDataView = (VoucherDataViewHolder)view;

		Component old = null;
		if (bottomComponent.getComponentCount() > 0) {
			old = bottomComponent.getComponent(0);
		}
		// The new view is added before the old one is removed, and the old one is removed only
		// when it differs, so showing the same view again keeps it in the panel.
		bottomComponent.add(view);
		if (old != null && old != view) {
			bottomComponent.remove(old);
		}
		if (!bottomComponent.isVisible()) {
			bottomComponent.setVisible(true);
		}
		bottomComponent.updateUI();
	}

	@Override
	public void hideAdditionalData(AdditionalDataViewSupport.HideCommand command) {
		currentVoucherDataView = null;
		bottomComponent.removeAll();
		bottomComponent.setVisible(false);
		bottomComponent.updateUI();
	}

	@Override
    public VoucherDataView getVoucherDataView() {
        // Reads the field once and delegates to it; the result is null when no holder is being
        // shown.
        VoucherDataViewHolder v = this.currentVoucherDataView;
        if(v != null)
        	return v.getVoucherDataView();
        return null;
    }
}
