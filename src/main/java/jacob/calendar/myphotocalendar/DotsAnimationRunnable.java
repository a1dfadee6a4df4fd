package jacob.calendar.myphotocalendar;

/**
 * Moves the active dot back and forth. With 4 dots the sequence is 0,1,2,3,2,1,0,1 and so on.
 */
class DotsAnimationRunnable implements Runnable {
    final DotsProgressBar host;

    DotsAnimationRunnable(DotsProgressBar progressBar)
    {
        host = progressBar;
    }

    public void run()
    {
        host.activeDot = host.activeDot + host.stepSize;
        // Stepping below 0 bounces the dot to index 1 and turns it forward.
        if(host.activeDot < 0)
        {
            host.activeDot = 1;
            host.stepSize = 1;
        } else
        if(host.activeDot > host.dotsCount - 1)
        {
            // Stepping past the end bounces it to the second-to-last dot. With fewer than 2 dots
            // it stays at 0.
            if(host.dotsCount - 2 >= 0)
            {
                host.activeDot = host.dotsCount - 2;
                host.stepSize = -1;
            } else
            {
                host.activeDot = 0;
                host.stepSize = 1;
            }
        }
        host.invalidate();
        // The task reposts itself every 300 ms, so it keeps running until host.animationTask is
        // removed from host.handler, as the host does when it leaves its window.
        host.handler.postDelayed(host.animationTask, 300L);
    }
}
