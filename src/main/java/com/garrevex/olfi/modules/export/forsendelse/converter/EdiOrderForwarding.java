/*
 * Forwards one order as XML. convert wraps the job's head as an EdiOrder, gives the head and each
 * line foreign references and saves every line, then tries to attach an order confirmation PDF as
 * Base64. It sets the buyer EDI address to the company's location, stamps a file name built from
 * warehouse, order number and head id on the job, and serializes the order bean in UTF-8.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.util.Base64;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.printer.printService;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EdiOrderForwarding extends Converter {

	@Override
	public ConvertedData convertToViewer(JobWrapper j) throws Exception {
		// A fixed viewer file name is used, unlike the export name, which depends on the order.
		j.getJob().getConverter().setFileName("ediorder forwarding_internal.xml");
		return super.convertToViewer(j);
	}

	
	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		// A null or empty job array returns null, and more than one job throws, so the loop below
		// runs exactly once and returns from inside it.
		if (jobs != null && jobs.length != 0) {
			String encoding = "UTF-8";
			if (jobs.length != 1) {
				throw new Exception("Har for mange JOBS her!");
			}

			for (JobWrapper j : jobs) {
				EdiOrder e = new EdiOrder((hodeObject) j.getSource());
				// The head's foreign reference becomes its own head id; each line gets its line id
				// and the order number as string references.
				e.setFremmedref(e.getHodeid());
				List<EanLineObject> lines = e.getOrderLines();
				for (EanLineObject l : lines) {
					l.setFremmedreflinjenr(l.getLinjeid() + "");
					l.setFremmedrefordrenr(e.getOrdrenr()+"");
					// Each line is saved right after its references are set, so the new references
					// are stored before the XML is built.
					EntityService.save(l);
					if (!l.getLagerstyring()) {
						l.setLagerstyring(false);
					}
					if (!l.getLagerstyring2()) {
						l.setLagerstyring2(false);
					}
				}

				// The job's source is replaced by the enriched EdiOrder, so later steps on this
				// job see it instead of the plain head.
				j.setSource(e);

				// Renders the order confirmation form, limited to this head id, into a PDF and
				// attaches it Base64 encoded; any failure is printed and the export goes on
				// without an attachment.
				try {
					reportQue b = new reportQue();
					BlankettDispatcher bl = new BlankettDispatcher();
					int blankettkode = 0;
					bl.getBlankettId(reportUtil.ordrebekreftelse, null);
					String report = bl.getBlankett();
					String where2 = " where hode.hodeid=" + e.getHodeid();
					System.out.println("blankett  : " + report + " where  : " + where2);
					b.addReport(report, where2, 3);
					byte[] JasperToPdf = printService.JasperToPdf(b.getReport());
					if (JasperToPdf != null) {
						e.addAttachmentId(Base64.encodeBytes(JasperToPdf));
					}
				} catch (Exception ee) {
					ee.printStackTrace();
				}

				e.setEdiBuyerAddressNumber(Workbench.getFirma().getEdilokasjon());

				Date now = new Date();
				SimpleDateFormat simpletime = new SimpleDateFormat("dd-MM-yy-HHmm");

				// Example: warehouse 2, order 1001 and head 5005 give
				// "ediorderforwarding_2_1001_5005.xml".
				String fileName = "ediorderforwarding_" + e.getLagerid() + "_" + e.getOrdrenr() + "_" + e.getHodeid() + ".xml";

				for (JobWrapper jw : jobs) {
					jw.getJob().getConverter().setFileName(fileName);
				}

				// The bean is serialized to XML and labeled with the fixed UTF-8 encoding set
				// above.
				return new ConvertedData(XMLSerialization.getXMLFromBean(e), encoding, fileName);
			}
			return null;
		}
		return null;
	}

	@Override
	public List<ValidationError> validateData(ConvertRecipe converterRecipeToUse, JobWrapper... j) {
		List<ValidationError> errors = new ArrayList<>();
		for (JobWrapper job : j) {
			OrdreDAO dao = (OrdreDAO) job.getSource();
			List<linjeObject> linjer = dao.getOrdreLinjer().getLinjer();
			int positive = 0;
			int negative = 0;
			for (linjeObject l : linjer) {
				if (l.getSalgsenhetspris().compareTo(BigDecimal.ZERO) > 0) {
					positive++;
				} else if (l.getSalgsenhetspris().compareTo(BigDecimal.ZERO) < 0) {
					negative++;
				}
			}
		}
		return errors;
	}
}
