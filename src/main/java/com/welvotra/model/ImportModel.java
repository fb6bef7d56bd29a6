package com.welvotra.model;

/**
 * The body of an import request: the file name and the item list as Base64 encoded JSON. Gson
 * writes the fields under their own names.
 */
public class ImportModel {

    /**
     * Gson uses these capitalised field names as the JSON keys, so renaming a field changes the
     * request.
     */
    private String FileName;
    private String Content;

    public ImportModel(String fileName, String content) {
        this.FileName = fileName;
        this.Content = content;
    }
}
