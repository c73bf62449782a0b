/*
 * invokeSuspend stores the incoming result in k, sets the top bit of m with Integer.MIN_VALUE, and
 * calls the channel's e with this frame. A non-suspended result is wrapped in o_2, while
 * COROUTINE_SUSPENDED is returned unchanged.
 */
package app.adapter;

public final class e_2 extends c2.c_2 {
    public Object k;
    public int m;
    public final f_2 l;

    public e_2(f_2 channel, a2.e_2 completion) {
        super(completion);
        this.l = channel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.k = obj;
        this.m |= Integer.MIN_VALUE;
        Object result = this.l.e(this);
        if (result != b2.a_2.COROUTINE_SUSPENDED) {
            return new o_2(result);
        }
        return result;
    }
}
