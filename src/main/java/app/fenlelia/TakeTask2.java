package app.fenlelia;

/**
 * Posted from onTouchEvent with no delay. It sends "take".
 */
class TakeTask2 implements Runnable 
{
    final GameTableView2 table;

    TakeTask2(GameTableView2 t)
    {
        table = t;
    }

    @Override
    public void run() 
    {
        table.resolveAnswer();
    }
}
