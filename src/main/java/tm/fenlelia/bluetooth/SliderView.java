/*
 * A horizontal strip with a left and a right CountView button that step the shared static
 * Translations.language index down or up within 0..25. Each click asks the game's menu panel to
 * refresh, if one exists. onDraw reads the same index to place a dot bitmap along the track
 * between the buttons and to draw that language's code string. The constructor builds the
 * children; onClick and onDraw only read and write the static index.
 */
package tm.fenlelia.bluetooth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

final public class SliderView extends LinearLayout

    implements ClickListener {

    CountView leftButton;
	CountView rightButton;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Rect bounds = new Rect();
	Bitmap dotBitmap = BitmapFactory.decodeResource
		(AppUtil.appContext.getResources(), R.drawable.dot );
	
	public SliderView (int w, int h) {
		super (AppUtil.appContext);

		try {
			setLayoutParams(new RelativeLayout.LayoutParams(w,h));
			setOrientation(LinearLayout.HORIZONTAL);
			
			setBackgroundColor(0);

			LinearLayout 
			hl = AppUtil.addHorizontalLayout (this,  -1);
			// Children in order: left button one default height wide, a spacer filling w minus
			// both buttons, then the right button, so the buttons sit at the two ends.
			leftButton = AppUtil.addCountView
					(hl, this, 0, R.drawable.but_l, 
					 AppUtil.defaultLayoutHeight, h);
			AppUtil.addVerticalLayout (hl, w - AppUtil.defaultLayoutHeight*2);
			rightButton = AppUtil.addCountView
					(hl, this, 0, R.drawable.but_r, 
					 AppUtil.defaultLayoutHeight, h);
			
		}
		catch (Exception e) {
			// If building fails, the error is logged and the button fields may stay null, so
			// onClick then matches neither button.
			AppUtil.logEvent ("", "tmSL_", e.getMessage());
		}
		catch (StackOverflowError ee) {
			AppUtil.logEvent ("", "tmSL_", ee.getMessage());
		}
	}

	@Override
	public void onClick (View v) {
		try {

			// Clamped at both ends, so extra clicks at 0 or 25 leave the index unchanged.
			if (leftButton == v) {
				if (Translations.language > 0)
				Translations.language --;
			}
			else if (rightButton == v) {
				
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

			float W = getWidth();
			float H = getHeight();
			
			// The dot is a third of the view's height tall and keeps a 10:7 width-to-height ratio.
			float h = (float)(H/3.0);
			float w = h*10/7;
			
			// Track start: just past the left button plus a margin of a fifth of the default
			// height.
			float x = (float)(AppUtil.defaultLayoutHeight+
							  AppUtil.defaultLayoutHeight/5); 
			
			// offset of the dot along the track, proportional to the selected language
			float z = ((W - ( AppUtil.defaultLayoutHeight/5 + w +
							   AppUtil.defaultLayoutHeight) - x) *
							(Translations.language * 100 / 25) / 100);
			
			// Language 25 gives z as the whole track, so the dot's right edge lands at W minus the
			// default height minus its fifth, just before the right button. Language 5 gives
			// 5*100/25 = 20, so the dot sits a fifth of the way along. The dot is drawn in the
			// bottom third of the view.
			bounds.set((int)(x + z), (int)(H - h), (int)(x + z + w), (int)H);

			canvas.drawBitmap(dotBitmap, null, bounds, null);

			// Paired with restore below, so the clip set next applies only to the text.
			canvas.save (2);

			// The text is drawn outlined at the two ends of the range and filled everywhere else.
			paint.setStyle (Translations.language == 0 || 
							Translations.language == 25 ?
					 Paint.Style.STROKE : Paint.Style.FILL);
			paint.setStrokeWidth(AppUtil.densityOffset);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setColor(0xffc0a080);
			paint.setTextSize(AppUtil.tableSize + 
								AppUtil.textSpan);

			// Column 1 of the row for the current index supplies the text shown.
			String c = Translations.languageCodes [Translations.language][1];
			
			// Clips to the span between the buttons, so long text cannot draw over either button.
			canvas.clipRect ((float)AppUtil.defaultLayoutHeight, 0,
							 W - (AppUtil.defaultLayoutHeight + AppUtil.defaultLayoutHeight/5), H);
			
			canvas.drawText(c, AppUtil.defaultLayoutHeight + AppUtil.defaultLayoutHeight/5, 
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
