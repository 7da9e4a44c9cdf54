// Stands in for the Facebook login screen's part that receives the login activity's result, under
// its obfuscated name, as a0.SwitchedFunction1's branch 5 hands it an accepted result: j() is its callback
// manager, whose l(requestCode, resultCode, data) passes the result to the login manager.
package com.facebook.login

import android.content.Intent

class v_2(private val manager: LoginManager = LoginManager.b.a()) {
    fun j(): Results = Results()

    inner class Results {
        fun l(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
            manager.onActivityResult(resultCode, data, null)
    }
}
