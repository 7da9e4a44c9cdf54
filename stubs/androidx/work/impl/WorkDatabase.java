// Stand-in for WorkManager's database (androidx.work, not served): the store of scheduled work.
package androidx.work.impl;

public abstract class WorkDatabase {
}
