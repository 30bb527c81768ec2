package app.fenlelia;

class CardPlaceTask implements Runnable {

    final Card card;

    CardPlaceTask(Card card) {
        this.card = card;
    }

    @Override
    public void run() {
        // Dispatches through whichever table is registered as gameState; Seat2TableView sends the
        // card to the peer.
        AppUtil.gameState.playCard(card.owner, card);
    }
}
