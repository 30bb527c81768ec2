/*
 * Builds a square dialog panel around a scrolling column. The column holds the name and version
 * text, an optional PayPal payment row, explanatory text, a feedback edit box with a send button,
 * and an install button. onClick routes taps on those three buttons: payment opens PayPal's
 * PaymentActivity, send passes the URL-encoded feedback to FeedbackSender, and install starts an
 * ApkDownloader after a network check. The panel consumes every touch so nothing beneath it
 * reacts. It draws a background bitmap only when the app has one. All sizes derive from the
 * shorter screen side and AppUtil.defaultLayoutHeight.
 */
package app.fenlelia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;
import java.net.URLEncoder;

import tm.fenlelia.bluetooth.CountView;
import tm.fenlelia.bluetooth.EditFrame;
import tm.fenlelia.bluetooth.Translations;

public final class InfoPanel extends LinearLayout implements ClickListener {

	/**
	 * Set only when AppUtil.backgroundBitmap exists. Otherwise it stays null, onDraw draws
	 * nothing, and the solid green background colour shows instead.
	 */
	private Bitmap background = null;
	/**
	 * onClick compares each button by identity. payButton stays null while PayPal is disabled, so
	 * no tap can match it.
	 */
	private CountView sendButton, payButton, installButton;
	/**
	 * Destination rectangle for the background, set to the panel's own size in the constructor.
	 */
	private Rect bounds = new Rect();
	/**
	 * FeedbackSender reads and clears this after a successful send, so it is package-visible.
	 */
	EditFrame feedText;

	@Override
	public void onClick(View v) {
		
		try {
			if (payButton == v) {
				
				// A fixed sale of 4.98 USD. Building the BigDecimal from a string keeps the exact
				// decimal value.
				String amount = "4.98";
				String name = "Card Game for Android";
		        PayPalPayment payment = new PayPalPayment(new BigDecimal(amount), "USD", name, PayPalPayment.PAYMENT_INTENT_SALE);
		        
		        // AppUtil.appContext must be an Activity for the cast below. The payment result
		        // returns under request code 1.
		        Intent intent = new Intent(AppUtil.appContext, PaymentActivity.class);
		        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
		        ((Activity) AppUtil.appContext).startActivityForResult(intent, 1);
				AppUtil.logEvent("cli", "a1", "a2");
			} else if (sendButton == v) {
				
				String data = feedText.getText().toString();
				
				// An empty box sends nothing and shows no message.
				if (data.length() != 0) {
					if (AppUtil.isNetworkAvailable()) {
                        // The text gets a leading CRLF and is URL-encoded as UTF-8 into a1. For
                        // example, "hi" becomes a1=%0D%0Ahi.
                        new FeedbackSender(this).execute(new String[] {"log.aspx?a0=feed&a1=" + URLEncoder.encode("\r\n" + data, "utf-8") + "&a2=a2"});
					} else {
						Toast.makeText(AppUtil.appContext, Translations.localize(18), Toast.LENGTH_LONG).show();
					}
				}
			} else if (installButton == v) {
				if (AppUtil.isNetworkAvailable()) {
					// The toast is shown before the download task starts.
					Toast.makeText(AppUtil.appContext, Translations.localize(17), Toast.LENGTH_LONG).show();
					ApkDownloader task = new ApkDownloader(this);
	            	task.execute(new Void[] {});
				} else {
					Toast.makeText(AppUtil.appContext, Translations.localize(18), Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			AppUtil.logEvent("", "dA_OB", e.getMessage());
		} catch (StackOverflowError e) {
			AppUtil.logEvent("", "dA_OB", e.getMessage());
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		
		try {
			if (background != null) {
				// A null source rectangle scales the whole bitmap into bounds.
				canvas.drawBitmap(background, null, bounds, null);
			}
		} catch (Exception e) {
			AppUtil.logEvent("", "dA_OD", e.getMessage());
		} catch (StackOverflowError e) {
			AppUtil.logEvent("", "dA_OD", e.getMessage());
		}
	}

	// Consume all touch events
	@Override public boolean onTouchEvent(MotionEvent event) { return true; }
	
	/**
	 * Takes its context from AppUtil.appContext, so MainActivity.onCreate must have set it before
	 * construction.
	 */
	public InfoPanel() {
		super(AppUtil.appContext);
		
		try {
			// The side is the shorter screen edge, and the height is one defaultLayoutHeight less.
			// For example, 720x1280 with a height of 48 gives 720 by 672.
			int innerSize = Math.min(AppUtil.screenWidth, AppUtil.screenHeight);
			setLayoutParams(new RelativeLayout.LayoutParams(innerSize, innerSize - AppUtil.defaultLayoutHeight));
			setOrientation(VERTICAL);
			
			if (AppUtil.backgroundBitmap == null) {
				setBackgroundColor(Color.argb(255, 0, 128, 0));
			} else {
				setBackgroundColor(Color.TRANSPARENT);
				background = AppUtil.decodeSampledResource(AppUtil.appContext.getResources(), R.drawable.dlg2, innerSize, innerSize - AppUtil.defaultLayoutHeight);
				bounds.set(0, 0, innerSize, innerSize - AppUtil.defaultLayoutHeight);
			}
			// Margins are two default heights on large screens and one otherwise. With innerSize
			// 720 and height 48 on a small screen, the scroll box is 672 wide and 624 tall, and
			// rows are 96 high.
			int margins = (AppUtil.largeScreen ? 2 : 1) * AppUtil.defaultLayoutHeight;
			int scrollWidth = innerSize - margins;
			int scrollHeight = scrollWidth - AppUtil.defaultLayoutHeight;
			int lineHeight = AppUtil.defaultLayoutHeight * (AppUtil.largeScreen ? 3 : 2);
			
			// Leading row sized from defaultLayoutHeight, halved on small screens.
			AppUtil.addHorizontalLayout(this, AppUtil.defaultLayoutHeight / (AppUtil.largeScreen ? 1 : 2));
			
			LinearLayout scrollRow = AppUtil.addHorizontalLayout(this, (float) LinearLayout.LayoutParams.MATCH_PARENT);
			AppUtil.addVerticalLayout(scrollRow, AppUtil.defaultLayoutHeight / (AppUtil.largeScreen ? 1 : 2));
			
			ScrollView scrollView = AppUtil.addScrollView(scrollRow, scrollWidth, scrollHeight);
			
			LinearLayout scrollViewLayout = new LinearLayout(AppUtil.appContext);
			// The ScrollView holds this single vertical column. Its width is fixed to scrollWidth
			// and its height wraps, so the content scrolls once it grows past scrollHeight.
			scrollView.addView(scrollViewLayout);
	        scrollViewLayout.setLayoutParams(new FrameLayout.LayoutParams(scrollWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
	        scrollViewLayout.setOrientation(VERTICAL);
	        
	        LinearLayout lineLayout;
	        // Icons are 1.5 default heights square, for example 72 px when the height is 48.
	        int iconWidth = (int) (AppUtil.defaultLayoutHeight * 1.5);
	        
			lineLayout = AppUtil.addHorizontalLayout(scrollViewLayout, (float) LinearLayout.LayoutParams.MATCH_PARENT);
			AppUtil.addImageView(lineLayout, R.drawable.ic_launcher, iconWidth, iconWidth);
			// This layout's size plus the icon width add up to lineHeight, matching the lineHeight
			// offset placed before each button row.
			AppUtil.addVerticalLayout(lineLayout, (int) (lineHeight - AppUtil.defaultLayoutHeight * 1.5));
			AppUtil.addTextView(lineLayout, 
					"Fenlelia++" + ",    v 14.08.29" +
					" \r\nExample Studio",
					2, scrollWidth - AppUtil.defaultLayoutHeight * 2, 0, -3100528, Typeface.NORMAL, null);
	        
	        // The payment text and button are added only when PayPal is enabled.
	        if (AppUtil.payPalEnabled) {
				lineLayout = AppUtil.addHorizontalLayout(scrollViewLayout, (float) LinearLayout.LayoutParams.MATCH_PARENT);
				AppUtil.addVerticalLayout(lineLayout, lineHeight);
				AppUtil.addTextView(lineLayout, Translations.localize(28),
							-1, scrollWidth - AppUtil.defaultLayoutHeight * 2, 0, -3100528, Typeface.NORMAL, null);
				
				lineLayout = AppUtil.addHorizontalLayout(scrollViewLayout, (float) LinearLayout.LayoutParams.MATCH_PARENT);
				AppUtil.addVerticalLayout(lineLayout, lineHeight);
				payButton = AppUtil.addCountView(lineLayout, this, 19, R.drawable.but1, scrollWidth - lineHeight, AppUtil.defaultLayoutHeight);
	        }
	        
	        // Large screens indent the text by lineHeight inside a row. Small screens add it
	        // straight to the column at the full scrollWidth.
	        if (AppUtil.largeScreen) {
				lineLayout = AppUtil.addHorizontalLayout(scrollViewLayout, (float) LinearLayout.LayoutParams.MATCH_PARENT);
				AppUtil.addVerticalLayout(lineLayout, lineHeight);
				AppUtil.addTextView(lineLayout, 
						"\r\n\r\n" +
						Translations.localize(22) + "\r\n" +
						Translations.localize(23),
						-1, scrollWidth - lineHeight, 0, -3100528, Typeface.NORMAL, null);
	        } else {
		        AppUtil.addTextView(scrollViewLayout, 
						"\r\n\r\n" +
						Translations.localize(22) + "\r\n" +
						Translations.localize(23),
						-1, scrollWidth, 0, -3100528, Typeface.NORMAL, null);
	        }
	        
			lineLayout = AppUtil.addHorizontalLayout(scrollViewLayout, (float) LinearLayout.LayoutParams.MATCH_PARENT);
			AppUtil.addVerticalLayout(lineLayout, lineHeight);
			// Edit box two default heights tall. Its text is what sendButton sends.
			feedText = AppUtil.addEditFrame(lineLayout, scrollWidth - lineHeight, AppUtil.defaultLayoutHeight * 2);
	        
	        AppUtil.addHorizontalLayout(scrollViewLayout, 4 * AppUtil.densityOffset);
	        
			lineLayout = AppUtil.addHorizontalLayout(scrollViewLayout, (float) LinearLayout.LayoutParams.MATCH_PARENT);
			AppUtil.addVerticalLayout(lineLayout, lineHeight);
			sendButton = AppUtil.addCountView(lineLayout, this, 24, R.drawable.but2, scrollWidth - lineHeight, AppUtil.defaultLayoutHeight);
				
    		AppUtil.addHorizontalLayout(scrollViewLayout, AppUtil.defaultLayoutHeight);
    		
			lineLayout = AppUtil.addHorizontalLayout(scrollViewLayout, (float) LinearLayout.LayoutParams.MATCH_PARENT);
			AppUtil.addImageView(lineLayout, R.drawable.hot_dir, iconWidth, iconWidth);
			AppUtil.addVerticalLayout(lineLayout, (int) (lineHeight - AppUtil.defaultLayoutHeight * 1.5));
			AppUtil.addTextView(lineLayout, Translations.localize(29),
					-1, scrollWidth, 0, -3100528, Typeface.NORMAL, null);
	        
			lineLayout = AppUtil.addHorizontalLayout(scrollViewLayout, (float) LinearLayout.LayoutParams.MATCH_PARENT);
			AppUtil.addVerticalLayout(lineLayout, lineHeight);
			installButton = AppUtil.addCountView(lineLayout, this, 16, R.drawable.but2, scrollWidth - lineHeight, AppUtil.defaultLayoutHeight);
	        
		} catch (Exception e) {
			// A throw midway is only logged. The panel is left partly built, and any button not
			// yet created stays null.
			AppUtil.logEvent("", "dA_", e.getMessage());
		} catch (StackOverflowError e) {
			AppUtil.logEvent("", "dA_1", e.getMessage());
		}
	}
}
