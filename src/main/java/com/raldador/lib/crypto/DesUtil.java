/*
 * Encrypts a byte array with DES using a key built from a string; any failure is printed and
 * turned into a null result rather than thrown.
 */
package com.raldador.lib.crypto;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {

  /**
   * 使用DES加密数据，出错时返回null。
   */
  public static byte[] encrypt(byte[] data, String keyString) {
    byte[] result=null;
    try {
      SecureRandom sr = new SecureRandom();
      // Key bytes use the platform default charset, and DESKeySpec needs at least eight of them,
      // so a shorter key throws and the method returns null.
      DESKeySpec dks = new DESKeySpec(keyString.getBytes());
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      SecretKey key = keyFactory.generateSecret(dks);
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(Cipher.ENCRYPT_MODE, key, sr);
      result = cipher.doFinal(data);
    }catch(Throwable t){
      t.printStackTrace();
    }
    return result;
  }
  
}
