/*
 * Builds an accounting query screen as one StaticTabbedPane holding ten tabs, in the order they
 * are added. Each tab is a DefaultTabComponentConstructor whose getComponent returns the view the
 * pane shows for that tab. Two tabs return a lookup component instead of the older form when the
 * user is an experimental user. Three views move focus to their first input field the first time
 * they paint. The finished pane replaces everything the dataForm constructor put on this form.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.garrevex.core.Workbench;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.formSaldobalanse;
import com.garrevex.olfi.modules.regnskap.reskolookup.ReskoLookupComponent;
import com.garrevex.olfi.modules.regnskap.voucherlookup.VoucherLookupComponent;
import com.garrevex.olfi.modules.report.customgridreports.InteractiveReportsComponent;
import com.garrevex.olfi.modules.report.customgridreports.balance.BalanceReportUIHelper;
import com.garrevex.olfi.modules.report.customgridreports.result.ResultReportUiHelper;
import com.garrevex.olfi.modules.report.customgridreports.saldo.SaldoReportUiHelper;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.formKontoPoster;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public final class formHovedbok extends dataForm {

	public formHovedbok() {
		super(forms_2.form_kontoposter, "Regnskapsspørring");
		
		// tabIndex is post-incremented once per tab, so the tabs get colour indexes 0 to 9 in the
		// order they are added and no two share an index; inserting a tab shifts the colour of
		// every tab after it.
		int tabIndex = 0;
		List<TabComponentConstructor> tabs = new ArrayList<TabComponentConstructor>();
		tabs.add(new DefaultTabComponentConstructor("Hovedbok", ColorConstants.getOneNoteColorByIndex(tabIndex++), Color.BLACK, GarrevexIcons.getIcon("images/16/address_book.png")) {
			@Override
			public Component getComponent(StaticTabbedPane tab) {
				return new formKontoPoster();
			}
		});
		tabs.add(new DefaultTabComponentConstructor("Hovedboksposter", ColorConstants.getOneNoteColorByIndex(tabIndex++), Color.BLACK, GarrevexIcons.getIcon("images/16/address_book.png")) {
			@Override
			public Component getComponent(StaticTabbedPane tab) {
				// The choice is made each time getComponent runs, so
				// Workbench.isExperimentalUser() at that moment decides between
				// VoucherLookupComponent and formKotoPosterSporring.
				if (Workbench.isExperimentalUser()) {
					return new VoucherLookupComponent();
				}
				return new formKotoPosterSporring();
			}
		});
		tabs.add(new DefaultTabComponentConstructor("Kunde", ColorConstants.getOneNoteColorByIndex(tabIndex++), Color.BLACK, GarrevexIcons.getIcon("images/16/businessmen.png")) {
			@Override
			public Component getComponent(StaticTabbedPane tab) {
				// KundePoster gets 0 here and 1 on the Leverandør tab; the rest of the two
				// anonymous subclasses is identical.
				return new KundePoster(0) {
					// Set right after the first focus request, so later repaints leave focus
					// wherever the user has put it.
					private boolean inited = false;
					public void requestFocusProperly() {
						// invokeLater queues the focus request until the current event, the paint,
						// has finished and the view is on screen; Swing's requestFocusInWindow
						// cannot give focus to a component that is not yet displayable.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								getIdField().requestFocusInWindow();
							}
						});
					}
					@Override
					protected void paintChildren(Graphics g) {
						super.paintChildren(g);
						if (!inited) {
							requestFocusProperly();
							inited = true;
						}
					}
				};
			};
		});
		tabs.add(new DefaultTabComponentConstructor("Leverandør", ColorConstants.getOneNoteColorByIndex(tabIndex++), Color.BLACK, GarrevexIcons.getIcon("images/16/factory.png")) {
			@Override
			public Component getComponent(StaticTabbedPane tab) {
				return new KundePoster(1) {
					private boolean inited = false;
					public void requestFocusProperly() {
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								getIdField().requestFocusInWindow();
							}
						});
					}
					@Override
					protected void paintChildren(Graphics g) {
						super.paintChildren(g);
						if (!inited) {
							requestFocusProperly();
							inited = true;
						}
					}
				};
			};
		});
		tabs.add(new DefaultTabComponentConstructor("Reskontroposter", ColorConstants.getOneNoteColorByIndex(tabIndex++), Color.BLACK, GarrevexIcons.getIcon("images/16/address_book.png")) {
			@Override
			public Component getComponent(StaticTabbedPane tab) {
				// The same experimental-user switch as on the Hovedboksposter tab, here choosing
				// between ReskoLookupComponent and formReskontroPosterSporring.
				if (Workbench.isExperimentalUser()) {
					return new ReskoLookupComponent();
				}
				return new formReskontroPosterSporring();
			}
		});
		tabs.add(new DefaultTabComponentConstructor("Saldobalanse", ColorConstants.getOneNoteColorByIndex(tabIndex++), Color.BLACK, GarrevexIcons.getIcon("images/16/deprecation.png")) {
			@Override
			public Component getComponent(StaticTabbedPane tab) {
				return new formSaldobalanse(0) {
					private boolean inited = false;
					public void requestFocusProperly() {
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								// Focus goes to the component registered under "AARFRA" rather
								// than to an id field, as on the Kunde and Leverandør tabs.
								getComponent("AARFRA").requestFocusInWindow();
							}
						});
					}
					@Override
					protected void paintChildren(Graphics g) {
						super.paintChildren(g);
						if (!inited) {
							requestFocusProperly();
							inited = true;
						}
					}
				};
			};
		});
		tabs.add(new DefaultTabComponentConstructor("Resultat", ColorConstants.getOneNoteColorByIndex(tabIndex++), Color.BLACK, GarrevexIcons.getIcon("images/16/reportgraph.png")) {
			@Override
			public Component getComponent(StaticTabbedPane tab) {
				return ResultReportUiHelper.createView();
			}
		});
		tabs.add(new DefaultTabComponentConstructor("Balanse", ColorConstants.getOneNoteColorByIndex(tabIndex++), Color.BLACK, GarrevexIcons.getIcon("images/16/report.png")) {
			@Override
			public Component getComponent(StaticTabbedPane tab) {
				return BalanceReportUIHelper.createView();
			}
		});
		tabs.add(new DefaultTabComponentConstructor("Saldo", ColorConstants.getOneNoteColorByIndex(tabIndex++), Color.BLACK, GarrevexIcons.getIcon("images/16/reportgraph.png")) {
			@Override
			public Component getComponent(StaticTabbedPane tab) {
				return SaldoReportUiHelper.createView();
			}
		});
		tabs.add(new DefaultTabComponentConstructor("Andre", ColorConstants.getOneNoteColorByIndex(tabIndex++), Color.BLACK, GarrevexIcons.getIcon("images/16/folder.png")) {
			@Override
			public Component getComponent(StaticTabbedPane tab) {
				return new InteractiveReportsComponent();
			}
		});

		StaticTabbedPane staticTabbedPane = new StaticTabbedPane("formHovedbok2");
		staticTabbedPane.initStaticTabbedPane(tabs);
		// removeAll drops whatever the dataForm constructor added, so the tabbed pane becomes the
		// form's only child.
		this.removeAll();
		this.add(staticTabbedPane);

	}


}
