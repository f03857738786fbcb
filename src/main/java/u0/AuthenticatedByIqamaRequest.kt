/*
 * The property names become the JSON keys iqamaNumber and password.
 */
package u0

data class AuthenticatedByIqamaRequest(val iqamaNumber: String, val password: String)
