// Stands in for an HTTP client's response-view event that SwitchedFunction2's case 16 takes
// (obfuscated name; the client is not in the app).
package wr

class ViewEvent
