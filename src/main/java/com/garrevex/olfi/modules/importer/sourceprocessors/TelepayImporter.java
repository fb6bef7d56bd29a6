/*
 * Turns one Telepay source file into invoice import results. processSource decodes the bytes with
 * the job's configured encoding and sends the text to the e2b_telepay_importer converter through
 * Messenger. It parses the returned XML payload into an ImportWrapper and saves each invoice's
 * attachment files as CMS nodes under the job's folder. Each invoice becomes one
 * ImportResultWrapper that carries the invoice, its saved node ids and a save position.
 * getAttachment and leavesParentFolder resolve attachment names against the source element's
 * folder and reject any name with a '..' segment.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.ConvertDescription;
import com.garrevex.core.client.converter.ConvertRequest;
import com.garrevex.core.client.converter.ConverterUtil;
import com.garrevex.core.client.converter.MessageWrapper;
import com.garrevex.core.client.converter.Messenger;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.importer.datawrappers.Attachment;
import com.garrevex.olfi.modules.importer.datawrappers.ImportWrapper;
import com.garrevex.olfi.modules.importer.datawrappers.Invoice;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.sourcegetters.AttachmentGetter;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class TelepayImporter implements SourceProcessor {

  private static final String ENCODINGPARAM = "encoding";
  /**
   * Key used with ENCODINGPARAM to look up this format's job parameters and their fallback values.
   */
  private static final String FORMATID  = "telepay";

  @Override
  public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {

    // The job's own parameter wins, and the fallback is only asked for when the parameter is null
    // or empty.
    String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
    if(encoding==null || encoding.length()<1) {
      encoding=ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
    }


    ConvertDescription c = new ConvertDescription(Workbench.getFirma().getOrgnr(), job.getFormat().getName(), job.getSourceGetter().getName() ,-1);
    ConvertRequest cr = new ConvertRequest("e2b_telepay_importer","", c);
    // Only an encoding longer than one character is used to decode, and anything else decodes with
    // the platform default charset.
    if(encoding!=null && encoding.length()>1) {
      try {
        cr.setConvertSource(new String(source, encoding));
      } catch (UnsupportedEncodingException ex) {
        cr.setConvertSource(new String(source));
        // An unknown charset name stops the whole import for this element.
        throw new ProcessingException(elementId, ex.getMessage());
      }
    }else {
      cr.setConvertSource(new String(source));
    }
    cr.setEncoding(encoding);

    MessageWrapper x;
    try {
      x = Messenger.importOrders(cr);
    } catch (Exception ex){
      // Any failure of the converter call, checked or not, is rethrown as a ProcessingException
      // for this element.
      throw new ProcessingException(ex.toString(), elementId);
    }


    ImportWrapper iw;
    try {
      iw = ConverterUtil.getImportWrapperFromXML(x.getPayload());
    }catch(Exception e) {
      // The raw payload is added to the message so the unparseable converter output can be
      // inspected.
      throw new ProcessingException("Dataen kunne ikke parses FEIL:" +e.getMessage()+" som f\u00f8lge av: \r\n" + x.getPayload());
    }


    List<ImportResultWrapper> importResultWrapper = new ArrayList<>();

    for(Invoice e : iw.getInvoice()) {
      List<String> attachments = new ArrayList<>();
      // A null invoice still produces a result wrapper, with an empty attachment list and a null
      // result object.
      if(e!=null) {
        for(Attachment attachment: e.getAttachment()) {
          byte[] content;
          String attachmentName;
          try {
            // The parent folder is the element id up to its last backslash, or else its last
            // slash, plus "/". For example "in\\a.xml" gives "in/", and an id with no separator
            // gives "/".
            content = getAttachment(job, storage, (elementId.contains("\\")?elementId.substring(0,elementId.lastIndexOf("\\")):elementId.contains("/")?elementId.substring(0,elementId.lastIndexOf("/")):"")+"/", attachment);
            attachmentName = attachment.getName()!=null?attachment.getName():attachment.getDocument();
          } catch (NotFoundException ex) {
            ex.printStackTrace();
            // A missing attachment does not stop the import. A text node holding the attachment's
            // XML is stored in its place, with "_IKKE_FUNNET.txt" added to the name.
            content = new String("Vedlegg ikke funnet:\n"+ new CleanXMLBeanMapper().writeXML(attachment)).getBytes();
            attachmentName = (attachment.getName()!=null?attachment.getName():attachment.getDocument()) + "_IKKE_FUNNET.txt";
          }
          rep_nodeObject node = new rep_nodeObject();
          node.setName(attachmentName);
          // All attachments of one job share one folder, named after the job, so nodes from
          // different invoices sit side by side there.
          node.setParentpath("/garrevexRoot/garrevexClient/garrevexInbox/importerte vedlegg/"+job.getName());
          node.setPath(node.getParentpath() + "/" + node.getName());
          CmsDbTools.saveCmsNode(node, content);

          // The node id is read after saveCmsNode so the result can link the saved node.
          attachments.add(node.getNode_id());
        }
      }
      ImportResultWrapper imr = new ImportResultWrapper();
      try {
        // Manual processing is used only when the format property parses as "true". Any other
        // value, or a failed lookup, sends the result to HISTORY.
        if(Boolean.parseBoolean(ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "requireManualProcessing"))){
          imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
        } else {
          imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
        }
      }catch(Exception ex) {
        imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
      }
      imr.setRepNodeToRelate(attachments);
      imr.setClazz(Invoice.class.getCanonicalName());
      imr.setFormatId(job.getFormat().getId());
      imr.setResultObject(e);
      importResultWrapper.add(imr);
    }

    return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
  }

  /**
   * The document field is preferred over the name. A missing name or one that climbs out of the
   * folder throws NotFoundException, which processSource turns into a placeholder node.
   */
  private byte[] getAttachment(ImportJob job, ImportStorage storag, String parentPath, Attachment attachment) throws NotFoundException {
    String file;
    if(attachment.getDocument()!=null) {
      file = attachment.getDocument();
    } else if(attachment.getName()!=null) {
      file = attachment.getName();
    } else {
      throw new NotFoundException("vedlegg", "document");
    }
    if(leavesParentFolder(file)) {
      throw new NotFoundException("vedlegg", "document");
    }
    return AttachmentGetter.getAttachmentFile(job, storag, parentPath+file);
  }

  private static boolean leavesParentFolder(String file) {
    // Splits on both slash and backslash, so "a/../b" and "a\\ .. \\b" both count as leaving the
    // folder, because each segment is trimmed.
    for(String segment : file.split("[/\\\\]")) {
      if("..".equals(segment.trim())) {
        return true;
      }
    }
    return false;
  }

}
