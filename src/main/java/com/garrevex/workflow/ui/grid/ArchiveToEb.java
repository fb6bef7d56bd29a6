/*
 * A dialog for finding postings by aar, periode and bilagsnr and archiving one workflow document's
 * attachments against the posting found. The constructor seeds the three value models from the
 * caller, builds a search tab and a document-viewer tab, and leaves OK disabled. Each search
 * rebuilds the where clauses from the nonzero fields and replaces the result table. OK is enabled
 * only when bilagsnr and aar are nonzero and the result is not empty. OK takes the table's first
 * row, moves each attachment into the archive under that row's foringsaar, foringsperiode and
 * bilagsnr, drops the attachment's wf_document index links, removes the document's invoice data
 * and the document itself from the step, and exits with the three field values; without OK the
 * exit value stays null.
 */
package com.garrevex.workflow.ui.grid;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.rep_zindexObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.workflow.core.WorkflowController;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.ui.DocumentAttachmentViewer;
import com.garrevex.workflow.ui.DocumentAttachmentViewerDefaultImplementation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class ArchiveToEb extends StandardDialog<int[]> {
	/**
	 * Bound to the integer fields in createContents; a value of 0 means the field adds no
	 * condition to the search.
	 */
	private ValueModel aar = new ValueHolder(0);
	private ValueModel periode = new ValueHolder(0);
	private ValueModel bilagsnr = new ValueHolder(0);

	private JLabel l_aar = new JLabel("År");
	private JLabel l_periode = new JLabel("Periode");
	private JLabel l_bilagsnr = new JLabel("Bilagsnr");
	private JLabel l_button = new JLabel("");

	/**
	 * Where conditions persist between getResult calls until clearPersistentWhere, which is why
	 * each search starts by clearing them.
	 */
	private DBService<kontoposterObject> postService = new DBService<kontoposterObject>(kontoposterObject.class);
	private JFormattedTextField formatedText = null;
	/**
	 * Null until the first search, which replaces it each time; OK can only be enabled by a
	 * search, so it is set whenever OK can fire.
	 */
	private GarrevexTable<kontoposterObject> currentTable;

	private JButton okButton = new JButton(new AbstractOkAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Always the first row of the result, whatever row is selected in the table.
			kontoposterObject bj = currentTable.getRowManager().getAllRows().get(0);

			WorkflowController controller = grid.getWorkflow().getController();
			List<AttachmentObject> attachmentsForDocument = controller.getAttachmentsForDocument(document);
			for (AttachmentObject a : attachmentsForDocument) {
				
				CmsUtil.moveToArchive(a.getNode(), bj.getForingsaar(), bj.getForingsperiode(), bj.getBilagsnr(), 0);
				rep_nodeObject node = a.getNode();
				List<rep_zindexObject> relatedObjectsTooNode = CmsDbTools.getRelatedObjectsTooNode(node);
				for (rep_zindexObject relatedObjectsTooNode1 : relatedObjectsTooNode) {
					// Only index rows whose type equals wf_document, ignoring case, are deleted;
					// rows with a null type are kept.
					if (relatedObjectsTooNode1.getType() != null && relatedObjectsTooNode1.getType().equalsIgnoreCase("wf_document")) {
						DBService<rep_zindexObject> s = new DBService<>(rep_zindexObject.class);
						s.delete(relatedObjectsTooNode1);
					}
				}
				// Two events are fired for each attachment, code 2 first and then code 1.
				CmsEvent v = new CmsEvent(a.getNode(), 2);
				UpdateManager.INSTANCE.jcrEvent.fireMyEvent(v);
				v = new CmsEvent(a.getNode(), 1);
				UpdateManager.INSTANCE.jcrEvent.fireMyEvent(v);
			}
			InvoiceFlowDbUtil.removeInvoiceDataForDocument(document);
			controller.removeDocument(document, grid.getStep(), true);

			// The exit value holds what was typed in the fields, not the posting's values; the
			// caller passes it to the next dialog it opens. The casts assume the models hold
			// Integer values.
			setExitValue(new int[]{(Integer) aar.getValue(), (Integer) periode.getValue(), (Integer) bilagsnr.getValue()});
			dispose();
		}
	});

	private final AbstractAction search = new AbstractAction("Søk") {

		@Override
		public void actionPerformed(ActionEvent e) {
			postService.clearPersistentWhere();
			if (((Integer) aar.getValue()) != 0) {
				postService.addPersistentWhere("foringsaar", "" + aar.getValue(), "=");
			}
			if (((Integer) periode.getValue()) != 0) {
				postService.addPersistentWhere("foringsperiode", "" + periode.getValue(), "=");
			}
			// OK needs both a voucher number and a year. If the voucher number is 0, OK is always
			// disabled. A nonzero voucher with year 0 disables OK, as does an empty result.
			if (((Integer) bilagsnr.getValue()) != 0) {
				// OK becomes enabled only if aar is nonzero; an empty result below disables it
				// again.
				okButton.setEnabled(((Integer) aar.getValue()) != 0);
				postService.addPersistentWhere("bilagsnr", "" + bilagsnr.getValue(), "=");
			} else {
				okButton.setEnabled(false);
			}

			// The old table view is removed before the new one is added; revalidate and repaint
			// make the swap visible.
			gridWrapper.removeAll();
			List<kontoposterObject> result = postService.getResult();
			if (result.isEmpty()) {
				okButton.setEnabled(false);
			}
			currentTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, result, new kontoposterObject());
			gridWrapper.add(currentTable.getView());
			gridWrapper.revalidate();
			gridWrapper.repaint();

			try {
				if (!result.isEmpty()) {
					if (((Integer) bilagsnr.getValue()) != 0) {
						// Focus moves to OK only when there is a result and bilagsnr is set, which
						// are the cases where OK can be enabled.
						okButton.requestFocus();
					}

				}
			} catch (Exception exx) {
				exx.printStackTrace();
			}

		}

	};
	private final TabbedPane tab = new TabbedPane("ArchiveToEb");
	private final JPanel root = new JPanel(new BorderLayout());
	private final DocumentAttachmentViewer viewer = new DocumentAttachmentViewerDefaultImplementation();
	private final JPanel gridWrapper;
	private final wf_documentObject document;
	private final InvoiceStandardAbstractGrid grid;
	final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("ArchiveToEb");

	public ArchiveToEb(InvoiceStandardAbstractGrid grid, wf_documentObject document, int year, int periode, int voucherNo) {
		super(grid.getSwingComponent(), "Arkivere dokument " + document.getWf_document_id() + " til eksisterende post", null, GarrevexIcons.getIcon("images/32/voucher_into.png"), true);
		aar.setValue(year);
		this.periode.setValue(periode);
		bilagsnr.setValue(voucherNo);
		gridWrapper = new JPanel(new BorderLayout());
		this.document = document;
		this.grid = grid;
		// Fixes which kontoposter columns appear and their order; every BigDecimal field of
		// kontoposterObject gets a column sum.
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("kontoid", "bilagsnr", "art", "foringsdato", "avdeling", "prosjekt", "mvakode", "tekst", "debetbelop", "kreditbelop"));
		for (String s : GarrevexTableHelper.listAllBigDecimalFields(kontoposterObject.class)) {
			garrevexTablePersistableRecipe.getColumnSum().put(s, true);
		}
		// Closing without OK leaves null as the exit value.
		setExitValue(null);
		setRememberWindowPreferences("ArchiveToEb");
		setRememberLocation(true);
		setRememberSize(true);
		setView(tab);
		tab.setPreferredSize(new Dimension(800, 600));
		tab.addTab("Bilagssøk", root);
		tab.addTab("Dokumentvisning", viewer.getViewComponent());
		viewer.setDocumentToView(document);
		createContents();
		createButtons();
	}

	private void createContents() {

		JPanel utvalg = new JPanel(new SpringLayout());
		utvalg.add(l_aar);
		utvalg.add(l_periode);
		utvalg.add(l_bilagsnr);
		utvalg.add(l_button);

		utvalg.add(CustomComponentFactory.createIntegerField(aar, true, true));
		utvalg.add(CustomComponentFactory.createIntegerField(periode, true, true));
		formatedText = CustomComponentFactory.createIntegerField(bilagsnr, true, true);
		utvalg.add(formatedText);
		JButton searchButton = new JButton(search);
		UiUtils.enterPressesWhenFocused(searchButton);

		utvalg.add(searchButton);
		// Two rows of four cells: the labels above, and the fields with the search button below;
		// the empty l_button label keeps the grid rectangular.
		SpringUtilities.makeCompactGrid(utvalg, 2, 4, //rows, cols
				2, 2, //initX, initY
				5, 5); //xPad, yPad		

		root.add(utvalg, BorderLayout.NORTH);
		root.add(gridWrapper);
		// Only a starting condition: every search begins with clearPersistentWhere, which removes
		// it.
		this.postService.addPersistentWhere(((ObjectDataKey) this.postService.getModel()).getKey(), "0", "=");
	}

	private void createButtons() {
		addDefaultAbortButton();
		// OK stays disabled until a search enables it.
		okButton.setEnabled(false);
		addAffirmativeComponent(okButton);
	}
}
