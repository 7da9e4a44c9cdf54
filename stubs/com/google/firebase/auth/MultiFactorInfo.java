// Stand-in for Firebase Auth's MultiFactorInfo (Firebase is not served): a second factor enrolled
// for a user.
package com.google.firebase.auth;

public abstract class MultiFactorInfo {
}
