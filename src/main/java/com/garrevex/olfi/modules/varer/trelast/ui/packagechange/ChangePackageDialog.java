/*
 * A Swing dialog that looks up a trelast package by its number, shows the package's current
 * lopemeter and antall, and sends the new values entered to TrelastUtil.changePackage. The package
 * number reaches packageNumberHolder either by typing or through the installed search, and a
 * listener on that holder rebuilds the merchandise combo from TrelastUtil.getLedigePakkeList.
 * Choosing a package loads its values through packageSelected, while an empty result resets the
 * form through disableInput. The shared field currentEditingPackage tracks which package the Endre
 * action changes; a remembered checkbox enables a storage picker whose id goes with the change.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagechange;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.adapters.EnterNextFocus;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class ChangePackageDialog extends IntegerStandardDialog
{

	/**
	 * Standalone entry point that only prints how the pattern "#,###0.00#" formats a few
	 * BigDecimal values; it never opens the dialog.
	 */
	public static	void	main( String args[] )
	{
		final DecimalFormat df = new DecimalFormat("#,###0.00#");
		System.out.println(df.format(new BigDecimal("0.000")));
		System.out.println(df.format(new BigDecimal("1234")));
		System.out.println(df.format(new BigDecimal("1234.010")));
		System.out.println(df.format(new BigDecimal("1234.123")));
		System.out.println(df.format(new BigDecimal("1234.1234")));

	}
	
	
	private final ChangePackageLayout layout = new ChangePackageLayout();
	
	/**
	 * The number holder drives the whole form, because any change to it reloads the package list
	 * through the listener added in addValueListeners.
	 */
	private final ValueHolder packageNumberHolder = new ValueHolder("");
	/**
	 * The current holders feed read-only fields; the new holders hold what the Endre action
	 * submits.
	 */
	private final ValueHolder packageCurrentSizeHolder = new ValueHolder(BigDecimal.ZERO);
	private final ValueHolder packageNewSizeHolder = new ValueHolder(BigDecimal.ZERO);
	
	private final ValueHolder packageCurrentCountHolder = new ValueHolder(BigDecimal.ZERO);
	private final ValueHolder packageNewCountHolder = new ValueHolder(BigDecimal.ZERO);
	
	
	private final JTextField packageNumber 			= CustomComponentFactory.createTextField(packageNumberHolder);
	private final JTextField currentSize 			= CustomComponentFactory.createBigDecimalField(packageCurrentSizeHolder);
	private final JTextField newSize 				= CustomComponentFactory.createBigDecimalField(packageNewSizeHolder);
	
	private final JTextField currentCount 			= CustomComponentFactory.createBigDecimalField(packageCurrentCountHolder);
	private final JTextField newCount 				= CustomComponentFactory.createBigDecimalField(packageNewCountHolder);
	
	
	/**
	 * Holds the packages that match the entered number; it stays disabled unless more than one
	 * package matches.
	 */
	private final JComboBox merchandise = new JComboBox();
    
    /**
     * Null while no package is loaded; packageSelected sets it and disableInput clears it.
     */
    private trelast_pakkeObject currentEditingPackage;

	/**
	 * Storage picker; it is enabled only while the checkbox is selected, and its selected id is
	 * parsed to an int for changePackage.
	 */
	final IdNameJDataComboTable idNameJDataComboTable = new IdNameJDataComboTable("lagerid", "navn", "lager");
	
	
	
	public ChangePackageDialog( final trelast_pakkeObject defaultPackage ) 
	{
		super("Endre pakke", "Velg ny størrelse for endret pakke", GarrevexIcons.getIcon("images/32/box_edit.png"));

		init();
		
		setView(layout);
		
		addDefaultAbortButton("Lukk");
		
		// The checkbox's state is remembered under its key, and it toggles whether
		// idNameJDataComboTable is enabled.
		final RememberingCheckBox addHelpComponent = this.addHelpComponent(new RememberingCheckBox("changepackageDialogadjuststorage", false, "Juster inn LM"));
		addHelpComponent.setFocusable(false);

		UiUtils.removeFocusableButAllowFocusFromMouse(new JComponent[]{idNameJDataComboTable});
		addHelpComponent(idNameJDataComboTable);
		UiUtils.addEnableOnSelect(addHelpComponent, new JComponent[]{idNameJDataComboTable});

		addAffirmativeButton(new AbstractOkAction("Endre"){

			@Override
			public void actionPerformed(ActionEvent e)
			{
				// An empty combo means disableInput ran and currentEditingPackage is null, so the
				// action stops here.
				if (merchandise.getItemCount() == 0) return;

                try
				{
                    // Any exception is shown to the user, including a failure to parse the
                    // selected storage id, and the form is then left as it is.
                    TrelastUtil.changePackage(
                            currentEditingPackage.getPakkeid(),
                            (BigDecimal) packageNewSizeHolder.getValue(),
                            (BigDecimal) packageNewCountHolder.getValue(),
                            addHelpComponent.isSelected(),
                            Integer.parseInt(idNameJDataComboTable.getSelectedId()),
                            true);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
	    			MessageBox.createErrorMessageBox(packageNumber, "Endre pakke feil", ex.getMessage()).showDialog();
	    			return;
				}
				
    			// After success the number is cleared, and the holder listener then empties the
    			// list and resets the inputs for the next package.
    			MessageBox.createMessageBox(packageNumber, "Endre pakke", "Pakke " + currentEditingPackage.getPakkenr().trim() + " er endret ( antall løpemeter er endret ).").showDialog();
    			    			
    			packageNumberHolder.setValue(null);
    			packageNumber.requestFocusInWindow();
				
			}
		});

		
		// With a package passed in, the dialog opens with that package's number and values already
		// loaded.
		if (defaultPackage != null)
		{
			this.packageNumberHolder.setValue(defaultPackage.getPakkenr());
			this.populateMerchandiseList();
			this.merchandise.setSelectedItem(defaultPackage);
			this.packageSelected( defaultPackage );
		}
		

	}
	
	
	/**
	 * Builds a new model from the free packages that match the current number; a null or empty
	 * number gives an empty model.
	 */
	private void populateMerchandiseList()
	{
		final DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
		
		if (packageNumberHolder.getValue() != null && packageNumberHolder.getValue().toString().length() > 0)
		{
			
			final List<trelast_pakkeObject> pakker = TrelastUtil.getLedigePakkeList(packageNumberHolder.getValue().toString());
			
			if (!pakker.isEmpty()) 
				{
					for (final trelast_pakkeObject model : pakker)
					{
						comboModel.addElement( model );	
					}
					merchandise.requestFocus();
				}
			else
				{
					// The number matched no package, so the user is warned and focus goes back to
					// the number field.
					SimpleAlert.showAlert("Ugyldig/ukurant/passiv pakkenr: " + packageNumberHolder.getValue().toString().trim(), packageNumber);
					packageNumber.requestFocusInWindow();
				}
		}
		
		merchandise.setModel(comboModel);
		// Disabled by default; only the branch for several matches enables it.
		merchandise.setEnabled(false);
		
		// With 0 matches the form is reset; with 1 that package is loaded; with more,
		// DefaultComboBoxModel has already selected the first added element, which is loaded
		// before the popup opens for a choice.
		if (comboModel.getSize() == 0) 
		{
			disableInput();
		}
		else if (comboModel.getSize() == 1)
		{
			packageSelected( (trelast_pakkeObject)merchandise.getModel().getSelectedItem() );			
		}
		else if (comboModel.getSize() > 1)
		{
			packageSelected( (trelast_pakkeObject)merchandise.getModel().getSelectedItem() );
			
			merchandise.setEnabled(true);
			merchandise.showPopup();
			merchandise.setPopupVisible(true);
			merchandise.requestFocusInWindow();
		}
	}
	
	
	/**
	 * The first population runs while the number is still "", so it yields an empty model and
	 * disabled inputs; the listeners are attached afterwards, so every later change to the number
	 * reloads the list.
	 */
	private void init()
	{
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
		disableInput();
		EnterNextFocus.applyFocusAdapter(new Component[]{merchandise});
		
		currentSize.setEditable( false );
		currentCount.setEditable( false );
		
		// skal ikke kunne få focus...
		currentSize.setFocusable( false );
		currentCount.setFocusable( false );
		
		populateMerchandiseList();

		addValueListeners();

		merchandise.setEnabled(false);
		
		merchandise.setRenderer( new TrelastUtil.PakkenrObjectRenderer() );
		
		addPackageSearch();
	}
	
	
	private void addValueListeners()
	{
		// A choice in the combo copies that package's number into the holder and loads the
		// package's values.
		merchandise.addActionListener
		( 
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						trelast_pakkeObject selectedPakke = (trelast_pakkeObject)merchandise.getSelectedItem();
						
						packageNumberHolder.setValue( selectedPakke.getPakkenr() );
						
						packageSelected( selectedPakke );
					}
				}
		);
		
		
		packageNumberHolder.addPropertyChangeListener
		(
				new PropertyChangeListener()
				{
					public void propertyChange(PropertyChangeEvent evt)
					{
						populateMerchandiseList();
					}
				}
		);		
	}
	
	/**
	 * Connects the number field to a search on pakkenr in trelast_pakke, with the result written
	 * into packageNumberHolder.
	 */
	private void addPackageSearch()
	{
		SearchUtil.installSearch(packageNumber, packageNumberHolder, "pakkenr", "trelast_pakke");
	}
	
	/**
	 * Both the current and new holders start from the package's own values, so pressing Endre
	 * without edits submits unchanged figures; the storage picker jumps to the default storage for
	 * the package's vareid.
	 */
	private void packageSelected( final trelast_pakkeObject pakke )
	{
        currentEditingPackage = pakke;

		newSize.setEnabled(true);
		newCount.setEnabled(true);

		this.packageCurrentSizeHolder.setValue( pakke.getLopemeter() );
		this.packageNewSizeHolder.setValue( pakke.getLopemeter() );
		
		this.packageCurrentCountHolder.setValue( pakke.getAntall() );
		this.packageNewCountHolder.setValue( pakke.getAntall() );
		
		final int defaultLagerForVare = LagerUtil.getDefaultLagerForVare(pakke.getVareid());
		
		idNameJDataComboTable.selectValue(Integer.toString(defaultLagerForVare));

	}

	/**
	 * Returns the form to its no-package state, with the new-value fields disabled and every value
	 * reset to zero.
	 */
	private void disableInput()
	{
        currentEditingPackage = null;
        
		newSize.setEnabled(false);
		newCount.setEnabled(false);
		
        currentSize.setText("");
        currentCount.setText("");
		
		packageCurrentSizeHolder.setValue(BigDecimal.ZERO);
		packageNewSizeHolder.setValue(BigDecimal.ZERO);

		packageCurrentCountHolder.setValue(BigDecimal.ZERO);
		packageNewCountHolder.setValue(BigDecimal.ZERO);
	}


}
