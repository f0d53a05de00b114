/*
 * Static checks: an email must fully match Android's EMAIL_ADDRESS pattern, and a phone number is
 * tested with PhoneNumberUtils.isGlobalPhoneNumber.
 */
package com.weldetor.utils;

import android.telephony.PhoneNumberUtils;
import android.util.Patterns;

public class Util {

    public static boolean isValidEmail(String emailAddress) {
        return Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches();
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        return PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber);
    }
}
