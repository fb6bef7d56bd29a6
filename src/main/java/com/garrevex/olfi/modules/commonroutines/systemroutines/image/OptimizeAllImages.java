/*
 * Registers a system routine whose one action runs a progress task in a dialog. The task loads
 * every document below the client path and skips folders and names that do not indicate an image
 * or PDF. For each remaining file it sends the bytes to the optimizing service and saves the
 * returned bytes back to the same node. Failures are caught per document, so one bad file does not
 * stop the loop.
 */
package com.garrevex.olfi.modules.commonroutines.systemroutines.image;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.core.GarrevexConstants;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;
import com.garrevex.olfi.services.image.ImageOptimizingService;
import com.garrevex.olfi.services.image.OptimizedImage;

import java.util.List;

/**
 * Sends every image and PDF in the client's archive through the image optimizing service and
 * stores what it returns in place of the original, the way the inbox does for chosen documents.
 */
public class OptimizeAllImages extends DefaultActionRoutine {

	public OptimizeAllImages() {
		setGroupId("System");
		setTitle("Optimaliser bilder");
		setSubtitle("Optimaliserer alle bilder og PDF-er i arkivet");
		setLargeIconPath("images/32/photo_scenery.png");
		setSmallIconPath("images/16/photo_scenery.png");

		addActionGroup(new ActionGroup("Sender alle bilder og PDF-er i arkivet til optimalisering, og lagrer resultatet i stedet for originalen.",
				new AbstractSimpleProgressAction("Optimaliser alle bilder", GarrevexIcons.getIcon("images/16/photo_scenery.png")) {

			@Override
			public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
				// The dialog given to the action is handed to the task as its progress worker. run
				// does all the work, one document at a time.
				return new ProgressRunnable(new ProgressWorker[]{dialog}) {
					@Override
					public void run() {
						setProgressText("Henter dokumenter");
						List<rep_nodeObject> documents = CmsDbTools.getChildAndSubDocuments(GarrevexConstants.CLIENT_PATH);
						for (rep_nodeObject node : documents) {
							// Only the name decides the type here. A file whose name does not
							// indicate an image or PDF is left untouched, whatever its bytes hold.
							if (CmsUtil.isFolder(node) || !FileUtil.isFileNamesIndicatingImageOrPDF(node.getName())) {
								continue;
							}
							setProgressText("Behandler " + node.getName());
							try {
								byte[] binary = CmsDbTools.getBinaryFromDocument(node);
								OptimizedImage optimized = ImageOptimizingService.optimizeImage(binary, node.getName());
								// The name is adjusted to the format the service reports before
								// saving, so the new name and the optimized bytes go into the same
								// save. If that save throws, the node in memory keeps the changed
								// name.
								node.setName(FileUtil.ensureFileNameExtension(node.getName(), optimized.getFormat()));
								CmsDbTools.saveCmsNode(node, optimized.getResponseBody());
							} catch (Exception ex) {
								// One document that fails is reported, and the rest are still done.
								addErrorMessage("Kunne ikke optimalisere " + node.getName(), ex);
							}
						}
					}
				};
			}
		}));
	}
}
