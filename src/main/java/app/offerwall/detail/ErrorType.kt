package app.offerwall.detail

/**
 * Why taking part did not go ahead, with the message the screen shows; ALREADY_DONE's message is
 * formatted with the reward's name.
 */
enum class ErrorType(val message: String) {
    ALREADY_DONE("이미 참여한 이벤트입니다."),
    EXCEED_TIME_CAP("준비된 수량이 모두 소진되었습니다."),
    ALREADY_INSTALLED("앱이 이미 설치되어 있습니다."),
    NOT_FOUND_PLAYSTORE("최신버전의 google play가 설치되어 있어야 참여가 가능합니다."),
    ROUTE_NOT_FOUND("참여할 수 없는 광고입니다."),
    VIEW("일시적인 오류가 발생했습니다.\n잠시 후 다시 시도해주세요."),
}
