/*
 * Shows the PEFC percentage periods of one certification in a read-only grid. The grid is filtered
 * by the parent's sertifisering_id and sorted by dato_fra, and unless "vis tidligere datoer" is
 * ticked it only shows periods whose dato_til is today or later. In editable mode a button creates
 * a new period, and context-menu actions edit or delete the selected one. New and edited periods
 * both go through alterPEFC, which validates the input and saves it through the parent's
 * ObjectData. The grid reloads when the parent's id changes and after every save or delete.
 */
package com.garrevex.sertifisering;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.dataObjects.sertifiseringObject;
import com.garrevex.dataObjects.sertifisering_periodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public final class formSertifiseringPeriode extends dataForm{

	public dataGrid grid;

	/**
	 * The parent certification's data. It supplies the id for filtering and new rows, and it saves
	 * period rows through lagre.
	 */
	ObjectData mainSertData;

	public static String FORM_NAME = "Sertifisering_perioder";
	
    /**
     * When unticked, periods that have ended are hidden. It is only added to the panel in editable
     * mode, so a read-only panel always applies the filter.
     */
    JCheckBox visAllePefcDatoChBx = new JCheckBox("vis tidligere datoer", false);
	
	public formSertifiseringPeriode(ObjectData data, final boolean isEditable) {
		super(FORM_NAME, "Sertifiseringsperioder");
		
		mainSertData = data;

		grid = new dataGrid(new DBService(sertifisering_periodeObject.class), false);

		grid.t.formatString = "DATO_FRA,DATO_TIL,PROSENT";

		// Cells are not editable, so rows change only through the dialog or the delete action.
		grid.setReadOnly(true);
		grid.setEditable(false);

		grid.t.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		grid.UseFooterConfig(false);

		add(grid, BorderLayout.CENTER);
		
		if(isEditable) {
			JButton newBtn = new JButton("ny PEFC-prosent", GarrevexIcons.getIcon("images/16/document_new.png"));

			newBtn.setToolTipText("legg til ny PEFC-prosent og gyldighetsperiode");
			newBtn.addActionListener(e -> {
				// A new period takes the parent's current certification id before the dialog
				// opens.
				sertifisering_periodeObject pefcPeriodeObject = new sertifisering_periodeObject();
				pefcPeriodeObject.setSertifisering_id(((sertifiseringObject)mainSertData.getModel()).getSertifisering_id());
				alterPEFC(pefcPeriodeObject);
			});

			visAllePefcDatoChBx.addActionListener(e ->  updateGrid()); 

			
			JPanel menuPn = new JPanel(new GridBagLayout());
			menuPn.add(newBtn, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 0, 2, 20), 0, 0));
			menuPn.add(visAllePefcDatoChBx, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST,
					GridBagConstraints.NONE, new Insets(5, 0, 2, 2), 0, 0));
			
			add(menuPn, BorderLayout.NORTH);
			
			// Edit and delete are only offered in editable mode.
			grid.t.getMouseMenu().addMouseMenu(rediger);
			grid.t.getMouseMenu().addMouseMenu(slett);
		}

		// Reloads the grid when the parent form moves to another certification.
		mainSertData.getPresentation().getModel("sertifisering_id").addValueChangeListener(e -> updateGrid());		
		updateGrid();
	}

	
	@SuppressWarnings("unchecked")
	private void alterPEFC(sertifisering_periodeObject pefcPeriodeObject) {
		
		// The dialog edits copies held in ValueHolders. The period object is only written once OK
		// passes every check, so cancelling leaves it unchanged.
		ValueHolder pefcVH = new ValueHolder(pefcPeriodeObject.getProsent());
		
		JTextField pefcValueTF =  CustomComponentFactory.createBigDecimalField(pefcVH);
		pefcValueTF.setPreferredSize(new Dimension(50, 20));
		
		ValueModel fraDatoVH = new ValueHolder(pefcPeriodeObject.getDato_fra());
		
		JDatePicker fraDatoDP = CustomComponentFactory.createDateComboBox(fraDatoVH);

		ValueModel tilDatoVH = new ValueHolder(pefcPeriodeObject.getDato_til());
		
		JDatePicker tilDatoVMDP = CustomComponentFactory.createDateComboBox(tilDatoVH);
		
		JPanel components = new JPanel(new GridBagLayout());
		
		components.add(new JLabel("fra"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(15, 0, 10, 7), 0, 0));
		components.add(fraDatoDP, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(15, 7, 10, 0), 0, 0));
		components.add(new JLabel("til"), new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(15, 20, 10, 7), 0, 0));
		components.add(tilDatoVMDP, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(15, 0, 10, 15), 0, 0));
		
		
		components.add(new JLabel("PEFC: "), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 10, 15, 0), 0, 0));
		components.add(pefcValueTF, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 7, 15, 0), 0, 0));
		components.add(new JLabel("%"), new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 5, 15, 0), 0, 0));

		
		
		final StandardDialog dialog = new StandardDialog("PEFC-prosent og gyldighetsperiode", "", 
				GarrevexIcons.getIcon("images/16/document_new.png"));

		dialog.setView(components);
		dialog.addDefaultAbortButton();			
	
		
		dialog.addAffirmativeButton(new AbstractOkAction("set PEFC-prosent", GarrevexIcons.getIcon("images/16/check.png")) {
			
			public void actionPerformed(ActionEvent e) {
				
				// The checks run in order: both dates present, dato_til not before dato_fra (the
				// same day is allowed), then a percentage is present and is not zero. The first
				// failing check shows an error and leaves the dialog open with its input.
				Date datoFra = (Date) fraDatoVH.getValue();
				Date datoTil = (Date) tilDatoVH.getValue();
				
				// Both dates and the percentage must be filled in before they are compared.
				if(datoFra == null || datoTil == null) {
					MessageBox.createErrorMessageBox(dialog, "Ugyldig dato", "Ugyldig dato: FRA og TIL dato m\u00e5 fylles ut !").showDialog();
					return;
				}
				
				if(datoTil.before(datoFra)) {
					MessageBox.createErrorMessageBox(dialog, "Ugyldig dato", "Ugyldig dato: TIL dato: "+ 
											new SimpleDateFormat("dd-MM-yyyy").format(datoTil)
											+ "  er f\u00f8r FRA dato: " + 	new SimpleDateFormat("dd-MM-yyyy").format(datoFra) + " !").showDialog();
					
					return;
				}
				
				BigDecimal pefcValue = (BigDecimal) pefcVH.getValue();
				
				if(pefcValue == null) {
					MessageBox.createErrorMessageBox(dialog, "Feil", "Feil:    PEFC-prosent m\u00e5 fylles ut").showDialog();
					return;
				}
				
				// compareTo is used instead of equals so that 0.00 also counts as zero, since
				// equals would also compare the scale.
				if(pefcValue.compareTo(BigDecimal.ZERO) == 0) {
					
					MessageBox.createErrorMessageBox(dialog, "Feil", "Feil:    PEFC-prosent er: \"0\"").showDialog();
					return;
				}
				
				pefcPeriodeObject.setProsent(pefcValue);
				pefcPeriodeObject.setDato_fra(datoFra);
				pefcPeriodeObject.setDato_til(datoTil);

				// The row is saved first, then the grid is reloaded so it shows the new values,
				// and only then is the dialog closed.
				mainSertData.lagre(pefcPeriodeObject); 

				updateGrid();
				
				dialog.dispose();
			}});
		
		dialog.pack();

		dialog.setLocationRelativeTo(this);

		dialog.setVisible(true);
	}
	

	/**
	 * The persistent where clauses are cleared and rebuilt on each call so filters do not pile up.
	 * An exception is only printed, and the grid keeps its old rows.
	 */
	private void updateGrid() {
		try {
			int sertifisering_id = ((sertifiseringObject)mainSertData.getModel()).getSertifisering_id();

			grid.getObjectData().clearPersistentWhere();    
			grid.getObjectData().addPersistentWhere("sertifisering_id", sertifisering_id + "", "=");

			// With the box unticked, a period that ended yesterday is hidden, while one that ends
			// today still shows because the comparison is >=.
			if(!visAllePefcDatoChBx.isSelected())
				grid.getObjectData().addPersistentWhere("sertifisering_periode.".trim() + "dato_til" + " >= CURDATE()");

			grid.getObjectData().setOrderBy("dato_fra");

			grid.UpdateGrid();
		} catch (Exception e) {
			System.err.println("Feil i grid: " + e);
		}
	}

	
	/**
	 * Opens the dialog for the first selected row. The grid uses single selection, so that is the
	 * only selected row.
	 */
	public Action rediger = new AbstractAction("rediger") {
		{
			putValue(SHORT_DESCRIPTION, "Rediger PEFC-prosent og gyldighetsperiod");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
		}

		public void actionPerformed(ActionEvent evt) {
			alterPEFC((sertifisering_periodeObject) grid.t.getSelectedObjects()[0]);
		}
	};
	
	
   public Action slett = new AbstractAction("slett") {
		{
			putValue(SHORT_DESCRIPTION, "Slett PEFC-prosent og gyldighetsperiod");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
		}

		public void actionPerformed(ActionEvent evt) {
			Object[] pefcPeriodeObjectList = grid.t.getSelectedObjects();
			slette(pefcPeriodeObjectList);
		}
	};


	/**
	 * Deletes each selected period with a delete keyed on both sertifisering_id and
	 * sertifisering_periode_id. A failing row is printed and the loop goes on, each row's
	 * connection is closed in finally, and the grid reloads once at the end. A null or empty
	 * selection returns without reloading.
	 */
	private void slette(Object[] models) {

		if (models == null || models.length == 0)
			return;

		for (Object model : models) {

			if((model instanceof sertifisering_periodeObject)) {

				sertifisering_periodeObject pefcPeriodeObject = (sertifisering_periodeObject)model;

				jData sql = new jData();
				try {
					String q = "delete from sertifisering_periode where sertifisering_id=" + 
								pefcPeriodeObject.getSertifisering_id() + " and sertifisering_periode_id=" + pefcPeriodeObject.getSertifisering_periode_id() ;
					sql.queryUpdateInt(q);

				}
				catch (Exception ex) {
					ex.printStackTrace();
				} 
				finally {
					sql.close();
				}
			}
		}
		updateGrid();
	}

	
}
