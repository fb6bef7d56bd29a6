/*
 * Runs as a progress task that deletes every repository node whose parentpath starts with the
 * regnskap log prefix or with one of the client invoice, purchase, invoicejornal or termin
 * prefixes. It then removes binary and index rows left without a node, along with property rows of
 * three fixed types, and finally clears the node cache. Deletion goes through CmsDbTools one node
 * at a time. The raw SQL only cleans up afterwards.
 */
package com.garrevex.cms.gui.runnables;

import com.garrevex.cms.cache.RepNodeCache;
import com.garrevex.cms.cache.RepNodeCacheManager;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;

@SuppressWarnings("serial")
public class EmptyArchiveRunnable extends ProgressRunnable {
	public EmptyArchiveRunnable(ZProgressDialog... dialog) {
		super("Arkiv rydding",dialog);
	}

	@Override
	public void run() {
		setProgressText("Sletter...");
		// No total is known in advance, because rows are only seen by stepping through the result,
		// so the bar runs indeterminate.
		setIndeterminate(true);
		jData jdata = new jData();
		try {
			setProgressText("Sletter dagbokslogg...");
			// The trailing % makes LIKE a prefix match, so nodes at any depth below the folder are
			// selected, not just its direct children.
			jdata.query("select node_id from rep_node where parentpath like '/garrevexRoot/regnskap/log/dagbok%'");
			if (jdata.gotoFirst()) {
				do {
					String id = jdata.getPropertyString("node_id");
					if (id != null) {
						// Each id is loaded as a full node so that deleteDocument gets an object.
						// Ids with no matching node are skipped.
						rep_nodeObject r=CmsDbTools.getCmsNodeByUUID(id);
						if (r!=null) {
							CmsDbTools.deleteDocument(r);
						}
					}
				} while (jdata.gotoNext());
			}
			setProgressText("Sletter faktura med mer...");
			jdata.query("select node_id from rep_node where parentpath like '/garrevexRoot/garrevexClient/invoice%' or parentpath like '/garrevexRoot/garrevexClient/purchase%' or parentpath like '/garrevexRoot/garrevexClient/invoicejornal%' or parentpath like '/garrevexRoot/garrevexClient/termin%'");
			if (jdata.gotoFirst()) {
				do {
					String id = jdata.getPropertyString("node_id");
					if (id != null) {
						rep_nodeObject r=CmsDbTools.getCmsNodeByUUID(id);
						if (r!=null) {
							CmsDbTools.deleteDocument(r);
						}
					}
				} while (jdata.gotoNext());
			}
			// This must run after the node deletes, so that binaries whose node rows are now gone
			// fall into the NOT IN subquery.
			jdata.queryUpdateIntNoWarning("delete from rep_binary where node_id not in (select distinct node_id from rep_node)");
			// These property rows are removed by type alone, whatever node they belong to.
			jdata.queryUpdateIntNoWarning("delete from rep_props where prop_type_id ='INVIOCENMBR' or prop_type_id ='INVIOCEJOURNALNMBR' or  prop_type_id ='ALDERSFORDELT_LEVERANDORNMR'");
			jdata.queryUpdateIntNoWarning("delete from rep_zindex where node_id not in (select distinct node_id from rep_node)");
			setProgressText("Oppdaterer...");

		} finally {
			// The jData is closed even when a query throws.
			jdata.close();
		}
		
		// The cache is cleared once the data has changed, so that nodes deleted above are not
		// served from it. Errors are only printed and do not fail the task.
		try {
			RepNodeCache nodeCache = RepNodeCacheManager.getNodeCache();
			if (nodeCache != null) {
				nodeCache.clearCache();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
