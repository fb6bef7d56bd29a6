package com.garrevex.export.file;

import com.garrevex.export.ExporterException;
import com.garrevex.export.Importer;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

/**
 * Importer reading its data from an input stream.
 */
public class StreamImporter extends Importer {

	/**
	 * Both reader and writer are created by setInputStream, which must be called before doImport.
	 */
	private BufferedReader reader = null;

	private OutputStream oStream = null;
	private PrintWriter writer = null;

	/**
	 * constructs an importer
	 * 
	 * @param file
	 *            name of the file to be imported
	 * @throws ExporterException
	 */
	public StreamImporter(String file) throws ExporterException {
		super(file);
	}

	/**
	 * Defines an inputstream for this importer, any data on this stream will be
	 * imported.
	 * 
	 * @param file
	 *            an input stream containing import data
	 * @param encoding
	 *            explict encoding of characters in the stream
	 */
	public void setInputStream(InputStream file, String encoding)
			throws UnsupportedEncodingException {

		// The caller picks the encoding, since the stream has no file from which to infer it.
		reader = new BufferedReader(new InputStreamReader(file, encoding));

		// we write to an internal stream
		oStream = new BufferedOutputStream(new ByteArrayOutputStream(), 2048);
		// The output goes to an in-memory byte array that this class keeps no reference to, only
		// through the buffered wrapper.
		writer = new PrintWriter(oStream);

	}

	@Override
	public void doImport() {

		String line = null;
		int lineCount = 0;

		try {

			// write the csv header
			String header = "bunkenummer;aar;periode;bilagsnummer;bilagsdato;forfallsdato;debetkonto;debetreskontro;debetmvakode;debetavdeling;debetprosjekt;debetobjekt;debetaktivitet;kreditkonto;kreditreskontro;kreditmvakode;kreditavdeling;kreditprosjekt;kreditobjekt;kreditaktivitet;postnummer;art;tekst;belop;mengde;valutabelop;valutakode;kidnummer;journalnummer;kundenavn;kundeadresse1;kundeadresse2;kundeadresse3;postnrkunde;poststedkunde;\n";
			writer.write(header);

			while ((line = reader.readLine()) != null) {
				parseLine(line);
				writer.write("\n");
				lineCount++;
			}

			writer.close();

		} catch (IOException ioe) {
			// Unlike FileImporter, read failures are passed on to the caller instead of only being
			// logged.
			throw new RuntimeException(ioe);
		} finally {
			if (writer != null)
				try {
					writer.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			if (reader != null)
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * write a field to our parsed stream
	 */
	@Override
	public void nextField(String name, String output) {
		// PrintWriter does not throw IOException, so no try block is needed here; a null value
		// yields an empty field.
		if (output != null)
			writer.write(output);
		writer.write(";");
	}

}
