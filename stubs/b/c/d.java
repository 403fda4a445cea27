/* Stand-in for the obfuscated async library's call, handing on to RxJava 1. */
package b.c;

public interface d {
    Object call() throws Exception;
}
