/*
 * Finds ledger entries (reskontroposter) whose workflow document has a nonzero FAKTURAWEB_ID and
 * is flagged FAKTURAWEB_ARCHIVED, and restores their invoice files from the invoice service into
 * the archive. checkAllBilag walks those entries and uses isBilag to skip any that already have a
 * related archived node that is not a TXT or XML file. For each remaining entry it calls
 * getDocumentForReskotropost, which fetches the invoice files and saves each one as a new archive
 * node. importDocumentsFromZerp is a separate path that adds one document's invoice files as
 * workflow attachments.
 */
package com.garrevex.olfi.services.fakturaweb.utils;

import com.garrevex.client.InvoiceClient;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.web.client.invoice.File;
import com.garrevex.web.client.invoice.InboundInvoiceDTO;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;

import java.util.List;

public class DocumentUtil {
	
	/**
	 * Counts only the entries for which getDocumentForReskotropost reports at least one saved
	 * file, so entries that are skipped or fail to import add nothing.
	 */
	public static int checkAllBilag(){
		int antall=0;

		jData d=new jData();
		try{
			// The same join and filter are repeated in getDocumentForReskotropost, so both queries
			// select the same set of entries.
			d.query("select reskontroposter.RESKONTROPOSTERID, wf_document.FAKTURAWEB_ID from reskontroposter, wf_document where reskontroposter.WF_DOCUMENT_ID=wf_document.WF_DOCUMENT_ID and wf_document.FAKTURAWEB_ID <> 0 and wf_document.FAKTURAWEB_ARCHIVED=1");
			if(d.gotoFirst()){
				do{
					boolean bilag = isBilag( d.getPropertyint( "RESKONTROPOSTERID" ) );
					if(!bilag){
						System.err.println("Her har vi diff!!!!"+d.getPropertyint( "RESKONTROPOSTERID" ));
						boolean documentForReskotropost = getDocumentForReskotropost( d.getPropertyint( "RESKONTROPOSTERID" ) );
						if(documentForReskotropost){
							antall++;
						}
					}

				}while(d.gotoNext());

			}
		}
		finally{
			// Closing in finally releases the cursor even when an import for one entry throws part
			// way through the loop.
			d.close();
		}

		return antall;
	}
	/**
	 * Henter filene til dokumentet fra Fakturaweb basert på dokumentID og legger dem til som vedlegg
	 */
	public static boolean importDocumentsFromZerp(int wf_documentID) throws Exception{
		// Returns true whenever no exception is thrown, including when the document has no invoice
		// id and nothing is attached.
		DBService<wf_documentObject> s=new DBService<wf_documentObject>(wf_documentObject.class);
		wf_documentObject objectbyId = s.getObjectbyId( wf_documentID );

		InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());

		if(objectbyId.getFakturaweb_id()!=null){
			InboundInvoiceDTO inboundInvoice = inv.getInboundInvoice(Integer.parseInt(objectbyId.getFakturaweb_id()));
			List<com.garrevex.web.client.invoice.File> files = inboundInvoice.getFiles();
			for (File file : files) {
				WorkflowDatabaseUtil.addAttachmentForDocument( objectbyId, file.getFileName(), file.getFileContent(), true );
			}
		}

		return true;
	}

	/**
	 * Reads the entry's invoice id, voucher number, posting year and period, then archives each
	 * invoice file under that year, period and number with creator "zerp_fix". Any exception is
	 * printed and the current flag is returned, so a failure after the first saved file still
	 * yields true.
	 */
	public static boolean getDocumentForReskotropost(int reskontropostID){
		boolean retur = false;
		try {
			int id = 0;
			int bilagsnr = 0;
			int periode = 0;
			int aar = 0;

			jData d = new jData();
			try {
				d.query("select reskontroposter.RESKONTROPOSTERID,BILAGSNR, FORINGSAAR,FORINGSPERIODE, wf_document.FAKTURAWEB_ID from reskontroposter, wf_document where reskontroposter.WF_DOCUMENT_ID=wf_document.WF_DOCUMENT_ID and wf_document.FAKTURAWEB_ID <> 0 and wf_document.FAKTURAWEB_ARCHIVED=1 and reskontroposter.RESKONTROPOSTERID = " + reskontropostID);
				if (d.gotoFirst()) {
					id = d.getPropertyint( "FAKTURAWEB_ID" );
					bilagsnr = d.getPropertyint( "BILAGSNR" );
					periode = d.getPropertyint( "FORINGSPERIODE" );
					aar = d.getPropertyint( "FORINGSAAR" );
				}
			}
			finally {
				d.close();
			}


			InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());

			InboundInvoiceDTO inboundInvoice = inv.getInboundInvoice(id);
			List<File> files = inboundInvoice.getFiles();
			for(File file : files){
				System.out.println(file.getFileName());

				// The content is written to a temporary file named after the invoice file because
				// saveNewArchiveFile takes a java.io.File, and the temporary file is deleted after
				// each save.
				java.io.File tempFile = FileUtil.getTempFile( file.getFileName() );

				FileUtil.writeBytes(tempFile, file.getFileContent());

				rep_nodeObject saveNewArchiveFile = CmsUtil.saveNewArchiveFile( aar, periode, bilagsnr, tempFile );
				saveNewArchiveFile.setCreatedby( "zerp_fix" );
				DBService s=new DBService<>(rep_nodeObject.class);
				s.lagre( saveNewArchiveFile );
				tempFile.delete();
				retur = true;
			}

		}
		catch(Exception e){
			e.printStackTrace();
		}
		return retur;
	}

	
	/**
	 * Matches file endings case-insensitively, e.g. "faktura.pdf" gives true, while only
	 * "data.xml" or "a.txt" gives false; an empty related list gives false.
	 */
	private static boolean isBilag(int reskontropost){
		List<rep_nodeObject> relatedNodesByCategory = CmsDbTools.getRelatedNodesByCategory( Integer.toString( reskontropost ), "reskontroposter", "garrevexArchived" );
		for(rep_nodeObject object:relatedNodesByCategory){
			if(!object.getName().toUpperCase().endsWith( "TXT" ) && !object.getName().toUpperCase().endsWith( "XML" )){
				return true;
			}
		}
		return false;

	}
}
