/*
 * Fetches the attachments of one order from Prilaren through the V2 or V1 client, chosen by the
 * options page, and copies each new one into Garrevex document storage. An attachment whose
 * AttachmentIDExt already names a stored node is not downloaded again. Otherwise it is renamed,
 * saved back, downloaded, and stored either in the project folder or as an order attachment. Every
 * attachment reached in the loop ends with UpdateInfoExt set to 0 and saved to Prilaren.
 */
package com.prilaren.imports;

import com.prilaren.model.Attachment;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.v1.PrilarenUtilV1;
import com.prilaren.v2.PrilarenUtilV2;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VedleggImport {
	
	/**
	 * Imports attachments for the order whose Prilaren id is in fremmedref. Any exception stops
	 * the remaining attachments and is only printed.
	 */
	public static void doImport(hodeObject hode, String UpdateinfoEXT) {		

		try {
			
			List<Attachment> attachmentList = new ArrayList<>();
			

			
			if (PrilarenOptionsPage.isApiV2()) {
				// The order's fremmedref is turned into text with + "" for the lookup, and
				// UpdateinfoEXT is passed on unchanged.
				attachmentList = PrilarenUtilV2.getVedleggList(hode.getFremmedref()+ "" , PrilarenOptionsPage.getPrilarenClientV2(), UpdateinfoEXT);
			} else {
				attachmentList = PrilarenUtilV1.getVedleggList(hode.getFremmedref()+ "", PrilarenOptionsPage.getPrilarenClient(), UpdateinfoEXT);
			}

			for (Attachment attachment : attachmentList) {

				// An attachment already linked to a stored node skips download and storage, and
				// only gets the UpdateInfoExt reset at the end of the loop.
				boolean doNodeExist = CmsDbTools.doNodeExist( attachment.getAttachmentIDExt() );

				if ( !doNodeExist ) {

					// The Prilaren id goes into AttachmentIDExt and is saved before the file is
					// fetched, so if a later step throws, Prilaren keeps this id and not a node
					// key.
					String attachmentID = attachment.getAttachmentID() + "";
					String fileName = attachment.getFileName();
					// Apostrophes are removed from the name, and the name is saved to Prilaren
					// before downloading, so both sides use the same file name.
					fileName = fileName.replaceAll( "'", "" );

					attachment.setAttachmentIDExt( attachmentID );
					attachment.setFileName( fileName );

					if (PrilarenOptionsPage.isApiV2()) {
						PrilarenUtilV2.saveVedlegg( attachment, PrilarenOptionsPage.getPrilarenClientV2() );
					} else {
						PrilarenUtilV1.saveVedlegg( attachment, PrilarenOptionsPage.getPrilarenClient() );
					}

					java.io.File attachmentFile = null;

					if (PrilarenOptionsPage.isApiV2()) {
						attachmentFile = PrilarenUtilV2.getAttachmentData( attachmentID, fileName ,PrilarenOptionsPage.getPrilarenClientV2() );
					} else {
						attachmentFile = PrilarenUtilV1.getAttachmentData( attachmentID, fileName ,PrilarenOptionsPage.getPrilarenClient() );
					}
					
					
					// Order type 20000 puts the file in the project's document folder and relates
					// the node to the project. Every other type is attached to the order head,
					// with the employee who registered it.
					if ( hode.getOrdretypeid() == 20000 ) {

						String projektPath = "/garrevexRoot/garrevexClient/garrevexDocuments/prosjekt/" + hode.getProsjektid();
						rep_nodeObject saveNewFile = CmsUtil.saveNewFile( attachmentFile );
						// For example, project id P1 and file a.pdf give a path ending in
						// /prosjekt/P1/a.pdf.
						saveNewFile.setPath( projektPath + "/" + attachment.getFileName() );
						saveNewFile.setParentpath( projektPath );
						saveNewFile.setDescription( attachment.getDescription() + "" );

						EntityService.save( saveNewFile );

						CmsDbTools.addRelation( saveNewFile.getNode_id(), hode.getProsjektid(), "prosjekt" );
						// Storing the node key makes doNodeExist true on the next run. If
						// addAttachment returns null, the Prilaren attachment id stays in
						// place.
						attachment.setAttachmentIDExt( saveNewFile.getDbkey() );
					}
					else {

						// ADD ATTACHMENT
						String regEmployeeIDExt = attachment.getRegEmployeeIDExt();
						rep_nodeObject addAttachment = AttachmentUtil.addAttachment( attachmentFile, hode.getHodeid(), regEmployeeIDExt );
						if ( addAttachment != null ) {
							attachment.setAttachmentIDExt( addAttachment.getDbkey() );
						}
					}
				}
				// This runs for new and already-linked attachments alike. For a new one it is the
				// second save, and it now carries the node key set above.
				attachment.setUpdateInfoExt( 0 );
				if (PrilarenOptionsPage.isApiV2()) {
					PrilarenUtilV2.saveVedlegg( attachment, PrilarenOptionsPage.getPrilarenClientV2() );
				} else {
					PrilarenUtilV1.saveVedlegg( attachment, PrilarenOptionsPage.getPrilarenClient() );
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	

	
}
