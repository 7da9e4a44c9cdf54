// Stands in for an obfuscated helper class (r7.h_2): as a type it is an event record the SDK keeps.
package r7;

public class h_2 {
}
