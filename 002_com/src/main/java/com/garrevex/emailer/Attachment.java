package com.garrevex.emailer;

public class Attachment {

}
