/*
 * Synchronises local dimensjon1Object rows with the remote dimensions on floor 1 through
 * InvoiceClient, by filling in the hooks of FwSyncerWithBoilerPlate. Remote changes are fetched
 * for this table since its last server sync date and keyed by the remote dimension id. Remote rows
 * are mapped onto local rows, and local rows are mapped to DimensionDTOs that are sent in create
 * or update batches. The local dimensjon1id and the remote dimension number hold the same business
 * key.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.dimension;

import com.garrevex.client.InvoiceClient;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.FwSyncerWithBoilerPlate;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.web.client.invoice.BatchResponseDTO;
import com.garrevex.web.client.invoice.DimensionDTO;

import java.util.List;

public class DimensionOneSyncHandler extends FwSyncerWithBoilerPlate<dimensjon1Object, DimensionDTO> {

	/**
	 * Floor id that limits fetches to this dimension set; mapToRemote also stamps it on every
	 * outgoing DTO.
	 */
	public static final Long floorId = 1L;
	
	public DimensionOneSyncHandler() {
		// Registers the local class, table name and key column with the base syncer.
		super(dimensjon1Object.class, "dimensjon1", "dimensjon1id");
	}

	@Override
	public List<DimensionDTO> loadRemoteChangedData() throws Exception {
		// Each call opens a new client on the current connection and asks only for floor-1
		// dimensions changed since this table's last server sync date.
		return new InvoiceClient(SyncConUtils.getConnection())
				.getAllDimensions(floorId, SyncUtils.getLastSyncDateServer(getTable()));
	}

	@Override
	public Long getKey(DimensionDTO obj) {
		// Remote surrogate id, which is not the dimension number that carries the local key.
		return obj.getDimensionId();
	}

	@Override
	public DimensionDTO getUncachedRemoteDataByKey(Long key) throws Exception {
		return new InvoiceClient(SyncConUtils.getConnection()).getDimension(key);
	}

	@Override
	public DimensionDTO createNewRemoteObject() {
		return new DimensionDTO();
	}

	@Override
	public void mapToRemote(dimensjon1Object obj, DimensionDTO r) {
		r.setDimensionNo(obj.getDimensjon1id());
		r.setDimensionName(obj.getNavn());
		// The local flag is inverted, so passiv true is sent as active false.
		r.setIsActive(!obj.getPassiv());
		r.setDimensionFloorId(floorId);
	}

	@Override
	public void mapToLocal(DimensionDTO r, dimensjon1Object obj) {
		obj.setDimensjon1id(r.getDimensionNo());
		obj.setNavn(r.getDimensionName());
		// A null active flag counts as not passive, so only an explicit false marks the row
		// passive: null gives false, true gives false, false gives true.
		obj.setPassiv(r.isIsActive()!=null && !r.isIsActive());
	}

	@Override
	public void setRequesterId(DimensionDTO objectToSend, int id) {
		objectToSend.setRequesterId(id);
	}

	@Override
	public BatchResponseDTO send(List<DimensionDTO> dataToSend, boolean update) throws Exception {
		BatchResponseDTO batchResponseDTO;
		// update chooses updateDimensions, otherwise createDimensions; both unwrap the batch
		// responses.
		if(update) {
			batchResponseDTO = new InvoiceClient(SyncConUtils.getConnection()).updateDimensions(dataToSend).getResponses();
		}else {
			batchResponseDTO = new InvoiceClient(SyncConUtils.getConnection()).createDimensions(dataToSend).getResponses();
		}
		return batchResponseDTO;
	}

	@Override
	public String getGarrevexKeyFromRemoteObject(DimensionDTO fwObj) {
		// The dimension number maps back to dimensjon1id, the local key.
		return fwObj.getDimensionNo();
	}

	@Override
	public void deleteRemote(DimensionDTO foreginObject, SyncHandlerReceipt r) throws Exception {
	}
}
