// Stands in for an SDK's callback target (obfuscated package; not served): what an executor-bound
// holder calls back.
package handlers

interface CallbackTarget
