/*
 * Runs a full export to Smartdok: it logs in once with the given credentials, builds an ordered
 * list of syncers that all share the returned login token, then calls send on each one in turn
 * while driving the ProgressRunnable. The result maps each syncer to the count its send returned.
 * A SyncException from the login or from any syncer ends the run at that point, no map is
 * returned, and the syncers later in the list are not sent.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokCustomerService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokDepartmentService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokDietService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokEquipmentCategoryService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokEquipmentService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokGoodsCategoryService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokGoodsService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokOvertimeAdditionService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokProjectService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokSubProjectService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokSyncer;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokUnitAdditionService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokWageService;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.LoginService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SmartdokExporter {

    public static Map<SmartdokSyncer, Integer> exportAll(ProgressRunnable runnable, String user, String password) throws SyncException {
        // LinkedHashMap keeps the syncers in the order they were sent, so callers iterating the
        // result see the same sequence as the progress text.
        Map<SmartdokSyncer, Integer> changes = new LinkedHashMap<>();

        runnable.setProgressText("Logger inn");

        // The single token returned here is handed to the constructor of every syncer below.
        String login = LoginService.login(user, password);

        List<SmartdokSyncer> syncers = new ArrayList<>();
        syncers.add(new SmartdokDepartmentService(login));
        syncers.add(new SmartdokCustomerService(login));
        syncers.add(new SmartdokGoodsCategoryService(login));
        syncers.add(new SmartdokGoodsService(login));
        syncers.add(new SmartdokProjectService(login));

        // Sub-projects are included only when this option is on, which changes the list size and
        // therefore the progress maximum.
        if (SmartdokWSOptionsPage.isUseSubProjects()) {
            syncers.add(new SmartdokSubProjectService(login));
        }

        syncers.add(new SmartdokEquipmentCategoryService(login));
        syncers.add(new SmartdokEquipmentService(login));
        syncers.add(new SmartdokOvertimeAdditionService(login));
        syncers.add(new SmartdokUnitAdditionService(login));
        syncers.add(new SmartdokDietService(login));
        syncers.add(new SmartdokWageService(login));

        runnable.setIndeterminate(false);
        // One extra step accounts for the login already done, which is why the value starts at 1:
        // with 11 syncers (sub-projects off) the bar runs from 1 to 12, and with 12 syncers it
        // runs from 1 to 13.
        runnable.setMaximumProgress(syncers.size()+1);
        runnable.setValue(1);

        for (SmartdokSyncer s : syncers) {
            System.out.println("sender: " + s.getName());
            runnable.setProgressText("Sender ut "+s.getName());

            // Progress advances only after send returns; if send throws, the loop exits and the
            // remaining syncers are skipped.
            changes.put(s, s.send());
            runnable.addProgress();
        }

        return changes;
    }
}
