/*
 * A row with a label on the left and the current sound setting shown between two buttons on the
 * right. Both buttons flip the shared static AppUtil.soundMode the same way and repaint. onDraw
 * picks the shown text from that value through Translations.localize.
 */
package tm.fenlelia.bluetooth;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.fenlelia.AppUtil;
import app.fenlelia.ClickListener;
import app.fenlelia.R;

/**
 * Label on the left and two buttons on the right; either button flips AppUtil.soundMode between
 * 0 and 1.
 */
final public class ToggleView extends LinearLayout

    implements ClickListener {

    CountView leftButton;
	CountView rightButton;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Rect bounds = new Rect();

	public ToggleView (int w, int h) {
		super (AppUtil.appContext);

		try {
			setLayoutParams(new RelativeLayout.LayoutParams(w,h));
			setOrientation(LinearLayout.HORIZONTAL);
			
			setBackgroundColor(0);

			LinearLayout 
			hl = AppUtil.addHorizontalLayout (this,  -1);
			// Widths add up to w: a spacer of w minus four default heights, a button, a two-height
			// gap that holds the value text, then a button.
			AppUtil.addVerticalLayout (hl, w - AppUtil.defaultLayoutHeight*4);
			leftButton = AppUtil.addCountView
					(hl, this, 0, R.drawable.but_l, 
					 AppUtil.defaultLayoutHeight, h);
			AppUtil.addVerticalLayout (hl, 2*AppUtil.defaultLayoutHeight);
			rightButton = AppUtil.addCountView
					(hl, this, 0, R.drawable.but_r, 
					 AppUtil.defaultLayoutHeight, h);
			
		}
		catch (Exception e) {
			AppUtil.logEvent ("", "tmSS_", e.getMessage());
		}
		catch (StackOverflowError ee) {
			AppUtil.logEvent ("", "tmSS_", ee.getMessage());
		}
	}

	@Override
	public void onClick (View v) {
		try {

			// Any value above 0 becomes 0 and anything else becomes 1, so a value such as 2 is
			// reset to 0.
			AppUtil.soundMode = (AppUtil.soundMode > 0 ? 0 : 1);
			
			invalidate ();
		}
		catch (Exception e) {
			AppUtil.logEvent ("", "tmSS_OB", e.getMessage());
		}
		catch (StackOverflowError ee) {
			AppUtil.logEvent ("", "tmSS_OB", ee.getMessage());
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);

			float W = getWidth();
			float H = getHeight();
			
			paint.setStyle(Paint.Style.FILL);
			paint.setTypeface(Typeface.DEFAULT);
			paint.setColor(0xffd0b090);
			paint.setTextSize(AppUtil.tableSize + 
					AppUtil.textSpan);
			
			String ss = Translations.localize (8);
			
			canvas.drawText
			(ss, AppUtil.defaultLayoutHeight/5, 
					AppUtil.defaultLayoutHeight/5 +
					(AppUtil.tableSize + AppUtil.textSpan) / 10 * 8,
							paint);

			paint.setTypeface(Typeface.DEFAULT_BOLD);

			// Only exactly 1 shows string 9; 0 or any other value shows string 10.
			String s = 
					(AppUtil.soundMode == 1 ? 
							Translations.localize (9) :
								Translations.localize (10));

			paint.getTextBounds (s, 0, s.length(), bounds);

			// center the value text between the two buttons
			float x = (AppUtil.defaultLayoutHeight * 2 -
					bounds.width()) / 2;

			// Centers the text's box vertically; the added offset below moves the baseline down by
			// about seven tenths of the text size.
			float y = (float)((H-bounds.height())/2);
			
			canvas.drawText
			(s, W - AppUtil.defaultLayoutHeight * 3 + x,
					y + 
				   (AppUtil.tableSize + AppUtil.textSpan) / 10 * 7,
					paint);
			
		}
		catch (Exception e) {
			AppUtil.logEvent ("", "tmSS_OD", e.getMessage());
		}
		catch (StackOverflowError ee) {
			AppUtil.logEvent ("", "tmSS_OD", ee.getMessage());
		}
	}
}
