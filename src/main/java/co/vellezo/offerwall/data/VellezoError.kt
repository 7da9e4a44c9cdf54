package co.vellezo.offerwall.data

/**
 * The offerwall server's error body ({code, message}); without one, a general message is shown.
 */
class VellezoError(
    var code: Int = 0,
    var message: String = "일시적인 오류가 발생했습니다.\n잠시 후 다시 시도해주세요.",
)
