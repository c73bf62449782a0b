/*
 * Receiver node wrapping a continuation n. Offering a value wraps it in o_2 when receiveMode is 1
 * and hands it to the continuation's u together with the handler from r. It returns p2.A_2.a when
 * u gives non-null, else null. On close, s resumes the continuation with an o_2 around the cause,
 * or with a value built from the cause, defaulting to "Channel was closed".
 */
package app.adapter;

public class ReceiveElement extends kotlinx.coroutines.internal.i_2 implements w_2 {
    public final int receiveMode;
    public final p2.g_2 n;

    public ReceiveElement(p2.h_2 continuation) {
        this.n = continuation;
        this.receiveMode = 1;
    }

    @Override
    public final kotlinx.coroutines.internal.t_2 a(Object obj) {
        Object value = null;
        if (this.receiveMode == 1) {
            value = new o_2(obj);
        } else {
            value = obj;
        }
        h2.l_2 handler = r(obj);
        p2.g_2 continuation = this.n;
        p2.h_2 channelCont = (p2.h_2) continuation;
        if (channelCont.u(value, handler) != null) {
            return p2.A_2.a;
        }
        return null;
    }

    /**
     * Gives no handler by default; b_2 overrides it to build one from its own handler, the element
     * and the context.
     */
    public h2.l_2 r(Object element) {
        return null;
    }

    @Override
    public final Object c() {
        return g_2.b;
    }

    @Override
    public final void d() {
        p2.h_2 cont = (p2.h_2) this.n;
        cont.k(cont.m);
    }

    public final void s(p_2 closed) {
        Object result;
        if (this.receiveMode == 1) {
            m_2 failure = new m_2(closed.n);
            result = new o_2(failure);
        } else {
            Throwable cause = closed.n;
            if (cause == null) {
                cause = new q_2("Channel was closed");
            }
            result = p2.A_2.h(cause);
        }
        p2.g_2 continuation = this.n;
        p2.h_2 cont = (p2.h_2) continuation;
        cont.resumeWith(result);

    }

    @Override
    public final String toString() {
        return "ReceiveElement@" + p2.A_2.k(this) + "[receiveMode=" + this.receiveMode + ']';
    }


}
