/*
 * Stand-in for the maker's framework exception com.valsalin.framework.util.exception.ExceptionWrapper (not to be had):
 * named only in throws clauses of the batch handlers.
 */
package com.valsalin.framework.util.exception;

public class ExceptionWrapper extends RuntimeException {
}
