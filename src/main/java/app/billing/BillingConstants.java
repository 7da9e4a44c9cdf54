package app.billing;

/**
 * DEFAULT is always 0; loading this class also loads InAppConfig.
 */
public abstract class BillingConstants {
	public static final int DEFAULT;

	static {
		DEFAULT = 0;
		// Reading the field makes InAppConfig initialize.
		int value = InAppConfig.value;
	}
}
