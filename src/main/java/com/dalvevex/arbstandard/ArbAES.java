package com.dalvevex.arbstandard;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the app's encrypted raw files: a 16-byte IV, then AES-128-CBC with PKCS5 padding, keyed by
 * the first 16 bytes of SHA-256 of the password.
 */
public class ArbAES {
    /**
     * The file's UTF-8 text, or "" when it cannot be read or decrypted.
     */
    public String decryptFile(Context context, int rawID, String password) {
        try (InputStream is = context.getResources().openRawResource(rawID)) {
            byte[] data = is.readAllBytes();
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest(password.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error002, e);
            return "";
        }
    }
}
