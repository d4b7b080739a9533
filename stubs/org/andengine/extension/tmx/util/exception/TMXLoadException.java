// Stand-in for AndEngine's TMXLoadException: a map could not be read.
package org.andengine.extension.tmx.util.exception;

public class TMXLoadException extends Exception {
    public TMXLoadException(Throwable cause) { super(cause); }
}
