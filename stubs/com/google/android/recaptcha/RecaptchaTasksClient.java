// Stand-in for reCAPTCHA's client (not served): there is no reCAPTCHA service here, so every
// action fails with an error.
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class RecaptchaTasksClient {
    public Task<String> executeTask(RecaptchaAction action) {
        return Tasks.forException(new IllegalStateException("reCAPTCHA is not available: " + action.getAction()));
    }
}
