package tm.fenlelia.bluetooth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.fenlelia.AppUtil;
import app.fenlelia.ClickListener;
import app.fenlelia.R;

/**
 * Horizontal bar with left and right step buttons that moves Translations.language through 0..25
 * and draws a dot whose position follows that index.
 */
final public class SliderView extends LinearLayout

    implements ClickListener {

    CountView leftButton;
	CountView rightButton;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Rect bounds = new Rect();
	Bitmap dotBitmap = BitmapFactory.decodeResource
		(AppUtil.appContext.getResources(), R.drawable.dot );
	
	public SliderView (int width, int height) {
		super (AppUtil.appContext);

		try {
			setLayoutParams(new RelativeLayout.LayoutParams(width,height));
			setOrientation(LinearLayout.HORIZONTAL);
			
			setBackgroundColor(Color.TRANSPARENT);

			LinearLayout 
			layout = AppUtil.addHorizontalLayout (this,  -1);
			leftButton = AppUtil.addCountView
					(layout, this, 0, R.drawable.but_l, 
					 AppUtil.defaultLayoutHeight, height);
			// Spacer takes the width minus the two buttons, so the right button lands at the far
			// edge; e.g. width=500 and defaultLayoutHeight=60 give a 380 spacer.
			AppUtil.addVerticalLayout (layout, width - AppUtil.defaultLayoutHeight*2);
			rightButton = AppUtil.addCountView
					(layout, this, 0, R.drawable.but_r, 
					 AppUtil.defaultLayoutHeight, height);
			
		}
		catch (Exception e) {
			AppUtil.logEvent ("", "tmSL_", e.getMessage());
		}
		catch (StackOverflowError ee) {
			AppUtil.logEvent ("", "tmSL_", ee.getMessage());
		}
	}

	@Override
	public void onClick (View v) {
		try {

			if (leftButton == v) {
				if (Translations.language > 0)
				Translations.language --;
			}
			else if (rightButton == v) {
				
				// 25 is the upper bound; it must match the divisor in onDraw and the rows of
				// languageCodes.
				if (Translations.language < 25)
				Translations.language ++;
			}
			if (AppUtil.gameState != null &&
				AppUtil.gameState.menuPanel != null)
				AppUtil.gameState.menuPanel.refresh();

			if (Translations.language == 22 ||
				Translations.language == 20)
				Toast.makeText (AppUtil.appContext, "Спасибо жителям " +
						"Донбасса за президента ...", 
								Toast.LENGTH_LONG).show();
		}
		catch (Exception e) {
			AppUtil.logEvent ("", "tmSL_OB", e.getMessage());
		}
		catch (StackOverflowError ee) {
			AppUtil.logEvent ("", "tmSL_OB", ee.getMessage());
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);

			float width = getWidth();
			float height = getHeight();
			
			float dotHeight = (float)(height/3.0);
			// The dot keeps a 10:7 aspect ratio; e.g. height=90 gives dotHeight=30 and dotWidth≈42.9.
			float dotWidth = dotHeight*10/7;
			
			float trackStart = (float)(AppUtil.defaultLayoutHeight+
							  AppUtil.defaultLayoutHeight/5); 
			
			// offset of the dot along the track, proportional to the selected language
			float dotOffset = ((width - ( AppUtil.defaultLayoutHeight/5 + dotWidth +
							   AppUtil.defaultLayoutHeight) - trackStart) *
							(Translations.language * 100 / 25) / 100);
			
			// language*100/25 is integer math, so the dot moves in 4% steps; e.g. language 10
			// places it at 40% of the track.
			bounds.set((int)(trackStart + dotOffset), (int)(height - dotHeight), (int)(trackStart + dotOffset + dotWidth), (int)height);

			canvas.drawBitmap(dotBitmap, null, bounds, null);

			// Saved before clipRect so that restore() removes the clip again.
			canvas.save (Canvas.CLIP_SAVE_FLAG);

			// The two end positions draw the code outlined; all others draw it filled.
			paint.setStyle (Translations.language == 0 || 
							Translations.language == 25 ?
					 Paint.Style.STROKE : Paint.Style.FILL);
			paint.setStrokeWidth(AppUtil.density);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setColor(0xffc0a080);
			paint.setTextSize(AppUtil.tableSize + 
								AppUtil.textSpan);

			// language must stay a valid row index; column 1 holds the text shown.
			String code = Translations.languageCodes [Translations.language][1];
			
			canvas.clipRect ((float)AppUtil.defaultLayoutHeight, 0,
							 width - (AppUtil.defaultLayoutHeight + AppUtil.defaultLayoutHeight/5), height);
			
			canvas.drawText(code, AppUtil.defaultLayoutHeight + AppUtil.defaultLayoutHeight/5, 
					AppUtil.defaultLayoutHeight/5 +
					(AppUtil.tableSize + AppUtil.textSpan) / 10 * 8, paint);
			canvas.restore();
		}
		catch (Exception e) {
			AppUtil.logEvent ("", "tmSL_OD", e.getMessage());
		}
		catch (StackOverflowError ee) {
			AppUtil.logEvent ("", "tmSL_OD", ee.getMessage());
		}
	}
}
