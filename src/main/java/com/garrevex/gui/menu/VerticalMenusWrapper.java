/*
 * A horizontal split pane that shows an optional left menu list, an optional wrapped centre
 * component and an optional right menu list side by side. The menu lists are created on first
 * request, and fields change under a lock while the actual adds and removals of child panes are
 * queued onto the Swing event thread. Each queued task captures the component that was current
 * when it was queued. Because adds append at the end, keeping the left, centre, right order means
 * queuing removals of the later panes and then re-adding them after the new one.
 */
package com.garrevex.gui.menu;

import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSplitPane;
import com.garrevex.PropertyStoreMock;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class VerticalMenusWrapper extends SplitPane {

	/**
	 * Null until getLeftMenu first runs and again after removeLeftMenu; rightMenu follows the same
	 * rule.
	 */
	private VerticalMenuList leftMenu;
	private VerticalMenuList rightMenu;
	/**
	 * Centre component; null means the pane shows menus only.
	 */
	private Component contentWrapped;
	/**
	 * Guards the three component fields and the flag; the child changes themselves happen later on
	 * the event thread.
	 */
	private final Object lock = new Object();

	/**
	 * getLeftMenu and getRightMenu queue an updateUI only while this is false; setContentWrapped
	 * holds it true for its own duration.
	 */
	private boolean updateUiHandled = false;

	public VerticalMenusWrapper() {
		this(null);
	}

	public VerticalMenusWrapper(Component contentWrapped) {
		super(null, JideSplitPane.HORIZONTAL_SPLIT);

		this.contentWrapped = contentWrapped;
		// With content given, its add is queued at once; otherwise the pane starts empty.
		if (this.contentWrapped != null) {
			addCenter();
		}
	}
	
	public VerticalMenuList getLeftMenu() {
		synchronized (lock) {
			if(leftMenu == null) {
				leftMenu = new VerticalMenuList();
				formatMenu(leftMenu);
				// The new left list must come first, so the existing centre and right panes are
				// removed and then re-added after it. The event queue runs tasks in order, so with
				// centre C and right R present it runs: remove C, remove R, add L, add C, add R,
				// which gives L, C, R.
				if (contentWrapped != null) {
					final Component oldContent = contentWrapped;
					SwingUtilities.invokeLater(new Runnable() {
						
						public void run() {
							removePane(oldContent);
						}
					});
				}
				if (rightMenu != null) {
					final VerticalMenuList oldRight = rightMenu;
					SwingUtilities.invokeLater(new Runnable() {
						
						public void run() {
							// Uses the menu captured when the task was queued.
							removePane(oldRight);
						}
					});
				}
				
				addLeft();
				
				if (contentWrapped != null) {
					addCenter();
				}
				if (rightMenu != null) {
					addRight();
				}
				if(!updateUiHandled) {
					SwingUtilities.invokeLater(new Runnable() {
						
						public void run() {
							updateUI();
						}
					});
				}
			}
		}
		// Later calls skip the block above and return the same list.
		return leftMenu;
	}
	
	public Component getContentWrapped() {
		return contentWrapped;
	}

	
	public void setContentWrapped(Component comp) {
		synchronized (lock) {
			updateUiHandled = true;
			try {
				// The old centre and right are removed so the new centre can be appended before
				// the right list is re-added; the left list stays where it is.
				if (contentWrapped != null) {
					final Component oldContent = contentWrapped;
					SwingUtilities.invokeLater(new Runnable() {
						
						public void run() {
							removePane(oldContent);
						}
					});
				}
				if (rightMenu != null) {
					final VerticalMenuList oldRight = rightMenu;
					SwingUtilities.invokeLater(new Runnable() {
						
						public void run() {
							removePane(oldRight);
						}
					});
				}
				
				this.contentWrapped = comp;
				// comp must be non-null, or this line throws NullPointerException; the finally
				// block still clears the flag.
				comp.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
				addCenter();
				
				if (rightMenu != null) {
					addRight();
				}
				// Queued after the add tasks, so the relayout runs once the new children are in
				// place.
				SwingUtilities.invokeLater(new Runnable() {
					
					public void run() {
						revalidate();
						repaint();
					}
				});
			} finally {
				updateUiHandled = false;
			}
		}
	}

	
	public VerticalMenuList getRightMenu() {
		synchronized (lock) {
			if (rightMenu == null) {
				rightMenu = new VerticalMenuList();
				formatMenu(rightMenu);
				
				// The right list belongs last, so a plain append keeps the order and nothing needs
				// re-adding.
				addRight();
				
				if(!updateUiHandled) {
					SwingUtilities.invokeLater(new Runnable() {
						
						public void run() {
							updateUI();
						}
					});
				}
			}
		}
		return rightMenu;
	}

	public void removeRightMenu() {
		synchronized (lock) {
			if(rightMenu != null) {
				final VerticalMenuList menuToRemove = rightMenu;
				// The field is cleared at once, so a following getRightMenu builds a new list; its
				// add task is queued after this removal and therefore runs after it.
				rightMenu = null;
				SwingUtilities.invokeLater(new Runnable() {
					
					public void run() {
						removePane(menuToRemove);
					}
				});
			}
		}
	}
	
	public void removeLeftMenu() {
		synchronized (lock) {
			if (leftMenu != null) {
				// Same pattern as removeRightMenu: the removal is queued and the field is cleared
				// while the lock is still held.
				final VerticalMenuList menuToRemove = leftMenu;
				SwingUtilities.invokeLater(new Runnable() {
					
					public void run() {
						removePane(menuToRemove);
					}
				});
				leftMenu = null;
			}
		}
	}
	
	public static void main(String[] args) {
		// The left list keeps restore enabled, and its menu id "3" makes that menu read and write
		// the property store, so a mock store is installed first.
		ConfigManager.setPropertyStore(new PropertyStoreMock());

		VerticalMenusWrapper wrapper = new VerticalMenusWrapper();
		
		VerticalMenuList rightMEnu = wrapper.getRightMenu();
		rightMEnu.setRestoreCollapsedState(false);
		CollapsibleMenu collapsibleMenu = rightMEnu.getCollapsibleMenu("1", "Jallmenyen", GarrevexIcons.getIcon("images/32/address_book.png"));

		collapsibleMenu.addMenuAction(new AbstractAction("Bokf\u00f8r", GarrevexIcons.getIcon("images/16/check_blue.png")) {
			
			public void actionPerformed(ActionEvent e) {
				
			}
		});
		
		collapsibleMenu.addMenuAction(new AbstractAction("Bokf\u00f8r2", GarrevexIcons.getIcon("images/16/check_blue.png")) {
			
			public void actionPerformed(ActionEvent e) {
				
			}
		});

		collapsibleMenu.addMenuComponent(new JLabel("test"));
		collapsibleMenu.addMenuComponent(new JTextArea("jallajaljjaaaa", 5, 20));
		collapsibleMenu.addMenuAction(new AbstractAction("Bokf\u00f8r3", GarrevexIcons.getIcon("images/16/check.png")) {
			
			public void actionPerformed(ActionEvent e) {
				
			}
		});
		
		CollapsibleMenu collapsibleMenu2 = rightMEnu.getCollapsibleMenu("2", "Jallmenyen2", GarrevexIcons.getIcon("images/32/data_certificate.png"));
		collapsibleMenu2.addMenuAction(new AbstractAction("Bokf\u00f8r", GarrevexIcons.getIcon("images/16/check_blue.png")) {
			
			public void actionPerformed(ActionEvent e) {
				
			}
		});
		collapsibleMenu2.setEmphasized(true);
		collapsibleMenu2.addMenuAction(new AbstractAction("Bokf\u00f8r2", GarrevexIcons.getIcon("images/16/check_blue.png")) {
			
			public void actionPerformed(ActionEvent e) {
				
			}
		});

		CollapsibleMenu collapsibleMenu3 = rightMEnu.getCollapsibleMenu("3", "Jallmenyen2", GarrevexIcons.getIcon("images/32/data_certificate.png"));
		collapsibleMenu3.addMenuComponent(new JTextArea("jallajaljjaaaa", 5, 20));
		
		
		VerticalMenuList leftMenu = wrapper.getLeftMenu();
		CollapsibleMenu collapsibleMenu4 = leftMenu.getCollapsibleMenu("3", "Jallmenyen2", GarrevexIcons.getIcon("images/32/data_certificate.png"));
		collapsibleMenu4.addMenuComponent(new JTextArea("jallajaljjaaaa", 5, 20));

		JDialog dialog = new JDialog();
		dialog.getContentPane().add(wrapper);
		
		dialog.setMinimumSize(new Dimension(640, 480));

		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.pack();
		dialog.setVisible(true);
	}

	protected void formatMenu(VerticalMenuList menuList) {
		menuList.getContentPane().setBorder(new EmptyBorder(4, 6, 4, 6));
		// Caps each menu column at 250 px wide while leaving its height unbounded.
		menuList.setMaximumSize(new Dimension(250, Integer.MAX_VALUE));
	}

	/**
	 * These tasks add the component that was current when they were queued.
	 */
	private void addCenter() {
		// Where this lands depends on which panes were already added when the task runs, which is
		// why callers queue removals first.
		final Component content = contentWrapped;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The centre uses VARY while both menu lists use FLEXIBLE, so JideBoxLayout sizes
				// the centre differently from the side columns.
				add(content, JideBoxLayout.VARY);
			}
		});
		
	};

	private void addLeft() {
		// Captured now, so a later change to leftMenu does not alter what this task adds; addRight
		// does the same with rightMenu.
		final VerticalMenuList menu = leftMenu;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				add(menu, JideBoxLayout.FLEXIBLE);
			}
		});
	};
	private void addRight() {
		final VerticalMenuList menu = rightMenu;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				add(menu, JideBoxLayout.FLEXIBLE);
			}
		});
	};
}
