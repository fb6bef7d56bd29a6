/*
 * Works out which export jobs apply to an order head, which of them are switched off for that
 * head, and validates order data against the jobs that remain. Possible jobs come from
 * ForsendelseHelper for the head's customer and, when set, for its ordered-by customer. Per-head
 * switches are config properties in a category built by getCategory, where a value that is not
 * true marks the job as off. getHeadsWithActiveJobs answers the active-job question for many heads
 * with one relation query and one disabled-jobs query. The per-head setters notify listeners kept
 * in one static list shared by all callers.
 */
package com.garrevex.olfi.modules.ordre.shipment;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.Property;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.validation.FormatValidation;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.server.utils.ExistUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingWorker;

public class OrderShipmentUtil 
{
	/**
	 * A copy-on-write list lets notifyShipmentJobsChanged iterate over a snapshot, so a listener
	 * may add or remove listeners during a callback without a ConcurrentModificationException.
	 */
	private static final List<ShipmentStatusChangeListener> shipmentStatusChangeListeners = 
	        new CopyOnWriteArrayList<>();

	public interface ShipmentStatusChangeListener 
	{
	    /**
	     * The per-head setters in this class always pass customerId 0 and globalJob false.
	     */
	    void shipmentJobsChanged(int headId, int customerId, boolean globalJob);
	}

	public static void addShipmentStatusChangeListener(ShipmentStatusChangeListener listener) 
	{
	    shipmentStatusChangeListeners.add(listener);
	}

	public static void removeShipmentStatusChangeListener(ShipmentStatusChangeListener listener) 
	{
	    shipmentStatusChangeListeners.remove(listener);
	}

	/**
	 * Listeners run one after another on the calling thread; from clearAllJobsFromHead that is the
	 * SwingWorker background thread. A listener that throws stops the loop, and later listeners
	 * are not called.
	 */
	public static void notifyShipmentJobsChanged(int headId, int customerId, boolean globalJob) 
	{
	    for (ShipmentStatusChangeListener listener : shipmentStatusChangeListeners) 
	    {
	        listener.shipmentJobsChanged(headId, customerId, globalJob);
	    }
	}

	/**
	 * Returns an empty list when the head or customer id is 0. The customer's jobs are fetched
	 * with false and the ordered-by customer's jobs with true. The two lists are concatenated
	 * without removing duplicates, so a job found for both customers appears twice.
	 */
	public static List<ExportJob> getPossibleJobsForHead(int headId, int customerId, int orderedById)
	{
		List<ExportJob> possibleJobs = new ArrayList<>();
		
		if(headId == 0 || customerId == 0)
			return possibleJobs;
		
		possibleJobs.addAll(ForsendelseHelper.getAllPossibleJobsForCustomer(customerId, headId, false));
		
		if(orderedById != 0)
			possibleJobs.addAll(ForsendelseHelper.getAllPossibleJobsForCustomer(orderedById, headId, true));
		
		return possibleJobs;
	}

	public static List<ExportJob> getActiveJobsForHead(int headId, int customerId, int orderedById)
	{
		List<ExportJob> activeJobs = new ArrayList<>();
		// The disabled list is read once before the loop, so the config store is queried once per
		// call rather than once per job.
		List<String> disabledJobs = getDisabledJobsForHead(headId);

		for(ExportJob job : getPossibleJobsForHead(headId, customerId, orderedById))
		{
			if(isJobActive(job, disabledJobs))
				activeJobs.add(job);
		}

		return activeJobs;
	}

	public static boolean isJobActive(ExportJob job, List<String> disabledJobs)
	{
		String jobId = job.getId();
		// Drops the last four characters, e.g. "invoice.job" (11 chars) gives "invoice". Null ids
		// and ids of five characters or fewer are compared as an empty string.
		String actualJobId = jobId != null && jobId.length() > 5 ? jobId.substring(0, jobId.length()-4) : "";
		return !disabledJobs.contains(actualJobId);
	}

	/**
	 * Runs the full per-head lookup, including the config read. For many heads,
	 * getHeadsWithActiveJobs does the same with two queries in total.
	 */
	public static int getActiveJobCount(hodeObject head)
	{
		return getActiveJobsForHead(head.getHodeid(), head.getKundeid(), head.getBestiltavid()).size();
	}

	/**
	 * Skips null heads and heads whose head or customer id is 0; a repeated head id keeps the last
	 * head seen. Ordered-by ids go into the same customer set, so one query covers both roles.
	 * Returns an empty set when no head is usable, or when the shipment category or every order
	 * shipment type category is missing.
	 */
	public static Set<Integer> getHeadsWithActiveJobs(Collection<hodeObject> heads)
	{
		// Timings are printed only in developer mode.
		boolean debugTiming = Workbench.isDeveloperMode();
		long startedAt = System.currentTimeMillis();

		Map<Integer, hodeObject> headsById = new HashMap<>();
		Set<Integer> headIds = new HashSet<>();
		Set<Integer> customerIds = new HashSet<>();

		for(hodeObject head : heads)
		{
			if(head == null || head.getHodeid() == 0 || head.getKundeid() == 0)
				continue;

			headsById.put(head.getHodeid(), head);
			headIds.add(head.getHodeid());
			customerIds.add(head.getKundeid());

			if(head.getBestiltavid() != 0)
				customerIds.add(head.getBestiltavid());
		}

		if(headsById.isEmpty())
			return new HashSet<>();

		long categoryLookupStartedAt = System.currentTimeMillis();
		// The invoice category is optional; without it the query sets invoice_job to 0, so every
		// customer relation counts as non-invoice.
		rep_nodeObject shipmentCategory = CmsDbTools.getCategoryByName("FORSENDELSEJOB");
		rep_nodeObject invoiceCategory = CmsDbTools.getCategoryByName("FORSENDELSEJOBfaktura");
		Set<String> orderShipmentCategoryIds = getOrderShipmentCategoryIds();
		long categoryLookupTime = System.currentTimeMillis() - categoryLookupStartedAt;
		if(shipmentCategory == null || orderShipmentCategoryIds.isEmpty())
		{
			logShipmentStatusTiming(debugTiming, headsById.size(), 0, categoryLookupTime, 0, 0,
					System.currentTimeMillis() - startedAt);
			return new HashSet<>();
		}

		Map<Integer, Set<String>> headJobs = new HashMap<>();
		Map<Integer, Set<String>> customerJobs = new HashMap<>();
		Map<Integer, Set<String>> customerNonInvoiceJobs = new HashMap<>();

		long relationLookupStartedAt = System.currentTimeMillis();
		jData sql = new jData();
		try
		{
			// Each row links one job node to either a head or a customer id.
			sql.query(createShipmentRelationSql(headIds, customerIds, shipmentCategory.getNode_id(),
					invoiceCategory == null ? null : invoiceCategory.getNode_id(), orderShipmentCategoryIds));

			if(sql.gotoFirst())
			{
				do
				{
					// Uses the same four-character trim as isJobActive, so ids match the keys
					// stored in the disabled config. The continue inside do-while still reaches
					// gotoNext, so skipped rows do not stall the loop.
					String jobId = getActualJobId(sql.getPropertyString("job_id"));
					String targetType = sql.getPropertyString("target_type");
					if(jobId.length() == 0)
						continue;

					// A non-numeric target_id throws NumberFormatException; the finally block
					// still closes the query.
					int targetId = Integer.parseInt(sql.getPropertyString("target_id"));
					if("hode".equals(targetType))
						addJob(headJobs, targetId, jobId);
					else if("kunde".equals(targetType))
					{
						addJob(customerJobs, targetId, jobId);
						// Invoice jobs stay out of customerNonInvoiceJobs so they do not count for
						// an ordered-by customer. Example: customer 7 relates to invoice job X and
						// job Y; a head with customer 7 gets X and Y, while a head ordered by 7
						// gets only Y from that customer.
						if(!"1".equals(sql.getPropertyString("invoice_job")))
							addJob(customerNonInvoiceJobs, targetId, jobId);
					}
				}
				while(sql.gotoNext());
			}
		}
		finally
		{
			sql.close();
		}
		long relationLookupTime = System.currentTimeMillis() - relationLookupStartedAt;

		long disabledLookupStartedAt = System.currentTimeMillis();
		Map<Integer, Set<String>> disabledJobs = getDisabledJobsForHeads(headIds);
		long disabledLookupTime = System.currentTimeMillis() - disabledLookupStartedAt;
		Set<Integer> activeHeadIds = new HashSet<>();

		// Per head, the head's own jobs, its customer's jobs and its ordered-by customer's
		// non-invoice jobs are joined, then the head's disabled jobs are removed; any job left
		// makes the head active.
		for(hodeObject head : headsById.values())
		{
			Set<String> jobs = new HashSet<>();
			addJobs(jobs, headJobs.get(head.getHodeid()));
			addJobs(jobs, customerJobs.get(head.getKundeid()));

			if(head.getBestiltavid() != 0)
				addJobs(jobs, customerNonInvoiceJobs.get(head.getBestiltavid()));

			Set<String> disabledForHead = disabledJobs.get(head.getHodeid());
			if(disabledForHead != null)
				jobs.removeAll(disabledForHead);

			if(!jobs.isEmpty())
				activeHeadIds.add(head.getHodeid());
		}

		logShipmentStatusTiming(debugTiming, headsById.size(), activeHeadIds.size(),
				categoryLookupTime, relationLookupTime, disabledLookupTime,
				System.currentTimeMillis() - startedAt);
		return activeHeadIds;
	}

	private static void logShipmentStatusTiming(boolean debugTiming, int headCount,
			int activeHeadCount, long categoryLookupTime, long relationLookupTime,
			long disabledLookupTime, long totalTime)
	{
		if(debugTiming)
		{
			System.err.println("Shipment status lookup: heads=" + headCount
					+ ", activeHeads=" + activeHeadCount
					+ ", categories=" + categoryLookupTime + " ms"
					+ ", relations=" + relationLookupTime + " ms"
					+ ", disabled=" + disabledLookupTime + " ms"
					+ ", total=" + totalTime + " ms");
		}
	}

	private static Set<String> getOrderShipmentCategoryIds()
	{
		// Types whose category does not exist are skipped. If none exist, getHeadsWithActiveJobs
		// returns an empty set.
		String[] shipmentTypes = { "faktura", "ordrebekreftelse", "pakksedddel", "plukkliste", "ordre" };
		Set<String> categoryIds = new HashSet<>();
		for(String shipmentType : shipmentTypes)
		{
			rep_nodeObject category = CmsDbTools.getCategoryByName("FORSENDELSEJOB" + shipmentType);
			if(category != null)
				categoryIds.add(category.getNode_id());
		}

		return categoryIds;
	}

	/**
	 * The inner joins keep only job nodes that are in the shipment category and in at least one
	 * order shipment type category. A node in several type categories yields several rows, which
	 * the job sets collapse. The caller guarantees that headIds and customerIds are non-empty, so
	 * neither IN list is empty.
	 */
	private static String createShipmentRelationSql(Set<Integer> headIds, Set<Integer> customerIds,
			String shipmentCategoryId, String invoiceCategoryId, Set<String> orderShipmentCategoryIds)
	{
		String invoiceColumn = "0 AS invoice_job ";
		String invoiceRelation = "";
		if(invoiceCategoryId != null)
		{
			invoiceColumn = "CASE WHEN invoice_category.node_id IS NULL THEN 0 ELSE 1 END AS invoice_job ";
			invoiceRelation = "LEFT JOIN rep_zindex invoice_category ON invoice_category.node_id=relation_index.node_id "
					+ "AND invoice_category.id='" + invoiceCategoryId + "' ";
		}

		return "SELECT relation_index.id AS target_id, relation_index.type AS target_type, "
				+ "job.name AS job_id, " + invoiceColumn
				+ "FROM rep_zindex relation_index "
				+ "INNER JOIN rep_zindex shipment_category ON shipment_category.node_id=relation_index.node_id "
				+ "AND shipment_category.id='" + shipmentCategoryId + "' "
				+ "INNER JOIN rep_zindex shipment_type_category ON shipment_type_category.node_id=relation_index.node_id "
				+ "AND shipment_type_category.id IN (" + createQuotedStringList(orderShipmentCategoryIds) + ") "
				+ "INNER JOIN rep_node job ON job.node_id=relation_index.node_id "
				+ invoiceRelation
				+ "WHERE (relation_index.type='hode' AND relation_index.id IN ("
				+ createIntegerList(headIds) + ")) "
				+ "OR (relation_index.type='kunde' AND relation_index.id IN ("
				+ createIntegerList(customerIds) + "))";
	}

	/**
	 * Reads every head's switches in one query. Only rows with value 'false' and an empty or null
	 * PROP_DESC2 count, and NODE_ID is used as the job key. Category names carry the
	 * "/ziriusprops" prefix followed by getCategory.
	 */
	private static Map<Integer, Set<String>> getDisabledJobsForHeads(Set<Integer> headIds)
	{
		Map<Integer, Set<String>> disabledJobs = new HashMap<>();
		StringBuilder categories = new StringBuilder();
		for(Integer headId : headIds)
		{
			if(categories.length() > 0)
				categories.append(',');

			categories.append("'").append("/ziriusprops").append(getCategory(headId)).append("'");
		}

		jData sql = new jData();
		try
		{
			sql.query("SELECT PROP_TYPE_ID, NODE_ID FROM conf_props "
					+ "WHERE PROP_TYPE_ID IN (" + categories + ") AND PROP_DESC='false' "
					+ "AND (PROP_DESC2='' OR PROP_DESC2 IS NULL)");

			if(sql.gotoFirst())
			{
				do
				{
					String category = sql.getPropertyString("PROP_TYPE_ID");
					// The prefix length matches "/ziriusprops" plus getCategory's text, e.g.
					// "/ziriuspropsheadShipment_42" gives 42. A change to getCategory's format
					// must be mirrored here.
					int headId = Integer.parseInt(category.substring("/ziriuspropsheadShipment_".length()));
					addJob(disabledJobs, headId, sql.getPropertyString("NODE_ID"));
				}
				while(sql.gotoNext());
			}
		}
		finally
		{
			sql.close();
		}

		return disabledJobs;
	}

	private static String createQuotedStringList(Set<String> values)
	{
		StringBuilder quotedValues = new StringBuilder();
		for(String value : values)
		{
			if(quotedValues.length() > 0)
				quotedValues.append(',');

			// Doubles embedded single quotes so each value stays inside its SQL string literal.
			quotedValues.append('\'').append(value.replace("'", "''")).append('\'');
		}

		return quotedValues.toString();
	}

	private static String createIntegerList(Set<Integer> ids)
	{
		StringBuilder values = new StringBuilder();
		for(Integer id : ids)
		{
			if(values.length() > 0)
				values.append(',');

			values.append(id.intValue());
		}

		return values.toString();
	}

	/**
	 * Creates the set for an id on first use; adding the same job twice leaves one entry.
	 */
	private static void addJob(Map<Integer, Set<String>> jobsById, int id, String jobId)
	{
		Set<String> jobs = jobsById.get(id);
		if(jobs == null)
		{
			jobs = new HashSet<>();
			jobsById.put(id, jobs);
		}

		jobs.add(jobId);
	}

	private static void addJobs(Set<String> target, Set<String> jobs)
	{
		if(jobs != null)
			target.addAll(jobs);
	}

	private static String getActualJobId(String jobId)
	{
		// The same trim as isJobActive and clearAllInvalidJobsFromHead; the three must stay in
		// step for ids to match config keys.
		return jobId != null && jobId.length() > 5 ? jobId.substring(0, jobId.length() - 4) : "";
	}
	
	/**
	 * Validates order fields against each job's converter and returns a list of FormatValidations
	 * 
	 * @param dao The loaded order
	 * @param jobs The jobs to validate against
	 * @return List of validations
	 */
	public static List<FormatValidation> validateOrder(OrdreDAO dao, List<ExportJob> jobs)
	{
		List<FormatValidation> validationList = new ArrayList<>();

		if(jobs == null || jobs.isEmpty())
			return validationList; 
		
		for(ExportJob job : jobs)
		{
			Converter converter = ForsendelseHelper.getConverter(job.getConverter().getConvertType());
			// Jobs whose converter cannot be found are skipped.
			if(converter == null)
				continue;
			// JobWrapper pairs the job with the loaded order, so the converter checks this order's
			// data under this job's settings. Jobs whose converter returns null or no errors add
			// nothing to the result.
			List<ValidationError> errors = converter.validateData(job.getConverter(), new JobWrapper(job, dao));
			if(errors != null && !errors.isEmpty())
			{
				FormatValidation validateData	= new FormatValidation(false);	
				validateData.setErrors(errors);
				validateData.setJobName(job.getName());
				validateData.setFormatName(ForsendelseHelper.getFormatName(job.getConverter().getConvertType()));
				validateData.setFormatGroup(ForsendelseHelper.getFormatGroupName(job.getConverter().getFormatGroup()));	
				validationList.add(validateData);	
			}
		}
				
        return validationList;
	}
	
	public static List<FormatValidation> validateOrder(hodeObject head)
	{
		int kundeid		= head.getKundeid();
		int hodeid		= head.getHodeid();
		
		// Besides zero ids, a customer id with no kunde record also returns an empty list.
		if(kundeid == 0 || !ExistUtils.doRecordExist(kundeid, "kunde") || hodeid == 0)
			return new ArrayList<>();
		
        List<ExportJob> allPossibleJobsForCustomer = ForsendelseHelper.getAllPossibleJobsForCustomer(kundeid, hodeid, false);
        
		if(head.getBestiltavid() != 0)
		{
			List<ExportJob> allPossibleJobsForCustomer1 = ForsendelseHelper.getAllPossibleJobsForCustomer(head.getBestiltavid(), hodeid, true);
			allPossibleJobsForCustomer.addAll(allPossibleJobsForCustomer1);
		}
	      
        if(allPossibleJobsForCustomer.isEmpty())
        	return new ArrayList<>();
        
        List<String> disabledJobsForHead = getDisabledJobsForHead(hodeid);
        List<ExportJob> jobsToValidate = new ArrayList<>();
        
        for(ExportJob e : allPossibleJobsForCustomer)
        {
            // Key is jobid
            String jobid = e.getId();
            // Here only a trailing ".job" is removed; other ids are compared unchanged.
            if(jobid.endsWith(".job"))
            {
                jobid = jobid.substring(0, jobid.length() - 4);
            }

            // Only validate jobs that are not disabled on the head
            if(!disabledJobsForHead.contains(jobid))
            {
                jobsToValidate.add(e);
            }
        }
        
		// The order is loaded only after filtering, so heads without possible jobs never reach
		// this query. The DAO is filtered on this head's id.
		OrdreDAO x = new OrdreDAO();
		x.addPersistentWhere("hodeid", head.getHodeid(), "=");
	    x.hente(ModelObject.DATA_FIRST, null); 
	    
	    return validateOrder(x, jobsToValidate);
	}

	/**
	 * Validates order fields against each job possible for the order and returns a list of FormatValidations
	 * 
	 * @param dao The loaded order
	 * @return List of validations
	 */
	public static List<FormatValidation> validateOrder(OrdreDAO dao)
	{
		// Get customer and order from dao
		int kundeid		= dao.getHodeModel().getKundeid();
		hodeObject head = dao.getHodeModel();
		int hodeid		= dao.getHodeModel().getHodeid();
		
		if(kundeid == 0 || hodeid == 0) 
			return new ArrayList<>();
		
		// Get possible jobs for this customer
        List<ExportJob> allPossibleJobsForCustomer = ForsendelseHelper.getAllPossibleJobsForCustomer(kundeid, hodeid, false);
        
		if(head.getBestiltavid() != 0)
		{
			List<ExportJob> allPossibleJobsForCustomer1 = ForsendelseHelper.getAllPossibleJobsForCustomer(head.getBestiltavid(), hodeid, true);
			allPossibleJobsForCustomer.addAll(allPossibleJobsForCustomer1);
		}
	      
        if(allPossibleJobsForCustomer.isEmpty())
        	return new ArrayList<>();
        
        List<String> disabledJobsForHead = getDisabledJobsForHead(hodeid);
        List<ExportJob> jobsToValidate = new ArrayList<>();
        
        for(ExportJob e : allPossibleJobsForCustomer)
        {
            // Key is jobid
            String jobid = e.getId().split("\\.")[0];

            // Only validate jobs that are not disabled on the head
            if(!disabledJobsForHead.contains(jobid))
            {
                jobsToValidate.add(e);
            }
        }
        
		return validateOrder(dao, jobsToValidate); 
	}
	
	/**
	 * Get a list of all jobs which are disabled on this head
	 */
    public static List<String> getDisabledJobsForHead(int headId)
    {
        // Boolean.parseBoolean gives true only for "true" in any case, so null or any other value
        // counts as disabled.
        ArrayList<Property> allPropertiesFromCategory = ConfigManager.getPropertyStore().getAllPropertiesFromCategory(false, false, getCategory(headId));
        ArrayList<String> jobs = new ArrayList<>(allPropertiesFromCategory.size());

        for(Property p : allPropertiesFromCategory)
        {
            if(!Boolean.parseBoolean(p.getValue()))
                jobs.add(p.getKey());
        }
        return jobs;
    }
    
    /**
     * Enabling removes the property, since a missing property means the job runs; disabling stores
     * "false". Listeners are notified either way.
     */
    public static void setRunJobOnHead(int headId, boolean runJob, String jobId)
    {
        if(runJob)
        {
            // remove from conf;
            ConfigManager.getPropertyStore().removeValue(false, false, jobId, getCategory(headId));
        }
        else
        {
            ConfigManager.getPropertyStore().putValue(false, false, jobId, Boolean.toString(runJob), getCategory(headId));
        }
        notifyShipmentJobsChanged(headId, 0, false);
    }
    
    public static void clearAllInvalidJobsFromHead(int headId, int customerId)
    {
    	// Passes 0 as the ordered-by id, so only the customer's jobs are kept.
    	clearAllInvalidJobsFromHead(headId,customerId,0);
    }
    
    /**
     * Removes switches whose key matches no possible job id after the four-character trim,
     * ignoring case. An empty category returns before the job lookup.
     */
    public static void clearAllInvalidJobsFromHead(int headId, int customerId, int orderdById)
    {
    	ArrayList<Property> allPropertiesFromCategory = ConfigManager.getPropertyStore().getAllPropertiesFromCategory(false, false, getCategory(headId));

    	if(allPropertiesFromCategory.isEmpty())
    		return;

    	// build a list of existing jobs for customer..
        List<ExportJob> allPossibleJobsForCustomer = ForsendelseHelper.getAllPossibleJobsForCustomer(customerId, headId,false);
        if(orderdById>0)
        allPossibleJobsForCustomer.addAll(ForsendelseHelper.getAllPossibleJobsForCustomer(orderdById, headId,false));

        for(Property p : allPropertiesFromCategory)
        {
        	boolean found=false;
        	for(ExportJob j:allPossibleJobsForCustomer)
        	{
                String id = j.getId();
                String actualId = id != null && id.length() > 5 ? id.substring(0, id.length()-4) : "";
                
        		if(p.getKey().equalsIgnoreCase(actualId)){ found=true; break; }
        	}
        	
    		if(!found) 
			{
				  ConfigManager.getPropertyStore().removeValue(false, false, p.getKey(),getCategory(headId));
			}
    			
        }
    }
    
    /**
     * Returns at once; the work runs on a SwingWorker background thread. Because get is never
     * called, an exception thrown in doInBackground is held by the worker and not seen by the
     * caller.
     */
    public static void clearAllJobsFromHead(int headId)
    {
        final SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>()
        {
            @Override
            protected Void doInBackground() throws Exception
            {
                ConfigManager.getPropertyStore().removeAllValuesFromCategory(false, false, getCategory(headId));
                ForsendelseHelper.removeHeadJobs(headId);
                notifyShipmentJobsChanged(headId, 0, false);
                return null;
            }
        };
        sw.execute();
    }

    private static String getCategory(int headId)
    {
        // For example, head 42 gives "headShipment_42". The parsing in getDisabledJobsForHeads
        // depends on this format.
        return "headShipment_" + headId;
    }
}
