/*
 * Checks that CharsetResolver.getCharset takes the charset parameter from the content type even
 * when the response is gzip-encoded. When the content type names no charset, it returns the given
 * fallback.
 */
package com.mivorio.dev230101.app316720;

import static org.junit.Assert.assertEquals;

import java.net.URLConnection;

import org.junit.Test;

public class CharsetResolverTest {

  /**
   * Builds an unconnected URLConnection that answers only the exact lowercase header names
   * content-encoding and content-type; any other name reads as null, and connect does nothing, so
   * no network is touched.
   */
  private static URLConnection response(final String contentEncoding, final String contentType) {
    return new URLConnection(null) {
      @Override
      public void connect() {
      }

      @Override
      public String getHeaderField(String name) {
        return "content-encoding".equals(name) ? contentEncoding
            : "content-type".equals(name) ? contentType : null;
      }
    };
  }

  @Test
  public void aCompressedResponseTakesItsCharsetFromTheContentTypeOrTheFallback() {
    assertEquals("ISO-8859-1",
        CharsetResolver.getCharset(response("gzip", "text/html; charset=ISO-8859-1"), "UTF-8"));
    assertEquals("UTF-8", CharsetResolver.getCharset(response("gzip", "text/html"), "UTF-8"));
  }
}
