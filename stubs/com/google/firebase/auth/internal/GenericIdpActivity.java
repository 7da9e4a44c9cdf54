// Stand-in for Firebase Auth's web sign-in screen (not served): d is its log tag.
package com.google.firebase.auth.internal;

import android.app.Activity;

public class GenericIdpActivity extends Activity {
    public static final String d = "GenericIdpActivity";
}
