/*
 * A Swing action that merges the images stored in several repository nodes into one multi-page
 * TIFF. The pages of all nodes are loaded in list order and encoded with PackBits compression. The
 * result is saved over the first node, which is renamed to .tif. After that its OCR text,
 * interpreted values and voucher data are cleared and a new interpretation is scheduled, and the
 * other nodes are deleted. Nodes come from the varargs constructor or are added to the live list
 * that getImageNodesToMerge returns. The work runs in the single Runnable that getRunnables hands
 * to the progress dialog.
 */
package com.garrevex.olfi.tool.actions;

import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageEncoder;
import com.sun.media.jai.codec.TIFFEncodeParam;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.image.util.JAIImageLoader;
import com.garrevex.olfi.modules.voucherdata.VoucherDataStorage;
import com.garrevex.olfi.services.ocr.OCRRequest;
import com.garrevex.olfi.services.ocr.OcrUtil;
import com.garrevex.olfi.services.ocr.interpreter.OCRRepositoryUtil;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.DataFormatException;

import javax.media.jai.PlanarImage;
import javax.swing.Action;
import javax.swing.KeyStroke;

import org.apache.commons.io.FilenameUtils;

public class MergeImageAction extends AbstractProgressAction {

	/**
	 * The run removes the first node from this list. After a successful merge the list holds only
	 * the deleted nodes.
	 */
	private final List<rep_nodeObject> imageNodesToMerge = new ArrayList<>();
	
	public MergeImageAction() {
		
		putValue(Action.NAME, "Slå sammen til TIF");
		putValue(Action.SHORT_DESCRIPTION, "Slå sammen flere bilder til en tiff fil");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/transform.png"));
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_DOWN_MASK));
		putValue(Action.MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_U));

	}

	public MergeImageAction(rep_nodeObject... imageFiles) {
		this();
		imageNodesToMerge.addAll(Arrays.asList(imageFiles));
	}

	
	public List<rep_nodeObject> getImageNodesToMerge(){
		return imageNodesToMerge;
	}
	
	
	/**
	 * images[0] is encoded as the first page, and images[1..n-1] go in as extra pages through the
	 * parameter object. Example: with three images, page 1 is images[0] and the extra list holds
	 * images[1] and images[2]. An empty array throws ArrayIndexOutOfBoundsException.
	 */
	private static void saveTiffJAI(ByteArrayOutputStream out, PlanarImage[] images) throws IOException{
		TIFFEncodeParam param = new TIFFEncodeParam();
		param.setCompression(TIFFEncodeParam.COMPRESSION_PACKBITS);
		ImageEncoder encoder = ImageCodec.createImageEncoder("TIFF", out, param);
		ArrayList<PlanarImage> list = new ArrayList<PlanarImage>(); 
		
		for(int i=1; i<images.length; i++){
			list.add(images[i]);
		}
		// The extra pages are set on the parameter object the encoder was created with, before
		// encode runs, so that encode writes them after the first page.
		param.setExtraImages(list.iterator());
		encoder.encode(images[0]);
	}
	@Override
	public Runnable[] getRunnables(ZProgressDialog dialog) {
	       return new Runnable[]{new Runnable(){
	            @Override
	            public void run(){ 
	            	System.out.println("kjører");
	    			
	    			List<PlanarImage> pl = new ArrayList<>();
	    			// A document that cannot be read or decoded stops the merge with a stack trace,
	    			// so no node is saved or deleted.
	    			for(rep_nodeObject r : imageNodesToMerge) {
	    				try {
							byte[] b = CmsDbTools.getBinaryFromDocument(r);
							try {
								PlanarImage[] x = null;
								// One document can yield several pages, and all of them are
								// appended in order. Example: a two-page TIFF followed by a JPEG
								// gives three entries in pl.
								x = JAIImageLoader.load(new ByteArrayInputStream(b));
								for (PlanarImage p : x) {
									pl.add(p);
								}
								
							} catch (IOException ex) {
								ex.printStackTrace();
								return;
							}
	    				} catch (DataFormatException ex) {
	    					ex.printStackTrace();
	    					return;
	    				}
	    			}
	    			PlanarImage[] x = new PlanarImage[pl.size()];
	    			int i = 0;
	    			for (PlanarImage c : pl) {
	    				x[i] = c;
	    				i++;
	    			}
					
	    			ByteArrayOutputStream out2 = new ByteArrayOutputStream();
	    			
	    			try {
						// If no pages were collected, this throws an unchecked exception that the
						// IOException catch does not handle. In that case nothing is saved or
						// deleted.
						saveTiffJAI(out2, x);
						
						byte[] by = out2.toByteArray();
						
						// Lagre ting!
						
						//Hent ut den den forste filen slik at vi vet hvor vi skal lagre resultatet
						rep_nodeObject first = imageNodesToMerge.get(0);
						String name = first.getName();
						name = FilenameUtils.removeExtension(name) + ".tif";
						// Example: "scan -- Invoice.pdf" becomes "scan -- Invoice.tif", splits
						// into "scan" and "Invoice.tif", and the name is set to "Invoice.tif". A
						// name with two separators splits into three parts and is kept whole.
						if (name.contains(" -- ")) {
							String spl[] = name.split(" -- ");
							if (spl.length == 2) {
								if (spl[1].length() > 0) {
									name = spl[1];
								}
							}
						}
						
						first.setName(name);
						
						// The path is rebuilt from the parent path and the new name, so the saved
						// node points at the .tif name.
						first.setPath(first.getParentpath() + "/" + name);
						
						// Lagre over eksisterende fil
						CmsDbTools.saveCmsNode(first, by);

						
						// Gjør en oppdatering av metadata også
						OcrUtil.removeOCRText(first.getNode_id());
						// Old OCR text, interpreted values and voucher data are cleared before the
						// new interpretation is scheduled, so earlier results are not kept for the
						// merged image.
						OCRRepositoryUtil.removeInterpretedValuesFromNode(first.getNode_id());
						
						VoucherDataStorage.removeVoucherData(first.getNode_id());
						
						OCRRequest.scheduleInterpretationOfImageNode(first.getNode_id());
						
						// Taking the first node out of the list keeps the delete loop from
						// deleting the node that was just saved.
						imageNodesToMerge.remove(first);
						
						// Slett de andre filene da.
						for (rep_nodeObject r : imageNodesToMerge) {
							// Deleting runs only after the save in the same try block. An
							// IOException from encoding skips both the save and the deletes.
							CmsDbTools.deleteDocument(r);
						}
						
	    			} catch (IOException ex) {
						ex.printStackTrace();
					}

	            }
	        }};

	}
	

}
