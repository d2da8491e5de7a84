package com.garsazo.calendar.common;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts strings with AES and returns the result as hex.
 *
 */
public final class IdEncoder {

     private String key = null;
     private Cipher cipher = null;
     private SecretKeySpec keySpec = null;
     private IvParameterSpec ivSpec = null;

     private static String keySource = "KEY_PLACEHOLDER";
     private String ivSource = "1321a8018f912847";

     public IdEncoder() throws NoSuchAlgorithmException, NoSuchPaddingException {
    	 
    	 // the key is padded with spaces or cut to 16 characters.
    	 key = keySource;
    	 
    	 int tLength = key.length();
    	 if (tLength < 16) {
    	     int i = 16 - tLength;
    	     for (int x = 0; x < i; ++x) {
    	         key += " ";
    	     }    		 
    	 } else {
    		 key = key.substring(0, 16);
    	 }
    	 
    	 keySpec = new SecretKeySpec(key.getBytes(), "AES");
    	 ivSpec = new IvParameterSpec(ivSource.getBytes());
    	 cipher = Cipher.getInstance("AES/CBC/NoPadding");
     }

     /*
      * Helper method to convert bytes into hex
      */
     private static String toHex(byte[] buf) {
         if (buf == null) {
        	 return null;
         }
         
         String result = "";
         int tLength = buf.length;
         for (int x = 0; x < tLength; ++x) {
        	 int val = buf[x] & 0xff;
        	 if (val < 0x10) {
        		 result += "0" + Integer.toHexString(buf[x] & 0xff);
        	 } else {
        		 result += Integer.toHexString(buf[x] & 0xff);
        	 }
         }
         return result;
     }

     /*
      * Encrypt a given string using the given key and filling the string with spaces to be a multiple of 16.
      */
     public final String encrypt(String toEncrypt) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
    	 
    	 // get the length of the string to be encrypted.
    	 int length = toEncrypt.length();
    	 
    	 // calculate the length to which the 
    	 // string should be padded with spaces.
    	 int totalLength = ((length / 16) + 1) << 4;
    	 int blanks = totalLength - length;
    	 
    	 // each block is 16 bytes.
    	 for (int x = 0; x < blanks; ++x) {
    		 toEncrypt += " ";
    	 }

    	 // init cipher for encryption
    	 cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
    	            	 
    	 // perform the encryption
    	 byte[] encrypted = cipher.doFinal(toEncrypt.getBytes());
    	 
    	 return toHex(encrypted);
     }


     public final String encode(String toEncrypt) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
         return encrypt(toEncrypt);
     }
}
