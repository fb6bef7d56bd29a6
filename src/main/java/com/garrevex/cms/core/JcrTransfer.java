/*
 * Moves the CMS nodes related to each journal entry into the archive, passing the entry's year,
 * period and bilagsnr plus oppdateringsid to CmsUtil.moveToArchive.
 */
package com.garrevex.cms.core;

import com.garrevex.cms.CmsUtil;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.rep_nodeObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class JcrTransfer {

	public static void doTransfer(dagbokObject[] ds, int oppdateringsid) throws SQLException {
		doTransfer(null, ds, oppdateringsid);
	}

	public static void doTransfer(ProgressRunnable dialog, dagbokObject[] ds, int oppdateringsid) throws SQLException {
		List<String> repnodes = new ArrayList<String>();

		for (dagbokObject dagbok : ds) {
			List<rep_nodeObject> nodes = CmsDbTools.getRelatedNodesTooObject(dagbok);
			if (nodes != null) {
				for (rep_nodeObject object : nodes) {
					// The key joins node id and bilagsnr, so a node shared by several entries
					// moves once for each bilagsnr; lookup is a linear scan of the list.
					if (!repnodes.contains(object.getNode_id() + dagbok.getBilagsnr())) {
						CmsUtil.moveToArchive(object, dagbok.getAar(), dagbok.getPeriode(), dagbok.getBilagsnr(), oppdateringsid);
						repnodes.add(object.getNode_id() + dagbok.getBilagsnr());
					}
				}
			}
		}
	}
}
