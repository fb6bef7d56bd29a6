/*
 * Handles the manual step for an import result whose result object is an EdiOrder, choosing by the
 * order's kundeid to rerun the import job at once, open a form to create a missing supplier, or
 * show the order lines that EDIUtil.checkTrelastVarer reports. Each form opened here replaces the
 * main form's panel. When that form finishes, it restores the old panel and calls
 * processImportResultWrapper again with the same wrapper and node, so the checks repeat until a
 * pass reaches reRunJobb. reRunJobb writes the node's stored Source_ file back into the job's
 * local folder, moves the node to result history and runs the main import job again.
 */
package com.garrevex.datapolarna;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.core.CmsServiceImpl;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.importer.actions.RunImportJob;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing.EDIUtil;
import com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing.ManualProcessing;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.tool.ConvertObject;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.util.List;

public class PapiNetPakkseddelImportManual implements ManualProcessing
{	
	@Override
	public void processImportResultWrapper(ImportResultWrapper resultWrapper, rep_nodeObject r) {
		// The cast assumes the wrapper holds an EdiOrder; any other result object throws
		// ClassCastException here.
		EdiOrder ediOrder = (EdiOrder)resultWrapper.getResultObject();
		
		// A kundeid of -1 skips both the supplier check and the line check and reruns the job
		// immediately.
		if (ediOrder.getKundeid() == -1) {
			reRunJobb(r);
			return;
		}else if(ediOrder.getKundeid() == 0) {
			try {
				int leverandor = leverandorUtil.deepGetSupplierByOrganizationNumber(ediOrder.getSellerOrganizationNumber());
			}catch(NotFoundException e) {
				createLeverandor(resultWrapper, ediOrder, r);
				return;
			}
		}
		
		// Any lines returned here block the rerun until they are resolved in the item list.
		List<EanLineObject> err = EDIUtil.checkTrelastVarer(ediOrder);
		
		if(!err.isEmpty()) {
			//Vise grid med importfeil
			dataForm xf = (dataForm)UpdateManager.INSTANCE.getMainForm();
			// The list calls closeForm once its error list is empty. The override then re-enters
			// this method, which checks the same ediOrder again.
			PapiNetPakkseddelImportManualItemList x = new PapiNetPakkseddelImportManualItemList(err, ediOrder.getKundeid()) {
				@Override
				public void closeForm() {
					xf.setOldMainPanel();
					PapiNetPakkseddelImportManual.this.processImportResultWrapper(resultWrapper, r);
				}
			};
			x.setSuperForm(xf, null);
			
			xf.setNewMainPanel(null, x);
			
		}else {
			reRunJobb(r);
		}
	}
	
	/**
	 * Builds a supplier from a register lookup on the seller's organisation number, or from a
	 * blank kundeObject if the lookup returns null. It then opens formLeverandor on it as the new
	 * main panel.
	 */
	public void createLeverandor(ImportResultWrapper resultWrapper, EdiOrder ediOrder, rep_nodeObject r) {
		dataForm xf = (dataForm)UpdateManager.INSTANCE.getMainForm();

		kundeObject kunde = EniroUtil.getKundefromBrregOrgnr(ediOrder.getSellerOrganizationNumber());
		if(kunde == null) { kunde = new kundeObject(); }
		// The order's own values overwrite whatever the lookup filled in, so the order's name and
		// address always win.
		kunde.setOrgnr(ediOrder.getSellerOrganizationNumber());
		kunde.setNavn(ediOrder.getNavn());
		kunde.setAdresse1(ediOrder.getAdresse1());
		kunde.setPostnrid(ediOrder.getPostnrid());
		kunde.setPoststed(ediOrder.getPoststed());
		kunde.setLandnavn(ediOrder.getLand());
		kunde.setLand_kode(ediOrder.getLand_kode());
		
		leverandorObject ls = ConvertObject.kundeObjectToLeverandorObject(kunde);
		
		// On update, the handler only resumes processing if the supplier can now be found by
		// organisation number. Otherwise the stack trace is printed and the form stays open.
		formLeverandor k = new formLeverandor() {
			@Override
			public void updateSuperForm()
			{
				try
				{
					int leverandor = leverandorUtil.deepGetSupplierByOrganizationNumber(ediOrder.getSellerOrganizationNumber());
					xf.setOldMainPanel();
					PapiNetPakkseddelImportManual.this.processImportResultWrapper(resultWrapper, r);
				}
				catch(NotFoundException e)
				{
					e.printStackTrace();
				}
			}
		};
		
		k.data.setCurrentModel(ls);
		k.setSuperForm(k, null);

		xf.setNewMainPanel(k, "Ny leverandør");
	}

	private void reRunJobb(rep_nodeObject r) {
		try {
			// The job to rerun comes from the main related node of r, not from r itself.
			ImportJob mainJobb = CmsUtil.getObjectFromCms(CmsServiceImpl.getMainRelatedNode(r.getNode_id()), ImportJob.class);
			
			// The target folder is the "absolutePath" parameter of the source getter's "localFile"
			// setting.
			String path = ImportJobUtil.getParameterValue(mainJobb.getSourceGetter(), null, "absolutePath", "localFile");
			
			try {
				jData jdata = new jData();
					// Selects the binaries linked to this node whose rep_node name starts with
					// Source_.
					jdata.query(" select rep_binary.data, rep_binary.zipped, rep_node.name  from rep_zindex, rep_node, rep_binary "
							+" where rep_zindex.node_id = '"+r.getNode_id()+"' "
							+" and rep_zindex.id = rep_node.node_id "
							+" and rep_node.name like 'Source_%' "
							+" and rep_zindex.id = rep_binary.node_id "
							+" and rep_node.node_id = rep_binary.node_id" );
					
				// Only the first matching row is used.
				if (jdata.gotoFirst()) {
					byte[] file = jdata.getPropertyBinary("data");
					
					// A file is written only when the stored data is non-null and marked zipped;
					// unzipped data is not written.
					if(jdata.getPropertyboolean("zipped") && file != null) {
						file = FileUtil.deCompressByteArray(file);
						// The file name is the node name with "Source_" removed, joined with a
						// backslash. For example, path "C:\in" and name "Source_order.xml" give
						// "C:\in\order.xml".
						FileOutputStream fos = new FileOutputStream(path.trim()+"\\"+jdata.getPropertyString("name").replace("Source_", "").trim());
						fos.write(file);
						fos.close();
					}
				}
				jdata.close();
			}catch (Exception ex) { ex.printStackTrace(); }
			
			// The move runs after the file is restored. A failed move is ignored, so the job still
			// runs.
			try { CmsDbTools.moveNode(r, "/garrevexRoot/imports/resulthistory"); }catch (Exception ex) { }
			
			RunImportJob runJobb = new RunImportJob(mainJobb) {
				@Override
				public void actionPerformed(ActionEvent e) {
					super.actionPerformed(e);						
				}
			};
			// The job is started directly with a null event.
			runJobb.actionPerformed(null);
		}catch (Exception ex) { ex.printStackTrace(); }
	}
}
