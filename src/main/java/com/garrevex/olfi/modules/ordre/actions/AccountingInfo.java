/*
 * Shows the accounting postings for the order heads selected in a grid as read-only journal tabs
 * inside a new sub-form. actionPerformed copies the selection into hoder, builds the tabs through
 * getDataPanel and swaps the sub-form into the parent form. getDataPanel gets every journal from
 * OppdateringFactory in one call, fills in account names and gives each journal its own grid. The
 * provision grid's menu leads to setProvisjon, which saves a new percentage and rebuilds the panel
 * from the same hoder. The fields dataForm, tp and hoder are shared across these calls, so
 * setProvisjon depends on actionPerformed having run first.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.faktjournalObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.provisjonsjournalObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.kunder.hierarki.models.VisualModelAvtaleLinje;
import com.garrevex.olfi.modules.provisjon.ProvisjonUtil;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringFactory;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringObject;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

@SuppressWarnings("serial")
public class AccountingInfo extends AbstractAction {
	/**
	 * Grid whose selected rows are read as order heads; any other row type makes the cast in
	 * actionPerformed fail.
	 */
	dataGrid data = null;
	dataForm form = null;
	/**
	 * Replaced on every action and kept so that setProvisjon can fetch the postings for the same
	 * heads again.
	 */
	List<hodeObject> hoder = new ArrayList<hodeObject>();

	public AccountingInfo(dataGrid data, dataForm form) {
		super("Regnskapsposter");

		this.data = data;
		this.form = form;
	}

	/**
	 * Created anew in each actionPerformed; setProvisjon clears and refills its tpanel, so it must
	 * be set before the provision menu is used.
	 */
	dataForm dataForm = null;

	@Override
	public void actionPerformed(ActionEvent e) {

		// Any failure while building the panel is only printed, and the form is then not switched.
		try {
			dataForm = new dataForm("Regnskapsposter", "RegnskapsPoster", true);
			Object[] selected = data.t.getSelectedObjectsAsObject();
			hoder = new ArrayList<hodeObject>();
			// A selected object that is not a hodeObject throws ClassCastException here, which is
			// caught below and leaves the form unchanged.
			for (Object obj : selected) {
				hoder.add((hodeObject) obj);
			}

			// Cleared first so that the journal tabs are the only content of the new form.
			dataForm.tpanel.removeAll();
			dataForm.tpanel.add(getDataPanel(), BorderLayout.CENTER);
			// The new form is linked to the current form through "hodeid".
			dataForm.setSuperForm(form, "hodeid");
			form.setNewMainPanel(dataForm, "Regnskaps poster");

		} catch (Exception es) {
			es.printStackTrace();
		}

	}

	JideTabbedPane tp = null;

	/**
	 * Rebuilds all journal tabs from the selected order heads; the provision and settlement tabs
	 * are added only when they have rows.
	 */
	private JComponent getDataPanel() throws Exception {
		// The single result object carries all journals for the listed heads plus an error text.
		OppdateringObject opp = OppdateringFactory.getPosteringer(hoder);

		{
			List<hovedbokjournalObject> hovedbokjournal = opp.getHovedbokjournal();
			// Account names are set on the objects before the grids get them, so the name columns
			// are already filled when shown.
			for (hovedbokjournalObject object : hovedbokjournal) {
				object.setHovedboksnavn(RecordNameUtil.getKontoNavn(object.getHovedbokskonto()));
			}
		}
		{
			List<faktjournalObject> faktjournal = opp.getFaktjournal();
			// The invoice journal is looked up by getHovedbokskontonr, not by getHovedbokskonto as
			// above.
			for (faktjournalObject object : faktjournal) {
				object.setNavn(RecordNameUtil.getKontoNavn(object.getHovedbokskontonr()));

			}
		}
		// Replaced on each build; setProvisjon selects its tab on the newest instance.
		tp = new JideTabbedPane();
		dataGrid grid = new dataGrid(dagbokObject.class);
		grid.setReadOnly(true);

		grid.setColumnProfile("dagbok");
		grid.UpdateGridCustomData(opp.getDagbok().toArray());
		// Tab order is Dagbok 0, Fakturajournal 1, Hovedboksjournal 2, then the provision tab at 3
		// if it has rows, then Avregningsjournal.
		tp.addTab("Dagbok", grid);
		grid = (new dataGrid(faktjournalObject.class));
		grid.setReadOnly(true);
		grid.setColumnProfile("faktjournal");
		grid.UpdateGridCustomData(opp.getFaktjournal().toArray());
		tp.addTab("Fakturajournal", grid);
		grid = (new dataGrid(hovedbokjournalObject.class));
		grid.setReadOnly(true);
		grid.setColumnProfile("hovedbokjournal");
		grid.UpdateGridCustomData(opp.getHovedbokjournal().toArray());
		tp.addTab("Hovedboksjournal", grid);
		// Final so the anonymous menu action can read this grid's selection.
		final dataGrid provGrid = (new dataGrid(provisjonsjournalObject.class));
		provGrid.setReadOnly(true);
		provGrid.setColumnProfile("provisjonsjournal");
		provGrid.UpdateGridCustomData(opp.getJournal().toArray());
		provGrid.t.getMouseMenu().addMouseMenu(new AbstractAction() {
			{
				putValue(NAME, "Endre provisjon");
				putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
				putValue(SHORT_DESCRIPTION, "Endre provisjon");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				Model[] models = provGrid.t.getSelectedObjects();
				// With no rows selected the menu entry does nothing.
				if ((models != null) && (models.length > 0)) {
					setProvisjon(models);
				}
			}
		});
		// The grid and its menu are built even when the tab is left out.
		if (opp.getJournal().size() != 0)
			tp.addTab("Provisjons journal", provGrid);
		dataGrid provGrid1 = (new dataGrid(VisualModelAvtaleLinje.class));
		provGrid1.setReadOnly(true);
		provGrid1.setColumnProfile("VisualModelAvtaleLinje");
		provGrid1.UpdateGridCustomData(opp.getAvregningjournal().toArray());
		System.err.println("Legge til lisens !! 4496357832");

		if (opp.getAvregningjournal().size() != 0)
			tp.addTab("Avregningsjournal", provGrid1);
		System.out.println("Feilmelding: " + opp.getFeilmelding());
		// A non-empty error text from the posting step is shown, but the tabs are still returned.
		if (opp.getFeilmelding() != null && opp.getFeilmelding().length() != 0)
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil",
					"Klarte ikke å oppdatere alt.\n" + opp.getFeilmelding()).showDialog();
		return tp;
	}

	/**
	 * Only the first row's percentage fills the field, and the value entered is saved to every
	 * selected row.
	 */
	private void setProvisjon(Model[] models) {
		if (models.length == 0)
			return;
		provisjonsjournalObject prov = (provisjonsjournalObject) models[0];
		// The field writes its edits into this holder, so vm.getValue after the dialog returns the
		// entered value rather than the first row's old one.
		ValueModel vm = new ValueHolder(prov.getProvisjon_prosent());
		JFormattedTextField tf1 = CustomComponentFactory.createBigDecimalField(vm);

		ZInputDialog dialog = InputBox.createInputBox("Endre provisjon");
		// Shows how many rows the new value will be written to.
		dialog.addInputField("Antall provisjoner: ", new JLabel("" + models.length));
		dialog.addInputField("Ny Provisjon: ", tf1);
		dialog.showDialog();
		// A result of 3 is taken as confirmation; any other result changes nothing.
		if (dialog.getResult() == ZDialog.OK) {
			// Each selected row is saved by its head id, line id, act id as text and act type;
			// with 4 rows selected there are 4 saves, all with the same percentage.
			for (int i = 0; i < models.length; i++) {
				provisjonsjournalObject p = (provisjonsjournalObject) models[i];
				ProvisjonUtil.saveCustomProvisjon(p.getHodeid(), p.getLinjeid(), p.getActid() + "",
						p.getAct_type(), (BigDecimal) vm.getValue());
			}
			// The rebuild reads the postings again from hoder, so the grid shows the saved
			// percentages.
			dataForm.tpanel.removeAll();
			try {
				dataForm.tpanel.add(getDataPanel(), BorderLayout.CENTER);
				// Index 3 is the provision tab; it exists only when the provision journal has
				// rows, else the selection fails.
				tp.setSelectedIndex(3);
				dataForm.updateUI();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

	}
}
