// Stand-in for the Facebook SDK's login screen (Facebook's login service is not served): logs in with
// the token the start gives (stub.facebook.accessToken, stub.facebook.userId, and the permissions it
// declines in stub.facebook.declinedPermissions, comma-separated) and closes with it, or closes
// cancelled when none is given.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginResultCode;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FacebookActivity extends Activity {

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle requestBundle = getIntent().getBundleExtra("com.facebook.LoginFragment:Request");
        LoginClient.Request request = requestBundle == null ? null : requestBundle.getParcelable("request");
        String token = System.getProperty("stub.facebook.accessToken");
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Request", request);
        if (token == null || request == null) {
            setResult(RESULT_CANCELED, data.putExtra("com.facebook.LoginFragment:Result", new LoginClient.Result(LoginResultCode.CANCEL, null, "User canceled log in.")));
        } else {
            String declinedSetting = System.getProperty("stub.facebook.declinedPermissions", "");
            List<String> declined = declinedSetting.isEmpty() ? Collections.emptyList() : Arrays.asList(declinedSetting.split(","));
            Set<String> granted = new HashSet<>(request.b);
            granted.removeAll(declined);
            long now = System.currentTimeMillis();
            AccessToken accessToken = new AccessToken(token, request.getApplicationId(), System.getProperty("stub.facebook.userId", "0"),
                    granted, declined, new Date(now + 60L * 24 * 3600 * 1000), new Date(now));
            setResult(RESULT_OK, data.putExtra("com.facebook.LoginFragment:Result", new LoginClient.Result(LoginResultCode.SUCCESS, accessToken, null)));
        }
        finish();
    }
}
