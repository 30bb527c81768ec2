package app.fenlelia;

class RestartRunnable implements Runnable {
    final AnimationEndListener enclosingActivity;

    RestartRunnable(AnimationEndListener animationEndListener) {
        this.enclosingActivity = animationEndListener;
    }

    public void run() {
        this.enclosingActivity.enclosingActivity.advanceTurn();
    }
}
