/*
 * Dialog for changing the running meters and count of a package (trelast_pakkeObject). Typing or
 * searching a package number fires packageNumberHolder's listener, which reloads the active
 * packages with that number into the merchandise combo. Picking one runs packageSelected, which
 * fills the current and new fields and preselects a storage in the picker. The Endre button sends
 * the package, the new size and count, the checkbox state and the chosen storage id to
 * TrelastUtil.changePackage, then clears the number so the cycle can start over.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagechange;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.adapters.EnterNextFocus;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.varer.trelast.ui.packagedeleter.PackageDeleterForm;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ChangePackageDialog extends IntegerStandardDialog
{
	private final ChangePackageLayout layout;
	private final ValueHolder packageNumberHolder;
	/**
	 * The current holders back read-only fields; the new holders start equal to them and are the
	 * values the Endre action sends.
	 */
	private final ValueHolder packageCurrentSizeHolder;
	private final ValueHolder packageNewSizeHolder;

	private final ValueHolder packageCurrentCountHolder;
	private final ValueHolder packageNewCountHolder;

	private final JTextField packageNumber;
	private final JTextField currentSize;
	private final JTextField newSize;

	private final JTextField currentCount;
	private final JTextField newCount;

	private final JComboBox merchandise;

	/**
	 * Set only by packageSelected and not cleared by disableInput, so after a failed lookup it
	 * still holds the previous package; the action's empty-combo check keeps that package from
	 * being changed.
	 */
	private trelast_pakkeObject currentEditingPackage = null;

	final IdNameJDataComboTable idNameJDataComboTable;
	
	public ChangePackageDialog(trelast_pakkeObject defaultPackage)
	{
		super("Endre pakke", "Velg ny størrelse for endret pakke",
				GarrevexIcons.getIcon("images/32/box_edit.png"));
		
		idNameJDataComboTable = new IdNameJDataComboTable("lagerid", "navn", "lager");

		layout = new ChangePackageLayout();

		packageNumberHolder = new ValueHolder("");

		packageCurrentSizeHolder = new ValueHolder(BigDecimal.ZERO);
		packageNewSizeHolder = new ValueHolder(BigDecimal.ZERO);

		packageCurrentCountHolder = new ValueHolder(BigDecimal.ZERO);
		packageNewCountHolder = new ValueHolder(BigDecimal.ZERO);

		packageNumber = CustomComponentFactory
				.createTextField(packageNumberHolder);
		currentSize = CustomComponentFactory
				.createBigDecimalField(packageCurrentSizeHolder);
		newSize = CustomComponentFactory
				.createBigDecimalField(packageNewSizeHolder);

		currentCount = CustomComponentFactory
				.createBigDecimalField(packageCurrentCountHolder);
		newCount = CustomComponentFactory
				.createBigDecimalField(packageNewCountHolder);

		merchandise = new JComboBox();

		// init runs only after every component field is assigned, because it hands this dialog to
		// the layout replacement and attaches listeners to those fields.
		init();
		setView(layout);

		addDefaultAbortButton("Lukk");
		
		// The checkbox state is remembered under its key; its selection is passed to changePackage
		// as a flag and, through addEnableOnSelect below, enables the storage picker.
		final RememberingCheckBox addHelpComponent = (RememberingCheckBox) addHelpComponent(new RememberingCheckBox("changepackageDialogadjuststorage", false, "Juster inn LM"));		
		addHelpComponent.setFocusable(false);
		UiUtils.removeFocusableButAllowFocusFromMouse(new JComponent[] { idNameJDataComboTable });
		
		
		
		addHelpComponent(idNameJDataComboTable);		
		UiUtils.addEnableOnSelect(addHelpComponent, new JComponent[] { idNameJDataComboTable });

		addAffirmativeButton(new AbstractOkAction("Endre")
				{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// An empty combo means no active package matched the number, so nothing is
				// changed.
				if (merchandise.getItemCount() == 0)
					return;

				try
				{
					// The storage id is parsed from the picker's selection; a missing or
					// non-numeric id throws NumberFormatException here and ends in the catch below
					// like any error from changePackage.
					TrelastUtil.changePackage(currentEditingPackage,
							((BigDecimal) packageNewSizeHolder.getValue()),
							((BigDecimal) packageNewCountHolder.getValue()),
							addHelpComponent.isSelected(), 
							Integer.parseInt(idNameJDataComboTable.getSelectedId()));
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					MessageBox.createErrorMessageBox("Endre pakke feil",
							ex.getMessage()).showDialog();
					return;
				}

				MessageBox
						.createMessageBox("Endre pakke",
								"Pakken er endret, Antall løpemeter er endret")
						.showDialog();

				// Setting null fires the holder's listener, which builds an empty combo and
				// disables the new fields, ready for the next package number.
				packageNumberHolder.setValue(null);
				packageNumber.requestFocusInWindow();

			}
				});

		// Setting the number reloads the combo through the listener only when it differs from the
		// current value; the explicit reload covers an equal value, and packageSelected is called
		// directly so the fields show defaultPackage itself.
		if (defaultPackage != null)
		{
			packageNumberHolder.setValue(defaultPackage.getPakkenr());

			updateMerchandiseSelector();

			merchandise.setSelectedItem(defaultPackage);

			packageSelected(defaultPackage);
		}

	}

	public static void main(String[] args)
	{
		DecimalFormat df = new DecimalFormat("#,###0.00#");

		System.out.println(df.format(new BigDecimal("0.000")));
		System.out.println(df.format(new BigDecimal("1234")));
		System.out.println(df.format(new BigDecimal("1234.010")));
		System.out.println(df.format(new BigDecimal("1234.123")));
		System.out.println(df.format(new BigDecimal("1234.1234")));

	}

	/**
	 * Rebuilds the combo from scratch on each call. A null or empty number skips the query and
	 * leaves the combo empty. For number "123" with two active rows, both are added, the first is
	 * selected and loaded, and the popup opens; with no rows the inputs are disabled.
	 */
	private void updateMerchandiseSelector()
	{
		DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
		if (packageNumberHolder.getValue() != null
				&& packageNumberHolder.getValue().toString().length() > 0)
		{
			DBService<trelast_pakkeObject> db = new DBService<trelast_pakkeObject>(
					trelast_pakkeObject.class);
			db.addPersistentWhere("pakkenr", packageNumberHolder.getValue()
					.toString(), "=");
			// Rows with passiv other than 0 are left out, so only active packages can be chosen.
			db.addPersistentWhere("passiv", 0, "=");

			for (trelast_pakkeObject model : db.getResult())
				comboModel.addElement(model);

			merchandise.requestFocus();
		}
		merchandise.setModel(comboModel);

		if (comboModel.getSize() > 0)
		{
			merchandise.setSelectedIndex(0);
			packageSelected((trelast_pakkeObject) comboModel.getElementAt(0));

			// Show dropdown so user can easy select:
			if (comboModel.getSize() > 1)
			{
				// Deferred so the popup opens after the current event finishes, once the new model
				// and focus are in place.
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						merchandise.showPopup();
					}
				});
			}
		}
		else
			disableInput();

	}

	private void init()
	{
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

		SearchUtil.installSearch(packageNumber, packageNumberHolder, "pakkenr",
				"trelast_pakke");
		AutoSearchUtil.installDefaultAutoSearch(packageNumber,
				new trelast_pakkeObject(), packageNumberHolder);

		updateMerchandiseSelector();

		merchandise.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				packageSelected((trelast_pakkeObject) merchandise
						.getSelectedItem());
			}

		});

		packageNumberHolder.addPropertyChangeListener(new PropertyChangeListener()
				{
			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				updateMerchandiseSelector();
			}
				});

		disableInput();

		merchandise.setEditable(false);

		merchandise.setRenderer(new PackageDeleterForm.SerienrhistorikkObjectRenderer());

		EnterNextFocus.applyFocusAdapter(new Component[] { merchandise });

		// The current values are display only and cannot take focus, so keyboard navigation passes
		// over them.
		currentSize.setEditable(false);
		currentCount.setEditable(false);

		currentSize.setFocusable(false);
		currentCount.setFocusable(false);

	}

	/**
	 * Both new holders start equal to the current values, so pressing Endre without edits sends
	 * the package's own size and count. The storage picker is set to the default storage for the
	 * package's vareid, matched by its string form.
	 */
	private void packageSelected(trelast_pakkeObject varerObject)
	{
		currentEditingPackage = varerObject;
		newSize.setEnabled(true);
		newCount.setEnabled(true);

		packageCurrentSizeHolder.setValue(varerObject.getLopemeter());
		packageNewSizeHolder.setValue(varerObject.getLopemeter());

		packageCurrentCountHolder.setValue(varerObject.getAntall());
		packageNewCountHolder.setValue(varerObject.getAntall());

		int defaultLagerForVare = LagerUtil.getDefaultLagerForVare(varerObject.getVareid());
		idNameJDataComboTable.selectValue(Integer.toString(defaultLagerForVare));
	}

	/**
	 * Only the current size is reset to zero; the count holders, the new size and
	 * currentEditingPackage keep their last values.
	 */
	private void disableInput()
	{
		packageCurrentSizeHolder.setValue(BigDecimal.ZERO);
		newSize.setEnabled(false);
		newCount.setEnabled(false);
	}

}
