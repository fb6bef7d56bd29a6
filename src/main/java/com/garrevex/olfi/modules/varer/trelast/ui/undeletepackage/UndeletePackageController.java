/*
 * Builds and drives a form for restoring deleted or invalid timber packages: a package number
 * typed by the user is looked up, the matching packages are validated, and each accepted one
 * becomes a row in a table with the chosen storage location and a reason text. The text field
 * feeds a value holder whose change listener reloads the package combo box. That reload adds a
 * single match at once and opens the combo for several. Rows are built by addLineImpl or, for
 * batches from addPakkeListLines, by checkForAutoAddLine, and getPackagesToUndelete exposes the
 * collected rows.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.undeletepackage;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.lager.ui.storagelocation.StorageLocationPanel;
import com.garrevex.olfi.modules.varer.trelast.actions.ShowUndeleteWoodworkPackageReasonAction;
import com.garrevex.olfi.modules.varer.trelast.ui.packageroutines.PackageRoutinesPackageObject;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class UndeletePackageController {
	/**
	 * Supplies the zone, storage and location ids that every new row is stamped with; its
	 * selection is read when a row is built, not when the package is looked up.
	 */
	public StorageLocationPanel storageLocationPn = new StorageLocationPanel(false,false);
	/**
	 * Holds the last submitted package number; changing it reloads the package list, and it is
	 * reset to an empty string after each added row.
	 */
	private final ValueHolder packageNumberValueHolder = new ValueHolder("");
	private final JTextField packageNumber = CustomComponentFactory.createTextField(packageNumberValueHolder);
    private final JComboBox merchandiseList = new JComboBox();
    private final JCheckBox inklBruktPkChBx = new JCheckBox("<html>inkluder <B><U>fakturerte</U></B> pakker</html>");
    	 
    private final JButton ok = new JButton( new AbstractAction("", GarrevexIcons.getIcon("images/16/storageinto.png")) {
    	public void actionPerformed(ActionEvent e) 
    	{
    		addButton_actionPerformed();
    	}
    }  );

    private final UndeletePackageLayout layout = new UndeletePackageLayout();

    /**
     * Table of packages queued for restoring; its rows also serve as the list that validation and
     * duplicate checks compare against, and it starts with no rows.
     */
    private BeanTable <PackageRoutinesPackageObject> report = new BeanTable<PackageRoutinesPackageObject>("packageundelete",
    		new PackageRoutinesPackageObject()) {
    	public List initializeRows() {
    		return new ArrayList();
    	}
    };
    /**
     * Editable, so the selected item is either a stored reason object or free text typed by the
     * user; addLineImpl handles both cases.
     */
    private final JComboBox reason = new JComboBox(PackageUnDeleterTextUtil.getAvailableTexts().toArray());
    private final JButton maintainReason = new JButton();
   
	public UndeletePackageController() {super(); 
		buildForm();
	}

	public void buildForm()
	{
	    report.setShouldRequestFocus(false);
	    
	    reason.setEditable(true);
	    maintainReason.setFocusable(false);

        // Opens the reason list as soon as its editor gets focus, so stored texts are offered
        // before the user types.
        reason.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
             public void focusGained(FocusEvent e) {
                reason.showPopup();
             }
          });
        
        // After the reasons are maintained in the action's dialog, the combo is reloaded and the
        // chosen reason selected.
        maintainReason.setAction(new ShowUndeleteWoodworkPackageReasonAction() {
			 public void updateUserFuncion(String selectedUnDeletionReason) {
                 updateDeletionReason(selectedUnDeletionReason);
			 }});
	    
	    UiUtils.selectAllText(new Component[]{packageNumber});
        UiUtils.enterNextFocus(packageNumber);
        
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        
        // A remove entry is offered only when at least one row is selected, and it removes every
        // selected row.
        report.addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {
        	public void customizePopupMenu(JTable table, JPopupMenu popup, int clickingRow, int clickingColumn) 
        	{
        		try {
                    if (report.getSelectedObjects().size() > 0 ) 
                    {
                        popup.add(new AbstractAction("Fjern", GarrevexIcons.getIcon("images/16/cancel.png")) {
                            public void actionPerformed(ActionEvent e) {
                            	report.removeRows(report.getSelectedObjects());
                            }
                        });
                    }
                } catch (Exception ex) {ex.printStackTrace();}        		
        	}
       });          
        
        populateMerchandiseList();
        addValueListeners();
        
        merchandiseList.setEnabled(false);
        merchandiseList.setRenderer(new TrelastUtil.PakkenrObjectRenderer());
	}
    
	/**
	 * Rebuilds the combo model from the current holder value; an empty or null value leaves an
	 * empty, disabled combo and shows no alert.
	 */
	private void populateMerchandiseList() {
		try {
			DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
	    	
	    	if(packageNumberValueHolder.getValue()!=null 
	    	   &&  packageNumberValueHolder.getValue().toString().length()>0) 
	    	{
	    		List<trelast_pakkeObject> pakker = TrelastUtil.getDeletedOrInvalidPackageList(packageNumberValueHolder.getValue().toString(),inklBruktPkChBx.isSelected());
		        
	    		// No match warns next to the text field and sends focus back to it so the number
	    		// can be corrected.
	    		if (!pakker.isEmpty()) {
			      for(trelast_pakkeObject model : pakker ) {
					  comboModel.addElement(model);
				  }
			    } else {
	    		  SimpleAlert.showAlert("Fant ikke  \"slettet\"  pakke: "+ packageNumberValueHolder.getValue().toString().trim(), packageNumber);
	    		  packageNumber.requestFocusInWindow();
	    		}
	    	}
         	merchandiseList.setModel(comboModel);
            merchandiseList.setEnabled(false);
            // With one match the model's selected item is that package, so it is added directly
            // without user choice; with two or more the combo is enabled and opened so the action
            // listener adds the one the user picks.
            if (!(comboModel.getSize()==0)) {
            	if (comboModel.getSize()==1) {
        			addLine((trelast_pakkeObject) merchandiseList.getModel().getSelectedItem());
        		} else if (comboModel.getSize()>1) {
    	    	    merchandiseList.setEnabled(true);

    		        merchandiseList.showPopup();
					merchandiseList.setPopupVisible(true);
					merchandiseList.requestFocusInWindow();
        		}
            }
		} catch (Exception ex) {ex.printStackTrace();}		
	}
	
	/**
	 * The holder fires its change event only when the value changes, so resubmitting the same
	 * number calls the lookup directly; a new number is stored in the holder and the listener does
	 * the lookup.
	 */
	private void addButton_actionPerformed() {
		if (packageNumberValueHolder.getValue().toString().trim().equals(packageNumber.getText().trim())) {
			populateMerchandiseList();
		} else {
			packageNumberValueHolder.setValue(packageNumber.getText().trim());
		}
	}
	
	private void addValueListeners() {
		inklBruktPkChBx.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				populateMerchandiseList();
			}
		});
		
		// Fires when the user picks a package from the combo, adding that package as a row.
		merchandiseList.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				addLine((trelast_pakkeObject) merchandiseList.getModel().getSelectedItem());
			}
		});
		
		// Every change of the holder, including the reset to an empty string after a row is added,
		// reloads the package list.
		packageNumberValueHolder.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) 
			{
				populateMerchandiseList();
			}
        });
	}
	public UndeletePackageLayout getLayout() {
        return layout;
    }
	
	/**
	 * Validates a package against the queued rows before adding it; the early return on an empty
	 * holder stops an add while no number is submitted, such as after the holder has been cleared.
	 */
	private void addLine(trelast_pakkeObject pakke) {
		if (packageNumberValueHolder.getValue() == null || ((String) packageNumberValueHolder.getValue()).length()==0) return;

		String errorLog = TrelastUtil.validatePackageForUndeleteAction(pakke,getPackagesToUndelete());
		if (! errorLog.trim().equals("")) {
			MessageBox.createErrorMessageBox(report, "Opphev sletting", errorLog.trim()).showDialog();
    		packageNumber.requestFocusInWindow();
			return;
		}
		
		int[] sel = storageLocationPn.getSelection();
		// Without a storage location selection nothing is added and no message is shown.
		if(sel ==null) return;
	
		// A package already queued or already active is not added as it is; setNewPackageNumber
		// passes it on with the matching message as info text.
		if(TrelastUtil.checkPackageIsInTheListByPakkenrAndVareid(getPackagesToUndelete(),pakke.getPakkenr(),pakke.getVareid())) {
			setNewPackageNumber(pakke,"Pakke " + pakke.getPakkenr().trim()+" med vareid '" + pakke.getVareid().trim() +"' er allerede i listen");
			return;
		}
		
		trelast_pakkeObject aktivePakke = TrelastUtil.getAktivePakkeByPakkenrVareid(pakke.getPakkenr(),pakke.getVareid());
		if(aktivePakke!=null) {
			setNewPackageNumber(pakke,"Pakke " + pakke.getPakkenr().trim()+" med vareid '" + pakke.getVareid().trim() +"' allerede finnes i systemet.");
			return;
		}

		addLineImpl(pakke);
		packageNumber.requestFocusInWindow();
	}

	/**
	 * Reads the map returned by TrelastUtil under its info and pakke keys: a non-blank info text
	 * is shown as an error, and a non-null package is still added as a row, so both can happen in
	 * one call.
	 */
	private void setNewPackageNumber(trelast_pakkeObject pakke,String info) {
		Map<String, Object> newPackageInfo = TrelastUtil.produkjonAvPassivePakkeTilNyPakke(report,getPackagesToUndelete(),pakke,info.trim());
		
		String errorLog = newPackageInfo.get("info").toString();
		if (! errorLog.trim().equals("")) {
			MessageBox.createErrorMessageBox(report, "Opphev sletting", errorLog.trim()).showDialog();
		}
		
		pakke = (trelast_pakkeObject) newPackageInfo.get("pakke");
		if (pakke!=null) {
			addLineImpl(pakke);
		}
		packageNumber.requestFocusInWindow();
	}

	/**
	 * Works out the reason text, builds the row, adds it, scrolls to it and clears the input for
	 * the next number.
	 */
	private void addLineImpl(trelast_pakkeObject pakke) {
		String reasonText = "";
		
		Object selectedItem = reason.getSelectedItem();
		if (selectedItem instanceof PackageUnDeleterTextUtil.PackageText) {
			PackageUnDeleterTextUtil.PackageText packageUnDeleterText = (PackageUnDeleterTextUtil.PackageText) selectedItem;
			reasonText = packageUnDeleterText.getDeletionText();
		} else if (selectedItem != null) {
			reasonText = selectedItem.toString();
			boolean result = QuestionDialogHelper.showQuestionMessageBox("Ny årsak", "Ønsker du å lagre teksten for fremtidig bruk?");
			if (result) {
				PackageUnDeleterTextUtil.PackageText packageDeletionText = new PackageUnDeleterTextUtil.PackageText(0,
						reasonText);
				PackageUnDeleterTextUtil.saveText(packageDeletionText);
				reason.addItem(packageDeletionText);
			}
		}
		
		PackageRoutinesPackageObject undeletePackage = getUndeletePackageObject(pakke,reasonText);
		if (undeletePackage==null) {
			  MessageBox.createErrorMessageBox(report, "Opphev sletting", "Pakke " + pakke.getPakkenr().trim()  + " kan ikke oppheves!").showDialog();
			  packageNumber.requestFocusInWindow();
			  return;
		} else {
			report.addRows(new PackageRoutinesPackageObject[]{ undeletePackage });
		}
		
		//To the end of the list:
		JScrollBar verticalScrollBar = report.getTableScrollPane().getVerticalScrollBar();
		// Setting the scroll bar to its maximum shows the newly appended last row.
		verticalScrollBar.setValue( verticalScrollBar.getMaximum() );
		
		packageNumber.setText("");
		// Clearing the holder fires its listener, which empties and disables the package combo.
		packageNumberValueHolder.setValue("");
		packageNumber.requestFocusInWindow();
    }
	
	/**
	 * Copies the package's identity fields and the current storage selection into a new row;
	 * indexes 0, 1 and 2 of the selection are zone, storage and location, and each id also gets
	 * its display name looked up.
	 */
	private PackageRoutinesPackageObject getUndeletePackageObject(trelast_pakkeObject trelastPakkeObject,String reasonText)
	{
		try {
			int[] sel = storageLocationPn.getSelection();
    		
			PackageRoutinesPackageObject undeletePackageObject = new PackageRoutinesPackageObject();
			
			undeletePackageObject.setPakkeid(trelastPakkeObject.getPakkeid());
			undeletePackageObject.setPackageNumber(trelastPakkeObject.getPakkenr());
			undeletePackageObject.setPrefix(trelastPakkeObject.getPrefix());
			undeletePackageObject.setMerchandiseId(trelastPakkeObject.getVareid());
			undeletePackageObject.setMerchandiseName(trelastPakkeObject.getVarenavn());
			
			undeletePackageObject.setSoneId(sel[0]);
			undeletePackageObject.setSoneName(RecordNameUtil.getSoneNavn(sel[0]));
			undeletePackageObject.setStorageId(sel[1]);
			undeletePackageObject.setStorageName(RecordNameUtil.getLagerNavn(sel[1]));
			undeletePackageObject.setLocationId(sel[2]);
			undeletePackageObject.setLocationName(RecordNameUtil.getLokasjonsNavn(sel[2]));
			
			undeletePackageObject.setReason(reasonText);
			return undeletePackageObject;
		} catch (Exception ex) {ex.printStackTrace();}		
		
		return null;
	}
	
	public List<PackageRoutinesPackageObject> getPackagesToUndelete() {
		return report.getRows();
	}

    /**
     * Reloads all stored reasons into a fresh model and then selects the given text, so reasons
     * added or changed elsewhere appear.
     */
    public void updateDeletionReason(String selectedUnDeletionReason) {
		reason.setModel(new DefaultComboBoxModel(PackageUnDeleterTextUtil.getAvailableTexts().toArray()));
		PackageUnDeleterTextUtil.setSelectedUnDeletionReason(reason, selectedUnDeletionReason);
		reason.updateUI();
	}
    
	/**
	 * Adds a batch of packages by id on the event thread; each package's failure message is
	 * gathered into one list, and scrolling, input reset and the single error dialog happen once
	 * after the whole batch.
	 */
	public void addPakkeListLines(List<Integer> pakkeIdList)
	{
		SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            	String errorLog = "";
        		List <trelast_pakkeObject> pakkeList = TrelastUtil.getPakkeListByPakkeid(pakkeIdList);
        		for(trelast_pakkeObject pakke: pakkeList) {
        			// An empty string means the package was added; anything else is appended as a
        			// line starting with a dash.
        			String checkDataInfo = checkForAutoAddLine(pakke);
        			if (! checkDataInfo.trim().equals("")) {
        				errorLog += "\n" + "- " + checkDataInfo.trim();
        			}
        		}
        		
	    	    //To the end of the list:
        		try {
        			JScrollBar verticalScrollBar = report.getTableScrollPane().getVerticalScrollBar();
        			verticalScrollBar.setValue( verticalScrollBar.getMaximum() );
        		} catch (Exception ex) {ex.printStackTrace();}		
        		packageNumber.setText("");
        		packageNumberValueHolder.setValue("");
        		packageNumber.requestFocusInWindow();
        		
        		if (!errorLog.trim().equals("")) {
      			   MessageBox.createErrorMessageBox(Workbench.getMainFrame(),"Opphev pakke", "Det er feil på følgende pakke(r): \n\n" + errorLog.trim()).showDialog();
               	}
            }
        });
	}

	/**
	 * Applies the same checks as addLine but returns the message instead of showing it, and does
	 * not offer a new package number for duplicates or active packages. It also rejects packages
	 * marked ukurant and packages without a deleted or invalid record for their id. The reason is
	 * the selected item's text, with no prompt to store it.
	 */
	private String checkForAutoAddLine(trelast_pakkeObject pakke) {
		// VALIDATE:
		String errorLog = TrelastUtil.validatePackageForUndeleteAction(pakke,getPackagesToUndelete());
		if (! errorLog.trim().equals("")) {
			return errorLog;
		}

		if(pakke.getUkurant())  return "Pakke " + pakke.getPakkenr().trim() +  ": - " + "er \"ukurant\"" ;

		trelast_pakkeObject deletedOrInvalidPackage = TrelastUtil.getDeletedOrInvalidPackageByPakkeid(pakke.getPakkeid());
        if(deletedOrInvalidPackage==null) return "Pakke " + pakke.getPakkenr().trim() +  ": - " + "finner ikke \"slettet\" pakke i systemet" ;

        if(TrelastUtil.checkPackageIsInTheListByPakkenrAndVareid(getPackagesToUndelete(),pakke.getPakkenr(),pakke.getVareid())) {
      		return "Pakke " + pakke.getPakkenr().trim()+" med vareid '" + pakke.getVareid().trim() +"' er allerede i listen" ;
        }
		trelast_pakkeObject aktivePakke = TrelastUtil.getAktivePakkeByPakkenrVareid(pakke.getPakkenr(),pakke.getVareid());
		if(aktivePakke!=null) {
           	return "Pakke " + pakke.getPakkenr().trim()+" med vareid '" + pakke.getVareid().trim() +"' allerede finnes i systemet." ;
		}

		// A null row from getUndeletePackageObject is reported instead of being added.
		PackageRoutinesPackageObject undeletePackage = getUndeletePackageObject(pakke,reason.getSelectedItem() == null ? "" : reason.getSelectedItem().toString());
		if (undeletePackage==null) return "Pakke " + pakke.getPakkenr().trim() + " kan ikke oppheves!";
		// Rows added here do not clear the input; addPakkeListLines resets it once after the whole
		// batch.
		report.addRows(new PackageRoutinesPackageObject[]{ undeletePackage });
		
		return "" ;
	}

}
