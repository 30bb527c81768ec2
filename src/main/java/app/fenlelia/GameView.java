/*
 * Runs a card table for one to four seats: the constructor registers this view in
 * AppUtil.gameState, resets the game, adds one rotated panel per seat in use and picks a strategy
 * from AppUtil.level. layoutCards and onLayout place the cards and panel of each hand that exists,
 * after the superclass has run. resetRound deals before the superclass reset. onTouchEvent reads a
 * press and release as swipes and posts delayed tasks on the main looper, with roundPending
 * blocking a second post. All five methods catch Exception and StackOverflowError and only log
 * them under a tag, so a failure leaves the state as far as it got.
 */
package app.fenlelia;

import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class GameView extends TableView
{
	public GameView()
	{
		super(1);

		try
		{
			// Published before resetGame so this view is reachable through AppUtil while the
			// reset runs.
			AppUtil.gameState = this;
			humanPlays = true;

			resetGame();

			// Seats fill as playerCount grows: 1 adds slot 1, 2 adds the opposite slot 3, 3 adds
			// slot 4, and 4 adds slot 2. Each panel is rotated about its pivot to face its edge.
			if (AppUtil.playerCount > 0)
				addPlayerSlot(1, AppUtil.playerName);

			if (AppUtil.playerCount > 3)
			{
				addPlayerSlot(2, "Paul");
				slot2.setPivotX(0);
				slot2.setPivotY(AppUtil.tableSize);
				slot2.setRotation(90);
			}

			if (AppUtil.playerCount > 1)
			{
				addPlayerSlot(3, "Mary");
				slot3.setPivotX(0);
				slot3.setPivotY(AppUtil.tableSize);
				slot3.setRotation(180);
			}

			if (AppUtil.playerCount > 2)
			{
				addPlayerSlot(4, "Peter");
				slot4.setPivotX(0);
				slot4.setPivotY(0);
				slot4.setRotation(-90);
			}

			// Level 3 picks SafeDefenseStrategy and level 2 picks DefenseStrategy; any other
			// value, including 0 or 1, falls back to HandEvaluator.
			switch (AppUtil.level)
			{
			case 3:
				strategy = new SafeDefenseStrategy();
				break;
			case 2:
				strategy = new DefenseStrategy();
				break;
			default:
				strategy = new HandEvaluator();
				break;
			}
		}
		catch (Exception e)
		{
			// Nothing is rethrown, so if a seat panel fails to build, the strategy assignment
			// after it is skipped and the view is still constructed.
			AppUtil.logEvent("", "GA_", e.getMessage());
		}
		catch (java.lang.StackOverflowError e)
		{
			AppUtil.logEvent("", "GA_", e.getMessage());
		}
	}

	@Override
	void layoutCards()
	{
		try
		{
			// Each hand present gets its cards rearranged and its panel translated onto its edge
			// of the screen, after the superclass has done its own layout.
			super.layoutCards();

			if (hand1 != null)
			{
				hand1.arrangeCards();

				// Integer division sets the slot positions: with screenWidth 1080, slot1 sits at x
				// 360 and slot3 at (1080 / 3) * 2 = 720.
				slot1.setTranslationX(AppUtil.screenWidth / 3);
				slot1.setTranslationY(AppUtil.iconScale - AppUtil.spareInt);
			}

			if (hand2 != null)
			{
				hand2.arrangeCards();

				slot2.setTranslationX(AppUtil.marginScale + (AppUtil.spareInt - AppUtil.tableSize));
				slot2.setTranslationY(AppUtil.screenHeight / 3);
			}

			if (hand3 != null)
			{
				hand3.arrangeCards();

				slot3.setTranslationX((AppUtil.screenWidth / 3) * 2);
				slot3.setTranslationY(AppUtil.textScale - (AppUtil.spareInt - AppUtil.tableSize));
			}

			if (hand4 != null)
			{
				hand4.arrangeCards();

				slot4.setTranslationX(AppUtil.paddingScale - AppUtil.spareInt);
				slot4.setTranslationY((AppUtil.screenHeight / 3) * 2);
			}
		}
		catch (Exception e)
		{
			AppUtil.logEvent("", "GA_OR", e.getMessage());
		}
		catch (java.lang.StackOverflowError e)
		{
			AppUtil.logEvent("", "GA_OR", e.getMessage());
		}
	}

	@Override
	void resetRound()
	{
		try
		{
			// If dealing throws, the superclass reset is skipped and the error is only logged.
			dealCards();
			super.resetRound();
		}
		catch (Exception e)
		{
			AppUtil.logEvent("", "GA_NG", e.getMessage());
		}
		catch (java.lang.StackOverflowError e)
		{
			AppUtil.logEvent("", "GA_NG", e.getMessage());
		}
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b)
	{
		try
		{
			// Each card is laid out at its own margins with the fixed size cardWidth by
			// cardHeight, truncated to int. Each panel is 1.5 * tableSize + 3 * cardWidth wide and
			// tableSize tall; for example, tableSize 200 and cardWidth 100 give a 600 by 200
			// panel. A child whose layout params are not RelativeLayout.LayoutParams makes the
			// cast throw, which is caught and logged.
			super.onLayout(changed, l, t, r, b);

			if (hand1 != null)
			{
				for (int i = 0; i < hand1.getCardCount(); i++)
				{
					Card c = hand1.getCard(i);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) c.getLayoutParams();
					c.layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (int) AppUtil.cardWidth, layoutParams.topMargin + (int) AppUtil.cardHeight);
				}

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) slot1.getLayoutParams();
				slot1.layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (int) (1.5 * AppUtil.tableSize + 3.0f * AppUtil.cardWidth), layoutParams.topMargin + AppUtil.tableSize);
			}

			if (hand2 != null)
			{
				for (int i = 0; i < hand2.getCardCount(); i++)
				{
					Card c = hand2.getCard(i);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) c.getLayoutParams();
					c.layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (int) AppUtil.cardWidth, layoutParams.topMargin + (int) AppUtil.cardHeight);
				}

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) slot2.getLayoutParams();
				slot2.layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (int) (1.5 * AppUtil.tableSize + 3.0f * AppUtil.cardWidth), layoutParams.topMargin + AppUtil.tableSize);
			}

			if (hand3 != null)
			{
				for (int i = 0; i < hand3.getCardCount(); i++)
				{
					Card c = hand3.getCard(i);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) c.getLayoutParams();
					c.layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (int) AppUtil.cardWidth, layoutParams.topMargin + (int) AppUtil.cardHeight);
				}

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) slot3.getLayoutParams();
				slot3.layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (int) (1.5 * AppUtil.tableSize + 3.0f * AppUtil.cardWidth), layoutParams.topMargin + AppUtil.tableSize);
			}

			if (hand4 != null)
			{
				for (int i = 0; i < hand4.getCardCount(); i++)
				{
					Card c = hand4.getCard(i);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) c.getLayoutParams();
					c.layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (int) AppUtil.cardWidth, layoutParams.topMargin + (int) AppUtil.cardHeight);
				}

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) slot4.getLayoutParams();
				slot4.layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (int) (1.5 * AppUtil.tableSize + 3.0f * AppUtil.cardWidth), layoutParams.topMargin + AppUtil.tableSize);
			}
		}
		catch (Exception e)
		{
			AppUtil.logEvent("", "GA_OL", e.getMessage());
		}
		catch (java.lang.StackOverflowError e)
		{
			AppUtil.logEvent("", "GA_OL", e.getMessage());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean result = false;

		try
		{
			int sentCount;

			// Read once per event, and its parity picks the allowed move. For example, 2 (even,
			// above zero) lets seat 1 as coverer ask for the next move, and 3 (odd) lets seat 1 as
			// defender take.
			sentCount = AppUtil.sentList.size();

			switch (MotionEventCompat.getActionMasked(event))
			{
			case MotionEvent.ACTION_DOWN:
				// A touch first closes one open overlay (info, then lobby, then menu). Returning
				// false means the rest of that gesture is not delivered here.
				if (infoPanel != null)
				{
					toggleInfoPanel(false);
					break;
				}

				if (lobbyPanel != null)
				{
					toggleLobbyPanel(false, false);
					break;
				}

				if (menuPanel != null)
				{
					toggleMenuPanel(false);
					break;
				}

				if (roundEnded)
				{
					// The press position is only stored while roundEnded is set; otherwise
					// ACTION_UP measures against the last stored value.
					cardOffset = (int) event.getY();

					// Only claim the gesture when it starts inside the table area
					if (cardOffset > (AppUtil.textScale + AppUtil.spareInt) && cardOffset < (AppUtil.iconScale - AppUtil.spareInt) && (AppUtil.marginScale + AppUtil.spareInt) < event.getX() && event.getX() < (AppUtil.paddingScale - AppUtil.spareInt))
					{
						if (gameOver)
						{
							// Once the game is over, any press inside the table claims the
							// gesture, whatever sentCount is.
							result = true;
							break;
						}

						// Otherwise the press is only claimed when seat 1 is the coverer or the
						// defender and at least one card has been sent.
						if (1 == getCoverer() && sentCount > 0)
							result = true;
						else if (1 == getDefender() && sentCount > 0)
							result = true;
					}
				}

				break;

			case MotionEvent.ACTION_UP:
				// The drag distance is y minus the press position. With defaultLayoutHeight 100
				// and a press at 500, a release at 560 (60) is short, one at 650 (150) is
				// downward, and one at exactly 600 matches neither branch.
				int y = (int) event.getY();

				// Short or upward swipe: new round or next move; downward swipe: answer
				if ((y - cardOffset) < AppUtil.defaultLayoutHeight)
				{
					if (gameOver)
					{
						if (!roundPending)
						{
							// The flag is set before posting, so while it stays set, further
							// swipes post no second task.
							roundPending = true;
							new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new DelayedResetTask(this), AppUtil.animationDuration);
						}
					}
					else
					{
						if (1 == getCoverer() && sentCount > 0 && (0 == sentCount % 2) && !roundPending)
						{
							roundPending = true;
							new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new DelayedNextMoveTask(this), AppUtil.animationDuration);
						}
					}
				}
				else if ((y - cardOffset) > AppUtil.defaultLayoutHeight)
				{
					if (1 == getDefender() && sentCount % 2 > 0 && !roundPending)
					{
						roundPending = true;
						// Even with zero delay, the take runs on a later main-loop pass, not
						// inside this touch handler.
						new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new DelayedTakeTask(this), 0);
					}
				}

				// A release is always consumed, whether or not a task was posted.
				result = true;
				break;

			case MotionEvent.ACTION_MOVE:
				result = true;
				break;

			default:
				// Actions other than down, up and move go to the superclass handler.
				result = super.onTouchEvent(event);
				break;
			}
		}
		catch (Exception e)
		{
			// On failure the method returns whatever result had reached, which is false unless it
			// was set before the throw.
			AppUtil.logEvent("", "GA_OT", e.getMessage());
		}
		catch (java.lang.StackOverflowError e)
		{
			AppUtil.logEvent("", "GA_OT", e.getMessage());
		}

		return result;
	}
}
