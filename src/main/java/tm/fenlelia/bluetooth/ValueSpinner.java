/*
 * Lays out one horizontal row: a spacer of width minus four defaultLayoutHeight, a decrement
 * CountView, a gap two defaultLayoutHeight wide, then an increment CountView. The spinner is the
 * ClickListener of both buttons. onClick moves value by one inside min..max and invalidates.
 * onDraw then paints the caption at the left and the current number centred in the gap, and
 * getValue returns it.
 */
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
 * Shows the localized caption captionId on the left, and an integer value between a decrement and
 * an increment button, kept within min..max.
 */
public final class ValueSpinner extends LinearLayout implements ClickListener {


    int captionId = 0;

    /**
     * After construction value stays within min..max. If min exceeds max, the clamp below leaves
     * value at max, e.g. value 1 with 5..3 becomes 5, then 3.
     */
    int value, min, max;

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    Rect textBounds = new Rect();

    CountView decrementButton;

    CountView incrementButton;


    public ValueSpinner(int captionId, int value, int min, int max, int width, int height) {
        super(AppUtil.appContext);
        try {
            setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            setOrientation(LinearLayout.HORIZONTAL);
            setBackgroundColor(Color.TRANSPARENT);

            this.captionId = captionId;
            this.value = value;
            this.min = min;
            this.max = max;
            // For example, value 12 with range 1..10 becomes 10.
            if (this.value < this.min) {
                this.value = this.min;
            }
            if (this.value > this.max) {
                this.value = this.max;
            }

            LinearLayout layout = AppUtil.addHorizontalLayout(this, -1.0F);

            // With width 400 and defaultLayoutHeight 50, the widths are 200 spacer, 50 button, 100
            // gap and 50 button, for 400 in total.
            AppUtil.addVerticalLayout(layout, width - AppUtil.defaultLayoutHeight * 4);
            // Value 0 makes the CountView draw only its arrow bitmap and no number.
            decrementButton = AppUtil.addCountView(layout, this, 0, R.drawable.but_l, AppUtil.defaultLayoutHeight, height);
            AppUtil.addVerticalLayout(layout, AppUtil.defaultLayoutHeight * 2);
            incrementButton = AppUtil.addCountView(layout, this, 0, R.drawable.but_r, AppUtil.defaultLayoutHeight, height);

        } catch (Exception e) {
            AppUtil.logEvent("", "tmS_", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "tmS_", e.getMessage());
        }
    }

    public int getValue() {
        return value;
    }

    @Override
    public void onClick(View view) {
        try {
            // Matched by identity; a click from any other view changes nothing but still
            // invalidates.
            if (decrementButton == view) {
                // At min a decrement is ignored, and at max an increment is ignored.
                if (value - 1 >= min) {
                    value--;
                }
            } else if (incrementButton == view) {
                if (value + 1 <= max) {
                    value++;
                }
            }
            invalidate();
        } catch (Exception e) {
            AppUtil.logEvent("", "tmS_OB", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "tmS_OB", e.getMessage());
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
            paint.setColor(Color.rgb(208, 176, 144));
            paint.setTextSize(AppUtil.tableSize + AppUtil.textSpan);
            // Uses the same inset as CountView's text, but with the baseline 8/10 of the text size
            // below it.
            canvas.drawText(Translations.localize(captionId),
                    AppUtil.defaultLayoutHeight / 5,
                    AppUtil.defaultLayoutHeight / 5 + (AppUtil.tableSize + AppUtil.textSpan) / 10 * 8,
                    paint);

            // Outlined digits at either limit of the range
            paint.setStyle((value == min || value == max ? Paint.Style.STROKE : Paint.Style.FILL));
            // Only affects drawing when the style above is STROKE.
            paint.setStrokeWidth(AppUtil.densityOffset);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setColor(Color.rgb(192, 160, 128));
            // The digits are 90% of the view height.
            paint.setTextSize((float) (height * 0.9));

            String text = "" + value;
            paint.getTextBounds(text, 0, text.length(), textBounds);
            // Centres the digits in the gap. With the widths above and text width 40, textX is 30,
            // so the text is drawn at 400 − 150 + 30 = 280, centred in the gap from 250 to 350.
            float textX = (AppUtil.defaultLayoutHeight * 2 - textBounds.width()) / 2;
            // Both operands are ints, so the halving truncates before the float conversion: a
            // height of 50 with a 33-pixel text bound gives 8.
            float textY = (getHeight() - textBounds.height()) / 2;
            canvas.drawText(text, width - AppUtil.defaultLayoutHeight * 3 + textX, (float) (height * 0.9 / 10 * 7) + textY, paint);
        } catch (Exception e) {
            AppUtil.logEvent("", "tmS_OD", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "tmS_OD", e.getMessage());
        }
    }
}
