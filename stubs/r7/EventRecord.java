// Stands in for an obfuscated SDK class (r7.h_2) that EventDispatchContinuation keeps as the event
// record of a dispatch across its suspension; nothing of it is called.
package r7;

public class EventRecord {
}
