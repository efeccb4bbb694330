/*
 * Holds the custom maps-receive permission name as a constant.
 */
package pt.beware.mysight;

public final class Manifest {
    public final static class permission {
		public static final String MAPS_RECEIVE="pt.beware.mysight.barcelona.permission.MAPS_RECEIVE";
	}
}
