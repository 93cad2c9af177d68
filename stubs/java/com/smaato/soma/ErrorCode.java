package com.smaato.soma;

/**
 * Stand-in for the Smaato SOMA SDK's ErrorCode (not served by any registry): the stand-in never
 * fails a request, so it has only NO_ERROR.
 */
public enum ErrorCode {
	NO_ERROR
}
