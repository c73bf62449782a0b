/*
 * Signals a failed cast; the no-argument form uses a fixed message about casting null to a
 * non-null array type.
 */
package app.error

class NullArrayCastException : ClassCastException {

    constructor() : super("null cannot be cast to non-null type kotlin.Array<T>");

    constructor(s: String?) : super(s);
}
