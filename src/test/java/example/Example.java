/*
 * Sample whose main makes two nested static calls; it is the transformer test's input.
 */
package example;

public class Example {
    
    public static void main(String[] args) {
        System.out.println(greet(twice(21)));
    }
    
    static String greet(int n) {
        return "hello " + n;
    }
    
    static int twice(int n) {
        return n * 2;
    }
}
