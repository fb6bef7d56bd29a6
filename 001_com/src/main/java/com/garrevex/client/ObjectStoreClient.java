package com.garrevex.client;

public class ObjectStoreClient {

    public ObjectStoreClient(String arg0, String arg1, int arg2, boolean arg3) {
        // TODO-PC ctor
    }

    public byte[] getFileFromObjectStorage(String arg0) {
        // TODO-PC
        return null;
    }

}
