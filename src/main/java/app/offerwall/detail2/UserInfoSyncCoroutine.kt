package app.offerwall.detail2

import common.CryptoHelper as PrefCipher
import app.offerwall.routing.BirthYearField
import app.offerwall.routing.DeepLinkRouter
import app.offerwall.routing.Gender
import app.util.OfferwallPrefs as MiscUtils
import co.vellezo.offerwall.VelleZoSdk

internal class UserInfoSyncCoroutine(private val viewModel: AdDetailViewModel) {

	suspend fun sync() {
		try {
			val prefs = DeepLinkRouter.timeStore

			// A non-empty value is stored encrypted under the cipher key, and its plain copy cleared,
			// when both the key and the encryption succeed; otherwise the plain value stays.
			prefs.getStringByField(BirthYearField.USER_ID)?.takeIf { it.isNotEmpty() }?.let { saved ->
				val bytes = saved.toByteArray(Charsets.UTF_8)
				val key = PrefCipher.keyFor("USER_ID")
				if (key == null) {
					prefs.putStringByField(BirthYearField.USER_ID, saved)
				} else {
					val encrypted = PrefCipher.encrypt(bytes)
					if (encrypted == null) {
						prefs.putStringByField(BirthYearField.USER_ID, saved)
					} else {
						prefs.putStringByKey(key, encrypted)
						prefs.putStringByField(BirthYearField.USER_ID, null)
					}
				}
			}

			prefs.getStringByField(BirthYearField.GENDER)?.takeIf { it.isNotEmpty() }?.let { saved ->
				val bytes = saved.toByteArray(Charsets.UTF_8)
				val key = PrefCipher.keyFor("GENDER")
				if (key == null) {
					prefs.putStringByField(BirthYearField.GENDER, saved)
				} else {
					val encrypted = PrefCipher.encrypt(bytes)
					if (encrypted == null) {
						prefs.putStringByField(BirthYearField.GENDER, saved)
					} else {
						prefs.putStringByKey(key, encrypted)
						prefs.putStringByField(BirthYearField.GENDER, null)
					}
				}
			}

			// Int.MIN_VALUE means no birth year. The field is reset to it before saving, so a year
			// saved plain (no key to encrypt it with) stays.
			prefs.getBirthYear().takeIf { it != Int.MIN_VALUE }?.let { year ->
				prefs.putInt(BirthYearField.BIRTH_YEAR, Int.MIN_VALUE)
				MiscUtils.saveBirthYear(year)
			}

			// From here on, values are read back through MiscUtils.
			VelleZoSdk.params.userId = MiscUtils.getFieldValue(BirthYearField.USER_ID)
			MiscUtils.getBirthYear().takeIf { it != Int.MIN_VALUE }?.let {
				VelleZoSdk.params.birthYear = it
			}
			// A missing value or a null from Gender.fromValue gives UNKNOWN.
			VelleZoSdk.params.gender = MiscUtils
				.getFieldValue(BirthYearField.GENDER)
				?.let { raw -> Gender.fromValue(raw) } ?: Gender.UNKNOWN

			// With an ad id, the ad is fetched. Otherwise the screen is asked to refresh.
			if (viewModel.adId != null) viewModel.fetchDeeplink()
			else viewModel.refreshEvents.emit(Unit)
		} catch (e: Exception) {
			// Any exception skips the remaining steps and shows this toast.
			viewModel.toastEvents.emit("일시적인 오류가 발생했습니다.\n잠시 후 다시 시도해주세요.")
		}
	}
}
