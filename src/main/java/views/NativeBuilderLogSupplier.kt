package views

/** The native view engine's first lines: 1 the campaign, 2 the screen it is made for. */
class NativeBuilderLogSupplier(private val builder: NativeViewBuilder, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        1 -> "InApp_8.6.0_NativeViewEngine createInApp() : Will try to create in-app view for campaign-id: ${builder.payload.campaignId}"
        else -> "InApp_8.6.0_NativeViewEngine createInApp() : Device Dimensions: ${builder.viewCreationMeta}"
    }
}
