/*
 * Agent entry point that the JVM calls before main, registering a TestTransformer so that classes
 * loaded afterwards pass through it.
 */
package com.quanetro;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;

public class TestAgent {
    
    public static void premain(String agentArgs, Instrumentation instr) {

        ClassFileTransformer testTransformer = new TestTransformer();
        instr.addTransformer(testTransformer);

    }
}
