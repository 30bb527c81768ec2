/*
 * A fixed-size touch target that stretches one decoded bitmap over its whole area. When its
 * integer value is positive, it also draws the localized text for that value near the top-left
 * corner. setValue stores a new value and invalidates, so onDraw repaints with it. A finger
 * lifting off the view is forwarded to the ClickListener given at construction, with this view as
 * the argument.
 */
package tm.fenlelia.bluetooth;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.view.MotionEventCompat;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.fenlelia.AppUtil;
import app.fenlelia.ClickListener;

public final class CountView extends LinearLayout {


    /**
     * Zero or negative shows only the bitmap; ValueSpinner creates its arrow buttons with 0 for
     * this reason.
     */
    private int value = 0;

    private TextPaint textPaint = new TextPaint();

    private Bitmap bitmap = null;

    private ClickListener listener = null;

    private Rect bounds = new Rect();


    public CountView(ClickListener listener, int value, int backgroundResourceId, int width, int height) {
        super(AppUtil.appContext);
        try {
            setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            // Setting a background, even a transparent one, makes this LinearLayout run onDraw;
            // without a background a LinearLayout skips drawing itself.
            setBackgroundColor(Color.TRANSPARENT);

            // Decoded sampled to the requested width and height, then scaled into bounds on every
            // draw.
            bitmap = AppUtil.decodeSampledResource(AppUtil.appContext.getResources(), backgroundResourceId, width, height);

            // Fixed at construction, so the bitmap keeps the constructor's size even if layout
            // later changes the view's size.
            bounds.set(0, 0, width, height);

            this.listener = listener;

            this.value = value;
        } catch (Exception e) {
            AppUtil.logEvent("", "tmB_", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "tmB_", e.getMessage());
        }
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        try {
            this.value = value;
            invalidate();
        } catch (Exception e) {
            AppUtil.logEvent("", "tmB_ST", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "tmB_ST", e.getMessage());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            canvas.drawBitmap(bitmap, null, bounds, null);
            if (value > 0) {
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                textPaint.setTextSize(AppUtil.tableSize + AppUtil.textSpan);
                textPaint.setColor(Color.rgb(192, 160, 128));

                String text = Translations.localize(value);
                if (text.length() != 0) {
                    // The text is inset by a fifth of defaultLayoutHeight, with the baseline 7/10
                    // of the text size lower. With defaultLayoutHeight 50 and text size 30 it is
                    // drawn at x 10, baseline 31.
                    canvas.drawText(text, AppUtil.defaultLayoutHeight / 5, AppUtil.defaultLayoutHeight / 5 + (AppUtil.tableSize + AppUtil.textSpan) / 10 * 7, textPaint);
                }
            }
        } catch (Exception e) {
            AppUtil.logEvent("", "tmB_OD", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "tmB_OD", e.getMessage());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // ACTION_DOWN is consumed so that the matching ACTION_UP is delivered to this view;
            // other actions go to the default handling.
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    // Fires on any finger-up delivered here, including one that moved after the
                    // press.
                    listener.onClick(this);
                    break;
                default:
                    return super.onTouchEvent(event);
            }
            return true;
        } catch (Exception e) {
            AppUtil.logEvent("", "tmB_OTE", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "tmB_OTE", e.getMessage());
        }
        // Reached only when handling threw.
        return false;
    }
}
