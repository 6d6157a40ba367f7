/*
 * A final concrete subclass that adds no members to AdapterBase.
 */
package ad.mediation.forward;

public final class EmptyAdapter extends AdapterBase { }
