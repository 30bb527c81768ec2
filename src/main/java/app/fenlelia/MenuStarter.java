/*
 * Posted by LayoutInit after the animation delay; it opens the menu panel, then plays the
 * activity's greeting.
 */
package app.fenlelia;

class MenuStarter implements Runnable {
	final LayoutInit layoutInit;
	MenuStarter(LayoutInit layoutInit) {
		this.layoutInit = layoutInit;
	}
	
	@Override
	public void run() {
        AppUtil.gameState.toggleMenuPanel(true);

        layoutInit.launcher.activity.playGreeting();
	}
}
