/*
 * Runs the transformer end to end with stdout captured per test. Example is rewritten and run
 * under its own loader, the dispatcher is called from four threads, and JDK and agent classes are
 * checked for untouched output.
 */
package com.quanetro;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.*;

import org.junit.*;

public class TestTransformerTest {
    
    /**
     * JUnit builds a fresh instance per test, so each test restores the stream it found.
     */
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    
    @Before
    public void capture() {
        System.setOut(new PrintStream(printed));
    }
    
    @After
    public void restore() {
        System.setOut(out);
    }
    
    private byte[] transform(String name) throws Exception {
        return new TestTransformer().transform(null, name, null, null, getClass().getResourceAsStream("/" + name + ".class").readAllBytes());
    }
    
    @Test
    public void pingsOncePerMethodCall() throws Exception {
        byte[] bytes = transform("example/Example");
        new ClassLoader() {
            Class<?> define() {
                // A null name lets the class take its name from the bytes, apart from the
                // unmodified Example on the classpath.
                return defineClass(null, bytes, 0, bytes.length);
            }
        }.define().getMethod("main", String[].class).invoke(null, (Object) null);
        // main, twice and greet ping once each, in that order, before println. The regex drops the
        // text after each ping.
        assertEquals("ping\nping\nping\nhello 42\n", printed.toString().replaceAll("ping.*", "ping"));
    }
    
    @Test
    public void countsPingsAcrossThreads() throws Exception {
        // Four tasks of 250000 calls give 1000000 dispatches, so every printed line must be
        // distinct.
        new ForkJoinPool(4).invokeAll(Collections.nCopies(4, Executors.callable(() -> IntStream.range(0, 250000).forEach(i -> PingDispatcher.dispatch()))));
        assertEquals(1000000, printed.toString().lines().distinct().count());
    }
    
    @Test
    public void skipsJdkAndAgentClasses() throws Exception {
        for (String name : List.of("java/lang/Object", "com/quanetro/TestAgent")) {
            assertFalse(name, new String(transform(name)).contains("PingDispatcher"));
        }
    }
}
