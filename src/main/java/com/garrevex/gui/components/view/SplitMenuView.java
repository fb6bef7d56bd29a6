/*
 * Builds a panel that wraps a swappable content view in nested split panes, with a toolbar above
 * it, a collapsible vertical bar beside it and a bottom bar under it, each of which can be
 * attached or detached at runtime. Show and hide requests arrive as a MenuGroupType. The three own
 * bar types are handled here, and any other type is passed on to the current view when that view
 * is itself a MenuGroupBarHolder. Menu group and bar queries merge this panel's own results with
 * those found in the current view. The menu manager created in the constructor is handed to each
 * view set later that is a MenuUpdater.
 */
package com.garrevex.gui.components.view;

import com.jidesoft.swing.NullPanel;
import com.jidesoft.swing.SimpleScrollPane;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.buttonpanel.BottomBar;
import com.garrevex.gui.components.buttonpanel.CollapsibleVerticalBar;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.menu.MenuGroupBarFactory;
import com.garrevex.gui.components.menu.MenuGroupFactory;
import com.garrevex.gui.components.menu.MenuGroupManager;
import com.garrevex.gui.components.menu.interfaces.MenuGroupBar;
import com.garrevex.gui.components.menu.interfaces.MenuUpdater;
import com.garrevex.gui.components.menu.interfaces.holders.MenuGroupBarHolder;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.view.content.NullMenuPanel;
import com.garrevex.gui.components.view.interfaces.Config;
import com.garrevex.gui.components.view.listeners.SplitPaneComponentListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

public class SplitMenuView extends NullMenuPanel implements Config, MenuGroupBarHolder, MenuUpdater {
	
	/**
	 * Outer nesting: horizontalSplitPane holds verticalSplitPane, which holds contentPane; the
	 * vertical bar becomes an extra pane of verticalSplitPane and the bottom bar an extra pane of
	 * horizontalSplitPane.
	 */
	private SplitPane verticalSplitPane;
	private SplitPane horizontalSplitPane;
	
	private final ToolBar toolbar;
	private SimpleScrollPane toolbarScroller;
	/**
	 * The *Showing flags record whether a bar is attached now, while the show* flags only decide
	 * whether getMenuGroupBars reports that bar.
	 */
	private boolean toolBarShowing = false;
	private boolean showToolBar = true;
	
    private final CollapsibleVerticalBar collapsibleVerticalBar;
    /**
     * Pane position where the bar was last appended, or -1 before the first attach; it is kept
     * after removal so a later show can reinsert at the same place.
     */
    private int verticalBarIndex = -1;
	private boolean verticalBarShowing = false;
	private boolean showVerticalBar = true;

    private final BottomBar bottomBar;
    private int bottomBarIndex = -1;
	private boolean bottomBarShowing = false;
	private boolean showBottomBar = true;
	
	/**
	 * contentPane stacks the toolbar scroller (NORTH) over centerWrapper (CENTER); setView only
	 * ever replaces centerWrapper's child.
	 */
	private final NullPanel contentPane = new NullPanel(new BorderLayout());
	private final NullPanel centerWrapper = new NullPanel(new BorderLayout());
	private JComponent view = new NullPanel();
	
	public SplitMenuView() {
		this(null);
	}
	
	public SplitMenuView(String configId) {
		super(configId, new BorderLayout());
		setName("SplitMenuView: " + configId);
		
		toolbar = new ToolBar(configId);
		collapsibleVerticalBar = new CollapsibleVerticalBar(configId);
		bottomBar = new BottomBar(configId);

		// Must run before setView, because setView passes this manager on to views that are
		// MenuUpdaters.
		setMenuManager(new MenuGroupManager(this));
		
		toolbarScroller = new SimpleScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		toolbarScroller.setBorder(null);
		toolbarScroller.setViewportBorder(null);
		contentPane.add(toolbarScroller, BorderLayout.NORTH);
		// The initial empty view takes CENTER only until centerWrapper is added to the same slot
		// below, which replaces it in BorderLayout's layout.
		contentPane.add(getView(), BorderLayout.CENTER);
		
		verticalSplitPane = new SplitPane(configId);
		horizontalSplitPane = new SplitPane(configId, SplitPane.VERTICAL_SPLIT);
		
        createContent();

        contentPane.add(centerWrapper, BorderLayout.CENTER);
		
		// Gets both split panes so resizing this panel can be reacted to in each of them.
		addComponentListener(new SplitPaneComponentListener(verticalSplitPane, horizontalSplitPane));
	}
	
	private void createContent() {
		// Constraint names are interpreted by SplitPane: the content gets "vary", the nested pane
		// and both bars get "flexible".
		getVerticalSplitPane().add(contentPane, "vary");
		getHorizontalSplitPane().add(getVerticalSplitPane(), "flexible");
		
		add(getHorizontalSplitPane());
	}
	
	public JComponent getView() {
		return view;
	}

	/**
	 * Clears and refills centerWrapper, then calls updateUI so the new child is laid out.
	 */
	public void setView(JComponent view) {
		this.view = view;
		
		centerWrapper.removeAll();
		centerWrapper.add(view);
		centerWrapper.updateUI();
		
		addListenersToComponent(view);
	}
	
	/**
	 * Only MenuUpdater views receive the manager; other components are left untouched.
	 */
	private void addListenersToComponent(JComponent component) {
		if(component instanceof MenuUpdater) {
			MenuUpdater updater = (MenuUpdater) component;
			updater.setMenuManager(getMenuManager());
		}
	}
	
	@Override
	public List<MenuGroupBar> getMenuGroupBars() {
		// A new list on each call; bars whose show* flag is false are left out even if they are
		// attached.
		List<MenuGroupBar> currentBars = new ArrayList<MenuGroupBar>();
		
		if(showToolBar) {
			currentBars.add(toolbar);
		}
		if(showVerticalBar) {
			currentBars.add(collapsibleVerticalBar);
		}
		if(showBottomBar) {
			currentBars.add(bottomBar);
		}

		// Bars contributed by the current view come after this panel's own bars.
		currentBars.addAll(MenuGroupBarFactory.getMenuGroupBarsFrom(getView()));
		
		return currentBars;
	}
	
	@Override
	public void hideMenuGroupBarsOfType(MenuGroupType type) {
		println("HIDE menu group bars of type: " + type);
		
		if (type==MenuGroupType.verticalBar) {
			removeVerticalBar();
		} else if (type == MenuGroupType.toolBar) {
			removeToolBar();
		} else if (type == MenuGroupType.bottomBar) {
			removeBottomBar();
		} else {
			// Types other than the three own bar types are delegated; if the view is not a
			// MenuGroupBarHolder the request is ignored.
			hideMenuGroupBarsOfTypeInComponent(type);
		}
	}
	
	private void hideMenuGroupBarsOfTypeInComponent(MenuGroupType type) {
		JComponent barHolderView = getView();
		
		if (barHolderView instanceof MenuGroupBarHolder) {
			MenuGroupBarHolder holder = (MenuGroupBarHolder) barHolderView;
			holder.hideMenuGroupBarsOfType(type);
		}
	}
	
	@Override
	public void showMenuGroupBarsOfType(MenuGroupType type) {
		println("SHOW menu group bars of type: " + type);
		if (type==MenuGroupType.verticalBar) {
			addVerticalBar(collapsibleVerticalBar);
		} else if (type == MenuGroupType.toolBar) {
			addToolBar(toolbar);
		} else if (type == MenuGroupType.bottomBar) {
			addBottomBar(bottomBar);
		} else {
			showMenuGroupBarsOfTypeInComponent(type);
		}
	}
	
	private void showMenuGroupBarsOfTypeInComponent(MenuGroupType type) {
		JComponent barHolderView = getView();
		
		println("SHOW menu group bars of type in component: " + type);
		
		if (barHolderView instanceof MenuGroupBarHolder) {
			println("component was MenuGroupBarHolder: " + barHolderView);
			MenuGroupBarHolder holder = (MenuGroupBarHolder) barHolderView;
			holder.showMenuGroupBarsOfType(type);
		}
	}
	
	/**
	 * Example: verticalSplitPane starts with contentPane only (count 1). The first show appends,
	 * giving count 2 and index 1. Hide removes pane 1 (count 1). The next show sees 1 > 1 false
	 * and appends again, so index stays 1. Insertion at the stored index happens only when panes
	 * were added after the bar.
	 */
	private void addVerticalBar(CollapsibleVerticalBar menu) {
        SplitPane splitPane = getVerticalSplitPane();
        println("prøver å adde verticalBarIndex på: " + verticalBarIndex + ", der pane har bare: " + splitPane.getPaneCount());
        if(!verticalBarShowing) {
            if(verticalBarIndex != -1 && splitPane.getPaneCount() > verticalBarIndex) {
                println("inserter pane");
            	// Each attach wraps the bar in a new ScrollPane; the wrapper is discarded when the
            	// pane is removed.
            	splitPane.insertPane(new ScrollPane(menu), "flexible", verticalBarIndex);
            } else {
                println("adder pane");
            	splitPane.add(new ScrollPane(menu), "flexible");
            	verticalBarIndex = splitPane.getPaneCount()-1;
            }
            verticalBarShowing = true;
        }
	}
	
	private void removeVerticalBar() {
		if(verticalBarShowing) {
			SplitPane pane = getVerticalSplitPane();
			// Index -1 means the bar was never appended, so nothing is removed and the showing
			// flag stays set.
			if(verticalBarIndex != -1) {
				pane.removePane(verticalBarIndex);
                verticalBarShowing = false;
			}
		}
	}
	
	private void addToolBar(ToolBar menu) {
		println("prøver å adde toolbar");
		if(!toolBarShowing) {
	        fixToolbar(menu, null);
	        toolBarShowing = true;
		}
	}
	
	private void removeToolBar() {
		println("prøver å removeToolBar");
		if(toolBarShowing) {
			// Hiding swaps in an empty panel with a 0x0 preferred size, so the scroller stays in
			// contentPane but takes no height.
			NullPanel panel = new NullPanel();
	        fixToolbar(panel, new Dimension(0, 0));
			toolBarShowing = false;
		}
	}
	
	/**
	 * Runs later on the event dispatch thread. Passing a null size, as addToolBar does, clears the
	 * fixed size so the scroller sizes from its view again. Calling validate on contentPane
	 * re-lays out the NORTH slot.
	 */
	private void fixToolbar(final JComponent toInvalidate, final Dimension size) {
		
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				toolbarScroller.setViewportView(toInvalidate);
				toolbarScroller.setPreferredSize(size);
				contentPane.validate();
			}
		});
	}
	
	private void addBottomBar(BottomBar menu) {
		if(!bottomBarShowing) {
			SplitPane pane = getHorizontalSplitPane();
            // Same index rule as addVerticalBar, applied to horizontalSplitPane, which starts with
            // verticalSplitPane as its only pane.
            if(bottomBarIndex != -1 && pane.getPaneCount() > bottomBarIndex) {
            	pane.insertPane(new SimpleScrollPane(menu, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), "flexible", bottomBarIndex);                
            } else {
            	pane.add(new SimpleScrollPane(menu, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), "flexible");
            	bottomBarIndex = pane.getPaneCount()-1;
            }
            bottomBarShowing = true;
		}
	}
	
	private void removeBottomBar() {
		if(bottomBarShowing) {
			SplitPane pane = getHorizontalSplitPane();
	        if(bottomBarIndex != -1) {
	            pane.removePane(bottomBarIndex);
	        }
			
			// Unlike removeVerticalBar, the flag is cleared even when the index is -1.
			bottomBarShowing = false;
		}
	}

	public SplitPane getHorizontalSplitPane() {
		return horizontalSplitPane;
	}

	public SplitPane getVerticalSplitPane() {
		return verticalSplitPane;
	}

	public boolean isShowBottomBar() {
		return showBottomBar;
	}

	public void setShowBottomBar(boolean showBottomBar) {
		this.showBottomBar = showBottomBar;
	}

	public boolean isShowToolBar() {
		return showToolBar;
	}

	public void setShowToolBar(boolean showToolBar) {
		this.showToolBar = showToolBar;
	}

	public boolean isShowVerticalBar() {
		return showVerticalBar;
	}

	public void setShowVerticalBar(boolean showVerticalBar) {
		this.showVerticalBar = showVerticalBar;
	}
	
	@Override
	public List<MenuGroup> getVerticalBarMenuGroups() {
		// Each getter appends the current view's groups of the matching type to the groups
		// returned by the superclass, so the view's groups come last.
		List<MenuGroup> currentGroups = super.getVerticalBarMenuGroups();
		currentGroups.addAll(MenuGroupFactory.getMenuGroupsFrom(getView(), MenuGroupType.verticalBar));
		return currentGroups;
	}
	
	@Override
	public List<MenuGroup> getToolBarMenuGroups() {
		List<MenuGroup> currentGroups = super.getToolBarMenuGroups();
		currentGroups.addAll(MenuGroupFactory.getMenuGroupsFrom(getView(), MenuGroupType.toolBar));
		return currentGroups;
	}
	
	@Override
	public List<MenuGroup> getBottomBarMenuGroups() {
		List<MenuGroup> currentGroups = super.getBottomBarMenuGroups();
		currentGroups.addAll(MenuGroupFactory.getMenuGroupsFrom(getView(), MenuGroupType.bottomBar));
		return currentGroups;
	}
	
	@Override
	public List<MenuGroup> getToolBarComponentMenuGroups() {
		List<MenuGroup> currentGroups = super.getToolBarComponentMenuGroups();
		currentGroups.addAll(MenuGroupFactory.getMenuGroupsFrom(getView(), MenuGroupType.toolBarComponent));
		return currentGroups;
	}
	
	// Debug output is disabled.
	private void println(String print) {
	}
	
}
