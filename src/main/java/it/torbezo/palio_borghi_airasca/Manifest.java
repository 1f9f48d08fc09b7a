/*
 * Holds the app's custom permission name as a string constant.
 */
package it.torbezo.palio_borghi_airasca;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "it.torbezo.palio_borghi_airasca.permission.C2D_MESSAGE";
	}
}
