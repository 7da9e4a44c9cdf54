package co.vellezo.offerwall;

import receiver.OfferwallReceiver;
import app.offerwall.routing.FeedType;
import routing.IconType;
import app.config.HelpButtonStyle;

/**
 * Every field is final with a fixed initializer, so each instance carries the same settings.
 */
public final class OfferwallConfig {
  public final IconType iconType = IconType.Icon;
  public final FeedType feedType = FeedType.Feed;
  public final int toolbarLayoutId = R.layout.renew_ofw_layout_toolbar;
  public final Class receiverClass = OfferwallReceiver.class;
  public final String inquiryLabel = "이용문의";
  public final boolean hideOptionEnabled = true;
  public final String hideForSevenDaysLabel = "7일간 보지 않기";
  public final boolean receiverEnabled = true;
  public final boolean autoRefreshEnabled = true;
  /** Whether the offerwall screens draw dark icons on light system bars. */
  public final boolean lightSystemBars = true;
  /** The view shown while a screen loads; it takes a Context. */
  public final Class loadingViewClass = android.widget.ProgressBar.class;
  public final HelpButtonStyle helpButtonStyle = HelpButtonStyle.Icon;
}
