/*
 * WeChat callback message security for one app. validateSign checks a plain callback; decrypt
 * verifies the message signature and then unwraps the AES body; encrypt wraps and signs a reply
 * into the reply XML. All three share the token, appId and key fixed at construction, through sign
 * and cipher.
 */
package cn.dalretra.radish.components.wechat.crypto;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.util.StringUtils;

/**
 * WeChat's message signature and AES-256-CBC message encryption. An app without an EncodingAESKey
 * is in plain mode: messages pass through decrypt and encrypt unchanged.
 */
public class MessageCrypto {
  /**
   * Padding block of the message format, in bytes. It is a multiple of the 16-byte AES block, so
   * the cipher needs no padding of its own.
   */
  private static final int BLOCK_SIZE = 32;

  private static final String REPLY_XML =
      "<xml><Encrypt><![CDATA[%s]]></Encrypt><MsgSignature><![CDATA[%s]]></MsgSignature>"
          + "<TimeStamp>%s</TimeStamp><Nonce><![CDATA[%s]]></Nonce></xml>";

  private final String token;

  private final String appId;

  /** null in plain mode */
  private final byte[] aesKey;

  public MessageCrypto(String token, String encodingAesKey, String appId) {
    this.token = token;
    this.appId = appId;
    // A 43-character EncodingAESKey plus the added = decodes to 32 bytes, an AES-256 key; a null
    // or empty key selects plain mode.
    this.aesKey =
        StringUtils.hasLength(encodingAesKey)
            ? Base64.getDecoder().decode(encodingAesKey + "=")
            : null;
  }

  /** Checks the SHA-1 of the sorted token, timestamp and nonce. */
  public void validateSign(String timestamp, String nonce, String signature) {
    if (!sign(token, timestamp, nonce).equals(signature)) {
      throw new IllegalArgumentException("wechat signature mismatch");
    }
  }

  public String decrypt(String timestamp, String nonce, String msgSignature, String data) {
    // Plain mode skips the signature check as well, so msgSignature may be null.
    if (aesKey == null) {
      return data;
    }
    if (!sign(token, timestamp, nonce, data).equals(msgSignature)) {
      throw new IllegalArgumentException("wechat message signature mismatch");
    }
    byte[] plain = cipher(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(data));
    // 16 random bytes, the message length, the message, the appId, then the padding
    int end = plain.length - plain[plain.length - 1];
    // Bytes 16 to 19 are the message length as a big-endian int. The message therefore spans 20 to
    // 20 + length, and the appId takes the rest up to end.
    int length = ByteBuffer.wrap(plain, 16, 4).getInt();
    String fromAppId =
        new String(plain, 20 + length, end - 20 - length, StandardCharsets.UTF_8);
    if (!appId.equals(fromAppId)) {
      throw new IllegalArgumentException("wechat message of another app: " + fromAppId);
    }
    return new String(plain, 20, length, StandardCharsets.UTF_8);
  }

  /** Gives the reply XML with Encrypt, MsgSignature, TimeStamp and Nonce. */
  public String encrypt(String reply, String timestamp, String nonce) {
    if (aesKey == null) {
      return reply;
    }
    byte[] message = reply.getBytes(StandardCharsets.UTF_8);
    byte[] appIdBytes = appId.getBytes(StandardCharsets.UTF_8);
    int length = 20 + message.length + appIdBytes.length;
    // Padding runs from 1 to 32 bytes. A 30-byte message with appId wxoa gives length 54 and
    // padding 10, 64 bytes in all. A length that is already a multiple of 32 gets 32, so the last
    // byte is never zero.
    int padding = BLOCK_SIZE - length % BLOCK_SIZE;
    byte[] random = new byte[16];
    new SecureRandom().nextBytes(random);
    ByteBuffer plain = ByteBuffer.allocate(length + padding);
    plain.put(random).putInt(message.length).put(message).put(appIdBytes);
    byte[] pad = new byte[padding];
    Arrays.fill(pad, (byte) padding);
    plain.put(pad);

    String encrypted =
        Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, plain.array()));
    return String.format(
        REPLY_XML, encrypted, sign(token, timestamp, nonce, encrypted), timestamp, nonce);
  }

  private byte[] cipher(int mode, byte[] data) {
    try {
      // The padding is added and stripped by hand, and the IV is the first 16 bytes of the key.
      Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
      cipher.init(
          mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesKey, 0, 16));
      return cipher.doFinal(data);
    } catch (GeneralSecurityException e) {
      throw new IllegalArgumentException("wechat message crypto failed", e);
    }
  }

  /** SHA-1 hex of the parts sorted and joined. */
  private static String sign(String... parts) {
    // Sorting makes the result independent of argument order; the varargs array is a fresh one.
    Arrays.sort(parts);
    try {
      byte[] digest =
          MessageDigest.getInstance("SHA-1")
              .digest(String.join("", parts).getBytes(StandardCharsets.UTF_8));
      StringBuilder hex = new StringBuilder();
      for (byte b : digest) {
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }
}
