package com.garrevex.olfi.services.image;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public class ImageOptimizingService {
	
	/**
	 * Optimizes an image and returns an {@link OptimizedImage}
	 */
	public static OptimizedImage optimizeImage(byte[] image, String filename) throws IOException, ServerException {
		return optimizeImage("http://ocr3.image-service.example:8082/ImageOptimizingServer/", image, filename);
	}
	
	public static OptimizedImage optimizeImage(String appAddress, byte[] image, String filename) throws IOException, ServerException {
        try (CloseableHttpClient httpclient = HttpClients.createDefault()) {
        // The endpoint is always appAddress plus "Convert", with a slash added only when
        // appAddress lacks one, so "host:8082/Server" and "host:8082/Server/" both give
        // ".../Server/Convert".
        HttpPost httppost = new HttpPost(appAddress + (appAddress.endsWith("/") ? "" : "/") + "Convert");
		// The server gets the original file name through the custom "name" header, not through the
		// body.
		httppost.addHeader("name", filename);
		httppost.setEntity(new ByteArrayEntity(image));
		httppost.addHeader("Content-type","application/octet-stream");
        
        
        try (CloseableHttpResponse response = httpclient.execute(httppost)) {

        final int statusCode = response.getStatusLine().getStatusCode();
        // Any status other than exactly 200 is reported as a ServerException carrying that code,
        // so 204 or redirects count as failures too.
        if (statusCode != HttpStatus.SC_OK) {
        	throw new ServerException(statusCode);
        }
        
        final Header firstHeader = response.getFirstHeader("format");
        // A missing "format" header yields an empty format rather than null, so callers can append
        // it to a file name.
        final String format = firstHeader != null ? firstHeader.getValue() : "";
        
        final byte[] responseBody = IOUtils.toByteArray(response.getEntity().getContent());
        
		return new OptimizedImage(format, responseBody);
        }
        }
	}
	
	public static void main(String[] args) throws IOException, ServerException {
		File folder = new File("C:\\ocrtest");
		File outputFolder = new File(folder, "output");
		outputFolder.mkdirs();
		for (File f : folder.listFiles()) {
			if (f.isFile()) {
				// Each file under the folder is sent by itself; the first failure stops the whole
				// loop.
				final OptimizedImage optimizeImage = optimizeImage(readFileByteData(f), f.getName());
				// The output name keeps the input name and adds the returned format, e.g.
				// "scan.tif" becomes "scan.tif.png".
				writeBytes(new File(outputFolder, f.getName() + "." + optimizeImage.getFormat()), optimizeImage.getResponseBody());
			}
		}
		
	}

	private static void writeBytes(File target, byte[] source) throws FileNotFoundException, IOException {
		try(FileOutputStream fileOutputStream = new FileOutputStream(target)) {
			fileOutputStream.write(source);
		}
		
	}
	
	private static byte[] readFileByteData(File file) throws FileNotFoundException, IOException
	{
		byte fileData[] = null;
		
		// Open the file
		FileInputStream fis = new FileInputStream(file);

		try
		{
			// Create an array for holding the data that we're reading from the file.
			fileData = new byte[(int)file.length()];

			// Read in as much as possible.
			// Note that the syntax of this function is stream.read(byte[] b, int offset, int lengthToRead).
			for (int offset = 0; offset < fileData.length; )
			{
				int	bytesRead = fis.read(fileData, offset, fileData.length - offset);

				offset	+= bytesRead;
			}
		}
		finally
		{
			try
			{
				fis.close();
			}
			catch (IOException ex)
			{
				// This will only happen if we were not able to close the file, which
				// means that we're obliged to notify the user.
				System.err.println("Could not close FileInputStream for file: " + file.getAbsolutePath());
				ex.printStackTrace();
			}
		}

		// Return the result to the caller.
		return	fileData;
	}

}
