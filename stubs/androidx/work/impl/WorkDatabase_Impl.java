// Stand-in for Room's generated implementation of a database (androidx.work/room, not served): the
// database object the SDKs' DAOs are built on.
package androidx.work.impl;

public class WorkDatabase_Impl extends WorkDatabase {
}
