/*
 * Drives a package-picking dialog for one order line. The user types a package number, matching
 * packages are looked up, and they are moved into the selected side of a dual list. Totals fields
 * show the ordered, delivered, free, difference and difference-percent values. A lookup starts
 * from the Enter key or the ok button through populateMerchandiseList, which moves a single match
 * at once, offers several matches in a combo box, or falls back to a wider search through
 * TrelastUtil. Selection changes, edits to free meters and CMS events all end in
 * updatePickedCount, which recomputes the totals from the list controller.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagepicker;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.list.DualList;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.cms.listener.CmsEventInterface;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageInformationComponent;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens both to the dual list's selection model and to the package info viewer's events, so the
 * totals follow what is picked.
 */
class PackagePickerController implements ListSelectionListener, CmsEventInterface {

	private final PackagePickerLayout layout = new PackagePickerLayout();
	private final JTextField packageNumber = new JTextField();
	private final JComboBox merchandiseList = new JComboBox();
	private final DualList packageDualList = new DualList();
	private final PackageInformationComponent packageDataViewer = new PackageInformationComponent();
	/**
	 * Backing models for the totals fields, all starting at zero. updatePickedCount rewrites
	 * delivered, difference and percent, while deliveredFreeModel holds the free meters added into
	 * the sum.
	 */
	private final ValueHolder orderedModel = new ValueHolder(BigDecimal.ZERO), deliveredModel = new ValueHolder(BigDecimal.ZERO), deliveredFreeModel = new ValueHolder(BigDecimal.ZERO),
			diffModel = new ValueHolder(BigDecimal.ZERO), diffModelPercent = new ValueHolder(BigDecimal.ZERO);
	private final JTextField totalOrdered = CustomComponentFactory.createBigDecimalField(orderedModel);
	private final JTextField totalDelivered = CustomComponentFactory.createBigDecimalField(deliveredModel);
	private final JTextField totalDeliveredFree = CustomComponentFactory.createBigDecimalField(deliveredFreeModel);
	private final JTextField totalDifference = CustomComponentFactory.createBigDecimalField(diffModel);
	private final JTextField totalDifferencePercent = CustomComponentFactory.createBigDecimalField(diffModelPercent, CustomComponentFactory.FORMAT_PERCENT);
	/**
	 * Shows a maximum percentage read once from the order settings; its model is kept in no field,
	 * so nothing here updates it later.
	 */
	private final JTextField maxDifferencePercent = CustomComponentFactory.createBigDecimalField(new ValueHolder (OrderVisualController.getWoodworkRestPercent()));
	/**
	 * Runs the same lookup as pressing Enter in the package number field; selectOtherPackage
	 * disables this button while a package is being checked.
	 */
	private final JButton ok = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/add.png"))
	{

		@Override
		public void actionPerformed(ActionEvent e)
		{
			populateMerchandiseList();
		}
	});

	private PackagePickerDataDualListController listController;
	private final linjeObject line;
	/**
	 * Package numbers reserved on other lines of the same order. checkAndSelectPackage rejects a
	 * non-passive package whose number matches one of these, ignoring case.
	 */
	private final List<String> usedPackageNumbers;

	PackagePickerController(final linjeObject line, final boolean isPrecutLine, final List<trelast_pakkeObject> selectedPackages, final BigDecimal freeMeters, final List<String> usedPackageNumbers, final int sortBy)
	{
		System.out.println("FreeMeters: " + freeMeters);
		this.line = line;
		this.usedPackageNumbers = usedPackageNumbers;
		// init must run first, because the precut adjustments and the typing action both use the
		// components and the list controller it creates.
		init(selectedPackages, freeMeters, sortBy);

		if (isPrecutLine)
		{
			fixViewForPrecutLine();
		}
		// The typing filter is wired only when the order setting enables it; a failure here is
		// printed and the dialog continues without the filter.
		try
		{
			if (OrderVisualController.isWoodworkFiltrerPackacgeRegInOrder())
			{
				setPakkenrTypingAction();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// Registering here lets the info viewer's events reach onEvent.
		packageDataViewer.setUpdateListener(this);
	}

	private void setPakkenrTypingAction()
	{
		listController.dataModelChangesForOriginalList(packageNumber);

		// Each insert or remove in the field asks the list controller to select the matching
		// package; changedUpdate reports only attribute changes, so it does nothing.
		packageNumber.getDocument().addDocumentListener(new DocumentListener()
		{

			@Override
			public void removeUpdate(DocumentEvent e)
			{
				onTextChange();
			}
			
			@Override
			public void insertUpdate(DocumentEvent e)
			{
				onTextChange();
			}
			
			@Override
			public void changedUpdate(DocumentEvent e)
			{
			}
			
			private void onTextChange(){
				try
				{
					listController.setSelectionForPakkenr(packageNumber.getText());
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
			
		});
	}

	private void init(final List<trelast_pakkeObject> selectedPackages, final BigDecimal freeMeters, final int sortBy)
	{
		// The list controller is created before initComponents, because updatePickedCount and
		// populateMerchandiseList, both called there, read from it.
		listController = new PackagePickerDataDualListController(packageDualList, packageDataViewer, line, selectedPackages, usedPackageNumbers, sortBy);
		initComponents();
		// Set after initComponents, so the listener registered there fires, resets a negative
		// value to zero and otherwise recalculates the totals.
		deliveredFreeModel.setValue(freeMeters);
		JideSwingUtilities.setOpaqueRecursively(packageDualList, false);
		JideSwingUtilities.setOpaqueRecursively(packageDataViewer, false);
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
	}

	private void initComponents()
	{

		UiUtils.selectAllText(new Component[]{packageNumber});
		packageDualList.getModel().addListSelectionListener(this);
		deliveredFreeModel.addPropertyChangeListener(new PropertyChangeListener(){

			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				
				BigDecimal newValue = (BigDecimal)evt.getNewValue();
				// Resetting to zero fires this listener again with zero, which then recalculates;
				// the totals are never computed with a negative free value.
				if (newValue.compareTo(BigDecimal.ZERO) < 0)
				{
					deliveredFreeModel.setValue(BigDecimal.ZERO);
				}
				else
				{
					updatePickedCount();	
				}
			}
			
		});
		
		// Disable edit of all fields in the middle
		totalOrdered.setEditable(false);
		totalDelivered.setEditable(false);
		totalDifference.setEditable(false);
		totalDifferencePercent.setEditable(false);
		maxDifferencePercent.setEditable(false);
		
		// Disable focus
		totalOrdered.setFocusable(false);
		totalDelivered.setFocusable(false);
		totalDifference.setFocusable(false);
		totalDifferencePercent.setFocusable(false);
		maxDifferencePercent.setFocusable(false);

		// The ordered amount is taken from the line once; updatePickedCount reads it back as the
		// base for the difference and the divisor for the percent.
		orderedModel.setValue(line.getAntallbestilt());
		updatePickedCount();

		populateMerchandiseList();
		addValueListeners();
		// The combo stays disabled until a lookup finds more than one match.
		merchandiseList.setEnabled(false);
		merchandiseList.setRenderer(new TrelastUtil.PakkenrObjectRenderer());
	}

	private void fixViewForPrecutLine()
	{
		try
		{
			layout.totalDeliveredFreeLb.setVisible(false);
			totalDeliveredFree.setVisible(false);
			layout.totalDifferencePercentLb.setVisible(false);
			totalDifferencePercent.setVisible(false);
			layout.maxDifferencePercentLb.setVisible(false);
			maxDifferencePercent.setVisible(false);

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void addValueListeners()
	{
		merchandiseList.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				// Choosing an entry in the combo moves that package straight to the selected side.
				movePackageRight((trelast_pakkeObject) merchandiseList.getModel().getSelectedItem());
			}
		});

		packageNumber.addKeyListener(new KeyAdapter()
		{

			@Override
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					populateMerchandiseList();
				}
			}
		});
	}

	private void populateMerchandiseList()
	{
		try
		{

			DefaultComboBoxModel comboModel = new DefaultComboBoxModel();

			// Blank input leaves the new combo model empty, so the combo is simply cleared.
			if (packageNumber.getText() != null && packageNumber.getText().trim().length() > 0)
			{
				List<trelast_pakkeObject> pakker = listController.getPackagesFromTheOriginalList(packageNumber.getText());
				if (!pakker.isEmpty())
				{
					for (final trelast_pakkeObject model : pakker)
					{
						comboModel.addElement(model);
					}
				}
				else
				{

					// The message separates a package that is already in the selected list from
					// one that was not found at all.
					String Info = listController.isPackageInTheSelectedList(packageNumber.getText()) ? "Pakke: " + packageNumber.getText().trim() + " er allerede blitt valgt" : "Fant ikke pakke: "
							+ packageNumber.getText().trim();

					List<trelast_pakkeObject> pakkeList = TrelastUtil.checkExistOtherPackagesForPakkenr(packageNumber.getText(),
							listController.getAllPakkidList(packageNumber.getText()));

					// If exactly one other package has this number, it is selected without asking.
					// With several, the user is asked before the full search opens; if they
					// decline, the method falls through and clears the combo.
					if (pakkeList != null && !pakkeList.isEmpty())
					{
						if (pakkeList.size() == 1)
						{

							selectOtherPackage(pakkeList.get(0));
							return;
						}

						else if (MessageBox.createQuestionMessageBox(packageNumber, "Pakke sjekking", Info.trim() + "\n\n" + "Vil du søke videre i hele systemet for alternativer?")
								.showDialog() == ZDialog.YES)
						{
							showSearch(packageNumber.getText(), listController.getAllPakkidList(packageNumber.getText()));
							return;
						}
					}
					else
					{
						MessageBox.createErrorMessageBox("Pakke info", Info.trim()).showDialog();

					}
					packageNumber.requestFocusInWindow();

				}
			}

			merchandiseList.setModel(comboModel);
			merchandiseList.setEnabled(false);

			// With one match the package is moved at once and the field is cleared. With two or
			// more, the combo is enabled and its popup opened so the user can choose.
			if (comboModel.getSize() != 0)
			{
				if (comboModel.getSize() == 1)
				{
					movePackageRight((trelast_pakkeObject) merchandiseList.getModel().getSelectedItem());
				}
				else if (comboModel.getSize() > 1)
				{
					merchandiseList.setEnabled(true);
					merchandiseList.showPopup();
					merchandiseList.setPopupVisible(true);
					merchandiseList.requestFocusInWindow();

				}
			}
		}

		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	void movePackageRight(trelast_pakkeObject pakke)
	{

		// An empty or blank string from the list controller means the move succeeded; any other
		// text is the failure reason and is shown as an alert by the field.
		String errorInfo = listController.movePackageNumberRight(pakke);

		if (errorInfo.trim().equals(""))
		{

			merchandiseList.setModel(new DefaultComboBoxModel());
			merchandiseList.setEnabled(false);
			packageNumber.setText("");
			packageNumber.requestFocusInWindow();
			return;
		}
		SimpleAlert.showAlert(errorInfo.trim(), packageNumber);
	}

	private void showSearch(String packageNumberToSearch, String excludedPakkeIdList)
	{

		// Opens the search anchored on the package number field, excluding the given package ids;
		// null means the user picked nothing.
		trelast_pakkeObject selectedPakke = TrelastUtil.getOtherPackagesForPakkenr(packageNumber, packageNumberToSearch, excludedPakkeIdList);

		// Nothing was chosen in the search
		if (selectedPakke == null)
		{
			return;
		}

		selectOtherPackage(selectedPakke);

	}

	private void selectOtherPackage(trelast_pakkeObject selectedPakke)
	{
		// Disable the ok and set focus to input field.
		ok.setEnabled(false);
		ok.setFocusable(false);

		packageNumber.requestFocusInWindow();

		try
		{

			// The finally block restores focus and the button even when the check returns early or
			// throws.
			checkAndSelectPackage(selectedPakke);
		}
		finally
		{
			packageNumber.requestFocusInWindow();

			// The button is re-enabled only later on the event queue, after the events already
			// queued are handled, so it stays disabled through the check and any events it queued.
			SwingUtilities.invokeLater(new Runnable()
			{

				@Override
				public void run()
				{
					packageNumber.requestFocusInWindow();
					ok.setEnabled(true);
					ok.setFocusable(true);
				}
			});

		}
	}

	void checkAndSelectPackage(trelast_pakkeObject selectedPakke)
	{

		// Packages flagged by getSplittet, getProdusert_til or getUkurant are rejected before any
		// other check.
		if (selectedPakke.getSplittet() || selectedPakke.getProdusert_til() || selectedPakke.getUkurant())
		{
			MessageBox.createErrorMessageBox(packageDualList, "Ugyldig pakke", "Pakke:  " + selectedPakke.getPakkenr().trim() + " er ugyldig!").showDialog();
			return;
		}

		// When the list controller returns true, it has dealt with the package itself and nothing
		// more is done here.
		if (listController.checkAndSelectPakke(selectedPakke))
		{
			return;
		}

		// The reservation checks apply only to packages that are not passive: first against other
		// lines of this order, then against TrelastUtil's in-use check, where a non-blank message
		// blocks the choice.
		if (!selectedPakke.getPassiv())
		{

			for (String usedPakkenr : usedPackageNumbers)
			{
				if (usedPakkenr.equalsIgnoreCase(selectedPakke.getPakkenr().trim()))
				{
					MessageBox.createErrorMessageBox(packageDualList, "Reservert tidligere", "Pakke:  " + selectedPakke.getPakkenr().trim() + " er reservert på en annen linje i samme ordre!")
							.showDialog();
					return;
				}
			}

			String info = TrelastUtil.isPackageInUse(selectedPakke, "velge");
			if (!info.trim().equals(""))
			{
				MessageBox.createErrorMessageBox(packageDualList, "Feil ved valg av pakke", info.trim()).showDialog();
				return;
			}

		}

		// TrelastUtil may hand back a different package object, or null, which ends the selection.
		selectedPakke = TrelastUtil.checkAndTransferPackage(packageDualList, selectedPakke, line);

		if (selectedPakke == null)
		{
			return;
		}

		// The package is first added to the available side and then moved to the selected side; on
		// success the typed number is cleared.
		listController.addPackageToAvailablePackage(selectedPakke);
		packageDualList.getModel().addListSelectionListener(this);
		String errorInfo = listController.movePackageNumberRight(selectedPakke);
		if (errorInfo.trim().equals(""))
		{
			packageNumber.setText("");
		}
		else
		{
			MessageBox.createErrorMessageBox(packageDualList, "Feil ved valg av pakke", errorInfo.trim()).showDialog();
		}
	}

	@Override
	public void onEvent(CmsEvent event)
	{
		// Only events of type 16 refresh the selected package data and the totals; all other
		// events are ignored.
		if (event.getType() == 16)
		{
			listController.updateSelectedPackageInfo();
			updatePickedCount();
		}
	}

	private void updatePickedCount()
	{

		// Delivered shows only the meters from picked packages, while the difference also counts
		// free meters. For example, 120 picked plus 10 free against 100 ordered gives a difference
		// of 30 and a ratio of 0.3, which the percent field formats.
		BigDecimal numberOfMetersChosen = listController.getNumberOfMetersChosen();

		deliveredModel.setValue(numberOfMetersChosen);

		numberOfMetersChosen = numberOfMetersChosen.add((BigDecimal) deliveredFreeModel.getValue());

		BigDecimal ordered = (BigDecimal) orderedModel.getValue();
		BigDecimal difference = numberOfMetersChosen.subtract(ordered);

		diffModel.setValue(difference);

		// When ordered is zero, the division throws and the exception is swallowed, so the percent
		// keeps its earlier value.
		try
		{
			// If ordered is zero we want no value and no error (no divide by zero error).
			diffModelPercent.setValue(difference.divide(ordered, BigDecimal.ROUND_HALF_UP, BigDecimal.ROUND_HALF_UP));
		}
		catch (Exception ex)
		{

		}

	}

	public PackagePickerDataDualListController getListController()
	{
		return listController;
	}

	public PackagePickerLayout getLayout()
	{
		return layout;
	}

	public BigDecimal getFreeMeters()
	{
		// Because the listener corrects negatives, a negative entry reads back here as zero.
		return (BigDecimal) deliveredFreeModel.getValue();
	}

	@Override
	public void valueChanged(ListSelectionEvent e)
	{
		// Any change on the dual list's selection model recalculates the totals.
		updatePickedCount();
	}
}
