/*
 * Reads a .msg file from disk, Base64-encodes its bytes and hands the text to MessageWrapper, then
 * writes each attachment it returns into a fixed target directory. main loads the file, calls
 * extractAttachment and prints any exception. For each attachment, the name is MIME-decoded and
 * checked to resolve inside the target directory, and the content is written out through
 * copyInputStreamToFile. The attachment's input stream is then read into a 10 MiB in-memory
 * buffer, and each attachment read to the end without overflowing it counts toward success.
 */
package com.garrevex.olfi.modules.email;

import com.garrevex.core.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.DataFormatException;

import javax.mail.MessagingException;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeUtility;

public class TestMsgFile
{
	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, replacing any existing file;
	 * try-with-resources closes only the output stream, so the input stream stays open for the
	 * caller.
	 */
	private static void copyInputStreamToFile(InputStream inputStream, File fileToCreate)
			throws IOException
	{
		// append = false
		try (FileOutputStream outputStream = new FileOutputStream(fileToCreate))
		{
			int read;
			byte[] bytes = new byte[1024];
			while ((read = inputStream.read(bytes)) != -1)
			{
				outputStream.write(bytes, 0, read);
			}
		}
	}
	public static void main(String[] args)
	{
		try
		{
			File f = new File("C:\\Users\\user\\Downloads\\Dell_Financial_Services_Fakturaer (1).msg");
			byte[] fileContent = Files.readAllBytes(f.toPath());
			extractAttachment(fileContent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static void extractAttachment(byte[] bytes) throws DataFormatException
	{
		MessageWrapper mail = new MessageWrapper();
		String encodeBytes = Base64.encodeBytes(bytes);
		mail.setMessage(encodeBytes);
		MimeBodyPart[] attachments = mail.getAttachments();

		int success = 0;
		for (MimeBodyPart  attachment : attachments)
		{
			try
			{
				String attachmentName = MimeUtility.decodeText(attachment.getFileName());
				System.out.println("Namw:" + attachmentName);

				byte[] readBuffer = new byte[2048];
				// 10485760 bytes is 10 MiB, and a new buffer is allocated for every attachment.
				byte fileBuffer[] = new byte[10485760];
				int lastPos = 0;

				int read = 0;
				InputStream	is = attachment.getInputStream();
				File targetDir = new File("c:\\tmp\\");
				File targetFile = new File(targetDir, attachmentName);
				// Canonical paths resolve ".." segments, so a name like "../x.txt" lands outside
				// the directory and is rejected before anything is written; adding the separator
				// keeps a sibling such as c:\tmpx from matching the prefix.
				if (!targetFile.getCanonicalPath().startsWith(targetDir.getCanonicalPath() + File.separator))
				{
					throw new IOException("Invalid attachment name: " + attachmentName);
				}
				copyInputStreamToFile(attachment.getDataHandler().getInputStream(), targetFile);
				while (true)
				{
					if ((read = is.read(readBuffer)) == -1)
					{
						bytes = Arrays.copyOf(fileBuffer, lastPos);
						success++;
						break;
					}
					// Stops before the copy would overflow fileBuffer; such an attachment is not
					// counted in success, although it has already been written to disk.
					if (lastPos + read > fileBuffer.length)
					{
						System.out.println("Vedlegg for stort");
						break;
					}
					for (int i = 0; i < read; i++)
					{
						fileBuffer[lastPos++] = readBuffer[i];
					}
				}
			}
			catch (UnsupportedEncodingException ex)
			{
				// Each failure is printed and the loop continues, so one bad attachment does not
				// stop the rest.
				ex.printStackTrace();
			}
			catch (MessagingException ex)
			{
				ex.printStackTrace();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

		if (success == attachments.length && attachments.length > 0)
		{

		}
	}
}
