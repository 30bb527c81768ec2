/*
 * Single-method click callback; MenuPanel implements it and passes itself to the buttons it
 * builds.
 */
package app.fenlelia;

import android.view.View;

public interface  ClickListener {
    public void onClick(View view);
}
