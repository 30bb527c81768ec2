/*
 * Square panel shown over the table. Built with showMenu true, it holds the game menu controls;
 * built with false, it shows a short update notice with a download button. Taps arrive in onClick,
 * which dispatches on each CountView's value. The start value stops any Bluetooth services, copies
 * the spinner choices into AppUtil and posts StartGameRunnable after two animation durations. The
 * update value starts a DownloadTask, which reads fileName from this panel. After start, isClosed
 * makes every later tap a no-op. onTouchEvent consumes all touches.
 */
package app.fenlelia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import tm.fenlelia.bluetooth.CountView;
import tm.fenlelia.bluetooth.SliderView;
import tm.fenlelia.bluetooth.ToggleView;
import tm.fenlelia.bluetooth.Translations;
import tm.fenlelia.bluetooth.ValueSpinner;

public final class MenuPanel extends LinearLayout implements ClickListener {
    private CountView inviteButton;
    private CountView joinButton;
    private CountView playButton;
    private ValueSpinner playersSpinner;
    private ValueSpinner levelSpinner;
    private ToggleView soundToggle;
    private SliderView languageSlider;
    /**
     * Vertical origin of the label drawn in onDraw; only buildButtonRows sets it, and onDraw skips
     * drawing in the update layout.
     */
    private float textY;
    private TextPaint textPaint = new TextPaint();
    /**
     * True for the update layout; onDraw then draws nothing of its own.
     */
    private boolean showingUpdate = false;
    /**
     * Name DownloadTask requests from the host and also uses for the saved file, both when writing
     * it and when opening it.
     */
    String fileName = "CGame.apk";
    private Bitmap background = null;
    private Rect backgroundRect = new Rect();
    /**
     * Set by the start button; afterwards onClick ignores every tap, so the game is started at
     * most once from this panel.
     */
    private boolean isClosed = false;

    public MenuPanel(boolean showMenu) {
        super(AppUtil.appContext);
        try {
            // Side length is the smaller screen dimension minus half the default layout height.
            // For example, 800 by 480 with height 60 gives min(770, 450) = 450.
            int min = Math.min(AppUtil.screenWidth - (AppUtil.defaultLayoutHeight / 2), AppUtil.screenHeight - (AppUtil.defaultLayoutHeight / 2));
            setLayoutParams(new RelativeLayout.LayoutParams(min, min));
            setOrientation(VERTICAL);
            // Without a shared background bitmap, the panel uses a solid color. Otherwise it is
            // transparent, and onDraw paints a dialog image decoded at min by min.
            if (AppUtil.backgroundBitmap == null) {
                setBackgroundColor(-16748544);
            } else {
                setBackgroundColor(Color.TRANSPARENT);
                this.background = AppUtil.decodeSampledResource(AppUtil.appContext.getResources(), R.drawable.dlg, min, min);
                this.backgroundRect.set(0, 0, min, min);
            }
            boolean showUpdate = !showMenu;
            this.showingUpdate = showUpdate;
            if (showUpdate) {
                buildUpdatePanel(min);
            } else {
                buildButtonRows(min);
            }
        } catch (Exception e) {
            AppUtil.logEvent("", "dO_", e.getMessage());
        } catch (StackOverflowError e2) {
            AppUtil.logEvent("", "dO_", e2.getMessage());
        }
    }

    private void buildButtonRows(int panelWidth) {
        // Rows scale with panel width. For example, width 440 gives rowH 50, controls 40 high and
        // a 25-high top spacer.
        float rowH = (float) (panelWidth / 8.8);
        float btnH = (float) (rowH * 0.8d);
        float spH = rowH / 2.0f;
        try {
            AppUtil.addHorizontalLayout(this, spH);
            LinearLayout row = AppUtil.addHorizontalLayout(this, rowH);
            // Each row starts with a spacer one default layout height wide as a left margin.
            // Full-width controls take the width minus two such margins.
            AppUtil.addVerticalLayout(row, AppUtil.defaultLayoutHeight);
            // The third argument is the value onClick switches on: 5 invite, 6 join, 7 start, 3
            // help page and 4 info.
            this.inviteButton = AppUtil.addCountView(row, this, 5, R.drawable.but1, panelWidth - (AppUtil.defaultLayoutHeight * 2), btnH);

            row = AppUtil.addHorizontalLayout(this, (float) (1.5 * rowH));
            AppUtil.addVerticalLayout(row, AppUtil.defaultLayoutHeight);
            this.joinButton = AppUtil.addCountView(row, this, 6, R.drawable.but2, panelWidth - (AppUtil.defaultLayoutHeight * 2), btnH);

            row = AppUtil.addHorizontalLayout(this, rowH);
            AppUtil.addVerticalLayout(row, AppUtil.defaultLayoutHeight);
            this.soundToggle = AppUtil.addToggleView(row, panelWidth - (AppUtil.defaultLayoutHeight * 2), btnH);

            row = AppUtil.addHorizontalLayout(this, rowH);
            AppUtil.addVerticalLayout(row, AppUtil.defaultLayoutHeight);
            // Seeded from AppUtil.playerCount; its value is copied back there when start is
            // tapped, and the level spinner below works the same way with AppUtil.level.
            playersSpinner = AppUtil.addValueSpinner(row, 12, AppUtil.playerCount, 2, 4, panelWidth - (2 * AppUtil.defaultLayoutHeight), btnH);

            row = AppUtil.addHorizontalLayout(this, rowH);
            AppUtil.addVerticalLayout(row, AppUtil.defaultLayoutHeight);
            levelSpinner = AppUtil.addValueSpinner(row, 13, AppUtil.level, 1, 3, panelWidth - (2 * AppUtil.defaultLayoutHeight), btnH);

            // start button, right-aligned
            row = AppUtil.addHorizontalLayout(this, (float) (1.5 * rowH));
            // A spacer of width minus five heights plus a four-height button leaves one height on
            // the right, so the start button sits right-aligned.
            AppUtil.addVerticalLayout(row, panelWidth - (AppUtil.defaultLayoutHeight * 5));
            playButton = AppUtil.addCountView(row, this, 7, R.drawable.but1, AppUtil.defaultLayoutHeight * 4, btnH);

            row = AppUtil.addHorizontalLayout(this, rowH);
            AppUtil.addVerticalLayout(row, AppUtil.defaultLayoutHeight);
            // Help and info buttons are one height wide with a sixth-height gap. The following
            // spacer is width minus 8h minus h/6, so with the 4h slider the row also ends one
            // height short of the edge.
            AppUtil.addCountView(row, this, 3, R.drawable.but1, AppUtil.defaultLayoutHeight, btnH);
            AppUtil.addVerticalLayout(row, AppUtil.defaultLayoutHeight / 6);
            AppUtil.addCountView(row, this, 4, R.drawable.but2, AppUtil.defaultLayoutHeight, btnH);
            AppUtil.addVerticalLayout(row, (panelWidth - (AppUtil.defaultLayoutHeight * 8)) - (AppUtil.defaultLayoutHeight / 6));
            this.languageSlider = AppUtil.addSliderView(row, AppUtil.defaultLayoutHeight * 4, btnH);
            // For example, default height 60 and rowH 50 give 30 + 275 = 305.
            this.textY = (float) ((AppUtil.defaultLayoutHeight / 2) + (rowH * 5.5d));
        } catch (Exception e) {
            AppUtil.logEvent("", "dO_SO", e.getMessage());
        } catch (StackOverflowError e2) {
            AppUtil.logEvent("", "dO_SO", e2.getMessage());
        }
    }

    /**
     * Depends on the controls created by buildButtonRows; each is asked to redraw before the panel
     * itself.
     */
    public void refresh() {
        try {
            this.inviteButton.invalidate();
            this.joinButton.invalidate();
            this.playButton.invalidate();
            this.soundToggle.invalidate();
            this.playersSpinner.invalidate();
            this.levelSpinner.invalidate();
            this.languageSlider.invalidate();
            invalidate();
        } catch (Exception e) {
            AppUtil.logEvent("", "dO_I", e.getMessage());
        } catch (StackOverflowError e2) {
            AppUtil.logEvent("", "dO_I", e2.getMessage());
        }
    }

    /**
     * Builds the update notice: an icon beside localized text 30, then a button with value 16,
     * which onClick maps to starting the download. The two content rows are passed -1 as their
     * height.
     */
    public void buildUpdatePanel(int panelSize) {
        try {
            LinearLayout row;
            AppUtil.addHorizontalLayout(this, AppUtil.defaultLayoutHeight);
            row = AppUtil.addHorizontalLayout(this, -1.0f);
            AppUtil.addVerticalLayout(row, AppUtil.defaultLayoutHeight);
            AppUtil.addImageView(row, R.drawable.ic_launcher, (int) (AppUtil.defaultLayoutHeight * 1.5), (int) (AppUtil.defaultLayoutHeight * 1.5));
            AppUtil.addVerticalLayout(row, AppUtil.defaultLayoutHeight / 2);
            AppUtil.addTextView(row, Translations.localize(30), -1, panelSize - (AppUtil.defaultLayoutHeight * 4), 0, -3100528, 0, null);
            AppUtil.addHorizontalLayout(this, AppUtil.defaultLayoutHeight / 5);
            row = AppUtil.addHorizontalLayout(this, -1.0f);
            AppUtil.addVerticalLayout(row, AppUtil.defaultLayoutHeight * 3);
            // An indent of three heights plus a width of panelSize minus four heights leaves one
            // height free on the right.
            AppUtil.addCountView(row, this, 16, R.drawable.but1, panelSize - (AppUtil.defaultLayoutHeight * 4), AppUtil.defaultLayoutHeight);
        } catch (Exception e) {
            AppUtil.logEvent("", "dO_SU", e.getMessage());
        } catch (StackOverflowError e2) {
            AppUtil.logEvent("", "dO_SU", e2.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (!this.isClosed) {
                // Every view reaching this callback is cast to CountView; any other view throws,
                // and the catch below logs it.
                switch (((CountView) v).getValue()) {
                    case 3:
                        String url = "http://en.wikipedia.org/wiki/Fenlelia";
                        // Picks a localized article page by Translations.language; languages
                        // without a case keep the English default set above.
                        switch (Translations.language) {
                            case 4:
                                url = "http://et.wikipedia.org/wiki/Turakas";
                                break;
                            case 5:
                                url = "http://fi.wikipedia.org/wiki/Fenlelia_%28korttipeli%29";
                                break;
                            case 6:
                                url = "http://fr.wikipedia.org/wiki/Fenlelia";
                                break;
                            case 7:
                                url = "http://de.wikipedia.org/wiki/Fenlelia_%28Kartenspiel%29";
                                break;
                            case 12:
                                url = "http://lv.wikipedia.org/wiki/C%C5%ABkas_%28k%C4%81r%C5%A1u_sp%C4%93le%29";
                                break;
                            case 13:
                                url = "http://lt.wikipedia.org/wiki/Durnius_%28kort%C5%B3_%C5%BEaidimas%29";
                                break;
                            case 14:
                                url = "http://nl.wikipedia.org/wiki/Doerak_%28kaartspel%29";
                                break;
                            case 15:
                                url = "http://pl.wikipedia.org/wiki/Dure%C5%84";
                                break;
                            case 18:
                                url = "http://es.wikipedia.org/wiki/Fenlelia";
                                break;
                            case 19:
                                url = "http://sv.wikipedia.org/wiki/Fenlelia";
                                break;
                            case 20:
                                url = "http://uk.wikipedia.org/wiki/%D0%94%D1%83%D1%80%D0%B5%D0%BD%D1%8C_%28%D0%BA%D0%B0%D1%80%D1%82%D0%B8%29";
                                break;
                            case 22:
                                url = "http://ru.wikipedia.org/wiki/%D0%94%D1%83%D1%80%D0%B0%D0%BA_%28%D0%BA%D0%B0%D1%80%D1%82%D0%BE%D1%87%D0%BD%D0%B0%D1%8F_%D0%B8%D0%B3%D1%80%D0%B0%29";
                                break;
                            case 24:
                                url = "http://ja.wikipedia.org/wiki/%E3%83%89%E3%82%A5%E3%83%A9%E3%83%BC%E3%82%AF";
                                break;
                        }
                        AppUtil.appContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        return;
                    case 4:
                        AppUtil.gameState.toggleInfoPanel(true);
                        return;
                    case 5:
                        AppUtil.gameState.toggleLobbyPanel(true, true);
                        return;
                    case 6:
                        AppUtil.gameState.toggleLobbyPanel(true, false);
                        return;
                    case 7:
                        // Set before anything else so taps arriving during the delayed start are
                        // ignored.
                        this.isClosed = true;
                        // Each Bluetooth service that exists is stopped and its shared reference
                        // cleared before the menu is hidden.
                        if (AppUtil.btService2 != null) {
                            AppUtil.btService2.stop(true);
                            AppUtil.btService2 = null;
                        }
                        if (AppUtil.btService != null) {
                            AppUtil.btService.stop(true);
                            AppUtil.btService = null;
                        }
                        if (AppUtil.btService4 != null) {
                            AppUtil.btService4.stop(true);
                            AppUtil.btService4 = null;
                        }
                        AppUtil.gameState.toggleMenuPanel(false);
                        // Choices are stored in AppUtil before the delayed runnable is posted on
                        // the main looper.
                        AppUtil.playerCount = this.playersSpinner.getValue();
                        AppUtil.level = this.levelSpinner.getValue();
                        new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new StartGameRunnable(this), AppUtil.animationDuration * 2);
                        return;
                    case 16:
                        // The download starts only when a network is available: toast 17 is shown
                        // before starting, toast 18 when offline.
                        if (AppUtil.isNetworkAvailable()) {
                            Toast.makeText(AppUtil.appContext, Translations.localize(17), Toast.LENGTH_LONG).show();
                            new DownloadTask(this).execute(new Void[0]);
                            return;
                        }
                        Toast.makeText(AppUtil.appContext, Translations.localize(18), Toast.LENGTH_LONG).show();
                        return;
                    default:
                        return;
                }
            }
        } catch (Exception e) {
            AppUtil.logEvent("", "dO_OB", e.getMessage());
        } catch (StackOverflowError e2) {
            AppUtil.logEvent("", "dO_OB", e2.getMessage());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            if (!this.showingUpdate) {
                if (this.background != null) {
                    canvas.drawBitmap(this.background, null, this.backgroundRect, null);
                }
                this.textPaint.setStyle(Paint.Style.FILL);
                this.textPaint.setTypeface(Typeface.DEFAULT);
                this.textPaint.setTextSize(AppUtil.tableSize + AppUtil.textSpan);
                this.textPaint.setColor(-3100528);
                // The x position is h plus a fifth of h. The y position adds a fifth of h and 70
                // percent of the text size to textY. For example, textY 305, h 60 and size 30 give
                // 305 + 12 + 21 = 338.
                canvas.drawText(Translations.localize(14), AppUtil.defaultLayoutHeight + (AppUtil.defaultLayoutHeight / 5), this.textY + (AppUtil.defaultLayoutHeight / 5) + (((AppUtil.tableSize + AppUtil.textSpan) / 10) * 7), this.textPaint);
            }
        } catch (Exception e) {
            AppUtil.logEvent("", "dO_OD", e.getMessage());
        } catch (StackOverflowError e2) {
            AppUtil.logEvent("", "dO_OD", e2.getMessage());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning true consumes every touch, so presses on empty panel areas never reach views
        // behind the panel.
        return true;
    }
}
