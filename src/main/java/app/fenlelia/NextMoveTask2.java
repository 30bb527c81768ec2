package app.fenlelia;

/**
 * Posted from onTouchEvent after animationDuration. It sends "next_move".
 */
class NextMoveTask2 implements Runnable 
{
    final GameTableView2 table;

    NextMoveTask2(GameTableView2 t)
    {
        table = t;
    }

    @Override
    public void run() 
    {
        table.playNextMove();
    }
}
