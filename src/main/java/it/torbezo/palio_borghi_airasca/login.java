/*
 * Declares a class in this package with no fields or methods.
 */
package it.torbezo.palio_borghi_airasca;

public class login {

}
