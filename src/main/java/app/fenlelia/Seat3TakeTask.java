/*
 * Runnable that calls takeTable on its table view; onTouchEvent posts it.
 */
package app.fenlelia;

class Seat3TakeTask implements Runnable 
{
    final Seat3TableView table;

    Seat3TakeTask(Seat3TableView t)
    {
        table = t;
    }

    @Override
    public void run() 
    {
        table.takeTable();
    }
}
