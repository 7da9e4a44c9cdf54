/*
 * Holds a billing response code and debug message, and builds an empty PluginResultBuilder whose
 * debug message is the empty string.
 */
package app.billing;

import com.google.android.gms.internal.play_billing.zzc;

import core.model.PluginResultBuilder;


public final class ResponseResult {
	public int responseCode;
	public String debugMessage;

	public static PluginResultBuilder createEmpty() {
		PluginResultBuilder result = new PluginResultBuilder(5);
		result.debugMessage = "";
		return result;
	}

	@Override
	public String toString() {
		// The numeric code goes through zzc.zzk before it is joined with the debug message.
		return "Response Code: " + zzc.zzk(responseCode) + ", Debug Message: " + debugMessage;
	}
}
