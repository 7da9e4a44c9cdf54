/*
 * Creates the two offerwall ViewModels it knows from the SDK's ad and tracking repositories, which
 * it reads once when the factory is constructed, plus a SavedStateHandle built from the creation
 * extras. Any other requested class is rejected with IllegalArgumentException. The companion also
 * holds one shared PreferenceStore and a nullable instance slot.
 */
package app.offerwall.routing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.offerwall.detail.OfferViewModel
import app.offerwall.detail2.AdDetailViewModel
import co.vellezo.offerwall.data.repo.TrackingRepository
import co.vellezo.offerwall.data.source.AdRepository

class ViewModelFactory : ViewModelProvider.Factory {

    val adRepository: AdRepository = co.vellezo.offerwall.VelleZoSdk.adRepository
    /**
     * Reading .value here initializes the SDK's lazy tracking repository when the factory is
     * built, not when a ViewModel is first created.
     */
    val trackingRepository: TrackingRepository = co.vellezo.offerwall.VelleZoSdk.trackingRepository.value as TrackingRepository

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // createSavedStateHandle throws unless the extras carry the saved-state owner, store owner
        // and ViewModel keys, which the default AndroidX providers supply.
        val savedStateHandle = extras.createSavedStateHandle()

        return when {
            // isAssignableFrom also matches supertypes, so a request for ViewModel itself would
            // get an AdDetailViewModel, because this branch is checked first.
            modelClass.isAssignableFrom(AdDetailViewModel::class.java) -> {
                AdDetailViewModel(savedStateHandle) as T
            }
            modelClass.isAssignableFrom(OfferViewModel::class.java) -> {
                OfferViewModel(adRepository, savedStateHandle, trackingRepository) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
        }
    }

    companion object {

        val preferenceStore = PreferenceStore()

        var instance: ViewModelFactory? = null
    }
}
