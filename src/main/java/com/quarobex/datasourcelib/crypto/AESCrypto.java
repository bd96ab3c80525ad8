/*
 * Encrypts text with AES as named by TRANSFORMATION, using KEY's UTF-8 bytes, and returns
 * unwrapped Base64 through the local Base64 class; the private constructor leaves INSTANCE as the
 * only object.
 */
package com.quarobex.datasourcelib.crypto;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 登录密码的AES加密，服务端用同一密钥和填充模式解密
 */
public class AESCrypto {

    public static final AESCrypto INSTANCE = new AESCrypto();

    //加密算法/加密模式/填充类型
    public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    //16字节密钥（AES-128），与服务端一致
    public static final String KEY = "TeaGpbxabJafNfi2";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private AESCrypto() {
    }

    /**
     * @param content 明文
     * @return Base64编码的密文
     */
    public String Encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"));
            // Padding rounds up to whole 16-byte blocks: 5 bytes of text give 16 bytes, 24 Base64
            // characters, and 16 bytes give 32; null content ends in IllegalStateException.
            return Base64.encodeToString(cipher.doFinal(content.getBytes(UTF_8)));
        } catch (Exception e) {
            //AES/ECB/PKCS5Padding各平台都支持，不应出现
            throw new IllegalStateException(e);
        }
    }
}
