/*
 * Writes a pretty-printed JSON copy of a request or response object to a timestamped text file in
 * the client's logging folder when client logging is on.
 */
package com.prilaren.v1;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JsonLoggerV1 {
    public static void logJson(Object object,boolean out,String type,PrilarenClientV1 client) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        try{
           
            // toString is the fallback text if Gson fails, so the object must be non-null.
            String json = object.toString();
            Gson gson;
            try {
                gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
                json =  gson.toJson(object);
               
            } catch (Exception e) {
                e.printStackTrace();
            }
            
             // Serialisation runs even with logging off; nothing is written in that case.
             if (client.isLogging() && json != null && json.length() != 0) {
                
                File dir = new File(client.getLoggingPath());
                
                if (!dir.exists()) {
                      dir.mkdirs();
                }
                
                String inout = "RESPONSE";
                if(out){
                  inout="REQUEST";
                }
                
                // The name is the millisecond timestamp, then the type, then REQUEST when out is
                // true. Two calls in the same millisecond with the same type and direction give
                // the same name, and Files.write then replaces the earlier file.
                String name =  sdf.format(new Date()) + "_"+type+"_"+ inout;
                File file = new File(dir, name + ".txt");
               
                if(client.isLogging()){
                    System.out.println(name+"-->"+json);
                }
                // The bytes are written as UTF-8, so non-ASCII text survives whatever the platform
                // charset is.
                Files.write(file.toPath(), json.getBytes("UTF-8"));
                
            } 
        }catch(IOException ex){
            ex.printStackTrace();
        }
       
    }
    
}
