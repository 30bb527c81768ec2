package app.fenlelia;

import android.animation.AnimatorSet;

/*  position 位置的玩家收下桌上所有牌的动画 */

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
            HandLayout pile = AppUtil.getButtonImage(position);
            // Without a pile nothing is animated. The action button is shown again so play can go
            // on.
            if (pile == null) {
                AppUtil.logEvent("", "Ga_T", "h_null_take_" + position);
                table.actionButton.setVisible(true);
                return;
            }
            offX = pile.offsetX;
            offY = pile.offsetY;
            //   侧面座位的玩家：牌转 90 度并按 tableScale 偏移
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
            AnimatorSet subSet = null;
            //   从最后一张开始，把桌上的牌逐张移到该玩家手中
            for (i = cnt - 1; i >= 0; i--) {
                Card card = AppUtil.sentList.get(i);
                pile.addCard(card);
                AnimatorSet cardAnim = table.animateCard(card, card.getTranslationX(), card.getTranslationY(), offX, offY, card.getRotation(), rotation);
                if (subSet == null) cardSet.play(cardAnim);
                else cardSet.play(subSet).before(cardAnim);
                subSet = cardAnim;
            }
            // The listener goes on the last chained animation, which ends last. An empty table
            // attaches none, so finishRound is not reached from here.
            if (subSet != null) subSet.addListener(new TakeEndListener(this, pile));
            cardSet.start();
        } catch (Exception e) {
            AppUtil.logEvent("", "Ga_Tt", e.getMessage());
        }
    }
}
