/*
 * Wraps each OkHttp call so that its outgoing request and its outcome are written as two separate
 * diagnostic text files sharing one call id. intercept builds the request text and writes it
 * before the call proceeds. It then builds the response text with status, elapsed time and a
 * capped body, or the failure, and writes that too. Bodies are logged only for text-like media
 * types and only up to 1 MiB. Any file error goes to java.util.logging and never reaches the HTTP
 * chain.
 */
package com.selmevik.sync;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs the request and response of every REST call. Each call gets separate
 * request/response files that share a call id in their names. A failed write
 * never stops synchronization.
 */
public final class RestHttpLoggingInterceptor implements Interceptor {
   private static final Logger LOGGER = Logger.getLogger(RestHttpLoggingInterceptor.class.getName());
   /**
    * Cap on logged payload bytes: 1024 × 1024 = 1,048,576. Both body helpers use it to skip or
    * truncate a body.
    */
   private static final long MAX_BODY_BYTES = 1024L * 1024L;

   /**
    * Target directory. write creates it on demand for every file, so it need not exist when the
    * interceptor is built.
    */
   private final File folder;

   /** Creates a logger writing under the supplied folder. */
   public RestHttpLoggingInterceptor(File folder) {
      this.folder = folder;
   }

   @Override
   public Response intercept(Chain chain) throws IOException {
      Request request = chain.request();
      // A millisecond timestamp plus a random UUID. Ids sort roughly by start time, and two calls
      // in the same millisecond still get distinct file names.
      String id = System.currentTimeMillis() + "-" + UUID.randomUUID().toString();
      StringBuilder req = new StringBuilder();
      req.append("Time: ").append(new Date()).append('\n');
      req.append("Request: ").append(request.method()).append(' ')
      .append(request.httpUrl().encodedPath()).append('\n');
      appendRequestBody(req, request.body());
      // Written before proceed, so the request is on disk even if the call never returns.
      write(id, "request", req);
      StringBuilder res = new StringBuilder();
      res.append("Request: ").append(request.method()).append(' ')
      .append(request.httpUrl().encodedPath()).append('\n');
      // Timing starts after the request file is written, so disk time is not counted. It stops
      // once proceed returns, before any body bytes are read here.
      long started = System.nanoTime();
      try {
         Response response = chain.proceed(request);
         res.append("Response: HTTP ").append(response.code()).append(' ')
         .append(response.message()).append('\n');
         res.append("Duration ms: ").append((System.nanoTime() - started) / 1_000_000L).append('\n');
         appendResponseBody(res, response.body());
         write(id, "response", res);
         return response;
      } catch (IOException e) {
         res.append("Failure: ").append(e.getClass().getSimpleName()).append(' ')
         .append(e.getMessage()).append('\n');
         write(id, "response", res);
         throw e;
      }
   }

   private static void appendRequestBody(StringBuilder out, RequestBody body) {
      if (body == null) {
         return;
      }
      try {
         if (!isText(body.contentType())) {
            out.append("Request payload: [non-text omitted]\n");
            return;
         }
         // contentLength is -1 when unknown, which passes this check. Such a body is fully
         // buffered and then cut at 1 MiB below.
         if (body.contentLength() > MAX_BODY_BYTES) {
            out.append("Request payload: [larger than 1 MiB omitted]\n");
            return;
         }
         Buffer buffer = new Buffer();
         body.writeTo(buffer);
         // readString consumes what it returns, so any bytes left in the buffer afterwards mean
         // the body was longer than the cap.
         out.append("Request payload:\n").append(buffer.readString(
               Math.min(buffer.size(), MAX_BODY_BYTES), StandardCharsets.UTF_8)).append('\n');
         if (buffer.size() > 0L) {
            out.append("[truncated after 1 MiB]\n");
         }
      } catch (IOException e) {
         out.append("Request payload: [could not read: ").append(e.getMessage()).append("]\n");
      }
   }

   private static void appendResponseBody(StringBuilder out, ResponseBody body) {
      if (body == null) {
         return;
      }
      if (!isText(body.contentType())) {
         out.append("Response payload: [non-text omitted]\n");
         return;
      }
      try {
         BufferedSource source = body.source();
         // Asks the source to buffer up to cap + 1 bytes without consuming them; a shorter body is
         // simply buffered whole. The extra byte lets the check below notice a body over 1 MiB.
         source.request(MAX_BODY_BYTES + 1L);
         // Reads from a clone so the original source still holds the full body for the caller.
         Buffer buffer = source.buffer().clone();
         long visible = Math.min(buffer.size(), MAX_BODY_BYTES);
         out.append("Response payload:\n").append(buffer.readString(visible, StandardCharsets.UTF_8)).append('\n');
         if (buffer.size() > 0L) {
            out.append("[truncated after 1 MiB]\n");
         }
      } catch (IOException e) {
         out.append("Response payload: [could not read: ").append(e.getMessage()).append("]\n");
      }
   }

   private static boolean isText(MediaType type) {
      if (type == null) {
         return false;
      }
      String value = type.toString().toLowerCase(Locale.ROOT);
      // Prefix matching accepts parameters such as "; charset=utf-8". "+json" covers suffix types
      // such as application/problem+json. A missing content type counts as non-text.
      return value.startsWith("application/json") || value.startsWith("text/")
            || value.contains("+json") || value.startsWith("application/xml");
   }

   private void write(String id, String kind, StringBuilder content) {
      try {
         Files.createDirectories(folder.toPath());
         File file = new File(folder, "handyman-rest-" + id + "-" + kind + ".log");
         // Files.write creates or overwrites the file. The request and response of one call differ
         // only in the kind part of the name.
         Files.write(file.toPath(), content.toString().getBytes(StandardCharsets.UTF_8));
      } catch (IOException e) {
         // Diagnostic logging must never stop synchronization.
         LOGGER.log(Level.WARNING, "Could not write Handyman REST diagnostic log", e);
      }
   }
}
