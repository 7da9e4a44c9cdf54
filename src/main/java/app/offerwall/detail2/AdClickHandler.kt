package app.offerwall.detail2

import androidx.lifecycle.viewModelScope
import co.vellezo.offerwall.data.Ad
import kotlinx.coroutines.launch

/**
 * 딥링크 광고 조회 결과(성공/실패)를 처리한다.
 */
internal class AdClickHandler(private val viewModel: AdDetailViewModel, private val kind: Int) :
	(Any?) -> Unit {
	/**
	 * Kind 0 is the success path and expects an Ad. Any other kind expects a Throwable. A wrong
	 * type throws on the cast.
	 */
	override fun invoke(value: Any?) {
		when (kind) {
			0 -> {
				// 성공: 광고 상태 갱신.
				val ad = value as Ad
				viewModel.mutableAdState.value = ad
			}
			else -> {
				// 실패: 참여 불가 메시지 전송.
				val error = value as Throwable
				// emit suspends, so it runs in viewModelScope and stops once the view model is
				// cleared.
				viewModel.viewModelScope.launch { AdUnavailableEmitter(viewModel).emit() }
			}
		}
	}
}
