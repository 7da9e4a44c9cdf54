// Stands in for Kotlin's no-when-branch error under a renamed name: a when without a matching branch.
package errors

class NoWhenBranchException(@Suppress("UNUSED_PARAMETER") unused: Int) : RuntimeException()
