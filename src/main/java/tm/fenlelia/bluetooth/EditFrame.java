/*
 * A text-entry box made of a transparent, bold EditText that fills the view. Eight border bitmaps
 * are drawn around it in onDraw. The corner pieces keep a fixed density-scaled size and the edge
 * pieces stretch to fill the remaining length. A ViewGroup draws itself before its children, so
 * the border ends up under the EditText's text. getText and setText pass straight through to the
 * EditText; getText returns "" if reading fails.
 */
package tm.fenlelia.bluetooth;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.fenlelia.AppUtil;
import app.fenlelia.R;

public final class EditFrame extends LinearLayout {


    public EditText editText;

    /**
     * Top row of the 3×3 border pieces; the centre cell has no bitmap because the EditText covers
     * it.
     */
    private Bitmap cornerTopLeft, topEdge, cornerTopRight;

    private Bitmap leftEdge, rightEdge;

    private Bitmap cornerBottomLeft, bottomEdge, cornerBottomRight;

    private Rect bounds = new Rect();


    public EditFrame(int width, int height) {
        super(AppUtil.appContext);
        try {
            setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            setBackgroundColor(Color.TRANSPARENT);

            Resources resources = AppUtil.appContext.getResources();
            // If resources is null, none of the border bitmaps is decoded.
            if (resources != null) {
                cornerTopLeft = BitmapFactory.decodeResource(resources, R.drawable.tv11);
                topEdge = BitmapFactory.decodeResource(resources, R.drawable.tv12);
                cornerTopRight = BitmapFactory.decodeResource(resources, R.drawable.tv13);

                leftEdge = BitmapFactory.decodeResource(resources, R.drawable.tv21);
                rightEdge = BitmapFactory.decodeResource(resources, R.drawable.tv23);

                cornerBottomLeft = BitmapFactory.decodeResource(resources, R.drawable.tv31);
                bottomEdge = BitmapFactory.decodeResource(resources, R.drawable.tv32);
                cornerBottomRight = BitmapFactory.decodeResource(resources, R.drawable.tv33);
            }

            editText = new EditText(AppUtil.appContext);
            addView(editText);
            editText.setTypeface(Typeface.DEFAULT_BOLD);
            // The size is given in the DIP unit, so the pixel value tableSize + textSpan is
            // divided by density first.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (AppUtil.tableSize + AppUtil.textSpan) / AppUtil.densityOffset);
            editText.setTextColor(Color.rgb(208, 176, 144));

            // Padding is density-scaled pixels. The negative top value lifts the text toward the
            // top border; with density 2 this gives left 8, top -16, right 8, bottom 4.
            editText.setPadding((int) (4 * AppUtil.densityOffset),
                    (int) (-8 * AppUtil.densityOffset),
                    (int) (4 * AppUtil.densityOffset),
                    (int) (2 * AppUtil.densityOffset));

            editText.setBackgroundColor(Color.TRANSPARENT);
            // Same size as the frame, so the border is drawn behind the edit area rather than
            // around it.
            editText.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        } catch (Exception e) {
            AppUtil.logEvent("", "tmET_", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "tmET_", e.getMessage());
        } catch (NoSuchMethodError e) {
            AppUtil.logEvent("", "tmET_2", e.getMessage());
        }
    }

    public String getText() {
        try {
            return editText.getText().toString();
        } catch (Exception e) {
            AppUtil.logEvent("", "tmET_GT", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "tmET_GT", e.getMessage());
        }
        // Reached only when reading the text threw.
        return "";
    }

    public void setText(String text) {
        try {
            editText.setText(text);
        } catch (Exception e) {
            AppUtil.logEvent("", "tmET_ST", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "tmET_ST", e.getMessage());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // Read on each draw, so the border follows the view's current size rather than the
            // constructor's width and height.
            int width = getWidth();
            int height = getHeight();

            // Frame pieces are size thick, but right and bottom pieces start size + density
            // from the far edge, so they are one density thicker. E.g. with density 2
            // and width 200: top-left 0..12, top edge 12..186, top-right 186..200.
            int size = (int) (6 * AppUtil.densityOffset);

            bounds.set(0, 0, size, size);
            canvas.drawBitmap(cornerTopLeft, null, bounds, null);

            // The top edge stretches across the gap between the two top corners.
            bounds.set(size, 0, width - (int) (size + AppUtil.densityOffset), size);
            canvas.drawBitmap(topEdge, null, bounds, null);

            bounds.set(width - (int) (size + AppUtil.densityOffset), 0, width, size);
            canvas.drawBitmap(cornerTopRight, null, bounds, null);

            // The left edge stretches vertically between the corners. With height 60 and density 2
            // it spans 12..46, and the bottom row spans 46..60.
            bounds.set(0, size, size, height - (int) (size + AppUtil.densityOffset));
            canvas.drawBitmap(leftEdge, null, bounds, null);

            bounds.set(width - (int) (size + AppUtil.densityOffset), size, width, height - (int) (size + AppUtil.densityOffset));
            canvas.drawBitmap(rightEdge, null, bounds, null);

            bounds.set(0, height - (int) (size + AppUtil.densityOffset), size, height);
            canvas.drawBitmap(cornerBottomLeft, null, bounds, null);

            bounds.set(size, height - (int) (size + AppUtil.densityOffset), width - (int) (size + AppUtil.densityOffset), height);
            canvas.drawBitmap(bottomEdge, null, bounds, null);

            // The bottom-right corner fills the last size plus density pixels in both directions.
            bounds.set(width - (int) (size + AppUtil.densityOffset), height - (int) (size + AppUtil.densityOffset), width, height);
            canvas.drawBitmap(cornerBottomRight, null, bounds, null);
        } catch (Exception e) {
            AppUtil.logEvent("", "tmET_OD", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "tmET_OD", e.getMessage());
        }
    }
}
