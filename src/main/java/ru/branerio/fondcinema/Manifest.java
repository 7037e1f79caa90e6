/*
 * Exposes the app-specific C2D_MESSAGE permission name as a constant.
 */
package ru.branerio.fondcinema;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "ru.branerio.fondcinema.permission.C2D_MESSAGE";
    }
}
