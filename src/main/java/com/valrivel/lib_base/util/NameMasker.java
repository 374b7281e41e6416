/*
 * Masks text for display: an all-digit string of seven or more is masked as a phone number, and
 * anything else as a name.
 */
package com.valrivel.lib_base.util;

import android.text.TextUtils;

/**
 * Masks names and phone numbers for display: "张三丰" gives "张*丰", "13812345678" gives
 * "138****5678".
 */
public class NameMasker {

    public static String mask(String text) {
        // Only strings made entirely of digits count as phone numbers, so "138-1234" is masked as
        // a name.
        if (text != null && text.matches("\\d{7,}")) {
            return maskPhone(text);
        }
        return maskName(text);
    }

    public static String doMasked(String text) {
        return mask(text);
    }

    public static String maskName(String name) {
        // Null, empty and one-character names are returned as they are.
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return name;
        }
        StringBuilder builder = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length() - 1; i++) {
            builder.append('*');
        }
        // The loop writes length - 2 stars. Example: "欧阳修远" gives "欧**远", and a two-character name
        // such as "张三" gives "张*".
        return builder.append(name.length() == 2 ? "*" : name.substring(name.length() - 1)).toString();
    }

    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 3 and the last 4 digits and always puts exactly four stars between them,
        // whatever the length.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
