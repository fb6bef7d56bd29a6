/*
 * Builds the Swing editor for one project activity, binding every form field to a single JGoodies
 * PresentationModel that wraps the current activity bean. The constructor lays out the property
 * and notes tabs, plus a merchandise tab for detailed projects. It also installs a listener that
 * writes the bean to the database when a listed property changes, but only while the save flag is
 * on. setModel swaps in another bean, refills the merchandise table, rebuilds the "Rutiner" action
 * menu and returns the shared menu wrapper for display. createStoredNotesMenu is a static helper
 * that gives a text area a popup of stored text templates.
 */
package com.garrevex.olfi.modules.project.structure.tableform.editors.activity;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.ordre_textObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractSaveAction;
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
import com.garrevex.olfi.modules.project.structure.tableform.editors.section.SectionEditor;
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
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;

public class ActivityEditor {

	/**
	 * One model is shared by all bound components, so the fields are created once and then follow
	 * whatever bean setModel later passes to setBean.
	 */
	private final PresentationModel model = new PresentationModel(new aktivitetObject());
	private final IdNameJDataComboTable responsible = new IdNameJDataComboTable("SELGERID", "NAVN", "selger", null, true, GarrevexIcons.getIcon("images/16/user1.png"), null, false,
	        model.getModel("ansvarlig"));

	private final IdNameJDataComboTable voucherAccount = new IdNameJDataComboTable("kontoid", "navn", "konto", "(prosjekt = 1 or TVPROSJEKT =1) and avsnitt = 1 and aktivitet = 1", true,
	        GarrevexIcons.getIcon("images/16/address_book.png"), null, true, model.getModel("kontoid"));

	private final IdNameJDataComboTable wageType = new IdNameJDataComboTable("LONNSARTID", "navn", "lonnsart", null, true, GarrevexIcons.getIcon("images/16/money_envelope.png"), null, false,
	        model.getModel("lonnsartid"));
	private final JTextField name = CustomComponentFactory.createTextField(model.getModel("navn"));
	private final JTextField externalId = CustomComponentFactory.createTextField(model.getModel("eksternref"));
	private final JComponent startDate = CustomComponentFactory.createDateComboBox(model.getModel("startdato"));
	private final JComponent endDate = CustomComponentFactory.createDateComboBox(model.getModel("sluttdato"));

	private final JCheckBox voucherRegistry = CustomComponentFactory.createCheckBox(model.getModel("inngbilag"), "Bilagsregistrering");
	private final JCheckBox hourRegistry = CustomComponentFactory.createCheckBox(model.getModel("timer"), "Timeregistrering");
	private final JCheckBox external = CustomComponentFactory.createCheckBox(model.getModel("eksternt"), "Tilgjengelig ekstern");
	private final JCheckBox materialRegistry = CustomComponentFactory.createCheckBox(model.getModel("materiell"), "Matriellregistrering");
	private final JCheckBox hideChildDetailsInReport = CustomComponentFactory.createCheckBox(model.getModel("skjul_undernivaa"), "Skjul undernivå i rapporter");

	private final JTextArea externalDescriptionField = CustomComponentFactory.createTextArea(model.getModel("ekstern_beskrivelse"));
	private final JTextArea internalNoteField = CustomComponentFactory.createTextArea(model.getModel("notater"));
	private final JScrollPane externalDescription = new JScrollPane(externalDescriptionField);
	private final JScrollPane internalNote = new JScrollPane(internalNoteField);
	/**
	 * The properties and notes views are first handed, together with this editor, to GroupUtil and
	 * then used as tab contents.
	 */
	private final ActivityEdtiorView activityPropertyView = new ActivityEdtiorView();

	private final NoteView noteView = new NoteView();

	private final StaticTabbedPane tab = new StaticTabbedPane("ProjectActivityEditor");

	private final JPanel tableWrapper = new JPanel(new BorderLayout());
	private final List<TabComponentConstructor> tabComponentList = new ArrayList<TabComponentConstructor>();
	private final ProjectTableFormController controller;

	/**
	 * customSizing defers the divider placement with invokeLater so getWidth() is read after
	 * layout has run; with a width of 1000 the divider lands at 750, leaving 250 pixels for the
	 * right-hand menu.
	 */
	private final VerticalMenusWrapper menuWrapper = new VerticalMenusWrapper(tab) {
		@Override
		protected boolean customSizing() {

			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					setDividerLocation(0, getWidth() - 250);
				}
			});

			return true;
		}
	};

	/**
	 * Only changes to these property names trigger a save; this list matches every model property
	 * bound to a field above, so other bean events are ignored.
	 */
	private static final List<String> propertiesToSave = Arrays.asList("navn", "ansvarlig", "kontoid", "lonnsartid", "eksternref", "startdato", "sluttdato", "inngbilag", "timer", "eksternt",
	        "materiell", "skjul_undernivaa", "ekstern_beskrivelse", "notater");

	/**
	 * Starts false so nothing is written before the first setModel; it is cleared while a new bean
	 * is being bound and set again once the menu is rebuilt.
	 */
	private boolean save = false;
	/**
	 * Remembered so that moving to another activity reopens the tab the user last looked at.
	 */
	private int lastSelectedTabIndex = 0;

	public ActivityEditor(ProjectTableFormController controller) {

		this.controller = controller;

		// Both calls run before the tab list is built, so any change GroupUtil makes to these
		// views is in place before they become tab content.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(activityPropertyView, this);
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(noteView, this);

		tabComponentList.add(new NonLazyTabComponentConstructor("Egenskaper", ColorConstants.getOneNoteColorByIndex(0), Color.BLACK, GarrevexIcons.getIcon("images/16/preferences.png"),
		        activityPropertyView));

		tabComponentList.add(new NonLazyTabComponentConstructor("Notater", ColorConstants.getOneNoteColorByIndex(1), Color.BLACK, GarrevexIcons.getIcon("images/16/note.png"), noteView));

		// setModel checks the same condition before filling tableWrapper, so the panel is only
		// populated when this tab exists.
		if (controller.getDetailedProject() != null) {
			tabComponentList.add(new NonLazyTabComponentConstructor("Varer", ColorConstants.getOneNoteColorByIndex(2), Color.BLACK, GarrevexIcons.getIcon("images/16/package.png"), tableWrapper));
		}

		tab.initStaticTabbedPane(tabComponentList);

		// The DBService is created once per editor, and on each qualifying change the whole
		// current bean from model.getBean() is stored, not just the changed property.
		model.addBeanPropertyChangeListener(new PropertyChangeListener() {

			DBService<aktivitetObject> db = new DBService<aktivitetObject>(aktivitetObject.class);

			@Override
			public void propertyChange(PropertyChangeEvent evt) {

				if (save && propertiesToSave.contains(evt.getPropertyName())) {
					db.lagre((aktivitetObject) model.getBean());
				}

			}
		});

		UiUtils.addEnableOnSelect(voucherRegistry, voucherAccount);
		UiUtils.addEnableOnSelect(hourRegistry, wageType);

		// The name stays bound and is still in the save list, but the user can't type into it
		// here.
		name.setEditable(false);

		// This also fires for the setSelectedIndex call at the end of setModel, which simply
		// stores the same index again.
		tab.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				lastSelectedTabIndex = tab.getSelectedIndex();

			}
		});

		// Each text area gets its own popup instance, so a template saved from one area appears at
		// once only in that area's menu; the other sees it after a rebuild.
		externalDescriptionField.setComponentPopupMenu(createStoredNotesMenu(externalDescriptionField));
		internalNoteField.setComponentPopupMenu(createStoredNotesMenu(internalNoteField));

	}

	/**
	 * Called for each activity shown; the row is captured by the menu actions so moveRow and the
	 * overlay refresh act on the row the activity came from.
	 */
	public JComponent setModel(final aktivitetObject activity, final ProjectStructureRow row) {
		save = false;
		model.setBean(activity);

		if (controller.getDetailedProject() != null) {
			// The previous activity's table is removed first, otherwise each call would stack
			// another table into the wrapper.
			tableWrapper.removeAll();
			tableWrapper.add(getMerchandiseTable(activity));

		}

		VerticalMenuList rightMenu = menuWrapper.getRightMenu();
		CollapsibleMenu collapsibleMenu = rightMenu.getCollapsibleMenu("ProjectActivity", "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));
		collapsibleMenu.setEmphasized(true);
		// The same collapsible menu is returned on every call, so it is cleared to stop actions
		// from earlier activities piling up.
		collapsibleMenu.clearMenu();

		// Prompts for an id; a cancelled or empty answer ends the action. A valid id is stored,
		// added to the section object and the tree, costed and turned into table rows, after which
		// the prompt reopens so several activities can be added in a row.
		collapsibleMenu.addMenuAction(new AbstractAction("Ny aktivtet", GarrevexIcons.getIcon("images/16/component_yellow.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine("Aktivitetid", "Skriv inn id for aktiviteten", null, "");

				if (showTextInputBoxSingleLine != null && !showTextInputBoxSingleLine.isEmpty()) {
					aktivitetObject newActivity = new aktivitetObject();
					// The new activity takes the section and project of the one being edited, so
					// it is created as its sibling.
					newActivity.setAvsnittid(activity.getAvsnittid());
					newActivity.setProsjektid(activity.getProsjektid());
					newActivity.setAktivitetid(showTextInputBoxSingleLine);

					try {
						ProjectActivity addSectionToProject = ProjectStructureDatabaseUtil.addActivityToSection(newActivity);

						// The section's tree node is found from the root by section id, and the
						// new activity is attached both to its ProjectSection user object and as a
						// child node in the tree.
						ProjectTypeTreeNode parentNode = SectionEditor.findSectionNode(controller.getModel().getTreeModel().getRootNode(), newActivity.getAvsnittid());
						ProjectSection userObject = (ProjectSection) parentNode.getUserObject();
						userObject.addActivity(addSectionToProject);
						ProjectTypeTreeNode insertSection = controller.getModel().getTreeModel().insertActivity(parentNode, addSectionToProject);
						controller.getModel().getCostUtil().calculateBudgetFromPosition(newActivity.getAvsnittid(), showTextInputBoxSingleLine);
						// Every row built from the new tree node is added through the controller,
						// passing false as the second argument.
						List<ProjectStructureRow> createRowsFromNode = controller.getModel().createRowsFromNode(insertSection);
						for (ProjectStructureRow row : createRowsFromNode) {
							controller.addRow(row, false);
						}
						// Calling itself with the same event reopens the id prompt; the loop ends
						// only when the user cancels or enters nothing.
						actionPerformed(e);

					} catch (DuplicateEntryException ex) {
						// After a duplicate id or a missing parent the error is shown and the
						// prompt reopens so the user can try another id.
						MessageBox.createErrorMessageBox(collapsibleMenu, "Ugyldig verdi", ex.getMessage(), ex, false).showDialog();
						actionPerformed(e);
					} catch (NotFoundException ex) {
						MessageBox.createErrorMessageBox(collapsibleMenu, "Ugyldig verdi", ex.getMessage(), ex, false).showDialog();
						actionPerformed(e);
					}
				}

			}
		});

		// Only the opposite action is offered: a supplement (tillegg) row can be moved to contract
		// with false, and any other row to supplement with true.
		if (activity.getTillegg()) {
			collapsibleMenu.addMenuAction(new AbstractAction("Sett som kontrakt", GarrevexIcons.getIcon("images/16/paragraph.png")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					controller.moveRow(row, false);

				}
			});
		} else {
			collapsibleMenu.addMenuAction(new AbstractAction("Sett som tillegg", GarrevexIcons.getIcon("images/16/money_envelope.png")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					controller.moveRow(row, true);
				}
			});
		}
		// The merchandise-estimate action exists only in offers and refuses to open unless the
		// material-registration box, bound to "materiell", is ticked.
		if (controller.isOffer()) {
			collapsibleMenu.addMenuAction(new AbstractAction("Registerer varer", GarrevexIcons.getIcon("images/16/package_add.png")) {
				{
					putValue(Action.SHORT_DESCRIPTION, "Estimert vareforbruk");
					putValue(Action.MNEMONIC_KEY, KeyEvent.VK_E);
				}

				public void actionPerformed(ActionEvent e) {

					if (!materialRegistry.isSelected()) {
						MessageBox.createErrorMessageBox(UiUtils.findWindow(controller.getOverlay()), "Materiellregistrering", "Dette nivået har ikke skrudd på materiellregistering").showDialog();

						return;

					}

					ProjectStructureMerchandiseView projectStructureMerchandiseView = new ProjectStructureMerchandiseView(controller.getDetailedProject(), activity.getAvsnittid(),
					        activity.getAktivitetid(), controller.getModel().getCostUtil());

					// When the overlay closes, the editor is rebuilt for the same activity and row
					// so the table and menu pick up new lines, then the listener removes itself so
					// a later overlay doesn't repeat the refresh.
					OverlayListener overlayListener = new OverlayListener() {

						@Override
						public void overlayOpened(JComponent openedComponent) {

						}

						@Override
						public void overlayClosed(JComponent closedComponent) {
							setModel(activity, row);
							row.updateObject();
							controller.getOverlay().removeOverlayListener(this);
						}
					};

					controller.getOverlay().addOverlayListener(overlayListener);
					controller.getOverlay().showOverlay(projectStructureMerchandiseView, "Estimert vareforbruk");
				}
			});
		}
		// From here on edits to the listed properties are written to the database.
		save = true;

		tab.setSelectedIndex(lastSelectedTabIndex);

		return menuWrapper;
	}

	/**
	 * Builds a read-only view of the estimated merchandise for this activity's project, section
	 * and activity, using a persisted table recipe named "ProjectEstimatedMerchandise"; it relies
	 * on getDetailedProject() being non-null, which both callers check.
	 */
	private Component getMerchandiseTable(aktivitetObject activity) {
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("ProjectEstimatedMerchandise");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(
		        Arrays.asList("deliveryInfo", "vareid", "varenavn", "avsnitt", "aktivtet", "antall", "kostpris", "antallbestiltopr", "sumkostpris", "totalCost"));

		// Every BigDecimal field of the line class gets a column sum, so quantities and costs are
		// totalled at the bottom of the table.
		List<String> listAllBigDecimalFields = GarrevexTableHelper.listAllBigDecimalFields(ProjectStructureMerchandiseLine.class);

		for (String s : listAllBigDecimalFields) {
			garrevexTablePersistableRecipe.getColumnSum().put(s, Boolean.TRUE);
		}

		List<ProjectStructureMerchandiseLine> merchandiseForProjectPart = ProjectStructureDatabaseUtil.getMerchandiseForProjectPart(controller.getDetailedProject(), activity.getAvsnittid(),
		        activity.getAktivitetid());
		GarrevexTable<ProjectStructureMerchandiseLine> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, merchandiseForProjectPart, new ProjectStructureMerchandiseLine(null));

		return createTable.getView();
	}

	/**
	 * Templates are read once, when the menu is built. "Lagre som mal" comes first, then a
	 * separator and one entry per stored template; picking an entry inserts its text at the caret
	 * of the given text area.
	 */
	public static JPopupMenu createStoredNotesMenu(final JTextArea externalDescriptionField) {
		JPopupMenu jPopupMenu = new JPopupMenu();
		DBService<ordre_textObject> dbService = new DBService<ordre_textObject>(ordre_textObject.class);

		List<ordre_textObject> result = dbService.getResult();

		jPopupMenu.add(new AbstractSaveAction("Lagre som mal", null) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// A cancelled or empty template name saves nothing; otherwise the area's current
				// text is stored under that name as its description.
				String showTextInputBox = InputBox.showTextInputBoxSingleLine(externalDescriptionField, "Navn", "Skriv inn en navn på malen", null);

				if (showTextInputBox != null && !showTextInputBox.isEmpty()) {
					final ordre_textObject t = new ordre_textObject();
					t.setBeskrivelse(showTextInputBox);
					t.setText(externalDescriptionField.getText());
					dbService.lagre(t);

					// The new template is stored and added to this popup menu, after the existing
					// entries.
					jPopupMenu.add(new AbstractAction(t.getBeskrivelse(), GarrevexIcons.getIcon("images/16/note.png")) {

						@Override
						public void actionPerformed(ActionEvent e) {
							try {
								// If the caret offset is not a valid document position the insert
								// throws, the exception is logged at SEVERE level and the text is
								// left unchanged.
								externalDescriptionField.getDocument().insertString(externalDescriptionField.getCaretPosition(), t.getText(), null);
							} catch (BadLocationException ex) {
								Logger.getLogger(ActivityEditor.class.getName()).log(Level.SEVERE, null, ex);
							}
						}
					});
				}
			}
		});

		// With no stored templates the menu holds only the save action, with no trailing
		// separator.
		if (!result.isEmpty()) {
			jPopupMenu.addSeparator();

			for (final ordre_textObject t : result) {
				jPopupMenu.add(new AbstractAction(t.getBeskrivelse(), GarrevexIcons.getIcon("images/16/note.png")) {

					@Override
					public void actionPerformed(ActionEvent e) {
						try {
							externalDescriptionField.getDocument().insertString(externalDescriptionField.getCaretPosition(), t.getText(), null);
						} catch (BadLocationException ex) {
							Logger.getLogger(ActivityEditor.class.getName()).log(Level.SEVERE, null, ex);
						}
					}
				});
			}
		}

		return jPopupMenu;
	}
}
