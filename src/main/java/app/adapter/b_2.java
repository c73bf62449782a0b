/*
 * A ReceiveElement whose r wraps its stored handler p, the element and the continuation's context
 * o into one object.
 */
package app.adapter;

public final class b_2 extends ReceiveElement {
    public final h2.l_2 p;


    public b_2(p2.h_2 continuation, h2.l_2 handler) {
        super(continuation);
        this.p = handler;
    }

    @Override
    public final h2.l_2 r(Object element) {
        p2.h_2 cont = (p2.h_2) n;
        a2.j_2 context = cont.o;
        return new kotlinx.coroutines.internal.o_2(this.p, element, context);
    }
}
