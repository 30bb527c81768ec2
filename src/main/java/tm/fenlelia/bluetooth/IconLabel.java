/*
 * A horizontal row made of an icon, an empty transparent text view used as a gap, and a coloured
 * text label. The row is half the shorter screen side wide and tableSize tall. The label text is
 * fixed at construction, while setIcon replaces the icon bitmap at any time.
 */
package tm.fenlelia.bluetooth;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.fenlelia.AppUtil;

public final class IconLabel extends LinearLayout {

    public ImageView icon;

    public TextView label;

    public IconLabel(String text) {
        super(AppUtil.appContext);
        try {
            // Sized from 0.8 × tableSize; for example, 40 pixels when tableSize is 50.
            icon = AppUtil.addImageView(this,
                    0,
                    (int) (AppUtil.tableSize * 0.8),
                    (int) (AppUtil.tableSize * 0.8));
            icon.setPadding(0, (int) (1 * AppUtil.densityOffset), 0, 0);


            // Shows nothing (empty text, transparent colour) and is kept only to take up space
            // between icon and label; no reference to it is stored.
            AppUtil.addTextView(
                    IconLabel.this,
                    "",
                    TypedValue.COMPLEX_UNIT_DIP,
                    AppUtil.tableSize / 2,
                    0,
                    Color.TRANSPARENT,
                    0,
                    null);

            label = AppUtil.addTextView(
                    IconLabel.this,
                    "",
                    TypedValue.COMPLEX_UNIT_DIP,
                    AppUtil.cardWidth * 3.0F,
                    0,
                    Color.rgb(192, 160, 128),
                    0,
                    null);
            label.setText(text);

            // Uses the smaller screen side so the width is the same in both orientations. On a
            // 1080×1920 screen the row is 540 wide.
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(Math.min(AppUtil.screenWidth, AppUtil.screenHeight) / 2, AppUtil.tableSize);
            layout.leftMargin = 0;
            layout.topMargin = 0;

            setLayoutParams(layout);
            setOrientation(LinearLayout.HORIZONTAL);
        } catch (Exception e) {
            AppUtil.logEvent("", "tmL_", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "tmL_", e.getMessage());
        }
    }

    public void setIcon(Bitmap bitmap) {
        try {
            icon.setImageBitmap(bitmap);
        } catch (Exception e) {
            AppUtil.logEvent("", "tmL_SI", e.getMessage());
        } catch (StackOverflowError e) {
            AppUtil.logEvent("", "tmL_SI", e.getMessage());
        }
    }
}
