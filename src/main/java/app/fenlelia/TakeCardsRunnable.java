/*
 * Moves every card in AppUtil.sentList into the hand of the player at position, one card after
 * another, and then finishes the round. The target offset and end rotation come from that hand's
 * offsets, adjusted for seats that sit sideways to the human player. When the last animation ends,
 * TakeEndListener brings the hand's cards to the front and schedules finishRound.
 */
package app.fenlelia;

import android.animation.AnimatorSet;

/*  Animation of the player at position taking all the cards on the table */

class TakeCardsRunnable implements Runnable {
    final TableView table;
    private final int position;

    TakeCardsRunnable(TableView table, int index) {
        this.table = table;
        position = index;
    }

    @Override
    public void run() {
        try {
            float offX, offY;
            float rotation = 0;
            HandLayout pile = AppUtil.getHand(position);
            // Without a hand the method only shows actionButton and returns, without moving cards
            // or finishing the round.
            if (pile == null) {
                AppUtil.logEvent("", "Ga_T", "h_null_take_" + position);
                table.actionButton.setVisible(true);
                return;
            }
            offX = pile.offsetX;
            offY = pile.offsetY;
            //   Players in side seats: the cards turn 90 degrees and shift by tableScale
            switch (table.humanPlayer) {
                case 1:
                case 3:
                    switch (position) {
                        case 2:
                            rotation = 90;
                            offX += AppUtil.tableScale * 1;
                            offY -= AppUtil.tableScale * 1;
                            break;
                        case 4:
                            rotation = -90;
                            offX += AppUtil.tableScale * 1;
                            offY -= AppUtil.tableScale * 1;
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                case 4:
                    switch (position) {
                        case 3:
                            rotation = -90;
                            offX += AppUtil.tableScale * 1;
                            offY -= AppUtil.tableScale * 1;
                            break;
                        case 1:
                            rotation = 90;
                            offX += AppUtil.tableScale * 1;
                            offY -= AppUtil.tableScale * 1;
                            break;
                        default:
                            break;
                    }
                    break;
            }
            AnimatorSet cardSet = new AnimatorSet();
            int i, cnt = AppUtil.sentList.size();
            AnimatorSet lastAnim = null;
            //   Starting from the last card, moves the table cards one by one into this player's hand
            for (i = cnt - 1; i >= 0; i--) {
                Card card = AppUtil.sentList.get(i);
                pile.addCard(card);
                AnimatorSet cardAnim = table.animateCard(card, card.getTranslationX(), card.getTranslationY(), offX, offY, card.getRotation(), rotation);
                // The first card starts the set, and each later card is chained after the one
                // before through play(...).before(...), so the cards move one at a time.
                if (lastAnim == null) cardSet.play(cardAnim);
                else cardSet.play(lastAnim).before(cardAnim);
                lastAnim = cardAnim;
            }
            // The listener goes on the card that moves last; with an empty table there is none, so
            // finishRound is not reached from here.
            if (lastAnim != null) lastAnim.addListener(new TakeEndListener(this, pile));
            cardSet.start();
        } catch (Exception e) {
            AppUtil.logEvent("", "Ga_Tt", e.getMessage());
        }
    }
}
