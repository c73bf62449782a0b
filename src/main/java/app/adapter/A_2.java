/*
 * Extends z_2 with a handler kept in p. When the inherited o() returns true, v runs p2.A_2.d with
 * that handler and the element n, and passes any non-null result to p2.A_2.l with the context from
 * the continuation field o.
 */
package app.adapter;

public final class A_2 extends z_2 {
    public final h2.l_2 p;

    public A_2(Object element, p2.h_2 continuation, h2.l_2 handler) {
        super(element, continuation);
        this.p = handler;
    }

    @Override
    public final boolean o() {
        if (super.o()) {
            v();
            return true;
        }
        return false;
    }

    @Override
    public final void v() {
        p2.h_2 cont = (p2.h_2) this.o;
        a2.j_2 context = cont.o;
        h2.l_2 handler = this.p;
        Object element = n;
        X1.j_2 result = p2.A_2.d(handler, element, null);
        if (result != null) {
            p2.A_2.l(context, result);
        }
    }
}
