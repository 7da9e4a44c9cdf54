// Stands in for androidx.activity's executor of the fully-drawn report (obfuscated; androidx is not
// served): runs work once the activity's window draws.
package androidx.activity

import java.util.concurrent.Executor

interface ReportFullyDrawnExecutor : Executor
