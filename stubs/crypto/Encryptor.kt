// Stands in for the storage-encryption SDK's encryptor (not served): present once the key store has
// its key; the cipher work itself is done by its owner with that key.
package crypto

class Encryptor(@JvmField val kind: Int)
