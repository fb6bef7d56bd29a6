package com.garrevex.creno.communication;

public class DownloadReply {

}
