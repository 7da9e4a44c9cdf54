package app.detail

/**
 * A detail screen's presenter, as the screen receives it in setPresenter.
 */
interface BrandAdapter
