/*
 * Encrypts and decrypts Base64 strings with RSA in ECB mode with PKCS#1 padding. The encrypt
 * methods parse an X.509 public key and the decrypt method parses a PKCS#8 private key; both split
 * the data into blocks sized for a 1024-bit key and join the results. The class also builds and
 * checks 48-character tokens that interleave an MD5 hex digest with a 16-digit random string, and
 * converts Base64 key strings to and from key objects. Every method is static, and keyMap is the
 * only mutable shared state.
 */
package com.quarobex.datasourcelib.crypto;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;

public class RSAEncrypt {
    public static final String RSA = "RSA";

    //加密算法填充模式（加密算法/加密模式/填充类型）
    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    //单次加密的最大明文长度：密钥长度/8 - 11（1024位密钥）
    private static final int MAX_ENCRYPT_BLOCK = 117;

    //单次解密的最大密文长度：密钥长度/8（1024位密钥）
    private static final int MAX_DECRYPT_BLOCK = 128;

    /**
     * Only key 0 is used; the one-argument encrypt writes the built-in key here and reads it
     * straight back on every call.
     */
    private static Map<Integer, String> keyMap = new HashMap<>(); //缓存公钥

    /**
     * 使用内置公钥加密，失败时返回空串
     *
     * @param jsonStr 明文
     * @return Base64编码的密文
     */
    public static String encrypt(String jsonStr) {
        // Any exception from key parsing, cipher setup or encoding is caught and turned into an
        // empty string, so callers get no exception to inspect.
        try {
            //公钥加密
            String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0sSQR4BWxHX2PIfWPoY2Xkq3a7EJuGsY17zXe4wGslKZamRAR+uEPWbtQMt4p7HJy4LMDJ5c/Ky6IBjqloN40lNC1evJFkJlSAhOKFgjAl34ZVepNqeq5D4IhVkqy10vhK33r28ylpValgF+KkweZEoi+fo/T3msVqYp4huPrzQIDAQAB";
            keyMap.put(0, publicKey);
            String publicKeyByBase64 = keyMap.get(0);
            return RSAEncrypt.encrypt(jsonStr, publicKeyByBase64);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 使用公钥加密
     *
     * @param data 明文
     * @param key    密钥
     * @return Base64编码的密文
     * @throws Exception
     */
    public static String encrypt(String data, String key) throws Exception {

        // The key string must be Base64 of an X.509 SubjectPublicKeyInfo structure; any other
        // encoding makes generatePublic throw InvalidKeySpecException.
        byte[] bytes = Base64.decode(key);
        //取得公钥
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(bytes);

        //生成公钥
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);

        //对数据加密
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);


        //对数据分段加密
        byte[] dataBytes = data.getBytes("UTF-8");
        int inputLen = (dataBytes.length);
        int offLen = 0; //偏移量
        int i = 0;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Each pass encrypts at most MAX_ENCRYPT_BLOCK bytes as its own RSA operation. For a
        // 300-byte UTF-8 input the offsets go 0, 117, 234, giving chunks of 117, 117 and 66 bytes;
        // with a 1024-bit key each chunk yields a 128-byte block, 384 bytes in total. An empty
        // string skips the loop and encodes an empty array.
        while (inputLen - offLen > 0) {
            byte[] cache;
            if (inputLen - offLen > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(dataBytes, offLen, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(dataBytes, offLen, inputLen - offLen);
            }
            byteArrayOutputStream.write(cache, 0, cache.length);

            i++;
            // The offset is recomputed from the pass count rather than added to, which equals the
            // running sum because every pass that continues the loop consumed a full block.
            offLen = MAX_ENCRYPT_BLOCK * i;
        }

        byte[] data_posting = byteArrayOutputStream.toByteArray();

        byteArrayOutputStream.close();

        //返回Base64编码的加密数据
        return Base64.encodeToString(data_posting);
    }


    /**
     * 使用私钥解密
     *
     * @param encryptedDataBase64 加密数据（Base64编码过的加密数据）
     * @param privateKey          密钥
     * @return 明文
     * @throws Exception
     */
    public static String decrypt(String encryptedDataBase64, String privateKey) throws Exception {

        // Expects Base64 text of concatenated RSA blocks, such as encrypt's output under the
        // matching public key; the text's UTF-8 bytes are decoded.
        byte[] encryptedData = Base64.decode(encryptedDataBase64.getBytes("UTF-8"));
        int inputLen = encryptedData.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // The private key string must be Base64 of a PKCS#8 structure.
        byte[] bytes = Base64.decode(privateKey);
        //取得私钥
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(bytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        //生成私钥
        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyFactory.generatePrivate(pkcs8KeySpec);
        //对数据解密
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey);


        int offset = 0;
        byte[] cache;
        int i = 0;
        //对数据分段解密
        while (inputLen - offset > 0) {
            // Ciphertext is cut into MAX_DECRYPT_BLOCK pieces, so a 384-byte input is decrypted as
            // three 128-byte blocks whose plaintexts are joined in order.
            if (inputLen - offset > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(encryptedData, offset, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(encryptedData, offset, inputLen - offset);
            }
            out.write(cache, 0, cache.length);
            i++;
            offset = MAX_DECRYPT_BLOCK * i;
        }

        byte[] decryptedData = out.toByteArray();
        out.close();

        // The joined bytes are read as UTF-8, the same encoding encrypt used for the plaintext.
        return new String(decryptedData, "utf-8");
    }

    /**
     * 根据随机数生成48位校验串：MD5与16位随机数交错排列
     *
     * @param deviceCode 参与摘要的字符串
     * @return 校验串
     */
    public static String generate(String deviceCode) {
        Random random = new Random();
        StringBuilder tempStr = new StringBuilder(16);
        // Each nextInt(99999999) yields 0 to 99999998, written without leading zeros, so the two
        // numbers together are 2 to 16 digits long.
        tempStr.append(random.nextInt(99999999)).append(random.nextInt(99999999));
        int len = tempStr.length();
        // Short strings are padded with trailing zeros to exactly 16 characters: 1234567 and 89
        // give 123456789, which becomes 1234567890000000.
        if (len < 16) {
            for (int i = 0; i < 16 - len; i++) {
                tempStr.append("0");
            }
        }
        String random_token = tempStr.toString();
        // The digest covers deviceCode followed by the 16-character string, so verify must rebuild
        // the same concatenation.
        String token = deviceCode + random_token;
        String md5 = md5Hex(token);
        char[] md5_arr = new char[48];
        // Each of 16 steps, with k = i/3, writes digest character 2k, random character k, then
        // digest character 2k+1. A digest starting ab and a random string starting 12 therefore
        // give a token starting a1b. The loop reads digest positions 0 to 31.
        for (int i = 0; i < md5_arr.length; i = i + 3) {
            md5_arr[i] = md5.charAt(i / 3 * 2);
            md5_arr[i + 1] = random_token.charAt(i / 3);
            md5_arr[i + 2] = md5.charAt(i / 3 * 2 + 1);
        }
        return new String(md5_arr);
    }


    /**
     * MD5摘要，返回十六进制字符串，失败时返回null
     *
     * @param str 原文
     * @return 摘要
     */
    public static String md5Hex(String str) {
        MessageDigest md;
        String return_src = null;
        try {
            md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input can digest
            // differently on devices with other defaults.
            byte[] results = md.digest(str.getBytes());
            return_src = StringExtendKt.toHex(results);
        } catch (Exception e) {
            // Any failure, including a null argument, returns null instead of throwing.
            return null;
        }
        return return_src;
    }

    /**
     * 校验由generate生成的串是否合法
     *
     * @param deviceTime 参与摘要的字符串
     * @param token 校验串
     * @return 是否合法
     */
    public static boolean verify(String deviceTime, String token) {
        char[] md5_arr = new char[32];
        char[] random_arr = new char[16];
        // Reverses generate: positions 0 and 2 of each triple go back to the digest and position 1
        // to the random string. A token shorter than 48 characters throws
        // StringIndexOutOfBoundsException, and characters after the 48th are ignored.
        for (int i = 0; i < 48; i = i + 3) {
            md5_arr[i / 3 * 2] = token.charAt(i);
            md5_arr[i / 3 * 2 + 1] = token.charAt(i + 2);
            random_arr[i / 3] = token.charAt(i + 1);
        }
        String random_token = new String(random_arr);
        // deviceTime must equal the deviceCode passed to generate for the two digests to agree.
        deviceTime = deviceTime + random_token;
        String md5 = md5Hex(deviceTime);
        // The comparison is exact and case-sensitive against the hex text md5Hex produces.
        return md5.equals(new String(md5_arr));
    }


    /**
     * 得到私钥对象
     *
     * @param key 密钥字符串（经过base64编码）
     * @return 私钥，失败时为null
     */
    public static PrivateKey getPrivateKey(String key) {
        PrivateKey privateKey = null;
        try {
            //通过PKCS#8编码的Key指令获得私钥对象
            byte[] keyBytes = Base64.decode(key);
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(RSA);
            privateKey = keyFactory.generatePrivate(pkcs8KeySpec);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return privateKey;
    }


    /**
     * 得到公钥对象
     *
     * @param key 密钥字符串（经过base64编码）
     * @return 公钥，失败时为null
     */
    public static PublicKey getPublicKey(String key) {
        PublicKey publicKey = null;
        try {
            byte[] keyBytes = Base64.decode(key);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(RSA);
            publicKey = keyFactory.generatePublic(x509KeySpec);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return publicKey;

    }


    /**
     * 将密匙转为字符串
     *
     * @param key 密匙
     * @return 字符串
     */
    public static String key2String(Key key) {
        // getEncoded yields X.509 bytes for RSA public keys and PKCS#8 bytes for private keys, so
        // the result can be passed back to getPublicKey or getPrivateKey.
        return Base64.encodeToString(key.getEncoded());
    }

}
