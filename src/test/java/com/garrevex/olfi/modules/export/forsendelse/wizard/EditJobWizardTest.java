package com.garrevex.olfi.modules.export.forsendelse.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.testsupport.TestDatabase;

import org.junit.jupiter.api.Test;

/**
 * Opprett global jobb (Forsendelse): after the delivery page the wizard opens its Formattype page
 * for the new job, whatever way of delivery was chosen, also one whose first format group holds
 * none of its formats (OnlinePrint, EHF aksesspunkt).
 */
class EditJobWizardTest {

    @Test
    void everyWayOfDeliveryOpensTheFormatPageOfANewGlobalJob() throws Exception {
        TestDatabase.ready();
        // Covers every publish type the registry offers, including those whose first format group
        // holds none of their formats.
        for (String publisher : JobHelper.getPublisherList()) {
            ExportJob job = new ExportJob();
            job.setPublisher(new PublisherRecipe());
            job.getPublisher().setPublishtype(publisher);
            EditJobWizardFormatTypePage page = new EditJobWizardFormatTypePage(job, true, false);
            page.setupWizardButtons();
            // Exactly one component is expected on the format page whatever publisher was chosen;
            // the publisher name is the failure message.
            assertEquals(1, page.createWizardContent().getComponentCount(), publisher);
        }
    }
}
