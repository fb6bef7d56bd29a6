/*
 * Collects attachments for one target object and writes them to the CMS on demand. Attachments
 * come from files dropped onto the panel or from repository nodes passed to addNode, and each one
 * appears as a preselected checkbox. addedItems prevents duplicates, and itemToReferenceMap links
 * each checkbox to its file or node. All Swing changes are posted to the event thread with
 * invokeLater, so the add methods return before the checkbox exists. The drop hint is swapped for
 * a scrolling list when the first item is added. Saving stores or archives each checked item,
 * relates it to the target, and then removes it from the list.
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

/**
 * AttachmentController is responsible for accepting files and nodes for later attaching them to a given target
 *
 */
public class AttachmentController {

	/**
	 * The view
	 */
	private final AttachmentView view = new AttachmentView();
	
	/**
	 * The object receiving attachments
	 */
	private final ObjectDataKey target;
	
	/**
	 * The component holding the GUI for attachments
	 */
	private final JPanel attachmentList = new JPanel(new BorderLayout());
	
	/**
	 * The inner panel holding the attachments added to the target
	 */
	private final JPanel attachmentListPanel = new JPanel(new VerticalLayout(2, VerticalLayout.LEFT, VerticalLayout.TOP));
	
	/**
	 * The objects added to this controller that will be attached to the target
	 */
	private final Set<Object> addedItems = new HashSet<Object>();
	
	/**
	 * Keeps track of what component a given object is related to
	 */
	private final Map<JCheckBox, Object> itemToReferenceMap = new HashMap<JCheckBox, Object>();
	
	/**
	 * Constructs an attachment controller
	 * @param aTarget The target object to receive attachments
	 */
	public AttachmentController(ObjectDataKey aTarget) {
		target = aTarget;
		
		// Drop hint shown until the first attachment is added
		JLabel message = new JLabel("Dra og slipp filer her");
		message.setHorizontalAlignment(SwingConstants.CENTER);
		message.setFont(
			message.getFont().
				deriveFont(36f).
				deriveFont(Font.ITALIC)
		);
		
		// Directories in a drop are skipped without notice. A duplicate shows an info box, and any
		// exception, such as an unreadable file, shows an error box instead of aborting the rest
		// of the drop.
		new FileDrop(attachmentList, new FileDrop.Listener() {
			public void filesDropped(File[] filesDropped, Object source) {
				for (File file : filesDropped) {
					if (file.isFile()) {
						try {
							if (!addFile(file)) {
								MessageBox.createMessageBox(attachmentList,
									"Allerede lagt til",
									"Filen "+ file.getAbsolutePath() +
									" er allerede lagt til"
								).showDialog();
							}
						} catch (Exception ex) {
							MessageBox.createErrorMessageBox(
								attachmentList, "Feil p\u00E5 fil",
								"Filen " + file.getAbsolutePath() +
								" kan ikke legges til: " + ex.getMessage(),
								ex, false
							).showDialog();
						}
					}
				}
			}
		});
					
		attachmentList.add(message);
		// Puts this panel in place of the view's component named attachmentList.
		GroupUtil.replaceComponent(view, "attachmentList", attachmentList);
	}
	
	public JComponent getView() {
		return view;
	}
	
	/**
	 * Throws IllegalArgumentException unless the file is a readable regular file. Returns false
	 * when an equal File (same abstract path) was already added. Returns true before the checkbox
	 * is created.
	 */
	public boolean addFile(File file) {
		if (file.isFile() && file.canRead()) {
			if (addedItems.add(file)) {
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						ensureListReady();
						
						JCheckBox checkbox = new JCheckBox(file.getName(), true);
						itemToReferenceMap.put(checkbox, file);
						attachmentListPanel.add(checkbox);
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
	
	public boolean addNode(final rep_nodeObject node) {
		// Duplicate nodes are detected only through the set's equality check. The checkbox is
		// added later on the event thread.
		if (addedItems.add(node)) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					ensureListReady();
					
					
					JCheckBox checkbox = new JCheckBox(node.getName(), true);
					itemToReferenceMap.put(checkbox, node);
					attachmentListPanel.add(checkbox);
					attachmentList.updateUI();
				}
			});
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Saves and attaches the selected attachments to the target object
	 */
	public void saveAndRelateAttachments() throws IOException {
		
		// Only checked items are processed; unchecked ones stay in the list for a later save.
		final Iterator<JCheckBox> it = itemToReferenceMap.keySet().iterator();
		while (it.hasNext()) {
			final JCheckBox c = it.next();
			
			if (c.isSelected()) {
				
				Object item = itemToReferenceMap.get(c);
				rep_nodeObject nodeToRelate;
				
				// Dropped files become new CMS nodes first, while nodes added through addNode are
				// related as they are.
				if (item instanceof File) {
					nodeToRelate = CmsUtil.saveNewFile((File) item);
				} else {
					nodeToRelate = (rep_nodeObject) item;
				}
				
				// Account, ledger and voucher-history targets are archived under their year,
				// period and voucher number. Any other target is moved to the archived folder.
				if (target instanceof kontoposterObject || target instanceof reskontroposterObject || target instanceof bilagshistorikkObject) {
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
				// Removal is posted to the event thread rather than done here, so this loop does
				// not change the key set it iterates. If an IOException stops the loop partway,
				// items already handled are still removed and the rest stay.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						attachmentListPanel.remove(c);
						addedItems.remove(item);
						
						attachmentListPanel.updateUI();
						itemToReferenceMap.remove(c);
					}
				});
			}
		}
	}

	/**
	 * If this is first attached, remove the welcome message and add the list.
	 * Call only from EDT!
	 */
	private void ensureListReady() {
		// This also runs after every item has been saved and removed, so the next addition
		// rebuilds the scroll pane around the same inner panel.
		if (itemToReferenceMap.isEmpty()) {
			attachmentList.removeAll();
			attachmentList.add(new JScrollPane(attachmentListPanel));
		}
	}
}
