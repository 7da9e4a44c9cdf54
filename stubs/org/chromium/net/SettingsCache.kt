// Stands in for an obfuscated class (org.chromium.net.b_2) that the app uses as a settings cache:
// settingsFile is the file the fetched settings are written to.
package org.chromium.net

import java.io.File

class SettingsCache(@JvmField val settingsFile: File)
