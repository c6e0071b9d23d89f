/*
 * Stand-in for the fir.im upgrade SDK's check callback, under the scrambled names the code calls
 * (fir.im's SDK is not served): a() start, a(json) the latest version's JSON, a(e) failure, b() finish.
 */
package b.a.a;

public abstract class b_2 {

    public abstract void a();

    public abstract void a(String json);

    public abstract void a(Exception e);

    public abstract void b();
}
