package com.garrevex.emailer;

public class SendMailFromGarrevexClient {

}
