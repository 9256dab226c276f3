// Stand-in for one ByteDance RPC call (obfuscated name; called members only): its request a, its timer c, its response time g.
package com.bytedance.rpc;

public class p_2 {
    /** The request of a call; g is its id. */
    public static class Request {
        public int g;

        public Request(int id) {
            this.g = id;
        }
    }

    /** A running timer; b() stops it. */
    public static class Timer {
        public final long start = System.currentTimeMillis();
        public long stop = -1L;

        public void b() {
            stop = System.currentTimeMillis();
        }
    }

    public final Request a;
    public Timer c;
    public long g;

    public p_2(Request request) {
        this.a = request;
        this.c = new Timer();
    }
}
