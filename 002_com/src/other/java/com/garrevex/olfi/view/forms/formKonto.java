/*
 * Builds the account editing form on top of dataForm and swaps several placeholder components for
 * widgets bound to the presentation model's value models. The report-group tree combo and the
 * "rapportgruppeid" model are kept in step both ways: picking a node writes its parsed id into the
 * model, and a model change selects the matching node through gruppeevent. Looked-up names for the
 * default department, project, dimensions and accrual account are filled in by SQL. A sync toolbar
 * button appears only when a web company id is set, and deleting an account that still has
 * postings is refused.
 */
package com.garrevex.olfi.view.forms;

import com.jgoodies.binding.value.ValueModel;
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

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class formKonto extends dataForm {

	private AccountGroupTreeComboBox treeComboBox;

	public formKonto() {
		super(
				forms_2.getForm(forms_2.form_konto),
				new DBService(kontoObject.class),
				forms_2.form_konto,
				forms_2.form_konto
				);

		// Comma-separated field names shown as columns in the grid view.
		Gridformat = "kontoid,navn,prosjekt,avdeling";
		setParentId(forms_2.form_mainregnskap);
		forste();

		// Any exception here is swallowed, so the form still opens without this combo; the stored
		// values are the strings "1" and "2".
		try {
			zCombo b = new zCombo(data.getPresentation().getModel("resultatbalanse"));
			b.addUnit(new comboUnit("1", "Balanse"));
			b.addUnit(new comboUnit("2", "Resultat"));
			replaceComponent("RESULTATBALANSE", b);
			b.setName("RESULTATBALANSE");
		} catch (Exception e) {
		}




		// The tree model is wrapped so its nodes are shown sorted, using sort order 1.
		SortableTreeModel sortModel = new SortableTreeModel(new AccountGroupTreeModel());
		sortModel.setSortOrder(1);
		treeComboBox = new AccountGroupTreeComboBox(sortModel);
		replaceComponent("RAPPORTGRUPPEID", treeComboBox);

		// Each selection writes the last node's id, parsed with Integer.parseInt, into
		// "rapportgruppeid"; a null path or node leaves the model unchanged, and a non-numeric id
		// throws NumberFormatException.
		treeComboBox.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				TreePath path = (TreePath) treeComboBox.getSelectedItem();
				if (path != null) {
					AccountTreeNode o = (AccountTreeNode) path.getLastPathComponent();
					if (o != null) {
						data.getPresentation().getModel("rapportgruppeid").setValue(
								Integer.parseInt(o.getNodeID()));
					}
				}
			}
		});

		// On a "new" event the group currently shown in the tree combo is copied into the new
		// record, so it starts with that group rather than an empty one.
		data.getPresentation().addPropertyChangeListener(new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("new")) {
					TreePath path = (TreePath) treeComboBox.getSelectedItem();
					if (path != null) {
						AccountTreeNode o = (AccountTreeNode) path.getLastPathComponent();
						if (o != null) {
							data.getPresentation().getModel("rapportgruppeid").setValue(
									Integer.parseInt(o.getNodeID()));
						}
					}
				}
			}
		});

		// Lookup table of VAT handling codes (id and name columns) bound to the
		// "mvabehandlingskode" model.
		IdNameJDataComboTable idNameJDataComboTable = new IdNameJDataComboTable(
				"MVABEHANDLINGSKODEID", "NAVN", "mvabehandlingskode",
				null, false, null, null, true, this.data.getPresentation().getModel("mvabehandlingskode")
		);
		replaceComponent("MVABEHANDLINGSKODE", idNameJDataComboTable);


		// The reverse direction: when "rapportgruppeid" changes, for example on moving to another
		// record, gruppeevent selects the matching node in the tree combo.
		ValueModel v = this.data.getPresentation().getModel("rapportgruppeid");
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

		// Each query takes its single parameter from the named model field and shows the resulting
		// name in the named component, e.g. defaultavdeling 10 fills AVDELINGNAVN with the name of
		// department 10.
		putDataField("SELECT navn FROM avdeling where avdelingid= ?", "AVDELINGNAVN", "defaultavdeling", true);
		putDataField("SELECT navn FROM prosjekt where prosjektid= ?", "PROSJEKTNAVN", "defaultprosjekt", true);
		putDataField("SELECT navn FROM dimensjon1 where dimensjon1id= ?", "DIMENSJON1NAVN", "defaultdimensjon1", true);
		putDataField("SELECT navn FROM konto where kontoid= ?", "PERIODISERINGSKONTONAVN", "periodiseringskontoid", true);
		putDataField("SELECT navn FROM dimensjon2 where dimensjon2id= ?", "DIMENSJON2NAVN", "defaultdimensjon2", true);

		// A company id of 0 means no web company is set, so the sync button is left out.
		if (FakturaWebOptions.getGarrevexWsCompanyId() != 0) {
			SyncRegisterAction syncRegisterAction = new SyncRegisterAction(KontoSyncHandlerProvider.getInstance(), new SyncModuleAction.SyncCompletedCallback() {

				@Override
				public void syncCompleted(SyncReceipt receipt) {
					// updatedata runs on the Swing event thread through invokeLater, whichever
					// thread reports completion.
					SwingUtilities.invokeLater(new Runnable() {

						public void run() {
							updatedata();
						}
					});
				}

				@Override
				public void beforeReport(SyncReceipt receipt, ZProgressDialog dialog) {
				}
			});
			// Passing the current button count as the index puts the sync button last on the
			// toolbar.
			this.topMenu.addToolBarButton(syncRegisterAction, this.topMenu.getButtonCount());
		}


		// forste is called again now that all listeners and replaced components are in place.
		forste();
	}

	/**
	 * Only delete is guarded: it counts kontoposter rows whose KONTOID equals the current kontoid,
	 * and if there is at least one it shows an error and returns without calling super, so nothing
	 * is deleted. Every other action goes straight to dataForm.
	 */
	@Override
	public void menuAction(String action) {
		if (action.equals(TopMenu.menuButton_delete)) {
			DBService<kontoposterObject> kpd = new DBService<kontoposterObject>(kontoposterObject.class);
			kpd.addWhere("KONTOID", "" + this.data.getPresentation().getModel("kontoid").getValue(), "=");
			System.out.println("WHERESTATEMENT" + WhereUtil.getWhere(kpd.getWhereObject()));
			ModelList l = kpd.getAll(false);
			if (l.getAntLinjer()>0) {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kan ikke slette kontoen", "Det ligger poster på denne kontoen.\r\nSletting er ikke tillatt.").showDialog();

				return;
			}
		}
		super.menuAction(action);
	}

	/**
	 * The new value is cast to Integer, so the model must hold an Integer or null; that id is then
	 * selected in the tree combo.
	 */
	public class gruppeevent implements PropertyChangeListener {

		public void propertyChange(PropertyChangeEvent evt) {
			System.out.println(evt.getPropertyName()+ " evt: "+evt.getNewValue());
			treeComboBox.setSelectedNodeId((Integer) evt.getNewValue());
		}
	}
}
