// Stand-in for WorkManager's database (androidx.work, not served): the store of scheduled work, a Room database.
package androidx.work.impl;

import androidx.room.RoomDatabase;

public abstract class WorkDatabase extends RoomDatabase {
}
