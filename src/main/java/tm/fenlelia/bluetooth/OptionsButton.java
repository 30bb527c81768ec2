/*
 * A square button, defaultLayoutHeight pixels per side, that draws an options bitmap. While
 * visible, a finger lifting off it opens the menu panel through
 * AppUtil.gameState.toggleMenuPanel(true). setVisible(false) only stops the drawing and the menu
 * call. The view keeps its place in the layout and still consumes down and up events.
 */
package tm.fenlelia.bluetooth;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.fenlelia.AppUtil;
import app.fenlelia.R;

public final class OptionsButton extends LinearLayout {

    /**
     * Separate from View visibility: it changes only what onDraw paints and whether a tap opens
     * the menu.
     */
    private boolean visible = true;

    private Bitmap buttonBitmap = null;

    private Rect bounds = new Rect();


    public OptionsButton() {
        super(AppUtil.appContext);
        try {
            setLayoutParams(new RelativeLayout.LayoutParams(AppUtil.defaultLayoutHeight, AppUtil.defaultLayoutHeight));
            setBackgroundColor(Color.TRANSPARENT);

            buttonBitmap = AppUtil.decodeSampledResource(AppUtil.appContext.getResources(), R.drawable.but_opts, AppUtil.defaultLayoutHeight, AppUtil.defaultLayoutHeight);

            // Matches the layout size, so the bitmap fills the whole square.
            bounds.set(0, 0, AppUtil.defaultLayoutHeight, AppUtil.defaultLayoutHeight);
        } catch (Exception e) {
            AppUtil.logEvent("", "tmBO_", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "tmBO_", e.getMessage());
        } catch (NoSuchMethodError e) {
            AppUtil.logEvent("", "tmBO_2", e.getMessage());
        }
    }

    public void setVisible(boolean visible) {
        try {
            this.visible = visible;
            // Needed so the bitmap appears or disappears at once rather than at the next unrelated
            // redraw.
            invalidate();
        } catch (Exception e) {
            AppUtil.logEvent("", "tmBO_SO", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "tmBO_SO", e.getMessage());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            if (visible) {
                canvas.drawBitmap(buttonBitmap, null, bounds, null);
            }
        } catch (Exception e) {
            AppUtil.logEvent("", "tmBO_OD", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "tmBO_OD", e.getMessage());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            switch (MotionEventCompat.getActionMasked(event)) {
                // Consumed so the matching ACTION_UP is delivered here.
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    // When hidden, the up event is still consumed but does nothing.
                    if (visible) {
                        AppUtil.gameState.toggleMenuPanel(true);
                    }
                    break;
                default:
                    return super.onTouchEvent(event);
            }
            return true;
        } catch (Exception e) {
            AppUtil.logEvent("", "tmBO_OTE", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "tmBO_OTE", e.getMessage());
        }
        return false;
    }
}
