/*
 * Builds random strings of a given length, drawing each character independently from a character
 * set.
 */
package ru.branerio.okhttpdevrequests.util.string;

import java.util.Random;

public class StringGenerator {

    /**
     * Generate a random alphanumeric string.
     */
    public static String string(int length) {
        Random random = new Random();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // 62 is the length of this alphanumeric set, so every index drawn is in range.
            builder.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".charAt(random.nextInt(62)));
        }
        return builder.toString();
    }

    /**
     * Generate a random string from the given characters.
     */
    public static String string(int length, String chars) {
        Random random = new Random();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // With a positive length, an empty chars makes nextInt(0) throw
            // IllegalArgumentException; a length of 0 returns an empty string.
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        return builder.toString();
    }

}
