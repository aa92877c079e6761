package com.garridex.calnero.form.ftpserver.util;

/**
 * A fixed set of worker threads taking Runnable jobs from a waiting queue; each job runs on one
 * worker, so the thread count bounds how many jobs run at once.
 */
public class ThreadPool {

    private final Queue mQueue = new Queue(true);

    private final Thread[] mThreads;

    private volatile boolean mbStopped = false;

    public ThreadPool(int count) {
        // There is always at least one worker, even for a count of 0 or less.
        mThreads = new Thread[Math.max(count, 1)];
        for (int i = 0; i < mThreads.length; i++) {
            mThreads[i] = new Thread(new Runnable() {
                public void run() {
                    work();
                }
            }, "FtpServer-worker-" + i);
            // Daemon workers never keep the JVM alive on their own.
            mThreads[i].setDaemon(true);
        }
    }

    public void start() {
        for (int i = 0; i < mThreads.length; i++) {
            mThreads[i].start();
        }
    }

    /**
     * Queues the job; it runs when a worker is free.
     */
    public void add(Runnable job) {
        // Jobs added after dispose are dropped without notice.
        if (!mbStopped) {
            mQueue.put(job);
        }
    }

    public int getThreadCount() {
        return mThreads.length;
    }

    private void work() {
        while (!mbStopped) {
            // A null job is skipped, and the stop flag is checked again.
            Runnable job = (Runnable) mQueue.get();
            if (job == null) {
                continue;
            }
            try {
                job.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Stops the workers; queued jobs that have not started are dropped.
     */
    public void dispose() {
        // The flag is set before the interrupt, so woken workers leave the loop instead of waiting
        // again.
        mbStopped = true;
        mQueue.clear();
        for (int i = 0; i < mThreads.length; i++) {
            mThreads[i].interrupt();
        }
    }
}
