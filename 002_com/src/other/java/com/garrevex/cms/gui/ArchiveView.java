/*
 * Builds the archive screen: a left column of tabs holding repository trees and archive panels,
 * with one shared DocumentViewer on the right and a hidden strip along the bottom. build creates
 * the viewer first and hands that same instance to every tab it adds. The viewer calls back into
 * this form through showAdditionalData and hideAdditionalData to fill or clear the bottom strip.
 * The form remembers the last voucher data holder it showed, so callers using it as a
 * VoucherDataViewHolder reach that holder's view. Any tab change closes the viewer, and a tab that
 * implements ArchiveTabFocusDemander is given focus.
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
import com.garrevex.cms.viewer.archiveddocuments.ArchivedDocumentsController;
import com.garrevex.cms.viewer.archiveddocuments.ArchivedDocumentsLayout;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.view.AdditionalDataViewSupport;
import com.garrevex.gui.components.view.FloorTabbedView;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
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
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as the viewer's AdditionalDataViewSupport delegate, and as a VoucherDataViewHolder that
 * forwards to the holder currently shown at the bottom.
 */
public final class ArchiveView extends dataForm
        implements AdditionalDataViewSupport, VoucherDataViewHolder {
    private DocumentViewer documentViewer;
    private FloorTabbedView tabbedPane;
    /**
     * After each show or hide call this holds at most one view, placed south of the split pane,
     * and it stays hidden while empty.
     */
    private final OverlayPanel bottomComponent = new OverlayPanel();
    /**
     * Set only when a shown view is itself a VoucherDataViewHolder, and cleared by
     * hideAdditionalData.
     */
    private VoucherDataViewHolder currentVoucherDataView;



    public ArchiveView() {
        super(forms_2.form_innboks, forms_2.form_innboks, true);
        // build must run before setSteps because build is what creates tabbedPane.
        build();
        tabbedPane.setSteps(1);
    }

    private static List<rep_nodeObject> getEmailNodes(rep_nodeObject ... nodes) {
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
        // Registers this form so the viewer's additional-data requests arrive at
        // showAdditionalData and hideAdditionalData below.
        documentViewer.setAdditionalDataViewSupportDelegate(this);
        // tabbedPane has to exist before the first addTabPanel call.
        createTabbedPane();
        InboxTree innboks = new InboxTree(this, documentViewer);
        // If the company has no name, the tab title falls back to plain "Innboks".
        addTabPanel(Workbench.getFirma().getNavn()!=null?Workbench.getFirma().getNavn() + " innboks":"Innboks", "images/16/mail_server.png", innboks, "Din innboks");
        PendingTree pendingTree = new PendingTree(this, documentViewer);
        addTabPanel("Bilag under arbeid", "images/16/voucher_gear.png", pendingTree, "Her kan du se bilag som avventer godkjenning");
        ApprovedTree approvedTree = new ApprovedTree(this, documentViewer);
        addTabPanel("Bilag til bokføring", "images/16/voucher_ok.png", approvedTree, "Her kan du se over de godkjente bilagene");

        NotApprovedTree notApprovedTree = new NotApprovedTree(this, documentViewer);
        addTabPanel("Ikke godkjente bilag", "images/16/voucher_error.png", notApprovedTree, "Her kan du se de ikke godkjente bilagene");

        // Developer mode adds two tabs, which makes nine tabs instead of seven.
        if (Workbench.isDeveloperMode()) {
            addTabPanel("Egendefinert", "images/logos/logo_16x16.png", new PathChooser(documentViewer), "Egendefinert");
        }
        if (Workbench.isDeveloperMode()) {
            PosTree posTree = new PosTree(this, documentViewer);
            addTabPanel("Kassetransaksjoner", "images/16/cashier_preferences.png", posTree, "Kassetransaksjoner");
        }

        ArchivedDocumentsLayout view = new ArchivedDocumentsLayout();
        new ArchivedDocumentsController(view, documentViewer);
        // Only the layout becomes a tab; the controller receives both the layout and the shared
        // viewer.
        addTabPanel("Dokumentarkiv", "images/16/cabinet.png", view, "Dokumentarkiv");
        DocumentTree documentTree = new DocumentTree(this, documentViewer);
        addTabPanel("Dokumenter", "images/16/documents.png", documentTree, "Dokumenter");
        PivotReportsTree pivotReportsTree = new PivotReportsTree(documentViewer);
        addTabPanel("Pivotrapporter", "images/16/table.png", pivotReportsTree, "Pivotrapporter");

        SplitPane pane = new SplitPane(JSplitPane.HORIZONTAL_SPLIT) {

            // Makes sure the divider is placed only once. Later paints leave it alone, so a
            // divider the user has moved is not reset.
            boolean init = false;

            @Override
            protected void paintComponent(Graphics g) {
                if (!init) {
                    // 215 matches the preferred width given to tabbedPane just below.
                    this.setDividerLocation(0, 215);
                    init = true;
                }
                super.paintComponent(g);
            }

        };
        pane.add(tabbedPane);
        // This 215 by 215 size replaces the 150 by 600 preferred size set in createTabbedPane.
        tabbedPane.setPreferredSize(new Dimension(215, 215));
        pane.add(documentViewer);
        tabbedPane.setMinimumSize(new Dimension(100, 100));
        documentViewer.setMinimumSize(new Dimension(200, 100));
        // Stays hidden until showAdditionalData first puts a view into it.
        bottomComponent.setVisible(false);

        tpanel.add(bottomComponent, BorderLayout.SOUTH);
        tpanel.add(pane, BorderLayout.CENTER);

        tabbedPane.getTabbedPane().addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                JTabbedPane sourceTabbedPane = (JTabbedPane) e.getSource();
                int index = sourceTabbedPane.getSelectedIndex();
                Component componentAt = sourceTabbedPane.getComponentAt(index);
                // Only tabs that implement this interface are told to take focus. Other tabs are
                // left as they are.
                if (componentAt instanceof ArchiveTabFocusDemander) {
                    ((ArchiveTabFocusDemander) componentAt).takeFocus();
                }
            }
        });

        tabbedPane.getTabbedPane().addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                // Every tab change closes the viewer, so a document opened from the previous tab
                // does not stay on screen.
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
     * Each added component gets the same 200 by 100 preferred size. Its mnemonic is the digit of
     * its one-based position, so the third tab gets '3'. With at most nine tabs, each tab gets a
     * different digit.
     */
    private void addTabPanel(String title, String iconURI, JComponent component, String tooltip) {
        component.setPreferredSize(new Dimension(200, 100));
        tabbedPane.addTab(title, GarrevexIcons.getIcon(iconURI), component, tooltip);
        int index = tabbedPane.getTabCount();
        tabbedPane.setMnemonicAt(index - 1, ("" + index).charAt(0));
    }

    @Override
    public String getParentId() {
        return "";
    }

    public ArchiveView getArchiveView() {
        return this;
    }

    @Override
    public void showAdditionalData(JComponent view) {
        if (view instanceof VoucherDataViewHolder) {
            currentVoucherDataView = (VoucherDataViewHolder) view;
        }
        // Only the first child is treated as the old view. The new view is added before the old
        // one is removed.
        Component old = null;
        if (bottomComponent.getComponentCount() > 0) {
            old = bottomComponent.getComponent(0);
        }
        bottomComponent.add(view);
        if (old != null) {
            bottomComponent.remove(old);
        }
        // The strip is made visible only when it was hidden, which happens on the first show after
        // construction or after a hide.
        if (!bottomComponent.isVisible()) {
            bottomComponent.setVisible(true);
        }
        bottomComponent.updateUI();
    }

    @Override
    public void hideAdditionalData(HideCommand command) {
        // With the reference cleared, getVoucherDataView returns null until another holder is
        // shown.
        currentVoucherDataView = null;
        bottomComponent.removeAll();
        bottomComponent.setVisible(false);
        bottomComponent.updateUI();
    }

    @Override
    public VoucherDataView getVoucherDataView() {
        // Copies the field into a local so the null check and the call below both use the same
        // object.
        VoucherDataViewHolder v = currentVoucherDataView;
        if (v != null) return v.getVoucherDataView();
        return null;
    }
}
