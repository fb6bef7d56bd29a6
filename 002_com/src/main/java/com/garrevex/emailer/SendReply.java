package com.garrevex.emailer;

public class SendReply {

}
