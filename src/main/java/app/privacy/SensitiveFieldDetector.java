/*
 * Decides whether a view holds sensitive input. Only a TextView can qualify. The checks run in
 * order: password, card number, person name, postal address, phone and e-mail, and the first true
 * result returns. Each check catches its own throwable, reports it to FensaTix and counts as
 * false, and an outer catch makes any other failure return false. Crash state is checked both on
 * the class, for the whole method, and on the singleton instance, for each check.
 */
package app.privacy;

import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import kotlin.text.Regex;

import app.fensatix.FensaTix;

public final class SensitiveFieldDetector {
	/**
	 * The singleton is the object each check is reported and looked up under in FensaTix.
	 */
	public static final SensitiveFieldDetector INSTANCE = new SensitiveFieldDetector();

	public static final boolean isSensitive(View view) {
		SensitiveFieldDetector detector = INSTANCE;
		// Once FensaTix flags this class, every view reports not sensitive.
		if (FensaTix.isObjectCrashing(SensitiveFieldDetector.class)) {
			return false;
		}
		try {
			if (!(view instanceof TextView)) {
				return false;
			}
			TextView textView = (TextView) view;

			// Password: input type 128 or a password transformation
			boolean isPassword;
			// A throwing check is reported to FensaTix and counts as false instead of ending
			// detection.
			if (!FensaTix.isObjectCrashing(detector)) {
				try {
					isPassword = textView.getInputType() == 128
							|| textView.getTransformationMethod() instanceof PasswordTransformationMethod;
				} catch (Throwable e) {
					FensaTix.handleThrowable(detector, e);
					isPassword = false;
				}
			} else {
				isPassword = false;
			}
			if (isPassword || detector.isCreditCardNumber(textView)) {
				return true;
			}

			// Person name
			boolean isPersonName;
			if (!FensaTix.isObjectCrashing(detector)) {
				try {
					// 0xFF0 masks the input type's variation bits. 96 is
					// TYPE_TEXT_VARIATION_PERSON_NAME, so the class bits are ignored.
					isPersonName = (textView.getInputType() & 0xFF0) == 96;
				} catch (Throwable e) {
					FensaTix.handleThrowable(detector, e);
					isPersonName = false;
				}
			} else {
				isPersonName = false;
			}
			if (isPersonName) {
				return true;
			}

			// Postal address
			boolean isPostalAddress;
			if (!FensaTix.isObjectCrashing(detector)) {
				try {
					// 112 is TYPE_TEXT_VARIATION_POSTAL_ADDRESS under the same mask.
					isPostalAddress = (textView.getInputType() & 0xFF0) == 112;
				} catch (Throwable e) {
					FensaTix.handleThrowable(detector, e);
					isPostalAddress = false;
				}
			} else {
				isPostalAddress = false;
			}
			if (isPostalAddress) {
				return true;
			}

			// Phone number
			boolean isPhoneNumber;
			if (!FensaTix.isObjectCrashing(detector)) {
				try {
					// 3 is TYPE_CLASS_PHONE, compared against the whole input type.
					isPhoneNumber = textView.getInputType() == 3;
				} catch (Throwable e) {
					FensaTix.handleThrowable(detector, e);
					isPhoneNumber = false;
				}
			} else {
				isPhoneNumber = false;
			}
			if (isPhoneNumber) {
				return true;
			}

			// E-mail: input type 32 or text that looks like an address
			boolean isEmail;
			if (!FensaTix.isObjectCrashing(detector)) {
				try {
					if (textView.getInputType() == 32) {
						isEmail = true;
					} else {
						String text = ViewTextHelper.getText(textView);
						// Null or empty text is not run through the e-mail pattern.
						if (text != null && text.length() != 0) {
							isEmail = Patterns.EMAIL_ADDRESS.matcher(text).matches();
						} else {
							isEmail = false;
						}
					}
				} catch (Throwable e) {
					FensaTix.handleThrowable(detector, e);
					isEmail = false;
				}
			} else {
				isEmail = false;
			}
			return isEmail;
		} catch (Throwable e) {
			FensaTix.handleThrowable(SensitiveFieldDetector.class, e);
			return false;
		}
	}

	// Luhn check on the text with whitespace removed
	public final boolean isCreditCardNumber(TextView view) {
		if (FensaTix.isObjectCrashing(this)) {
			return false;
		}
		try {
			String text = ViewTextHelper.getText(view);
			// Whitespace is stripped first, so "4111 1111 1111 1111" becomes 16 characters.
			String str = new Regex("\\s").replace(text, "");
			int length = str.length();
			// Only 12 to 19 characters are accepted, and any other length is rejected before the
			// sum.
			if (length >= 12 && length <= 19) {
				int sum = 0;
				boolean alternate = false;

				// The loop walks from the rightmost digit and doubles every second one. A doubled
				// value over 9 becomes digit % 10 + 1, so 8 doubles to 16 and becomes 7.
				for(int i = length - 1; -1 < i; --i) {
					char c = str.charAt(i);
					if (!Character.isDigit(c)) {
						// One non-digit character rejects the whole text.
						return false;
					}

					int digit = Character.digit((int)c, 10);
					if (digit < 0) {
						throw new IllegalArgumentException("Char " + c + " is not a decimal digit");
					}

					if (alternate) {
						digit *= 2;
						if (digit > 9) {
							digit = digit % 10 + 1;
						}
					}

					sum += digit;
					alternate ^= true;
				}

				// Example: 4111111111111111 gives 8 from the undoubled ones, 14 from the doubled
				// ones and 8 from the doubled 4. The total is 30, so the number passes.
				return sum % 10 == 0;
			} else {
				return false;
			}
		} catch (Throwable e) {
			FensaTix.handleThrowable(this, e);
			return false;
		}
	}
}
