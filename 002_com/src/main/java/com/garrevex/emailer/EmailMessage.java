package com.garrevex.emailer;

public class EmailMessage {

}
