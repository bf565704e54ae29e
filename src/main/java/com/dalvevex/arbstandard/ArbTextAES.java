package com.dalvevex.arbstandard;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes text character by character with a fixed key: each character becomes its own AES block,
 * written as 32 lowercase hex digits. The same character always gives the same code wherever it
 * stands, so a LIKE pattern built from encoded parts ('prefix%', '%suffix', '%middle%') finds the
 * encoded words that hold them, and no code holds %, _ or a quote.
 */
public class ArbTextAES {
    private static final SecretKeySpec key =
            new SecretKeySpec("ArbTextAES-key16".getBytes(StandardCharsets.UTF_8), "AES");
    private static final int codeLength = 32;
    private static final char[] hex = "0123456789abcdef".toCharArray();

    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            StringBuilder code = new StringBuilder(text.length() * codeLength);
            for (int i = 0; i < text.length(); ) {
                int charCount = Character.charCount(text.codePointAt(i));
                byte[] block = cipher.doFinal(text.substring(i, i + charCount).getBytes(StandardCharsets.UTF_8));
                for (byte b : block) code.append(hex[(b >> 4) & 15]).append(hex[b & 15]);
                i += charCount;
            }
            return code.toString();
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error003, e);
            return "";
        }
    }

    public static String decrypt(String code) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            StringBuilder text = new StringBuilder(code.length() / codeLength);
            byte[] block = new byte[codeLength / 2];
            for (int i = 0; i + codeLength <= code.length(); i += codeLength) {
                for (int j = 0; j < block.length; j++)
                    block[j] = (byte) Integer.parseInt(code.substring(i + j * 2, i + j * 2 + 2), 16);
                text.append(new String(cipher.doFinal(block), StandardCharsets.UTF_8));
            }
            return text.toString();
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error004, e);
            return "";
        }
    }
}
