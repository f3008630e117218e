/*
 * A Token subtype that holds only an access token string. It uses custom Java serialization that
 * writes and reads just that string as UTF.
 */
package com.pelvaro.sdk.auth.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Represent a secondary token.
 */
public class SecondaryToken extends Token implements Serializable {
  private String accessToken;

  public SecondaryToken(String access_token) {
    accessToken = access_token;
  }

  @Override
  public Token getToken() {
    // Always throws, so callers must read the value through toString instead.
    throw new UnsupportedOperationException("Method not supported.");
  }

  @Override
  public String toString() {
    return accessToken;
  }

  private void readObject(ObjectInputStream in)
      throws IOException, ClassNotFoundException {
    // Reads exactly the single UTF string that writeObject writes.
    accessToken = in.readUTF();
  }

  private void readObjectNoData()
      throws ObjectStreamException {
    accessToken = "";
  }

  private void writeObject(ObjectOutputStream out)
      throws IOException {
    out.writeUTF(accessToken);
  }
}
