package app.fenlelia;

import java.util.Calendar;

class CheckStateRunnable implements Runnable {
    final TableView enclosingActivity;
    private final int playerIndex;

    CheckStateRunnable(TableView tableView, int turnIndex) {
        this.enclosingActivity = tableView;
        this.playerIndex = turnIndex;
    }

    public void run() {
        int i = this.enclosingActivity.getAttacker();
        int j = this.enclosingActivity.getCoverer();
        if (i < 1 || i > 4 || j < 1 || j > 4 || this.playerIndex < 1 || this.playerIndex > 4) {
            Calendar calendar = Calendar.getInstance();
            String str = String.format("%02d:%02d:%d", new Object[]{Integer.valueOf(calendar.get(12)), Integer.valueOf(calendar.get(13)), Integer.valueOf(calendar.get(14))});
            if (this.enclosingActivity.hand1 != null) {
                str = str + "_h1_" + this.enclosingActivity.hand1.getCardCount();
            }
            if (this.enclosingActivity.hand2 != null) {
                str = str + "_h2_" + this.enclosingActivity.hand2.getCardCount();
            }
            if (this.enclosingActivity.hand3 != null) {
                str = str + "_h3_" + this.enclosingActivity.hand3.getCardCount();
            }
            if (this.enclosingActivity.hand4 != null) {
                str = str + "_h4_" + this.enclosingActivity.hand4.getCardCount();
            }
            AppUtil.logEvent("", "Ga_HD", "f_" + i + "_m_" + j + "_a_" + this.playerIndex + "_t_" + this.enclosingActivity.getTransferrer() + "_" + str);
        }
        this.enclosingActivity.roundEnded = true;
        this.enclosingActivity.performMove();
    }
}
