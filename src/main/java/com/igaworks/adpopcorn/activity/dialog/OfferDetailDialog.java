/*
 * Builds, entirely in code, a full-screen detail view for one offer. It has a top bar with a back
 * control, a title and a right-hand text button, a scrolling body with the icon, title, formatted
 * reward, description and the campaign's notice text, and a confirm button pinned to the bottom
 * with a white fade strip above it. onCreate applies the window attributes, creates the two shared
 * drawables and only then builds the views, because the content view attaches those drawables.
 * Once the dialog is attached to a window, a stored preference decides whether a non-cancelable
 * agreement prompt appears on top; declining it also closes this dialog. The right-hand top-bar
 * button opens an OfferPopupDialog, and onStop hands the decor view to ViewCleaner.
 */
package com.igaworks.adpopcorn.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igaworks.adpopcorn.activity.dialog.DialogTheme;
import com.igaworks.adpopcorn.activity.util.StringUtil;
import com.igaworks.adpopcorn.activity.widget.RoundImageView;
import com.igaworks.adpopcorn.activity.layout.ApOfferWallLayout;
import com.igaworks.adpopcorn.cores.PrefsStore;
import com.igaworks.adpopcorn.cores.ResourceLoader;
import com.igaworks.adpopcorn.cores.ServiceRegistry;
import com.igaworks.adpopcorn.cores.common.Campaign;
import com.igaworks.adpopcorn.cores.common.DimenUtil;
import com.igaworks.adpopcorn.cores.common.ImageLoader;
import com.igaworks.adpopcorn.cores.common.TextViewHelper;
import com.igaworks.adpopcorn.cores.common.ViewCleaner;
import com.igaworks.adpopcorn.cores.model.Offer;
import com.igaworks.adpopcorn.style.APSize;
import com.igaworks.adpopcorn.style.StyleManager;

import java.text.DecimalFormat;

/**
 * Dialog that uses the theme the caller passes in; the confirm listener given here becomes the
 * bottom button's click handler.
 */
public class OfferDetailDialog extends Dialog {

	/**
	 * Used for every view it creates, for preference reads and writes, and for style and resource
	 * lookups.
	 */
	private Context context;
	private Offer offer;
	private Campaign campaign;
	private View.OnClickListener confirmListener;
	private View.OnClickListener cancelListener;
	/**
	 * Assigned during createContentView, so it is null before onCreate has run.
	 */
	private TextView descriptionView;
	/**
	 * Holds the popup most recently opened from the top bar's right-hand button; each tap replaces
	 * it with a new instance.
	 */
	private OfferPopupDialog subDialog;
	/**
	 * Stays null until showAgreementDialog finds no stored agreement; it is kept in a field so the
	 * prompt's own button listeners can dismiss it.
	 */
	private DialogTheme.AgreementDialog agreementDialog;
	/**
	 * Null when the six-argument constructor is used, which makes the top-bar popup receive this
	 * dialog as its owner instead.
	 */
	private ApOfferWallLayout wallLayout;

	/**
	 * Filled by createBackgrounds in onCreate; createContentView reads both drawables, so it must
	 * run after them.
	 */
	private GradientDrawable buttonBackground;
	private GradientDrawable bottomFadeBackground;

	/**
	 * Leaves wallLayout null, so the popup opened from the top bar is given this dialog.
	 */
	public OfferDetailDialog(Context context, int theme, Offer offer,
			Campaign campaign, View.OnClickListener confirmListener,
			View.OnClickListener cancelListener) {
		super(context, theme);
		this.context = context;
		this.offer = offer;
		this.campaign = campaign;
		this.confirmListener = confirmListener;
		this.cancelListener = cancelListener;
		this.wallLayout = null;

	}

	/**
	 * Same as the shorter constructor, but the popup opened from the top bar is given this wall
	 * layout instead of this dialog.
	 */
	public OfferDetailDialog(Context context, int theme, Offer offer,
			Campaign campaign, View.OnClickListener confirmListener,
			View.OnClickListener cancelListener, ApOfferWallLayout wallLayout) {
		super(context, theme);
		this.context = context;
		this.offer = offer;
		this.campaign = campaign;
		this.confirmListener = confirmListener;
		this.cancelListener = cancelListener;
		this.wallLayout = wallLayout;

	}

	/**
	 * Reads "check_user_agreement" from the "adpopcorn_parameter" store, with a default of false,
	 * so a missing value counts as not yet agreed and shows the prompt.
	 */
	private void showAgreementDialog() {
		PrefsStore psSession = PrefsStore.getInstance();
		boolean isAgreed = psSession.getBoolean(context,
				"adpopcorn_parameter",
				"check_user_agreement", false);

		if (!isAgreed) {
			// The first listener closes the prompt and then this detail dialog as well. The second
			// closes the prompt, stores the flag as true so later openings skip it, and calls
			// onAgreed on the registry service if there is one.
			agreementDialog = new DialogTheme.AgreementDialog(context,
					DialogTheme.getThemeId(context),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (agreementDialog != null) {
								agreementDialog.dismiss();
							}
							dismiss();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								if (agreementDialog != null) {
									agreementDialog.dismiss();
								}

								PrefsStore psSession = PrefsStore.getInstance();
								psSession.putBoolean(context,
										"adpopcorn_parameter",
										"check_user_agreement", true);
								// The flag is written before this call, so if onAgreed fails
								// inside the try block, the agreement is still recorded.
								if(ServiceRegistry.getService(context)!=null)
									ServiceRegistry.getService(context).onAgreed();
							} catch (Exception e) {
							}
						}
					}, false);

			// With the prompt non-cancelable, the back key cannot close it; the user has to pick
			// one of its two buttons.
			agreementDialog.setCancelable(false);
			agreementDialog.show();
		}
	}

	/**
	 * Creates two drawables: the solid rounded fill behind the confirm button and the white fade
	 * strip above it.
	 */
	private void createBackgrounds() {
		/**
		 * 버튼 배경 드로어블 생성
		 */
		{
			// The style value is used directly as a color int. Both gradient stops get that same
			// value, so the result is a flat fill and not a visible gradient.
			int resourceId = StyleManager.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR");

			final GradientDrawable gradient = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { resourceId, resourceId });

			gradient.setShape(GradientDrawable.RECTANGLE);
			// 6 dp rounded corners on the button background.
			gradient.setCornerRadius(DimenUtil.dpToPx(context, 6));
			gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			buttonBackground = gradient;
		}

		/**
		 * 하단 페이드 드로어블 생성
		 */
		{
			// Goes from fully transparent white at the top to opaque white at the bottom, so
			// content scrolling under the strip fades out just above the button.
			final GradientDrawable gradient = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							0x00ffffff, 0xffffffff });
			gradient.setShape(GradientDrawable.RECTANGLE);
			gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			bottomFadeBackground = gradient;
		}
	}

	/**
	 * Runs after onCreate, once the window exists. The lock-screen flag is added here, after
	 * onCreate has replaced the window attributes, so that replacement cannot clear it.
	 */
	@Override
	public void onAttachedToWindow() {
		PrefsStore psSession = PrefsStore.getInstance();
		if(psSession.getBoolean(context, "adpopcorn_sdk_flag",
				"use_flag_show_When_locked_sp", false))
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		// The agreement prompt is shown only when attached and only when the stored flag is still
		// false.
		showAgreementDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The style value is a percentage. The float cast happens before the division, so 60 gives
		// a dim amount of 0.6 and not the integer result 0.
		float fopacity = (float) StyleManager.getInstance().getInt(
				"DIALOG_BG_OPACITY") / 100;

		// Assigning a freshly built LayoutParams resets every other window attribute to its
		// default, leaving only the dim flag, dim amount and animation set.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = fopacity; // 어두움 투명도 설정.
		
		// The animation style is looked up by name at runtime instead of through a compiled R
		// reference.
		lpWindow.windowAnimations = ResourceLoader.getIdentifier(context,
				"IGAWFeedDialogAnimation", "style");

		getWindow().setAttributes(lpWindow);
		
		// The drawables must exist before createContentView attaches them to the fade strip and
		// the button.
		createBackgrounds();
		setContentView(createContentView());
	}

	@Override
	public void onStop() {
		super.onStop();

		// Runs on every stop, passing the whole decor view tree to ViewCleaner.release.
		ViewCleaner.release(getWindow().getDecorView());
	}

	/**
	 * The FrameLayout root stacks four layers: the top bar, a scroll view offset below it, the
	 * fade strip, and the button at the bottom. The scroll view's 76 dp bottom padding equals the
	 * 56 dp button plus its 19 dp margin plus 1 dp, so the last content can scroll clear of the
	 * button.
	 */
	private View createContentView() {
		/* view root */
		/*
		 * <FrameLayout android:layout_width="fill_item"
		 * android:layout_height="fill_item" android:background="#ffffffff" >
		 */
		final FrameLayout root = new FrameLayout(context);
		root.setBackgroundColor(Color.parseColor("#ffffffff"));
		root.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		/* view root */

		/* topbar */
		/*
		 * <RelativeLayout android:layout_width="fill_item"
		 * android:layout_height="topbar_height(dp)"/>
		 */
		root.addView(createTopBar());
		// TOP_BAR_HEIGHT is treated as dp both here and in createTopBar, so the scroll offset
		// stays in step with the bar height.
		final int topbar_height = StyleManager.getInstance().getInt("TOP_BAR_HEIGHT");
		/* topbar */

		/* content scroll view */
		final ScrollView scrollContent = new ScrollView(context);
		scrollContent.setBackgroundColor(Color.parseColor("#ffffffff"));
		final FrameLayout.LayoutParams scrollContentLayoutParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// Starts the scroll area 8 dp below the bar; for example, a bar height of 48 gives a top
		// margin of 56 dp.
		scrollContentLayoutParam.topMargin = DimenUtil.dpToPx(context, topbar_height + 8);
		scrollContent.setPadding(0, 0, 0, DimenUtil.dpToPx(context, 76));
		scrollContent.setLayoutParams(scrollContentLayoutParam);
		// fillViewport stretches the content to at least the viewport height. Without it, the
		// weighted spacer below would get no extra height and the grey detail block would not sit
		// at the bottom on short content.
		scrollContent.setFillViewport(true);
		root.addView(scrollContent);
		/* content scroll view */

		/* content */
		final LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		content.setBackgroundColor(Color.parseColor("#ffffffff"));
		/* content */

		/* row (icon, title, reward) */
		final LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);

		// Fixed 104 dp row holding the icon and the title/reward column, with 24 dp side margins
		// that match the divider below.
		final LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, 104));
		rowLayoutParams.topMargin = DimenUtil.dpToPx(context, 8);
		rowLayoutParams.leftMargin = DimenUtil.dpToPx(context, 24);
		rowLayoutParams.rightMargin = DimenUtil.dpToPx(context, 24);
		rowLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		row.setLayoutParams(rowLayoutParams);
		content.addView(row);
		/* row (icon, title, reward) */

		/* icon */
		/*
		 * <RoundImageView android:layout_width="54(dp)"
		 * android:layout_height="54(dp)" android:layout_gravity="center"
		 * android:layout_marginRight="16(dp)" />
		 */
		final RoundImageView icon = new RoundImageView(context, DimenUtil.dpToPx(context, 4));
		final LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
				DimenUtil.dpToPx(context, 54), DimenUtil.dpToPx(context, 54));
		iconLayoutParams.gravity = Gravity.CENTER;
		iconLayoutParams.rightMargin = DimenUtil.dpToPx(context, 16);
		icon.setLayoutParams(iconLayoutParams);
		row.addView(icon);
		/* icon */

		/* layout - container */
		final LinearLayout layoutContainer = new LinearLayout(context);
		layoutContainer.setOrientation(LinearLayout.VERTICAL);
		final LinearLayout.LayoutParams layoutContainerLayoutParams;
		// The 56 dp column holds an 18 dp title, a 1 dp gap and a 24 dp reward line (43 dp total),
		// centered vertically.
		layoutContainerLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DimenUtil.dpToPx(context, 56));
		layoutContainerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		layoutContainer.setGravity(Gravity.CENTER_VERTICAL);
		layoutContainer.setLayoutParams(layoutContainerLayoutParams);
		row.addView(layoutContainer);
		/* layout - container */

		/* textview - title */
		final TextView titleView = new TextView(context);
		final LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				DimenUtil.dpToPx(context, 18));
		titleViewLayoutParams.bottomMargin = DimenUtil.dpToPx(context, 1);
		titleView.setLayoutParams(titleViewLayoutParams);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setId(1);
		titleView.setSingleLine();
		layoutContainer.addView(titleView);
		/* textview - title */

		/* textview - reward */
		final TextView rewardView = new TextView(context);
		final LinearLayout.LayoutParams rewardViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				DimenUtil.dpToPx(context, 24));
		rewardView.setLayoutParams(rewardViewLayoutParams);
		rewardView.setGravity(Gravity.CENTER_VERTICAL);
		rewardView.setId(2);
		rewardView.setSingleLine();
		layoutContainer.addView(rewardView);
		/* textview - reward */

		/* horizontal line */
		final LinearLayout firstLine = new LinearLayout(context);
		final LinearLayout.LayoutParams firstLineLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, 1));
		firstLineLayoutParams.leftMargin = DimenUtil.dpToPx(context, 24);
		firstLineLayoutParams.rightMargin = DimenUtil.dpToPx(context, 24);
		firstLine.setBackgroundColor(Color.parseColor("#ffeeeeee"));
		firstLine.setLayoutParams(firstLineLayoutParams);
		content.addView(firstLine);
		/* horizontal line */

		/* dialog content */
		/*
		 * <LinearLayout android:layout_width="fill_item"
		 * android:layout_height="wrap_content" android:minHeight="280(dp)"
		 * android:orientation="vertical" android:paddingLeft="24(dp)"
		 * android:paddingTop="27(dp)" android:paddingRight="24(dp)"
		 * android:paddingBottom="24(dp)" android:background="ffffffff" >
		 */
		final LinearLayout dialogContent = new LinearLayout(context);
		dialogContent.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		dialogContent.setOrientation(LinearLayout.VERTICAL);
		// The 280 dp minimum keeps the description block tall even when the description is short
		// or empty.
		dialogContent.setMinimumHeight(DimenUtil.dpToPx(context, 280));
		dialogContent.setPadding(DimenUtil.dpToPx(context, 24), DimenUtil.dpToPx(context, 27),
				DimenUtil.dpToPx(context, 24), DimenUtil.dpToPx(context, 24));
		dialogContent.setBackgroundColor(Color.parseColor("#ffffffff"));
		content.addView(dialogContent);
		/* dialog content */

		/* textview - short description */
		/*
		 * <TextView android:layout_width="fill_item"
		 * android:layout_height="fill_item" android:gravity="left|center_vertical"
		 * android:includeFontPadding="false" android:singleLine="false" />
		 */
		this.descriptionView = new TextView(context);
		// MATCH_PARENT height inside a wrap-content parent, so the description area's height comes
		// from the 280 dp minimum or from the text, whichever is larger.
		LinearLayout.LayoutParams descriptionViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.descriptionView.setLayoutParams(descriptionViewLayoutParams);
		this.descriptionView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.descriptionView.setIncludeFontPadding(false);
		dialogContent.addView(this.descriptionView);
		/* textview - short description */
		/* dialog content */

		/* spacer */

		final LinearLayout countentSpacer = new LinearLayout(context);
		// Zero height with weight 1 gives this spacer all the leftover vertical space in the
		// content column, which pushes the separator and detail block to the bottom.
		LinearLayout.LayoutParams countentSpacerLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
		countentSpacer.setBackgroundColor(Color.parseColor("#ffffffff"));
		countentSpacer.setLayoutParams(countentSpacerLayoutParams);
		content.addView(countentSpacer);

		/* spacer */

		/* horizontal line */
		final LinearLayout secondLine = new LinearLayout(context);
		LinearLayout.LayoutParams secondLineLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, 1));
		secondLine.setBackgroundColor(Color.parseColor("#ffdddddd"));
		secondLine.setLayoutParams(secondLineLayoutParams);
		content.addView(secondLine);
		/* horizontal line */

		/* detail-view */
		final LinearLayout detailContent = new LinearLayout(context);
		detailContent.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		detailContent.setOrientation(LinearLayout.VERTICAL);
		// The 64 dp bottom padding leaves room in the grey block for the area covered by the fade
		// strip and the button.
		detailContent.setPadding(DimenUtil.dpToPx(context, 24), DimenUtil.dpToPx(context, 24),
				DimenUtil.dpToPx(context, 24), DimenUtil.dpToPx(context, 64));
		detailContent.setBackgroundColor(Color.parseColor("#fff2f2f5"));
		content.addView(detailContent);
		/* detail-view */

		/* detail-view (text-view) */
		final TextView detailContentText = new TextView(context);
		LinearLayout.LayoutParams detailContentTextViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		detailContentText.setLayoutParams(detailContentTextViewLayoutParams);
		detailContentText.setGravity(Gravity.LEFT | Gravity.TOP);
		detailContentText.setIncludeFontPadding(false);
		// Adds 6 sp of extra spacing between lines, converted to pixels from the display metrics,
		// with the line-height multiplier left at 1.
		detailContentText.setLineSpacing(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 6,
				this.context.getResources().getDisplayMetrics()), 1);
		detailContent.addView(detailContentText);
		/* detail-view (text-view) */
		scrollContent.addView(content);

		/* bottom-fade */
		final LinearLayout bottomFade = new LinearLayout(context);
		final FrameLayout.LayoutParams bottomFadeLayoutParams = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DimenUtil.dpToPx(context, 34));
		// 75 dp is the button's 56 dp height plus its 19 dp margin, so the 34 dp fade strip sits
		// directly on the button's top edge.
		bottomFadeLayoutParams.bottomMargin = DimenUtil.dpToPx(context, 75);
		bottomFadeLayoutParams.gravity = Gravity.BOTTOM;
		bottomFade.setLayoutParams(bottomFadeLayoutParams);
		bottomFade.setBackgroundDrawable(bottomFadeBackground);
		root.addView(bottomFade);
		/* bottom-fade */

		/* textview - reward button */
		/*
		 * <TextView android:layout_width="fill_item" android:layout_height="56(dp)"
		 * android:layout_marginLeft="24(dp)" android:layout_marginRight="24(dp)"
		 * android:layout_marginBottom="19(dp)" android:layout_gravity="bottom"
		 * android:gravity="center" android:includeFontPadding="false"
		 * android:singleLine="true" />
		 */
		final TextView percentOffView = new TextView(context);
		// Bottom-gravity button layered over the scroll view in the root; it is not inside the
		// scrolling content.
		final FrameLayout.LayoutParams percentOffViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				DimenUtil.dpToPx(context, 56));
		percentOffViewLayoutParams.leftMargin = DimenUtil.dpToPx(context, 24);
		percentOffViewLayoutParams.rightMargin = DimenUtil.dpToPx(context, 24);
		percentOffViewLayoutParams.bottomMargin = DimenUtil.dpToPx(context, 19);
		percentOffViewLayoutParams.gravity = Gravity.BOTTOM;
		percentOffView.setLayoutParams(percentOffViewLayoutParams);
		percentOffView.setGravity(Gravity.CENTER);
		percentOffView.setIncludeFontPadding(false);
		percentOffView.setSingleLine();
		// Clicks go straight to the caller's confirm listener; this dialog does not dismiss itself
		// on confirm.
		percentOffView.setOnClickListener(confirmListener);
		percentOffView.setBackgroundDrawable(buttonBackground);
		root.addView(percentOffView);
		/* textview - reward button */

		/* set data */

		ImageLoader.loadImage(this.context, this.offer.getIconUrl(), icon, 0,
				0, null);

		TextViewHelper.applyText(titleView, this.offer.getTitle(), 15,
				Color.parseColor("#585865"), null, 0, 0, TruncateAt.END, 
				false);

		// Stays empty when the reward quantity is zero or negative, so only the unit is shown
		// after a leading space.
		String rewardString = "";
		if (this.offer.getRewardQuantity() > 0) {

			// Groups digits in thousands; for example, 12500 formats as "12,500" in a locale whose
			// grouping separator is a comma.
			DecimalFormat formatter = new DecimalFormat("###,###");
			rewardString = formatter.format(this.offer.getRewardQuantity());
		}

		TextViewHelper.applyText(rewardView, rewardString + " " + this.offer.getRewardUnit(),
				19, Color.parseColor("#2272eb"), null, 0, 0, TruncateAt.END, 
				true);

		TextViewHelper.applyText(descriptionView, this.offer.getDescription(), 14,
				Color.parseColor("#585865"), null, 0, 0, TruncateAt.END, 
				false);
		descriptionView.setTextColor(Color.parseColor("#585865"));

		TextViewHelper.applyText(detailContentText, campaign.detailNoticeText, 13,
				Color.parseColor("#93939f"), null, 0, 0, TruncateAt.END, 
				false);

		// the button label depends on the offer type
		String percentOffString = campaign.rewardButtonText;
		// Offer type 7 or 23 selects the campaign's secondary button text, type 6 selects the
		// tertiary text, and every other type keeps the default rewardButtonText.
		if (this.offer.getType() == 7
				|| this.offer.getType() == 23) {
			percentOffString = campaign.secondaryRewardButtonText;
		} else if (this.offer.getType() == 6) {
			percentOffString = campaign.tertiaryRewardButtonText;
		}

		// The label is built as prefix, space, formatted amount, space, unit, then the fixed
		// suffix with no space before it; for example, prefix "X", amount "1,000" and unit "U"
		// give "X 1,000 U" followed directly by the suffix.
		TextViewHelper.applyText(percentOffView, percentOffString + " "
				+ rewardString + " " + this.offer.getRewardUnit() + "받기",
				17, Color.parseColor("#ffffffff"), null, 0, 0,
				TruncateAt.END, true);

		/* set data */

		return root;
	}

	/**
	 * Lays out a bar whose height is TOP_BAR_HEIGHT. It holds a back image at the left, a
	 * transparent tap area over that image and its left padding, a title placed after the back
	 * image, and a right-aligned text button that opens the popup.
	 */
	private RelativeLayout createTopBar() {
		/* root */
		/*
		 * <RelativeLayout android:layout_width="fill_item"
		 * android:layout_height="topbar_height(dp)"
		 * android:background="${TOP_BAR_BG_COLOR}"/>
		 */
		final RelativeLayout root = new RelativeLayout(this.context);

		final int topbar_height = StyleManager.getInstance().getInt("TOP_BAR_HEIGHT");
		root.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, topbar_height)));
		root.setBackgroundColor(StyleManager.getInstance().getInt("TOP_BAR_BG_COLOR"));
		/* root */

		/* back-button */
		/*
		 * <ImageView android:layout_width="${TOP_BAR_BACK_BTN_RESOURCE_SIZE}"
		 * android:layout_height="${TOP_BAR_BACK_BTN_RESOURCE_SIZE}"
		 * android:src="${TOP_BAR_BACK_BTN_RESOURCE}"
		 * android:layout_marginLeft="${TOP_BAR_BACK_BTN_L_PADDING}"
		 * android:layout_marginRight="${TOP_BAR_BACK_BTN_R_PADDING}"
		 * android:layout_centerVertical="true" android:layout_alignParentLeft="true"
		 * />
		 */

		final int resourceId = StyleManager.getInstance().getInt("TOP_BAR_BACK_BTN_RESOURCE_ID");
		// Width and height come from style and are passed through dpToPx, so the back button's
		// size follows the style values.
		final APSize backButtonSize = StyleManager.getInstance().getSize("TOP_BAR_BACK_BTN_RESOURCE_SIZE");
		final ImageView back = new ImageView(this.context);
		final RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
				DimenUtil.dpToPx(context, backButtonSize.getWidth()),
				DimenUtil.dpToPx(context, backButtonSize.getHeight()));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// A style value of -100 switches to the bundled asset image; any other value is used
		// directly as an image resource id.
		if (resourceId == -100) {
			ResourceLoader.setAssetImage(this.context, "igaw_ap_back_btn.png",
					back, false);
		} else {
			back.setImageResource(StyleManager.getInstance().getInt("TOP_BAR_BACK_BTN_RESOURCE_ID"));
		}

		backLayoutParams.leftMargin = StringUtil.getStyleDimenPx(this.context, "TOP_BAR_BACK_BTN_L_PADDING");
		backLayoutParams.rightMargin = StringUtil.getStyleDimenPx(this.context, "TOP_BAR_BACK_BTN_R_PADDING");
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		back.setLayoutParams(backLayoutParams);
		back.setScaleType(ScaleType.FIT_XY);
		root.addView(back);
		/* back-button */

		/* back-click-handler */
		final LinearLayout clickView = new LinearLayout(context);
		int i32 = 0;
		i32 += StringUtil.getStyleDimenPx(this.context,
				"TOP_BAR_BACK_BTN_L_PADDING");
		i32 += DimenUtil.dpToPx(context, backButtonSize.getWidth());

		RelativeLayout.LayoutParams clickViewLayoutParams = new RelativeLayout.LayoutParams(i32,
				DimenUtil.dpToPx(context, topbar_height));
		clickViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		clickViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		clickView.setLayoutParams(clickViewLayoutParams);
		clickView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		root.addView(clickView);
		/* back-click-handler */

		/* title */
		final TextView title = new TextView(context);
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		{
			// The title's left margin is the left padding plus the right padding, read here as an
			// int and passed through dpToPx, plus the button width, so the title starts past the
			// back button.
			int i32a = 0;
			i32a += StringUtil.getStyleDimenPx(this.context, "TOP_BAR_BACK_BTN_L_PADDING");
			i32a += DimenUtil.dpToPx(context, StyleManager.getInstance().getInt("TOP_BAR_BACK_BTN_R_PADDING"));
			i32a += DimenUtil.dpToPx(context, backButtonSize.getWidth());
			titleLayoutParams.leftMargin = i32a;
			titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		title.setLayoutParams(titleLayoutParams);

		final int textColor = StyleManager.getInstance().getInt("TOP_BAR_TEXT_COLOR");
		final int textSize = StyleManager.getInstance().getInt("TOP_BAR_TEXT_SIZE_DP");
		final boolean isBold = StyleManager.getInstance().getBoolean("TOP_BAR_TEXT_BOLD");
		TextViewHelper.applyText(title, this.campaign.detailTitleText, textSize,
				textColor, null, 0,
				1, TruncateAt.END, isBold);
		title.setGravity(Gravity.CENTER);
		root.addView(title);

		/* title */

		/* right-nav */
		final TextView navigationNode = new TextView(this.context.getApplicationContext());
		final int textSize2 = StyleManager.getInstance().getInt("OFFERWALL_NAVIGATION_TOP_BAR_FAQ_BTN_TEXT_SIZE_DP");

		final int textColor2 = StyleManager.getInstance().getInt("OFFERWALL_NAVIGATION_TOP_BAR_FAQ_BTN_TEXT_COLOR");

		navigationNode.setIncludeFontPadding(false);
		navigationNode.setBackgroundColor(Color.TRANSPARENT);
		TextViewHelper.applyText(navigationNode, this.campaign.faqButtonText, textSize2,
				textColor2, null, 0, 1,
				TruncateAt.END, false);
		navigationNode.setGravity(Gravity.CENTER);

		// Full bar height with wrap-content width, aligned right with 20 dp on both sides, so the
		// whole bar-high strip around the text is tappable.
		RelativeLayout.LayoutParams navigationNodeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		navigationNodeLayoutParams.rightMargin = DimenUtil.dpToPx(context, 20);
		navigationNodeLayoutParams.leftMargin = DimenUtil.dpToPx(context, 20);
		navigationNodeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		navigationNodeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		navigationNode.setLayoutParams(navigationNodeLayoutParams);

		navigationNode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// The popup gets true here only when the configured theme id is exactly the
					// platform's translucent, no-title fullscreen theme.
					boolean useAlwaysOn = DialogTheme.getThemeId(context) == android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
					
					// Passes the wall layout as the popup's owner when one was supplied, and this
					// dialog otherwise.
					if(wallLayout!=null)
						subDialog = new OfferPopupDialog(context, DialogTheme.getThemeId(context),
							false, campaign, useAlwaysOn, wallLayout);
					else
						subDialog = new OfferPopupDialog(context, DialogTheme.getThemeId(context),
							false, campaign, useAlwaysOn, OfferDetailDialog.this);
					// Any exception thrown while building or showing the popup is caught and
					// printed, and this dialog stays open.
					subDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		root.addView(navigationNode);

		return root;
	}

}
