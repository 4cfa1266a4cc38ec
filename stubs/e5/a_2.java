// Stand-in for a library offset behaviour (e5.a_2): its a flag turns the parent offset on.
package e5;

public class a_2 {
    public boolean a;
}
