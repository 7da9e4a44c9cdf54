// Stands in for Google measurement's obfuscated lookup interface (Play services are not served):
// a value by key.
package com.google.android.gms.internal.measurement;

public interface zzo {
    String zza(String key);
}
