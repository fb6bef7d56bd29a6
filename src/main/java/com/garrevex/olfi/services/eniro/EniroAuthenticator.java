package com.garrevex.olfi.services.eniro;

import com.garrevex.core.config.ResourceManager;

import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;

public class EniroAuthenticator extends Authenticator {

   @Override
   protected PasswordAuthentication getPasswordAuthentication() {
      // Only the 1880 servers named in resources get the credentials; other hosts and proxies get none.
      if (getRequestorType() != RequestorType.SERVER || !(isEniroServer("tk18801881.url") || isEniroServer("tk1880Regnskap.url"))) {
         return null;
      }
      // Credentials are read from resources on every challenge, so a missing "tk1880.pass" fails
      // with a null dereference.
      return new PasswordAuthentication(ResourceManager.getString("tk1880.user"),
            ResourceManager.getString("tk1880.pass").toCharArray());
   }

   private boolean isEniroServer(String key) {
      try {
         URL url = new URL(ResourceManager.getString(key));
         return url.getProtocol().equalsIgnoreCase(getRequestingProtocol()) && url.getHost().equalsIgnoreCase(getRequestingHost())
               && (url.getPort() == -1 ? url.getDefaultPort() : url.getPort()) == getRequestingPort();
      } catch (MalformedURLException e) {
         return false;
      }
   }
}
