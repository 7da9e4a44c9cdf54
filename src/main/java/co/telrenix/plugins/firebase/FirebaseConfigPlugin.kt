package co.telrenix.plugins.firebase

import com.getcapacitor.Plugin
import com.getcapacitor.annotation.CapacitorPlugin

/**
 * Registered under its name so the web layer finds it; it offers no methods of its own.
 */
@CapacitorPlugin(name = "FirebaseConfig")
class FirebaseConfigPlugin : Plugin()
