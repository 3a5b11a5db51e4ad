package com.welrenex.molpaylib;

/**
 * Card-number check of the card form: the brand's first digit (type 0 Visa, 4; otherwise Mastercard, 5)
 * and the Luhn checksum.
 */
public class Validator {

	public static boolean validate(String cardNo, byte type) {
		// The regex rejects empty text, so charAt(0) is never reached on an empty string.
		if (!cardNo.matches("[0-9]+") || cardNo.charAt(0) != (type == 0 ? '4' : '5'))
			return false;
		int sum = 0;
		for (int i = 0; i < cardNo.length(); i++) {
			int digit = cardNo.charAt(cardNo.length() - 1 - i) - '0';
			// every second digit from the right is doubled, its two digits added
			if (i % 2 == 1) {
				digit *= 2;
				// For example, 7 doubled is 14, and 14 - 9 = 5, which is 1 + 4.
				if (digit > 9)
					digit -= 9;
			}
			sum += digit;
		}
		return sum % 10 == 0;
	}
}
