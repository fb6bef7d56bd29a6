/*
 * Builds the Regnskapsspørring form as a tabbed pane with ten tabs. Each tab is described by a
 * DefaultTabComponentConstructor that holds its title, colour, text colour and icon, and whose
 * getComponent returns a new content component. The constructors are collected in display order
 * and handed to a StaticTabbedPane. The Kunde, Leverandør and Saldobalanse tabs return anonymous
 * subclasses that move keyboard focus to an input field after their first paint. Finally the form
 * removes what its superclass constructor added and shows only the tabbed pane.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.formSaldobalanse;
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
    	// Post-incremented once per tab, so the ten tabs get colour indexes 0 to 9 in the order
    	// they are added. Inserting a tab shifts the colour of every tab after it.
    	int tabIndex = 0;
    	
    	// The order of this list is the order handed to the tabbed pane.
    	List<TabComponentConstructor> constructors = new ArrayList<TabComponentConstructor>();
    	TabComponentConstructor constructor;
    	
      
    	constructor = new DefaultTabComponentConstructor("Hovedbok", ColorConstants.getOneNoteColorByIndex(tabIndex++), Color.BLACK, GarrevexIcons.getIcon("images/16/address_book.png")) {

			@Override
			public Component getComponent(StaticTabbedPane tab) {
				// Each call creates a new form instance.
				return new formKontoPoster();
			}
		};
		constructors.add(constructor);
		
    	constructor = new DefaultTabComponentConstructor("Hovedboksposter", ColorConstants.getOneNoteColorByIndex(tabIndex++), Color.BLACK, GarrevexIcons.getIcon("images/16/address_book.png")) {

			@Override
			public Component getComponent(StaticTabbedPane tab) {
				return new formKotoPosterSporring();
			}
		};
		constructors.add(constructor);
		
    	constructor = new DefaultTabComponentConstructor("Kunde", ColorConstants.getOneNoteColorByIndex(tabIndex++), Color.BLACK, GarrevexIcons.getIcon("images/16/businessmen.png")) {

			@Override
			public Component getComponent(StaticTabbedPane tab) {
				// The Kunde and Leverandør tabs differ only in the argument passed to KundePoster:
				// 0 here, 1 there.
				return new KundePoster(0) {
					// Per-instance flag, so focus is requested on the first paint of this panel
					// only, not on every repaint.
					private boolean inited = false;
					public void requestFocusProperly() {
						// Deferred with invokeLater so the focus request runs after the current
						// paint pass instead of inside paintChildren.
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
						// Checked after the children have painted, so focus is requested only once
						// the panel has been drawn.
						if(!inited) {
							requestFocusProperly();
							inited = true;

						}
						
					}
				};
			}
		};
		constructors.add(constructor);
		
		constructor = new DefaultTabComponentConstructor("Leverandør", ColorConstants.getOneNoteColorByIndex(tabIndex++), Color.BLACK, GarrevexIcons.getIcon("images/16/factory.png")) {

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
						if(!inited) {
							requestFocusProperly();
							inited = true;

						}
						
					}
				};
			}
		};
		constructors.add(constructor);
		
    	constructor = new DefaultTabComponentConstructor("Reskontroposter", ColorConstants.getOneNoteColorByIndex(tabIndex++), Color.BLACK, GarrevexIcons.getIcon("images/16/address_book.png")) {

			@Override
			public Component getComponent(StaticTabbedPane tab) {
				return new formReskontroPosterSporring();
			}
		};
		constructors.add(constructor);
		
    	constructor = new DefaultTabComponentConstructor("Saldobalanse", ColorConstants.getOneNoteColorByIndex(tabIndex++), Color.BLACK, GarrevexIcons.getIcon("images/16/deprecation.png")) {

			@Override
			public Component getComponent(StaticTabbedPane tab) {
				// Same first-paint focus pattern as the Kunde tab, aimed at the component named
				// AARFRA. The getComponent(String) call here resolves to the form's own method,
				// not to the tab constructor's getComponent.
				return new formSaldobalanse(0) {
					private boolean inited = false;
					public void requestFocusProperly() {
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								getComponent("AARFRA").requestFocusInWindow();
							}
						});
					}

					@Override
					protected void paintChildren(Graphics g) {
						
						super.paintChildren(g);
						if(!inited) {
							requestFocusProperly();
							inited = true;

						}
						
					}
				};
			}
		};
		constructors.add(constructor);
		
		
		
    constructor = new DefaultTabComponentConstructor("Resultat", ColorConstants.getOneNoteColorByIndex(tabIndex++), Color.BLACK, GarrevexIcons.getIcon("images/16/reportgraph.png")) {
            @Override
            public Component getComponent(StaticTabbedPane tab) {
                // The report tabs take their views from the helpers' static createView methods
                // instead of building forms here.
                return ResultReportUiHelper.createView();
            }
        };
        constructors.add(constructor);
        
    constructor = new DefaultTabComponentConstructor("Balanse", ColorConstants.getOneNoteColorByIndex(tabIndex++), Color.BLACK, GarrevexIcons.getIcon("images/16/report.png")) {
            @Override
            public Component getComponent(StaticTabbedPane tab) {
                return BalanceReportUIHelper.createView();
            }
        };
        constructors.add(constructor);
        
    constructor = new DefaultTabComponentConstructor("Saldo", ColorConstants.getOneNoteColorByIndex(tabIndex++), Color.BLACK, GarrevexIcons.getIcon("images/16/reportgraph.png")) {
            @Override
            public Component getComponent(StaticTabbedPane tab) {
                return SaldoReportUiHelper.createView();
            }
        };
        constructors.add(constructor);

		constructor = new DefaultTabComponentConstructor("Andre", ColorConstants.getOneNoteColorByIndex(tabIndex++), Color.BLACK, GarrevexIcons.getIcon("images/16/folder.png")) {

			@Override
			public Component getComponent(StaticTabbedPane tab) {
				return new InteractiveReportsComponent();
			}
		};
		constructors.add(constructor);
		
		// initStaticTabbedPane receives the whole list at once, so every constructor must be added
		// before this call.
		StaticTabbedPane staticTab = new StaticTabbedPane("formHovedbok2");
		staticTab.initStaticTabbedPane(constructors);
		// Clears whatever the dataForm constructor placed on this panel, so the tabbed pane
		// becomes its only child.
		this.removeAll();
		add(staticTab);
    }
    
   
}
