// Stand-in for the Play services tasks interface OnCompleteListener (renamed b7.d_2); not the real library.
package b7;

public interface d_2 {
    /** onComplete(Task) */
    void j(o_2 task);
}
