package storage

import preference.SharedPrefHelper

/** An instance's push storage: its database tables and its preferences. */
class StorageContainer(val database: DataAccessor, val preferences: SharedPrefHelper)
