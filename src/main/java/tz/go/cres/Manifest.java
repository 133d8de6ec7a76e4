/*
 * Declares the app's C2D_MESSAGE permission name as a constant.
 */
package tz.go.cres;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "tz.go.cres.permission.C2D_MESSAGE";
    }
}
