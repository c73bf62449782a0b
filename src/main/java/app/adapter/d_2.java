/*
 * Check object built around a queued node and a target e, with kind d choosing the test that c
 * applies. Kind 0 tests r() on e as an f_2; any other kind tests l() on e. A failed test yields
 * the token kotlinx.coroutines.internal.a_2.d.
 */
package app.adapter;

public final class d_2 extends kotlinx.coroutines.internal.g_2 {
    public final i_2 e;
    public final int d;

    public d_2(kotlinx.coroutines.internal.i_2 queued, i_2 target, int kind) {
        super(queued);
        this.d = kind;
        this.e = target;
    }

    // Returns null when the target's check passes, otherwise the failure token.
    @Override
    public final kotlinx.coroutines.internal.t_2 c(Object affected) {

        kotlinx.coroutines.internal.t_2 prepareOp = null;

        a:
        {
            // An argument that is not an i_2 throws ClassCastException here, before any test runs.
            kotlinx.coroutines.internal.i_2 affected2 = (kotlinx.coroutines.internal.i_2) affected;
            switch (d) {
                case 0: {
                    // Kind 0 requires e to be an f_2; any other type throws ClassCastException.
                    f_2 channel = (f_2) e;
                    if (channel.r()) {
                        break a;
                    }
                    break;
                }
                default: {
                    i_2 node = e;
                    if (node.l()) {
                        break a;
                    }
                    break;
                }
            }
            prepareOp = kotlinx.coroutines.internal.a_2.d;
            break a;
        }
        return prepareOp;
    }
}
