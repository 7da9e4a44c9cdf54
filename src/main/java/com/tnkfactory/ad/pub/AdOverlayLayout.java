/*
 * Builds the overlay that wraps an ad's content view and wires its child views to behaviour. The
 * constructor receives sets of views grouped by role and maps keyed by view name, and attaches the
 * matching click, touch, video or hide listeners to each view found inside the content.
 * Afterwards, views are addressed by name through the name-to-id map: toggleView shows or hides
 * one with a 200 ms slide from its configured direction, or pauses a video view, while
 * showHiddenViews and hideForDuration show or temporarily remove the hideable group. A main-looper
 * handler and delayed tasks carry the timed parts.
 */
package com.tnkfactory.ad.pub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 광고 화면
 * 광고 영역의 View 들을 정리하고, 광고 타입별로 클릭 시 동작을 담당함.
 * 광고 영역 자동 숨김을 담당함.
 * 광고 화면의 애니메이션을 관리함.
 */
public final class AdOverlayLayout extends RelativeLayout {

	/**
	 * The view sets are raw HashSets of View objects and the three maps are keyed by view name;
	 * viewIdMap must map each name to an Integer id for findViewByName to work.
	 */
	public AdOverlayLayout(Context context, View content,
			HashSet hideableSet,
			HashSet clickableSet,
			HashSet navigableSet,
			HashSet videoableSet,
			HashSet hidecloseableSet,
								 HashSet defaultAnimationShowSet,
								 HashMap viewDirectionMap,
								 HashMap viewIdMap,
								 HashMap viewPositionMap, AdData2 adData) {
		super(context);
		this.viewIds = viewIdMap;
		this.directions = viewDirectionMap;
		this.hiddenIds = defaultAnimationShowSet;
		hideableViews = new ArrayList<>(hideableSet);
		clickableViews = new ArrayList<>(clickableSet);

		int closeType = adData.clickMode;
		// The content is added before any lookup, because each loop below only wires views that
		// findViewById can reach in this layout's tree; views outside the content are skipped
		// silently.
		addView(content);
		Iterator iter;
		// -------------------------------------------
		//   광고 유형별 View 속성 설정
		// -------------------------------------------
		iter = hideableSet.iterator();
		while (iter.hasNext()) {
			View avm = (View) iter.next();
			if (findViewById(avm.getId()) != null) {
				avm.setVisibility(View.VISIBLE);
				// With several matching hideable views, activeView ends as the last one the
				// HashSet iterator returns, and that order is not defined.
				this.activeView = avm;
				this.activeView.setOnClickListener(new ActiveViewClickListener(this));
				if (adData.closeOption == null) {
					// Message 0 is queued ten seconds ahead only when the ad has no close option,
					// once per matching hideable view.
					handler.sendEmptyMessageDelayed(0, 10000);
				}
			}
		}

		iter = clickableSet.iterator();
		while (iter.hasNext()) {
			View avm = (View) iter.next();
			if (findViewById(avm.getId()) != null) {
				avm.setOnClickListener(new ShowClickListener(this));
			}
		}

		iter = navigableSet.iterator();
		while (iter.hasNext()) {
			View avm = (View) iter.next();
			if (findViewById(avm.getId()) != null) {
				// Click mode 0 gives a plain click listener; any other mode gives a touch listener
				// that also receives the view itself.
				if (closeType == 0) {
					avm.setOnClickListener(new NavigateClickListener(this));
				} else {
					avm.setOnTouchListener(new TouchListener(this, avm));
				}
			}
		}

		iter = videoableSet.iterator();
		while (iter.hasNext()) {
			View avm = (View) iter.next();
			if (findViewById(avm.getId()) != null) {
				// A VideoToggleView reports through its own action listener instead of a click
				// listener.
				if (avm instanceof VideoToggleView) {
					((VideoToggleView) avm).setVideoActionListener(new VideoActionListener(this));
				} else {
					avm.setOnClickListener(new VideoClickListener(this));
				}
			}
		}

		iter = hidecloseableSet.iterator();
		while (iter.hasNext()) {
			View avm = (View) iter.next();
			if (findViewById(avm.getId()) != null) {
				avm.setOnClickListener(new HideClickListener(this));
			}
		}
		// 위치 값의 첫 글자(l/r/t/b)에 따라 뷰 키를 분류한다.
		if (viewPositionMap.size() > 0) {
			// These four lists exist only when the position map is non-empty; otherwise they stay
			// null and readers must check for that.
			leftViews = new ArrayList();
			rightViews = new ArrayList();
			topViews = new ArrayList();
			bottomViews = new ArrayList();
			iter = viewPositionMap.keySet().iterator();
			while (iter.hasNext()) {
				String id = (String) iter.next();
				String position = (String) viewPositionMap.get(id);
				// Null or empty positions are skipped; only the first letter counts, so "left" and
				// "l" both land in leftViews, and a value such as "center" falls into no list.
				if (position == null || position.length() == 0) {
					continue;
				}
				if (position.startsWith("l")) {
					leftViews.add(id);
				} else if (position.startsWith("r")) {
					rightViews.add(id);
				} else if (position.startsWith("t")) {
					topViews.add(id);
				} else if (position.startsWith("b")) {
					bottomViews.add(id);
				}
			}
		}

		// 진행 상태 리스너 연결
		View progressView1 = findViewByName(StringDecoder.decode("c77c179fed549e"));
		// Each progress listener is attached only when the named view has the expected type; a
		// missing name or other type leaves it unset.
		if (progressView1 instanceof VideoToggleView) {
			((VideoToggleView) progressView1).setVideoProgressListener
				(new VideoProgressListener(this));
		}
		View progressView2 = findViewByName(StringDecoder.decode("c77c1899fc458469f6"));
		if (progressView2 instanceof ProgressVideoView) {
			((ProgressVideoView) progressView2).setVideoProgressListener
				(new ProgressListener(this));
		}
	}
	// ----------------------------------------------------------
	public final void showHiddenViews() {
		Iterator iter = this.hideableViews.iterator();
		while (iter.hasNext()) {
			((View) iter.next()).setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Does nothing when the name has no id in viewIds or no view carries that id.
	 */
	public final void toggleView(String viewName) {
		View viewHidden = this.findViewByName(viewName);
		if (viewHidden == null) {
			return;
		} else if (viewHidden instanceof VideoToggleView) {
			VideoToggleView videoToggleView = (VideoToggleView) viewHidden;
			// Without a player the video branch does nothing at all.
			if (videoToggleView.player != null) {
				OnVideoActionListener videoActionListener = videoToggleView.videoActionListener;
				if (videoActionListener!= null) {
					// If the view toggles on action, the view named by its tag is toggled first,
					// through the owning layout held by its action listener, before the pause.
					if (((VideoToggleView) viewHidden).toggleOnAction) {
						VideoActionListener v = (VideoActionListener) videoActionListener;
						AdOverlayLayout adOverlayLayout = v.owner;
						String viewName2 = (String) ((VideoToggleView) viewHidden).getTag();
						if (viewName2 != null) {
							adOverlayLayout.toggleView(viewName2);
						}
					}
				}

				((VideoToggleView) viewHidden).paused = true;
				((VideoToggleView) viewHidden).pausedByUser = true;
				videoToggleView.player.pause();
				ToggleButton togglebtn = videoToggleView.pauseButton;
				if (togglebtn != null) {
					togglebtn.setChecked(true);
					// With a pause button present it is shown as checked and the controls hide
					// after 700 ms; without one, the method just falls through with the player
					// already paused.
					videoToggleView.scheduleControlsHide(700L);
					return;
				}
			}
		} else {
			TranslateAnimation translateAnimation = null;
			String direction;
			// Only INVISIBLE and VISIBLE are toggled; a GONE view is left unchanged.
			if (viewHidden.getVisibility() == View.INVISIBLE) {
				viewHidden.setVisibility(View.VISIBLE);
				direction = (String) directions.get(viewName);
				if (direction != null) {
					switch (direction.trim()) {
						// Showing slides in from the named side, for example "bottom" starts one
						// parent height below (fromY 1.0) and ends in place (toY 0.0) over 200 ms.
						// An unknown or missing direction only changes visibility.
						case "bottom": {
							// 하단 애니메이션
							translateAnimation = new TranslateAnimation(
								Animation.RELATIVE_TO_PARENT,
								0.0F, Animation.RELATIVE_TO_PARENT,
								0.0F, Animation.RELATIVE_TO_PARENT, 1.0F,
								Animation.RELATIVE_TO_PARENT, 0.0F);
							translateAnimation.setDuration(200L);
							break;
						}
						case "top": {
							// 상단 애니메이션
							translateAnimation = new TranslateAnimation(
								Animation.RELATIVE_TO_PARENT,
								0.0F, Animation.RELATIVE_TO_PARENT,
								0.0F, Animation.RELATIVE_TO_PARENT, -1.0F,
								Animation.RELATIVE_TO_PARENT, 0.0F);
							translateAnimation.setDuration(200L);
							break;
						}
						case "left": {
							// 좌측 애니메이션
							translateAnimation = new TranslateAnimation(
								Animation.RELATIVE_TO_PARENT, -1.0F,
								Animation.RELATIVE_TO_PARENT, 0.0F,
								Animation.RELATIVE_TO_PARENT, 0.0F,
								Animation.RELATIVE_TO_PARENT, 0.0F);
							translateAnimation.setDuration(200L);
							break;
						}
						case "right": {
							// 우측 애니메이션
							translateAnimation = new TranslateAnimation(
								Animation.RELATIVE_TO_PARENT, 1.0F,
								Animation.RELATIVE_TO_PARENT, 0.0F,
								Animation.RELATIVE_TO_PARENT, 0.0F,
								Animation.RELATIVE_TO_PARENT, 0.0F);
							translateAnimation.setDuration(200L);
							break;
						}
					}
				}
				if (translateAnimation != null) {
					viewHidden.startAnimation(translateAnimation);
				}
			} else if (viewHidden.getVisibility() == View.VISIBLE) {
				// Visibility changes before the animation starts, and hiding runs the mirrored
				// slide out toward the configured side.
				viewHidden.setVisibility(View.INVISIBLE);
				direction = (String) this.directions.get(viewName);
				if (direction!= null) {
					switch (direction.trim()) {
						case "bottom": {
							// 하단 애니메이션
							translateAnimation = new TranslateAnimation(
								Animation.RELATIVE_TO_PARENT,
								0.0F, Animation.RELATIVE_TO_PARENT,
								0.0F, Animation.RELATIVE_TO_PARENT,
								0.0F, Animation.RELATIVE_TO_PARENT, 1.0F);
							translateAnimation.setDuration(200L);
							break;
						}
						case "top": {
							// 상단 애니메이션
							translateAnimation = new TranslateAnimation(
								Animation.RELATIVE_TO_PARENT,
								0.0F, Animation.RELATIVE_TO_PARENT,
								0.0F, Animation.RELATIVE_TO_PARENT,
								0.0F, Animation.RELATIVE_TO_PARENT,  -1.0F);
							translateAnimation.setDuration(200L);
							break;
						}
						case "left": {
							// 좌측 애니메이션
							translateAnimation = new TranslateAnimation(
								Animation.RELATIVE_TO_PARENT, 0.0F,
								Animation.RELATIVE_TO_PARENT, -1.0F,
								Animation.RELATIVE_TO_PARENT, 0.0F,
								Animation.RELATIVE_TO_PARENT, 0.0F);
							translateAnimation.setDuration(200L);
							break;
						}
						case "right": {
							// 우측 애니메이션
							translateAnimation = new TranslateAnimation(
								Animation.RELATIVE_TO_PARENT, 0.0F,
								Animation.RELATIVE_TO_PARENT, 1.0F,
								Animation.RELATIVE_TO_PARENT, 0.0F,
								Animation.RELATIVE_TO_PARENT, 0.0F);
							translateAnimation.setDuration(200L);
							break;
						}
					}
				}
				if (translateAnimation != null) {
					viewHidden.startAnimation(translateAnimation);
				}
			}
		}
	}
	/**
	 * Negative durations are ignored. The duration is in seconds plus one, so 4 gives a delay of
	 * 5000 ms; the hideable views go GONE at once and task 0 is posted on the main looper after
	 * that delay.
	 */
	public final void hideForDuration(final long duration) {
		if (duration < 0L) {
			return;
		}

		// (duration + 1) 초 뒤에 작업을 실행한다.
		long time = (duration + 1L) * 1000L;
		Iterator iter = this.hideableViews.iterator();
		while (iter.hasNext()) {
			((View) iter.next()).setVisibility(View.GONE);
		}
		(new Handler(Looper.getMainLooper())).postDelayed(new TaggedTaskRunnable(this, 0), time);
	}
	// ----------------------------------------------------------
	public ArrayList leftViews = null;
	/**
	 * Names of views whose position starts with r; the other three lists hold l, t and b names the
	 * same way.
	 */
	public ArrayList rightViews = null;
	public ArrayList topViews = null;
	public ArrayList bottomViews = null;

	/**
	 * Filled from the constructor's defaultAnimationShowSet argument.
	 */
	public HashSet hiddenIds = null;
	public HashMap viewIds = null;
	public HashMap directions = null;
	public ArrayList hideableViews = null;
	public ArrayList clickableViews = null;

	public ViewListener listener = null;

	public View activeView;
	/**
	 * Bound to the main looper, so delayed messages such as the ten-second one from the
	 * constructor run on the UI thread.
	 */
	public final MessageHandler handler = new MessageHandler(this, Looper.getMainLooper());

	/**
	 * Returns null when the name is not in viewIds; a known id can still give null if no such view
	 * is in this layout.
	 */
	public final View findViewByName(String name) {
		Integer id = (Integer) viewIds.get(name);
		if (id != null) {
			return findViewById(id);
		}
		return null;
	}
}
