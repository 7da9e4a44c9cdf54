/*
 * Process-wide static settings. getConfig builds one shared client configuration on first use and
 * returns that same instance on later calls.
 */
package sdk.config;

import android.content.Context;

import com.bytedance.sdk.component.ud.qdl.rq_2;

public abstract class SdkConfig {
    public static Context context = null;

    public static String appName = null;

    public static boolean initialized = false;

    public static int logLevel = 1;

    public static rq_2 config = null;


    public static rq_2 getConfig() {
        // The instance is built only while the field is null, so it is reused until something
        // assigns the field again.
        if (config == null) {
            // The builder receives the same 10000 ms value in three separate calls before it is
            // built.
            rq_2.qdl builder = new rq_2.qdl("v_config").qdl(
                    10000, java.util.concurrent.TimeUnit.MILLISECONDS);

            builder.ud(10000, java.util.concurrent.TimeUnit.MILLISECONDS);
            builder.lnr(10000, java.util.concurrent.TimeUnit.MILLISECONDS);

            config = builder.qdl();
        }
        return config;
    }

}
