/*
 * Holds the app-specific C2D_MESSAGE permission name as a constant.
 */
package dravonor.yuwas;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "dravonor.yuwas.permission.C2D_MESSAGE";
    }
}
