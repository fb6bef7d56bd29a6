/*
 * Splits each selected archive document into several new TIFF documents stored beside it.
 * actionPerformed queues one progress task per node on a shared progress dialog. Each task loads
 * the node's bytes, turns a PDF into a multi-page TIFF first, and decodes every page; if there are
 * at least two, it opens a splitter dialog. The dialog's splitPages callback gets the page groups
 * the user chose and saves each group as a numbered TIFF node in the original's folder. It may
 * then delete the original.
 */
package com.garrevex.olfi.tool.actions;

import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;
import com.sun.media.jai.codec.MemoryCacheSeekableStream;
import com.sun.media.jai.codec.TIFFDecodeParam;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.imagesplitter.ImageSplitterDialog;
import com.garrevex.cms.options.PDFViewerOptionsController;
import com.garrevex.cms.viewers.image.defaultimplementation.AbstractViewer;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.image.util.ImageUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.InboxUIComponent;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class SplitImages extends AbstractAction {

	/**
	 * Nodes to split, kept as the varargs array given to the constructor; one progress task is
	 * queued for each.
	 */
	private final rep_nodeObject[] images;
	public SplitImages(final rep_nodeObject... image) {
		putValue(AbstractAction.NAME, "Splitt sider");
		putValue(AbstractAction.SHORT_DESCRIPTION, "Del opp sidene til egne filer i Arkivet");
		putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/split.png"));
		// Platform menu shortcut modifier plus L, such as Ctrl+L on Windows or Cmd+L on macOS.
		putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_L);
		images = image;
		// A null or empty selection leaves the action disabled.
		setEnabled(image != null && image.length > 0);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ZProgressDialog dialog = MessageBox.createProgressBar("Splitter dokument");
		// Each node gets its own task, and the try/catch inside run reports any failure for that
		// node in an error box.
		for (final rep_nodeObject image : images) {
			dialog.addTask(new ProgressRunnable("Splitter bilder", dialog) {
				public void run() {
					try {
						byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(image);
						// The type is chosen by the name suffix, ignoring case. "Scan.PDF" is
						// converted to TIFF at the quality set in the PDF viewer options; any
						// other name is decoded as TIFF unchanged.
						if (image.getName().toLowerCase().endsWith(".pdf")) {
							binaryFromDocument = ImageUtil.convertPdfToTiff(binaryFromDocument, PDFViewerOptionsController.getPdfToTiffQuality(), -1);
						}
						// The JAI TIFF decoder reads from a seekable stream, so the byte array is
						// wrapped in a memory-cached seekable stream.
						ImageDecoder decoder = ImageCodec.createImageDecoder("tiff", new MemoryCacheSeekableStream(new ByteArrayInputStream(binaryFromDocument)), (TIFFDecodeParam) null);
						List<BufferedImage> pages = new ArrayList<BufferedImage>();
						int numPages = decoder.getNumPages();
						for (int i = 0; i < numPages; i++) {
							RenderedImage renderedImage = decoder.decodeAsRenderedImage(i);
							BufferedImage bufferedImage;
							// Pages that decode as another RenderedImage type are converted,
							// because the splitter dialog takes a BufferedImage array.
							if (renderedImage instanceof BufferedImage) {
								bufferedImage = (BufferedImage) renderedImage;
							} else {
								bufferedImage = AbstractViewer.convertRenderedImage(renderedImage);
							}
							pages.add(bufferedImage);

						}
						// A single-page document has nothing to split, so the user is told and the
						// task returns before any splitter dialog opens.
						if (numPages < 2) {
							MessageBox.createErrorMessageBox("Splitt sider", "Dokumentet kan ikke splittes, det har ikke nok sider!").showDialog();
							return;
						}
						// Two-digit, zero-padded counter: 1 gives "01", 12 gives "12", and 100
						// still gives "100".
						final DecimalFormat format = new DecimalFormat("00");
						new ImageSplitterDialog(pages.toArray(new BufferedImage[pages.size()]), false, 0) {
							@Override
							public void splitPages(List<List<BufferedImage>> documentsWithPages) {
								// Called with the page groups chosen in the dialog; each inner
								// list becomes one new document.
								int pageNumber = 0;
								boolean saveFailed = false;
								for (List<BufferedImage> pageImage : documentsWithPages) {
									try {
										String nodeName = image.getName();
										// Strips the extension and its dot, so "scan.pdf" yields
										// "scan" and the new nodes become "scan - 01.tif", "scan -
										// 02.tif" and so on.
										nodeName = nodeName.substring(0, nodeName.length() - FileUtil.getFileExtension(nodeName).length()- 1);
										InboxUIComponent.createDocument(pageImage);
										rep_nodeObject node = new rep_nodeObject();
										node.setName(nodeName + " - " + format.format(pageNumber + 1) + ".tif");
										node.setParentpath(image.getParentpath());
										node.setPath(node.getParentpath() + "/" + node.getName());
										node.setDescription("Splittet fra orginal bilde: " + image.getName() + " den " + DateUtil.formatDateTime(new Date()));
										// The counter advances before saving, so a group whose
										// save throws still uses up its number and later files
										// keep their positions.
										pageNumber++;
										byte[] createTiff = ImageUtil.createTiff(pageImage);
										CmsDbTools.saveCmsNode(node, createTiff);
									} catch (IOException ex) {
										// Only IOException is caught per group, so the remaining
										// groups are still saved after one of them fails.
										saveFailed = true;
										Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
									}
								}
								// The original is offered for deletion only when every group saved
								// without an IOException and the user confirms.
								if( !saveFailed && QuestionDialogHelper.showQuestionMessageBox("Slett dokument","Ønsker du å slette det opprinnelige dokumentet?")) {
									CmsUtil.deleteDocument(image);
								}
								dispose();
							}
						}.showDialogInCenter();
						addProgress();
					} catch (Exception ex) {
						MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil under sidesplitting", "Kunne ikke splitt bilde grunnet feil", ex).showDialog();
					}
				}
			});
		}
		if (images.length < 2) {
			dialog.setIndeterminate(true);
		}
		dialog.showDialog();
	}
}
