/*
 * Edit form for ledger accounts (kontoObject), backed by a DBService whose presentation models
 * bind the form fields. The constructor swaps placeholder components for combos: fixed-code
 * combos, lookup tables for VAT and grouping codes, and a sorted report-group tree. The tree and
 * the rapportgruppeid model are kept in step in both directions, and a new record takes whatever
 * group the tree shows. Deleting is blocked while the account has postings. A Rutiner menu placed
 * beside the normal toolbar offers SAF-T mapping, and a sync button is added only when a
 * web-service company id is set.
 */
package com.garrevex.olfi.view.forms;

import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.swing.ExtMenu;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.tree.SortableTreeModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;
import com.garrevex.db.where.WhereUtil;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.regnskap.accountgrouptree.AccountGroupTreeComboBox;
import com.garrevex.olfi.modules.regnskap.accountgrouptree.AccountGroupTreeModel;
import com.garrevex.olfi.modules.regnskap.accountgrouptree.AccountTreeNode;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.KontoSyncHandlerProvider;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.saft.grouping.SaftGroupingSuggestionUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class formKonto extends dataForm {

	private AccountGroupTreeComboBox treeComboBox;
	private JPanel toolbarWrapper = new JPanel(new BorderLayout());

	public formKonto() {
		super(forms_2.getForm(forms_2.form_konto), new DBService(kontoObject.class), forms_2.form_konto, forms_2.form_konto);

		this.Gridformat = "kontoid,navn,prosjekt,avdeling";
		setParentId(forms_2.form_mainregnskap);
		forste();
		try {
			// If building or swapping the combo fails, the exception is dropped and the form keeps
			// its original RESULTATBALANSE component; the same pattern guards RESKONTROTYPE below.
			zCombo b = new zCombo(data.getPresentation().getModel("resultatbalanse"));
			b.addUnit(new comboUnit("1", "Balanse"));
			b.addUnit(new comboUnit("2", "Resultat"));
			replaceComponent("RESULTATBALANSE", b);
			b.setName("RESULTATBALANSE");
		} catch (Exception e) {
		}

		// Account Tree JPanel

		SortableTreeModel sortModel = new SortableTreeModel(new AccountGroupTreeModel());
		sortModel.setSortOrder(1);

		treeComboBox = new AccountGroupTreeComboBox(sortModel);
		replaceComponent("RAPPORTGRUPPEID", this.treeComboBox);
		// Choosing a node writes its id, parsed as an int, into rapportgruppeid. A node id that is
		// not numeric throws NumberFormatException here.
		treeComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TreePath path = (TreePath) treeComboBox.getSelectedItem();
				if (path != null) {
					AccountTreeNode o = (AccountTreeNode) path.getLastPathComponent();
					if (o != null) {
						data.getPresentation().getModel("rapportgruppeid").setValue(Integer.parseInt(o.getNodeID()));
					}
				}
			}
		});

		// When the presentation fires a "new" property change, the fresh record inherits the group
		// currently selected in the tree; with nothing selected the record is left as is.
		data.getPresentation().addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {

				if (evt.getPropertyName().equals("new")) {
					TreePath path = (TreePath) treeComboBox.getSelectedItem();
					if (path == null) {
						return;
					}
					AccountTreeNode o = (AccountTreeNode) path.getLastPathComponent();
					if (o != null) {
						data.getPresentation().getModel("rapportgruppeid").setValue(Integer.parseInt(o.getNodeID()));
					}
				}
			}
		});

		IdNameJDataComboTable idNameJDataComboTable = new IdNameJDataComboTable("MVABEHANDLINGSKODEID", "NAVN", "mvabehandlingskode", null,
				false, null, null, true, data.getPresentation().getModel("mvabehandlingskode"));

		replaceComponent("MVABEHANDLINGSKODE", idNameJDataComboTable);

		ValueModel v = data.getPresentation().getModel("rapportgruppeid");
		// This is the reverse link: loading a record whose rapportgruppeid changes moves the tree
		// selection to match.
		v.addValueChangeListener(new gruppeevent());

		try {
			zCombo b = new zCombo(data.getPresentation().getModel("reskontrotype"));
			b.addUnit(new comboUnit("1", "Ingen reskontro"));
			b.addUnit(new comboUnit("2", "Kunder"));
			b.addUnit(new comboUnit("3", "Leverandør"));

			replaceComponent("RESKONTROTYPE", b);
			b.setName("RESKONTROTYPE");
		} catch (Exception e) {
		}
		
		// Each call pairs a lookup query with a display component and the model property whose
		// value fills the "?". For example, defaultavdeling = 5 shows the name of avdeling 5 in
		// AVDELINGNAVN.
		putDataField("SELECT navn FROM avdeling where avdelingid= ?","AVDELINGNAVN","defaultavdeling",true);
		putDataField("SELECT navn FROM prosjekt where prosjektid= ?","PROSJEKTNAVN","defaultprosjekt",true);
		
		putDataField("SELECT navn FROM dimensjon1 where dimensjon1id= ?","DIMENSJON1NAVN","defaultdimensjon1",true);
		
		putDataField("SELECT navn FROM konto where kontoid= ?","PERIODISERINGSKONTONAVN","periodiseringskontoid",true);
		putDataField("SELECT navn FROM dimensjon2 where dimensjon2id= ?","DIMENSJON2NAVN","defaultdimensjon2",true);

		// The sync button exists only when the company id is non-zero; otherwise the toolbar is
		// unchanged.
		if (FakturaWebOptions.getGarrevexWsCompanyId() != 0) {
			
			SyncRegisterAction syncRegisterAction = new SyncRegisterAction(KontoSyncHandlerProvider.getInstance(), new SyncModuleAction.SyncCompletedCallback() {
				
				@Override
				public void syncCompleted(SyncReceipt receipt) {
					// The receipt callback is not assumed to run on the Swing thread, so the form
					// reload is queued onto the event dispatch thread.
					SwingUtilities.invokeLater(new Runnable() {
						
						@Override
						public void run() {
							updatedata();
						}
					});
					
				}
				
				@Override
				public void beforeReport(SyncReceipt receipt, ZProgressDialog dialog) {
				}
				
			});
			// Passing the current button count as the index appends the button at the end of the
			// toolbar.
			topMenu.addToolBarButton(syncRegisterAction, topMenu.getButtonCount());
		}
		
		
		try {
			IdNameJDataComboTable b = new IdNameJDataComboTable("GROUPINGCODE", "CODEDESCRIPTIONNOB", "std_konto", null, true, null, null, false,
					data.getPresentation().getModel("groupingcode"));
			replaceComponent("GROUPINGCODE", b);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		// Runs after every component replacement, so the toolbar layout is rebuilt once the form
		// is fully assembled.
		removeMalBar();
		forste();

	}


	/**
	 * Only the delete action is checked; every other action goes straight to the base form.
	 */
	public void menuAction(String string) {
		if (string.equals(TopMenu.menuButton_delete)) {
			DBService kpd = new DBService(kontoposterObject.class);
			// Selects postings whose KONTOID equals the current account id, added to the filter as
			// a string.
			kpd.addWhere("KONTOID", "" + data.getPresentation().getModel("kontoid").getValue(), "=");
			System.out.println("WHERESTATEMENT" + WhereUtil.getWhere(kpd.getWhereObject()));
			ModelList l = kpd.getAll(false);

			// For example, an account with 3 postings gives getAntLinjer() = 3, so the error is
			// shown and super.menuAction is never reached, meaning nothing is deleted.
			if (l.getAntLinjer() > 0) {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kan ikke slette kontoen",
						"Det ligger poster på denne kontoen.\r\nSletting er ikke tillatt.").showDialog();
				return; // kontoer med poster kan ikke slettes
			}
		}
		super.menuAction(string);
	}

	public class gruppeevent implements PropertyChangeListener {

		public void propertyChange(PropertyChangeEvent evt) {
			System.out.println(evt.getPropertyName() + " evt: " + evt.getNewValue());
			// Assumes the new value is an Integer; a value of another type throws
			// ClassCastException, and null is passed on to the tree combo.
			treeComboBox.setSelectedNodeId((Integer) evt.getNewValue());
		}
	}

	/**
	 * Replaces malBar at the top of tpanel with a wrapper holding the Rutiner menu on the left and
	 * normalBar in the centre. Clearing the wrapper first keeps repeated calls from stacking
	 * menus.
	 */
	public void removeMalBar() {
		JMenuBar menu = new JMenuBar();
		menu.putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
		menu.putClientProperty("jgoodies.windows.borderStyle", BorderStyle.SEPARATOR);
		menu.putClientProperty("Plastic.borderStyle", BorderStyle.SEPARATOR);
		menu.add(buildRutinerMenu());
		if (malBar != null) {
			tpanel.remove(malBar);

		}
		toolbarWrapper.removeAll();
		toolbarWrapper.add(menu, BorderLayout.WEST);

		tpanel.remove(normalBar);
		toolbarWrapper.add(normalBar, BorderLayout.CENTER);
		tpanel.add(toolbarWrapper, BorderLayout.NORTH);
		// Forces the panel to refresh after its children change.
		tpanel.updateUI();

	}

	/**
	 * Reverses removeMalBar: it creates malBar on first use, then puts it back at the top in place
	 * of the wrapper. normalBar stays inside the wrapper.
	 */
	public void removeMenuBar() {
		try {

			if (malBar == null)
				malBar = getMalBar();

			tpanel.remove(toolbarWrapper);
			tpanel.add(malBar, BorderLayout.NORTH);
			tpanel.updateUI();

		} catch (Exception eh) {
			eh.printStackTrace();

		}
	}
	

	/**
	 * Builds the Rutiner menu.
	 *
	 * @return the Rutiner menu
	 */
	private JMenu buildRutinerMenu() {
		JMenu rutinerMenu = new ExtMenu("Rutiner", 'R');
		rutinerMenu.addSeparator();
		rutinerMenu.add(new AbstractAction("Kjør SAF-T Mapping") {
			@Override
			public void actionPerformed(ActionEvent e) {
				saftMapping();
			}
		});
		return rutinerMenu;
	}
	
	/**
	 * Static, so it can run without a form instance. An empty preview only reports that no
	 * accounts need mapping; otherwise a centred dialog shows the suggested mappings. Any
	 * exception ends in an error box carrying its message.
	 */
	public static void saftMapping() {
		try {
			SaftGroupingSuggestionUtil.MappingPreviewReport previewReport = SaftGroupingSuggestionUtil.createMappingPreviewReport();
			if (previewReport.getEntries().isEmpty()) {
				MessageBox.createDetailsMessageBox("SAF-T grouping mapping", previewReport.getSummary(),
						"Ingen kontoer trenger SAF-T mapping.").showDialog();
			} else {
				SaftGroupingMappingDialog dialog = new SaftGroupingMappingDialog(previewReport);
				JideSwingUtilities.centerWindow(dialog);
				dialog.showDialog();
			}
		} catch (Exception ex) {
			MessageBox.createErrorMessageBox("SAF-T grouping mapping", ex.getMessage()).showDialog();
		}
	}
	
}
