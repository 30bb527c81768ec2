/*
 * Sleeps 300 ms on whatever thread runs it, then posts a LayoutInit to the given handler, so
 * screen setup runs on that handler's thread.
 */
package app.fenlelia;

import android.os.Handler;

class DelayedLaunch implements Runnable {

	private final Handler handler;
	
    final MainActivity activity;
    
    DelayedLaunch(MainActivity activity, Handler handler) {
    	this.activity = activity;
    	this.handler = handler;
    }
	
	@Override
	public void run() {
		
        try {
        	Thread.sleep(300);
        } catch (InterruptedException e) {}
		
		handler.post(new LayoutInit(this));
	}
}
