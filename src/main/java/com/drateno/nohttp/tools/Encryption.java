package com.drateno.nohttp.tools;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC encryption with a 128-bit key from the first 16 bytes of the SHA-256 of the given
 * string. Output is Base64 (NO_WRAP) of a random 16-byte IV followed by the ciphertext.
 */
public class Encryption {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    public Encryption(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF_8));
            // SHA-256 gives 32 bytes, and the first 16 make an AES-128 key. The same string always
            // gives the same key.
            this.key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("SHA-256 is not available", e);
        }
    }

    public String encrypt(String content) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh IV on every call, so the same text encrypts differently each time. decrypt reads
        // the IV back from the front.
        random.nextBytes(iv);
        // A new Cipher on each call, because Cipher objects keep state and are not thread-safe.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(content.getBytes(UTF_8));
        // The layout is IV then ciphertext. For example, 5 bytes of text pad to one 16-byte block,
        // out is 32 bytes, and the Base64 is 44 characters.
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Throws when the text is not Base64 or too short, and (almost always) when it was encrypted
     * with another key.
     */
    public String decrypt(String content) throws Exception {
        byte[] data = Base64.decode(content, Base64.NO_WRAP);
        // At least one byte must follow the IV. Lengths that are not the IV plus whole 16-byte
        // blocks still fail in doFinal.
        if (data.length <= IV_LENGTH) throw new GeneralSecurityException("Ciphertext too short");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, IV_LENGTH));
        byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(plain, UTF_8);
    }
}
