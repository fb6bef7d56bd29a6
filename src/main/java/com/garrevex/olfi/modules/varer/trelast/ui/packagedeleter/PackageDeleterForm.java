/*
 * Collects timber packages into a grid and then deletes all of them in one call to
 * TrelastCmsUtil.deletePakkedata. A package number typed into seriesNumberField is committed to
 * the packageNumber value holder. The lookup in populateMerchandiseList then either adds a single
 * match directly or offers several matches in merchandiseList. addLine validates each package
 * against those already in the grid, and addLineImpl stamps it with the selected deletion reason
 * before appending it to removedElements. The grid's overridden refresh draws from
 * removedElements. Construction order matters: grid and removeAllButton must be assigned before
 * buildForm, which places the grid into the layout and wires the buttons.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagedeleter;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.actions.ShowPackageDeletionReasonAction;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastCmsUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class PackageDeleterForm extends dataForm
{

	/**
	 * Holds the banner and the PackageDeleter layout, whose named placeholder components are
	 * swapped for this form's own fields.
	 */
	private final JPanel content = new ZPanel();
    private final PackageDeleter packageCreator = new PackageDeleter();

    /**
     * Holds the last committed package number; a change here triggers a new package lookup through
     * the listener added in addValueListeners.
     */
    private final ValueHolder                      packageNumber  = new ValueHolder("");
    private final JTextField 						seriesNumberField  = CustomComponentFactory.createTextField(packageNumber);
    private final JComboBox                        merchandiseList    = new JComboBox();
    /**
     * Taken from packageCreator by name; this works because field initializers run in textual
     * order and packageCreator is declared above.
     */
    private final JButton                          addButton = (JButton) GroupUtil.getComponentByName(packageCreator, "add");
    private final JButton                          removeAllButton;
    private final JButton maintainDeletionReasions = new JButton();
    /**
     * Assigned in buildForm; the grid's edit-reason menu also reads it, which is fine since that
     * menu can only be used once the form is built.
     */
    private JComboBox deletionReason = null;

    private final dataGrid grid;
    /**
     * The packages queued for deletion and the grid's only data source, through its overridden
     * refresh.
     */
    private final ArrayList<trelast_pakkeObject> removedElements = new ArrayList<trelast_pakkeObject>();

    /**
     * A pakkeid of 0 or less starts with an empty list; a positive id is preloaded through the
     * same path as a single typed package.
     */
    public PackageDeleterForm(int pakkeid)
    {
        super("pdd", "Pakkesletting");
        
        // Must be assigned before buildForm, which sets this button's action.
        removeAllButton =  (JButton) GroupUtil.getComponentByName(packageCreator, "approve");
        grid = configGrid();
        
        List<Integer> pakkeidList = new ArrayList<Integer> ();
        if (pakkeid > 0) pakkeidList.add(pakkeid);
        buildForm("", pakkeidList);
    }

    public PackageDeleterForm(String selectedDeletionReason, List<Integer> pakkeidList)
    {
        super("pdd", "Pakkesletting");
        
        removeAllButton =  (JButton) GroupUtil.getComponentByName(packageCreator, "approve");
        grid = configGrid();
        
        buildForm(selectedDeletionReason, pakkeidList);
    }
    
    /**
     * Builds a read-only grid that always shows removedElements, plus two popup actions: one
     * removes rows, the other edits their deletion reason.
     */
    private dataGrid configGrid() {
        dataGrid myGrid = new dataGrid(PackageData.class)
        {
        	
            // Makes sure that all information is up to date (when updating the grid)
            public void refresh()
            {
                // Every grid.refresh() redraws from the in-memory list instead of reloading, so
                // adds and removals show up at once.
                UpdateGridCustomData(removedElements.toArray());
            }
        };

        myGrid.t.formatString = "PAKKENR,SERIENR,VAREID,VARENAVN,ANTALL,LOPEMETER,AKTUELT_VOLUM,NOMINELT_VOLUM,Ukurant_txt";
        myGrid.setReadOnly(true);
        myGrid.setEditable(false);
        myGrid.t.setExpand(true);
        myGrid.UseFooterConfig(false);
        // At this point removedElements is still empty, so the grid starts blank.
        myGrid.refresh();
        
        // Add remove items
        myGrid.t.getMouseMenu().addMouseMenu(new AbstractAction()
        {
            {
                putValue(NAME, "Fjern pakke(r) fra listen");
                putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/cancel.png"));
            }

            // Uses the grid field rather than myGrid; this is valid because the menu only fires
            // after configGrid's result has been assigned to grid.
            public void actionPerformed(ActionEvent e)
            {
                // Find selected rows and remove these from the list
                for (Model selected : grid.t.getSelectedObjects())
                    removedElements.remove((trelast_pakkeObject) selected);

                grid.refresh();
            }
        });

        
        // Edit the deletion reason of the selected items
        myGrid.t.getMouseMenu().addMouseMenu(new AbstractAction()
        {
            {
                putValue(NAME, "Rediger Slette\u00e5rsak");
                putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/13/preferences.png"));
            }

            @SuppressWarnings("unchecked")
            public void actionPerformed(ActionEvent e)
            {
                // The dialog gets its own combo, so choosing here does not change the form's
                // deletionReason selection.
                final JComboBox deletionReasonCB = new JComboBox(PackageDeleterTextUtil.getAvailableTexts().toArray());
                // After the reason list is maintained, reloads both combos. The dialog combo
                // selects the reason just chosen. The form combo restores its previous selection,
                // but only when that selection was a stored PackageDeletionText.
                JButton deletionReasonList = new JButton(new ShowPackageDeletionReasonAction()
                {
                    @SuppressWarnings("unchecked")
                    public void updateUserFuncion(String selectedDeletionReason)
                    {
                        deletionReasonCB.setModel(new DefaultComboBoxModel(PackageDeleterTextUtil.getAvailableTexts().toArray()));
                        PackageDeleterTextUtil.setSelectedDeletionReason(deletionReasonCB, selectedDeletionReason);
                        deletionReasonCB.updateUI();

                        Object oldValue = deletionReason.getSelectedItem();
                        deletionReason.setModel(new DefaultComboBoxModel(PackageDeleterTextUtil.getAvailableTexts().toArray()));
                        if (oldValue instanceof PackageDeleterTextUtil.PackageDeletionText) PackageDeleterTextUtil.setSelectedDeletionReason(deletionReason, oldValue.toString());
                        deletionReason.updateUI();
                    }
                });

                // Create components
                JPanel components = new JPanel(new GridBagLayout());
                // The label sits in column 0 and the combo in column 1, with the maintenance
                // button below it. The weighted filler at (2,2) absorbs spare space and keeps the
                // rest at the top left.
                components.add(new JLabel("Velg slette\u00e5rsak"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,  new Insets(0, 10, 0, 0), 0, 0));
                components.add(deletionReasonCB,               new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,  new Insets(0, 10, 0, 10), 0, 0));
                components.add(deletionReasonList,             new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,  new Insets(7, 10, 0, 10), 0, 0));
                components.add(new JLabel(" "),                new GridBagConstraints(2, 2, 1, 1, 1, 1, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH,  new Insets(0, 0, 0, 0), 0, 0));

                if (InputBox.showComponentInputBox(null, "Velg slette\u00e5rsak", "", components))
                {
                    // A null selection becomes an empty reason, which clears the text on the
                    // selected rows.
                    String selectedDeletionReason = deletionReasonCB.getSelectedItem() == null ? "" : deletionReasonCB.getSelectedItem().toString();

                    try
                    {
                        // Only the selected rows are changed; the other queued packages keep their
                        // reason.
                        for (Model selected : grid.t.getSelectedObjects())
                            ((trelast_pakkeObject) selected).setUkurant_txt(selectedDeletionReason);

                        grid.refresh();
                    } catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        });

        return myGrid;
    }
    
    /**
     * Assembles the layout and the reason combo, swaps the named placeholders, wires the buttons
     * and listeners, and finally preloads any given package ids.
     */
    private void buildForm(String selectedDeletionReason, List<Integer> pakkeidList) {
    	
    		content.add(new ZBanner("Pakkesletting", "Gj\u00F8r pakker utilgjengelige (passive)", GarrevexIcons.getIcon("images/32/box_delete.png")), BorderLayout.NORTH);
            content.add(packageCreator);
            add(content);
            
            // Configuration properties
            deletionReason = new JComboBox(PackageDeleterTextUtil.getAvailableTexts().toArray());

            // A blank reason keeps the combo's default selection, which is its first stored text,
            // if any.
            if (!selectedDeletionReason.trim().equals(""))
                PackageDeleterTextUtil.setSelectedDeletionReason(deletionReason, selectedDeletionReason);

            UiUtils.enterNextFocus(deletionReason);
            UiUtils.enterNextFocus(deletionReason.getEditor().getEditorComponent());
            UiUtils.selectAllText(new Component[] { deletionReason });
            // Not editable, so reasons can only be picked from the loaded list.
            deletionReason.setEditable(false);

            deletionReason.getEditor().getEditorComponent().addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    deletionReason.showPopup();
                }
            });

            // After maintenance, reloads the stored texts and selects the reason the dialog
            // returned.
            maintainDeletionReasions.setAction(new ShowPackageDeletionReasonAction()
            {
                @SuppressWarnings("unchecked")
                public void updateUserFuncion(String selectedDeletionReason)
                {
                    deletionReason.setModel(new DefaultComboBoxModel(PackageDeleterTextUtil.getAvailableTexts().toArray()));
                    PackageDeleterTextUtil.setSelectedDeletionReason(deletionReason, selectedDeletionReason);
                    deletionReason.updateUI();
                }
            });

            // Replaces components by name inside the PackageDeleter layout.
            GroupUtil.replaceComponent(packageCreator, "maintainDeletionReasions", maintainDeletionReasions);
            GroupUtil.replaceComponent(packageCreator, "deletionReason", deletionReason);

            UiUtils.enterNextFocus(deletionReason);
            UiUtils.selectAllText(new Component[] { deletionReason });

            // Inserts the grid into the layout, so grid must already be built.
            replaceComponents();
            addSeriesSearch();

            // Button: add line
            addButton.setAction(new AbstractAction()
            {
                {
                    putValue(NAME, "..");
                    putValue(SHORT_DESCRIPTION, "Legg til linje");
                }

                public void actionPerformed(ActionEvent e)
                {
                    addButton_actionPerformed();
                }
            });

            // Button: delete packages
            removeAllButton.setAction(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/box_delete.png"))
            {
                public void actionPerformed(ActionEvent e)
                {
                    deleteSelectedPackagesAction();
                }
            });

            // packageNumber is still "", so no lookup happens and the combo gets an empty model.
            populateMerchandiseList();
            addValueListeners();
            merchandiseList.setEnabled(false);
            merchandiseList.setRenderer(new TrelastUtil.PakkenrObjectRenderer());
            
            // A single id is turned into its package number and pushed through the add-button
            // path, exactly as if the user had typed it. If the lookup fails, the stack trace is
            // printed and the grid stays empty.
            if (pakkeidList != null && pakkeidList.size() == 1) {
            	try {
            		seriesNumberField.setText(TrelastUtil.getPakkeByPakkeid(pakkeidList.get(0)).getPakkenr());
            		addButton_actionPerformed();
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
            
            // Several ids skip the typed path and are validated in a batch by addLines.
            if (pakkeidList != null && pakkeidList.size() > 1) {
            	addLines(pakkeidList);
            }
    }

    public void deleteSelectedPackagesAction()
    {
        deleteSelectedPackages();
    }

    /**
     * Delete all packages listed in the grid
     */
    public void deleteSelectedPackages()
    {
        // Convert the grid objects to a trelast_pakkeObject[] array
        Model[] objects = grid.t.getAllObjects();

        if (objects == null) return;

        // Copies the rows into the typed array that deletePakkedata expects.
        trelast_pakkeObject[] pakkeList = new trelast_pakkeObject[objects.length];
        int i = 0;
        for (Model model : objects)
            pakkeList[i++] = (trelast_pakkeObject) model;

        // Delete package items
        String[] info = TrelastCmsUtil.deletePakkedata(pakkeList, Workbench.getUser().getSelgerid(), true);
        
        // The first two returned entries are trimmed and joined by a blank line, then trimmed
        // again. For example, {"Done ", ""} gives "Done" with no trailing newlines.
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Info", (info[0].trim() + "\n\n" + info[1].trim()).trim()).showDialog();

        // Update UI tables and reset variables
        if (removedElements != null)
            removedElements.clear();

        if (grid != null)
        {
            // Each step has its own try, so a failure in UpdateGrid still lets updateD run.
            try { grid.UpdateGrid(); } catch (Exception ex) { }
            try { updateD(); } catch (Exception ex) { }
        }
    }

    public void updateD()
    {
    	grid.refresh();
        repaint();
        revalidate();
    }

    private void replaceComponents()
    {
        GroupUtil.replaceComponent(packageCreator, "seriesNumber", seriesNumberField);
        GroupUtil.replaceComponent(packageCreator, "merchandiseList", merchandiseList);
        GroupUtil.replaceComponent(packageCreator, "packageTable", grid);
    }

    private void addSeriesSearch()
    {
    }

    /**
     * If the field matches the current value, setting it again would raise no change event, so the
     * lookup is run directly. For example, pressing add twice with "123" looks it up twice.
     */
    private void addButton_actionPerformed()
    {
        if (packageNumber.getValue().toString().trim().equals(seriesNumberField.getText().trim()))
            populateMerchandiseList();
        else
            packageNumber.setValue(seriesNumberField.getText().trim());
    }

    private void addValueListeners()
    {
        // Picking an entry from several matches adds that package.
        merchandiseList.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                addLine((trelast_pakkeObject) merchandiseList.getModel().getSelectedItem());
            }
        });

        // Any value change, including the reset to "" in addLine, reruns the lookup; for "" that
        // only clears the combo.
        packageNumber.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                populateMerchandiseList();
            }
        });
    }

    public JTextField getSeriesNumberField()
    {
        return seriesNumberField;
    }

    /**
     * Looks up the active packages for the committed number. No match shows an error, one match is
     * added at once, and two or more open the combo so the user can pick one.
     */
    private void populateMerchandiseList()
    {
    	try {
    		DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
    	
    		if (packageNumber.getValue() != null && packageNumber.getValue().toString().length() > 0) {
    			List<trelast_pakkeObject> pakker = TrelastUtil.getAllActivePakker(packageNumber.getValue().toString());
			
    			if (pakker.isEmpty() == false) {
				
    				for (trelast_pakkeObject model : pakker)
    					comboModel.addElement(model);
			
    			} else {
    				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Slett pakke", "Finner ikke pakkenr: " + packageNumber.getValue().toString().trim()).showDialog();
    			}
    		}
        
    		// A fresh model replaces the old one on each lookup, and the combo stays disabled
    		// unless several matches need a choice.
    		merchandiseList.setModel(comboModel);
    		merchandiseList.setEnabled(false);

    		if (comboModel.getSize() != 0)
    		{
    			if (comboModel.getSize() == 1)
    			{
    				// DefaultComboBoxModel selects the first element added, so with one match the
    				// selected item is that package.
    				addLine((trelast_pakkeObject) merchandiseList.getModel().getSelectedItem());
    			} else if (comboModel.getSize() > 1)
    			{
    				merchandiseList.setEnabled(true);
    				merchandiseList.showPopup();
    				merchandiseList.setPopupVisible(true);
    				merchandiseList.requestFocusInWindow();
    			}
    		}
		
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }

    private void addLine(trelast_pakkeObject pakke)
    {
        // Guards against events fired while the number is blank, such as those during the reset
        // after an add.
        if (packageNumber.getValue() == null || ((String) packageNumber.getValue()).length() == 0)
        {
            return;
        }

        // Checks the package against the ids already in the grid; a non-blank result means it is
        // rejected, and its text is shown.
        String errorLog = TrelastUtil.validatePackageForRutineAction(pakke, TrelastUtil.getPakkeIdListFromPakkeList(grid.t.getAllObjectsAsList()), "slette");

        if (errorLog.trim().equals("")) {
            if (addLineImpl(pakke))
                grid.refresh();

            // On success, clears the field and the value, which through the listener also empties
            // the combo.
            seriesNumberField.setText("");
            packageNumber.setValue("");
        } 
        
        seriesNumberField.requestFocusInWindow();
        
        if (!errorLog.trim().equals("")) {
        	MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Slett pakke", errorLog.trim()).showDialog();
        }

    }

    /**
     * Runs later on the event thread, once construction is finished. Each package is checked
     * against the grid as it stands then, and since the grid refreshes after each add, earlier
     * packages in the same batch count too. Rejections are gathered into one dialog, one "- " line
     * each.
     */
    private void addLines(final List<Integer> pakkeidList)
    {
    	SwingUtilities.invokeLater(new Runnable()
    	{
    		public void run()
    		{
    			String errorLog = "";

    			for (trelast_pakkeObject pakke : TrelastUtil.getPakkeListByPakkeid(pakkeidList)) {
    				String checkDataInfo = TrelastUtil.validatePackageForRutineAction(pakke, TrelastUtil.getPakkeIdListFromPakkeList(grid.t.getAllObjectsAsList()), "slette");
    				
    				if (checkDataInfo.trim().equals("")) {
    					if (addLineImpl(pakke))
    						grid.refresh();
    				} else {
    					errorLog += "\n- " + checkDataInfo.trim();
    				}
    			}

    			seriesNumberField.requestFocus();
        
    			if (!errorLog.trim().equals("")) {
    				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Slett pakke", "Det er feil på f\u00F8lgende pakke(r): \n\n" + errorLog.trim()).showDialog();
    			}
    		}
    	});
    }

    /**
     * Stamps the package with the currently selected reason, or "" when none is selected. If the
     * reason is not a stored text and the user agrees, saves it under id 0, which creates a new
     * record, and adds it to the combo. Returns ArrayList.add, which is always true.
     */
    private boolean addLineImpl(trelast_pakkeObject pakke)
    {
        Object reason = deletionReason.getSelectedItem();
        pakke.setUkurant_txt(reason == null ? "" : reason.toString());

        // Ask if the deletion reason should be saved
        if (reason != null && !(reason instanceof PackageDeleterTextUtil.PackageDeletionText) && QuestionDialogHelper.showQuestionMessageBox("Ny slette\u00e5rsak", "\u00d8nsker du \u00e5 lagre slette\u00e5rsak for fremtidig bruk?"))
        {
            PackageDeleterTextUtil.PackageDeletionText packageDeletionText = new PackageDeleterTextUtil.PackageDeletionText(0, reason.toString());
            PackageDeleterTextUtil.saveText(packageDeletionText);
            deletionReason.addItem(packageDeletionText);
        }

        return removedElements.add(pakke);
    }

}
