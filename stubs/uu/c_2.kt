// Stands in for a value Moloco's metrics client keeps across a suspended request (obfuscated
// name); nothing of it is called.
package uu

class c_2
