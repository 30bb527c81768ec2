package tm.fenlelia.bluetooth;

import android.graphics.Canvas;
import android.graphics.Color;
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

	public ToggleView (int width, int height) {
		super (AppUtil.appContext);

		try {
			setLayoutParams(new RelativeLayout.LayoutParams(width,height));
			setOrientation(LinearLayout.HORIZONTAL);
			
			setBackgroundColor(Color.TRANSPARENT);

			LinearLayout 
			layout = AppUtil.addHorizontalLayout (this,  -1);
			// Spacer leaves room for button, two-button gap and button (4 heights); e.g. width=500 and
			// defaultLayoutHeight=60 give 260.
			AppUtil.addVerticalLayout (layout, width - AppUtil.defaultLayoutHeight*4);
			leftButton = AppUtil.addCountView
					(layout, this, 0, R.drawable.but_l, 
					 AppUtil.defaultLayoutHeight, height);
			AppUtil.addVerticalLayout (layout, 2*AppUtil.defaultLayoutHeight);
			rightButton = AppUtil.addCountView
					(layout, this, 0, R.drawable.but_r, 
					 AppUtil.defaultLayoutHeight, height);
			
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

			// Any positive mode becomes 0; zero or negative becomes 1, so both buttons act the
			// same.
			AppUtil.soundMode = (AppUtil.soundMode > 0 ? 0 : 1);
			
			// Redraw so the new value text appears.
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

			float width = getWidth();
			float height = getHeight();
			
			paint.setStyle(Paint.Style.FILL);
			paint.setTypeface(Typeface.DEFAULT);
			paint.setColor(0xffd0b090);
			paint.setTextSize(AppUtil.tableSize + 
					AppUtil.textSpan);
			
			String caption = Translations.localize (8);
			
			canvas.drawText
			(caption, AppUtil.defaultLayoutHeight/5, 
					AppUtil.defaultLayoutHeight/5 +
					(AppUtil.tableSize + AppUtil.textSpan) / 10 * 8,
							paint);

			paint.setTypeface(Typeface.DEFAULT_BOLD);

			// Mode 1 shows text 9; any other mode shows text 10.
			String valueText = 
					(AppUtil.soundMode == 1 ? 
							Translations.localize (9) :
								Translations.localize (10));

			paint.getTextBounds (valueText, 0, valueText.length(), bounds);

			// center the value text between the two buttons
			float textX = (AppUtil.defaultLayoutHeight * 2 -
					bounds.width()) / 2;

			float textY = (height-bounds.height())/2;
			
			// width - 3*defaultLayoutHeight is the left edge of the gap between the buttons; e.g. a
			// 60-wide button and 50-wide text give textX=35.
			canvas.drawText
			(valueText, width - AppUtil.defaultLayoutHeight * 3 + textX,
					textY + 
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
