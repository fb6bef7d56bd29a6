/*
 * Shows the job's history as a ProcessingGrid under a rounded border, with getRelatedNodes
 * overridden to fetch FILE nodes related to the job's repository node under the import result
 * history path.
 */
package com.garrevex.olfi.modules.importer.ui.job;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.olfi.modules.importer.job.ImportJob;

import java.util.Collection;

public class HistoryGrid extends ProcessingGrid {

	public HistoryGrid(ImportJob job) {
		super(job);
		setBorder(BorderUtil.createRoundCornerBorder("Import Historikk"));
	}

	@Override
	public Collection<rep_nodeObject> getRelatedNodes() {
		return CmsDbTools.getRelatedNodes(getRepositoryNode(), "FILE", "/garrevexRoot/imports/resulthistory", 0);
	}

}
