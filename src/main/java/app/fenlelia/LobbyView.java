/*
 * Lobby panel that gathers up to four players over BluetoothService connections before a game. A
 * host listens for seat 3; each accepted join stores a seat name and opens the next service, first
 * seat 4 and then seat 2. The action button moves from 5 (host) or 6 (join) to 2 while waiting,
 * and to 7 once seat 3 is filled. Pressing 7 sends a "play" message with all seat names to each
 * open service, then closes the panel. A guest receiving text that starts with "play" closes its
 * panel the same way. Service references live in AppUtil statics, so they outlive this view.
 */
package app.fenlelia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import tm.fenlelia.bluetooth.BluetoothService;
import tm.fenlelia.bluetooth.CountView;
import tm.fenlelia.bluetooth.EditFrame;
import tm.fenlelia.bluetooth.Translations;

public final class LobbyView extends LinearLayout implements ClickListener {

	/**
	 * Chooses the button's first value in the constructor: 5 when hosting, 6 otherwise.
	 */
	private boolean hosting;
	TextView statusText;
	private EditFrame nameText;
	/**
	 * An empty string means the seat is still free; the code tests these with length() == 0.
	 */
	private String seat3Name = "", seat2Name = "", seat4Name = "";
	public boolean playing = false;
	private CountView actionButton;
	boolean ready = false;
	private Bitmap background = null;
	private Rect bounds = new Rect();
	
	/**
	 * Each service is built with its own handler. These handlers are created once per view and
	 * reused whenever a service is recreated.
	 */
	final private Handler seat3Handler = new LobbySeat3Handler(this);
	
    private final Handler seat4Handler = new LobbySeat4Handler(this);
    private final Handler seat2Handler = new LobbySeat2Handler(this);
    private final Handler clientHandler = new ConnectHandler(this);
	
	@Override
	public void onClick(View v) {

		try {
			// Ignores clicks on other views and clicks while the name field is empty. Value 2 has
			// no case, so clicks while waiting do nothing.
			if (actionButton != v || nameText.getText().length() == 0) {
				return;
			}
			
			AppUtil.playerName = nameText.getText();
            switch(actionButton.getValue()) {
            case 5:
            	// Host: drop all connections and start a new listening service
	    		actionButton.setValue(2);
	    		if (AppUtil.btService != null) {
	    			AppUtil.btService.stop(true);
	    			AppUtil.btService = null;
	    		}
	    		
	    		if (AppUtil.btService4 != null) {
	    			AppUtil.btService4.stop(true);
	    			AppUtil.btService4 = null;
	    		}

	    		if (AppUtil.btService2 != null) {
	    			AppUtil.btService2.stop(true);
	    			AppUtil.btService2 = null;
	    		}
	    		
	    		// Only the seat 3 service (UUID_1) starts here; the seat 4 and seat 2 services
	    		// open later from join messages.
	    		AppUtil.btService = new BluetoothService(seat3Handler, "DurakInsecure3", BluetoothService.UUID_1);
            	break;
            case 6:
            	// Join: start a client service
	            statusText.setText(Translations.localize(31));
	    		actionButton.setValue(2);
	    		if (AppUtil.btService != null) {
	    			AppUtil.btService.stop(true);
	    			AppUtil.btService = null;
	    		}
	    		
	    		AppUtil.btService = new BluetoothService(clientHandler, "", null);
	    		break;
            case 7:
            	// Start the game with the connected players
            	if (seat2Name.length() == 0 && AppUtil.btService2 != null) {
            		AppUtil.btService2.stop(false);
            		AppUtil.btService2 = null;
            	}
            	
            	if (seat4Name.length() == 0 && AppUtil.btService4 != null) {
            		AppUtil.btService4.stop(false);
            		AppUtil.btService4 = null;
            	}
            	
    	    	// With seat 3 still empty, its service is recreated rather than dropped, so the
    	    	// write below still goes to the new service.
    	    	if (seat3Name.length() == 0) {
            		if (AppUtil.btService != null) {
            			AppUtil.btService.stop(false);
            			AppUtil.btService = null;
            		}

    	    		actionButton.setValue(2);
    	    		AppUtil.btService = new BluetoothService(seat3Handler, "DurakInsecure3", BluetoothService.UUID_1);
            	}
            	
    	    	AppUtil.playerName = nameText.getText();
                AppUtil.soundMode = 0;
                playing = true;
                // Order is host, seat 2, seat 3, seat 4. Example: host "H" with only seat 3 "G"
                // gives "H||G||".
                String seatNames = AppUtil.playerName + "|" + seat2Name + "|" + seat3Name + "|" + seat4Name + "|" ;

                // The tag ends as the last one assigned: with all three services open it is
                // "play_4"; with only the seat 3 service it is "play_2".
                String tag = "";
                if (AppUtil.btService != null) {
    	            AppUtil.btService.write("play3|" + seatNames);
    	            tag = "play_2";
                }

                if (AppUtil.btService4 != null) {
    	            AppUtil.btService4.write("play4|" + seatNames);
    	            tag = "play_3";
                }

                if (AppUtil.btService2 != null) {
    	            AppUtil.btService2.write("play2|" + seatNames);
    	            tag = "play_4";
                }

	            AppUtil.logEvent(tag, "a1", "a2");
            	AppUtil.gameState.toggleLobbyPanel(false, false);
            	// The panel closes after one animation period and the play screen follows after
            	// two, so the switch waits for the close.
            	new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new HostMenuCloseRunnable(this), AppUtil.animationDuration);
            	new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new PlayScreen1Runnable(this, seatNames), AppUtil.animationDuration * 2);
    	        break;
    	    default:
    	    	
    	    	break;
            }
			
		} catch (Exception e) {
			AppUtil.logEvent("", "dJ_OB", e.getMessage());
    	} catch (StackOverflowError e) {
    		AppUtil.logEvent("", "dJ_OB", e.getMessage());
    	}
	}

    public  LobbyView(boolean host) {
    	super(AppUtil.appContext);

		try {
	    	hosting = host;
	    	
	        int innerSize = Math.min(AppUtil.screenWidth, AppUtil.screenHeight);
	    	// The panel is square on the shorter screen side, less one defaultLayoutHeight in
	    	// height.
	    	setLayoutParams(new RelativeLayout.LayoutParams(innerSize, innerSize - AppUtil.defaultLayoutHeight));
			setOrientation(VERTICAL);
			
			// Without a background bitmap the panel gets a solid colour. Otherwise dlg2 is decoded
			// at panel size and drawn by onDraw into bounds.
			if (AppUtil.backgroundBitmap == null) {
				setBackgroundColor(Color.argb(255, 0, 128, 0));
			} else {
				setBackgroundColor(Color.TRANSPARENT);
			    background = AppUtil.decodeSampledResource(AppUtil.appContext.getResources(), R.drawable.dlg2, innerSize, innerSize - AppUtil.defaultLayoutHeight);
			    bounds.set(0, 0, innerSize, innerSize - AppUtil.defaultLayoutHeight);
			}
			
	        int lineHeight = (int) (AppUtil.defaultLayoutHeight * (AppUtil.largeScreen ? 3.5 : 2.5));
			// Example: a 720 px side with defaultLayoutHeight 40 on a small screen gives 720 − 60
			// − 3 × 20 = 600.
			int width = (int) (innerSize - 1.5 * AppUtil.defaultLayoutHeight - 3 * (AppUtil.largeScreen ? AppUtil.defaultLayoutHeight : (AppUtil.defaultLayoutHeight / 2)));
	
			AppUtil.addHorizontalLayout(this, AppUtil.defaultLayoutHeight / (AppUtil.largeScreen ? 1 : 2));

			LinearLayout lineLayout;

			lineLayout = AppUtil.addHorizontalLayout(this, (float) LinearLayout.LayoutParams.MATCH_PARENT);
			AppUtil.addVerticalLayout(lineLayout, AppUtil.defaultLayoutHeight / (AppUtil.largeScreen ? 1 : 2));
            int iconWidth = (int) (AppUtil.defaultLayoutHeight * 1.5);
			AppUtil.addImageView(lineLayout, R.drawable.ic_launcher, iconWidth, iconWidth);
			AppUtil.addVerticalLayout(lineLayout, AppUtil.defaultLayoutHeight / (AppUtil.largeScreen ? 1 : 2));
	        statusText = AppUtil.addTextView(lineLayout, "", 6, width, 0, -3100528, Typeface.NORMAL, null);

	        AppUtil.addHorizontalLayout(this, AppUtil.defaultLayoutHeight);

	        lineLayout = AppUtil.addHorizontalLayout(this, (float) LinearLayout.LayoutParams.MATCH_PARENT);
			AppUtil.addVerticalLayout(lineLayout, lineHeight);
			AppUtil.addTextView(lineLayout, Translations.localize(11), 1, width, 0, -3100528, Typeface.NORMAL, null);
			
			lineLayout = AppUtil.addHorizontalLayout(this, (float) LinearLayout.LayoutParams.MATCH_PARENT);
			AppUtil.addVerticalLayout(lineLayout, lineHeight);
			nameText = AppUtil.addEditFrame(lineLayout, width, AppUtil.defaultLayoutHeight);
			nameText.setText(AppUtil.playerName);

	        AppUtil.addHorizontalLayout(this, AppUtil.defaultLayoutHeight / 5);
	
	        lineLayout = AppUtil.addHorizontalLayout(this, (float) LinearLayout.LayoutParams.MATCH_PARENT);
			AppUtil.addVerticalLayout(lineLayout, lineHeight);
	        actionButton = AppUtil.addCountView(lineLayout, this, (hosting ? 5 : 6), 
					R.drawable.but2, width, AppUtil.defaultLayoutHeight);
		} catch (Exception e) {
			AppUtil.logEvent("", "dJ_", e.getMessage());
    	} catch (StackOverflowError e) {
    		AppUtil.logEvent("", "dJ_", e.getMessage());
    	}
    }

    void onJoinMessage(String info) {
    	
    	try {
			AppUtil.logEvent("bt", "ReadS", info);
	        // Only "join_" followed by at least one character counts, and the rest is the name:
	        // "join_G" gives "G". A repeated join overwrites seat3Name.
	        if (info.startsWith("join_") && info.length() > 5) {
	        	
	        	seat3Name = info.substring(5);
	    		actionButton.setValue(7);
	            statusText.setText(Translations.localize(33) + "\r\n\r\n- " + seat3Name);
	            // the next guest joins through the second service
	            if (AppUtil.btService4 == null)
	            	AppUtil.btService4 = new BluetoothService(seat4Handler, "DurakInsecure4", BluetoothService.UUID_2);
	        }
    	} catch (Exception e) {
    		AppUtil.logEvent("", "dJ_RS", e.getMessage());
    	} catch (StackOverflowError e) {
    		AppUtil.logEvent("", "dJ_RS", e.getMessage());
    	}
    }

    /**
     * A join on the second or third service: the first of them takes seat 4 (seat4Name) and
     * opens the third service, the next takes seat 2 (seat2Name).
     */
    void onGuestJoin(String info) {

    	try {
			AppUtil.logEvent("bt", "ReadG", info);
	        if (info.startsWith("join_") && info.length() > 5) {

	        	// The first guest join fills seat 4 and opens the seat 2 service. Every later one
	        	// overwrites seat2Name.
	        	if (seat4Name.length() == 0) {
	        		seat4Name = info.substring(5);
	        		if (AppUtil.btService2 == null)
	        			AppUtil.btService2 = new BluetoothService(seat2Handler, "DurakInsecure2", BluetoothService.UUID_3);
	        	} else {
	        		seat2Name = info.substring(5);
	        	}
	            // The seat 2 line is added only once that seat has a name.
	            statusText.setText(Translations.localize(33) + "\r\n\r\n- " + seat3Name + "\r\n- " + seat4Name
	            		+ (seat2Name.length() > 0 ? "\r\n- " + seat2Name : ""));
	        }
    	} catch (Exception e) {
    		AppUtil.logEvent("", "dJ_RG", e.getMessage());
    	} catch (StackOverflowError e) {
    		AppUtil.logEvent("", "dJ_RG", e.getMessage());
    	}
    }
    
    final void handleCommand(String command) {

    	try {
    		
	    	AppUtil.logEvent("bt", "ReadC", command);

	        // Any text starting with "play" starts the game on the guest side, and the whole
	        // command goes on to ScreenSwitchRunnable. Other text is only shown as a toast.
	        if (command.startsWith("play")) {
	        	
	        	AppUtil.playerName = nameText.getText();
                AppUtil.soundMode = 0;
                playing = true;
            	AppUtil.gameState.toggleLobbyPanel(false, false);
		        new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new GuestMenuCloseRunnable(this), AppUtil.animationDuration);
		        new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new ScreenSwitchRunnable(this, command), AppUtil.animationDuration * 2);
	        } else {
	        	Toast.makeText(AppUtil.appContext, command, Toast.LENGTH_LONG).show();
	        }
    	} catch (Exception e) {
    		AppUtil.logEvent("", "dJ_RC", e.getMessage());
    	} catch (StackOverflowError e) {
    		AppUtil.logEvent("", "dJ_RC", e.getMessage());
    	}
    }

    public void setAwaiting(boolean state) {
    	
    	try {
	    	// True shows the waiting text and calls connect on the current AppUtil.btService; if
	    	// that is null, the exception is caught and logged. False puts the button back to the
	    	// host value 5.
	    	if (state) {
		        statusText.setText(Translations.localize(31));
		        AppUtil.btService.connect();
	    	} else {
		    	actionButton.setValue(5);
	    	}
    	} catch (Exception e) {
    		AppUtil.logEvent("", "dJ_OSD", e.getMessage());
    	} catch (StackOverflowError e) {
    		AppUtil.logEvent("", "dJ_OSD", e.getMessage());
    	}
    }

	@Override
	public void onDraw(Canvas canvas) {

		try {			
			// Draws only when the constructor decoded a background; otherwise the solid background
			// colour shows.
			if (background != null) {
		    	canvas.drawBitmap(background, null, bounds, null);
		    }
		} catch (Exception e) {
			AppUtil.logEvent("", "dJ_OD", e.getMessage());
    	} catch (StackOverflowError e) {
    		AppUtil.logEvent("", "dJ_OD", e.getMessage());
    	}
	}
	
	// Consume all touch events
	@Override public boolean onTouchEvent(MotionEvent event) { return true; }
}
