package com.garrevex.olfi.services.eniro;

import com.garrevex.core.config.ResourceManager;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class EniroAuthenticator extends Authenticator {

   @Override
   protected PasswordAuthentication getPasswordAuthentication() {
      // Credentials are read from resources on every challenge, so a missing "tk1880.pass" fails
      // with a null dereference.
      return new PasswordAuthentication(ResourceManager.getString("tk1880.user"),
            ResourceManager.getString("tk1880.pass").toCharArray());
   }
}
