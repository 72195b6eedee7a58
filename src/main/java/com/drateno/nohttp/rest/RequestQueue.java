/*
 * Runs requests on a pool of daemon worker threads that take jobs from one shared blocking queue
 * in the order they were added. Each job runs its request through the executor from NoHttp's
 * config, turns the body into the result with the request's parser, and posts the listener calls
 * to the main looper. Both posts of a job go through the same handler, so onStart always comes
 * before onSucceed or onFailed, and onFinish comes last. cancelBySign reaches only jobs still
 * waiting in the queue, and stop interrupts the workers.
 */
package com.drateno.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.drateno.nohttp.NoHttpUtils;
import com.drateno.nohttp.InitializationConfig;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.URLConnectionNetworkExecutor;

import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Request queue: worker threads take requests in order and run them through the configured
 * executor; listener calls are posted to the main looper.
 */
public class RequestQueue {

    private final BlockingQueue<Job<?>> queue = new LinkedBlockingQueue<Job<?>>();
    /**
     * The handler is bound to the main looper, so listener callbacks run on the main thread
     * whichever worker runs the job.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Thread[] workers;

    /**
     * Starts the given number (at least one) of daemon worker threads.
     */
    public RequestQueue(int threads) {
        // A count of zero or less still yields one worker; for example, 0 gives a single thread
        // named nohttp-worker-0.
        workers = new Thread[Math.max(1, threads)];
        for (int i = 0; i < workers.length; i++) {
            workers[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    work();
                }
            }, "nohttp-worker-" + i);
            // Daemon threads do not keep the process alive when only workers remain.
            workers[i].setDaemon(true);
            workers[i].start();
        }
    }

    /**
     * Adds a request; what is handed back to the listener.
     */
    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        queue.add(new Job<T>(what, request, listener));
    }

    /**
     * Drops the waiting requests whose sign is this object; running ones are not stopped.
     */
    public void cancelBySign(Object sign) {
        // Without this guard, a null sign would match every waiting request whose sign was never
        // set.
        if (sign == null) return;
        Iterator<Job<?>> iterator = queue.iterator();
        while (iterator.hasNext()) {
            // Signs are compared by identity, not by equals.
            if (iterator.next().request.sign == sign) iterator.remove();
        }
    }

    /**
     * Stops the workers; a request already running still delivers its result.
     */
    public void stop() {
        for (Thread worker : workers) {
            worker.interrupt();
        }
    }

    private void work() {
        // This flag check lets a worker leave after its current job when stop interrupted it
        // during run.
        while (!Thread.currentThread().isInterrupted()) {
            Job<?> job;
            try {
                job = queue.take();
            } catch (InterruptedException e) {
                // An interrupt while the worker waits for a job ends that worker.
                return;
            }
            job.run();
        }
    }

    /**
     * One queued request with its listener.
     */
    private class Job<T> {

        final int what;
        final Request<T> request;
        final OnResponseListener<T> listener;

        Job(int what, Request<T> request, OnResponseListener<T> listener) {
            this.what = what;
            this.request = request;
            this.listener = listener;
        }

        void run() {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(what);
                }
            });
            Response<T> response;
            boolean succeeded;
            try {
                InitializationConfig config = NoHttp.getConfig();
                if (config == null) throw new IllegalStateException("NoHttp.initialize was not called");
                URLConnectionNetworkExecutor.Result result = config.getExecutor().execute(request,
                        config.getConnectTimeout(), config.getReadTimeout());
                // An exception from the parser lands in the catch below, so the listener gets
                // onFailed.
                response = new Response<T>(request.parse(result.getBody()));
                succeeded = true;
            } catch (Exception e) {
                NoHttpUtils.logError(e);
                // On failure the listener receives a response whose result is null.
                response = new Response<T>(null);
                succeeded = false;
            }
            // Final copies let the posted Runnable read the outcome.
            final Response<T> delivered = response;
            final boolean success = succeeded;
            post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        listener.onSucceed(what, delivered);
                    } else {
                        listener.onFailed(what, delivered);
                    }
                    listener.onFinish(what);
                }
            });
        }

        private void post(Runnable runnable) {
            // With no listener nothing is posted, but the request itself still runs.
            if (listener != null) handler.post(runnable);
        }
    }
}
