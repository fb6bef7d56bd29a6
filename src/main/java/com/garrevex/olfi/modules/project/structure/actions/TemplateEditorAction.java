/*
 * Swing action that lets the user pick an existing project structure template, or create a new
 * one, and then opens it in a structure view on an overlay panel. Clicking it shows a chooser
 * dialog with a filterable template list, a live tree preview and a popup menu for renaming or
 * deleting templates. The dialog and the action share the templateToEdit field: the dialog clears
 * it when built and sets it from its Edit or New buttons, and actionPerformed reads it after
 * showDialogInCenter returns. That order relies on showDialogInCenter returning only once the
 * dialog is closed.
 */
package com.garrevex.olfi.modules.project.structure.actions;

import com.jidesoft.tree.TreeUtils;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.actions.AbstractEditAction;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.components.filter.ElementToStringConverter;
import com.garrevex.gui.components.filter.FilterList;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureTemplateUtil;
import com.garrevex.olfi.modules.project.structure.ui.ProjectStructureTreeCellRenderer;
import com.garrevex.olfi.modules.project.structure.ui.ProjectStructureView;
import com.garrevex.olfi.modules.project.structure.ui.ProjectTypeTreeNode;
import com.garrevex.olfi.modules.project.structure.ui.TemplateListCellRenderer;
import com.garrevex.olfi.modules.project.util.ContractType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TemplateEditorAction extends AbstractAction {
	
	private static final String TITLE = "Prosjektstrukturmaler";
	private static final String TOOLTIP = "Prosjektstrukturmaler";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/component_green.png");
	private static final KeyStroke ACCELERATOR = null;
	private static final int MNEMONIC = 'M';
	
	/**
	 * Overlay that receives the editor view once a template has been chosen.
	 */
	private final OverlayPanel parentPanel;
	
	/**
	 * Holds the template picked in the last dialog; null means the dialog was closed without a
	 * choice.
	 */
	private ProjectStructure templateToEdit;
	
	public TemplateEditorAction(OverlayPanel overlay) {
		
		if (TITLE != null) {
			putValue(NAME, TITLE); // NOI18N
		}
		if (ICON != null) {
			putValue(SMALL_ICON, ICON); // NOI18N
		}
		if (TOOLTIP != null) {
			putValue(SHORT_DESCRIPTION, TOOLTIP); // NOI18N
		}
		if (ACCELERATOR != null) {
			putValue(ACCELERATOR_KEY, ACCELERATOR); // NOI18N
		}
		putValue(MNEMONIC_KEY, MNEMONIC);
		
		this.parentPanel = overlay;
	}
	
	@Override
    public void actionPerformed(ActionEvent e) {
		
		// A fresh dialog is built on each click, and its constructor resets templateToEdit, so a
		// template from an earlier run is never reopened.
		TemplateChooserDialog dialog = new TemplateChooserDialog();
		dialog.showDialogInCenter();
		
		// Stays null when the dialog is aborted; a template is loaded or created only through the
		// Edit or New buttons.
		if (templateToEdit != null) {
			parentPanel.showOverlay(new ProjectStructureView(templateToEdit), "Prosjektmal " + templateToEdit.getName());
		}
    }
	
	/**
	 * Inner, non-static class, so its buttons can write the enclosing action's templateToEdit
	 * field.
	 */
	class TemplateChooserDialog extends StandardDialog {
		
		private FilterList list;

		TemplateChooserDialog() {
			
			super("Prosjektstruktur", "Hent opp prosjektstrukturmal", GarrevexIcons.getIcon("images/32/component_green.png"), true);
			initView();
			
			templateToEdit = null;
			addDefaultAbortButton();
			
			addAffirmativeButton(new AbstractEditAction("Endre mal") {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					
					// The list is assigned only inside initializeContent, so it is null until the
					// progress panel has built its content, and pressing Edit before then does
					// nothing.
					if (list != null) {
						
						Object selectedValue = list.getList().getSelectedValue();
						if (selectedValue != null) {
							
							rep_nodeObject node = (rep_nodeObject)selectedValue;
							// The full structure is loaded by node id. dispose then closes the
							// dialog so that actionPerformed can continue.
							templateToEdit = ProjectStructureTemplateUtil.getTemplate(node.getNode_id());
							
							dispose();
							
						} else {
							
							MessageBox.createErrorMessageBox("Ingen mal valgt", "Du må velge en mal i listen").showDialog();
						}
					}
				}
			});
			
			addAffirmativeButton(new AbstractNewAction("Ny mal") {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					
					String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine("Malnavn", "Skriv inn et malnavn", "");
					// Cancelling, which returns null, or entering an empty name leaves the dialog
					// open and templateToEdit unchanged.
					if (showTextInputBoxSingleLine != null && !showTextInputBoxSingleLine.isEmpty()) {
						
						templateToEdit = new ProjectStructure();
						
						// A blank project object is attached so that the contract type below has
						// somewhere to be stored.
						prosjektObject projectObject = new prosjektObject();
						templateToEdit.setProjectObject(projectObject);
						
						boolean showQuestionMessageBox = QuestionDialogHelper.showQuestionMessageBox("Salgspris", "Skal malen benytte salgspris?");
						
						// Answering no leaves the contract type as the new project object sets it
						// by default.
						if (showQuestionMessageBox) {

							templateToEdit.getProjectObject().setKontraktstype(ContractType.RUNNING_PRICE_SALESPRICE_BASED.getDbValue());
						}
						
						templateToEdit.setName(showTextInputBoxSingleLine);
						// The new template exists only in memory here; nothing in this handler
						// saves it.
						templateToEdit.setTemplate(true);
						
						dispose();
					}
				}
			});
		}
		
		private void initView() {
			
			ProgressPanel progressPanelImpl = new ProgressPanel() {

				@Override
				public Component initializeContent() {
					
					SplitPane splitPane = new SplitPane("TemplateChooserDialog");
					
					// Final so that the popup's delete handler can remove entries from the same
					// list it then redisplays.
					final List<rep_nodeObject> projectStructureTemplates = ProjectStructureTemplateUtil.getProjectStructureTemplates();
					
					list = new FilterList(projectStructureTemplates.toArray());
					// Each element is shown, and filtered, by its description text.
					list.setConverter(new ElementToStringConverter() {

						@Override
						public String convertElementToString(Object object) {
							
							return ((rep_nodeObject)object).getDescription();
						}
					});
					
					list.setPreferredSize(new Dimension(200, 200));
					
					final WhitePanel  viewerWrapper = new WhitePanel(new BorderLayout());
					viewerWrapper.add(new WelcomePanel("Malliste", "Velg mal i listen til venstre", "Du kan se en forhåndvisning av mal i dette panelet", GarrevexIcons.getIcon("images/32/help2.png"), new Action[] {}));
					
					splitPane.add(list);
					splitPane.add(viewerWrapper);
					
					list.getList().setCellRenderer(new TemplateListCellRenderer());
					// Single selection matches the Edit button and the popup, which both read one
					// selected value.
					list.getList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					
					list.getList().addMouseListener(new PopupTrigger() {
						
						@Override
						public void mousePressed(MouseEvent e) {
							
							// A press first selects the row under the pointer, so the popup acts
							// on the clicked row; locationToIndex returns -1 only for an empty
							// list, and a press below the last row picks the last one.
							int locationToIndex = list.getList().locationToIndex(e.getPoint());
							if (locationToIndex > -1) {
								list.getList().setSelectedIndex(locationToIndex);
							}
							
							// The super call runs after the selection change so PopupTrigger can
							// decide whether to show the popup.
							super.mousePressed(e);
						}
						
						@Override
						public void triggerPopup(MouseEvent e) {
							
							final Object selectedValue = list.getList().getSelectedValue();
							if (selectedValue != null) {
								
								final rep_nodeObject node = (rep_nodeObject)selectedValue;
								
								JPopupMenu menu = new JPopupMenu();
								
								menu.add(new AbstractAction("Endre navn") {
									{
										putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/save_as.png"));
									}

									@Override
									public void actionPerformed(ActionEvent e) {
										
										// The input box is prefilled with the current description;
										// a null or empty answer leaves the name unchanged.
										String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine("Døp om", "Velg nytt navn", node.getDescription());
										if (showTextInputBoxSingleLine != null && !showTextInputBoxSingleLine.isEmpty()) {
											
											node.setDescription(showTextInputBoxSingleLine);
											
											// The node is saved first, and the list is then
											// repainted to show the new description.
											CmsDbTools.saveNode(node);
											list.updateUI();
										}
									}
								});
								
								menu.add(new AbstractDeleteAction() {
									
									@Override
									public void actionPerformed(ActionEvent e) {
										
										// The template is deleted in the CMS, then removed from
										// the local list, and the list data is rebuilt from it so
										// the entry disappears.
										CmsDbTools.deleteDocument(node);
										projectStructureTemplates.remove(node);
										list.setListData(projectStructureTemplates.toArray());
									}
								});
								
								menu.show(list.getList(), e.getX(), e.getY());
							}
						}
					});
					
					list.getList().addListSelectionListener(new ListSelectionListener() {
						
						@Override
						public void valueChanged(ListSelectionEvent e) {
							
							// Events during an ongoing selection change are ignored, so the
							// preview is loaded once, for the final selection.
							if (!e.getValueIsAdjusting()) {
								
								final Object selectedValue = list.getList().getSelectedValue();
								// The old preview or welcome panel is removed before the new
								// content is added.
								viewerWrapper.removeAll();
								
								if (selectedValue != null) {
									
									// The chosen template is loaded inside initializeContent of a
									// new progress panel instead of in the listener itself.
									ProgressPanel progressPanelImpl = new ProgressPanel() {

										@Override
										public Component initializeContent() {
											
											rep_nodeObject node = (rep_nodeObject)selectedValue;
											ProjectStructure templateForProject = ProjectStructureTemplateUtil.getTemplate(node.getNode_id());
											
											JTree jTree = new JTree(new ProjectTypeTreeNode(templateForProject));
											jTree.setCellRenderer(new ProjectStructureTreeCellRenderer());
											// All nodes are expanded so the whole template tree is
											// visible in the preview.
											TreeUtils.expandAll(jTree);
											
											return new JScrollPane(jTree);
										}
									};
									viewerWrapper.add(progressPanelImpl);
									
								} else {
									
									// When the selection is cleared, for example after the list
									// data is rebuilt on delete, the welcome panel comes back.
									viewerWrapper.add(new WelcomePanel("Malliste", "Velg mal i listen til venstre", "Du kan se en forhåndvisning av mal i dette panelet", GarrevexIcons.getIcon("images/32/help2.png"), new Action[] {}));
								}
								
								// Refreshes the wrapper after its child was swapped.
								viewerWrapper.updateUI();
							}
						}
					});
					
					return splitPane;
				}
				
			};
			progressPanelImpl.setPreferredSize(new Dimension(640, 480));
			setView(progressPanelImpl);
		}
	}
}
