package com.m3839.sdk.common;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Base64 and RSA (public key, PKCS#1) helpers.
 */
public class EncryptHelper {

    public static String b64Encode(String plain) {
        return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    public static String b64Decode(String encoded) {
        if (encoded == null) return "";
        return new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8);
    }

    /** Encrypts with an X.509 public key given in Base64; the answer is Base64. */
    public static String rsaEncode(String plain, String publicKey) throws Exception {
        return Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8), publicKey, 11));
    }

    /** Decrypts Base64 data that was encrypted with the private half of the given public key. */
    public static String rsaDecode(String cipher, String publicKey) throws Exception {
        return new String(rsa(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(cipher), publicKey, 0), StandardCharsets.UTF_8);
    }

    /** Runs the cipher block by block: the key's modulus size less {@code padding} bytes each. */
    private static byte[] rsa(int mode, byte[] data, String publicKey, int padding) throws Exception {
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey)));
        int block = (key.getModulus().bitLength() + 7) / 8 - padding;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }
}
