/*
 * Exports one local position at a time to the Handyman REST API as a group. The group gets the
 * position's numeric ID as text, its name (blank if null), a fixed group type and a fixed
 * description. It is posted in a one-element list, and the position is then marked synced locally
 * unless it already is.
 */
package com.selmevik.sync;

import com.velreza.sync.SyncStilling;
import com.velreza.ui.options.HandymanOptionsPage;
import com.velreza.utils.HandymanException;
import com.garrevex.dataObjects.stillingObject;
import com.garrevex.handyman.wrapper.HandymanConnection;
import com.garrevex.restclient.handyman.api.GroupApi;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsGroupsGroup;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;

import java.util.ArrayList;
import java.util.List;

public class RestSyncStilling extends SyncStilling implements RestBatchSync
{
	private boolean sendAllChanged;

	@Override
	public void setSendAllChanged(boolean sendAllChanged)
	{
		this.sendAllChanged = sendAllChanged;
	}

	@Override
	public boolean isSendAllChanged()
	{
		return sendAllChanged;
	}

	/**
	 * Shows the full count only when sendAllChanged is set and sendAll is false, otherwise at most
	 * 1.
	 */
	@Override
	public int getCount(boolean sendAll)
	{
		int count = super.getCount(sendAll);

		return sendAllChanged && !sendAll ? count : Math.min(1, count);
	}

	@Override
	public int doExport(boolean sendAll, HandymanConnection wireService) throws HandymanException
	{
		return RestBatchRunner.export(this, sendAll, sendAllChanged, wireService);
	}

	/**
	 * Accepts exactly one stillingObject and returns 1 on success. Unlike the order and employee
	 * exports, it looks nothing up on the server first.
	 */
	@Override
	public int doExportObjects(List rows, HandymanConnection wireService) throws HandymanException
	{
		if (rows.size() != 1 || !(rows.get(0) instanceof stillingObject))
		{
			throw new HandymanException("REST-eksporten forventet én stilling");
		}

		stillingObject position = (stillingObject)rows.get(0);
		String groupId = Integer.toString(position.getStillingid());
		HandymanSyncEntitiesHandymanApiModelsGroupsGroup group
				= new HandymanSyncEntitiesHandymanApiModelsGroupsGroup();
		group.setGroupID(groupId);
		group.setGroupName(position.getNavn() == null ? "" : position.getNavn());
		group.setGroupType(HandymanSyncEntitiesHandymanApiModelsGroupsGroup.GroupTypeEnum.NUMBER_4);
		group.setDescription("Opprettet fra Garrevex");

		List<HandymanSyncEntitiesHandymanApiModelsGroupsGroup> groups = new ArrayList<>(1);
		groups.add(group);

		// The group is built before requestStart is set, so the logged time covers only client
		// creation and the POST.
		long requestStart = System.nanoTime();
		RestSyncLog.info("POST /api/groups starter ID=" + groupId);
		try
		{
			GroupApi api = new GroupApi(HandymanOptionsPage.getApiClient());
			List<HandymanSyncEntitiesHandymanApiModelsResult> results
					= api.groupPostGroups(groups, null, null);
			RestSyncLog.response("POST /api/groups", groupId, results, requestStart);
			RestSyncSupport.validate("stilling", groupId, results);
		}
		catch (ApiException ex)
		{
			RestSyncLog.apiFailure("POST /api/groups", groupId, ex, requestStart);
			throw RestSyncSupport.apiError("stilling", groupId, ex);
		}
		catch (HandymanException ex)
		{
			RestSyncLog.failure("POST /api/groups", groupId, ex);
			throw ex;
		}
		catch (Exception ex)
		{
			RestSyncLog.failure("POST /api/groups", groupId, ex);
			throw new HandymanException("REST-eksport av stilling feilet: " + ex.getMessage(), ex);
		}

		// markSynced runs after the try, so its failures bypass the logging and wrapping above.
		if (!position.getSynket())
		{
			RestSyncSupport.markSynced(position, "Stilling", groupId);
		}

		return 1;
	}
}
