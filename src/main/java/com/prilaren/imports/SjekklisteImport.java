/*
 * Fetches the checklists belonging to one order head from the remote service, downloads each
 * checklist's file and stores it as a document node. A checklist with no linked node gets a new
 * node, and one with an existing node has that node's binary data replaced. After a successful
 * save, the checklist is written back with its node key and an update marker of zero. Order type
 * 20000 stores files in a project folder and relates them to the project, while other orders get
 * attachments, and updates on those orders store TIFF data. Errors inside the per-checklist try
 * blocks skip only that step, and other errors end the whole run.
 */
package com.prilaren.imports;

import com.prilaren.model.AssignmentQualityControl;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.v1.PrilarenUtilV1;
import com.prilaren.v2.PrilarenUtilV2;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.EntityService;
import com.garrevex.image.util.ImageUtil;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class SjekklisteImport {

	public static void doImport(hodeObject hode, String UpdateinfoEXT) {
		try {
			List<AssignmentQualityControl> attachmentList = new ArrayList<AssignmentQualityControl>();
			// Cache of template names, keyed by template id and local to one call, so each
			// template is looked up at most once per doImport.
			Map<Integer, String> qualityControlNames = new HashMap<Integer, String>();
			if (PrilarenOptionsPage.isApiV2()) {
				attachmentList = PrilarenUtilV2.getSjekklisteVedleggListByHodeid("" + hode.getHodeid(), PrilarenOptionsPage.getPrilarenClientV2(), UpdateinfoEXT);
			} else {
				attachmentList = PrilarenUtilV1.getSjekklisteVedleggListByHodeid("" + hode.getHodeid(), PrilarenOptionsPage.getPrilarenClient(), UpdateinfoEXT);
			}
			for (AssignmentQualityControl sjekklisteSC : attachmentList) {
				System.err.println("Speedy ordre ny sjekkliste sjekklisteID : " + sjekklisteSC.getAssignmentQualityControlID() + "  repnode:" + sjekklisteSC.getAssignmentQualityControlIDExt() + " speedy attachmentid: " + sjekklisteSC.getAssignmentQualityControlIDExt());
				rep_nodeObject repVedlegg = null;
				// Bruk sjekklistens eksisterende nodeId fra sjekklisteobjektet
				String assignmentQualityControlIDExt = sjekklisteSC.getAssignmentQualityControlIDExt();
				// A null or empty external id leaves repVedlegg null, which sends the checklist
				// down the create-new branch below.
				if (assignmentQualityControlIDExt != null && !assignmentQualityControlIDExt.isEmpty()) {
					repVedlegg = EntityService.get(rep_nodeObject.class, assignmentQualityControlIDExt);
				}
				System.err.println("assignmentQualityControlIDExt : " + assignmentQualityControlIDExt);
				// Standard filnavn; erstattes av "navn - beskrivelse_id.pdf" når malnavn finnes
				String fileName = "Checklist_" + sjekklisteSC.getOwnerIDExt() + "_" + sjekklisteSC.getAssignmentQualityControlID() + ".pdf";
				String assignmentQualityControlID = sjekklisteSC.getAssignmentQualityControlID() + "";
				// Malnavnet slås opp i SC (cachet per mal) og kombineres med
				// beskrivelsen: "navn - beskrivelse_id.pdf".
				if (PrilarenOptionsPage.isApiV2() && sjekklisteSC.getQualityControlID() != null) {
					Integer qualityControlID = sjekklisteSC.getQualityControlID();
					if (!qualityControlNames.containsKey(qualityControlID)) {
						String qualityControlName = null;
						try {
							qualityControlName = PrilarenUtilV2.getQualityControlName(qualityControlID, PrilarenOptionsPage.getPrilarenClientV2());
						} catch (Exception ex) {
							if (Workbench.isDeveloperMode()) {
								System.err.println("[SC-ChecklistName] template=" + qualityControlID + " lookup failed: " + ex.getMessage());
							}
						}
						// Caches inkludert null, så feil/ingen treff spørres bare én gang
						qualityControlNames.put(qualityControlID, qualityControlName);
					}
					String qualityControlName = qualityControlNames.get(qualityControlID);
					// Example: template name " Fire " with description "Floor 2" and id 17 gives
					// "Fire - Floor 2_17.pdf". A blank description gives "Fire_17.pdf", and a null
					// or blank name keeps the Checklist_ default.
					if (qualityControlName != null && !qualityControlName.trim().isEmpty()) {
						String description = sjekklisteSC.getAssignmentQualityControlDescription();
						String displayName = qualityControlName.trim();
						if (description != null && !description.trim().isEmpty()) {
							displayName = displayName + " - " + description.trim();
						}
						fileName = displayName + "_" + assignmentQualityControlID + ".pdf";
					}
					if (Workbench.isDeveloperMode()) {
						System.err.println("[SC-ChecklistName] id=" + assignmentQualityControlID + ", template=" + qualityControlID + ", suggested=" + fileName);
					}
				}
				File attachmentFile = null;
				boolean attachmentSaved = false;
				// V2 always uses getSjekklisteDataNew. V1 uses getSjekklisteData unless the
				// configured host contains a particular domain suffix, in which case it also uses
				// the New variant.
				if (PrilarenOptionsPage.isApiV2()) {
					attachmentFile = PrilarenUtilV2.getSjekklisteDataNew(assignmentQualityControlID, fileName, PrilarenOptionsPage.getPrilarenClientV2());
				} else {
					String host = PrilarenOptionsPage.getHost();
					if (!host.contains(".devinco.com")) {
						attachmentFile = PrilarenUtilV1.getSjekklisteData(assignmentQualityControlID, fileName, PrilarenOptionsPage.getPrilarenClient());
					} else {
						attachmentFile = PrilarenUtilV1.getSjekklisteDataNew(assignmentQualityControlID, fileName, PrilarenOptionsPage.getPrilarenClient());
					}
				}

				// Dersom vedlegget ikke allerede finnes legger vi det til ordren.
				if (repVedlegg == null) {
					// A null download leaves attachmentSaved false, so nothing is written back for
					// this checklist.
					if (attachmentFile != null) {
						// Order type 20000 files the download under a folder named by the head's
						// project id and relates the node to the project rather than to the order.
						if (hode.getOrdretypeid() == 20000) {
							// Hvis prosjektordre
							String projektPath = "/garrevexRoot/garrevexClient/garrevexDocuments/prosjekt/" + hode.getProsjektid();
							rep_nodeObject saveNewFile = CmsUtil.saveNewFile(attachmentFile);
							saveNewFile.setPath(projektPath + "/" + attachmentFile.getName());
							saveNewFile.setParentpath(projektPath);
							saveNewFile.setType("AssignmentQualityControl");
							saveNewFile.setDescription(sjekklisteSC.getAssignmentQualityControlDescription());
							EntityService.save(saveNewFile);
							CmsDbTools.addRelation(saveNewFile.getNode_id(), hode.getProsjektid(), "prosjekt");
							// Link sjekklisten tilbake til den nyopprettede vedleggsnoden
							sjekklisteSC.setAssignmentQualityControlIDExt(saveNewFile.getDbkey());
							attachmentSaved = true;
						} else {
							// Hvis vanlig ordre
							try {
								byte[] fileContent = Files.readAllBytes(attachmentFile.toPath());
								// Only content that passes isPdf becomes an attachment; anything
								// else is logged and left unsaved.
								if (isPdf(fileContent)) {
									String regEmployeeIDExt = sjekklisteSC.getRegEmployeeIDExt();
									rep_nodeObject addAttachment = AttachmentUtil.addAttachment(attachmentFile, hode.getHodeid(), regEmployeeIDExt);
									addAttachment.setType("AssignmentQualityControl");
									addAttachment.setDescription(sjekklisteSC.getAssignmentQualityControlDescription());
									EntityService.save(addAttachment);
									sjekklisteSC.setAssignmentQualityControlIDExt(addAttachment.getDbkey());
									attachmentSaved = true;
								} else {
									System.err.println("Sjekklistevedlegg fra SC er ikke av type PDF så henter ikke ned.");
								}
							} catch (Exception e) {
								System.err.println("Klarte ikke legge til vedlegg på ordren i Garrevex error : " + e.getMessage());
							}
						}
					}
				} else {
					// Hvis vedlegget allerede finnes så oppdaterer vi det med ny fil.
					try {
						// Project nodes receive the raw bytes, while other nodes receive the PDF
						// converted to TIFF, which is why their name and path switch to .tiff
						// below.
						if (hode.getOrdretypeid() == 20000) {
							System.err.println("Oppdaterer prosjekt sjekkliste : " + attachmentFile.getName());
							CmsDbTools.insertUpdateBinaryData(repVedlegg, FileUtils.readFileToByteArray(attachmentFile));
						} else {
							byte[] convertPdfToTiff = ImageUtil.convertPdfToTiff(FileUtils.readFileToByteArray(attachmentFile));
							CmsDbTools.insertUpdateBinaryData(repVedlegg, convertPdfToTiff);
						}
						// Both timestamps are set to now, so after an update the node reads as
						// newly created.
						repVedlegg.setModified(new Timestamp(System.currentTimeMillis()));
						repVedlegg.setCreated(new Timestamp(System.currentTimeMillis()));
						String updatedName = attachmentFile.getName();
						// Example: "Fire - Floor 2_17.pdf" drops its last four characters and
						// becomes "Fire - Floor 2_17.tiff". The lowercase check also matches
						// ".PDF".
						if (hode.getOrdretypeid() != 20000 && updatedName.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
							updatedName = updatedName.substring(0, updatedName.length() - 4) + ".tiff";
						}
						repVedlegg.setName(updatedName);
						repVedlegg.setPath(repVedlegg.getParentpath() + "/" + updatedName);
						repVedlegg.setDescription(sjekklisteSC.getAssignmentQualityControlDescription());
						repVedlegg.setType("AssignmentQualityControl");
						EntityService.save(repVedlegg);
						attachmentSaved = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (Workbench.isDeveloperMode()) {
					System.err.println("[SC-ChecklistImport] id=" + assignmentQualityControlID
							+ ", file=" + (attachmentFile == null ? "none" : attachmentFile.getName())
							+ ", node=" + sjekklisteSC.getAssignmentQualityControlIDExt()
							+ ", saved=" + attachmentSaved);
				}
				if (attachmentSaved) {
					// An empty QualityControlIDExt is sent back as null, and a null or non-empty
					// value is left as it is.
					if (sjekklisteSC.getQualityControlIDExt() != null && sjekklisteSC.getQualityControlIDExt().isEmpty()) {
						sjekklisteSC.setQualityControlIDExt(null);
					}
					// Merk sjekklisten som synkronisert, både ved nytt og oppdatert vedlegg.
					sjekklisteSC.setUpdateInfoExt(BigDecimal.ZERO);
					// The checklist, now carrying the new node key and the zero marker, is saved
					// through the same API version it was read from.
					if (PrilarenOptionsPage.isApiV2()) {
						PrilarenUtilV2.saveSjekkliste(sjekklisteSC, PrilarenOptionsPage.getPrilarenClientV2());
					} else {
						PrilarenUtilV1.saveSjekkliste(sjekklisteSC, PrilarenOptionsPage.getPrilarenClient());
					}
				}
			}
		} catch (Exception e) {
			// A failed list fetch, a download exception or a save exception lands here and stops
			// processing of the remaining checklists for this head.
			System.err.println("Noe gikk galt ved henting av sjekkliste vedlegg");
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the data starts with the five-byte PDF header signature and "%%EOF"
	 * appears within its last seven bytes.
	 */
	public static boolean isPdf(byte[] data) {
		// The seven-byte minimum keeps both the header indexes and substring(length - 7) in range.
		if (data == null || data.length < 7) {
			return false;
		}
		// ISO-8859-1 gir ett tegn per byte, så indeksene stemmer med data
		String s = new String(data, StandardCharsets.ISO_8859_1);
		// Takes the last seven characters, so a file ending exactly in "%%EOF" or in "%%EOF" plus
		// up to two trailing bytes (for example a newline) passes.
		String d = s.substring(data.length - 7);
		if (data[0] == 0x25 && data[1] == 0x50 && data[2] == 0x44 && data[3] == 0x46 && data[4] == 0x2D && d.contains("%%EOF")) {
			return true;
		}
		return false;
	}

}
