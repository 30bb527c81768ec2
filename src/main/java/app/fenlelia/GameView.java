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
			// Published before resetGame so this view is reachable through AppState while the
			// reset runs.
			AppState.gameState = this;
			humanPlays = true;

			resetGame();

			// Seats fill as turnIndex grows: 1 adds slot 1, 2 adds the opposite slot 3, 3 adds
			// slot 4, and 4 adds slot 2. Each panel is rotated about its pivot to face its edge.
			if (AppState.turnIndex > 0)
				addPlayerSlot(1, AppState.lastMessage);

			if (AppState.turnIndex > 3)
			{
				addPlayerSlot(2, "Paul");
				leftPanel.setPivotX(0);
				leftPanel.setPivotY(AppState.tableSize);
				leftPanel.setRotation(90);
			}

			if (AppState.turnIndex > 1)
			{
				addPlayerSlot(3, "Mary");
				topPanel.setPivotX(0);
				topPanel.setPivotY(AppState.tableSize);
				topPanel.setRotation(180);
			}

			if (AppState.turnIndex > 2)
			{
				addPlayerSlot(4, "Peter");
				rightPanel.setPivotX(0);
				rightPanel.setPivotY(0);
				rightPanel.setRotation(-90);
			}

			// Rounds 2 and 3 pick defense strategies; any other value, including 0 or 1, uses
			// HandEvaluator.
			switch (AppState.roundNumber)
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
			// Failures are only logged, so the view keeps whatever partial state it had reached.
			AppState.logEvent("", "GA_", e.getMessage());
		}
		catch (java.lang.StackOverflowError e)
		{
			AppState.logEvent("", "GA_", e.getMessage());
		}
	}

	@Override
	void layoutCards()
	{
		try
		{
			super.layoutCards();

			if (bottomHand != null)
			{
				bottomHand.arrangeCards();

				// Hands sit at thirds of the screen: with screenWidth 900 the bottom panel starts
				// at x 300 and the top one at x 600.
				bottomPanel.setTranslationX(AppState.screenWidth / 3);
				bottomPanel.setTranslationY(AppState.iconScale - AppState.spareInt);
			}

			if (leftHand != null)
			{
				leftHand.arrangeCards();

				leftPanel.setTranslationX(AppState.marginScale + (AppState.spareInt - AppState.tableSize));
				leftPanel.setTranslationY(AppState.screenHeight / 3);
			}

			if (topHand != null)
			{
				topHand.arrangeCards();

				topPanel.setTranslationX((AppState.screenWidth / 3) * 2);
				topPanel.setTranslationY(AppState.textScale - (AppState.spareInt - AppState.tableSize));
			}

			if (rightHand != null)
			{
				rightHand.arrangeCards();

				rightPanel.setTranslationX(AppState.paddingScale - AppState.spareInt);
				rightPanel.setTranslationY((AppState.screenHeight / 3) * 2);
			}
		}
		catch (Exception e)
		{
			AppState.logEvent("", "GA_OR", e.getMessage());
		}
		catch (java.lang.StackOverflowError e)
		{
			AppState.logEvent("", "GA_OR", e.getMessage());
		}
	}

	@Override
	void resetRound()
	{
		try
		{
			// Cards are dealt before the base reset runs.
			dealCards();
			super.resetRound();
		}
		catch (Exception e)
		{
			AppState.logEvent("", "GA_NG", e.getMessage());
		}
		catch (java.lang.StackOverflowError e)
		{
			AppState.logEvent("", "GA_NG", e.getMessage());
		}
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b)
	{
		try
		{
			super.onLayout(changed, l, t, r, b);

			if (bottomHand != null)
			{
				// Each card is placed from its own margins at the fixed card size rather than a
				// measured one.
				for (int i = 0; i < bottomHand.getCardCount(); i++)
				{
					CardImageView c = bottomHand.getCard(i);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) c.getLayoutParams();
					c.layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (int) AppState.cardWidth, layoutParams.topMargin + (int) AppState.cardHeight);
				}

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomPanel.getLayoutParams();
				// Panel width is one and a half table sizes plus three cards: tableSize 100 and
				// cardWidth 60 give 330.
				bottomPanel.layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (int) (1.5 * AppState.tableSize + 3.0f * AppState.cardWidth), layoutParams.topMargin + AppState.tableSize);
			}

			if (leftHand != null)
			{
				for (int i = 0; i < leftHand.getCardCount(); i++)
				{
					CardImageView c = leftHand.getCard(i);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) c.getLayoutParams();
					c.layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (int) AppState.cardWidth, layoutParams.topMargin + (int) AppState.cardHeight);
				}

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftPanel.getLayoutParams();
				leftPanel.layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (int) (1.5 * AppState.tableSize + 3.0f * AppState.cardWidth), layoutParams.topMargin + AppState.tableSize);
			}

			if (topHand != null)
			{
				for (int i = 0; i < topHand.getCardCount(); i++)
				{
					CardImageView c = topHand.getCard(i);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) c.getLayoutParams();
					c.layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (int) AppState.cardWidth, layoutParams.topMargin + (int) AppState.cardHeight);
				}

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topPanel.getLayoutParams();
				topPanel.layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (int) (1.5 * AppState.tableSize + 3.0f * AppState.cardWidth), layoutParams.topMargin + AppState.tableSize);
			}

			if (rightHand != null)
			{
				for (int i = 0; i < rightHand.getCardCount(); i++)
				{
					CardImageView c = rightHand.getCard(i);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) c.getLayoutParams();
					c.layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (int) AppState.cardWidth, layoutParams.topMargin + (int) AppState.cardHeight);
				}

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightPanel.getLayoutParams();
				rightPanel.layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (int) (1.5 * AppState.tableSize + 3.0f * AppState.cardWidth), layoutParams.topMargin + AppState.tableSize);
			}
		}
		catch (Exception e)
		{
			AppState.logEvent("", "GA_OL", e.getMessage());
		}
		catch (java.lang.StackOverflowError e)
		{
			AppState.logEvent("", "GA_OL", e.getMessage());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean result = false;

		try
		{
			int childCount;

			childCount = AppState.sentList.size();

			switch (MotionEventCompat.getActionMasked(event))
			{
			case MotionEvent.ACTION_DOWN:
				// A touch first closes one open overlay (deck, then choice, then trump). Returning
				// false means the rest of that gesture is not delivered here.
				if (deckPanel != null)
				{
					toggleDeckPanel(false);
					break;
				}

				if (choicePanel != null)
				{
					toggleChoicePanel(false, false);
					break;
				}

				if (trumpPanel != null)
				{
					toggleTrumpPanel(false);
					break;
				}

				if (inputEnabled)
				{
					// The start point is recorded even when the gesture is not claimed.
					touchStartY = (int) event.getY();

					// Only claim the gesture when it starts inside the table area
					if (touchStartY > (AppState.textScale + AppState.spareInt) && touchStartY < (AppState.iconScale - AppState.spareInt) && (AppState.marginScale + AppState.spareInt) < event.getX() && event.getX() < (AppState.paddingScale - AppState.spareInt))
					{
						if (gameOver)
						{
							result = true;
							break;
						}

						// The human is player 1. The gesture is claimed only when cards have been
						// sent and the human covers or defends; otherwise ACTION_UP never arrives.
						if (1 == getCoverer() && childCount > 0)
							result = true;
						else if (1 == getDefender() && childCount > 0)
							result = true;
					}
				}

				break;

			case MotionEvent.ACTION_UP:
				int y = (int) event.getY();

				// Short or upward swipe: new round or next move; downward swipe: answer
				if ((y - touchStartY) < AppState.defaultLayoutHeight)
				{
					if (gameOver)
					{
						if (!actionPending)
						{
							// Set before posting so repeated swipes cannot queue a second task
							// while it stays set.
							actionPending = true;
							// Posted to the main looper so the reset runs on the UI thread after
							// the animation delay.
							new Handler(AppState.appContext.getMainLooper()).postDelayed(new DelayedResetTask(this), AppState.animationDuration);
						}
					}
					else
					{
						// The next move needs an even, non-zero count of sent cards.
						if (1 == getCoverer() && childCount > 0 && (0 == childCount % 2) && !actionPending)
						{
							actionPending = true;
							new Handler(AppState.appContext.getMainLooper()).postDelayed(new DelayedStateTask(this), AppState.animationDuration);
						}
					}
				}
				else if ((y - touchStartY) > AppState.defaultLayoutHeight)
				{
					// Answering needs an odd count of sent cards.
					if (1 == getDefender() && childCount % 2 > 0 && !actionPending)
					{
						actionPending = true;
						// Zero delay still defers the answer until this touch event has returned.
						new Handler(AppState.appContext.getMainLooper()).postDelayed(new DelayedEndTurnTask(this), 0);
					}
				}

				result = true;
				break;

			// Moves are consumed so the gesture keeps reaching ACTION_UP.
			case MotionEvent.ACTION_MOVE:
				result = true;
				break;

			default:
				result = super.onTouchEvent(event);
				break;
			}
		}
		catch (Exception e)
		{
			AppState.logEvent("", "GA_OT", e.getMessage());
		}
		catch (java.lang.StackOverflowError e)
		{
			AppState.logEvent("", "GA_OT", e.getMessage());
		}

		return result;
	}
}
