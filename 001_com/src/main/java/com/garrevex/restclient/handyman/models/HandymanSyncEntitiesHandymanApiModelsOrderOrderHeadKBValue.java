package com.garrevex.restclient.handyman.models;

public class HandymanSyncEntitiesHandymanApiModelsOrderOrderHeadKBValue {
    public static final String LevelEnum;

}
