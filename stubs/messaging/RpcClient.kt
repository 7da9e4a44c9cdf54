// Stands in for Firebase Messaging's Play services RPC (obfuscated package; not served): without
// Play services every request fails.
package messaging

import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class RpcClient {
    fun sendRequest(request: Bundle): Task<Bundle> = Tasks.forException(IOException("MISSING_INSTANCEID_SERVICE"))
}
