package preference

/** An SDK instance's preferences: the plain file and the one for values kept secure. */
class PreferenceStore(val sharedPreference: SharedPrefHelper, val securePreference: SharedPrefHelper)
