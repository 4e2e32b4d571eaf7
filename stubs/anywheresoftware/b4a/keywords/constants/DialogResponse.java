// Stand-in for the B4A runtime: what a message box returns (Android's DialogInterface values).
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
    public static final int POSITIVE = -1, CANCEL = -3, NEGATIVE = -2;
}
