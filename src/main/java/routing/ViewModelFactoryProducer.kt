package routing

import androidx.lifecycle.ViewModelProvider
import app.offerwall.routing.ViewModelFactory

/** Gives the screens the offerwall's view-model factory, made once and then shared. */
object ViewModelFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        ViewModelFactory.instance ?: ViewModelFactory().also { ViewModelFactory.instance = it }
}
