/*
 * Checks, under Robolectric, how the SavePhoto plug-in answers checkIsPermissionPermanentlyDenied
 * for the media image and video permissions. Each test sets the application's granted permissions
 * or the package manager's rationale flags through Robolectric shadows. It then asks the plug-in
 * over the bridge built in setUp and reads the permanentlyDenied flag from the answer's data.
 */
package co.telrenix.plugins.savephoto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import com.getcapacitor.Bridge;
import com.telrenix.forceteller.TestHost;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SavePhotoPluginTest {

    private Bridge bridge;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        bridge = TestHost.launch().getBridge();
    }

    /**
     * Sends the call with empty options, fails unless the answer succeeded, and returns
     * data.permanentlyDenied.
     */
    private boolean permanentlyDenied() {
        JSONObject answer = TestHost.call(bridge, "SavePhoto", "checkIsPermissionPermanentlyDenied", "{}");
        assertTrue(answer.optBoolean("success"));
        return answer.optJSONObject("data").optBoolean("permanentlyDenied");
    }

    @Test
    public void grantedIsNotPermanentlyDenied() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        assertFalse(permanentlyDenied());
    }

    @Test
    public void deniedWithoutRationaleIsPermanentlyDenied() {
        // Only the image permission is granted, so the video permission stays denied with no
        // rationale, which is reported as permanent.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        assertTrue(permanentlyDenied());
    }

    @Test
    public void deniedWithRationaleCanStillBeAsked() {
        // Neither permission is granted here, but both show a rationale, so the plug-in still
        // counts them as askable.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO, true);
        assertFalse(permanentlyDenied());
    }
}
