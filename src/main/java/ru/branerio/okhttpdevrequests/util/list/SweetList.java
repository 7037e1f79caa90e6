/*
 * Extends ArrayList with methods that each run one list or Object operation and return this, so
 * calls can be chained, e.g. new SweetList<String>().a("x").a("y").
 */
package ru.branerio.okhttpdevrequests.util.list;

import java.util.ArrayList;
import java.util.Collection;

public class SweetList<T> extends ArrayList<T> {

    /**
     * Shrinks capacity to the size after every add, so the next add has to grow the backing array
     * again.
     */
    public SweetList<T> a(T obj) {
        add(obj);
        trimToSize();
        return this;
    }

    public SweetList<T> r(int index) {
        remove(index);
        return this;
    }

    public SweetList<T> aA(Collection<T> coltn1) {
        addAll(coltn1);
        return this;
    }

    public SweetList<T> aA(int index, Collection<T> coltn2) {
        addAll(index, coltn2);
        return this;
    }

    public SweetList<T> rR(int start, int end) {
        removeRange(start, end);
        return this;
    }

    public SweetList<T> eC(int cap) {
        ensureCapacity(cap);
        return this;
    }

    public SweetList<T> c() {
        clear();
        return this;
    }

    public SweetList<T> tTS() {
        trimToSize();
        return this;
    }

    /**
     * This, nA and the w overloads throw IllegalMonitorStateException unless the calling thread
     * holds this list's monitor, as inside synchronized (list).
     */
    public SweetList<T> n() throws Throwable {
        notify();
        return this;
    }

    public SweetList<T> nA() throws Throwable {
        notifyAll();
        return this;
    }

    public SweetList<T> w() throws InterruptedException {
        wait();
        return this;
    }

    public SweetList<T> w(long timeout) throws InterruptedException {
        wait(timeout);
        return this;
    }

    public SweetList<T> w(long timeout, int nanos) throws InterruptedException {
        wait(timeout, nanos);
        return this;
    }
}
