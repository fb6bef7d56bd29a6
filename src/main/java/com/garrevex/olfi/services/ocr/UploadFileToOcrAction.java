/*
 * Swing action that uploads the binaries of the given repository documents for OCR and hands each
 * result to InterpreterUtil.interpretInvoiceDocument. actionPerformed opens a progress dialog that
 * runs exportDocuments. That task calls send to get an id, then calls get once a second until it
 * receives a result, an error or a stop request. Failures are recorded on the task for each
 * document, and the loop then moves on to the next document.
 */
package com.garrevex.olfi.services.ocr;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.services.ocr.interpreter.InterpreterUtil;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.DataFormatException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.io.FilenameUtils;

public class UploadFileToOcrAction extends AbstractAction
{
	private rep_nodeObject[] document;
	private static String name = "OCR";

	public UploadFileToOcrAction(rep_nodeObject ... document)
	{
		super(name);
		this.document = document;
		
		// Sets the same label as name, short and long description, and sets the icon.
		init();
	}
	
	private void init()
	{
		putValue(Action.SHORT_DESCRIPTION, name);
		putValue(Action.NAME, name);
		putValue(Action.LONG_DESCRIPTION, name);
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/folder_out.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			// Errors while creating or showing the dialog are only printed. The upload task runs
			// inside the dialog.
			ZProgressDialog progressDialog = MessageBox.createProgressBar("Eksporterer");
			progressDialog.addTask(new exportDocuments(progressDialog,document));
			progressDialog.showDialog();
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Runs in the progress dialog. Its document field shadows the outer one and holds the same
	 * array.
	 */
	private class exportDocuments extends ProgressRunnable
	{
		rep_nodeObject[] document;
		public exportDocuments(ZProgressDialog dialog, rep_nodeObject ... document)
		{
			// The progress total is the number of documents.
			super("Eksporterer til OCR",document.length,new ProgressWorker[]{dialog});
			
			this.document = document;
		}
		@Override
		public void run()
		{
			// With one or two documents the bar is indeterminate; with three or more it is not.
			if(document.length < 3)
			{
				setIndeterminate(true);
			}
			setProgressText("Eksporterer...");
			for (rep_nodeObject node : document) {

				try
				{
					setProgressText("Eksporterer "+node.getName()+"...");
					byte[] b = CmsDbTools.getBinaryFromDocument(node);
					String extension = FilenameUtils.getExtension(node.getName());
					// send returns null on any error; the document is then reported and skipped.
					String id = send(extension,b);
					if (id == null)
					{
						addErrorMessage("Det oppstod en feil under opplasting til OCR", new IOException("Ingen id fra OCR server"));
						continue;
					}
		
					// x keeps the poll loop running, and found records that a result arrived.
					boolean x = true;
					String result = "";
					boolean found = false;
		
					// Poll serveren til resultatet er klart eller en feil oppstår
					do
					{
						try
						{
							Thread.sleep(1000);
						}
						catch (InterruptedException e1)
						{
							e1.printStackTrace();
							Thread.currentThread().interrupt();
							// An interrupt restores the thread's flag and ends the whole task, so
							// the remaining documents are skipped.
							return;
						}
						// The dialog's cancel only sets the stop flag, so it is read on every poll.
						if (isStop())
						{
							// Returning here rather than using continue abandons the remaining
							// documents as well.
							return;
						}
						String txt = get(extension,id);
		
						// Reply handling: null (the request failed) or "ERROR" ends polling with
						// no result, and "0" means not ready yet. Any other non-empty text is the
						// result. An empty reply leaves x unchanged, so polling goes on.
						if (txt == null)
						{
							x = false;
						}
						else if (txt.equalsIgnoreCase("0"))
						{
							x = true;
						}
						else if (txt.equalsIgnoreCase("ERROR"))
						{
							x = false;
						}
						else if (txt != null && txt.length() != 0)
						{
							found = true;
							x = false;
							result = txt;
						}

					}
					while (x);
		
					if (!found)
					{
						// continue moves on to the next document after the error is recorded.
						addErrorMessage("Fant ikke noe OCR resultat", new IOException("Ingen resultat fra OCR server"));
						continue;
					}
					// Runs only when a result was found.
					addCompletionMessage(result);
					try
					{
						// An interpretation failure is recorded, and the loop goes on with the
						// next document.
						InterpreterUtil.interpretInvoiceDocument(result, node);
					}
					catch (IOException ex)
					{
						ex.printStackTrace();
						addErrorMessage("Det oppstod en feil under OCR tolken", ex);
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						addErrorMessage("Det oppstod en feil under OCR tolken", ex);
					}
					
				} catch (DataFormatException ex) {
					// A DataFormatException is recorded and the next document is processed.
					addErrorMessage("Dataen er korrupt", ex);
				}
				
			}
		}


	}
	/**
	 * Asks for the result of upload uuid by posting a GZIP-serialized empty string with type and
	 * uuid headers. It returns the String reply, or null if anything throws.
	 */
	public String get(String type, String uuid) {
		try {
			// Replaces the JVM-wide default Authenticator on every call; it answers only the OCR
			// server, so other URL connections in the process get no credentials from it.
			Authenticator.setDefault(new MyAuthenticator());
			URL servletURL;
			
			servletURL = new URL("http://192.168.0.6:8080/OCRServer/GetResult");

			URLConnection servletConnection = servletURL.openConnection();
			servletConnection.setDoOutput(true);
			servletConnection.setUseCaches(false);
			servletConnection.addRequestProperty("type",type);
			servletConnection.addRequestProperty("uuid",uuid);
			ObjectOutputStream out = new ObjectOutputStream(
					new GZIPOutputStream(servletConnection.getOutputStream()));
			out.writeObject("");
			// The output must be closed, which ends the GZIP stream, before the reply is read.
			out.close();

			ObjectInputStream in = openStringInputStream(
					new GZIPInputStream(servletConnection.getInputStream()));
			String b = (String) in.readObject();
			in.close();
			return b.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Uploads the document as one serialized, GZIP-compressed byte array, with its file extension
	 * in the type header. The String reply is the id that get polls with.
	 */
	public  String send(String type, byte[] bs) {
		try {
			Authenticator.setDefault(new MyAuthenticator());
			URL servletURL = new URL("http://192.168.0.6:8080/OCRServer/ImageUpload");
			

			URLConnection servletConnection = servletURL.openConnection();
			servletConnection.setDoOutput(true);
			servletConnection.setUseCaches(false);
			servletConnection.addRequestProperty("type",type);
			ObjectOutputStream out = new ObjectOutputStream(
					new GZIPOutputStream(servletConnection.getOutputStream()));
			out.writeObject(bs);
			out.close();

			ObjectInputStream in = openStringInputStream(
					new GZIPInputStream(servletConnection.getInputStream()));

			String b = (String) in.readObject();
			in.close();
			return b.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static ObjectInputStream openStringInputStream(InputStream stream) throws IOException
	{
		// Same restriction as in OcrUtil: only a String or null reply can be read.
		return new ObjectInputStream(stream)
		{
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				throw new InvalidClassException(desc.getName(), "Uventet type i svar");
			}

			@Override
			protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
			{
				throw new InvalidClassException("Uventet type i svar");
			}
		};
	}

	/**
	 * Inner class that get and send create anew on each call. The check below limits its
	 * credentials to server requests for a single host and port.
	 */
	class MyAuthenticator extends Authenticator {
	    @Override
	    protected PasswordAuthentication getPasswordAuthentication() {
	        // Only the OCR server gets the credentials; other hosts and proxies get none.
	        if (getRequestorType() != RequestorType.SERVER || !"192.168.0.6".equals(getRequestingHost()) || getRequestingPort() != 8080) {
	            return null;
	        }
	        return new PasswordAuthentication("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER".toCharArray());
	    }
	}

}
