/*
 * Counts calls to dispatch in one shared counter and prints each new total; locking keeps
 * concurrent increments from being lost.
 */
package com.quanetro;

public class PingDispatcher {
    
    private static class Value {
        private int val = 0;
    }
    
    final static Value pingCount = new Value();
    
    public static void dispatch() {
        synchronized(pingCount) {
            pingCount.val += 1;
            System.out.println("ping message :) - " + pingCount.val);
        }
    }
    
}
