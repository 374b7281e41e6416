/*
 * Converts raw bytes to hex text, and a hex card number to the decimal number printed on the card.
 */
package com.valrivel.device.vbluetooth;

public class HexUtils {

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // The 0xFF mask turns the byte into 0–255, so -1 prints as "ff".
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * IC卡4字节卡号转成卡面上的10位十进制卡号
     */
    public static String hexToCardId(String hex) {
        // Parses as base 16 and pads to ten digits, e.g. "000000ff" becomes 255 and then
        // "0000000255".
        return String.format("%010d", Long.parseLong(hex, 16));
    }
}
