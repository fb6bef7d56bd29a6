/*
 * Hosts the application's views as tabs in a JIDE DocumentPane. openView wraps a view in a
 * DocumentComponent keyed by class name plus title, styles it by title, and either opens a new tab
 * or reselects the existing one. The constructor registers the pane with UpdateManager and
 * UIProperties, installs window-wide keystrokes routed to MainGlobalListener, and installs a tab
 * customizer whose change listener records the current and previous selected tab names. Those two
 * names are read while a tab is closing to pick the next active tab. Close notifications go
 * through fireDocumentClosedEvent to the strong listener list first, then the weak one.
 */
package com.garrevex.olfi.view;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.document.DocumentComponentListener;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.WeakList;
import com.garrevex.gui.UIProperties;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.ziriusview.GarrevexView;
import com.garrevex.gui.ziriusview.GarrevexViewClosedEvent;
import com.garrevex.gui.ziriusview.GarrevexViewClosedListener;
import com.garrevex.gui.ziriusview.GarrevexViewTabController;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.interfaces.DataView;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tab host for every GarrevexView. It registers itself with UpdateManager and UIProperties as the
 * tab controller and forwards document-closed notifications to two listener lists.
 */
public final class DataPanel extends DocumentPane implements LogListener, GarrevexViewTabController {
	
	/**
	 * Strong close listeners. fireDocumentClosedEvent copies this list into an array under its
	 * lock and notifies outside the lock, so a listener may add or remove listeners while being
	 * notified.
	 */
	final List<GarrevexViewClosedListener> closeListeners = new CopyOnWriteArrayList<GarrevexViewClosedListener>();
	/**
	 * Close listeners held in a WeakList; every add, remove and snapshot in this class locks on
	 * the list itself.
	 */
	final List<GarrevexViewClosedListener> weakCloseListeners = new WeakList();
	
	
	final List list = new ArrayList();

		
		/**
		 * buildContent runs first, so the key bindings are in place before the pane is handed to
		 * UpdateManager and UIProperties as the tab controller.
		 */
		public DataPanel(){
			super();
			buildContent();
			
			UpdateManager.INSTANCE.setDataPanel(this);
			UIProperties.setTabController(this);
			
		    setFloatingContainerCloseAction(1);
		    
			// The customizer is applied to each JideTabbedPane the DocumentPane hands it, so every
			// tab strip gets the same placement, close buttons and selection tracking.
			setTabbedPaneCustomizer(new DocumentPane.TabbedPaneCustomizer() {
	            public void customize(final JideTabbedPane tab) {
	            	tab.setTabPlacement(JideTabbedPane.TOP);
            		tab.addChangeListener(new ChangeListener() {
	    	    	    public void stateChanged(ChangeEvent evt) {
	    	    	    	try {
	                	    	// The old current name is shifted into lastSelectedTab before the
	                	    	// new one is read; selecting A and then B leaves last = A and
	                	    	// current = B, which documentComponentClosing uses to return to A.
	                	    	lastSelectedTab = currentSelectedTab;
	                	    	// If the lookup throws IllegalArgumentException the shift has
	                	    	// already happened, so both fields end up holding the same name.
	                	    	currentSelectedTab = getDocumentNameAt(tab.getSelectedIndex());
	                	    	
	    	    	    	} catch (IllegalArgumentException ex) {
	    	    	    		
	    	    	    	}
	    	    	    }
	    	    	});

            		//Close button preferences.
	            	tab.setShowTabButtons(true);
			    	// Close buttons are drawn on the tabs themselves, using the pane's own
			    	// settings rather than the default per-tab choice.
			    	tab.setShowCloseButton(true);
	            	tab.setShowCloseButtonOnTab(true);
            		tab.setShowCloseButtonOnSelectedTab(false);
            		tab.setUseDefaultShowCloseButtonOnTab(false);
            		
    	    	    // Tab titles cannot be edited in place.
    	    	    tab.setTabEditingAllowed(false);
	            }
			});
		}
		
		
		
		
		/**
		 * Casts the active document's component to DataView; no active document or a component of
		 * another type raises an exception, which is caught and turned into null.
		 */
		public DataView getDataView(){
			try {
				return (DataView) getActiveDocument().getComponent();
			} catch (Exception e) {
				return null;
			}
		}
		
		
	
	    /**
	     * Removal takes the same lock as the snapshot in fireDocumentClosedEvent. Only the first
	     * matching entry is removed.
	     */
	    public boolean removeCloseListener(GarrevexViewClosedListener o) {
	    	synchronized (closeListeners) {
	    		return closeListeners.remove(o);
	    	}
		}
		/**
		 * The list accepts duplicates, so a listener added twice is notified twice per close.
		 */
		public boolean addCloseListener(GarrevexViewClosedListener e) {
			return closeListeners.add(e);
		}
	    
	    
	    
	    /**
	     * Matches by object identity against each tab's component, closes the matching tab by its
	     * document name, notifies listeners, then cleans up the DocumentComponent and detaches the
	     * view from the pane.
	     */
	    public void closeView(GarrevexView v) {
	    	int d = getDocumentCount();
	    	// The document count is read again after each removal, and the index steps back when
	    	// the closed document has left its slot, so later documents are not skipped.
	    	for (int i = 0; i < d; i++) {
	    		// Every hosted document is expected to wrap a DataView; any other component makes
	    		// this cast throw.
	    		DataView dv = (DataView) getDocumentAt(i).getComponent();
	    		if(dv == v){
	    			System.out.println("Fant dokumentet jeg skal slette!!!"+dv.getTitle());
	    			DocumentComponent doc = getDocumentAt(i);
	    			String title = getDocumentNameAt(i);
	    			// The document name is the class-name-plus-title key from createDocumentTabs,
	    			// not the visible title, and listeners are notified only after the pane has
	    			// closed it.
	    			closeDocument(title);
	    			fireDocumentClosed(title);
	    			doc.cleanup();
	                remove((JComponent) dv);
	                d = getDocumentCount();
	                // With three tabs, closing index 1 drops the count to 2 and moves the old
	                // third tab into slot 1; i steps back to 0 and the loop increment brings it
	                // back to 1, so that tab is still checked.
	                if (i >= d || getDocumentAt(i) != doc) {
	                	i--;
	                }
	    		}
	    	}
		}
	    
	    
		/**
		 * The view's title is used both as the visible tab title and as the suffix of the document
		 * key.
		 */
		public void openView(GarrevexView testview) {
			createDocumentTabs(testview, testview.getTitle());
		}
		
		
		
		
	    
	    /**
	     * Every binding uses WHEN_IN_FOCUSED_WINDOW, so the keys fire wherever focus sits in the
	     * window, not only when this pane has focus.
	     */
	    private void buildContent() {
            MainGlobalListener globalListener = new MainGlobalListener();
            // Numeric action commands are the decimal KeyEvent codes of their keys; "27" parses to
            // 27, which MainGlobalListener compares with KeyEvent.VK_ESCAPE.
            registerKeyboardAction(globalListener, "27", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
            // Ctrl+N carries a number that is not a key code; MainGlobalListener tests for that
            // exact value before any key-code branch.
            registerKeyboardAction(globalListener, "998877", KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
            registerKeyboardAction(globalListener, "120", KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
            registerKeyboardAction(globalListener, "118", KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
            registerKeyboardAction(globalListener, "112", KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
            registerKeyboardAction(globalListener, "116", KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
            registerKeyboardAction(globalListener, "123", KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    		// Shift+Page Down and Shift+Page Up send the codes of VK_PAGE_DOWN (34) and VK_PAGE_UP
    		// (33).
    		registerKeyboardAction(globalListener, "34", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.SHIFT_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
    		registerKeyboardAction(globalListener, "33", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.SHIFT_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
    		// Ctrl+S sends 83, the code of VK_S, which MainGlobalListener maps to saving the main
    		// form.
    		registerKeyboardAction(globalListener, "83", KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
    		
            //Utviklermodus
    		registerKeyboardAction(globalListener, "logDB", KeyStroke.getKeyStroke(KeyEvent.VK_0, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
            // Named commands are matched as strings in MainGlobalListener before it tries to parse
            // a number.
            registerKeyboardAction(globalListener, "createUser", KeyStroke.getKeyStroke(KeyEvent.VK_F6, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
            registerKeyboardAction(globalListener, "toggleDevMode", KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
            
            // The same named commands are also bound to Ctrl+Alt function keys and reach the same
            // listener branches.
            registerKeyboardAction(globalListener, "logDB", KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
            registerKeyboardAction(globalListener, "createUser", KeyStroke.getKeyStroke(KeyEvent.VK_F6, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
            registerKeyboardAction(globalListener, "toggleDevMode", KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);

            
            
    		// Ctrl+F4 closes the active tab only when both closable and allowClosing are set;
    		// createDocumentTabs clears both for the "Velkommen", "Log inn" and "Byrå" tabs, so
    		// those stay open.
    		registerKeyboardAction(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					DocumentComponent comp = getActiveDocument();
					if(comp.isClosable() && comp.allowClosing()){
						closeSingleDocument(comp.getName());
					}
				}
			}, "closeCurrentView", KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
            
    		
    		
            //Utvidet fokushåndtering:
    	    Set set = getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS);
    	    // getFocusTraversalKeys returns an unmodifiable set, so it is copied into a HashSet
    	    // before Shift+Up is added as an extra backward traversal key.
    	    KeyStroke upStroke = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK);
    	    set = new HashSet(set);
    	    set.add(upStroke);
    	    setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, set);
    	    
    	    set = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
    	    // Shift+Down is added to the forward traversal keys the same way, keeping Tab and the
    	    // other existing keys.
    	    KeyStroke downStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK);
    	    set = new HashSet(set);
    	    set.add(downStroke);
    	    setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
	    }
	    
	    
	    
	    
	      /**
	       * Notifies both listener lists with the given document name.
	       */
	      private void fireDocumentClosed(String title){
	    	  GarrevexViewClosedEvent event = new GarrevexViewClosedEvent(title);
	    	  fireDocumentClosedEvent(event);
	      }
	      /**
	       * Strong listeners run before weak ones. A listener that throws stops the remaining
	       * notifications, because there is no per-listener catch.
	       */
	      private void fireDocumentClosedEvent(GarrevexViewClosedEvent event) {
	                GarrevexViewClosedListener[] listeners;
	                synchronized (closeListeners) {
	                    listeners = closeListeners.toArray(new GarrevexViewClosedListener[closeListeners.size()]);
	                }
	                for (int i = 0; i < listeners.length; i++) {
	                	GarrevexViewClosedListener listener = listeners[i];
	                    listener.garrevexViewClosed(event);
	                }
	                
	                synchronized (weakCloseListeners) {
	                    listeners = weakCloseListeners.toArray(new GarrevexViewClosedListener[weakCloseListeners.size()]);
	                }
	                for (int i = 0; i < listeners.length; i++) {
	                	GarrevexViewClosedListener listener = listeners[i];
	                    listener.garrevexViewClosed(event);
	                }
	      }
	    
	    
	    
	    
		 /**
		  * Written by the tab change listener and by documentComponentClosing; they hold document
		  * names, not titles.
		  */
		 private String lastSelectedTab = null,  currentSelectedTab = null;
		 
		 /**
		  * The key joins the view's class name and name, so a view of class p.V named "Ordre" gets
		  * key "p.VOrdre". A second view with the same class and name reuses that tab instead of
		  * opening another.
		  */
		 private void createDocumentTabs(final GarrevexView tabView, final String name){
				final String classname = tabView.getClass().getName()+name;				
				
				if(getDocument(classname)==null){
	          	    // The key becomes the document's name and the plain name its title.
	          	    final DocumentComponent documentComponent = new DocumentComponent((JComponent) tabView, classname, name);
	          	    final String title = tabView.getTitle();
	          	    // Tabs titled exactly "Velkommen", or "Log inn" or "Byrå" in any letter case,
	          	    // get a fixed background and cannot be moved or closed; every other tab can be
	          	    // both.
	          	    if(title!=null&&(title.equals("Velkommen")||title.equalsIgnoreCase("Log inn")||"Byr\u00e5".equalsIgnoreCase(title))){
			        	documentComponent.setBackground(new Color(234,255,234));
	
	          	    	documentComponent.setAllowMoving(false);
	          	    	documentComponent.setAllowClosing(false);
	          	    	documentComponent.setClosable(false);
	          	    } else {
	          	    	documentComponent.setClosable(true);
	          	    	documentComponent.setAllowMoving(true);
	          	    	documentComponent.setAllowClosing(true);
	          	    }
	          	    // Icons and the remaining styling apply only to DataView instances with a
	          	    // non-null title.
	          	    if(title!=null&&tabView instanceof DataView){
	          	    	DataView dataView = (DataView) tabView;
	          	    	// Record views of these six titles get a grey background only when they
	          	    	// belong to a parent record (getParentId is non-null).
	          	    	if((title.equals("Ordre")||title.equals("Innkj\u00f8p")||title.equals("Regnskap")||
	          	    			title.equals("Kunder")||title.equals("Leverand\u00f8r")||title.equals("Varer"))&&dataView.getParentId()!=null){
			        		documentComponent.setBackground(new Color(233,233,233));
	          	    	}
		          	    // The icon is chosen by exact title. Ordre, Innkjøp, Kunder, Leverandør
		          	    // and Varer get one only when a parent id exists; titles not listed get
		          	    // none.
		          	    if(title.equals("Ordre")){
		          	    	if(dataView.getParentId()!=null){
		          	    		documentComponent.setIcon(GarrevexIcons.getIcon("images/16/edit.png"));
		          	    	}
		          	    } else  if(title.equals("Prosjekt")){
		          	    	documentComponent.setIcon(GarrevexIcons.getIcon("images/16/project.png"));
		          	    } else  if(title.equals("Kasse")){
		          	    	documentComponent.setIcon(GarrevexIcons.getIcon("images/16/cashier.png"));
		          	    } else  if(title.equals("Abonnement")){
		          	    	documentComponent.setIcon(GarrevexIcons.getIcon("images/16/scroll.png"));
		          	    } else  if(title.equals("Innkj\u00f8p")){
		          	    	if(dataView.getParentId()!=null){
		          	    		documentComponent.setIcon(GarrevexIcons.getIcon("images/16/shoppingcart_full.png"));
		          	    	}
		          	    } else  if(title.equals("Regnskap")){
		          	    	documentComponent.setIcon(GarrevexIcons.getIcon("images/16/address_book.png"));
		          	    } else  if(title.equals("Kunder")){
		          	    	if(dataView.getParentId()!=null){
		          	    		documentComponent.setIcon(GarrevexIcons.getIcon("images/16/businessmen.png"));
		          	    	}
		          	    } else  if(title.equals("Leverand\u00f8r")){
		          	    	if(dataView.getParentId()!=null){
		          	    		documentComponent.setIcon(GarrevexIcons.getIcon("images/16/factory.png"));
		          	    	}
		          	    } else  if(title.equals("Varer")){
		          	    	if(dataView.getParentId()!=null){
		          	    		documentComponent.setIcon(GarrevexIcons.getIcon("images/16/package.png"));
		          	    	}
		          	    } else  if(title.equals("Rapport")){
		          	    	documentComponent.setIcon(GarrevexIcons.getIcon("images/16/column-chart.png"));
		          	    } else  if(title.equals("Arkiv")){
		          	    	documentComponent.setIcon(GarrevexIcons.getIcon("images/16/cabinet.png"));
		          	    } else  if(title.equals("Mitt omr\u00e5de")){
		          	    	documentComponent.setIcon(GarrevexIcons.getIcon("images/16/user1.png"));
		          	    } else  if(title.equals("Ajourhold")){
		          	    	documentComponent.setIcon(GarrevexIcons.getIcon("images/16/wrench.png"));
		          	    	// Ajourhold gets a tinted background as well as its icon.
		          	    	documentComponent.setBackground(new Color(255,245,245));
		          	    } else  if(title.equals("Anleggsmidler")){
		          	    	documentComponent.setIcon(GarrevexIcons.getIcon("images/16/index.png"));
		          	    } else  if(title.equals("Dokumentflyt")){
		          	    	documentComponent.setIcon(GarrevexIcons.getIcon("images/16/folder_cubes.png"));
		          	    } 
	          	    }
	          	    // One listener per tab. It captures this tab's title and name, which the
	          	    // closing and closed handlers compare and report.
	          	    documentComponent.addDocumentComponentListener(new DocumentComponentListener() {

		          	    	@Override
		          	    	public void documentComponentActivated(DocumentComponentEvent e) {
			          	    	// Activation and deactivation are passed straight to the view's
			          	    	// activate and deactivate.
			          	    	DataView d = (DataView) e.getDocumentComponent().getComponent();
						       	 d.activate();
		          	    	}

		          	    	@Override
		          	    	public void documentComponentClosed(DocumentComponentEvent e) {
			          	    	DataView d = (DataView) e.getDocumentComponent().getComponent();
	          	    			// Unregisters the view from UpdateManager by its register id,
	          	    			// except for the two login forms, compared case-insensitively.
	          	    			if(!d.registerId().equalsIgnoreCase(forms_2.form_loginservere)&&!d.registerId().equalsIgnoreCase(forms_2.form_login+"vv")){
	          	    				UpdateManager.removeTestView(d.registerId());
	          	    			}
	          	    	    	 // Listeners get the name captured when the tab was created;
	          	    	    	 // closeView then removes the view's component if it is still
	          	    	    	 // found among the documents.
	          	    	    	 fireDocumentClosed(name);
	          	    	    	 closeView(d);
		          	    	}

		          	    	@Override
		          	    	public void documentComponentClosing(final DocumentComponentEvent e) {
	    	                  	// Picks the tab to activate next. With no remembered previous tab,
	    	                  	// or no active document, the first document becomes active.
	    	                  	// Otherwise, if the active document's title equals this tab's
	    	                  	// title, the previous tab is restored and the memory cleared; if
	    	                  	// not, this tab's component is cleaned up. Example: select A, then
	    	                  	// B, close B; B is active, so A is activated.
	    	                  	if(lastSelectedTab!=null){
	    	                  		if(title!=null){
	    	                  			if(getActiveDocument()!=null){
		    	                  			System.out.println(getActiveDocument().getTitle());
		    	                  			if(title.equals(getActiveDocument().getTitle())){
		                       	    	    	try {
		                       	    	    		
		                       	    			    System.out.println("Setter aktivt dokument: "+lastSelectedTab);
		                       	    	    		// Any failure here, such as the remembered tab no
		                       	    	    		// longer existing, is swallowed and leaves the
		                       	    	    		// selection as it was.
		                       	    	    		setActiveDocument(lastSelectedTab, false);
		                       	    	    		lastSelectedTab = null;
		                       	    	    		currentSelectedTab = getActiveDocument().getName();
		                       	    			    System.out.println("lastSelectedTab etter kj\u00f8ring: "+lastSelectedTab);
		                       	    	    	} catch(Exception t) {}
		    	                  			} else {
		    	                  				e.getDocumentComponent().cleanup();
		    	                  			}
	    	                  			}  else {
		    	                  			// Index 0 means the first document, whichever tab that
		    	                  			// currently is.
		    	                  			currentSelectedTab = getDocumentNameAt(0); 
		    	                  			setActiveDocument(currentSelectedTab, false);
	    	                  			}
	    	                  		} else {
	    	                  			System.out.println("Title er null");
	    	                  		}
	    	                  	} else {
	    	                  		currentSelectedTab = getDocumentNameAt(0); 
    	    	                  	setActiveDocument(currentSelectedTab, false);
	    	                  	}
		          	    	}

		          	    	@Override
		          	    	public void documentComponentMoved(DocumentComponentEvent e) {
		          	    	}

		          	    	@Override
		          	    	public void documentComponentMoving(DocumentComponentEvent e) {
		          	    		
		          	    	}

		          	    	@Override
		          	    	public void documentComponentOpened(DocumentComponentEvent e) {
		          	    	}
		          	    	
				       	    @Override
				       	    public void documentComponentDeactivated(DocumentComponentEvent e) {
			          	    	DataView d = (DataView) e.getDocumentComponent().getComponent();
						       	 d.deactivate();
				       	    }

				       	 @Override
				       	    public void documentComponentDocked(DocumentComponentEvent event) {
				       		 
				       	    }

				       	 @Override
				       	    public void documentComponentFloated(DocumentComponentEvent event) {
				       		 
				       	    }
				       });
	          	 // The new tab is opened and then activated, so it receives the selection.
	          	 openDocument(documentComponent);
	          	setActiveDocument(classname, false);
				} else {
					// For an existing tab named "vedlegg" (any case), the document stored under
					// the fixed MainFormVedlegg key, if present, gets the new view as its
					// component before that tab is activated.
					if(name.equalsIgnoreCase("vedlegg")){
						DocumentComponent d = getDocument("com.garrevex.olfi.view.forms.MainFormVedlegg");
						if(d != null){
							d.setComponent((JComponent) tabView);
						}
					}
					setActiveDocument(classname, false);
				}
        }

          
		
		
		
          /**
           * Login events need no action here; only logOffStarted acts.
           */
          public void loggedIn(LogEvent event) {
          }

		  public void loggedOff(LogEvent event) {
		  }

		  public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
		  }

		  /**
		   * On log-off every child component is removed from the pane.
		   */
		  public void logOffStarted(LogEvent event) {
			  removeAll();
		  }








		/**
		 * Locks the weak list so removal cannot overlap a notification snapshot.
		 */
		@Override
		public boolean removeWeakCloseListener(GarrevexViewClosedListener o) {
			synchronized (weakCloseListeners) {
	    		return weakCloseListeners.remove(o);
	    	}
		}








		/**
		 * Adds under the weak list's lock, for the same reason as removeWeakCloseListener.
		 */
		@Override
		public boolean addWeakCloseListener(GarrevexViewClosedListener garrevexViewClosedListener) {
			synchronized (weakCloseListeners) {
				return weakCloseListeners.add(garrevexViewClosedListener);
			}
		}
}
