/*
 * Gives a search box over labels and shows the hits, with register, label id and name, in a table
 * built inside a ProgressPanel. A searching flag makes a second search only show an alert while a
 * table is still being built. Opening a row checks that the labelled record exists, builds a form
 * for the varer or kunde register and disposes the owning window. After that the form opens either
 * in its own frame or as the application's current view, decided by the windowed flag. The down
 * arrow moves focus from the search box to the first row of the latest table.
 */
package com.garrevex.olfi.modules.label.ui;

import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardFrame;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.label.LabelEntityTypes;
import com.garrevex.olfi.modules.label.LabelService;
import com.garrevex.olfi.modules.label.model.LabelModel;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.interfaces.DataView;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

public class LabelSearcher extends JPanel{

	protected void LabelSelected(LabelModel focusedRow) {}
	private final JTextField searchfield = new JTextField();
	private final JPanel content = new JPanel(new BorderLayout());
	private final JButton searchButton = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/find.png")){
		@Override
		public void actionPerformed(ActionEvent e) {
			search();
		}});
	/**
	 * Guards search against overlapping runs; set before the progress panel is added and cleared
	 * in the build's finally block.
	 */
	private boolean searching = false;
	private final Window window;
	/**
	 * Table from the latest built search, null before the first one; read by the down-arrow
	 * handler.
	 */
	private JTable currentTable;
	/**
	 * Decides how an opened record is shown: true hands it to UpdateManager as the current view,
	 * false opens it in a separate frame.
	 */
	private boolean windowed = true;
	public boolean isWindowed() {
		return windowed;
	}

	public void setWindowed(boolean windowed) {
		this.windowed = windowed;
	}
	
	public LabelSearcher(Window window) {
		super(new BorderLayout());
		this.window = window;
		final JPanel topWrapper = new JPanel(new BorderLayout());
					  topWrapper.add(searchfield);
					  topWrapper.add(searchButton, BorderLayout.EAST);
		add(topWrapper,BorderLayout.NORTH);
		searchfield.setAction(searchButton.getAction());
		searchfield.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Only the down arrow is handled: focus moves into the results table and row 0 is
				// selected, so the list can be reached without the mouse.
				if(KeyEvent.VK_DOWN==e.getKeyCode()){
					if(currentTable!=null){
						currentTable.requestFocusInWindow();
						currentTable.getSelectionModel().setSelectionInterval(0, 0);
					}
				}
			}
		});
		UiUtils.enterPressesWhenFocused(searchButton);
		UiUtils.selectAllText(searchfield);
		add(content);
		
		topWrapper.setBorder(new MatteBorder(0, 0, 1, 0, Color.DARK_GRAY));
		// Queued on the event thread so the focus request runs only after the work now in progress
		// on that thread is done.
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				searchfield.requestFocusInWindow();
			}
		});
	}
	
	public void search(String searchText) {
		// Fills the box and then runs the same search as the button, so the busy check applies
		// here too.
		searchfield.setText(searchText);
		search();
	}
	private void search() {
		if(searching){
			SimpleAlert.showAlert("Vent til søket er ferdig", searchfield);
		}else{
			searching = true;
			// Old results are dropped first, so content holds just the new progress panel.
			content.removeAll();
			content.add(new ProgressPanel() {
				@Override
				public Component initializeContent() {
					try {
					String text = searchfield.getText();
					List<LabelModel> result = LabelService.search(text, null);
					GarrevexTablePersistableRecipe tablePersistableRecipe = new GarrevexTablePersistableRecipe("LabelSearcher");
					// The recipe named "LabelSearcher" shows the columns register, labelId and
					// labelName, in that order.
					tablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("register","labelId","labelName"));
					GarrevexTable<LabelModel> createTable = GarrevexTableFactory.createTable(tablePersistableRecipe,result,new LabelModel());
					createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<LabelModel>() {
						
						// view, title and icon are written in beforeRunnable and read in
						// afterRunnable on the same factory instance; title and icon keep these
						// defaults until a branch sets them.
						JComponent view = null;
						String title = "Ukjent";
						ImageIcon icon = GarrevexIcons.getIcon("images/logos/logo_32x32.png");
						@Override
						public Object getValue(String key) {
							return action.getValue(key);
						}
						
						@Override
						public boolean isWithProgress() {
							return false;
						}
						
						@Override
						public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<LabelModel> managerSelectionData) {
							// The form is picked from the row's register, matched ignoring case
							// against "/labels/" plus the LabelEntityTypes name, e.g.
							// "/labels/varer"; a missing record or any other register shows a
							// message box and builds no form, and every branch disposes the window
							// and returns true.
							String register = managerSelectionData.getFocusedRow().getRegister();
							String labelId = managerSelectionData.getFocusedRow().getLabelId();
							if(register.equalsIgnoreCase("/labels/"+ LabelEntityTypes.varer.name())){
								if(ExistUtils.doRecordExist(labelId, "varer")){
									formVarer viewImpl = new formVarer();
									viewImpl.activate();
									viewImpl.data.hente(4,labelId);
									view = viewImpl;
									title = "Varer";
									icon = GarrevexIcons.getIcon("images/32/package_edit.png");
								}else{
									MessageBox.createMessageBox("Finner ikke vareid: "+labelId, "").showDialog();
								}
							}else if(register.equalsIgnoreCase("/labels/"+ LabelEntityTypes.kunde.name())){
								if(ExistUtils.doRecordExist(labelId, "kunde")){
									formKunde viewImpl = new formKunde();
									viewImpl.activate();
									viewImpl.data.hente(4,labelId);
									view = viewImpl;
									title = "Kunde";
									icon = GarrevexIcons.getIcon("images/32/address_book.png");
								}else{
									MessageBox.createMessageBox("Finner ikke kundeid: "+labelId, "").showDialog();
								}
							}else{
								MessageBox.createMessageBox("Feil", "Ikke støtte for labelse på regsiter: "+managerSelectionData.getFocusedRow().getRegister()+" label: "+managerSelectionData.getFocusedRow().getLabelName()).showDialog();
							}
							window.dispose();
							return true;
						}
						
						@Override
						public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<LabelModel> managerSelectionData, ProgressWorker progressWorker) {
							return null;
						}
						
						Action action = new AbstractAction("Velg Label") {
							
							@Override
							public void actionPerformed(ActionEvent e) {
								throw new UnsupportedOperationException("Not supported yet.");
							}
						};
						
						@Override
						public void afterRunnable(GarrevexTableFunctionManagerSelectionData<LabelModel> managerSelectionData, Runnable afterRunnable) {
							// Nothing opens unless beforeRunnable set a form; the display work is
							// queued on the event thread.
							if(view!=null){
								SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										if(!windowed){
											// Not windowed: the form opens in its own frame with a
											// 900x700 preferred size and no button panel, and its
											// size and location are remembered under
											// "searchField_labelSearch"; showing it is queued once
											// more.
											final StandardFrame standardDialog = new StandardFrame(title, null, icon);
											standardDialog.setView(view);
											standardDialog.setRememberWindowPreferences("searchField_labelSearch");
											view.setPreferredSize(new Dimension(900,700));
											standardDialog.setRememberSize(true);
											standardDialog.setRememberLocation(true);
											standardDialog.setButtonPanelVisible(false);
											
											SwingUtilities.invokeLater(new Runnable() {
												
												@Override
												public void run() {
													standardDialog.showDialog();
													standardDialog.toFront();
												}
											});
										}else{
											// Windowed: DataView forms are passed to UpdateManager
											// as they are, any other component is passed together
											// with the title.
											if(view instanceof DataView){
												UpdateManager.INSTANCE.setCurrentView((DataView) view);
											}else{
												UpdateManager.INSTANCE.setCurrentView(view, title);
											}
										}
									}
								});
							}
						}
					});
					// Kept so the down-arrow handler on the search field can move focus into this
					// table.
					currentTable = createTable.getMainTable();
					createTable.getQuickTableFilterField().setVisible(false);
					return createTable.getView();
					} finally {
						// Cleared however the build ends, so later searches are not refused.
						searching = false;
					}
				}
			});//Initialkaliserer den
			// Revalidate and repaint make the newly added progress panel appear straight away.
			content.revalidate();
			content.repaint();
		}
	}
}
