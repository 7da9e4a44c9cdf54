/*
 * Shows popup entries in a bottom sheet dialog as a rounded pager that scrolls by itself. The
 * entries come from DispatchLambda when the view is created and are submitted to PopupAdapter, and
 * the pager may start at a high index. A 3-second interval timer is subscribed in onResume and
 * cleared in onStop, and it advances one page on each tick. Tapping a page records the click and
 * opens its landing URL, falling back to a plain view intent when the router resolves nothing. The
 * two close buttons dismiss through DismissClickListener.
 */
package popup.ui

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import co.vellezo.offerwall.VelleZoSdk
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.repo.TrackingRepository
import java.util.concurrent.TimeUnit
import app.dispatch.DispatchLambda
import app.offerwall.routing.DeepLinkRouter
import co.vellezo.offerwall.data.PopupEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import outline.RoundedOutlineProvider

/**
 * 팝업광고 Dialog
 */
internal class PopupDialogFragment : fg.BottomSheetDialogFragment() {

  /**
   * Resolved only on the first page click, so the repository is never touched if no page is
   * tapped.
   */
  private val trackingRepo: TrackingRepository by lazy { VelleZoSdk.trackingRepository.value as TrackingRepository }

  lateinit var pager: ViewPager2
  /**
   * Both views are assigned in onViewCreated; reading them earlier throws, and
   * IndicatorTextListener reads indicator.
   */
  lateinit var indicator: AppCompatTextView

  /**
   * Built with the fragment, before any view exists; the click lambda calls requireContext, so it
   * must run while the fragment is attached.
   */
  val adapter = PopupAdapter(
    itemClickListener = { item, _ ->
      // 광고 클릭 이벤트 전송
      trackingRepo.trackPopup(item)
      // The landing (the ad's, placeholders filled) opens as a banner's does on the list page.
      val uri = Uri.parse(item.landingUrl)
      startActivity(DeepLinkRouter.resolveIntent(requireContext(), uri) ?: Intent(Intent.ACTION_VIEW, uri))
    },
  )

  /**
   * Evaluated once, on first use in onViewCreated; a null result becomes an empty list, so
   * submitList always gets a list.
   */
  private val popupItems by lazy { @Suppress("UNCHECKED_CAST") (DispatchLambda(this, 23).invoke() as List<PopupEntity>?).orEmpty() }

  // RxJava 구독 관리
  val disposables = CompositeDisposable()

  // 3초 간격 타이머
  private val timer by lazy {
    // The first tick comes 3 seconds after subscribing, then every 3 seconds, and ticks arrive on
    // the main thread because they move the pager.
    Observable.interval(3L, 3L, TimeUnit.SECONDS)
      .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * 페이저 페이지 변경 콜백
   */
  private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = inflater.inflate(R.layout.vellezo_ofw_popup, container, false)

  /**
   * 다이얼로그가 보일 때 시트 높이를 설정하고 배경을 제거한다.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).apply {
      setOnShowListener(DialogShowListener(this as fg.BottomSheetDialog))
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    pager = view.findViewById(R.id.ao_popup_pager)
    indicator = view.findViewById(R.id.ao_popup_indicator)

    // 라운드 모서리 적용
    val radius: Float = requireContext().resources.getDimension(R.dimen.vellezo_ofw_popup_radius)
    // Without clipToOutline the rounded outline would not clip the page content.
    pager.clipToOutline = true
    pager.outlineProvider = RoundedOutlineProvider(radius)
    pager.registerOnPageChangeCallback(pageChangeCallback)
    pager.adapter = adapter
    // Keeps one page on each side bound, so the page the timer scrolls to is already laid out.
    pager.offscreenPageLimit = 1
    adapter.submitList(popupItems)

    // 페이징 시작 포인트 임의의 Item 으로 설정
    val offset = if (adapter.currentList.size > 1) adapter.currentList.size * 200 else 0
    // false jumps straight to the start index without a scroll animation.
    pager.setCurrentItem(offset, false)

    // 닫기 버튼 클릭 리스너
    view.findViewById<AppCompatTextView>(R.id.ao_popup_close).setOnClickListener(DismissClickListener(this, 0))
    val todayShow = view.findViewById<AppCompatTextView>(R.id.ao_popup_weekly_close)
    todayShow.text = VelleZoSdk.browserParams.hideForSevenDaysLabel
    todayShow.setOnClickListener(DismissClickListener(this, 1))
  }


  override fun onResume() {
    super.onResume()
    // Subscribes each time the fragment resumes; subscribeToTimer's size check keeps a second
    // timer from stacking on a running one.
    subscribeToTimer()
  }

  override fun onStop() {
    super.onStop()
    // clear disposes the timer but leaves the container usable, so the next onResume can subscribe
    // again.
    disposables.clear() // 타이머 구독 해제
  }

  fun subscribeToTimer() {
    if (disposables.size() > 0) return // 이미 구독 중인 경우 중복 구독 방지
    // Each tick advances one page from the current position, including after a manual swipe.
    disposables.add(
      timer.subscribe { pager.setCurrentItem(pager.currentItem + 1, true) },
    )
  }

  override fun onDestroy() {
    super.onDestroy()
    // After dispose, any later add to this container disposes the added subscription at once.
    disposables.dispose()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Pairs with the registration in onViewCreated, so a recreated view does not end up with the
    // callback registered twice.
    pager.unregisterOnPageChangeCallback(pageChangeCallback)
  }
}
