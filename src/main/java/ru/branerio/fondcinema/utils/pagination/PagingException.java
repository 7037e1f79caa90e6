/*
 * Unchecked exception carrying only a message, passed straight to RuntimeException.
 */
package ru.branerio.fondcinema.utils.pagination;

public class PagingException extends RuntimeException {

    public PagingException(String detailMessage) {
        super(detailMessage);
    }

}
