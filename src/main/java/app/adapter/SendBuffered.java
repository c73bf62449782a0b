/*
 * Holds one element n, which s returns; u always returns p2.A_2.a, and r and t have empty bodies.
 */
package app.adapter;

public final class SendBuffered extends x_2 {
    public final Object n;

    public SendBuffered(Object element) {
        this.n = element;
    }

    @Override
    public final void r() {
    }

    @Override
    public final Object s() {
        return this.n;
    }

    @Override
    public final void t(p_2 closed) {
    }

    @Override
    public final kotlinx.coroutines.internal.t_2 u() {
        return p2.A_2.a;
    }

    @Override
    public final String toString() {
        return "SendBuffered@" + p2.A_2.k(this) + '(' + this.n + ')';
    }

}
