package app.fenlelia;

class MoveRunnable implements Runnable {
    private final int cardIndex;
    private final Card cardObj;
    final TableView enclosingActivity;

    MoveRunnable(TableView tableView, int i, Card card) {
        this.enclosingActivity = tableView;
        this.cardIndex = i;
        this.cardObj = card;
    }

    public void run() {
        this.enclosingActivity.playCard(this.cardIndex, this.cardObj);
    }
}
