/*
 * Outcome categories an HttpResponse can carry, from status classes to parsing failures.
 */
package app.di.modules.model;

public enum ResponseType {
    SUCCESS,
    CLIENT_ERROR,
    SERVER_ERROR,
    REDIRECTION,
    INFORMATIONAL,
    ILLEGAL_EXCEPTION,
    XML_PARSING_ERROR
}
