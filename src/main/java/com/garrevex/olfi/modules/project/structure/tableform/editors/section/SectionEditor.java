/*
 * Builds a tabbed editor for one project section by binding form fields, through a JGoodies
 * PresentationModel, to an avsnittObject bean, and saves the bean when a listed property changes.
 * The constructor builds the tabs once. setModel is then called for each section to swap the bean,
 * rebuild the merchandise table and refill the right-hand routine menu, and it returns the same
 * wrapper component every time. A save flag shared by setModel and the bean listener makes the
 * listener ignore events fired while the bean is being swapped. The menu actions add activities to
 * the section in the database, tree and table, move the row between contract and addition, or open
 * a merchandise overlay that reloads this editor when it closes.
 */
package com.garrevex.olfi.modules.project.structure.tableform.editors.section;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.statictabbedpane.NonLazyTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenuList;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;
import com.garrevex.olfi.modules.project.merchandise.ui.ProjectStructureMerchandiseView;
import com.garrevex.olfi.modules.project.structure.ProjectActivity;
import com.garrevex.olfi.modules.project.structure.ProjectSection;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.garrevex.olfi.modules.project.structure.tableform.ProjectStructureRow;
import com.garrevex.olfi.modules.project.structure.tableform.ProjectTableFormController;
import com.garrevex.olfi.modules.project.structure.tableform.editors.NoteView;
import com.garrevex.olfi.modules.project.structure.tableform.editors.activity.ActivityEditor;
import com.garrevex.olfi.modules.project.structure.ui.ProjectTypeTreeNode;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SectionEditor {

    /**
     * The model starts with an empty avsnittObject so that every field below can take its value
     * model during construction; setModel later replaces the bean, and the bound components follow
     * the new one.
     */
    private final PresentationModel model = new PresentationModel(new avsnittObject());

    private final IdNameJDataComboTable responsible = new IdNameJDataComboTable("SELGERID", "NAVN", "selger", null, true,
            GarrevexIcons.getIcon("images/16/user1.png"), null, false, model.getModel("ansvarlig"));

    private final IdNameJDataComboTable voucherAccount = new IdNameJDataComboTable("kontoid", "navn", "konto",
            "(prosjekt = 1 or TVPROSJEKT =1) and avsnitt = 1 and aktivitet = 1", true,
            GarrevexIcons.getIcon("images/16/address_book.png"), null, true, model.getModel("kontoid"));

    private final IdNameJDataComboTable wageType = new IdNameJDataComboTable("LONNSARTID", "navn", "lonnsart", null,
            true, GarrevexIcons.getIcon("images/16/money_envelope.png"), null, false, model.getModel("lonnsartid"));

    /**
     * Bound to "navn" like the other fields, but the constructor makes it read-only, so the name
     * is shown here and never typed here.
     */
    private final JTextField name = CustomComponentFactory.createTextField(model.getModel("navn"));
    private final JTextField externalId = CustomComponentFactory.createTextField(model.getModel("eksternref"));

    private final JComponent startDate = CustomComponentFactory.createDateComboBox(model.getModel("startdato"));
    private final JComponent endDate = CustomComponentFactory.createDateComboBox(model.getModel("sluttdato"));

    private final JCheckBox voucherRegistry = CustomComponentFactory.createCheckBox(model.getModel("inngbilag"),
            "Bilagsregistrering");
    private final JCheckBox hourRegistry = CustomComponentFactory.createCheckBox(model.getModel("timer"),
            "Timeregistrering");
    private final JCheckBox external = CustomComponentFactory.createCheckBox(model.getModel("eksternt"),
            "Tilgjengelig ekstern");
    private final JCheckBox materialRegistry = CustomComponentFactory.createCheckBox(model.getModel("materiell"),
            "Matriellregistrering");
    private final JCheckBox hideChildDetailsInReport = CustomComponentFactory.createCheckBox(
            model.getModel("skjul_undernivaa"), "Skjul underniv\u00e5 i rapporter");

    private final JTextArea externalDescriptionField = CustomComponentFactory
            .createTextArea(model.getModel("ekstern_beskrivelse"));
    private final JTextArea internalNoteField = CustomComponentFactory.createTextArea(model.getModel("notater"));

    private final JScrollPane externalDescription = new JScrollPane(externalDescriptionField);
    private final JScrollPane internalNote = new JScrollPane(internalNoteField);

    /**
     * The constructor passes both views, together with this editor, to GroupUtil before placing
     * them in the first two tabs.
     */
    private final SectionEdtiorView activityPropertyView = new SectionEdtiorView();
    private final NoteView noteView = new NoteView();

    private final StaticTabbedPane tab = new StaticTabbedPane("ProjectSectionEditor");
    /**
     * Holds the merchandise table. It becomes a tab only when the controller has a detailed
     * project at construction, and setModel replaces its content on each call under the same
     * condition.
     */
    private final JPanel tableWrapper = new JPanel(new BorderLayout());

    private final List<TabComponentConstructor> tabComponentList = new ArrayList<TabComponentConstructor>();

    private final ProjectTableFormController controller;

    /**
     * This wrapper is the component setModel returns. customSizing defers the divider move with
     * invokeLater so that getWidth reads the laid-out width, which leaves 250 pixels on the right:
     * a width of 1000 puts the divider at 750.
     */
    private final VerticalMenusWrapper menuWrapper = new VerticalMenusWrapper(tab)
    {
        @Override
        protected boolean customSizing()
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    setDividerLocation(0, getWidth() - 250);
                }
            });
            return true;
        }
    };

    /**
     * Only changes to these property names cause a database write; bean events for any other
     * property are ignored by the listener.
     */
    private static final List<String> propertiesToSave = Arrays.asList("navn", "ansvarlig", "kontoid", "lonnsartid",
            "eksternref", "startdato", "sluttdato", "inngbilag", "timer", "eksternt", "materiell", "skjul_undernivaa",
            "ekstern_beskrivelse", "notater");

    /**
     * Kept false while setModel swaps the bean and rebuilds the menu, and set to true at its end,
     * so that loading a section does not write it back.
     */
    private boolean save = false;

    /**
     * Updated by the tab change listener and restored at the end of setModel, so moving to another
     * section keeps the tab the user last chose.
     */
    private int lastSelectedTabIndex = 0;

    public SectionEditor(ProjectTableFormController controller)
    {
        this.controller = controller;

        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(activityPropertyView, this);
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(noteView, this);

        // Tab order is fixed by insertion: Egenskaper is index 0, Notater is 1, and Varer is 2
        // only when it is added, with matching color indexes.
        tabComponentList.add(new NonLazyTabComponentConstructor("Egenskaper", ColorConstants.getOneNoteColorByIndex(0),
                Color.BLACK, GarrevexIcons.getIcon("images/16/preferences.png"), activityPropertyView));

        tabComponentList.add(new NonLazyTabComponentConstructor("Notater", ColorConstants.getOneNoteColorByIndex(1),
                Color.BLACK, GarrevexIcons.getIcon("images/16/note.png"), noteView));

        if(controller.getDetailedProject() != null)
        {
            tabComponentList.add(new NonLazyTabComponentConstructor("Varer", ColorConstants.getOneNoteColorByIndex(2),
                    Color.BLACK, GarrevexIcons.getIcon("images/16/package.png"), tableWrapper));

        }


        // Must run after all tab constructors are in the list, since the list is handed over here.
        tab.initStaticTabbedPane(tabComponentList);

        /***********************************************************************
         * Add bean listeners
         **********************************************************************/
        model.addBeanPropertyChangeListener(new PropertyChangeListener()
        {

            // One DBService is created per listener and reused for every save.
            DBService<avsnittObject> db = new DBService<avsnittObject>(avsnittObject.class);

            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                if (save)
                {
                    if (propertiesToSave.contains(evt.getPropertyName()))
                    {
                        // Writes the whole current bean, not just the changed property, and does
                        // so once per listed property change, so editing two fields gives two
                        // writes.
                        db.lagre((avsnittObject) model.getBean());
                    }
                }
            }
        });

        /***********************************************************************
         * Add component listeners
         **********************************************************************/

        UiUtils.addEnableOnSelect(voucherRegistry, voucherAccount);
        // The account combo follows the voucher checkbox and the wage type combo follows the hours
        // checkbox.
        UiUtils.addEnableOnSelect(hourRegistry, wageType);

        name.setEditable(false);

        tab.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                lastSelectedTabIndex = tab.getSelectedIndex();
            }
        });

        // Both text areas get a stored-notes popup built by ActivityEditor, each one bound to its
        // own text area.
        externalDescriptionField.setComponentPopupMenu(ActivityEditor.createStoredNotesMenu(externalDescriptionField));
        internalNoteField.setComponentPopupMenu(ActivityEditor.createStoredNotesMenu(internalNoteField));
    }

    /**
     * Loads a section into the editor and rebuilds its routine menu. The row is captured by the
     * menu actions for moving and refreshing.
     */
    public JComponent setModel(final avsnittObject section, final ProjectStructureRow row)
    {
        // Cleared before setBean so the bean listener does not save during the swap.
        save = false;
        model.setBean(section);

        if(controller.getDetailedProject() != null)
        {
            // Emptied first so the wrapper only ever holds the table for the current section.
            tableWrapper.removeAll();
            tableWrapper.add(getMerchandiseTable(section));
        }


        /**
         * Create ui menu for shortcuts
         */
        VerticalMenuList rightMenu = menuWrapper.getRightMenu();

        // The menu is requested under the same key on every call. clearMenu empties it so that the
        // actions added below, which capture this call's section and row, are the only ones
        // present.
        final CollapsibleMenu collapsibleMenu = rightMenu.getCollapsibleMenu("ProjectActivity", "Rutiner",
                GarrevexIcons.getIcon("images/32/wrench.png"));
        collapsibleMenu.setEmphasized(true);
        collapsibleMenu.clearMenu();


        collapsibleMenu.addMenuAction(new AbstractAction("Ny aktivtet", GarrevexIcons
                .getIcon("images/16/component_yellow.png"))
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine("Aktivitetid",
                        "Skriv inn id for aktiviteten", null, "");

                // Cancelling (null) or entering an empty id ends the chain of prompts started by
                // the recursive calls below.
                if (showTextInputBoxSingleLine == null || showTextInputBoxSingleLine.isEmpty())
                {
                    return;
                } else
                {
                    aktivitetObject newActivity = new aktivitetObject();
                    newActivity.setProsjektid(section.getProsjektid());
                    newActivity.setAvsnittid(section.getAvsnittid());
                    newActivity.setAktivitetid(showTextInputBoxSingleLine);

                    try
                    {
                        // The order is the database insert first, then the section node among the
                        // root's children, the section object, the tree node, the budget and
                        // finally the table rows, so each step uses what the step before produced.
                        ProjectActivity addSectionToProject = ProjectStructureDatabaseUtil
                                .addActivityToSection(newActivity);
                        ProjectTypeTreeNode parentNode = findSectionNode(controller.getModel().getTreeModel().getRootNode(),
                                newActivity.getAvsnittid());
                        ProjectSection userObject = (ProjectSection) parentNode.getUserObject();
                        userObject.addActivity(addSectionToProject);

                        ProjectTypeTreeNode insertSection = controller.getModel().getTreeModel()
                                .insertActivity(parentNode, addSectionToProject);

                        // Recalculates the budget at the position given by the section id and the
                        // new activity id.
                        controller.getModel()
                        	.getCostUtil()
                        	.calculateBudgetFromPosition(section.getAvsnittid(), showTextInputBoxSingleLine);

                        List<ProjectStructureRow> createRowsFromNode = controller.getModel().createRowsFromNode(
                                insertSection);
                        /**
                         * Add the rows for the new node
                         */
                        for (ProjectStructureRow row : createRowsFromNode)
                        {
                            controller.addRow(row, false);
                        }

                        // Ask for the next activity id
                        actionPerformed(e);
                    } catch (DuplicateEntryException | NotFoundException ex)
                    {
                        // On a duplicate or not-found error the message is shown and the prompt
                        // reopens, so a bad id can be corrected without reopening the menu.
                        MessageBox.createErrorMessageBox(collapsibleMenu, "Ugyldig verdi", ex.getMessage(), ex, false)
                                .showDialog();
                        actionPerformed(e);
                    }
                }
            }
        });


        // Only one of the two move actions is offered: an addition (getTillegg true) can become a
        // contract (moveRow with false), and otherwise the row can become an addition (moveRow
        // with true).
        if (section.getTillegg())
        {
            collapsibleMenu.addMenuAction(new AbstractAction("Sett som kontrakt", GarrevexIcons
                    .getIcon("images/16/paragraph.png"))
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    controller.moveRow(row, false);
                }
            });
        } else
        {
            collapsibleMenu.addMenuAction(new AbstractAction("Sett som tillegg", GarrevexIcons
                    .getIcon("images/16/money_envelope.png"))
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    controller.moveRow(row, true);
                }
            });
        }


        // The merchandise registration action exists only when the controller reports an offer.
        if(controller.isOffer())
        {
	        collapsibleMenu.addMenuAction(new AbstractAction("Registerer varer", GarrevexIcons
	        		.getIcon("images/16/package_add.png"))
	        {
	        	{
	        	// Set in an instance initializer so the action carries its tooltip and the Alt+E
	        	// mnemonic from creation.
	        	putValue(Action.SHORT_DESCRIPTION, "Estimert vareforbruk (ALT + E)");
	        	putValue(Action.MNEMONIC_KEY, KeyEvent.VK_E);
	        	}

	        	@Override
	        	public void actionPerformed(ActionEvent e)
	        	{
	        		// Reads the checkbox bound to "materiell" on the current bean, so the check
	        		// reflects unsaved toggles as well.
	        		if(!materialRegistry.isSelected())
	        		{
	        			MessageBox.createErrorMessageBox(UiUtils.findWindow(controller.getOverlay()), "Materiellregistrering", "Dette niv\u00e5et har ikke skrudd p\u00e5 materiellregistering").showDialog();
	        			return;
	        		}

	        		// The view is built for this section's id and shares the model's cost util, so
	        		// estimates made there feed the same budget calculations.
	        		ProjectStructureMerchandiseView projectStructureMerchandiseView = new ProjectStructureMerchandiseView(controller.getDetailedProject(), section.getAvsnittid(), null, controller.getModel().getCostUtil());

	        		// When the overlay closes, the listener reloads this editor with the same
	        		// section and row, which rebuilds the merchandise table and menu, refreshes
	        		// the row, and then removes itself so it runs once per opening.
	        		OverlayListener overlayListener = new OverlayListener()
	        		{

	        			@Override
	        			public void overlayOpened(JComponent openedComponent)
	        			{
	        			}

	        			@Override
	        			public void overlayClosed(JComponent closedComponent)
	        			{
	        				setModel(section, row);
	        				row.updateObject();
	        				controller.getOverlay().removeOverlayListener(this);
	        			}
	        		};

	        		controller.getOverlay().addOverlayListener(overlayListener);
	        		controller.getOverlay().showOverlay(projectStructureMerchandiseView, "Estimert vareforbruk");
	        	}
	        });

        }

        // Enabled only now that the bean and menu are in place. Selecting the remembered tab fires
        // the change listener, which stores the same index again.
        save = true;
        tab.setSelectedIndex(lastSelectedTabIndex);
        return menuWrapper;
    }


    /**
     * Finds the section node among the children of the specified rootNode. If
     * the section is found the node is returned, if not we return null.
     *
     * @param rootNode
     * @param avsnittid
     * @return The node of the section, or null if no child holds it
     */
    public static ProjectTypeTreeNode findSectionNode(ProjectTypeTreeNode rootNode, String avsnittid)
    {
        // Only direct children of rootNode are checked, and any child whose user object is not a
        // ProjectSection is skipped. The first match wins.
        Enumeration children = rootNode.children();

        while (children.hasMoreElements())
        {
            ProjectTypeTreeNode projectTypeTreeNode = (ProjectTypeTreeNode) children.nextElement();

            if (projectTypeTreeNode.getUserObject() instanceof ProjectSection)
            {
                ProjectSection s = (ProjectSection) projectTypeTreeNode.getUserObject();

                if (s.getSectionObject().getAvsnittid().equals(avsnittid))
                {
                    return projectTypeTreeNode;
                }
            }
        }

        return null;
    }


    /**
     * Builds a fresh table for each call, which means one database query each time a section is
     * loaded. Lines are fetched for the detailed project and the section id, with null as the
     * third argument.
     */
    private Component getMerchandiseTable(avsnittObject section)
    {
        /**
         * Create table form recipe and set all values
         */
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(
                "ProjectEstimatedMerchandise");

        // Sets the visible columns and their order for the table recipe.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(
                Arrays.asList("deliveryInfo", "vareid", "varenavn", "avsnitt", "aktivtet", "antall",
                    "kostpris", "antallbestiltopr", "sumkostpris", "totalCost"));

        /**
         * Add sum's for all bigdecimal
         */
        List<String> listAllBigDecimalFields = GarrevexTableHelper
                .listAllBigDecimalFields(ProjectStructureMerchandiseLine.class);
        // Every BigDecimal field of ProjectStructureMerchandiseLine gets a column sum, so a new
        // BigDecimal field added to that class is summed with no change here.
        for (String s : listAllBigDecimalFields)
        {
            garrevexTablePersistableRecipe.getColumnSum().put(s, true);
        }


        List<ProjectStructureMerchandiseLine> merchandiseForProjectPart = ProjectStructureDatabaseUtil
                .getMerchandiseForProjectPart(controller.getDetailedProject(), section.getAvsnittid(), null);

        GarrevexTable<ProjectStructureMerchandiseLine> createTable = GarrevexTableFactory
                .createTable(garrevexTablePersistableRecipe, merchandiseForProjectPart,
                        new ProjectStructureMerchandiseLine(null));

        // Returns the table's view component, which setModel places in tableWrapper.
        return createTable.getView();
    }
}
