/*
 * Delegates its string form to NanoTimeSource's singleton, so both print identically.
 */
package app.time;

public final class NanoTimeSourceAlias {

    public static final NanoTimeSourceAlias INSTANCE = new NanoTimeSourceAlias();

    @Override
    public String toString() {
        return NanoTimeSource.INSTANCE.toString();
    }
}
