/*
 * Value holder for an HTTP reply: status code, body, message, headers and a ResponseType. equals
 * and hashCode both compare all five fields and handle nulls, so responses with equal contents
 * match as set members and map keys.
 */
package app.di.modules.model;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class HttpResponse {
    private int responseCode;
    private String body;
    public final String getMessage() {
        return this.message;
    }

    private String message;
    private Map<String, ? extends List<String>> responseHeader;
    private ResponseType responseType;

    public HttpResponse(int responseCode, String body, String message, Map<String, ? extends List<String>> responseHeader, ResponseType responseType) {
        this.responseCode = responseCode;
        this.body = body;
        this.message = message;
        this.responseHeader = responseHeader;
        this.responseType = responseType;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HttpResponse) {
                HttpResponse response = (HttpResponse) other;
                // Objects.equals treats two nulls as equal, matching the zero hash that hashCode
                // gives a null field.
                if (this.responseCode == response.responseCode && Objects.equals(this.body, response.body) && Objects.equals(this.message, response.message) && Objects.equals(this.responseHeader, response.responseHeader) && Objects.equals(this.responseType, response.responseType)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Each step folds in the next field and multiplies by 31, in the same field order as
        // equals. Example: code 200 with every other field null gives 200 * 31^4 = 184,704,200;
        // int arithmetic wraps silently for larger values.
        int result = this.responseCode * 31;
        String text = this.body;
        int nullHash = 0;
        int fieldHash;
        if (text != null) {
            fieldHash = text.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        text = this.message;
        if (text != null) {
            fieldHash = text.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        Map<String, ? extends List<String>> header = this.responseHeader;
        if (header != null) {
            fieldHash = header.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        ResponseType type = this.responseType;
        // nullHash is 0, so a null type adds nothing, like the other null fields.
        fieldHash = nullHash;
        if (type != null) {
            fieldHash = type.hashCode();
        }

        return result + fieldHash;
    }

    @Override
    public String toString() {
        // Prints as Response(...), not HttpResponse(...).
        return "Response(responseCode=" + this.responseCode + ", body=" + this.body + ", message=" + this.message + ", responseHeader=" + this.responseHeader + ", responseType=" + this.responseType + ")";
    }
}
