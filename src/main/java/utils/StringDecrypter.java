/*
 * Identity function: decrypt returns its argument unchanged, null included, so callers get back
 * exactly what they passed.
 */
package utils;

/**
 * Stand-in: the app hides some of its menu texts behind this call. This part of the app holds no
 * way to read them, so the text is returned as given; nothing is decoded.
 */
public class StringDecrypter {

    public static String decrypt(String text) {
        return text;
    }
}
