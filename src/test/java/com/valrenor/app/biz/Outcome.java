/*
 * Collects the MvpCallback calls of one service request so a test thread can wait for them and
 * read them. onSuccess, onFail and onError each append their name, keep the response and release a
 * one-count latch, while onComplete only appends its name. await blocks on that latch and then
 * joins the names in arrival order, and data returns the kept response. All members lock the
 * instance because replies may come on another thread.
 */
package com.valrenor.app.biz;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/** Records what a service reports through MvpCallback (on OkHttp's threads or the caller's). */
public final class Outcome implements MvpCallback<Object> {
    private final List<String> events = new ArrayList<>();
    private final CountDownLatch done = new CountDownLatch(1);
    private Object data;

    @Override
    public synchronized void onSuccess(Object response) {
        end("success", response);
    }

    @Override
    public synchronized void onFail(Object response) {
        end("fail", response);
    }

    @Override
    public synchronized void onError() {
        end("error", null);
    }

    @Override
    public synchronized void onComplete() {
        events.add("complete");
    }

    private void end(String event, Object response) {
        events.add(event);
        data = response;
        // The latch stays at zero after the first terminal call, so a later one still appends its
        // name and replaces data but does not change when await returns.
        done.countDown();
    }

    /** The callbacks in order, e.g. "complete,success", once the outcome has arrived. */
    public String await() {
        try {
            // Fails the test if no terminal callback comes within ten seconds, so a request that
            // never answers cannot hang the run.
            assertTrue("no outcome in time", done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        synchronized (this) {
            StringBuilder text = new StringBuilder();
            for (String event : events) {
                text.append(text.length() == 0 ? "" : ",").append(event);
            }
            return text.toString();
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T data() {
        return (T) data;
    }
}
