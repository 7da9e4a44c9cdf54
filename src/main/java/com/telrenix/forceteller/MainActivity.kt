/*
 * Entry activity whose behaviour comes entirely from PluginActivity.
 */
package com.telrenix.forceteller

class MainActivity : PluginActivity() {
}
