/*
 * Gathers dropped files and existing repository nodes as checked entries, then on save stores each
 * checked file as a new node, archives it and relates it to the target record. addedItems rejects
 * duplicates, and itemToReferenceMap links each checkbox to the File or node it stands for. Every
 * change to the panels is queued with SwingUtilities.invokeLater. ensureListReady swaps the drop
 * hint label for the scrolling list before the first entry is shown.
 */
package com.garrevex.olfi.services.tableservice.ui;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.bilagshistorikkObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.dnd.FileDrop;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class AttachmentController {
	
	private final ObjectDataKey target;
	
	private final AttachmentView view = new AttachmentView();
	
	private final JPanel attachmentList = new JPanel(new BorderLayout());
	
	private final JPanel attachmentListPanel = new JPanel(new VerticalLayout(2, 2, 1));
	
	/**
	 * Holds both File and rep_nodeObject entries; Set.add returning false is what reports a
	 * duplicate, so a File counts as a duplicate when its pathname is equal.
	 */
	private final Set<Object> addedItems = new HashSet<Object>();
	
	/**
	 * Maps each checkbox to its File or node; an empty map is how ensureListReady knows the hint
	 * label may still be showing.
	 */
	private final Map<JCheckBox, Object> itemToReferenceMap = new HashMap<JCheckBox, Object>();
	
	public AttachmentController(ObjectDataKey target) {
		this.target = target;
		
		JLabel label = new JLabel("Dra og slipp filer her");
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setFont(label.getFont().deriveFont(36f).deriveFont(Font.ITALIC));
		
		// Directories in a drop are skipped without a message; a false return or an exception from
		// addFile is reported per file, so the other files in the same drop are still processed.
		new FileDrop(attachmentList, new FileDrop.Listener() {
			public void filesDropped(java.io.File[] files, Object source) {
				for (File f : files) {
					if (f.isFile()) {
						try {
							if (!addFile(f)) {
								MessageBox.createMessageBox(attachmentList, "Allerede lagt til", "Filen " + f.getAbsolutePath() + " er allerede lagt til").showDialog();
							}
						} catch (Exception ex) {
							MessageBox.createErrorMessageBox(attachmentList, "Feil på fil", "Filen " + f.getAbsolutePath() + " kan ikke legges til: " + ex.getMessage(), ex, false)
								.showDialog();
						}
					}
				}
			}
		});
		
		attachmentList.add(label);
		
		GroupUtil.replaceComponent(view, "attachmentList", attachmentList);
	}
	
	public JComponent getView() {
		return view;
	}
	
	/**
	 * Throws IllegalArgumentException for anything that is not a readable regular file. The true
	 * result comes before the checkbox exists, because the checkbox is created later on the event
	 * thread.
	 */
	public boolean addFile(File file) {
		if (file.isFile() && file.canRead()) {
			if (addedItems.add(file)) {
				// The duplicate check runs on the caller's thread, while the map and panel are
				// only touched on the event thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						ensureListReady();
						
						JCheckBox box = new JCheckBox(file.getName(), true);
						itemToReferenceMap.put(box, file);
						attachmentListPanel.add(box);
						
						attachmentList.updateUI();
					}
				});
				
				return true;
			} else {
				return false;
			}
		} else {
			throw new IllegalArgumentException("Ugyldig fil eller har ikke lesetilgang");
		}
	}
	
	/**
	 * Same as addFile but with no validation, so a duplicate is decided only by the node's equals
	 * and hashCode.
	 */
	public boolean addNode(rep_nodeObject node) {
		if (addedItems.add(node)) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					ensureListReady();
					
					JCheckBox box = new JCheckBox(node.getName(), true);
					itemToReferenceMap.put(box, node);
					attachmentListPanel.add(box);
					
					attachmentList.updateUI();
				}
			});
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Removals are queued instead of done in the loop, so the key set being iterated is not
	 * changed mid-loop. If saving throws, entries handled earlier are already stored and queued
	 * for removal, while later entries stay in the list.
	 */
	public void saveAndRelateAttachments() throws IOException {
		for (final Iterator<JCheckBox> it = itemToReferenceMap.keySet().iterator(); it.hasNext();) {
			final JCheckBox c = it.next();
			if (c.isSelected()) {
				final Object get = itemToReferenceMap.get(c);
				
				final rep_nodeObject nodeToRelate;
				
				// Files are first stored as new nodes; an existing node is related as it is.
				if (get instanceof File) {
					nodeToRelate = CmsUtil.saveNewFile((File) get);
				} else {
					nodeToRelate = (rep_nodeObject) get;
				}
				
				// For the three types below, the archive location comes from the target's aar,
				// periode and bilagsnr. bilagshistorikkObject supplies them through getAar and
				// getPeriode rather than the foring getters. Any other target goes to the archived
				// folder.
				if ((target instanceof kontoposterObject) || (target instanceof reskontroposterObject) || (target instanceof bilagshistorikkObject)) {
					int aar, periode, bilagsnr;
					
					if (target instanceof kontoposterObject) {
						kontoposterObject k = (kontoposterObject) target;
						aar = k.getForingsaar();
						periode = k.getForingsperiode();
						bilagsnr = k.getBilagsnr();
					} else if (target instanceof reskontroposterObject) {
						reskontroposterObject k = (reskontroposterObject) target;
						aar = k.getForingsaar();
						periode = k.getForingsperiode();
						bilagsnr = k.getBilagsnr();
					} else {
						bilagshistorikkObject k = (bilagshistorikkObject) target;
						aar = k.getAar();
						periode = k.getPeriode();
						bilagsnr = k.getBilagsnr();
					}
					
					CmsUtil.moveToArchive(nodeToRelate, aar, periode, bilagsnr, 0);
				} else {
					CmsUtil.moveToArchivedFolder(nodeToRelate);
				}
				
				
				CmsDbTools.insertRelation(nodeToRelate, target);
				
				// Removing the addedItems entry lets the same file or node be added again later.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						attachmentListPanel.remove(c);
						addedItems.remove(get);
						attachmentListPanel.updateUI();
						
						itemToReferenceMap.remove(c);
					}
				});
			}
		}
	}
	
	/**
	 * Must run on the event thread before the first entry is put in the map. After a save empties
	 * the map, the next add runs removeAll and adds a scroll pane around the same list panel
	 * again.
	 */
	private void ensureListReady() {
		if (itemToReferenceMap.isEmpty()) {
			attachmentList.removeAll();
			attachmentList.add(new JScrollPane(attachmentListPanel));
		}
	}

}
