/*
 * Records usage of one reserved merchandise line. A dialog asks for the quantity used and the date
 * it was used. The plain OK result registers the usage. The extra "Forbruk og Godkjenn" button
 * registers it and then approves the new usage line. The usage line is built from the reservation
 * through ProjectReservationUtil, and the reservation's quantity is reduced by the amount used.
 */
package com.garrevex.olfi.modules.project.merchandise.ui.actions;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.extended.DecimalField;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.gui.subforms.MaterialRegistrering;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.modules.project.util.ProjectReservationUtil;
import com.garrevex.olfi.modules.project.util.ProjectUtil;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class RegisterMerchandiseUsageAction extends AbstractAction {

    public final static int PURCHASE_SUGGESTION_FROM_NOT_RESERVED = 1;
    public final static int PURCHASE_SUGGESTION_FROM_NOT_AVAILABLE = 2;

	private static final String TITLE = "Registrer vareforbruk";
	private static final String TOOLTIP = "Registrer vareforbruk";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/hammer.png");
	private static final KeyStroke ACCELERATOR = null;
	private static final int MNEMONIC = 0;
	private final ProjectComponent detailedProject;
	private BeanTable<ProjectStructureMerchandiseLine> tableToLoadSelectedObjectFrom;
	
	private final Refreshable refreshable;
	

	public RegisterMerchandiseUsageAction(ProjectComponent detailedProject, BeanTable<ProjectStructureMerchandiseLine> tableToLoadSelectedObjectFrom, Refreshable refreshable) {

		if (TITLE != null) {
			putValue(NAME, TITLE);
		}
		if (ICON != null) {
			putValue(SMALL_ICON, ICON);
		}
		if (TOOLTIP != null) {
			putValue(SHORT_DESCRIPTION, TOOLTIP);
		}
		if (ACCELERATOR != null) {
			putValue(ACCELERATOR_KEY, ACCELERATOR);
		}
		
		//spesielt for dette objektet
		this.detailedProject = detailedProject;
		this.tableToLoadSelectedObjectFrom = tableToLoadSelectedObjectFrom;
        this.refreshable = refreshable;
	}

	/**
	 * Enabled only with exactly one selected row, and actionPerformed checks the same condition
	 * again before doing anything.
	 */
	@Override
	public boolean isEnabled() {
		List<ProjectStructureMerchandiseLine> selectedObjects =  tableToLoadSelectedObjectFrom.getSelectedObjects();
		return selectedObjects.size() == 1;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		final List<ProjectStructureMerchandiseLine> selectedObjects =  tableToLoadSelectedObjectFrom.getSelectedObjects();

		if(selectedObjects.size() == 1){
			final ProjectStructureMerchandiseLine line = selectedObjects.get(0);
			final InputDialog createInputBox = InputBox.createInputBox(TITLE);
			
			// The field starts at the line's full quantity with its text selected, so typing
			// replaces it.
			final DecimalField decimalField = new DecimalField(line.getAntall(), false);
			UiUtils.enterNextFocus(decimalField);
			UiUtils.selectAllText(decimalField);
			// The holder starts at today's date and is bound to the date picker. Its value is read
			// after the dialog closes and becomes the usage date.
			ValueHolder levDate = new ValueHolder(new Date());
			JDatePicker forbruktDato = CustomComponentFactory.createDateComboBox(levDate);
			
			createInputBox.setTitle(TITLE);
			createInputBox.setSubTitle("Hvor mange "+line.getVarenavn()+" er forbrukt?");
			createInputBox.setTitleIcon(GarrevexIcons.getIcon("images/32/hammer.png"));        
			createInputBox.addInputField("Antall varer", decimalField);
			createInputBox.addInputField("Forbrukt dato", forbruktDato);
			// This button sets the custom result 5000, which is distinct from ZDialog.OK, so the
			// caller can tell "use and approve" apart from plain OK. Any other result does
			// nothing.
			AbstractAction defaultAction = new AbstractAction("Forbruk og Godkjenn", GarrevexIcons.getIcon("images/16/check_yellow_e.png")) {
	            public void actionPerformed(ActionEvent e) {
	                createInputBox.setResult(5000);
	                createInputBox.dispose();
	            }
	        };
	        
	        createInputBox.addAffirmativeButton(defaultAction);
	        int showDialog = createInputBox.showDialog();
	        
	        if (showDialog == ZDialog.OK) {
	        	forbruk(decimalField, line,e,false,(Date)levDate.getValue());
	        }else if (5000 == showDialog) {
	        	forbruk(decimalField, line,e,true,(Date)levDate.getValue());
	        }  
		}
	}

	/**
	 * Wraps the usage line in a one-element list and approves it through MaterialRegistrering for
	 * the project's order. Any exception is shown in an error box and is not passed on.
	 */
	private void godkjennLinje(linjeObject line) {
		try {
			MaterialRegistrering m = new MaterialRegistrering(detailedProject.getProjectOrder(),false);
			List<linjeObject> realLine = new ArrayList<linjeObject>();
			realLine.add(line);
			System.out.println("Legger til den en linja for godkjenning linjeid :" +line.getLinjeid() );
			m.godkjenn(realLine);
			System.out.println("etter godkjenning");
		} catch (Exception ex) {
			MessageBox.createErrorMessageBox("FEIL", "Klarte ikke å godjkjenne linje", ex).showDialog();
		}
	}
	
	private void forbruk(DecimalField decimalField, ProjectStructureMerchandiseLine line,ActionEvent e,boolean godkjenn,Date forbruktDate) {
		try {
			linjeObject materialUsageLine = null;
			// Throws NotFoundException when the field holds no valid number. That exception is
			// handled at the bottom by showing an error and reopening the dialog.
			BigDecimal input = decimalField.getValueAsBigDecimalValidated();
			
			// The accepted range is 0 < input <= antall, since compareTo(ZERO) < 1 means input <=
			// 0. With antall 10, an input of 0 or 10.5 is rejected and 4 or 10 is accepted. On
			// rejection, actionPerformed opens a fresh dialog that is prefilled with the full
			// quantity again.
			if(input.compareTo(line.getAntall())>0 || input.compareTo(BigDecimal.ZERO)<1){
				MessageBox.createErrorMessageBox(TITLE, "Ugyldig antall").showDialog();
				actionPerformed(e);
			}else{
				try {
					System.out.println(line.getRealLine().getLeveringsdato() +" forbruktdato settes på realLIne : " +forbruktDate);
					// The reservation line's delivery date is set to the usage date before the
					// usage line is created from that line.
					line.getRealLine().setLeveringsdato(forbruktDate);
					System.out.println(line.getRealLine().getLeveringsdato() +" forbruktdato settes på realLIne : " +forbruktDate);
					
					OrdreDAO dsz = ProjectUtil.getOrderObjectForProject(detailedProject.getProjectHode().getProsjektid(), false);
					 materialUsageLine = ProjectReservationUtil.createMaterialusageFromReservation(line.getRealLine(), input, dsz);
				} catch (IllegalAccessException | InstantiationException
						| InvocationTargetException | NoSuchMethodException ex) {
					Logger.getLogger(RegisterMerchandiseUsageAction.class.getName()).log(Level.SEVERE, null, ex);
				}
				
				// The reservation keeps the remainder: with antall 10 and an input of 4, the
				// line's quantity becomes 6. updateUI then repaints the table to show it.
				line.getRealLine().setAntall(line.getAntall().subtract(input));
				tableToLoadSelectedObjectFrom.updateUI();
				
				// Approval happens only when the approve button was used and a usage line was
				// actually created.
				if (godkjenn && materialUsageLine != null) {
					godkjennLinje(materialUsageLine); 
				}   
			}
		} catch (NotFoundException ex) {
			MessageBox.createErrorMessageBox(TITLE, "Du må skrive inn et gyldig ikke negativt desimaltall ").showDialog();
			actionPerformed(e);
		}
	}
}
