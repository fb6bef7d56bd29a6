/*
 * Turns an order into stored export jobs and keeps those jobs in the CMS. Most archive methods
 * gather the export jobs for one format group from the order's customer, from the ordering
 * customer when there is one, and from the order itself. They skip jobs disabled for the order,
 * wrap each remaining job with an EdiOrder in a JobWrapper, save it through saveJobWrapper, and
 * record CRM events and an order shipment log entry. A wrapper is stored as XML in an outbox node;
 * fixJobWrapperForSave serializes its source object into a string field and getJobWrapper rebuilds
 * it. saveProcessedJobWrapper later moves the node into the processed tree, and
 * validateCreationOfHeadJob runs the converters' beforeCreate checks before an order may get jobs.
 */
package com.garrevex.olfi.modules.export.forsendelse;

import com.garrevex.cms.CmsReportUtil;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.log.HodeLog;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.util.CRMService;
import com.garrevex.olfi.modules.export.forsendelse.converter.BelmenoFakturaPrint;
import com.garrevex.olfi.modules.export.forsendelse.converter.orderlinedateconfirmation.OrderLineDateConfirmationPDFDataHead;
import com.garrevex.olfi.modules.export.forsendelse.converter.orderlinedateconfirmation.OrderLineDateConfirmationPDFDataRoot;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormatParameters;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;
import com.garrevex.olfi.modules.export.forsendelse.validation.FormatValidation;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.innkjop.delivery.orderconfirmation.db.DeliveryDateOrderConfirmationDb;
import com.garrevex.olfi.modules.innkjop.delivery.orderconfirmation.model.ExtendedLinjeObject;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.shipment.ForsendelseHelper;
import com.garrevex.olfi.modules.ordre.shipment.OrderShipmentUtil;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.services.belmeno.ui.options.BelmenoOptionsPage;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

/**
 * Has no fields and every method is static. State shared between calls lives only in the CMS
 * nodes, the order objects passed in and the automatic job queue that saveJobWrapper feeds.
 */
public class JobDispatcher {
    
    /**
     * Creates a job for each invoice export job of the customer and the order.
     * @param hode The order to create the invoice jobs for
     * @return A list of all created jobs
     */
    public static List<JobWrapper> archiveNewFakturaJob(hodeObject hode) {
        // Filled as jobs are saved. The catch at the end only prints the stack trace, so a failure
        // part way through leaves this holding the wrappers saved before it. The caller then gets
        // that partial list rather than an exception.
        List<JobWrapper> createdJobsList = new ArrayList<>();
        try {
            //fetch all publisher jobs for this format group
            List<ExportJob> customerJobs = Arrays.asList(JobUtil.getExportJobs(hode.getKundeid() + "", "kunde", "faktura"));
            // The order-level lookup passes an extra false flag that the customer lookup omits.
            // Invoices fetch no jobs for a separate orderer, unlike the other format groups below.
            List<ExportJob> headJobs = Arrays.asList(JobUtil.getExportJobs(hode.getHodeid() + "", "hode", "faktura", false));
            List<ExportJob> allJobs = new ArrayList<>();
            // Customer jobs go first, so they are handled before order jobs. An entry that appears
            // in both lists is handled once for each time it appears.
            allJobs.addAll(customerJobs);
            allJobs.addAll(headJobs);

            // With no jobs, the method returns before the EdiOrder is built or the disabled list
            // is read, and the order object is left unchanged.
            if (allJobs.isEmpty()) {
                return createdJobsList;
            }
            //create order-wrapper
            EdiOrder obj = new EdiOrder(hode);
            //get list of all jobs that are disabled
            List<String> disabledJobsForHead = OrderShipmentUtil.getDisabledJobsForHead(hode.getHodeid());
            //create a job for each report that the customer wants
            for (ExportJob job : allJobs) {
                String jobId = job.getId();
                // The last four characters are cut off before comparing with the disabled list.
                // For example, "invoice.job" (11 characters) becomes "invoice". A null id, or one
                // of five characters or fewer, maps to the empty string instead.
                String actualJobId = jobId != null && jobId.length() > 5 ? jobId.substring(0, jobId.length() - 4) : "";
                if (disabledJobsForHead.contains(actualJobId)) {
                    continue;
                }
                boolean note;
                // AvtaleGiro jobs can change the order's payment method and print flag, and this
                // happens before the stopprint checks below and before the wrapper is built from
                // the shared EdiOrder.
                if (job.getConverter().getConvertType().equals("InvoiceToAvtaleGiro")) {
                    // When AvtaleGiro is limited to subscriptions, an order with no line whose
                    // aboid is non-zero gets nothing from this job. No wrapper, CRM event or
                    // shipment log entry is made, because continue skips the rest of the loop
                    // body.
                    if (OrderVisualController.isAvtalegiroOnlyOnSubscriptions()) {
                        if (!isAboOrder(obj)) {
                            System.out.println("continue!");
                            continue;
                        }
                    }
                    // note records whether this job also asks for a printed invoice. It is reset
                    // to false for each AvtaleGiro job, so one job's setting does not carry over
                    // to the next.
                    note = false;
                    //avtalegiro job: check if the invoice should be printed as well
                    for (Parameter p : job.getConverter().getFormatParameters().getParams()) {
                        if (p.getId().equals("avtPrint")) {
                            if (Boolean.parseBoolean(p.getValue())) {
                                note = true;
                            }
                        }
                    }

                    // If a printed invoice is wanted, the order gets betalingsmateid 100 and its
                    // print flag is left alone. Otherwise it gets 101 and stopprint is set. The
                    // EdiOrder gets 100 in both cases.
                    hode.setBetalingsmateid(note ? 100 : 101);
                    if (!note) hode.setStopprint(true);
                    obj.setBetalingsmateid(100);
                }
                //check for stopprint
                if (job.getConverter().getFormatGroup().equals("faktura")) {
                    if (job.getPublisher().getPublishtype().equals("printer")) {
                        hode.setStopprint(true);
                        AlertHandler.showDebug("StopPrint", "hodeid " + hode.getHodeid() + " skal ikke printes, forsendelsesjobb: '" + job.getName() + "' overstyrer printing");
                    } else if (job.getConverter().getFormatParameters() != null) {
                        for (Parameter p : job.getConverter().getFormatParameters().getParams()) {
                            if (p.getId().equals("stopFromPrinting")) {
                                if (Boolean.parseBoolean(p.getValue())) {
                                    hode.setStopprint(true);
                                    AlertHandler.showDebug("StopPrint", "hodeid " + hode.getHodeid() + " skal ikke printes, forsendelsesjobb: '" + job.getName() + "' overstyrer printing");
                                }
                            }
                        }
                    }
                }
                JobWrapper jobWrapper = new JobWrapper(job, obj);
                // saveJobWrapper either updates an existing node or creates an outbox node, queues
                // autosend jobs, and leaves a node id on this same wrapper object. The returned
                // node is what the CRM event attaches.
                rep_nodeObject saveJobWrapper = saveJobWrapper(jobWrapper);
                createdJobsList.add(jobWrapper);
                // CRM events are raised only for jobs taken from the customer's settings.
                // Order-level jobs are saved and logged but raise no event. The customer and order
                // targets are each added when they resolve; if neither does, no event is made.
                if (customerJobs.contains(job)) {
                    List<CRMEventTarget> targets = new ArrayList<>();
                    CRMEventTarget customerTarget = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getKundeid()));
                    if (customerTarget != null) {
                        targets.add(customerTarget);
                    }
                    CRMEventTarget headTarget = CRMTargetType.ORDER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getHodeid()));
                    if (headTarget != null) {
                        targets.add(headTarget);
                    }
                    if (!targets.isEmpty()) {
                        List<rep_nodeObject> attachments = new ArrayList<>();
                        attachments.add(saveJobWrapper);
                        // The event is of the SHIPMENT type, passes the job's convert type along
                        // with it, attaches the saved node, and its text gives order id, order
                        // number and invoiced amount.
                        CRMService.addEvent(CRMSystemEventTypes.SHIPMENT.getEventType(), job.getConverter().getConvertType(), "Hodeid: " + hode.getHodeid() + " Ordrenr: " + hode.getOrdrenr() + " Beløp: " + hode.getFakturabelop(), attachments, targets);
                    }
                }
                // Every job that got this far is written to the order's shipment log with its full
                // job id, not the shortened one used for the disabled check.
                HodeLog.logHodeForsendelse(hode, job.getConverter().getConvertType(), jobId);
            }
        } catch (Exception ex) {
            // One failing job ends the whole loop, so later jobs are not created; the wrappers
            // already saved remain.
            ex.printStackTrace();
        }
        return createdJobsList;
    }

    /**
     * Archives the order confirmation report and creates a job for each
     * order confirmation export job of the customer, the orderer and the order.
     * @param hode The order to create the jobs for
     */
    public static void archiveOrdrebekreftelse(hodeObject hode) {
        try {
            //fetch all publisher jobs for this format group
            List<ExportJob> customerJobs = Arrays.asList(JobUtil.getExportJobs(hode.getKundeid() + "", "kunde", "ordrebekreftelse"));
            // A second customer, the orderer, may have its own order-confirmation jobs. A
            // bestiltavid of 0 is treated as no orderer and gives an empty list.
            List<ExportJob> orderedByJobs;
            if (hode.getBestiltavid() != 0) {
                orderedByJobs = Arrays.asList(JobUtil.getExportJobs(hode.getBestiltavid() + "", "kunde", "ordrebekreftelse"));
            } else {
                orderedByJobs = new ArrayList<>();
            }
            List<ExportJob> headJobs = Arrays.asList(JobUtil.getExportJobs(hode.getHodeid() + "", "hode", "ordrebekreftelse", false));
            List<ExportJob> allJobs = new ArrayList<>();
            allJobs.addAll(customerJobs);
            allJobs.addAll(orderedByJobs);
            allJobs.addAll(headJobs);

            if (allJobs.isEmpty()) {
                return;
            }
            //get list of all jobs that are disabled
            List<String> disabledJobsForHead = OrderShipmentUtil.getDisabledJobsForHead(hode.getHodeid());
            //first create the report here
            reportQue reportPrinter = new reportQue();
            reportPrinter.addReport(reportUtil.ordrebekreftelse, "hode.hodeid", hode.getHodeid(), null);
            rep_nodeObject archiveOrderConfirmation = CmsReportUtil.archiveOrderConfirmation(reportPrinter.getReport(), hode);
            CmsDbTools.addRelation(archiveOrderConfirmation.getNode_id(), hode.getHodeid() + "", "hode");

            EdiOrder obj = new EdiOrder(hode);
            //create a job for each report that the customer wants
            for (ExportJob job : allJobs) {
                String jobId = job.getId();
                String actualJobId = jobId != null && jobId.length() > 5 ? jobId.substring(0, jobId.length() - 4) : "";
                if (disabledJobsForHead.contains(actualJobId)) {
                    continue;
                }
                JobWrapper jobWrapper = new JobWrapper(job, obj);
                rep_nodeObject saveJobWrapper = saveJobWrapper(jobWrapper);
                // Relates the archived report node to this job's node under "orderconfirmation".
                // It uses the node id that saveJobWrapper left on the wrapper.
                CmsDbTools.addRelation(archiveOrderConfirmation.getNode_id(), jobWrapper.getNodeid(), "orderconfirmation");
                // A job found in both the customer and orderer lists is credited to the customer
                // only, because the else-if is then not reached.
                if (customerJobs.contains(job)) {
                    List<CRMEventTarget> targets = new ArrayList<>();
                    CRMEventTarget customerTarget = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getKundeid()));
                    if (customerTarget != null) {
                        targets.add(customerTarget);
                    }
                    CRMEventTarget headTarget = CRMTargetType.ORDER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getHodeid()));
                    if (headTarget != null) {
                        targets.add(headTarget);
                    }
                    if (!targets.isEmpty()) {
                        List<rep_nodeObject> attachments = new ArrayList<>();
                        attachments.add(saveJobWrapper);
                        CRMService.addEvent(CRMSystemEventTypes.SHIPMENT.getEventType(), job.getConverter().getConvertType(), "Hodeid: " + hode.getHodeid() + " Ordrenr: " + hode.getOrdrenr() + " Beløp: " + hode.getFakturabelop(), attachments, targets);
                    }
                } else if (orderedByJobs.contains(job)) {
                    List<CRMEventTarget> targets = new ArrayList<>();
                    CRMEventTarget customerTarget = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getBestiltavid()));
                    if (customerTarget != null) {
                        targets.add(customerTarget);
                    }
                    CRMEventTarget headTarget = CRMTargetType.ORDER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getHodeid()));
                    if (headTarget != null) {
                        targets.add(headTarget);
                    }
                    if (!targets.isEmpty()) {
                        List<rep_nodeObject> attachments = new ArrayList<>();
                        attachments.add(saveJobWrapper);
                        CRMService.addEvent(CRMSystemEventTypes.SHIPMENT.getEventType(), job.getConverter().getConvertType(), "Hodeid: " + hode.getHodeid() + " Ordrenr: " + hode.getOrdrenr() + " Beløp: " + hode.getFakturabelop(), attachments, targets);
                    }
                }
                HodeLog.logHodeForsendelse(hode, job.getConverter().getConvertType(), jobId);
            }
            // The confirmed delivery date is stored only after the loop finishes. If any job
            // throws, this step is skipped, because the catch below only prints the error.
            DeliveryDateOrderConfirmationDb.setDeliveryDateForHead(hode.getHodeid(), hode.getLevdatobekreftet());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates a job for each pick-list export job of the customer, the
     * orderer and the order.
     * @param hode The order to create the jobs for
     */
    public static void archiveNewPlukklisteJob(hodeObject hode) {
        // Same gathering, filtering and CRM flow as the order confirmation, but no report is
        // archived and no relation is added between nodes, so each job node stands alone.
        try {
            //fetch all publisher jobs for this format group
            List<ExportJob> customerJobs = Arrays.asList(JobUtil.getExportJobs(hode.getKundeid() + "", "kunde", "plukkliste"));
            List<ExportJob> orderedByJobs;
            if (hode.getBestiltavid() != 0) {
                orderedByJobs = Arrays.asList(JobUtil.getExportJobs(hode.getBestiltavid() + "", "kunde", "plukkliste"));
            } else {
                orderedByJobs = new ArrayList<>();
            }
            List<ExportJob> headJobs = Arrays.asList(JobUtil.getExportJobs(hode.getHodeid() + "", "hode", "plukkliste", false));
            List<ExportJob> allJobs = new ArrayList<>();
            allJobs.addAll(customerJobs);
            allJobs.addAll(orderedByJobs);
            allJobs.addAll(headJobs);

            if (allJobs.isEmpty()) {
                return;
            }
            //get list of all jobs that are disabled
            List<String> disabledJobsForHead = OrderShipmentUtil.getDisabledJobsForHead(hode.getHodeid());

            EdiOrder obj = new EdiOrder(hode);
            //create a job for each report that the customer wants
            for (ExportJob job : allJobs) {
                String jobId = job.getId();
                String actualJobId = jobId != null && jobId.length() > 5 ? jobId.substring(0, jobId.length() - 4) : "";
                if (disabledJobsForHead.contains(actualJobId)) {
                    continue;
                }
                JobWrapper jobWrapper = new JobWrapper(job, obj);
                rep_nodeObject saveJobWrapper = saveJobWrapper(jobWrapper);
                if (customerJobs.contains(job) || orderedByJobs.contains(job)) {
                }
                if (customerJobs.contains(job)) {
                    List<CRMEventTarget> targets = new ArrayList<>();
                    CRMEventTarget customerTarget = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getKundeid()));
                    if (customerTarget != null) {
                        targets.add(customerTarget);
                    }
                    CRMEventTarget headTarget = CRMTargetType.ORDER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getHodeid()));
                    if (headTarget != null) {
                        targets.add(headTarget);
                    }
                    if (!targets.isEmpty()) {
                        List<rep_nodeObject> attachments = new ArrayList<>();
                        attachments.add(saveJobWrapper);
                        CRMService.addEvent(CRMSystemEventTypes.SHIPMENT.getEventType(), job.getConverter().getConvertType(), "Hodeid: " + hode.getHodeid() + " Ordrenr: " + hode.getOrdrenr() + " Beløp: " + hode.getFakturabelop(), attachments, targets);
                    }
                } else if (orderedByJobs.contains(job)) {
                    List<CRMEventTarget> targets = new ArrayList<>();
                    CRMEventTarget customerTarget = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getBestiltavid()));
                    if (customerTarget != null) {
                        targets.add(customerTarget);
                    }
                    CRMEventTarget headTarget = CRMTargetType.ORDER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getHodeid()));
                    if (headTarget != null) {
                        targets.add(headTarget);
                    }
                    if (!targets.isEmpty()) {
                        List<rep_nodeObject> attachments = new ArrayList<>();
                        attachments.add(saveJobWrapper);
                        CRMService.addEvent(CRMSystemEventTypes.SHIPMENT.getEventType(), job.getConverter().getConvertType(), "Hodeid: " + hode.getHodeid() + " Ordrenr: " + hode.getOrdrenr() + " Beløp: " + hode.getFakturabelop(), attachments, targets);
                    }
                }
                HodeLog.logHodeForsendelse(hode, job.getConverter().getConvertType(), jobId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Archives the shipping document report for the order and creates a job
     * for each shipping document export job of the customer, the orderer and the order.
     * @param hode The order to create the shipping document
     */
    public static void archiveNewOrderShipmentMessage(hodeObject hode) {
        try {
            //fetch all publisher jobs for this format group
            List<ExportJob> customerJobs = Arrays.asList(JobUtil.getExportJobs(hode.getKundeid() + "", "kunde", "pakksedddel"));
            List<ExportJob> orderedByJobs;
            if (hode.getBestiltavid() != 0) {
                orderedByJobs = Arrays.asList(JobUtil.getExportJobs(hode.getBestiltavid() + "", "kunde", "pakksedddel"));
            } else {
                orderedByJobs = new ArrayList<>();
            }
            List<ExportJob> headJobs = Arrays.asList(JobUtil.getExportJobs(hode.getHodeid() + "", "hode", "pakksedddel", false));
            List<ExportJob> allJobs = new ArrayList<>();
            allJobs.addAll(customerJobs);
            allJobs.addAll(orderedByJobs);
            allJobs.addAll(headJobs);

            if (allJobs.isEmpty()) {
                return;
            }
            //first create the report here
            reportQue reportPrinter = new reportQue();
            reportPrinter.addReport(reportUtil.folgeseddel, "hode.hodeid", hode.getHodeid(), null);
            rep_nodeObject archiveOrderConfirmation = CmsReportUtil.archiveFolgeseddel(reportPrinter.getReport(), hode);
            // The archived report is tied to the order under "hode" before any job exists, so it
            // stays linked even if a later job fails.
            CmsDbTools.addRelation(archiveOrderConfirmation.getNode_id(), hode.getHodeid() + "", "hode");
            //get list of all jobs that are disabled
            List<String> disabledJobsForHead = OrderShipmentUtil.getDisabledJobsForHead(hode.getHodeid());
            EdiOrder obj = new EdiOrder(hode);

            //create a job for each report that the customer wants
            for (ExportJob job : allJobs) {
                String jobId = job.getId();
                String actualJobId = jobId != null && jobId.length() > 5 ? jobId.substring(0, jobId.length() - 4) : "";
                if (disabledJobsForHead.contains(actualJobId)) {
                    continue;
                }
                JobWrapper jobWrapper = new JobWrapper(job, obj);
                rep_nodeObject saveJobWrapper = saveJobWrapper(jobWrapper);
                // Each job node is related to the archived shipping report under
                // "orderShipmentMessage".
                CmsDbTools.addRelation(archiveOrderConfirmation.getNode_id(), jobWrapper.getNodeid(), "orderShipmentMessage");
                if (customerJobs.contains(job) || orderedByJobs.contains(job)) {
                }
                if (customerJobs.contains(job)) {
                    List<CRMEventTarget> targets = new ArrayList<>();
                    CRMEventTarget customerTarget = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getKundeid()));
                    if (customerTarget != null) {
                        targets.add(customerTarget);
                    }
                    CRMEventTarget headTarget = CRMTargetType.ORDER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getHodeid()));
                    if (headTarget != null) {
                        targets.add(headTarget);
                    }
                    if (!targets.isEmpty()) {
                        List<rep_nodeObject> attachments = new ArrayList<>();
                        attachments.add(saveJobWrapper);
                        CRMService.addEvent(CRMSystemEventTypes.SHIPMENT.getEventType(), job.getConverter().getConvertType(), "Hodeid: " + hode.getHodeid() + " Ordrenr: " + hode.getOrdrenr() + " Beløp: " + hode.getFakturabelop(), attachments, targets);
                    }
                } else if (orderedByJobs.contains(job)) {
                    List<CRMEventTarget> targets = new ArrayList<>();
                    CRMEventTarget customerTarget = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getBestiltavid()));
                    if (customerTarget != null) {
                        targets.add(customerTarget);
                    }
                    CRMEventTarget headTarget = CRMTargetType.ORDER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getHodeid()));
                    if (headTarget != null) {
                        targets.add(headTarget);
                    }
                    if (!targets.isEmpty()) {
                        List<rep_nodeObject> attachments = new ArrayList<>();
                        attachments.add(saveJobWrapper);
                        CRMService.addEvent(CRMSystemEventTypes.SHIPMENT.getEventType(), job.getConverter().getConvertType(), "Hodeid: " + hode.getHodeid() + " Ordrenr: " + hode.getOrdrenr() + " Beløp: " + hode.getFakturabelop(), attachments, targets);
                    }
                }
                HodeLog.logHodeForsendelse(hode, job.getConverter().getConvertType(), jobId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Archives a sms for the order, if any active jobs exist
     * @param hode The order to create the sms jobs for
     */
    public static void archiveSms(hodeObject hode) {
        // Follows the pick-list flow, with no report and no node relations. The only change is
        // that CRM events use the SMS event type instead of SHIPMENT.
        try {
            //fetch all publisher jobs for this format group
            List<ExportJob> customerJobs = Arrays.asList(JobUtil.getExportJobs(hode.getKundeid() + "", "kunde", "sms"));
            List<ExportJob> orderedByJobs;
            if (hode.getBestiltavid() != 0) {
                orderedByJobs = Arrays.asList(JobUtil.getExportJobs(hode.getBestiltavid() + "", "kunde", "sms"));
            } else {
                orderedByJobs = new ArrayList<>();
            }
            List<ExportJob> headJobs = Arrays.asList(JobUtil.getExportJobs(hode.getHodeid() + "", "hode", "sms", false));
            List<ExportJob> allJobs = new ArrayList<>();
            allJobs.addAll(customerJobs);
            allJobs.addAll(orderedByJobs);
            allJobs.addAll(headJobs);

            if (allJobs.isEmpty()) {
                return;
            }
            //get list of all jobs that are disabled
            List<String> disabledJobsForHead = OrderShipmentUtil.getDisabledJobsForHead(hode.getHodeid());
            EdiOrder obj = new EdiOrder(hode);

            //create a job for each report that the customer wants
            for (ExportJob job : allJobs) {
                String jobId = job.getId();
                String actualJobId = jobId != null && jobId.length() > 5 ? jobId.substring(0, jobId.length() - 4) : "";
                if (disabledJobsForHead.contains(actualJobId)) {
                    continue;
                }
                JobWrapper jobWrapper = new JobWrapper(job, obj);
                rep_nodeObject saveJobWrapper = saveJobWrapper(jobWrapper);
                if (customerJobs.contains(job) || orderedByJobs.contains(job)) {
                }
                // The event text still carries the invoiced amount, as in every other format group
                // here.
                if (customerJobs.contains(job)) {
                    List<CRMEventTarget> targets = new ArrayList<>();
                    CRMEventTarget customerTarget = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getKundeid()));
                    if (customerTarget != null) {
                        targets.add(customerTarget);
                    }
                    CRMEventTarget headTarget = CRMTargetType.ORDER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getHodeid()));
                    if (headTarget != null) {
                        targets.add(headTarget);
                    }
                    if (!targets.isEmpty()) {
                        List<rep_nodeObject> attachments = new ArrayList<>();
                        attachments.add(saveJobWrapper);
                        CRMService.addEvent(CRMSystemEventTypes.SMS.getEventType(), job.getConverter().getConvertType(), "Hodeid: " + hode.getHodeid() + " Ordrenr: " + hode.getOrdrenr() + " Beløp: " + hode.getFakturabelop(), attachments, targets);
                    }
                } else if (orderedByJobs.contains(job)) {
                    List<CRMEventTarget> targets = new ArrayList<>();
                    CRMEventTarget customerTarget = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getBestiltavid()));
                    if (customerTarget != null) {
                        targets.add(customerTarget);
                    }
                    CRMEventTarget headTarget = CRMTargetType.ORDER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getHodeid()));
                    if (headTarget != null) {
                        targets.add(headTarget);
                    }
                    if (!targets.isEmpty()) {
                        List<rep_nodeObject> attachments = new ArrayList<>();
                        attachments.add(saveJobWrapper);
                        CRMService.addEvent(CRMSystemEventTypes.SMS.getEventType(), job.getConverter().getConvertType(), "Hodeid: " + hode.getHodeid() + " Ordrenr: " + hode.getOrdrenr() + " Beløp: " + hode.getFakturabelop(), attachments, targets);
                    }
                }
                HodeLog.logHodeForsendelse(hode, job.getConverter().getConvertType(), jobId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates a job for each order export job of the customer, the orderer and the order.
     * @param hode The order to create the jobs for
     */
    public static void archiveOrder(hodeObject hode) {
        // Follows the pick-list flow once more, with CRM events of the ORDER event type.
        try {
            //fetch all publisher jobs for this format group
            List<ExportJob> customerJobs = Arrays.asList(JobUtil.getExportJobs(hode.getKundeid() + "", "kunde", "ordre"));
            List<ExportJob> orderedByJobs;
            if (hode.getBestiltavid() != 0) {
                orderedByJobs = Arrays.asList(JobUtil.getExportJobs(hode.getBestiltavid() + "", "kunde", "ordre"));
            } else {
                orderedByJobs = new ArrayList<>();
            }
            List<ExportJob> headJobs = Arrays.asList(JobUtil.getExportJobs(hode.getHodeid() + "", "hode", "ordre", false));
            List<ExportJob> allJobs = new ArrayList<>();
            allJobs.addAll(customerJobs);
            allJobs.addAll(orderedByJobs);
            allJobs.addAll(headJobs);

            if (allJobs.isEmpty()) {
                return;
            }
            //get list of all jobs that are disabled
            List<String> disabledJobsForHead = OrderShipmentUtil.getDisabledJobsForHead(hode.getHodeid());
            EdiOrder obj = new EdiOrder(hode);

            //create a job for each report that the customer wants
            for (ExportJob job : allJobs) {
                String jobId = job.getId();
                String actualJobId = jobId != null && jobId.length() > 5 ? jobId.substring(0, jobId.length() - 4) : "";
                if (disabledJobsForHead.contains(actualJobId)) {
                    continue;
                }
                JobWrapper jobWrapper = new JobWrapper(job, obj);
                rep_nodeObject saveJobWrapper = saveJobWrapper(jobWrapper);
                if (customerJobs.contains(job) || orderedByJobs.contains(job)) {
                }
                if (customerJobs.contains(job)) {
                    List<CRMEventTarget> targets = new ArrayList<>();
                    CRMEventTarget customerTarget = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getKundeid()));
                    if (customerTarget != null) {
                        targets.add(customerTarget);
                    }
                    CRMEventTarget headTarget = CRMTargetType.ORDER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getHodeid()));
                    if (headTarget != null) {
                        targets.add(headTarget);
                    }
                    if (!targets.isEmpty()) {
                        List<rep_nodeObject> attachments = new ArrayList<>();
                        attachments.add(saveJobWrapper);
                        CRMService.addEvent(CRMSystemEventTypes.ORDER.getEventType(), job.getConverter().getConvertType(), "Hodeid: " + hode.getHodeid() + " Ordrenr: " + hode.getOrdrenr() + " Beløp: " + hode.getFakturabelop(), attachments, targets);
                    }
                } else if (orderedByJobs.contains(job)) {
                    List<CRMEventTarget> targets = new ArrayList<>();
                    CRMEventTarget customerTarget = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getBestiltavid()));
                    if (customerTarget != null) {
                        targets.add(customerTarget);
                    }
                    CRMEventTarget headTarget = CRMTargetType.ORDER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(hode.getHodeid()));
                    if (headTarget != null) {
                        targets.add(headTarget);
                    }
                    if (!targets.isEmpty()) {
                        List<rep_nodeObject> attachments = new ArrayList<>();
                        attachments.add(saveJobWrapper);
                        CRMService.addEvent(CRMSystemEventTypes.ORDER.getEventType(), job.getConverter().getConvertType(), "Hodeid: " + hode.getHodeid() + " Ordrenr: " + hode.getOrdrenr() + " Beløp: " + hode.getFakturabelop(), attachments, targets);
                    }
                }
                HodeLog.logHodeForsendelse(hode, job.getConverter().getConvertType(), jobId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Converts a list of nodes to JobWrapper objects.
     * @param r The nodes to convert
     * @return The job wrappers, in the order of the nodes
     * @throws ClassNotFoundException
     * @throws NoSuchMethodException
     * @throws DataFormatException
     */
    public static JobWrapper[] getJobWrapper(rep_nodeObject[] r) throws ClassNotFoundException, NoSuchMethodException, DataFormatException {
        // The result keeps the input's order and length, and an empty input gives an empty array.
        // The first node that fails to load throws, and no array is returned.
        JobWrapper[] w = new JobWrapper[r.length];
        int i = 0;
        for (rep_nodeObject j : r) {
            w[i++] = getJobWrapper(j);
        }
        return w;
    }

    /**
     * Converts a node to a JobWrapper object.
     * @param r The node to convert
     * @return The job wrapper stored in the node
     * @throws ClassNotFoundException
     * @throws NoSuchMethodException
     * @throws DataFormatException
     */
    public static JobWrapper getJobWrapper(rep_nodeObject r) throws ClassNotFoundException, NoSuchMethodException, DataFormatException {
        try {
            // The binary content is the XML written by saveJobWrapper, updateJobWrapper or
            // saveProcessedJobWrapper. It is decoded with the platform default charset, the same
            // one String.getBytes() uses when those methods write it.
            byte[] b = CmsDbTools.getBinaryFromDocument(r);
            XML2BeanMapper map = new CleanXMLBeanMapper();
            JobWrapper w = (JobWrapper) map.createObject(new String(b), JobWrapper.class);
            try {
                // classtype holds the canonical class name recorded by fixJobWrapperForSave. The
                // class must have a public no-argument constructor, and the mapper builds
                // sourcexml into that class. Any failure leaves the source null, such as a null
                // name, an unknown class or a bad sourcexml.
                Constructor<?> c = Class.forName(w.getClasstype()).getConstructor();
                Object h = map.createObject(w.getSourcexml(), c.getDeclaringClass());
                w.setSource(h);
            } catch (Exception e) {
                //we might not have a source-object, so ignore this
            }
            // The node id always comes from the node that was read, replacing whatever the stored
            // XML held.
            w.setNodeid(r.getNode_id());
            return w;
        } catch (NullPointerException e) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil i data", "Kunne ikke hente opp binær data for node. Kan ikke fortsette\r\n"
                    + "node: " + r, e)
                    .showDialog();
            throw e;
        }
    }

    /**
     * Saves the job wrapper to the correct location in the CMS. If
     * the wrapper already exists, then it will simply update it
     * @param w The JobWrapper to store
     * @return The rep_nodeObject that stores this information
     * @throws Exception
     */
    public static rep_nodeObject saveJobWrapper(JobWrapper w) throws Exception {
        // The update path needs both a non-empty node id and a live source object. A wrapper with
        // a node id but no source falls through and is saved as a brand new node.
        if (w.getNodeid() != null && w.getNodeid().length() > 0 && w.getSource() != null) {
            rep_nodeObject cmsNodeByUUID = CmsDbTools.getCmsNodeByUUID(w.getNodeid());
            updateJobWrapper(cmsNodeByUUID, w);
            return cmsNodeByUUID;
        }
        // Worked out before anything is stored: an auto job is one not yet completed whose
        // publisher has autosend on.
        boolean autoJob = !w.getJob().isCompleted() && w.getJob().getPublisher().isAutosend();
        //we need to create that node first
        String subject = JobHelper.getListDesc(w);
        String name = JobHelper.getListName(w);
        Object source = w.getSource();
        w = fixJobWrapperForSave(w);

        // The outbox folder comes from publish type and convert type. For example, publish type
        // "printer" with convert type "InvoiceToAvtaleGiro" gives
        // /garrevexRoot/forsendelse/outbox/printer/InvoiceToAvtaleGiro. The file is named after
        // the list name plus ".worker".
        rep_nodeObject xx = CmsUtil.saveObjectToCms(w, "/garrevexRoot/forsendelse/outbox/" + w.getJob().getPublisher().getPublishtype() + "/" + w.getJob().getConverter().getConvertType(), name + ".worker", subject, true);

        try {
            // The relation to the source is made only when both exist, and the source is cast to
            // ObjectDataKey. A failed cast or insert is swallowed, so the node is still kept and
            // categorised.
            if (xx != null && source != null) {
                CmsDbTools.insertRelation(xx, (ObjectDataKey) source);
            }
        } catch (Exception e) {
        }
        // Every newly created wrapper node gets the FORSENDELSEJOBWRAPPER category. The update
        // path above adds none.
        CmsDbTools.addCategory(xx, "FORSENDELSEJOBWRAPPER");
        //then we update it with the correct node id so we can populate connections

        w.setNodeid(xx.getDbkey());

        // The node id on the wrapper has now been set from the node's db key. An auto job is then
        // reloaded through getJobWrapper, so the queued copy is rebuilt from what was stored,
        // source included. Load errors are only logged, and the node is still returned.
        if (autoJob) {
            //we have publish on creation, add it to the automatic queue
            try {
                RunAutoJobsQueue.addExportJobToQue(getJobWrapper(xx));
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(JobDispatcher.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(JobDispatcher.class.getName()).log(Level.SEVERE, null, ex);
            } catch (DataFormatException ex) {
                Logger.getLogger(JobDispatcher.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return xx;
    }

    /**
     * Helper to update a specific node where we have all the data
     * @param xx The node to update
     * @param w The new nodes information
     * @throws Exception
     */
    public static void updateJobWrapper(rep_nodeObject xx, JobWrapper w) throws Exception {
        // Moves the source into sourcexml first, so the XML written below holds it as a string
        // plus its class name, the form getJobWrapper reads back. Only the node's content is
        // replaced; its path and name stay the same.
        w = fixJobWrapperForSave(w);
        XML2BeanMapper map = new CleanXMLBeanMapper();
        String xml = map.writeXML(w);

        CmsDbTools.saveCmsNode(xx, xml.getBytes());
    }

    /**
     * Helper to convert a source-object to a xml string field
     * @param w The wrapper-object
     * @return w
     */
    public static JobWrapper fixJobWrapperForSave(JobWrapper w) {
        // A wrapper without a source is returned unchanged. A second call therefore does nothing,
        // and the sourcexml from the first call stays.
        if (w.getSource() == null) {
            return w;
        }
        XML2BeanMapper map = new CleanXMLBeanMapper();
        // The same wrapper object is changed in place and returned, so callers that keep their own
        // reference also see the source cleared.
        w.setSourcexml(map.writeXML(w.getSource()));
        // getJobWrapper later passes this name to Class.forName to rebuild the source object.
        w.setClasstype(w.getSource().getClass().getCanonicalName());
        w.setSource(null);
        return w;
    }

    /**
     * Helper to save a processed job wrapper to the correct location, depending on
     * grouping and settings
     * @param w The wrapper to save
     * @throws Exception
     */
    public static void saveProcessedJobWrapper(JobWrapper w) throws Exception {
        // Stays empty unless grouping applies; otherwise it becomes a sub-folder appended to the
        // processed path.
        String extra = "";

        boolean group = false;
        try {
            // Grouping comes from the convert type's global parameter, unless the job's own
            // grouping parameter is marked to override it. Any failure here leaves group false,
            // such as a job with no format parameters.
            Parameter p = ParamUtil.getGlobalParameter(w.getJob().getConverter().getConvertType(), "grouping");
            Parameter p2 = w.getJob().getConverter().getFormatParameters().findParam("grouping");
            if (p2 != null) {
                if (p2.isOverrideGlobal()) {
                    p = p2;
                }
            }
            if (p != null) {
                group = Boolean.parseBoolean(p.getValue());
            }
        } catch (Exception e) {}

        // Grouping also applies when JobHelper reports global grouping for this wrapper, so either
        // setting is enough.
        boolean globalGroup = JobHelper.getGlobalGrouping(w);
        if (group || globalGroup) {
            // The sub-folder is the converter's file name with "Avtalegiro " removed and cut at
            // its first dot. For example, "Avtalegiro Faktura.xml" becomes "/Faktura.xml" and then
            // "/Faktura". A name without a dot is used whole.
            extra = "/" + w.getJob().getConverter().getFileName().replaceAll("Avtalegiro ", "");
            if (extra.contains(".")) {
                extra = extra.substring(0, extra.indexOf(".", 0));
            }
        }
        // A wrapper that was never saved first gets an outbox node. saveJobWrapper sets the node
        // id on this same wrapper, and the lookup below needs it.
        if (w.getNodeid() == null || w.getNodeid().trim().isEmpty()) {
            saveJobWrapper(w);
        }
        rep_nodeObject r = CmsUtil.getCmsNodeByUUID(w.getNodeid());
        // The node keeps its name, but its parent path and path move from outbox to processed. For
        // example: /garrevexRoot/forsendelse/processed/printer/InvoiceToAvtaleGiro/Faktura
        // followed by the node name, when grouped.
        r.setParentpath("/garrevexRoot/forsendelse/processed/" + w.getJob().getPublisher().getPublishtype() + "/" + w.getJob().getConverter().getConvertType() + extra);
        r.setPath("/garrevexRoot/forsendelse/processed/" + w.getJob().getPublisher().getPublishtype() + "/" + w.getJob().getConverter().getConvertType() + extra + "/" + r.getName());
        XML2BeanMapper map = new CleanXMLBeanMapper();
        w = fixJobWrapperForSave(w);
        // A failed save is only printed; the two events below still fire for the node.
        try {
            CmsDbTools.saveCmsNode(r, map.writeXML(w).getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Two CmsEvent objects are fired for the node through the update manager's jcrEvent, first
        // with code 2 and then with code 1.
        CmsEvent ev = new CmsEvent(r, 2);
        UpdateManager.INSTANCE.jcrEvent.fireMyEvent(ev);
        ev = new CmsEvent(r, 1);
        UpdateManager.INSTANCE.jcrEvent.fireMyEvent(ev);
    }

    /**
     * Helper to identify if we can add an invoice-job for this head-order
     * @param hode The order to print the invoice job for
     * @param type The job-type we are looking for(faktura, ordre etc etc)
     * @return true if we should add the job, false otherwise
     */
    public static boolean validateCreationOfHeadJob(hodeObject hode, String type) throws JobCreationException {
        //first check if there are any jobs to process at all
        List<ExportJob> allInvoiceJobs = new ArrayList<>(Arrays.asList(JobUtil.getExportJobs(hode.getKundeid() + "", "kunde", type, false)));
        // The customer lookup above also passes false, and its result is copied into a mutable
        // list because order and global jobs are appended to it.
        ExportJob[] headJobs = JobUtil.getExportJobs(hode.getHodeid() + "", "hode", type, false);
        if (headJobs != null && headJobs.length > 0) {
            allInvoiceJobs.addAll(Arrays.asList(headJobs));
        }
        //add any "global" jobs as well
        ExportJob[] globalJobs = JobUtil.getGlobalJobs(type);
        // Global jobs are added only here; the archive methods above never include them.
        if (globalJobs != null && globalJobs.length > 0) {
            allInvoiceJobs.addAll(Arrays.asList(globalJobs));
        }
        // With no jobs at all, creation is allowed. When default Belmeno printing is enabled, a
        // client, but not the server, first checks the order against the Belmeno print format and
        // throws its errors.
        if (allInvoiceJobs.isEmpty()) {
            if (BelmenoOptionsPage.isCanSendBelmeno() && BelmenoOptionsPage.isUseBelmenoAsDefault()) {
                if (!Workbench.isServer()) {
                    //validate against the default Belmeno print job
                    BelmenoFakturaPrint belmenoFakturaPrint = new BelmenoFakturaPrint();
                    // The default print format is checked with a null recipe and a wrapper around
                    // the plain hodeObject.
                    List<ValidationError> errors = belmenoFakturaPrint.beforeCreate(null, new JobWrapper(null, hode));
                    if (errors != null && !errors.isEmpty()) {
                        // Fixed job, format and group names are used because no configured job
                        // exists to take them from.
                        FormatValidation validateData = new FormatValidation(false);
                        validateData.setErrors(errors);
                        validateData.setJobName("OnlinePrint autojobb");
                        validateData.setFormatName("Nordvik OnlinePrint");
                        validateData.setFormatGroup("Nordvik OnlinePrint");
                        List<FormatValidation> arrayList = new ArrayList<>();
                        arrayList.add(validateData);
                        throw new JobCreationException(hode,arrayList);
                    }
                }
            }
            return true;
        }

        //get list of all jobs that are disabled
        List<String> disabledJobsForHead = OrderShipmentUtil.getDisabledJobsForHead(hode.getHodeid());
        List<ExportJob> jobsToValidate = new ArrayList<>();
        for (ExportJob job : allInvoiceJobs) {
            // Only jobs whose converter format group equals the requested type are validated. Any
            // other job the lookups returned is ignored.
            if (type.equals(job.getConverter().getFormatGroup())) {
                // replaceAll takes a regular expression, so ".job" removes any character followed
                // by "job". For example, "invoice.job" becomes "invoice" before the disabled
                // check.
                if (!disabledJobsForHead.contains(job.getId().replaceAll(".job", ""))) {
                    jobsToValidate.add(job);
                }
            }
        }

        //list is empty, all jobs was either disabled or not related to this type. do not create anything
        if (jobsToValidate.isEmpty()) {
            return true;
        }
        //verify jobs
        List<FormatValidation> validateOrder = JobDispatcher.validateCreateOrderJob(hode, jobsToValidate);
        // Any job with errors blocks creation. The exception carries the errors of every failing
        // job, not just the first.
        if (validateOrder != null && !validateOrder.isEmpty()) {
            throw new JobCreationException(hode, validateOrder);
        }

        //we have valid jobs. We need to know if one of them isn't a global job.
        //if its not, then we do not add the order as a "push_job", so we return false instead
        for (ExportJob j : jobsToValidate) {
            boolean isGlobalJob = false;
            for (ExportJob j2 : globalJobs) {
                if (j == j2) {
                    isGlobalJob = true;
                }
            }
            if (!isGlobalJob) {
                return false;
            }
        }
        // Reached only when every validated job is global.
        return true;
    }

    /**
     * Looks up each job's converter by convert type and runs its beforeCreate against a wrapper
     * around the plain order. It collects one FormatValidation per job that reports errors, so an
     * empty result means every job passed. Null or empty input returns an empty list at once.
     */
    public static List<FormatValidation> validateCreateOrderJob(hodeObject h, List<ExportJob> jobs) {
        List<FormatValidation> validationList = new ArrayList<>();
        if (jobs == null || jobs.isEmpty()) {
            return validationList;
        }

        for (ExportJob job : jobs) {
            Converter converter = ForsendelseHelper.getConverter(job.getConverter().getConvertType());
            // The wrapper holds the hodeObject itself, not the EdiOrder that the archive methods
            // wrap.
            List<ValidationError> errors = converter.beforeCreate(job.getConverter(), new JobWrapper(job, h));
            if (errors != null && !errors.isEmpty()) {
                FormatValidation validateData = new FormatValidation(false);
                validateData.setErrors(errors);
                validateData.setJobName(job.getName());
                validateData.setFormatName(ForsendelseHelper.getFormatName(job.getConverter().getConvertType()));
                validateData.setFormatGroup(ForsendelseHelper.getFormatGroupName(job.getConverter().getFormatGroup()));
                validationList.add(validateData);
            }
        }
        return validationList;
    }

    /**
     * Builds a one-off system job with a random id for Belmeno printing and stores it like any
     * other job. Only DataFormatException is caught here; other failures reach the caller.
     */
    public static void createBelmenoJob(hodeObject hode) throws Exception {
        try {
            // Only the presence of a stopFromPrinting parameter among the global
            // belmenoFakturaPrint parameters is checked; its value is not read.
            FormatParameters globalFormatParameters = ParamUtil.getGlobalFormatParameters("belmenoFakturaPrint");
            ArrayList<Parameter> params = globalFormatParameters.getParams();
            for (Parameter p : params) {
                if ("stopFromPrinting".equals(p.getId())) {
                    hode.setStopprint(true);
                }
            }
            ExportJob job = new ExportJob();
            job.setName("Belmeno fakturaprint (System)");
            job.setDescription("Faktura til " + hode.getNavn() + " sent via belmeno printing");
            // A fresh random UUID per call means two calls create two separate jobs and two outbox
            // nodes.
            job.setId(UUID.randomUUID().toString());
            ConvertRecipe convertRecipe = new ConvertRecipe();
            // Format group and publish type are both itellaaccesspoint, so the outbox node lands
            // under that publish type and the belmenoFakturaPrint convert type.
            convertRecipe.setFormatGroup("itellaaccesspoint");
            convertRecipe.setConvertType("belmenoFakturaPrint");
            job.setConverter(convertRecipe);
            PublisherRecipe publisherRecipe = new PublisherRecipe();
            publisherRecipe.setPublishtype("itellaaccesspoint");
            job.setPublisher(publisherRecipe);
            JobWrapper jobWrapper = new JobWrapper(job, new EdiOrder(hode));
            // Saved like any configured job. Whether it is also queued depends on the new
            // publisher recipe's autosend flag and the job's completed flag.
            saveJobWrapper(jobWrapper);
            HodeLog.logHodeForsendelse(hode, job.getConverter().getConvertType(), job.getId());
        } catch (DataFormatException ex) {
            Logger.getLogger(JobDispatcher.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns true as soon as any order line has a non-zero aboid. A null order, a null line list
     * or an empty list gives false.
     */
    private static boolean isAboOrder(EdiOrder obj) {
        if (obj != null) {
            if (obj.getOrderLines() != null) {
                for (EanLineObject a : obj.getOrderLines()) {
                    if (a.getAboid() != 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds one combined line-date confirmation for a customer from a map of orders to their
     * lines, then saves one job for each matching export job of that customer. Unlike the archive
     * methods above, exceptions reach the caller, no disabled-job filter applies, and no orderer
     * or order-level jobs are looked up.
     */
    public static void archiveOrdrebekreftelseLinje(Integer customerId, SetMap<hodeObject, linjeObject> headLineMapp) throws Exception {
        kundeObject customer = KundeUtils.getKunde(customerId);
        OrderLineDateConfirmationPDFDataRoot root = new OrderLineDateConfirmationPDFDataRoot();
        root.setKunde(customer);
        // The title joins id and name; for example, customer 1042 named Demo gives "1042 - Demo".
        root.setTitle(root.getKunde().getKundeid() + " - " + root.getKunde().getNavn());
        for (Map.Entry<hodeObject, Set<linjeObject>> entry : headLineMapp.entrySet()) {
            hodeObject key = entry.getKey();
            Set<linjeObject> value = entry.getValue();
            OrderLineDateConfirmationPDFDataHead head = new OrderLineDateConfirmationPDFDataHead();
            head.setHead(key);
            for (linjeObject l : value) {
                // Each line is wrapped in ExtendedLinjeObject and added to its order's entry, so
                // the root holds one head per map key.
                head.getLines().add(new ExtendedLinjeObject(l));
            }
            root.addHeads(head);
        }

        //now we have the root, lets search for a publisher job that we can use
        ExportJob[] exportJobs = JobUtil.getExportJobs(Integer.toString(customerId), "kunde", "ordrelinjedatobekreftelse", true);
        for (ExportJob j : exportJobs) {
            // Every job wraps the same root object, so all saved nodes describe the same set of
            // orders.
            JobWrapper jobWrapper = new JobWrapper(j, root);
            rep_nodeObject saveJobWrapper = saveJobWrapper(jobWrapper);
            // Targets are rebuilt for each job: the customer, plus every order whose CRM target
            // resolves.
            List<CRMEventTarget> targets = new ArrayList<>();
            CRMEventTarget customerTarget = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(root.getKunde().getKundeid()));
            if (customerTarget != null) {
                targets.add(customerTarget);
            }
            for (OrderLineDateConfirmationPDFDataHead h : root.getHeads()) {
                CRMEventTarget headTarget = CRMTargetType.ORDER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(h.getHead().getHodeid()));
                if (headTarget != null) {
                    targets.add(headTarget);
                    // The shipment log entry is written only for orders whose CRM target resolves.
                    // An order whose lookup returns null gets no log entry for this job.
                    HodeLog.logHodeForsendelse(h.getHead(), j.getConverter().getConvertType(), j.getId());
                }
            }
            if (!targets.isEmpty()) {
                List<rep_nodeObject> attachments = new ArrayList<>();
                attachments.add(saveJobWrapper);
                // One SHIPMENT event covers the customer and all resolved orders together, with
                // the saved node attached and a fixed text.
                CRMService.addEvent(CRMSystemEventTypes.SHIPMENT.getEventType(), j.getConverter().getConvertType(), "Oppdatert ordrelinjedatobekreftelse", attachments, targets);
            }
        }
    }
}
