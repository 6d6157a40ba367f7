/*
 * A ValueProvider whose get always returns null; the constructor ignores its source argument.
 */
package ad.mediation.forward;

public final class NullResultProvider implements ValueProvider {

    public NullResultProvider(final ComponentModule source) { }

    @Override
    public final Object get() {
        return null;
    }
}
