/* Stand-in for the obfuscated async library's callback, handing on to RxJava 1. */
package b.c;

public interface b_2 {
    void a(Object value);
}
