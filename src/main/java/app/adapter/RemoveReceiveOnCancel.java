/*
 * invoke casts its argument to Throwable, passes it to a, and returns X1.k_2.a. When the element's
 * o() returns true, a reads the channel field.
 */
package app.adapter;

public final class RemoveReceiveOnCancel extends p2.d_2 {
    public final f_2 l;
    public final ReceiveElement k;

    public RemoveReceiveOnCancel(f_2 channel, ReceiveElement element) {
        this.l = channel;
        this.k = element;
    }

    @Override
    public final Object invoke(Object obj) {
        a((Throwable) obj);
        return X1.k_2.a;
    }

    @Override
    public final void a(Throwable th) {
        if (k.o()) {
            f_2 channel = this.l;
            channel.getClass();
        }
    }

    @Override
    public final String toString() {
        return "RemoveReceiveOnCancel[" + this.k + ']';
    }


}
