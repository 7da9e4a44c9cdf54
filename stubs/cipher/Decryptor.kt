// Stands in for the storage-encryption SDK's decryptor (not served): present once the key store has
// its key; the cipher work itself is done by its owner with that key.
package cipher

class Decryptor
