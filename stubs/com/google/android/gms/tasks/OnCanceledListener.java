// Stand-in for Google Play services' Tasks API (Play services are not served): hears that a task was canceled.
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
