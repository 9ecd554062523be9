/*
 * Loads an RSA public key from PEM text and encrypts byte arrays with it. loadPublicKey supplies
 * the key that encryptData then uses, and neither method keeps state between calls.
 */
package com.live.game.utils;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（PKCS#1 v1.5 填充）
 */
public class DsRSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 从 PEM 文本（-----BEGIN PUBLIC KEY----- 包裹的 X.509 公钥）读取公钥，读完后关闭输入流
     */
    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // 跳过 BEGIN/END 行和空行
                if (line.length() == 0 || line.startsWith("-----")) {
                    continue;
                }
                // Base64 body lines are joined with no separators so the decoder sees one
                // continuous string.
                sb.append(line);
            }
        } finally {
            reader.close();
        }
        byte[] keyBytes = Base64.decode(sb.toString(), Base64.DEFAULT);
        // The decoded bytes must form an X.509 SubjectPublicKeyInfo structure; anything else makes
        // generatePublic throw.
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * 用公钥加密数据，数据长度不能超过密钥长度减 11 字节
     */
    public static byte[] encryptData(byte[] data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // A new Cipher is created on each call. The output is as long as the key modulus: a
        // 2048-bit key gives 256 bytes of output and accepts at most 245 bytes of input.
        return cipher.doFinal(data);
    }
}
