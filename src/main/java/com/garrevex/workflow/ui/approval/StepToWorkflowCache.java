/*
 * Maps a wf_step id to its workflow object for MyVoucherApprovals, which groups approval documents
 * by workflow. loadObject reads the step's WORKFLOWID with a parameterised query and then loads
 * the workflow entity with that id.
 */
package com.garrevex.workflow.ui.approval;

import com.garrevex.dataObjects.wf_workflowObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.olfi.services.cache.AbstractCache;

public class StepToWorkflowCache extends AbstractCache<Integer, wf_workflowObject>
{

	@Override
	protected wf_workflowObject loadObject(Integer key)
	{
		// The step id is passed as a bound parameter, not joined into the SQL text.
		return EntityService.get(wf_workflowObject.class, SqlUtil.getStringFromFirstColumn("select WORKFLOWID from wf_step where wf_step_id=?", key));
	}
	
}
