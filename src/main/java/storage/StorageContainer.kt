package storage

import android.content.Context
import preference.SharedPrefHelper

/** An instance's push storage: the application context, its database tables and its preferences. */
class StorageContainer(val context: Context, val database: DataAccessor, val preferences: SharedPrefHelper)
