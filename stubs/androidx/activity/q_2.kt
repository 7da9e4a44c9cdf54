// Stands in for androidx.activity's ComponentActivity under its obfuscated name (androidx is not served).
package androidx.activity

typealias q_2 = ComponentActivity
