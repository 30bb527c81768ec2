/*
 * Holds process-wide state for the card game and the helpers that act on it: layout and text
 * scales, host choice, shared bitmaps, the 36 card views and the Bluetooth services. The add*
 * methods build a view on appContext, attach it to an optional parent and size it from the scales,
 * so appContext and the size fields must be set before any of them run. loadImages and
 * reloadImages fill suitBitmaps and cardViews from resources, and fetchFromServer sends GET
 * requests with user and device details appended. logEvent writes to the Android log and reports
 * to the server for all but two codes. Nearly every method catches its own failures and returns
 * null, false, -1 or an empty value instead of throwing.
 */
package app.fenlelia;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.CharArrayWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import tm.fenlelia.bluetooth.BluetoothService;
import tm.fenlelia.bluetooth.CountView;
import tm.fenlelia.bluetooth.EditFrame;
import tm.fenlelia.bluetooth.SliderView;
import tm.fenlelia.bluetooth.ToggleView;
import tm.fenlelia.bluetooth.Translations;
import tm.fenlelia.bluetooth.ValueSpinner;

public final class AppUtil
{
	/**
	 * Every view and resource lookup here is built from this context. It must be set before any
	 * add* method, loadImages, reloadImages or isNetworkAvailable runs, or each of them fails
	 * inside its catch block and returns null or false.
	 */
	public static Context appContext;
    public static boolean debugEnabled = false;
    public static boolean logRemote = true;
    /**
     * Divisor of the text size in addTextView and the source of its top padding offset, so it must
     * hold a positive value before any text view is made.
     */
    public static float densityOffset = 0;
    /**
     * cardWidth and cardHeight size each card view and the sampled slot 4 image in loadImages and
     * reloadImages, and must be set before either runs.
     */
    public static float marginScale, paddingScale, textScale, iconScale, cardWidth, cardHeight, tableScale;
    /**
     * maxSpacing caps the step between neighbouring cards of a spread hand; deckStep shifts the
     * face-down deck every 5 cards. LayoutInit sets both beside cardWidth.
     */
    public static float maxSpacing, deckStep;
    public static boolean payPalEnabled = true;
    public static boolean largeScreen = false;
    public static boolean useMainHost = true;
    /**
     * loadImages samples the background to the shorter of screenWidth and screenHeight.
     * defaultLayoutHeight is the size addHorizontalLayout and addVerticalLayout use when they are
     * asked for 0.
     */
    public static int screenWidth, screenHeight, spareInt, defaultLayoutHeight;
    public static int animationDuration = 500;

    //Variables
    public static String userName = "", deviceName = "Android_";
    /**
     * Sent URL-encoded as the co parameter of every fetchFromServer request.
     */
    public static String countryCode = "coun";
    public static String primaryHost = "game.example";
    public static String backupHost = "game2.example";
    /**
     * tableSize also sets the sampled size of the four suit images in reloadImages, at 0.8 times
     * its value.
     */
    public static int tableSize = 0, textSpan = 0;

    /**
     * getHand reads hand1 to hand4 from this field. While it is null, every getHand call logs and
     * returns null.
     */
    public static TableView gameState = null;
    public static Bitmap backgroundBitmap = null;
    /**
     * Slots 0 to 3 hold the mast0 to mast3 images, and slot 4 holds a card-sized image. loadImages
     * and reloadImages fill them in that order and stop at the first one that fails to decode.
     */
    public static Bitmap[] suitBitmaps = new Bitmap[5];
    /**
     * LobbySeat2Handler starts btService2 and LobbySeat4Handler starts btService4 when each
     * receives message code 4. A null service is skipped.
     */
    public static BluetoothService btService = null, btService4 = null, btService2 = null;
    public static String playerName = "";

    public static int soundMode = 1, playerCount = 0, level = 1;
    /**
     * One view per card, indexed 0 to 35; the index is what each Card is built from.
     */
    public static Card[] cardViews = new Card[36];
    public static ArrayList<Card> pendingList = new ArrayList<Card>(), sentList = new ArrayList<Card>();

    /**
     * Picks a power-of-two BitmapFactory subsample factor from the bounds already read into
     * options. It keeps doubling while both halved dimensions, divided by the current factor,
     * still exceed the request. As a result, an image larger than the request is never decoded
     * smaller than the request on either side. An image that already fits gets 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        try
        {
            // Raw height and width of image
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;

            if (height > reqHeight || width > reqWidth)
            {
                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                    // With a 2048 x 2048 image and a 256 x 256 request, both halves are 1024. 1024
                    // > 256 gives 2, 512 > 256 gives 4, and 256 is not above 256, so the loop
                    // stops. The method returns 4 and the decode comes out at 512 x 512.
                    inSampleSize *= 2;
                }
            }
            return inSampleSize;
        }
        catch (Exception e) {logEvent("", "G_IS", e.getMessage());}
        catch (StackOverflowError s) {logEvent("", "G_IS", s.getMessage());}
        // Reached only when reading options threw, for example when options is null.
        // decodeSampledResource then passes -1 on as inSampleSize.
        return -1;
    }

    /**
     * Decodes a resource in two passes so that a large drawable is never loaded at full size. The
     * first pass reads only the dimensions, and the second decodes with the factor from
     * calculateInSampleSize. Returns null when decoding fails or throws.
     */
    public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight)
    {
        try
        {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call allocates no pixels and returns null. Its
            // only effect is to fill outWidth and outHeight, which calculateInSampleSize reads
            // next.
            BitmapFactory.decodeResource(res, resId, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // inJustDecodeBounds is cleared just before this call, otherwise the second decode
            // would also return only bounds and no bitmap.
            return BitmapFactory.decodeResource(res, resId, options);
        }
        catch (Exception e) {logEvent("", "G_DR", e.getMessage());}
        catch (StackOverflowError s) {logEvent("", "G_DR", s.getMessage());}
        return null;
    }

    /**
     * Attaches to vg before setting params, so these LinearLayout params replace whatever addView
     * assigned. w and h are truncated to int, so -1 and -2 arrive as MATCH_PARENT and
     * WRAP_CONTENT. A resId of 0 or less leaves the view without an image.
     */
    public static ImageView addImageView(ViewGroup vg, int resId, float w, float h)
    {
        ImageView cs = null;
        try
        {
            cs = new ImageView(appContext);
            if (vg != null) vg.addView(cs);
            cs.setLayoutParams(new LinearLayout.LayoutParams((int)w, (int)h));
            if (resId > 0) cs.setImageResource(resId);
        }
        catch (Exception e) {logEvent("", "G_MIV", e.getMessage());}
        catch (StackOverflowError s) {logEvent("", "G_MIV", s.getMessage());}
        // If a step after creation throws, the partly set up view is still returned, possibly
        // already attached to vg. Only a failing constructor yields null.
        return cs;
    }

    /**
     * A negative height wraps, 0 takes defaultLayoutHeight, and a positive value is pixels. The
     * width always wraps.
     */
    public static LinearLayout addHorizontalLayout(ViewGroup vg, float height)
    {
        LinearLayout hor = null;
        try
        {
            hor = new LinearLayout(appContext);
            if (vg != null) vg.addView(hor);
            int wX = defaultLayoutHeight;
            if (height < 0) wX = ViewGroup.LayoutParams.WRAP_CONTENT;
            else if (height > 0) wX = (int)height;
            hor.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, wX));
            hor.setOrientation(LinearLayout.HORIZONTAL);
        }
        catch (Exception e) {logEvent("", "G_MLi", e.getMessage());}
        catch (StackOverflowError s) {logEvent("", "G_MLi", s.getMessage());}
        return hor;
    }

    /**
     * A positive bold value selects a bold typeface. For lines, 0 keeps the default, 1 forces a
     * single line, and more fixes that many lines. For align, 0 keeps the default gravity, 2
     * right-aligns, and any other positive value centres. Text size is (tableSize + textSpan) /
     * densityOffset dip; (30 + 6) / 2 gives 18.
     */
    public static TextView addTextView(ViewGroup vg, String text, int lines, float width, int bold, int color, int align, Rect padding)
    {
        TextView tv = null;
        try
        {
            tv = new TextView(appContext);
            if (vg != null) vg.addView(tv);
            tv.setText(text);
            tv.setTypeface(bold > 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (tableSize + textSpan) / densityOffset);
            tv.setTextColor(color);
            if (width > 0) tv.setWidth((int) width);
            if (align > 0) tv.setGravity(align == 2 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
            if (lines > 0)
            {
                if (lines > 1) tv.setLines(lines);
                else tv.setSingleLine();
            }
            // A given padding has densityOffset added to its top. Without one the top padding is
            // -4 * densityOffset, so -8 px at 2, pulling the text up.
            if (padding != null) tv.setPadding(padding.left, (int)(padding.top + densityOffset), padding.right, padding.bottom);
            else tv.setPadding(0, (int) (-4f * densityOffset), 0, 0);
        }
        catch (Exception e) {logEvent("", "G_MLb", e.getMessage());}
        catch (StackOverflowError s) {logEvent("", "G_MLb", s.getMessage());}
        return tv;
    }

    /**
     * This and the custom-view helpers below build the view with its size truncated to int and
     * attach it to vg when one is given. If construction throws they return null and leave vg
     * untouched.
     */
    public static CountView addCountView(ViewGroup vg, ClickListener clickListener, int value, int backgroundResourceId, float width, float height)
    {
        CountView cs = null;
        try
        {
            cs = new CountView(clickListener, value, backgroundResourceId, (int)width, (int)height);
            if (vg != null) vg.addView(cs);
        }
        catch (Exception e) {logEvent("", "G_MB", e.getMessage());}
        catch (StackOverflowError s) {logEvent("", "G_MB", s.getMessage());}
        return cs;
    }

    public static ValueSpinner addValueSpinner(ViewGroup vg, int position, int value, int min, int max, float width, float height)
    {
        ValueSpinner cs = null;
        try
        {
            cs = new ValueSpinner(position, value, min, max, (int)width, (int)height);
            if (vg != null) vg.addView(cs);
        }
        catch (Exception e) {logEvent("", "G_MS", e.getMessage());}
        catch (StackOverflowError s3) {logEvent("", "G_MS", s3.getMessage());}
        return cs;
    }

    public static SliderView addSliderView(ViewGroup vg, float width, float height)
    {
        SliderView cs = null;
        try
        {
            cs = new SliderView((int)width, (int)height);
            if (vg != null) vg.addView(cs);
        }
        catch (Exception e) {logEvent("", "G_MSL", e.getMessage());}
        catch (StackOverflowError s2) {logEvent("", "G_MSL", s2.getMessage());}
        return cs;
    }

    public static ToggleView addToggleView(ViewGroup vg, float width, float height)
    {
        ToggleView cs = null;
        try
        {
            cs = new ToggleView((int)width, (int)height);
            if (vg != null) vg.addView(cs);
        }
        catch (Exception e) {logEvent("", "G_MSS", e.getMessage());}
        catch (StackOverflowError s3) {logEvent("", "G_MSS", s3.getMessage());}
        return cs;
    }

    public static EditFrame addEditFrame(ViewGroup vg, float width, float height)
    {
        EditFrame cs = null;
        try
        {
            cs = new EditFrame((int)width, (int)height);
            if (vg != null) vg.addView(cs);
        }
        catch (Exception e) {logEvent("", "G_MET", e.getMessage());}
        catch (StackOverflowError s3) {logEvent("", "G_MET", s3.getMessage());}
        return cs;
    }

    public static ScrollView addScrollView(ViewGroup vg, float width, float height)
    {
        ScrollView cs = null;
        try
        {
            cs = new ScrollView(appContext);
            if (vg != null) vg.addView(cs);
            // Fill viewport stretches a child shorter than the scroll view to the scroll view's
            // height.
            cs.setFillViewport(true);
            cs.setSmoothScrollingEnabled(true);
            // Unlike the layout helpers, 0 does not take defaultLayoutHeight here: any
            // non-positive width or height becomes WRAP_CONTENT.
            cs.setLayoutParams(new LinearLayout.LayoutParams(width > 0 ? (int)width : ViewGroup.LayoutParams.WRAP_CONTENT, height > 0 ? (int)height : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        catch (Exception e) {logEvent("", "G_MSc", e.getMessage());}
        catch (StackOverflowError s) {logEvent("", "G_MSc", s.getMessage());}
        return cs;
    }

    /**
     * The width follows the same rule: a negative value wraps, 0 takes defaultLayoutHeight, and a
     * positive value is pixels. The height always wraps.
     */
    public static LinearLayout addVerticalLayout(ViewGroup vg, float width)
    {
        LinearLayout layout = null;
        try
        {
            layout = new LinearLayout(appContext);
            if (vg != null) vg.addView(layout);
            int layoutWidth = defaultLayoutHeight;
            if (width < 0) layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            else if (width > 0) layoutWidth = (int)width;
            layout.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.VERTICAL);
        }
        catch (Exception e) {logEvent("", "G_MC", e.getMessage());}
        catch (StackOverflowError s) {logEvent("", "G_MC", s.getMessage());}
        return layout;
    }

    /**
     * Performs a blocking GET on the calling thread and returns the response body decoded as
     * UTF-8. It returns an empty string when the status is not 200 or anything fails. request is
     * the path and query after /bcard/, and the us, bd, os, co and la parameters are appended to
     * it.
     */
    public static String fetchFromServer(String request)
    {
        String result = "";
        InputStream is = null;
        try
        {
            // useMainHost picks between the two hosts; both are reached over HTTPS.
            final String baseURL = "https://" + (useMainHost ? primaryHost : backupHost) + "/bcard/";
            // Each appended parameter starts with &, so request must already carry a ? and its own
            // query, as logEvent's log.aspx?a0=... does. A request of x.aspx?a=1 becomes
            // .../bcard/x.aspx?a=1&us=Goog_du_... with the remaining parameters after it.
            request = baseURL + request;
            request += "&us=";
            request += "Goog_du_" + URLEncoder.encode(userName, "utf-8");
            request += "&bd=";
            request += "140845";
            request += "&os=";
            request += "Android_" + URLEncoder.encode(deviceName, "utf-8") + "_model_" + URLEncoder.encode(Build.MODEL, "utf-8");
            request += "&co=";
            request += URLEncoder.encode(countryCode, "utf-8");
            request += "&la=";
            // The language code is appended as it stands, without the URL encoding applied to the
            // other values.
            request += Translations.languageCodes[Translations.language][0];

            URL url = new URL(request);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // A stalled read ends after 10 s and a stalled connect after 15 s. The resulting
            // exception leaves the result empty.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Start the connection
            conn.connect();

            // Get the server's response
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode())
            {
                is = conn.getInputStream();
                // Read the response
                final InputStreamReader reader = new InputStreamReader(is, "UTF-8");
                // The body is copied one char at a time into an in-memory buffer, so the whole
                // response is held before it is returned.
                final CharArrayWriter writer = new CharArrayWriter();
                int ch;
                // Read character by character
                while ((ch = reader.read()) != -1) writer.write(ch);
                result = writer.toString();
            }
        }
        catch (Exception e)
        {
            // Logged with Log.e only, not through logEvent, so a failed request does not itself
            // queue a server log report.
            Log.e("TM_", "Error:  ToServer -> " + e.getMessage());
        }
        catch (StackOverflowError s)
        {
            logEvent("", "G_TS", s.getMessage());
        }
        // The stream is closed on both the success and the failure path. Errors from close are
        // ignored.
        if (is != null)
        {
            try
            {
                is.close();
            }
            catch (Exception e) {}
        }
        return result;
    }

    /**
     * Decodes every shared bitmap and builds the 36 card views, returning true only when all of
     * them succeed. It needs appContext, screenWidth, screenHeight, cardWidth and cardHeight set
     * first. On the first null bitmap or OutOfMemoryError it logs a tag (OOM1 to OOM3 by stage)
     * and returns false. Whatever was loaded before that point stays in place.
     */
    public static boolean loadImages()
    {
        try
        {
            final Resources res = AppUtil.appContext.getResources();
            if (res != null)
            {
                try
                {
                    // Both requested sides are the shorter screen side, so a 1080 x 1920 screen
                    // asks for 1080 x 1080, and sampling keeps the image at least that large.
                    backgroundBitmap = decodeSampledResource(res, R.drawable.bg, Math.min(screenWidth, screenHeight), Math.min(screenWidth, screenHeight));
                    if (backgroundBitmap == null)
                    {
                        logEvent("", "G_SI", "gbg_null");
                        return false;
                    }
                }
                catch (OutOfMemoryError oom) {logEvent("", "G_SI", "OOM1"); return false;}

                try
                {
                    // The four suit images are decoded at full resolution, without sampling.
                    suitBitmaps[0] = BitmapFactory.decodeResource(res, R.drawable.mast0);
                    if (suitBitmaps[0] == null)
                    {
                        logEvent("", "G_SI", "mast0_null");
                        return false;
                    }
                    suitBitmaps[1] = BitmapFactory.decodeResource(res, R.drawable.mast1);
                    if (suitBitmaps[1] == null)
                    {
                        logEvent("", "G_SI", "mast1_null");
                        return false;
                    }
                    suitBitmaps[2] = BitmapFactory.decodeResource(res, R.drawable.mast2);
                    if (suitBitmaps[2] == null)
                    {
                        logEvent("", "G_SI", "mast2_null");
                        return false;
                    }
                    suitBitmaps[3] = BitmapFactory.decodeResource(res, R.drawable.mast3);
                    if (suitBitmaps[3] == null)
                    {
                        logEvent("", "G_SI", "mast3_null");
                        return false;
                    }
                    // Slot 4, decoded from c36, is sampled to cardWidth x cardHeight.
                    suitBitmaps[4] = decodeSampledResource(res, R.drawable.c36, (int)cardWidth, (int)cardHeight);
                    if (suitBitmaps[4] == null)
                    {
                        logEvent("", "G_SI", "mast4_null");
                        return false;
                    }
                }
                catch (OutOfMemoryError oom) {logEvent("", "G_SI", "OOM2"); return false;}

                // Each Card is built from its index 0 to 35 and must come back with a bitmap, or
                // loading stops there.
                for (int r = 0; r < 36; r++)
                {
                    try
                    {
                        cardViews[r] = new Card(r);

                        if (cardViews[r] == null)
                        {
                            logEvent("", "G_SI", "card_null");
                            return false;
                        }
                        else if (cardViews[r].bitmap == null)
                        {
                            logEvent("", "G_SI", "c_bmp_null");
                            return false;
                        }

                        // Each card gets cardWidth x cardHeight with zero margins, which places it
                        // at the top-left corner of its RelativeLayout parent.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)cardWidth, (int)cardHeight);
                        layoutParams.leftMargin = 0;
                        layoutParams.topMargin = 0;
                        cardViews[r].setLayoutParams(layoutParams);
                        // Scale 0 on both axes leaves the card invisible until it is scaled up.
                        cardViews[r].setScaleX(0f);
                        cardViews[r].setScaleY(0f);
                    }
                    catch (OutOfMemoryError oom) {logEvent("", "G_SI", "OOM3"); return false;}
                }
                return true;
            }
        }
        catch (Exception e) {logEvent("", "G_SI", e.getMessage());}
        catch (StackOverflowError s) {logEvent("", "G_SI", s.getMessage());}
        return false;
    }

    /**
     * Releases every shared bitmap and card view, then decodes the suit images and rebuilds the 36
     * cards using the current tableSize and card size. Failures log under G_SI2 or G_SC and return
     * false, leaving the arrays only partly refilled.
     */
    public static boolean reloadImages()
    {
        try
        {
            final Resources res = AppUtil.appContext.getResources();
            if (res != null)
            {
                // backgroundBitmap is recycled and set to null here, and this method does not
                // decode it again.
                if (backgroundBitmap != null) {backgroundBitmap.recycle(); backgroundBitmap = null;}

                for (int r = 0; r < suitBitmaps.length; r++)
                {
                    if (suitBitmaps[r] != null) {suitBitmaps[r].recycle(); suitBitmaps[r] = null;}
                }
                for (int r = 0; r < 36; r++)
                {
                    // Each card's own bitmap is recycled before its view is dropped. The old views
                    // must not be drawn afterwards, because a recycled bitmap can no longer be
                    // drawn.
                    if (cardViews[r] != null) {cardViews[r].bitmap.recycle(); cardViews[r] = null;}
                }
                try
                {
                    // Unlike loadImages, the suit images are sampled to 0.8 x tableSize. With
                    // tableSize 50, each is requested at 40 x 40.
                    suitBitmaps[0] = decodeSampledResource(res, R.drawable.mast0, (int)(tableSize * 0.8), (int)(tableSize * 0.8));
                    if (suitBitmaps[0] == null)
                    {
                        logEvent("", "G_SI2", "mast0_null");
                        return false;
                    }
                    suitBitmaps[1] = decodeSampledResource(res, R.drawable.mast1, (int)(tableSize * 0.8), (int)(tableSize * 0.8));
                    if (suitBitmaps[1] == null)
                    {
                        logEvent("", "G_SI2", "mast1_null");
                        return false;
                    }
                    suitBitmaps[2] = decodeSampledResource(res, R.drawable.mast2, (int)(tableSize * 0.8), (int)(tableSize * 0.8));
                    if (suitBitmaps[2] == null)
                    {
                        logEvent("", "G_SI2", "mast2_null");
                        return false;
                    }
                    suitBitmaps[3] = decodeSampledResource(res, R.drawable.mast3, (int)(tableSize * 0.8), (int)(tableSize * 0.8));
                    if (suitBitmaps[3] == null)
                    {
                        logEvent("", "G_SI2", "mast3_null");
                        return false;
                    }
                    // Slot 4 comes from crd36 here, not from the c36 that loadImages uses.
                    suitBitmaps[4] = decodeSampledResource(res, R.drawable.crd36, (int)cardWidth, (int)cardHeight);
                    if (suitBitmaps[4] == null)
                    {
                        logEvent("", "G_SI2", "mast4_null");
                        return false;
                    }
                }
                catch (OutOfMemoryError oom) {logEvent("", "G_SC", "OOM2"); return false;}
                catch (StackOverflowError s) {logEvent("", "G_SC", s.getMessage()); return false;}

                // The cards are rebuilt exactly as in loadImages: zero-scaled, at the top-left,
                // with the card size.
                for (int r = 0; r < 36; r++)
                {
                    try
                    {
                        cardViews[r] = new Card(r);

                        if (cardViews[r] == null)
                        {
                            logEvent("", "G_SI2", "card_null");
                            return false;
                        }
                        else if (cardViews[r].bitmap == null)
                        {
                            logEvent("", "G_SI2", "c_bmp_null");
                            return false;
                        }

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)cardWidth, (int)cardHeight);
                        layoutParams.leftMargin = 0;
                        layoutParams.topMargin = 0;
                        cardViews[r].setLayoutParams(layoutParams);
                        cardViews[r].setScaleX(0f);
                        cardViews[r].setScaleY(0f);
                    }
                    catch (OutOfMemoryError oom) {logEvent("", "G_SI2", "OOM3"); return false;}
                    catch (StackOverflowError s) {logEvent("", "G_SI2", s.getMessage()); return false;}
                }
                return true;
            }
        }
        catch (Exception e) {logEvent("", "G_SI2", e.getMessage());}
        catch (StackOverflowError s) {logEvent("", "G_SI2", s.getMessage());}
        return false;
    }

    /**
     * Splits text on '|' into one field per pipe, each field being the text before that pipe, so
     * text after the last pipe is not returned. "a|b|" gives ["a", "b"], "a||" gives ["a", ""],
     * and "a|b" gives only ["a"]. Text with no pipe, empty text and null text all yield an empty
     * array.
     */
    public static String[] splitPipe(String text)
    {
        String[] fields = new String[] {};
        try
        {
            int start = 0, count = 0;
            // The first pass only counts pipes, which fixes the size of the result array.
            while (start < text.length())
            {
                if (text.charAt(start) == '|') count++;
                start++;
            }
            if (count == 0) return fields;
            fields = new String[count];
            start =0; count = 0; int pos = 0;
            while (count < fields.length)
            {
                // The end-of-text test lets a pipe in the final position close the last field and
                // return at once.
                if (text.charAt(pos) == '|' || pos >= text.length() - 1)
                {
                    // A pipe at the start, or two pipes in a row, produce an empty-string field.
                    if (start < pos) {fields[count] = text.substring(start, pos); count++;}
                    else {fields[count] = ""; count++;}
                    start = pos + 1;
                    if (pos >= text.length() - 1) return fields;
                }
                pos++;
            }
            return fields;
        }
        catch (Exception e) {logEvent("", "G_S", e.getMessage());}
        catch (StackOverflowError s) {logEvent("", "G_S", s.getMessage());}
        // Also reached when text is null: the exception is logged and the empty array is returned.
        return fields;
    }

    /**
     * Maps seat 1 to 4 onto hand1 to hand4 of gameState. Any other seat, a null hand or a null
     * gameState logs "ind_" plus the seat and returns null.
     */
    public static HandLayout getHand(int seat)
    {
        try
        {
            if (seat == 1)
            {
                if (gameState.hand1 != null) return gameState.hand1;
            }
            else if (seat == 2)
            {
                if (gameState.hand2 != null) return gameState.hand2;
            }
            else if (seat == 3)
            {
                if (gameState.hand3 != null) return gameState.hand3;
            }
            else if (seat == 4)
            {
                if (gameState.hand4 != null) return gameState.hand4;
            }
        }
        catch (Exception e) {logEvent("", "G_GH", e.getMessage());}
        catch (StackOverflowError s) {logEvent("", "G_GH", s.getMessage());}
        logEvent("", "G_GH", "ind_" + seat);
        return null;
    }

    /**
     * Reports whether the system's active network is connected. Returns false when there is no
     * active network or the lookup throws.
     */
    public static boolean isNetworkAvailable()
    {
        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) return activeNetworkInfo.isConnected();
        }
        // Logged with Log only; logEvent asks this method again and would recurse.
        catch (Exception e) {Log.e("TM_", "Error:  G_IN -> " + e.getMessage());}
        catch (StackOverflowError s) {Log.e("TM_", "Error:  G_IN -> " + s.getMessage());}
        return false;
    }

    /**
     * Writes one line to the Android log under tag TM_. Unless erCode is TM_ or bt, it also queues
     * a report to log.aspx while a network is connected. An empty erCode marks an error: it
     * becomes Error, is logged with Log.e and is reported; any other code is logged with Log.d.
     * For example, logEvent("", "G_IS", "x") logs Error:  G_IS -> x; and queues
     * log.aspx?a0=Error&a1=G_IS&a2=x. A null erCode or callSite throws, and the report is silently
     * dropped.
     */
    public static void logEvent(String erCode, String callSite, String data)
    {
        try
        {
            if (erCode.length() == 0)
            {
                erCode = "Error";
                Log.e("TM_", erCode + ":  " + callSite + " -> " + data + ";");
            }
            else Log.d("TM_", erCode + ":  " + callSite + ":  " + data + ";");

            // local-only tags are not sent to the server
            if ((erCode.compareTo("TM_") != 0) && (erCode.compareTo("bt") != 0) && isNetworkAvailable())
            {
                // Every value is URL-encoded so that spaces or & inside a message cannot split the
                // query.
                erCode = URLEncoder.encode(erCode, "utf-8");
                // An empty callSite is sent as a1 and a null data as NULL, so every query value is
                // present.
                callSite = callSite.length() > 0 ? URLEncoder.encode(callSite, "utf-8") : "a1";
                data = data != null ? URLEncoder.encode(data, "utf-8") : "NULL";

                new ServerListTask().execute("log.aspx?a0=" + erCode + "&a1=" + callSite + "&a2=" + data);
            }
        }
        catch (Exception e) {}
        catch (StackOverflowError s) {logEvent("", "G_L", s.getMessage());}
    }
}
