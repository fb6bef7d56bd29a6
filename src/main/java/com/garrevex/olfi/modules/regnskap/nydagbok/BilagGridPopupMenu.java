/*
 * Attaches a right-click menu to the grid's table, built anew on each popup trigger, whose fixed
 * items forward to the grid's edit, delete, change-period and distribution methods. When Workbench
 * reports JCR, a documents submenu lists the nodes linked to the selected row and opens the
 * clicked one through UpdateManager.
 */
package com.garrevex.olfi.modules.regnskap.nydagbok;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.regnskap.dagbok.dagbokGrid;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class BilagGridPopupMenu {
	private static String INSERT_CMD = "Endre ";
	private static String DELETE_CMD = "Slette";
	private static String endre = "Endre periode";
	private static String fordeling = "Periodisering";
	/**
	 * Grid whose table gets the mouse listener and whose methods the four fixed menu items call.
	 */
	final dagbokGrid grid;

	public BilagGridPopupMenu(dagbokGrid grid) {
		this.grid = grid;
		final MouseListener popupListener = new PopupListener();
		this.grid.t.addMouseListener(popupListener);
	}

	private void endrePeriode() {
		this.grid.endrePeriode();
	}

	class PopupListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			showPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			showPopup(e);
		}

		private void showPopup(MouseEvent e) {
			// Press and release are both checked because platforms differ in which of the two
			// events Swing reports as the popup trigger.
			if (e.isPopupTrigger()) {
				getMenu().show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	private void endre() {
		this.grid.endre();
	}

	private void slette() {
		this.grid.slette();
	}

	/**
	 * A fresh menu on every popup means the document list always matches the row selected at that
	 * moment; nothing is cached between popups.
	 */
	private JPopupMenu getMenu() {
		JPopupMenu popupMenu = new JPopupMenu();
		JMenuItem menuItem = new JMenuItem(INSERT_CMD);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				endre();
			}
		});
		popupMenu.add(menuItem);
		menuItem = new JMenuItem(DELETE_CMD);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				slette();
			}
		});
		popupMenu.add(menuItem);
		
		menuItem = new JMenuItem(endre);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				endrePeriode();
			}
		});
		popupMenu.add(menuItem);

		
		menuItem = new JMenuItem(fordeling);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				grid.fordelingsmal();
			}
		});
		popupMenu.add(menuItem);
		
		// An exception while building the documents submenu is printed, and since the submenu is
		// added only at the end of this block, the popup then shows without it.
		if (Workbench.isJcr()) {
			try {
				JMenu documentMenu = new JMenu("Dokumenter");
				

				// Nytt vedlegg (gjør foreløpig ingenting)
				menuItem = new JMenuItem("Nytt dokument");
				documentMenu.add(menuItem);
				menuItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
					}
				});
				documentMenu.addSeparator();

				// Related nodes are fetched only when the attachment count is non-zero; otherwise
				// the submenu holds just the new-document item and the separator.
				if (CmsDbTools.getAttachmentCount(this.grid.getSelectedObject()) !=0) {
					Collection<rep_nodeObject> nodes = CmsDbTools.getRelatedNodesTooObject(this.grid.getSelectedObject());
					
					for (rep_nodeObject node:nodes) {
						// A failure for one node skips only that node's item; the loop continues
						// with the rest.
						try {
							// Final copy so the anonymous listener captures this iteration's node.
							final rep_nodeObject attachmentNode = node;
							menuItem = new JMenuItem(node.getName());
							documentMenu.add(menuItem);
							menuItem.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent evt) {
									UpdateManager.INSTANCE.openVedlegg(attachmentNode);
								}
							});
						}  
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				popupMenu.add(documentMenu);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return popupMenu;
	}
}
