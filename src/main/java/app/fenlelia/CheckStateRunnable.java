/*
 * Closes a round when posted to run later. If any of the three seat numbers it checks falls
 * outside 1 to 4, it first logs a diagnostic event. The event carries those seats, the taker and
 * each present hand's card count. It then marks the table's round as ended and asks the table to
 * perform the next move.
 */
package app.fenlelia;

import java.util.Calendar;

class CheckStateRunnable implements Runnable {
    final TableView table;
    /**
     * Seat number fixed at construction and range-checked together with the two seats read from
     * the table at run time.
     */
    private final int defender;

    CheckStateRunnable(TableView tableView, int defender) {
        this.table = tableView;
        this.defender = defender;
    }

    public void run() {
        int attacker = this.table.getAttacker();
        int coverer = this.table.getCoverer();
        if (attacker < 1 || attacker > 4 || coverer < 1 || coverer > 4 || this.defender < 1 || this.defender > 4) {
            Calendar calendar = Calendar.getInstance();
            // Timestamp is minutes:seconds:milliseconds, and only the first two are zero-padded.
            // So minute 3, second 7 and 5 ms gives 03:07:5.
            String ts = String.format("%02d:%02d:%d", calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), calendar.get(Calendar.MILLISECOND));
            if (this.table.hand1 != null) {
                ts = ts + "_h1_" + this.table.hand1.getCardCount();
            }
            if (this.table.hand2 != null) {
                ts = ts + "_h2_" + this.table.hand2.getCardCount();
            }
            if (this.table.hand3 != null) {
                ts = ts + "_h3_" + this.table.hand3.getCardCount();
            }
            if (this.table.hand4 != null) {
                ts = ts + "_h4_" + this.table.hand4.getCardCount();
            }
            AppUtil.logEvent("", "Ga_HD", "f_" + attacker + "_m_" + coverer + "_a_" + this.defender + "_t_" + this.table.getTaker() + "_" + ts);
        }
        // Set before performMove so that call already sees the round as ended; this runs whether
        // or not the diagnostic was logged.
        this.table.roundEnded = true;
        this.table.performMove();
    }
}
