/*
 * Runnable that calls playNextMove on its table view when the posted delay ends.
 */
package app.fenlelia;

class Seat3NextMoveTask implements Runnable 
{
    final Seat3TableView table;

    Seat3NextMoveTask(Seat3TableView table)
    {
        this.table = table;
    }

    @Override
    public void run() 
    {
        table.playNextMove();
    }
}
