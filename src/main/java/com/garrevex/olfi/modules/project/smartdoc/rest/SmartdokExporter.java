/*
 * Sends Garrevex data to Smartdok by running a fixed list of V2 syncers in order while updating a
 * progress runnable. The list is built first, then the progress bar is sized to the number of
 * syncers plus one. Each syncer's send() result is recorded in an insertion-ordered map, which is
 * returned to the caller. The sub-project syncer is included only when sub-project logic is turned
 * on in the options page.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokCustomerServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokDepartmentServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokDietServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokEquipmentCategoryServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokEquipmentServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokGoodsCategoryServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokGoodsServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokOvertimeAdditionServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokProjectsServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokSubProjectsServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokSyncer;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokUnitAdditionServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokWageServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.SmartdokAPIHelper;
import com.garrevex.smartdok.invoker.ApiException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pushes all Garrevex data to Smartdok through the V2 syncers, one after another.
 */
public class SmartdokExporter {

	/**
	 * An exception from any client lookup or send() stops the run, so later syncers are not run
	 * and the partly filled map is not returned.
	 */
	public static Map<SmartdokSyncer, Integer> exportAll(ProgressRunnable runnable, String user, String password) throws SyncV2Exception, ApiException {
		Map<SmartdokSyncer, Integer> changes = new LinkedHashMap<SmartdokSyncer, Integer>();

		runnable.setProgressText("Logger inn");

		// The order of this list is the order in which data is sent, and the returned map keeps
		// that same order.
		List<SmartdokSyncer> syncers = new ArrayList<>();

		syncers.add(new SmartdokCustomerServiceV2(SmartdokAPIHelper.getClient().getApiClient()));
		syncers.add(new SmartdokGoodsCategoryServiceV2(SmartdokAPIHelper.getClient().getApiClient()));
		syncers.add(new SmartdokGoodsServiceV2(SmartdokAPIHelper.getClient().getApiClient()));
		syncers.add(new SmartdokDepartmentServiceV2(SmartdokAPIHelper.getClient().getApiClient()));
		syncers.add(new SmartdokProjectsServiceV2(SmartdokAPIHelper.getClient().getApiClient()));

		// Underprosjekter sendes kun når underprosjektlogikk er slått på
		if (SmartdokWSOptionsPage.isUseSubProjects()) {
			syncers.add(new SmartdokSubProjectsServiceV2(SmartdokAPIHelper.getClient().getApiClient()));
		}
        syncers.add(new SmartdokEquipmentCategoryServiceV2(SmartdokAPIHelper.getClient().getApiClient()));
		syncers.add(new SmartdokEquipmentServiceV2(SmartdokAPIHelper.getClient().getApiClient()));
        syncers.add(new SmartdokOvertimeAdditionServiceV2(SmartdokAPIHelper.getClient().getApiClient()));
        syncers.add(new SmartdokUnitAdditionServiceV2(SmartdokAPIHelper.getClient().getApiClient()));
        syncers.add(new SmartdokDietServiceV2(SmartdokAPIHelper.getClient().getApiClient()));
		syncers.add(new SmartdokWageServiceV2(SmartdokAPIHelper.getClient().getApiClient()));
		runnable.setIndeterminate(false);
		// The extra step covers the "Logger inn" phase. With sub-projects off there are 11
		// syncers, so the maximum is 12; it starts at 1 and reaches 12 after the last addProgress.
		// With sub-projects on, it goes from 1 to 13.
		runnable.setMaximumProgress(syncers.size() + 1);
		runnable.setValue(1);

		for (SmartdokSyncer s : syncers) {
			System.out.println("sender: "+s.getName());
			runnable.setProgressText("Sender ut " + s.getName());
			// Keys are syncer instances, so each entry maps one syncer to the integer its send()
			// returned.
			changes.put(s, s.send());
			runnable.addProgress();	
		}
		return changes;
	}
}
